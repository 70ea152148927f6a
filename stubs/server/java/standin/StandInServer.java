// Stand-in for the app's server (not the real one): a small HTTP server on the host/port of base_url in
// src/main/res/values/settings.xml. POST /api/<method> and /rcm/<method> carry a form field "request" holding the
// AES/CBC/PKCS5Padding + Base64 encrypted request JSON (keys request_key/request_iv, or rcm_request_key/rcm_request_iv
// for /rcm/); the endpoint registered under <method> answers from the in-memory Store (loaded from
// stubs/server/seed.json) and the reply goes back as {"response": <encrypted reply JSON>}.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
  private final Path seed;
  private final String key, iv, rcmKey, rcmIv;
  private final Object lock = new Object();
  private final Map<String, Endpoint> endpoints = new HashMap<>();
  private final Gson gson = new Gson();
  private HttpServer http;
  private ExecutorService executor;
  private Store store;

  private StandInServer(Path projectDir) throws IOException {
    Path settings = projectDir.resolve("src/main/res/values/settings.xml");
    String xml = new String(Files.readAllBytes(settings), StandardCharsets.UTF_8);
    key = setting(xml, "request_key");
    iv = setting(xml, "request_iv");
    rcmKey = setting(xml, "rcm_request_key");
    rcmIv = setting(xml, "rcm_request_iv");
    seed = projectDir.resolve("stubs/server/seed.json");
    URI base = URI.create(setting(xml, "base_url"));
    load();
    http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort() < 0 ? 80 : base.getPort()), 0);
    http.createContext("/", this::handle);
    executor = Executors.newCachedThreadPool();
    http.setExecutor(executor);
  }

  /** Starts the server for the project in projectDir (settings.xml + stubs/server/seed.json). */
  public static StandInServer start(Path projectDir) throws IOException {
    StandInServer s = new StandInServer(projectDir);
    s.http.start();
    return s;
  }

  public Store store() {
    synchronized (lock) { return store; }
  }

  /** Reloads the seed: every change made through the endpoints is dropped. */
  public void reset() {
    synchronized (lock) {
      try { load(); } catch (IOException e) { throw new IllegalStateException("cannot read " + seed, e); }
    }
  }

  /** Test hook: answers method with e instead of its endpoint until the next reset() (e.g. a bad reply). */
  public void override(String method, Endpoint e) {
    synchronized (lock) { endpoints.put(method, e); }
  }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  private void load() throws IOException {
    store = Store.load(seed);
    endpoints.clear();
    LoginEndpoints.register(endpoints, store);
    OfficeEndpoints.register(endpoints, store);
    DashboardEndpoints.register(endpoints, store);
    PageEndpoints.register(endpoints, store);
    CoachEndpoints.register(endpoints, store);
    ScheduleEndpoints.register(endpoints, store);
  }

  private static String setting(String xml, String name) {
    Matcher m = Pattern.compile("<string\\s+name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</string>").matcher(xml);
    if (!m.find()) throw new IllegalStateException("settings.xml has no string " + name);
    return m.group(1).trim();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      boolean rcm = path.startsWith("/rcm/");
      String method = rcm || path.startsWith("/api/") ? path.substring(5) : "";
      Endpoint endpoint = null;
      if (!method.isEmpty() && !method.contains("/") && rcm == DashboardEndpoints.RCM.contains(method)) {
        synchronized (lock) { endpoint = endpoints.get(method); }
      }
      // (fetched again under the lock below, so a reset() in between is honoured)
      if (endpoint == null) {
        send(ex, 404, "{\"Message\":\"Not found\"}");
        return;
      }
      if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
        send(ex, 405, "{\"Message\":\"Use POST\"}");
        return;
      }
      String encrypted = formField(readAll(ex.getRequestBody()), "request");
      JsonObject req;
      try {
        JsonElement e = JsonParser.parseString(decrypt(encrypted, rcm ? rcmKey : key, rcm ? rcmIv : iv));
        req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
      } catch (Exception e) {
        send(ex, 400, "{\"Message\":\"Bad request\"}");
        return;
      }
      Object reply;
      synchronized (lock) {
        if (!rcm && tooOld(req)) {
          // the app checks AppStop "1" only (WebService) and then goes to the update screen
          Map<String, Object> stop = Replies.fail("A new version of the app is available. Please update the app.");
          stop.put("AppStop", "1");
          reply = stop;
        } else {
          reply = endpoints.get(method).handle(req);
        }
      }
      JsonObject out = new JsonObject();
      out.addProperty("response", encrypt(gson.toJson(reply), rcm ? rcmKey : key, rcm ? rcmIv : iv));
      send(ex, 200, out.toString());
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, "{\"Message\":\"Server error\"}");
    }
  }

  /** AppStop rule: the request carries an appversion lower than the store's minAppVersion. */
  private boolean tooOld(JsonObject req) {
    String v = Replies.str(req, "appversion");
    if (v.isEmpty()) return false;
    try { return Long.parseLong(v) < store.minAppVersion; } catch (NumberFormatException e) { return false; }
  }

  private static void send(HttpExchange ex, int code, String body) throws IOException {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, b.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(b); }
  }

  private static String readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  private static String formField(String body, String name) throws IOException {
    for (String pair : body.split("&")) {
      int i = pair.indexOf('=');
      String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
      if (k.equals(name)) return i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
    }
    return "";
  }

  static String encrypt(String text, String key, String iv) throws Exception {
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
        new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
    return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
  }

  static String decrypt(String base64, String key, String iv) throws Exception {
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
        new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
    return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
  }

  /** Starts the server on the project in the current directory (or the directory given) and keeps running. */
  public static void main(String[] a) throws Exception {
    StandInServer s = start(Paths.get(a.length > 0 ? a[0] : "."));
    System.out.println("Stand-in server running for " + Paths.get(a.length > 0 ? a[0] : ".").toAbsolutePath().normalize()
        + " (Ctrl+C to stop)");
    Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    Thread.currentThread().join();
  }
}
