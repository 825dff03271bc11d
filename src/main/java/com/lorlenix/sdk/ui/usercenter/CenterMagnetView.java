/*
 * Offers a single static hide method that takes no arguments.
 */
package com.lorlenix.sdk.ui.usercenter;

/** 用户中心悬浮球（未实现：见 README） */
public class CenterMagnetView {
  public static void hide() {}
}
