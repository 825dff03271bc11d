package com.lorlenix.sdk.utils;

import android.os.*;
import android.widget.Toast;
import com.lorlenix.sdk.ui.c_2;

public class x {
  public static void a(String msg) { show(msg, Toast.LENGTH_LONG); }

  public static void b(String msg) { show(msg, Toast.LENGTH_SHORT); }

  private static void show(String msg, int duration) {
    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(c_2.context, msg, duration).show());
  }
}
