/*
 * Static entry point a host game calls to drive the SDK. init requires onCreate to have run and
 * stores the credentials, then checks runtime permissions, may ask for them, and on Android Q and
 * later waits for an OAID before handing off to WyMiddle.init. Login, payment, role reporting and
 * the other feature calls each store the caller's listener in a public static field and delegate
 * to WyMiddle. The Activity lifecycle methods forward to FusionUtil and keep the foreground flag.
 * Calls must come in order: onCreate before init, onResume before login, and
 * onRequestPermissionsResult forwarded so that init can finish after a permission request.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lorlenix.sdk.api.info.RealNameInfo;
import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.api.listener.MiniGameListener;
import com.lorlenix.sdk.api.listener.OnExitListener;
import com.lorlenix.sdk.api.listener.RegisterAccountListener;
import com.lorlenix.sdk.api.listener.SwitchAccountListener;
import com.lorlenix.sdk.base.c_2;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.net.req.ReqCreateOrder.ReqCreateOrderExtend;
import com.lorlenix.sdk.net.req.ReqLogin.Oauth.ReqLoginOauthUserExtend;
import com.lorlenix.sdk.subscribe.WyMqttService;
import com.lorlenix.sdk.ui.CommonDialog;
import com.lorlenix.sdk.ui.e.b_2;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;
import com.lorlenix.sdk.utils.a0;
import com.lorlenix.sdk.utils.IdFileUtil;
import com.lorlenix.sdk.utils.e_2;
import com.lorlenix.sdk.utils.LogUtil;
import com.lorlenix.sdk.utils.u;
import com.lorlenix.sdk.utils.ToastUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * All state is static and shared by every caller, and each listener field holds only the most
 * recently passed callback.
 */
public class WySDK {

  /** 是否处于前台 */
  public static boolean isForeground = true;

  /**
   * When this is non-null, getWyApi returns it in preference to asking WyMiddle.
   */
  public static IWXAPI iwxapi = null;
  public static RegisterAccountListener sRegisterAccountListener;
  public static SwitchAccountListener sSwitchAccountListener;
  public static MiniGameListener mMiniGameListener;
  public static CallBackListener<String> sCallBackListenerInit;
  public static CallBackListener<WyUserInfo> sCallBackListenerLoginInfo;
  public static CallBackListener<WyUserInfo> sCallBackListenerFusionSdkLogin;
  public static CallBackListener<String> sCallBackListenerFusionPay;
  public static CallBackListener<String> sCallBackListenerPay; // 正规支付
  public static CallBackListener<String> sCallBackListenerCoinPay; //  h5币支付
  public static CallBackListener<RealNameInfo> sCallBackListenerRealName;
  public static CallBackListener<String> sCallBackListenerPrivacyPolicy;
  public static OnExitListener sOnExitListener;
  public static CallBackListener<String> sShowAdsListener;
  /**
   * Set by getPermission, because requestPermissionsResult receives no Activity but still has to
   * resume init.
   */
  private static Activity mainActivity;
  /** 初始化权限请求所用的 requestCode */
  private static final int WY_REQUEST_CODE = 33;
  /** GetOAID 连接次数 */
  private static int connectTimes = 0;

  /** 登录成功次数 */
  public static int sLoginSuccessTimes = 0;
  /** 登录接口调用次数 */
  private static int sInvokeLoginTimes = 0;

  /**
   * Set only by onCreate and never cleared in this class; init refuses to run until it is true.
   */
  private static boolean isOnCreate = false;
  /**
   * Set only by onResume; both login overloads do nothing until it is true.
   */
  private static boolean isOnResume = false;

  /**
   * SDK 初始化
   *
   * @param appId appid
   * @param appSecret 签名key
   * @param activity Activity 对象
   * @param callBack SDK初始化成功或失败的回调
   */
  public static void init(
      String appId, String appSecret, Activity activity, CallBackListener<String> callBack) {
    // Same as the five-argument init with showPermissionDialog set to true.
    WySDK.init(appId, appSecret, activity, true, callBack);
  }

