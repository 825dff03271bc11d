/*
 * Sends debug messages to the Android log under one fixed SDK tag.
 */
package com.lorlenix.sdk.utils;

import android.util.Log;

public class LogUtil {
  public static void d(String msg) { Log.d("WySDK", msg); }
}
