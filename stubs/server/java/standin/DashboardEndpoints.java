// Stand-in for the app's server (not the real one): the home dashboard (banners + the counts of the signed-in
// office / sub office / coach, computed with the same Store rules as the list endpoints) and the two calls of the
// separate "rcm business" service (/rcm/): direct down-line sellers of a leader, and the leader dashboard summary
// tiles of a down-line seller's team with the sellers behind each tile's filter key.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.ScheduleEndpoints.id;
import static standin.ScheduleEndpoints.nz;

public final class DashboardEndpoints {
  private DashboardEndpoints() {}

  /** The methods served under /rcm/ (with the rcm keys); every other method is under /api/. */
  static final List<String> RCM = Arrays.asList("GetDownLineDirectSellerListForLeaderDashboard", "GetLeaderDashboadData");

  static void register(Map<String, Endpoint> m, Store s) {
    // Exactly one of officeid (type 1), subofficeid (type 2), coachid (type 3).
    m.put("executeToGetHomeBanner", req -> {
      Map<String, Object> count;
      if (req.has("coachid")) {
        Store.Coach c = s.coach(id(req, "coachid"));
        if (c == null) return Replies.fail("Coach not found.");
        count = coachCounts(s, c);
      } else {
        long officeid = req.has("officeid") ? id(req, "officeid") : id(req, "subofficeid");
        if (s.office(officeid) == null) return Replies.fail("Office not found.");
        count = officeCounts(s, officeid);
      }
      List<Object> banners = new ArrayList<>();
      for (Store.Banner b : s.banners) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", b.id);
        r.put("banner_title", nz(b.banner_title));
        r.put("url", nz(b.url));
        banners.add(r);
      }
      return Replies.ok("Success", Replies.data("HomeBannerList", banners, "CountList", OfficeEndpoints.one(count)));
    });

    // rcm: direct sellers of the leader (down_userid, else distno), who must be distno or in distno's downline.
    m.put("GetDownLineDirectSellerListForLeaderDashboard", req -> {
      long leader = id(req, "distno"), down = id(req, "down_userid");
      if (down == 0) down = leader;
      Map<String, Object> r = new LinkedHashMap<>();
      if (s.distributor(down) == null || (down != leader && !s.inDownline(leader, down))) {
        r.put("Message", "A.B. No. " + down + " is not in your downline.");
        r.put("DownDist", new ArrayList<>());
        return r;
      }
      List<Object> rows = new ArrayList<>();
      for (Store.Distributor d : s.distributors) {
        if (d.sponsor != down || d.distno == down) continue;
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("Distno", d.distno);
        x.put("Distname", nz(d.distname));
        rows.add(x);
      }
      r.put("Message", "");
      r.put("DownDist", rows);
      return r;
    });

