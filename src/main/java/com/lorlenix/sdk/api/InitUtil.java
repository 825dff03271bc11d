/*
 * Singleton whose resume hook hands the resumed activity to the shared activity holder, which
 * later dialogs, toasts and resource lookups read.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import com.lorlenix.sdk.ui.c_2;

public class InitUtil {
  private static final InitUtil INSTANCE = new InitUtil();

  public static InitUtil getsInstance() { return INSTANCE; }

  /** 记住恢复的 Activity 为当前 Activity */
  public void initOnResume(Activity activity) { c_2.b().a(activity); }

  public void initOnStop() {}
}
