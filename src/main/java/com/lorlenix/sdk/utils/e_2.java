/*
 * Device helpers that read the telephony device id (empty without permission), copy ANDROID_ID
 * into preferences under WY_OAID and read it back, and report an active time span.
 */
package com.lorlenix.sdk.utils;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.lorlenix.sdk.net.HttpUtil;
import com.lorlenix.sdk.ui.c_2;

public class e_2 {
  public static String m() {
    try {
      return ((TelephonyManager) c_2.context.getSystemService("phone")).getDeviceId();
    } catch (SecurityException e) {
      return "";
    }
  }

  public static String t() {
    String id = Settings.Secure.getString(c_2.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Only a non-null id is stored, so a null read keeps the earlier stored value even though null
    // is returned.
    if (id != null) u.a().b("WY_OAID", id);
    return id;
  }

  public static String u() { return u.a().a("WY_OAID"); }

  public static void a(String resumeTime, String stopTime) {
    HttpUtil.report("active", "resume_time", resumeTime, "stop_time", stopTime);
  }
}
