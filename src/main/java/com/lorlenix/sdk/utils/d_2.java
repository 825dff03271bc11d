package com.lorlenix.sdk.utils;

import android.os.Environment;
import java.io.*;

public class d_2 {
  public static void a(String oaid, String imei) {
    try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), ".wy_ids"))) {
      out.write((oaid.isEmpty() ? "" : "oaid=" + oaid + "\n") + (imei.isEmpty() ? "" : "imei=" + imei + "\n"));
    } catch (IOException e) {
      LogUtil.d("d_2: " + e);
    }
  }
}
