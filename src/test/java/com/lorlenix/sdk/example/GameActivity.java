/*
 * Sample host activity that forwards every lifecycle callback and permission result to WySDK. It
 * starts SDK init in onCreate with an app id and key and stores "ok" or the failure message in
 * initResult so tests can wait for it.
 */
package com.lorlenix.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.listener.CallBackListener;

public class GameActivity extends Activity {
  /**
   * Null until init answers either way; test setup polls this field.
   */
  String initResult;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WySDK.onCreate(this);
    WySDK.init("1001", "wy_secret_1001", this, new CallBackListener<String>() {
      public void onSuccess(String appId) { initResult = "ok"; }

      public void onFail(String msg) { initResult = msg; }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Permission answers must reach the SDK, because init can request permissions and wait for the
    // result.
    WySDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onStart() {
    super.onStart();
    WySDK.onStart(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    WySDK.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    WySDK.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    WySDK.onStop(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    WySDK.onDestroy(this);
  }
}
