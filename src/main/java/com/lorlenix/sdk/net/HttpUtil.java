/*
 * Sends form-encoded POSTs to the server URL from string resources on a new background thread and
 * delivers the reply on the main thread. Only a JSON reply with code 0 counts as success, and its
 * data object goes to ok. Any other code, a missing code or any exception shows the msg as a toast
 * and passes it to fail when one is given. report reuses post with the report path and a type
 * field.
 */
package com.lorlenix.sdk.net;

import android.os.*;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.c_2;
import com.lorlenix.sdk.utils.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import org.json.JSONObject;

public class HttpUtil {
  public interface Ok { void on(JSONObject data); }

  /**
   * params are key/value pairs in order. Caller params override extra, and uid, app_id and time
   * override both.
   */
  public static void post(String path, Map<String, String> extra, CallBackListener<?> fail, Ok ok, String... params) {
    Map<String, String> all = extra == null ? new HashMap<>() : new HashMap<>(extra);
    // For example, params a, 1, b, 2 add a=1 and b=2. An odd count makes params[i + 1] run past
    // the array and throw.
    for (int i = 0; i < params.length; i += 2) all.put(params[i], params[i + 1]);
    // Time is in whole seconds and is captured on the calling thread, so the signed value and the
    // sent value are the same.
    String time = "" + System.currentTimeMillis() / 1000, url = a0.d(a0.a("wy_server_url", "string")) + path;
    all.put("uid", c_2.k);
    all.put("app_id", c_2.a);
    all.put("time", time);
    new Thread(() -> {
      JSONObject reply;
      try {
        // The sign is the hex MD5 of app id, time and key, padded to 32 digits; the key itself is
        // not among the posted fields.
        byte[] sign = MessageDigest.getInstance("MD5").digest((c_2.a + time + c_2.b).getBytes("UTF-8"));
        String body = "sign=" + String.format("%032x", new BigInteger(1, sign));
        for (String key : all.keySet()) {
          // Null values are sent as empty strings. HashMap order is unspecified, so only the sign
          // has a fixed position, at the start.
          body += "&" + key + "=" + URLEncoder.encode(all.get(key) == null ? "" : all.get(key), "UTF-8");
        }
        URLConnection con = new URL(url).openConnection();
        con.setDoOutput(true);
        con.getOutputStream().write(body.getBytes("UTF-8"));
        reply = new JSONObject(new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next());
      } catch (Exception e) { reply = new JSONObject(Collections.singletonMap("msg", e.toString())); }
      JSONObject result = reply;
      new Handler(Looper.getMainLooper()).post(() -> {
        // optInt defaults to 1, so a reply without code fails, and so does the exception reply
        // built above, since it has only msg.
        if (result.optInt("code", 1) == 0) {
          ok.on(result.optJSONObject("data"));
        } else {
          ToastUtil.show(result.optString("msg"));
          if (fail != null) fail.onFail(result.optString("msg"));
        }
      });
    }).start();
  }

  public static void report(String type, String... params) {
    post("report", Collections.singletonMap("type", type), null, d -> {}, params);
  }
}
