/* Stand-in for the SDK's backend (sign-in, billing, reports), state in memory; orders stay unpaid unless a test
 * calls markPaid. From the project folder: java stubs/server/WyServer.java [port] */
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;

public class WyServer {
  static Properties apps = new Properties();
  static Map<String, String[]> users = new ConcurrentHashMap<>(); // account → uid, password
  static Map<String, String> sessions = new ConcurrentHashMap<>(), orders = new ConcurrentHashMap<>();
  public static Map<String, List<Map<String, String>>> reports = new ConcurrentHashMap<>();
  static HttpServer server;

  public static void main(String... args) throws IOException {
    if (server != null) return;
    apps.load(new FileInputStream("stubs/server/apps.properties"));
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> {
      Map<String, String> p = new HashMap<>();
      for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
        String[] kv = pair.split("=", 2);
        p.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
      }
      String reply = "";
      try {
        for (Map.Entry<String, String> e : answer(exchange.getRequestURI().getPath().substring(1), p).entrySet()) {
          reply += ",\"" + e.getKey() + "\":\"" + e.getValue().replace("\"", "\\\"") + "\"";
        }
        reply = "{\"code\":0,\"data\":{" + reply.replaceFirst(",", "") + "}}";
      } catch (Exception e) {
        reply = "{\"code\":1,\"msg\":\"" + ("" + e.getMessage()).replace("\"", "'") + "\"}";
      }
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write(reply.getBytes("UTF-8"));
      exchange.close();
    });
    server.start();
  }

  public static void markPaid(String orderId) { orders.replace(orderId, "paid"); }

  static Map<String, String> answer(String path, Map<String, String> p) throws Exception {
    String app = p.get("app_id"), secret = apps.getProperty(app + ".secret"), uid = p.get("uid");
    String account = p.get("account"), password = p.get("password"), id = p.get("id_number");
    byte[] sign = MessageDigest.getInstance("MD5").digest((app + p.get("time") + secret).getBytes("UTF-8"));
    check(secret != null && String.format("%032x", new BigInteger(1, sign)).equals(p.get("sign")), "bad sign");
    Map<String, String> d = new HashMap<>();
    switch (path) {
      case "sdk/init":
        for (String key : new String[] {"product_id", "campaign_id", "h5_url", "mini_url", "wx_app_id"}) {
          d.put(key, apps.getProperty(app + "." + key));
        }
        break;
      case "user/oauth":
        account = p.get("channel") + "_" + p.get("token");
        password = p.get("token");
      case "user/login":
        check(!account.isEmpty() && !password.isEmpty(), "account and password required");
        String[] user = users.get(account);
        d.put("is_new", "" + (user == null));
        if (user == null) users.put(account, user = new String[] {"" + (10000 + users.size()), password});
        check(user[1].equals(password), "wrong password");
        d.put("token", UUID.randomUUID().toString());
        sessions.put(d.get("token"), user[0]);
        d.put("uid", user[0]);
        d.put("user_name", account);
        break;
      case "user/logout":
        check(sessions.remove(p.get("token")) != null, "not logged in");
        break;
      case "user/realname":
        check(uid.equals(sessions.get(p.get("token"))), "not logged in");
        check(!p.get("name").isEmpty() && id.matches("\\d{17}[\\dX]"), "invalid ID number");
        int age = Period.between(LocalDate.parse(id.replaceAll(".{6}(.{4})(..)(..).*", "$1-$2-$3")), LocalDate.now())
            .getYears();
        d.put("age", "" + age);
        d.put("adult", "" + (age >= 18));
        break;
      case "order/create":
        check(!uid.isEmpty() && !p.get("amount").isEmpty(), "uid and amount required");
        d.put("order_id", "WY" + (100000 + orders.size()));
        orders.put(d.get("order_id"), "unpaid");
        d.put("pay_url", "http://localhost:" + server.getAddress().getPort() + "/pay/" + d.get("order_id"));
        break;
      case "order/query":
        d.put("status", orders.getOrDefault(p.get("order_id"), "unknown"));
        break;
      case "report":
        reports.computeIfAbsent(p.get("type"), t -> new CopyOnWriteArrayList<>()).add(p);
    }
    return d;
  }

  static void check(boolean ok, String msg) { if (!ok) throw new IllegalArgumentException(msg); }
}
