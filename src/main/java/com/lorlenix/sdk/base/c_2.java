/*
 * Process-wide static values shared by the API and network code: the app id and key used for
 * signing, the uid, the device id and values stored by init.
 */
package com.lorlenix.sdk.base;

public class c_2 {
  public static String a, b, e, j = "", k, q1, s;
  public static boolean F0, G0, T1;
}
