/*
 * Confirm/cancel dialog built from the wy_common_dialog layout. Both buttons report to one
 * listener with a boolean, and the dialog does not close itself, so the listener must dismiss it.
 * The text setters return the dialog for chaining.
 */
package com.lorlenix.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import com.lorlenix.sdk.utils.a0;

public class CommonDialog extends Dialog {
  public interface OnCloseListener { void onClick(Dialog dialog, boolean confirm); }

  public CommonDialog(Context context, boolean cancelable, int style, String content, OnCloseListener listener) {
    super(context, style);
    setCancelable(cancelable);
    setContentView(a0.a("wy_common_dialog", "layout"));
    set("wy_dialog_content", content);
    findViewById(a0.a("wy_dialog_confirm", "id")).setOnClickListener(v -> listener.onClick(this, true));
    findViewById(a0.a("wy_dialog_cancel", "id")).setOnClickListener(v -> listener.onClick(this, false));
  }

  public CommonDialog setTitleText(String title) { return set("wy_dialog_title", title); }

  public CommonDialog setConfirmText(String confirm) { return set("wy_dialog_confirm", confirm); }

  public CommonDialog setCancelText(String cancel) { return set("wy_dialog_cancel", cancel); }

  /**
   * Empty or null text hides the view instead of showing a blank line; for example,
   * setTitleText("") hides the title. The constructor's content goes through the same rule.
   */
  private CommonDialog set(String id, String text) {
    TextView view = findViewById(a0.a(id, "id"));
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
    return this;
  }
}
