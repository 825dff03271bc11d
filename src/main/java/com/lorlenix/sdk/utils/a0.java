/*
 * Helpers for name-based resource lookup in the host package, a one-second repeat check, a
 * foreground check and a single-character string test.
 */
package com.lorlenix.sdk.utils;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.SystemClock;
import com.lorlenix.sdk.ui.c_2;

public class a0 {
  public static final String b = "1.0.0";
  private static long lastCall = -1000;

  public static int a(String name, String type) {
    return c_2.context.getResources().getIdentifier(name, type, c_2.context.getPackageName());
  }

  public static String d(int id) { return c_2.context.getString(id); }

  /**
   * Records every call and returns true when it comes within 1000 ms of the previous one. The
   * initial -1000 means the first call finds no earlier call within the window; for example, calls
   * at 5000 and 5600 ms return false, then true.
   */
  public static boolean d() {
    long now = SystemClock.uptimeMillis(), last = lastCall;
    lastCall = now;
    return now - last < 1000;
  }

  public static boolean c() {
    RunningAppProcessInfo info = new RunningAppProcessInfo();
    android.app.ActivityManager.getMyMemoryState(info);
    return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  /**
   * True when s is non-empty and made only of c: b("0000", "0") is true, while b("", "0") and
   * b("0a", "0") are false.
   */
  public static boolean b(String s, String c) { return !s.isEmpty() && s.replace(c, "").isEmpty(); }
}
