package com.lorlenix.sdk.example;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.lorlenix.sdk.api.*;
import com.lorlenix.sdk.api.info.*;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.c_2;
import com.lorlenix.sdk.utils.a0;
import java.time.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import server.WyServer;

/**
 * Robolectric tests that drive the public SDK API end to end against a local test server started
 * before each test. Helpers fill and click the latest dialog and poll with await, which also idles
 * the main looper so HttpUtil's background replies are delivered. Each test covers one area: init
 * and device ids, account flows, payments, dialogs, reports with a fusion channel, and web
 * screens. The SDK keeps static state between tests, so setUp resets the repeat clock and tests
 * log in again wherever they need a uid.
 */
@RunWith(RobolectricTestRunner.class)
public class WySDKTest {
  /**
   * Recording listener that keeps the last success and the last failure for assertions.
   */
  static class Rec<T> implements CallBackListener<T> {
    T ok;
    String fail;

    public void onSuccess(T result) { ok = result; }

    public void onFail(String msg) { fail = msg; }
  }

  /** 测试交给 SDK 的渠道适配类 */
  public static class Channel {
    /**
     * Event names are appended in call order and checked as one string. The field is static
     * because the SDK builds its own adapter instance by reflection.
     */
    static String events = "";

    public void login(Activity activity) { events += "login"; }

    public void onPause(Activity activity) { events += "onPause,"; }
  }

  /**
   * Polling condition that is allowed to throw.
   */
  interface Check { boolean ok() throws Exception; }

  Application app = RuntimeEnvironment.getApplication();
  ActivityController<GameActivity> controller;
  GameActivity activity;

  @Before
  public void setUp() throws Exception {
    // Starts the local server before every test.
    WyServer.main();
    // lastCall is private and static in a0, so it is reached by reflection and survives from one
    // test to the next unless reset.
    java.lang.reflect.Field lastCall = a0.class.getDeclaredField("lastCall");
    lastCall.setAccessible(true);
    lastCall.set(null, -1000L); // 时钟每个测试重置
    shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
    // The spaced id is expected back as 861234 in the init test.
    shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("86 1234");
    // setup() runs create, start and resume, so onCreate starts init and the resumed activity is
    // recorded.
    controller = Robolectric.buildActivity(GameActivity.class).setup();
    activity = controller.get();
    await(() -> activity.initResult != null);
  }

