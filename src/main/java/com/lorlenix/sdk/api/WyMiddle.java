/*
 * Runs the SDK's account, payment, dialog and reporting flows as static methods, most of which
 * build form fields and hand them to HttpUtil.post, whose success lambda runs on the main thread.
 * A successful init must come first: it fills shared base fields and the mini-game URL that later
 * calls read. Password login, account switch and OAuth login all go through loggedIn, which stores
 * the uid in the shared base fields and the token here, so logout, real-name and signed requests
 * carry them. pay leaves an order id that the next postDelayedCheckOrder call takes once.
 * Listeners are read from WySDK's static fields at call time.
 */
package com.lorlenix.sdk.api;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.webkit.WebView;
import android.widget.EditText;
import com.lorlenix.sdk.api.info.*;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.c_2;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.net.HttpUtil;
import com.lorlenix.sdk.net.req.ReqCreateOrder.ReqCreateOrderExtend;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.ui.CommonDialog;
import com.lorlenix.sdk.utils.a0;
import com.tencent.mm.opensdk.openapi.*;
import java.util.*;
import org.json.JSONObject;

public class WyMiddle {
  /**
   * isFusionSdkInit becomes true after fusionInit; mIsCoinPay records whether the last pay call
   * was a coin payment.
   */
  public static boolean isFusionSdkInit, mIsCoinPay;
  /**
   * A successful init sets this to 2; any other value comes only through setInitState.
   */
  private static int initState;
  static String miniGameUrl;
  /**
   * token comes from the last login and is cleared on logout. orderId holds the last pay order
   * until postDelayedCheckOrder takes it. serverUrl is the last selectServer URL and is attached
   * to every role report.
   */
  private static String token, orderId, serverUrl;
  private static IWXAPI wxApi;

  public static void setInitState(int state) { initState = state; }

  public static int getInitState() { return initState; }

  private static String s(String name) { return a0.d(a0.a(name, "string")); }

  private static int style() { return a0.a("wy_my_dialog", "style"); }

  /**
   * Only a weak reference is kept, so this can be null once the last resumed activity has been
   * collected.
   */
  private static Activity current() { return com.lorlenix.sdk.ui.c_2.b().a(); }

  public static void fusionInit(Activity activity) {
    FusionUtil.getInstance().fusionInit(activity);
    // Set even when the adapter class failed to load, because fusionInit only logs reflection
    // errors.
    isFusionSdkInit = true;
  }

