/*
 * Singleton that shows a mini game in a web dialog built from init's mini URL plus the game id,
 * and sets the shared T1 flag while the dialog is open. Cancelling the dialog or calling
 * hideMiniGame clears the flag and tells the listener which game closed.
 */
package com.lorlenix.sdk.api;

import android.app.*;
import com.lorlenix.sdk.base.c_2;

public class WyMiniGame {
  private static final WyMiniGame INSTANCE = new WyMiniGame();
  private Dialog dialog;
  private String gameId;

  public static WyMiniGame getInstance() { return INSTANCE; }

  public void show(Activity activity, String gameId) {
    this.gameId = gameId;
    dialog = WyMiddle.webDialog(activity, WyMiddle.miniGameUrl + gameId);
    dialog.setOnCancelListener(d -> hideMiniGame());
    c_2.T1 = true;
  }

  /**
   * Needs an earlier show call, because dialog is null until then.
   */
  public void hideMiniGame() {
    dialog.dismiss();
    c_2.T1 = false;
    if (WySDK.mMiniGameListener != null) WySDK.mMiniGameListener.onMiniGameClosed(gameId);
  }
}
