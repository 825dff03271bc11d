/*
 * Shows short or long toasts through the application context, posting to the main looper so
 * callers on any thread can use it; the shared context must already be set.
 */
package com.lorlenix.sdk.utils;

import android.os.*;
import android.widget.Toast;
import com.lorlenix.sdk.ui.c_2;

public class ToastUtil {
  public static void showLong(String msg) { show(msg, Toast.LENGTH_LONG); }

  public static void show(String msg) { show(msg, Toast.LENGTH_SHORT); }

  private static void show(String msg, int duration) {
    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(c_2.context, msg, duration).show());
  }
}