  /**
   * SDK 初始化
   *
   * @param appId appid
   * @param appSecret 签名key
   * @param activity Activity 对象
   * @param showPermissionDialog 是否显示申请权限的 Dialog
   */
  public static void init(
      final String appId,
      final String appSecret,
      final Activity activity,
      boolean showPermissionDialog,
      CallBackListener<String> callBack) {
    // Init state 1 is set before the parameters are validated, so a call rejected below still
    // leaves state 1, which requestPermissionsResult checks.
    if (isOnCreate) { // 初始化调用了
      WyMiddle.setInitState(1);
    } else {
      ToastUtil.showLong("接入错误，WyGame.onCreate()方法未调用");
      LogUtil.d("接入错误，WyGame.onCreate()方法未调用");
      return;
    }
    // A null activity or an empty appId or appSecret stops the call before anything is stored;
    // callBack is not kept and is never invoked.
    if (null == activity || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
      ToastUtil.show(a0.d(a0.a("wy_init_parameter_error", "string")));
      LogUtil.d(a0.d(a0.a("wy_init_parameter_error", "string")));
      return;
    }
    LogUtil.d("init: " + activity.toString());
    // Each credential is kept in a static field and also passed to u.a().b under a fixed key.
    c_2.a = appId;
    u.a().b("WY_APP_ID", appId);
    c_2.b = appSecret;
    u.a().b("WY_APP_SECRET", appSecret);
    // The init listener is stored before the permission step, which may finish asynchronously.
    sCallBackListenerInit = callBack;

    // 申请权限
    getPermission(activity, showPermissionDialog);
  }

  /**
   * 申请获取权限
   *
   * @param activity
   * @param showPermissionDialog 是否显示申请权限的 Dialog
   */
  private static void getPermission(Activity activity, boolean showPermissionDialog) {
    // Kept so that the permission result callback can continue init with this Activity.
    mainActivity = activity;
    // Storage comes first so that G0 is already set when the phone-state branch decides whether to
    // call IdFileUtil.save.
    String[] mRequestPermissions =
        new String[] {
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE
        };
    for (String mPermission : mRequestPermissions) {
      // For a denied permission the flag takes Android's rationale answer, which is false before
      // the first request and after "don't ask again", and true after an ordinary denial.
      if (ContextCompat.checkSelfPermission(activity, mPermission)
          != PackageManager.PERMISSION_GRANTED) {
        if (mPermission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          c_2.G0 =
              ActivityCompat.shouldShowRequestPermissionRationale(
                  activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (mPermission.equals(android.Manifest.permission.READ_PHONE_STATE)) {
          c_2.F0 =
              ActivityCompat.shouldShowRequestPermissionRationale(
                  activity, android.Manifest.permission.READ_PHONE_STATE);
        }
      } else {
        if (mPermission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          c_2.G0 = true;
        }
        if (mPermission.equals(android.Manifest.permission.READ_PHONE_STATE)) {
          c_2.F0 = true;
          // The identifier from e_2.m() is stored with all spaces removed, so "12 34" becomes
          // "1234"; an empty result is skipped.
          String imei_noSpace = e_2.m();
          if (!TextUtils.isEmpty(imei_noSpace)) {
            imei_noSpace = imei_noSpace.replaceAll(" ", "");
            c_2.j = imei_noSpace;
            u.a().b(a0.d(a0.a("wy_user_info_imei", "string")), imei_noSpace);
            // The value is written to the id file only when storage permission is known to be
            // granted.
            if (c_2.G0) {
              IdFileUtil.save("", imei_noSpace);
            }
          }
        }
      }
    }
    // The dialog appears only when it is allowed and both flags are false. Example: on a fresh
    // install with nothing granted, both rationale answers are false, so the dialog is shown. If
    // storage was granted or denied once before (G0 true), init continues without requesting
    // anything.
    if (showPermissionDialog
        && !c_2.G0
        && !c_2.F0) {
      showPermissionsInfo(activity, mRequestPermissions);
    } else {
      initAfterGetPermission(activity);
    }
  }

  /** 权限请求结果回调 此回调固定放在 OnRequestPermissionsResultCallback 回调中执行 */
  public static void requestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // An empty permissions array, as Android delivers when a request is interrupted, leaves the
    // flags unchanged and does not continue init.
    if (permissions.length > 0) {
      // The flags change only for request code 33, but the init continuation below runs for any
      // request code once the init state is 1.
      if (requestCode == WY_REQUEST_CODE) {
        for (int i = 0; i < permissions.length; i++) {
          if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // grantResults is indexed in parallel with permissions.
            c_2.G0 =
                grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED;
          }
          // This repeats the phone-state handling in getPermission. The G0 check relies on the
          // storage entry coming first in the results, in the same order as the request.
          if (permissions[i].equals(android.Manifest.permission.READ_PHONE_STATE)
              && grantResults.length > 0
              && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            c_2.F0 = true;
            String imei_noSpace = e_2.m();
            if (!TextUtils.isEmpty(imei_noSpace)) {
              imei_noSpace = imei_noSpace.replaceAll(" ", "");
              c_2.j = imei_noSpace;
              u.a().b(a0.d(a0.a("wy_user_info_imei", "string")), imei_noSpace);
              if (c_2.G0) {
                IdFileUtil.save("", imei_noSpace);
              }
            }
          }
        }
      }
      // Continues with the Activity saved by getPermission, and only after init has set state 1.
      if (WyMiddle.getInitState() == 1) {
        initAfterGetPermission(mainActivity);
      }
    }
  }

