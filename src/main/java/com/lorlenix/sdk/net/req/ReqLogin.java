/*
 * Named string map whose entries are posted as extra OAuth login fields.
 */
package com.lorlenix.sdk.net.req;

import java.util.HashMap;

public class ReqLogin {
  public static class Oauth {
    public static class ReqLoginOauthUserExtend extends HashMap<String, String> {}
  }
}
