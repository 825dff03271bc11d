/*
 * Immutable login result holding the uid, token and user name from the server.
 */
package com.lorlenix.sdk.api.info;

public class WyUserInfo {
  public final String uid, token, userName;

  public WyUserInfo(String uid, String token, String userName) {
    this.uid = uid;
    this.token = token;
    this.userName = userName;
  }
}
