/*
 * Writes each non-empty id as a key=value line to a hidden file at the root of external storage,
 * replacing its contents; write errors are only logged. Both ids must be non-null.
 */
package com.lorlenix.sdk.utils;

import android.os.Environment;
import java.io.*;

public class IdFileUtil {
  public static void save(String oaid, String imei) {
    try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), ".wy_ids"))) {
      out.write((oaid.isEmpty() ? "" : "oaid=" + oaid + "\n") + (imei.isEmpty() ? "" : "imei=" + imei + "\n"));
    } catch (IOException e) {
      LogUtil.d("IdFileUtil: " + e);
    }
  }
}