    // rcm: without panno -> summary tiles over down_userid's team (him and his whole downline); with panno -> the
    // sellers of that tile's filter key, "seller:rule", over the team of the seller it names.
    m.put("GetLeaderDashboadData", req -> {
      long leader = id(req, "distno"), down = id(req, "down_userid");
      if (down == 0) down = leader;
      String key = Replies.str(req, "panno");
      int colon = key.indexOf(':');
      if (colon > 0) {
        down = Long.parseLong(key.substring(0, colon));
        key = key.substring(colon + 1);
      }
      Map<String, Object> r = new LinkedHashMap<>();
      Store.Distributor top = s.distributor(down);
      if (top == null || (down != leader && !s.inDownline(leader, down))) {
        r.put("Message", "A.B. No. " + down + " is not in your downline.");
        r.put(key.isEmpty() ? "Summary" : "FilteredData", new ArrayList<>());
        return r;
      }
      List<Store.Distributor> team = new ArrayList<>();
      team.add(top);
      team.addAll(s.downline(down));
      if (key.isEmpty()) {
        r.put("Message", "");
        r.put("Summary", summary(s, down, team));
        return r;
      }
      if (!filterKeys(s).contains(key)) {
        r.put("Message", "Unknown report: " + key);
        r.put("FilteredData", new ArrayList<>());
        return r;
      }
      List<Object> rows = new ArrayList<>();
      for (Store.Distributor d : team) {
        if (!matches(s, down, d, key)) continue;
        Store.Distributor p = s.distributor(d.proposer);
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("IdNo", d.distno);
        x.put("Name", nz(d.distname));
        x.put("MobileNo", nz(d.mobile1));
        x.put("City", nz(d.city));
        x.put("State", nz(d.state));
        x.put("ProposerName", p == null ? "" : nz(p.distname));
        x.put("ProposerMobile", p == null ? "" : nz(p.mobile1));
        rows.add(x);
      }
      r.put("Message", rows.isEmpty() ? "No sellers found for this report." : "");
      r.put("FilteredData", rows);
      return r;
    });
  }

  /** CountList row of an office or sub office (same rules as the list endpoints). */
  static Map<String, Object> officeCounts(Store s, long officeid) {
    Store.Office o = s.office(officeid);
    long due = 0, overdue = 0, planned = 0;
    for (Store.Appointment a : s.appointmentsIn(officeid, null)) {
      if (s.isDue(a)) due++;
      if (s.isOverdue(a)) overdue++;
      if (s.isPlanned(a)) planned++;
    }
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("blankds", s.newDs(officeid).size());
    c.put("totalds", s.dsOf(officeid).size());
    c.put("suboffice", o.parentid == 0 ? s.subOffices(officeid).size() : 0);
    c.put("coach", s.coachesIn(officeid).size());
    c.put("Planned_activity", planned);
    c.put("over_due_activity", overdue);
    c.put("to_be_schedule", s.appointmentsIn(officeid, "TO_BE_SCHEDULED").size());
    c.put("due_activity", due);
    c.put("done_activity", s.appointmentsIn(officeid, "DONE").size());
    return c;
  }

  /** CountList row of a coach. */
  static Map<String, Object> coachCounts(Store s, Store.Coach coach) {
    long due = 0, overdue = 0, planned = 0;
    for (Store.Appointment a : s.coachAppointments(coach.coachid, null)) {
      if (s.isDue(a)) due++;
      if (s.isOverdue(a)) overdue++;
      if (s.isPlanned(a)) planned++;
    }
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("blankds", s.newDs(coach.officeid).size());
    c.put("totalds", s.dsOf(coach.officeid).size());
    c.put("suboffice", 0);
    c.put("coach", 0);
    c.put("Planned_activity", planned);
    c.put("over_due_activity", overdue);
    c.put("to_be_schedule", s.toBeScheduledForCoach(coach.coachid).size());
    c.put("due_activity", due);
    c.put("done_activity", s.coachAppointments(coach.coachid, "DONE").size());
    return c;
  }

  // ---- rcm summary rules: each tile counts the team members that match its rule ----

  /** Rules: ALL, one per seller status (Distributor.panno, e.g. ACTIVE / INACTIVE), BV_MONTH, NO_BV_MONTH, DIRECT, COACH. */
  static List<String> filterKeys(Store s) {
    List<String> keys = new ArrayList<>();
    keys.add("ALL");
    keys.addAll(statuses(s));
    keys.add("BV_MONTH");
    keys.add("NO_BV_MONTH");
    keys.add("DIRECT");
    keys.add("COACH");
    return keys;
  }

  static TreeSet<String> statuses(Store s) {
    TreeSet<String> set = new TreeSet<>();
    for (Store.Distributor d : s.distributors) if (d.panno != null && !d.panno.isEmpty()) set.add(d.panno);
    return set;
  }

  static boolean matches(Store s, long down, Store.Distributor d, String key) {
    switch (key) {
      case "ALL": return true;
      case "BV_MONTH": return monthBv(d) > 0;
      case "NO_BV_MONTH": return monthBv(d) == 0;
      case "DIRECT": return d.sponsor == down && d.distno != down;
      case "COACH":
        for (Store.Coach c : s.coaches) if (c.distno == d.distno) return true;
        return false;
      default: return key.equals(d.panno);
    }
  }

  /** Repurchase BV of the current month. */
  static long monthBv(Store.Distributor d) {
    LocalDate now = LocalDate.now();
    long v = 0;
    for (Store.Bv b : d.bv) if (b.s_year == now.getYear() && b.mcode == now.getMonthValue()) v += b.repur;
    return v;
  }

  static List<Object> summary(Store s, long down, List<Store.Distributor> team) {
    List<Object> groups = new ArrayList<>();
    List<Object> sellers = new ArrayList<>();
    sellers.add(tile(s, down, team, "Total Sellers", "ALL"));
    for (String st : statuses(s)) sellers.add(tile(s, down, team, title(st) + " Sellers", st));
    groups.add(group("Sellers", sellers));
    LocalDate now = LocalDate.now();
    List<Object> business = new ArrayList<>();
    business.add(tile(s, down, team, "With BV", "BV_MONTH"));
    business.add(tile(s, down, team, "Without BV", "NO_BV_MONTH"));
    groups.add(group("Business " + Store.monthName(now.getMonthValue()) + " " + now.getYear(), business));
    List<Object> teamTiles = new ArrayList<>();
    teamTiles.add(tile(s, down, team, "Direct Sellers", "DIRECT"));
    teamTiles.add(tile(s, down, team, "Coaches", "COACH"));
    groups.add(group("Team", teamTiles));
    return groups;
  }

  static Map<String, Object> tile(Store s, long down, List<Store.Distributor> team, String name, String key) {
    long n = 0;
    for (Store.Distributor d : team) if (matches(s, down, d, key)) n++;
    Map<String, Object> t = new LinkedHashMap<>();
    t.put("Name", name);
    t.put("Count", n);
    t.put("Filter", down + ":" + key);
    return t;
  }

  static Map<String, Object> group(String name, List<Object> tiles) {
    Map<String, Object> g = new LinkedHashMap<>();
    g.put("Name", name);
    g.put("Data", tiles);
    return g;
  }

  static String title(String v) {
    return v.isEmpty() ? v : v.substring(0, 1).toUpperCase() + v.substring(1).toLowerCase();
  }
}