  /**
   * On success, stores the product id, campaign id and H5 URL in shared fields, keeps the
   * mini-game base URL, builds the IWXAPI handle from the returned app id, and then passes the app
   * id to the init listener. On failure, HttpUtil shows a toast and calls the same listener's
   * onFail.
   */
  public static void init(Activity activity) {
    CallBackListener<String> callBack = WySDK.sCallBackListenerInit;
    HttpUtil.post("sdk/init", null, callBack, d -> {
      initState = 2;
      c_2.q1 = d.optString("product_id");
      c_2.e = d.optString("campaign_id");
      c_2.s = d.optString("h5_url");
      miniGameUrl = d.optString("mini_url");
      // The application context is used so the handle does not hold on to the activity.
      wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), d.optString("wx_app_id"));
      callBack.onSuccess(c_2.a);
    });
  }

  public static IWXAPI getWxApi() { return wxApi; }

  /**
   * Shows a two-field dialog whose hints are the string resources named wy_ plus each key; for
   * example, key1 account reads wy_account. Submit posts both texts under key1 and key2 together
   * with params. Only a successful reply dismisses the dialog and calls ok, so a failed request
   * leaves the form open with just a toast. The shown dialog is returned so callers can adjust it.
   */
  private static Dialog form(Activity activity, String path, String key1, String key2, CallBackListener<?> closed,
      HttpUtil.Ok ok, String... params) {
    Dialog dialog = new Dialog(activity, style());
    dialog.setContentView(a0.a("wy_form", "layout"));
    EditText first = dialog.findViewById(a0.a("wy_form_first", "id"));
    EditText second = dialog.findViewById(a0.a("wy_form_second", "id"));
    first.setHint(s("wy_" + key1));
    second.setHint(s("wy_" + key2));
    dialog.findViewById(a0.a("wy_form_submit", "id")).setOnClickListener(v -> {
      Map<String, String> fields = new HashMap<>();
      fields.put(key1, first.getText().toString());
      fields.put(key2, second.getText().toString());
      HttpUtil.post(path, fields, null, d -> {
        dialog.dismiss();
        ok.on(d);
      }, params);
    });
    // Runs only on cancel (back key or outside touch), not on the dismiss after success, so a
    // successful submit never also reports a cancel.
    dialog.setOnCancelListener(d -> { if (closed != null) closed.onFail(s("wy_cancel")); });
    dialog.show();
    return dialog;
  }

  /**
   * If launchSdk is set and the manifest names a fusion channel, login goes to the channel adapter
   * and no form appears; otherwise the account form is shown under ydChannel.
   */
  public static void login(Activity activity, boolean launchSdk, String ydChannel) {
    if (launchSdk && !FusionUtil.getInstance().isOriginalPackage()) {
      FusionUtil.getInstance().login(activity);
      return;
    }
    CallBackListener<WyUserInfo> callBack = WySDK.sCallBackListenerLoginInfo;
    // Cancelling the form sends the cancel text to this listener, while a failed submit only shows
    // a toast.
    loginForm(activity, ydChannel, callBack, d -> callBack.onSuccess(loggedIn(d)));
  }

  /**
   * The imei field comes from the shared base field and oaid comes from WySDK.
   */
  private static void loginForm(Activity activity, String channel, CallBackListener<?> closed, HttpUtil.Ok ok) {
    form(activity, "user/login", "account", "password", closed, ok,
        "channel", channel, "imei", c_2.j, "oaid", WySDK.getWyOaid());
  }

  /**
   * Records the new uid and token and counts the login. When the server flags the account as new,
   * it also notifies the register listener before the user is returned.
   */
  private static WyUserInfo loggedIn(JSONObject d) {
    c_2.k = d.optString("uid");
    token = d.optString("token");
    WySDK.sLoginSuccessTimes++;
    WyUserInfo user = new WyUserInfo(c_2.k, token, d.optString("user_name"));
    if (d.optBoolean("is_new") && WySDK.sRegisterAccountListener != null) {
      WySDK.sRegisterAccountListener.onRegisterAccount(user);
    }
    return user;
  }

  /**
   * Logs out first and then shows the form under channel 0 with no cancel target, so cancelling
   * reports nothing. A success goes only to the switch listener.
   */
  public static void switchAccount() {
    onLogout(current());
    loginForm(current(), "0", null, d -> {
      WyUserInfo user = loggedIn(d);
      if (WySDK.sSwitchAccountListener != null) WySDK.sSwitchAccountListener.onSwitchAccount(user);
    });
  }

  public static void onLogout(Activity activity) {
    // The token is read for the request before being cleared below; the reply is ignored, and uid
    // and token are dropped without waiting for the server.
    HttpUtil.post("user/logout", null, null, d -> {}, "token", token);
    c_2.k = null;
    token = null;
  }

  public static void fusionSdkLogin(
      String token, String timeStamp, String sign, String channel, ReqLoginOauthUserExtend extend) {
    CallBackListener<WyUserInfo> callBack = WySDK.sCallBackListenerFusionSdkLogin;
    // The extend map is sent as extra form fields; the named params override entries with the same
    // key.
    HttpUtil.post("user/oauth", extend, callBack, d -> callBack.onSuccess(loggedIn(d)),
        "token", token, "timestamp", timeStamp, "oauth_sign", sign, "channel", channel);
  }

  private static void createOrder(WyPayInfo info, ReqCreateOrderExtend extend, String fusionCode, boolean coin,
      CallBackListener<String> callBack, HttpUtil.Ok ok) {
    // The coin flag is sent as the text true or false, and extend entries are sent alongside the
    // pay info fields.
    HttpUtil.post("order/create", extend, callBack, ok, "amount", info.amount, "product_name", info.productName,
        "cp_order_id", info.cpOrderId, "fusion_code", fusionCode, "coin", "" + coin);
  }

  public static void pay(Activity activity, WyPayInfo info, boolean coin) {
    mIsCoinPay = coin;
    // The coin flag picks which listener receives a failed order request. On success, the order id
    // is kept and the pay URL opens in an external viewer; the outcome is settled later by
    // postDelayedCheckOrder.
    createOrder(info, null, "", coin, coin ? WySDK.sCallBackListenerCoinPay : WySDK.sCallBackListenerPay, d -> {
      orderId = d.optString("order_id");
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(d.optString("pay_url"))));
    });
  }

  public static void fusionSdkPayInit(String fusionCode, WyPayInfo info, ReqCreateOrderExtend extend) {
    CallBackListener<String> callBack = WySDK.sCallBackListenerFusionPay;
    // Fusion orders return only their id, and no payment page is opened.
    createOrder(info, extend, fusionCode, false, callBack, d -> callBack.onSuccess(d.optString("order_id")));
  }

  public static void postDelayedCheckOrder(Activity activity, boolean coin) {
    String id = orderId;
    CallBackListener<String> callBack = coin ? WySDK.sCallBackListenerCoinPay : WySDK.sCallBackListenerPay;
    // The pending id is cleared before the check, so a second call without a new pay returns at
    // once.
    orderId = null;
    if (id == null) return;
    // After one second, the order is queried once: status paid passes the order id to the
    // listener, and any other status passes the unpaid text.
    new Handler(Looper.getMainLooper()).postDelayed(() -> HttpUtil.post("order/query", null, callBack, d -> {
      if (d.optString("status").equals("paid")) callBack.onSuccess(id);
      else callBack.onFail(s("wy_pay_unpaid"));
    }, "order_id", id), 1000);
  }

  public static void showRealNameFragment(boolean force) {
    CallBackListener<RealNameInfo> callBack = WySDK.sCallBackListenerRealName;
    // With force set, the form cannot be cancelled, so it stays until a submit succeeds.
    form(current(), "user/realname", "name", "id_number", callBack,
        d -> callBack.onSuccess(new RealNameInfo(d.optInt("age"), d.optBoolean("adult"))), "token", token)
        .setCancelable(!force);
  }

  public static void showPrivacyPolicy(Activity activity, boolean isProcessedBySdk) {
    CallBackListener<String> callBack = WySDK.sCallBackListenerPrivacyPolicy;
    // The dialog is not cancellable, so the player must press a button. Refusing reports the
    // refuse text and, when isProcessedBySdk is set, finishes the activity; agreeing only reports.
    new CommonDialog(activity, false, style(), s("wy_privacy_policy"), (dialog, agree) -> {
      dialog.dismiss();
      if (agree) {
        callBack.onSuccess(s("wy_agree"));
      } else {
        callBack.onFail(s("wy_refuse"));
        if (isProcessedBySdk) activity.finish();
      }
    }).setConfirmText(s("wy_agree")).setCancelText(s("wy_refuse")).show();
  }

  public static void exit(Activity activity) {
    new CommonDialog(activity, true, style(), s("wy_exit_content"), (dialog, confirm) -> {
      dialog.dismiss();
      // Only confirm reaches the exit listener; cancel just closes the dialog.
      if (confirm) WySDK.sOnExitListener.onExit();
    }).show();
  }

  private static void report(String type, WyRoleInfo role) {
    // A null serverUrl (no selectServer yet) is sent as an empty value, because HttpUtil encodes
    // null as empty.
    HttpUtil.report(type, "role_id", role.roleId, "role_name", role.roleName, "role_level", role.roleLevel,
        "server_id", role.serverId, "server_name", role.serverName, "server_url", serverUrl);
  }

  public static void createRoleInfo(WyRoleInfo roleInfo) { report("role_create", roleInfo); }

  public static void enterGame(WyRoleInfo roleInfo) { report("role_enter", roleInfo); }

  public static void commitRoleInfo(WyRoleInfo roleInfo, boolean changed) { report("role_update", roleInfo); }

  public static void selectServer(String serverId, String serverName, String url) {
    // Stored before reporting, so role reports sent afterwards carry this URL.
    serverUrl = url;
    HttpUtil.report("select_server", "server_id", serverId, "server_name", serverName, "server_url", url);
  }

  public static void adView(String appId, String adSpaceId, String ydAdSpaceId, String width, String height) {
    HttpUtil.report("ad_view", "ad_app_id", appId, "ad_space_id", adSpaceId, "yd_ad_space_id", ydAdSpaceId,
        "width", width, "height", height);
  }

  public static void wyShowAds(Activity activity, String pioneerCampaignId, String cpCampaignId) {
    WySDK.sShowAdsListener.onFail(s("wy_ads_unsupported"));
  }

  /**
   * Package-private so WyMiniGame can reuse it. It returns the shown full-screen dialog so callers
   * can add listeners.
   */
  static Dialog webDialog(Activity activity, String url) {
    Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    WebView web = new WebView(activity);
    web.getSettings().setJavaScriptEnabled(true);
    web.loadUrl(url);
    dialog.setContentView(web);
    dialog.show();
    return dialog;
  }

  /**
   * The video page is shown as a web dialog, and the dialog is not kept.
   */
  public static void showVideo(Activity activity, String url) { webDialog(activity, url); }

  public static void showWyMiniGame(Activity activity, String gameId) {
    WyMiniGame.getInstance().show(activity, gameId);
  }

  public static void removeCenterBall() {}

  public static void centerBallNotification(String title, String content) {}

  public static void removeMarqee(boolean remove) {}
}
