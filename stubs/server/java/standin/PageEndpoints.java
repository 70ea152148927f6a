// Stand-in for the app's server (not the real one): the dynamic utility pages (About Us, Contact Us, FAQ, Terms)
// in Hindi (hindi = 1) and English (hindi = 2), as stored in the Store.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.ScheduleEndpoints.nz;

public final class PageEndpoints {
  private PageEndpoints() {}

  static void register(Map<String, Endpoint> m, Store s) {
    // loginuserid / distno identify the caller; every signed-in user sees the same pages.
    m.put("executeToGetDynamicPageList", req -> {
      List<Object> rows = new ArrayList<>();
      for (Store.Page p : s.pages) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", p.id);
        r.put("hindi", p.hindi);
        r.put("title", nz(p.title));
        r.put("description", nz(p.description));
        rows.add(r);
      }
      if (rows.isEmpty()) return Replies.fail("No pages found.");
      return Replies.ok("Success", Replies.data("DynamicPageList", rows));
    });
  }
}
