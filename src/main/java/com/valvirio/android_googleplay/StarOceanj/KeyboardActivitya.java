package com.valvirio.android_googleplay.StarOceanj;

/********************************************
*	キーボード制御クラス
********************************************/
public class KeyboardActivitya 
{
	//==========================================
	/** JNI呼び出し 
	 */
	//==========================================
	public native static int a(int keyCode);
	

}
