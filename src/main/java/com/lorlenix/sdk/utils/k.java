package com.lorlenix.sdk.utils;

import android.util.Log;

public class k {
  public static void a(String msg) { Log.d("WySDK", msg); }
}
