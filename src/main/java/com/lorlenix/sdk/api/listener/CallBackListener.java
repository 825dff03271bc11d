/*
 * Generic result callback: onSuccess receives a result, and onFail receives a message text.
 */
package com.lorlenix.sdk.api.listener;

public interface CallBackListener<T> {
  void onSuccess(T result);

  void onFail(String msg);
}
