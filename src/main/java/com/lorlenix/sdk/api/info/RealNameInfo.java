/*
 * Immutable real-name result holding the age and adult flag returned by the server.
 */
package com.lorlenix.sdk.api.info;

public class RealNameInfo {
  public final int age;
  public final boolean adult;

  public RealNameInfo(int age, boolean adult) {
    this.age = age;
    this.adult = adult;
  }
}
