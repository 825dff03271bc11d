/*
 * Named string map whose entries are posted as extra order-creation fields.
 */
package com.lorlenix.sdk.net.req;

import java.util.HashMap;

public class ReqCreateOrder {
  public static class ReqCreateOrderExtend extends HashMap<String, String> {}
}
