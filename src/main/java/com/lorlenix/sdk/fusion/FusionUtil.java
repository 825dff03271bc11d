/*
 * Loads a channel adapter class named in the package meta-data and forwards login and activity
 * lifecycle calls to it by reflection. fusionInit must run before any forward. Until it does, or
 * when no channel is declared, the adapter is null and every forward does nothing. Methods are
 * matched by name and argument count only, and the arguments are passed through as given.
 */
package com.lorlenix.sdk.fusion;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.lorlenix.sdk.ui.c_2;
import com.lorlenix.sdk.utils.LogUtil;
import java.lang.reflect.Method;

/** 融合渠道：manifest meta-data WY_FUSION_CHANNEL 指定的适配类收到同名事件 */
public class FusionUtil {
  private static final FusionUtil INSTANCE = new FusionUtil();
  private Object adapter;

  public static FusionUtil getInstance() { return INSTANCE; }

  /**
   * Any lookup failure, including an absent meta-data bundle, yields null, which the rest of the
   * class treats as having no channel.
   */
  private static String channel() {
    try {
      return c_2.context.getPackageManager().getApplicationInfo(c_2.context.getPackageName(),
          PackageManager.GET_META_DATA).metaData.getString("WY_FUSION_CHANNEL");
    } catch (Exception e) {
      return null;
    }
  }

  public void fusionInit(Activity activity) {
    try {
      // The adapter class needs a public no-argument constructor. If loading fails, the earlier
      // adapter is kept and the error is only logged, but when no channel is declared the adapter
      // is reset to null.
      adapter = isOriginalPackage() ? null : Class.forName(channel()).getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      LogUtil.d("fusionInit: " + e);
    }
  }

  /**
   * Asks the package manager on every call rather than caching, so changed meta-data takes effect
   * on the next check.
   */
  public boolean isOriginalPackage() { return channel() == null; }

  private void call(String event, Object... args) {
    // With no adapter, the loop runs over an empty array and invokes nothing.
    for (Method m : adapter == null ? new Method[0] : adapter.getClass().getMethods()) {
      try {
        // Every overload with a matching argument count is invoked, not just the first one found.
        if (m.getName().equals(event) && m.getParameterCount() == args.length) m.invoke(adapter, args);
      } catch (ReflectiveOperationException e) {
        LogUtil.d(event + ": " + e);
      }
    }
  }

  public void login(Object... args) { call("login", args); }

  public void fusionOnActivityResult(Object... args) { call("onActivityResult", args); }

  public void fusionOnConfigurationChanged(Object... args) { call("onConfigurationChanged", args); }

  public void fusionOnDestroy(Object... args) { call("onDestroy", args); }

  public void fusionOnNewIntent(Object... args) { call("onNewIntent", args); }

  public void fusionOnPause(Object... args) { call("onPause", args); }

  public void fusionOnRequestPermissionsResult(Object... args) { call("onRequestPermissionsResult", args); }

  public void fusionOnRestart(Object... args) { call("onRestart", args); }

  public void fusionOnResume(Object... args) { call("onResume", args); }

  public void fusionOnStart(Object... args) { call("onStart", args); }

  public void fusionOnStop(Object... args) { call("onStop", args); }

  public void fusionOnWindowFocusChanged(Object... args) { call("onWindowFocusChanged", args); }
}
