// Stand-in for the app's server (not the real one): builds the top-level reply objects
// {"Status","Message","Data"} and reads request fields.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Replies {
  private Replies() {}

  /** Status "1" with the given Data. */
  public static Map<String, Object> ok(String message, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("Status", "1");
    m.put("Message", message);
    if (data != null) m.put("Data", data);
    return m;
  }

  /** Status "0", a human message and no Data. */
  public static Map<String, Object> fail(String message) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("Status", "0");
    m.put("Message", message);
    return m;
  }

  /** A Data map built from alternating key, value pairs. */
  public static Map<String, Object> data(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  /** A request field as text ("" when missing or null). */
  public static String str(JsonObject req, String k) {
    JsonElement e = req == null ? null : req.get(k);
    return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
  }
}
