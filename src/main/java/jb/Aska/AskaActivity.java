package jb.Aska;

import android.app.NativeActivity;
import android.content.pm.ApplicationInfo;

/**
 * The engine's base activity: the native engine runs inside this NativeActivity and calls the
 * methods of its subclass.
 */
public abstract class AskaActivity extends NativeActivity
{
	public abstract int GetRealHeight();

	public abstract int GetRealWidth();

	/**
	 * The answer is an int, not a boolean; SOAActivity answers 1.
	 */
	public abstract int IsMaterialDesign();

	/**
	 * Whether the app is a debuggable build.
	 */
	public boolean IsDebugMode()
	{
		// FLAG_DEBUGGABLE follows the manifest's debuggable attribute, which debug builds set.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
