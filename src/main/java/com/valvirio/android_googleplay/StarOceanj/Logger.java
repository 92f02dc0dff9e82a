/*
 * Forwarding wrappers over android.util.Log that write only when BuildConfig.DEBUG is true. With
 * DEBUG declared false, none of these calls writes anything. Each level has a plain overload and
 * one that takes a Throwable.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.util.Log;

final class Logger {

  public static void v(String tag, String message) {
    if (BuildConfig.DEBUG) {
      Log.v(tag, message);
    }
  }

  public static void v(String tag, String message, Throwable e) {
    if (BuildConfig.DEBUG) {
      Log.v(tag, message, e);
    }
  }

  public static void i(String tag, String message) {
    if (BuildConfig.DEBUG) {
      Log.i(tag, message);
    }
  }

  public static void i(String tag, String message, Throwable e) {
    if (BuildConfig.DEBUG) {
      Log.i(tag, message, e);
    }
  }

  public static void d(String tag, String message) {
    if (BuildConfig.DEBUG) {
      Log.d(tag, message);
    }
  }

  public static void d(String tag, String message, Throwable e) {
    if (BuildConfig.DEBUG) {
      Log.d(tag, message, e);
    }
  }

  public static void w(String tag, String message) {
    if (BuildConfig.DEBUG) {
      Log.w(tag, message);
    }
  }

  public static void w(String tag, String message, Throwable e) {
    if (BuildConfig.DEBUG) {
      Log.w(tag, message, e);
    }
  }

  public static void e(String tag, String message) {
    if (BuildConfig.DEBUG) {
      Log.e(tag, message);
    }
  }

  /**
   * The Throwable overloads pass the exception to Log, which adds its stack trace to the message.
   */
  public static void e(String tag, String message, Throwable e) {
    if (BuildConfig.DEBUG) {
      Log.e(tag, message, e);
    }
  }
}
