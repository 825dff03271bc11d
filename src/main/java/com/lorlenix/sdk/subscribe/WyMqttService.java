/*
 * Singleton reached through getInstance whose two calls take no arguments and return nothing.
 */
package com.lorlenix.sdk.subscribe;

/** 推送（未实现：见 README） */
public class WyMqttService {
  private static final WyMqttService INSTANCE = new WyMqttService();

  public static WyMqttService getInstance() { return INSTANCE; }

  public void unsub() {}

  public void subUnTopic() {}
}
