/*
 * Mutable payment request filled by the game; createOrder sends its amount, product name and cp
 * order id.
 */
package com.lorlenix.sdk.api.info;

public class WyPayInfo {
  public String uid, cpOrderId, productName, amount;

  public String getUid() { return uid; }
}
