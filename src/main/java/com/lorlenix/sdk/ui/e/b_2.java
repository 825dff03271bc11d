/*
 * Singleton that switches an activity to sticky immersive full screen, hiding the status and
 * navigation bars until the user swipes them back.
 */
package com.lorlenix.sdk.ui.e;

import android.app.Activity;
import android.view.View;

public class b_2 {
  private static final b_2 INSTANCE = new b_2();

  public static b_2 a() { return INSTANCE; }

  public void a(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
