/*
 * Singleton holding the current activity through a weak reference and a static application context
 * that the helpers read; the context stays null until an activity is first recorded.
 */
package com.lorlenix.sdk.ui;

import android.app.Activity;
import android.content.Context;
import java.lang.ref.WeakReference;

public class c_2 {
  private static final c_2 INSTANCE = new c_2();
  public static Context context;
  private WeakReference<Activity> activity = new WeakReference<>(null);

  public static c_2 b() { return INSTANCE; }

  public void a(Activity current) {
    activity = new WeakReference<>(current);
    context = current.getApplicationContext();
  }

  public Activity a() { return activity.get(); }
}
