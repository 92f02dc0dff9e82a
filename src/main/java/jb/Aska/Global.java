package jb.Aska;

import android.util.Log;

/**
 * The engine's shared helpers.
 */
public class Global
{
	/**
	 * Writes one line to the engine's log.
	 */
	public static void Printf( String message )
	{
		// Every line is logged at info level under the tag "Aska", so filter logcat by that tag.
		Log.i("Aska", message);
	}
}