  /**
   * Gives up after 500 rounds. Each round sleeps 20 ms for the server thread, then advances the
   * main looper by 300 ms, which also runs delayed posts such as the one-second order query.
   */
  static void await(Check done) throws Exception {
    for (int i = 0; !done.ok(); i++) {
      assertTrue(i < 500);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
  }

  /**
   * Waits until the latest toast shows exactly this text.
   */
  static void toast(String text) throws Exception { await(() -> text.equals(ShadowToast.getTextOfLatestToast())); }

  /**
   * The latest dialog must be a form from WyMiddle, since its two fields are looked up by id.
   */
  static void submit(String first, String second) {
    Dialog form = ShadowDialog.getLatestDialog();
    ((EditText) form.findViewById(a0.a("wy_form_first", "id"))).setText(first);
    ((EditText) form.findViewById(a0.a("wy_form_second", "id"))).setText(second);
    click("wy_form_submit");
  }

  static void click(String id) { ShadowDialog.getLatestDialog().findViewById(a0.a(id, "id")).performClick(); }

  /**
   * Logs in through the SDK form with password pw and returns the user passed to the listener.
   */
  WyUserInfo login(String account) throws Exception {
    Rec<WyUserInfo> rec = new Rec<>();
    WySDK.login(activity, rec);
    submit(account, "pw");
    await(() -> rec.ok != null);
    return rec.ok;
  }

  /**
   * webDialog sets the WebView as the only child of the dialog's content view, so the loaded URL
   * is read from child 0.
   */
  static String loaded() {
    View web = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    return shadowOf((WebView) web).getLastLoadedUrl();
  }

  @Test
  public void init() throws Exception {
    // Init must have stored campaign and product ids, the H5 URL, and the device id with its space
    // removed.
    assertEquals("ok 3001 3001 http://localhost:18090/h5/1001 861234", activity.initResult + " "
        + WySDK.getWyCampaignId() + " " + WySDK.getWyPackageId() + " " + WySDK.getH5GameUrl() + " " + c_2.j);
    assertNotNull(WySDK.getWyApi());
    // The readable id is expected to come back unchanged, while the id made of zeros and dashes is
    // expected to come back empty.
    Settings.Secure.putString(app.getContentResolver(), "android_id", "5f3a");
    assertEquals("5f3a", WySDK.getWyOaid());
    Settings.Secure.putString(app.getContentResolver(), "android_id", "0000-0000");
    assertEquals("", WySDK.getWyOaid());
    Rec<String> asked = new Rec<>(), notAsked = new Rec<>(), wrongSecret = new Rec<>();
    // With both permissions denied, init is expected to request them with code 33 and to answer
    // only after the result arrives.
    shadowOf(app).denyPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
    WySDK.init("1001", "wy_secret_1001", activity, asked);
    assertEquals(33, shadowOf(activity).getLastRequestedPermission().requestCode);
    activity.onRequestPermissionsResult(33, new String[] {READ_PHONE_STATE}, new int[] {-1});
    await(() -> asked.ok != null);
    // The extra false argument is expected to skip the permission request, so init answers without
    // one.
    WySDK.init("1001", "wy_secret_1001", activity, false, notAsked);
    await(() -> notAsked.ok != null);
    // A wrong key makes the server reject the sign, and the server's message reaches onFail.
    WySDK.init("1001", "other", activity, false, wrongSecret);
    await(() -> "bad sign".equals(wrongSecret.fail));
    // An empty app id is expected to be rejected locally with a toast, and a null listener is
    // accepted.
    WySDK.init("", "s", activity, null);
    toast("初始化参数错误");
  }

  @Test
  public void accounts() throws Exception {
    Rec<WyUserInfo> registered = new Rec<>(), switched = new Rec<>(), fusion = new Rec<>();
    WySDK.setRegisterAccountListener(user -> registered.ok = user);
    // A unique account name makes the server treat the first login as a new registration, which
    // reaches the register listener.
    String account = "a" + System.nanoTime();
    assertSame(login(account), registered.ok);
    assertEquals(account + c_2.k, registered.ok.userName + registered.ok.uid);
    WySDK.setSwitchAccountListener(user -> switched.ok = user);
    // switchAccount logs out and shows a fresh form; the new user must reach the switch listener
    // and become the current uid.
    WySDK.switchAccount();
    submit("b" + account, "pw");
    await(() -> switched.ok != null && switched.ok.uid.equals(c_2.k));
    WySDK.logout(activity);
    assertNull(c_2.k);
    // A wrong password only toasts and keeps the form, so the later cancel reports its text to
    // this listener.
    WySDK.login(activity, true, "", switched);
    submit(account, "wrong");
    toast("wrong password");
    ShadowDialog.getLatestDialog().cancel();
    await(() -> "取消".equals(switched.fail));
    // A call from a worker thread is expected to be refused with a toast instead of showing a
    // form.
    Thread other = new Thread(() -> WySDK.login(activity, null));
    other.start();
    other.join();
    toast("未在主线程调用接口");
    // The test expects the OAuth user's name to be the channel, an underscore and the token, so ch
    // and t1 give ch_t1.
    WySDK.fusionSdkLogin("t1", "123", "sig", "ch", null, fusion);
    await(() -> fusion.ok != null && fusion.ok.userName.equals("ch_t1"));
  }

  @Test
  public void pay() throws Exception {
    login("payer");
    WyPayInfo info = new WyPayInfo();
    info.amount = "6";
    Rec<String> fusion = new Rec<>();
    // Fusion orders answer with an id at once, without opening a payment page.
    WySDK.fusionSdkPayInit("fc", info, null, fusion);
    await(() -> fusion.ok != null);
    // Round 0 is a paid normal order, round 1 an unpaid normal order, and round 2 a paid coin
    // order.
    for (int i : new int[] {0, 1, 2}) {
      Rec<String> rec = new Rec<>();
      if (i < 2) WySDK.pay(activity, info, rec);
      else WySDK.h5CoinPay(activity, info, rec);
      await(() -> shadowOf(activity).peekNextStartedActivity() != null);
      // The order id is taken from the last path segment of the opened pay URL.
      String order = shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment();
      if (i != 1) WyServer.markPaid(order);
      // Pausing and resuming is expected to run the delayed order query.
      controller.pause().resume();
      // The unpaid round expects the unpaid text, and the others expect their own order id.
      await(() -> i == 1 ? "未支付".equals(rec.fail) : order.equals(rec.ok));
    }
  }

  @Test
  public void dialogs() throws Exception {
    login("adult");
    Rec<RealNameInfo> realName = new Rec<>();
    WySDK.realName(realName);
    submit("张三", "11010519900101001X");
    await(() -> realName.ok != null && realName.ok.adult);
    // The age must equal the full years since the birth date inside the submitted id number.
    assertEquals(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears(), realName.ok.age);
    // Agreeing fills the agree listener; refusing with false keeps the activity open; refusing
    // through the default overload is expected to finish it.
    Rec<String> agree = new Rec<>(), refuse = new Rec<>();
    WySDK.showPrivacyPolicy(activity, agree);
    click("wy_dialog_confirm");
    WySDK.showPrivacyPolicy(activity, false, refuse);
    click("wy_dialog_cancel");
    assertFalse(activity.isFinishing());
    WySDK.showPrivacyPolicy(activity, agree);
    click("wy_dialog_cancel");
    assertTrue(agree.ok != null && agree.fail != null && refuse.fail != null && activity.isFinishing());
    // agree.ok acts as a marker: cancel must leave it set, and confirm runs the exit listener,
    // which clears it.
    WySDK.exit(activity, () -> agree.ok = null);
    click("wy_dialog_cancel");
    assertNotNull(agree.ok);
    click("wy_dialog_confirm");
    assertNull(agree.ok);
  }

  @Test
  public void reportsAndFusionChannel() throws Exception {
    login("player");
    WyRoleInfo role = new WyRoleInfo();
    role.roleId = "r1";
    // selectServer runs first so the role reports carry its URL.
    WySDK.selectServer("s1", "One", "http://s1");
    WySDK.createRoleInfo(role);
    WySDK.enterGame(role);
    WySDK.commitRoleInfo(role);
    WySDK.adView("1001", "space", "yd", "320", "50");
    // Reports are collected by type on the test server, and the first role_create is then checked
    // for role id, server URL and uid.
    await(() -> WyServer.reports.keySet().containsAll(
        Arrays.asList("select_server", "role_create", "role_enter", "role_update", "ad_view")));
    Map<String, String> created = WyServer.reports.get("role_create").get(0);
    assertEquals("r1http://s1" + c_2.k, created.get("role_id") + created.get("server_url") + created.get("uid"));
    // Declares Channel as the fusion adapter in the package meta-data that FusionUtil reads.
    Bundle meta = new Bundle();
    meta.putString("WY_FUSION_CHANNEL", Channel.class.getName());
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData =
        meta;
    shadowOf(app).denyPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
    // Cleared so that the following init is expected to set up fusion again.
    WyMiddle.isFusionSdkInit = false;
    WySDK.init("1001", "wy_secret_1001", activity, new Rec<>());
    // In this mode, no permission request is expected until the dialog shown by init is confirmed.
    assertNull(shadowOf(activity).getLastRequestedPermission());
    click("wy_dialog_confirm");
    activity.onRequestPermissionsResult(33, new String[] {READ_PHONE_STATE}, new int[] {0});
    // Pausing should reach Channel.onPause and the fusion login should reach Channel.login, giving
    // onPause,login in that order.
    controller.pause();
    WySDK.login(activity, true, "", null);
    assertEquals("onPause,login", Channel.events);
    // Clearing the meta-data and re-running fusionInit resets the singleton's adapter to null, so
    // later tests see no channel.
    meta.clear();
    WyMiddle.fusionInit(activity);
  }

  @Test
  public void screens() throws Exception {
    // The video URL is expected to load unchanged.
    WySDK.showVideo(activity, "http://v/1");
    assertEquals("http://v/1", loaded());
    Rec<String> closed = new Rec<>();
    // The mini-game URL is expected to be init's mini URL followed by the game id.
    WySDK.showWyMiniGame(activity, "g7", id -> closed.ok = id);
    assertEquals("http://localhost:18090/mini/1001?game_id=g7", loaded());
    // Pausing is expected to close the mini game and report its id.
    controller.pause().resume();
    assertEquals("g7", closed.ok);
    // setScreenFull must leave the full-screen flag set on the decor view.
    WySDK.setScreenFull(activity);
    assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    // Ads are unsupported, so the listener is expected to receive the failure text.
    WySDK.wyShowAds(activity, "p", "c", closed);
    assertEquals("不支持视频广告", closed.fail);
  }
}