  /** 显示获取权限时的 Dialog */
  public static void showPermissionsInfo(
      final Activity activity, final String[] mRequestPermissions) {
    // For the original package the system prompt is shown directly, without the explanatory
    // dialog.
    if (FusionUtil.getInstance().isOriginalPackage()) {
      ActivityCompat.requestPermissions(activity, mRequestPermissions, WY_REQUEST_CODE);
    } else {
      String title = "权限使用说明";
      String content = "";
      String confirmStr = a0.d(a0.a("wy_continue", "string"));

      CommonDialog permissionsDialog =
          new CommonDialog(
              activity,
              false,
              a0.a("wy_my_dialog", "style"),
              content,
              new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                  // On cancel the dialog is only dismissed and no request is made, so no
                  // permission result arrives and init is not continued from this path.
                  if (confirm) {
                    ActivityCompat.requestPermissions(activity, mRequestPermissions, WY_REQUEST_CODE);
                  }
                  dialog.dismiss();
                }
              });
      permissionsDialog.setConfirmText(confirmStr).setCancelText("").setTitleText(title);
      permissionsDialog.show();
    }
  }

  /** 申请权限成功之后的初始化 */
  private static void initAfterGetPermission(Activity activity) {
    // fusionInit is guarded by its flag, so each 200 ms retry re-enters without initialising it
    // again.
    if (!WyMiddle.isFusionSdkInit) WyMiddle.fusionInit(activity);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { // Android Q 版本以后
      // 等待 OAID 获取完成，最多重试 8 次
      if (TextUtils.isEmpty(e_2.t()) && ++connectTimes <= 8) {
        // new Handler() binds to the calling thread's Looper. Each retry re-enters this method
        // after 200 ms. While the OAID stays empty, calls 1 to 8 reschedule and the ninth sees
        // connectTimes 9 and falls through, so init waits at most about 1.6 s.
        Handler handler = new Handler();
        Runnable runnable =
            new Runnable() {
              @Override
              public void run() {
                initAfterGetPermission(activity);
              }
            };
        handler.postDelayed(runnable, 200);
        return;
      }
      connectTimes = 0;
    }
    // The final hand-off runs once the OAID is present, after the retry limit, or immediately
    // below Android Q.
    WyMiddle.init(activity);
  }

  /**
   * 是否支持视频广告 true 表示支持，false 不被支持
   *
   * @return
   */
  public static boolean isSurportAds() {
    LogUtil.d("");
    // Always returns false; wyShowAds does not consult it.
    return false;
  }
  /** 展示视频广告 */
  public static void wyShowAds(
      Activity activity,
      String pioneerCampaignId,
      String cpCampaignId,
      CallBackListener<String> listener) {
    // When a0.d() returns true, the call returns without storing or invoking the listener.
    if (a0.d()) {
      return;
    }
    LogUtil.d("");
    // The listener is stored before the activity check, so a null activity still gets onFail("").
    sShowAdsListener = listener;
    if (activity != null) {
      WyMiddle.wyShowAds(activity, pioneerCampaignId, cpCampaignId);
    } else {
      if (null != sShowAdsListener) {
        sShowAdsListener.onFail("");
      }
    }
  }

  /**
   * 登录
   *
   * @param activity Activity 对象
   * @param callBack 登录成功或失败的回调
   */
  public static void login(Activity activity, CallBackListener<WyUserInfo> callBack) {
    String message = "";
    // Before onResume has run, no login takes place and callBack is not stored.
    if (isOnResume) {
      if (null == activity) {
        ToastUtil.show(a0.d(a0.a("wy_login_parameter_error", "string")));
        return;
      }
      // Comparing Loopers tests for the main thread; calls from other threads only show a toast.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        // Counts accepted calls only, and the count is logged together with the activity and
        // c_2.q1.
        sInvokeLoginTimes++;
        message =
            sInvokeLoginTimes
                + "  activity:"
                + activity.toString()
                + ",product_id:"
                + c_2.q1;
        LogUtil.d(message);
        sCallBackListenerLoginInfo = callBack;

        // Equivalent to the four-argument overload with launchSdk false and an empty ydChannel.
        WyMiddle.login(activity, false, "0");
        return;
      } else {
        ToastUtil.show("未在主线程调用接口");
        message = "未在主线程调用接口";
      }
    } else {
      ToastUtil.showLong(message);
    }
    LogUtil.d(message);
  }

  /**
   * 带参数的登录
   *
   * @param activity Activity 对象
   * @param launchSdk 是否拉起SDK渠道的登录
   * @param callBack 登录成功或失败的回调
   */
  public static void login(
      Activity activity,
      boolean launchSdk,
      String ydChannel,
      CallBackListener<WyUserInfo> callBack) {
    String message = "";
    // Has the same onResume and main-thread gates as the two-argument login.
    if (isOnResume) {
      if (null == activity) {
        ToastUtil.show(a0.d(a0.a("wy_login_parameter_error", "string")));
        return;
      }
      if (Looper.myLooper() == Looper.getMainLooper()) {
        sInvokeLoginTimes++;
        message =
            sInvokeLoginTimes
                + "  activity:"
                + activity.toString()
                + ",product_id:"
                + c_2.q1;
        LogUtil.d(message);
        sCallBackListenerLoginInfo = callBack;
        // A null or empty ydChannel is sent as "0".
        WyMiddle.login(activity, launchSdk, TextUtils.isEmpty(ydChannel) ? "0" : ydChannel);
        return;
      } else {
        ToastUtil.show("未在主线程调用接口");
        message = "";
      }
    } else {
      ToastUtil.showLong(message);
    }
    LogUtil.d(message);
  }

  /**
   * 注销登录
   *
   * @param activity
   */
  public static void logout(Activity activity) {
    // activity must be non-null, because it is logged through toString before delegating.
    LogUtil.d("logout:" + activity.toString());
    WyMiddle.onLogout(activity);
  }

  /**
   * 支付接口
   *
   * @param activity Activity 对象
   * @param callBack 支付成功或失败的回调
   */
  public static void pay(
      Activity activity, WyPayInfo wyPayInfo, CallBackListener<String> callBack) {
    LogUtil.d("pay");
    // The checks run in this order: a0.d(), null activity, uid match, main thread. The listener is
    // stored only after all of them pass, so a rejected call leaves the previous listener in
    // place.
    if (a0.d()) {
      return;
    }
    if (null == activity) {
      ToastUtil.show(a0.d(a0.a("wy_create_order_parameter_error", "string")));
      return;
    }
    // A null uid skips this check. A non-null uid must equal c_2.k; on a mismatch the call shows a
    // toast and returns without invoking callBack.
    if (wyPayInfo.getUid() != null
        && !wyPayInfo.getUid().equals(c_2.k)) {
      ToastUtil.showLong(a0.d(a0.a("wy_pay_parameter_error", "string")));
      LogUtil.d("");
      return;
    }

    if (Looper.myLooper() == Looper.getMainLooper()) {
      sCallBackListenerPay = callBack;
      WyMiddle.pay(activity, wyPayInfo, false);
    } else {
      ToastUtil.show("未在主线程调用接口");
      LogUtil.d("未在主线程调用接口");
    }
  }

  /**
   * h5币支付接口
   *
   * @param activity Activity 对象
   * @param callBack 支付成功或失败的回调
   */
  public static void h5CoinPay(
      Activity activity, WyPayInfo wyPayInfo, CallBackListener<String> callBack) {
    // Same checks as pay except the main-thread test, and the result goes to its own listener
    // field; true is passed to WyMiddle.pay where pay passes false.
    if (a0.d()) {
      return;
    }
    if (null == activity) {
      ToastUtil.show(a0.d(a0.a("wy_create_order_parameter_error", "string")));
      return;
    }
    if (wyPayInfo.getUid() != null
        && !wyPayInfo.getUid().equals(c_2.k)) {
      ToastUtil.showLong(a0.d(a0.a("wy_pay_parameter_error", "string")));
      LogUtil.d("");
      return;
    }
    sCallBackListenerCoinPay = callBack;
    WyMiddle.pay(activity, wyPayInfo, true);
  }

  /** 实名认证接口 */
  public static void realName(CallBackListener<RealNameInfo> listener) {
    LogUtil.d("realName");
    // Replaces any earlier real-name listener; there is no thread or argument check.
    sCallBackListenerRealName = listener;
    WyMiddle.showRealNameFragment(false);
  }

  /**
   * 显示隐私政策
   *
   * @param activity Activity 对象
   * @param listener 关闭或拒绝后的隐私政策后的回调
   */
  public static void showPrivacyPolicy(
      Activity activity, CallBackListener<String> listener) {
    LogUtil.d("showPrivacyPolicy:" + activity.toString());
    // Same as the three-argument overload with isProcessedBySdk true; activity must be non-null
    // for the log call.
    sCallBackListenerPrivacyPolicy = listener;
    WyMiddle.showPrivacyPolicy(activity, true);
  }
  /**
   * 显示隐私政策
   *
   * @param activity Activity 对象
   * @param isProcessedBySdk 隐私政策窗口是否由 SDK 处理
   * @param listener 关闭或拒绝后的隐私政策后的回调
   */
  public static void showPrivacyPolicy(
      Activity activity,
      boolean isProcessedBySdk,
      CallBackListener<String> listener) {
    LogUtil.d("showPrivacyPolicy，isProcessedBySdk：" + isProcessedBySdk + "," + activity.toString());
    sCallBackListenerPrivacyPolicy = listener;
    WyMiddle.showPrivacyPolicy(activity, isProcessedBySdk);
  }

  /**
   * 创建角色上传数据
   *
   * @param roleInfo WyRoleInfo 对象
   */
  public static void createRoleInfo(WyRoleInfo roleInfo) {
    LogUtil.d("createRoleInfo");
    WyMiddle.createRoleInfo(roleInfo);
  }

  /**
   * 开始游戏上传服务器 id
   *
   * @param serverId 开始游戏的服务器 id
   * @param serverName 开始游戏的服务器名称
   * @param serverUrl 服务器地址
   */
  public static void selectServer(String serverId, String serverName, String serverUrl) {
    LogUtil.d("selectServer:" + serverId);
    WyMiddle.selectServer(serverId, serverName, serverUrl);
  }

  /**
   * 进入游戏时上传数据
   *
   * @param roleInfo 角色信息
   */
  public static void enterGame(WyRoleInfo roleInfo) {
    LogUtil.d("enterGame");
    WyMiddle.enterGame(roleInfo);
  }

  /**
   * 角色信息更改上传数据
   *
   * @param roleInfo 角色信息
   */
  public static void commitRoleInfo(WyRoleInfo roleInfo) {
    LogUtil.d("commitRoleInfo");
    // Unlike createRoleInfo and enterGame, this passes an extra true flag to WyMiddle.
    WyMiddle.commitRoleInfo(roleInfo, true);
  }

  /**
   * 退出
   *
   * @param activity Activity 对象
   * @param listener 退出成功的回调
   */
  public static void exit(Activity activity, OnExitListener listener) {
    LogUtil.d("exit");
    // The exit listener is stored before delegating, so it is in place before WyMiddle.exit runs.
    sOnExitListener = listener;
    WyMiddle.exit(activity);
  }

  /** 切换账号 */
  public static void switchAccount() {
    LogUtil.d("switchAccount");
    // Runs only on the main thread; otherwise it shows a toast, logs, and does nothing else.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      WyMiddle.switchAccount();
    } else {
      ToastUtil.show("未在主线程调用接口");
      LogUtil.d("未在主线程调用接口");
    }
  }

  /** 设置注册账号的监听 */
  public static void setRegisterAccountListener(RegisterAccountListener listener) {
    LogUtil.d("setRegisterAccountListener");
    sRegisterAccountListener = listener;
  }

  /** 设置切换账号的监听 */
  public static void setSwitchAccountListener(SwitchAccountListener listener) {
    LogUtil.d("setSwitchAccountListener");
    sSwitchAccountListener = listener;
  }

  public static void setScreenFull(Activity activity) {
    // Delegates directly, with no logging or argument checks.
    b_2.a().a(activity);
  }

  /** 显示小游戏 */
  public static void showWyMiniGame(
      Activity activity, String gameId, MiniGameListener miniGameListener) {
    LogUtil.d("showWyMiniGame");
    // Replaces any earlier mini-game listener before the game is shown.
    mMiniGameListener = miniGameListener;
    WyMiddle.showWyMiniGame(activity, gameId);
  }

  /** 监听应用流程 */
  public static void onActivityResult(
      Activity activity, int requestCode, int resultCode, Intent data) {
    LogUtil.d("onActivityResult:  requestCode: " + requestCode + "resultCode: " + resultCode);
    FusionUtil.getInstance().fusionOnActivityResult(activity, requestCode, resultCode, data);
  }

  public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    LogUtil.d("onConfigurationChanged");
    FusionUtil.getInstance().fusionOnConfigurationChanged(activity, newConfig);
  }

  public static void onCreate(Activity activity) {
    LogUtil.d("onCreate: ");
    // The flag is set before the UI call, so init can succeed even if that call throws.
    isOnCreate = true;
    com.lorlenix.sdk.ui.c_2.b().a(activity);
  }

  public static void onDestroy(Activity activity) {
    LogUtil.d("onDestroy: ");
    // The center ball is removed before the fusion layer handles destroy.
    WyMiddle.removeCenterBall();
    FusionUtil.getInstance().fusionOnDestroy(activity);
  }

  public static void onNewIntent(Activity activity, Intent intent) {
    LogUtil.d("onNewIntent: ");
    FusionUtil.getInstance().fusionOnNewIntent(activity, intent);
  }

  public static void onPause(Activity activity) {
    LogUtil.d("onPause: ");
    FusionUtil.getInstance().fusionOnPause(activity);
  }

  public static void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // The SDK's own handler runs first, so the flags are updated and init may resume before
    // FusionUtil sees the result.
    LogUtil.d("onRequestPermissionsResult:requestCode:" + requestCode);
    // 申请权限回调
    requestPermissionsResult(requestCode, permissions, grantResults);

    FusionUtil.getInstance()
        .fusionOnRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public static void onRestart(Activity activity) {
    LogUtil.d("onRestart: ");
    FusionUtil.getInstance().fusionOnRestart(activity);
  }

  public static void onResume(Activity activity) {
    LogUtil.d("onResume: " + activity.toString());
    // Set before anything else, so login is allowed once the first onResume has started.
    isOnResume = true;
    FusionUtil.getInstance().fusionOnResume(activity);
    // isForeground is false only if onStop set it so, which makes this branch a return from the
    // background.
    if (!isForeground) { // 从后台切换到前台
      WyMqttService.getInstance().subUnTopic();
      // Sends the current time in the first argument, mirroring onStop, which sends it in the
      // second.
      e_2.a(String.valueOf(System.currentTimeMillis()), "");
      isForeground = true;
    }
    InitUtil.getsInstance().initOnResume(activity);
    // Runs on every resume, passing WyMiddle.mIsCoinPay.
    WyMiddle.postDelayedCheckOrder(activity, WyMiddle.mIsCoinPay);
    if (c_2.T1) WyMiniGame.getInstance().hideMiniGame();
  }

  public static void onStart(Activity activity) {
    LogUtil.d("onStart: ");
    FusionUtil.getInstance().fusionOnStart(activity);
  }

  public static void onStop(Activity activity) {
    LogUtil.d("onStop: ");
    // The result of a0.c() becomes the new flag. When it is false, the subscription, marquee,
    // timestamp and magnet view are handled here, and the next onResume reverses them.
    isForeground = a0.c(); // 判断程序是后台还是前台运行
    if (!isForeground) { // 从前台切换到后台
      WyMqttService.getInstance().unsub();
      WyMiddle.removeMarqee(true);
      e_2.a("", String.valueOf(System.currentTimeMillis()));
      CenterMagnetView.hide();
    }
    // InitUtil and FusionUtil are notified on every stop, whether or not the app went to the
    // background.
    InitUtil.getsInstance().initOnStop();
    FusionUtil.getInstance().fusionOnStop(activity);
  }

  public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    LogUtil.d("onWindowFocusChanged：" + hasFocus);
    FusionUtil.getInstance().fusionOnWindowFocusChanged(activity, hasFocus);
  }

  /**
   * 获取游戏调用微信时所用的 IWXAPI
   *
   * @return com.tencent.mm.opensdk.openapi.IWXAPI
   */
  public static IWXAPI getWyApi() {
    IWXAPI mWxapi = null;
    // A non-null static iwxapi wins; the value from WyMiddle.getWxApi is returned but not stored
    // in iwxapi.
    if (iwxapi != null) { // 如果之前存在就用之前的
      mWxapi = iwxapi;
    } else {
      mWxapi = WyMiddle.getWxApi();
    }
    return mWxapi;
  }
  /**
   * 联动广告相关接口
   *
   * @param appId APPID
   * @param adSpaceId 首发方廣告位 ID
   * @param ydAdSpaceId 渠道广告位 ID
   * @param width 广告宽度
   * @param height 广告高度
   */
  public static void adView(
      String appId, String adSpaceId, String ydAdSpaceId, String width, String height) {
    LogUtil.d("adView");
    WyMiddle.adView(appId, adSpaceId, ydAdSpaceId, width, height);
  }

  /**
   * 內部WebView 加载视频
   *
   * @param activity 上下文
   * @param url 视频地址
   */
  public static void showVideo(Activity activity, String url) {
    if (activity == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
      ToastUtil.show("");
      return;
    }
    WyMiddle.showVideo(activity, url);
  }

  /** 返回 SDK 版本 */
  public static String getWySdkVersion() {
    return a0.b;
  }

  /**
   * 返回原版包广告激活相关参数： campaign_id
   *
   * @return
   */
  public static String getWyCampaignId() {
    LogUtil.d("getWyCampaignId");
    // Returns c_2.e unchanged.
    return c_2.e;
  }
  /**
   * 返回原版包广告激活相关参数： campaign_id
   *
   * @return
   */
  public static String getWyPackageId() {
    LogUtil.d("getWyPackageId");
    return c_2.e;
  }

  /**
   * 返回原版包广告激活相关参数： 安卓设备的Open Anonymous Identification 唯一标识
   *
   * @return
   */
  public static String getWyOaid() {
    // Falls back to e_2.u() when e_2.t() is empty.
    String oaid = e_2.t();
    if (TextUtils.isEmpty(oaid)) {
      oaid = e_2.u();
    }
    // When a0.b returns true for the id with dashes removed and "0", an empty string is returned
    // in place of the id.
    if (a0.b(oaid.replace("-", ""), "0")) {
      oaid = "";
    }
    return oaid;
  }
  /**
   * 返回 H5 游戏地址
   *
   * @return
   */
  public static String getH5GameUrl() {
    // Returns c_2.s unchanged.
    return c_2.s;
  }
  /** 中間悬浮球提醒 */
  public static void centerBallNotification(String title, String content) {
    WyMiddle.centerBallNotification(title, content);
  }

  public static void fusionSdkLogin(
      String token,
      String timeStamp,
      String sign,
      String channel,
      ReqLoginOauthUserExtend loginOauthUserExtend,
      CallBackListener<WyUserInfo> callBack) {
    // Stores the listener and delegates, with no thread or null checks.
    sCallBackListenerFusionSdkLogin = callBack;
    WyMiddle.fusionSdkLogin(token, timeStamp, sign, channel, loginOauthUserExtend);
  }

  public static void fusionSdkPayInit(
      String fusionCode,
      WyPayInfo wyPayInfo,
      ReqCreateOrderExtend createOrderExtend,
      CallBackListener<String> callBack) {
    // Stores the fusion pay listener separately from the ordinary pay and coin-pay listeners.
    sCallBackListenerFusionPay = callBack;
    WyMiddle.fusionSdkPayInit(fusionCode, wyPayInfo, createOrderExtend);
  }
}
