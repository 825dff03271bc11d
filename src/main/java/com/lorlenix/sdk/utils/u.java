/*
 * Singleton over the private wy_sdk shared preferences. Writes are applied asynchronously, and a
 * missing key reads as an empty string.
 */
package com.lorlenix.sdk.utils;

import android.content.SharedPreferences;
import com.lorlenix.sdk.ui.c_2;

public class u {
  private static final u INSTANCE = new u();

  public static u a() { return INSTANCE; }

  private SharedPreferences prefs() { return c_2.context.getSharedPreferences("wy_sdk", 0); }

  public void b(String key, String value) { prefs().edit().putString(key, value).apply(); }

  public String a(String key) { return prefs().getString(key, ""); }
}
