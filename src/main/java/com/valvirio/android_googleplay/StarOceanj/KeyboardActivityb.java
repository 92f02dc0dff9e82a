/*
 * Declares one static native entry point, a, which passes an int processing type to native code
 * and returns an int result; the class holds no fields, so nothing is shared between calls.
 */
package com.valvirio.android_googleplay.StarOceanj;

// ********************************************************************************
//
//     ファイル名   ： KeyboardActivityb.java
//
// --------------------------------------------------------------------------------
// [ファイルの説明]
//
//  システム独自のソフトキーボード処理
//
// --------------------------------------------------------------------------------
// [実装する機能]
//
// システム独自のソフトキーボード処理
//
// ********************************************************************************

public class KeyboardActivityb{

	/**
	 * The constructor does nothing, and since a is static, no instance is needed to call it.
	 */
	public KeyboardActivityb()
    {}
	
////
//// 上位へ実行依頼する処理
//
	// システム独自のソフトキーボード処理
	public static native int
	a (
	int	iProcType
	);
	
}
