// Stand-in for the app's server (not the real one): the in-memory data store of the stand-in server.
// It is loaded from stubs/server/seed.json; appointment days and BV months in the seed are offsets from
// today, resolved at load so due / overdue / recent rows always exist. Endpoints read and change it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Store {
  public int minAppVersion = 1;

  public static class Office { public long officeid; public long parentid; /*0 = office, else the office id of a sub office*/
      public long main_leader_no; public long leader_no; public String leader_name; public String leader_mobileno;
      public long distno; /* sub office: chosen downline distno (office: = leader_no) */ public String password;
      public int status; /*1 active 0 inactive*/ }
  public static class Distributor { public long distno; public String distname; public long sponsor; /*upline; 0 = top*/
      public long proposer; public String joindate; /*dd/MM/yyyy*/ public String mobile1, address, city, district, state, email;
      public String panno; /* rcm summary filter key group, e.g. "ACTIVE" */ public List<Bv> bv = new ArrayList<>(); }
  public static class Bv { public int s_year, mcode; public long repur, nutribv, gooddotbv, keysoulbv, haritbv; }
  public static class Activity { public String activityid; public String activity_name; }
  public static class Coach { public long coachid; public long officeid; /*owning office or sub office*/ public long distno;
      public String password; public String worktime; /*F|P*/ public int status; public List<String> activityids = new ArrayList<>(); }
  public static class Appointment { public long id; public long officeid; public long distno; public String activityid;
      public long coachid; /*0 = none*/ public String meeting_date; /*yyyy-MM-dd*/ public String meeting_time; /*HH:mm:ss*/
      public String status; /*TO_BE_SCHEDULED|SCHEDULED|DONE|CANCELLED*/ public String activity_date_done; /*yyyy-MM-dd*/
      public long cancel_by; public String remark; }
  public static class Banner { public long id; public String banner_title; public String url; }
  public static class Page { public long id; public int hindi; /*1 Hindi, 2 English*/ public String title; public String description; }

  public List<Office> offices = new ArrayList<>(); public List<Distributor> distributors = new ArrayList<>();
  public List<Activity> activities = new ArrayList<>(); public List<Coach> coaches = new ArrayList<>();
  public List<Appointment> appointments = new ArrayList<>(); public List<Banner> banners = new ArrayList<>();
  public List<Page> pages = new ArrayList<>();

  private long lastId = 1000;

  static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

  /** Reads the seed file; offsets ("meeting_day", "done_day", BV "month_offset") are resolved against today. */
  public static Store load(Path seed) throws IOException {
    JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    Gson g = new Gson();
    Store s = new Store();
    if (o.has("minAppVersion")) s.minAppVersion = o.get("minAppVersion").getAsInt();
    LocalDate today = LocalDate.now();
    for (JsonElement e : arr(o, "offices")) s.offices.add(g.fromJson(e, Office.class));
    for (JsonElement e : arr(o, "distributors")) {
      Distributor d = g.fromJson(e, Distributor.class);
      d.bv = new ArrayList<>();
      for (JsonElement b : arr(e.getAsJsonObject(), "bv")) {
        Bv bv = g.fromJson(b, Bv.class);
        JsonObject bo = b.getAsJsonObject();
        if (bo.has("month_offset")) {
          LocalDate m = today.plusMonths(bo.get("month_offset").getAsInt());
          bv.s_year = m.getYear(); bv.mcode = m.getMonthValue();
        }
        d.bv.add(bv);
      }
      s.distributors.add(d);
    }
    for (JsonElement e : arr(o, "activities")) s.activities.add(g.fromJson(e, Activity.class));
    for (JsonElement e : arr(o, "coaches")) s.coaches.add(g.fromJson(e, Coach.class));
    for (JsonElement e : arr(o, "appointments")) {
      Appointment a = g.fromJson(e, Appointment.class);
      JsonObject ao = e.getAsJsonObject();
      if (ao.has("meeting_day")) a.meeting_date = today.plusDays(ao.get("meeting_day").getAsInt()).format(ISO);
      if (ao.has("done_day")) a.activity_date_done = today.plusDays(ao.get("done_day").getAsInt()).format(ISO);
      s.appointments.add(a);
    }
    for (JsonElement e : arr(o, "banners")) s.banners.add(g.fromJson(e, Banner.class));
    for (JsonElement e : arr(o, "pages")) s.pages.add(g.fromJson(e, Page.class));
    long max = 1000;
    for (Office x : s.offices) max = Math.max(max, x.officeid);
    for (Coach x : s.coaches) max = Math.max(max, x.coachid);
    for (Appointment x : s.appointments) max = Math.max(max, x.id);
    for (Banner x : s.banners) max = Math.max(max, x.id);
    for (Page x : s.pages) max = Math.max(max, x.id);
    s.lastId = max;
    return s;
  }

  private static JsonArray arr(JsonObject o, String k) {
    return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
  }

  public static String monthName(int mcode) {
    return mcode >= 1 && mcode <= 12 ? java.time.Month.of(mcode).getDisplayName(TextStyle.FULL, Locale.ENGLISH) : "";
  }

  public Office office(long id) {
    for (Office o : offices) if (o.officeid == id) return o;
    return null;
  }

  public Distributor distributor(long distno) {
    for (Distributor d : distributors) if (d.distno == distno) return d;
    return null;
  }

  /** Everyone below the leader through sponsor links, recursively (the leader not included). */
  public List<Distributor> downline(long leader) {
    List<Distributor> out = new ArrayList<>();
    List<Long> todo = new ArrayList<>();
    todo.add(leader);
    for (int i = 0; i < todo.size(); i++) {
      for (Distributor d : distributors) {
        if (d.sponsor == todo.get(i) && d.distno != leader && !todo.contains(d.distno)) { out.add(d); todo.add(d.distno); }
      }
    }
    return out;
  }

  public boolean inDownline(long leader, long distno) {
    for (Distributor d : downline(leader)) if (d.distno == distno) return true;
    return false;
  }

  /** The office id itself plus its sub offices when it is an office. */
  public List<Long> scope(long officeid) {
    List<Long> out = new ArrayList<>();
    out.add(officeid);
    Office o = office(officeid);
    if (o != null && o.parentid == 0) for (Office x : offices) if (x.parentid == officeid) out.add(x.officeid);
    return out;
  }

  public long nextId() { return ++lastId; }

  /** Today as yyyy-MM-dd. */
  public String today() { return LocalDate.now().format(ISO); }

  // ---- count / list rules shared by every endpoint (dashboard counts must equal the list sizes) ----

  /** Appointments whose officeid is in scope(officeid) with that status (null = any). */
  public List<Appointment> appointmentsIn(long officeid, String status) {
    List<Long> sc = scope(officeid);
    List<Appointment> out = new ArrayList<>();
    for (Appointment a : appointments) if (sc.contains(a.officeid) && (status == null || status.equals(a.status))) out.add(a);
    return out;
  }

  /** Appointments of one coach with that status (null = any). */
  public List<Appointment> coachAppointments(long coachid, String status) {
    List<Appointment> out = new ArrayList<>();
    for (Appointment a : appointments) if (a.coachid == coachid && (status == null || status.equals(a.status))) out.add(a);
    return out;
  }

  /** Scheduled and meeting today. */
  public boolean isDue(Appointment a) { return "SCHEDULED".equals(a.status) && today().equals(a.meeting_date); }

  /** Scheduled and meeting before today. */
  public boolean isOverdue(Appointment a) {
    return "SCHEDULED".equals(a.status) && a.meeting_date != null && a.meeting_date.compareTo(today()) < 0;
  }

  /** Scheduled and meeting today or later (the planned list). */
  public boolean isPlanned(Appointment a) {
    return "SCHEDULED".equals(a.status) && a.meeting_date != null && a.meeting_date.compareTo(today()) >= 0;
  }

  /** The distributors an office or sub office looks after: an office = the downline of its leader_no;
   *  a sub office = its chosen distno and that distno's downline. */
  public List<Distributor> dsOf(long officeid) {
    Office o = office(officeid);
    List<Distributor> out = new ArrayList<>();
    if (o == null) return out;
    if (o.parentid != 0) { Distributor d = distributor(o.distno); if (d != null) out.add(d); out.addAll(downline(o.distno)); }
    else out.addAll(downline(o.leader_no));
    return out;
  }

  /** New DS: distributors of dsOf(officeid) with no appointment at all (any status, any office). */
  public List<Distributor> newDs(long officeid) {
    List<Distributor> out = new ArrayList<>();
    for (Distributor d : dsOf(officeid)) {
      boolean has = false;
      for (Appointment a : appointments) if (a.distno == d.distno) { has = true; break; }
      if (!has) out.add(d);
    }
    return out;
  }

  /** Coaches owned by the office / sub office, for an office also those of its sub offices. */
  public List<Coach> coachesIn(long officeid) {
    List<Long> sc = scope(officeid);
    List<Coach> out = new ArrayList<>();
    for (Coach c : coaches) if (sc.contains(c.officeid)) out.add(c);
    return out;
  }

  public Coach coach(long coachid) {
    for (Coach c : coaches) if (c.coachid == coachid) return c;
    return null;
  }

  /** Sub offices of an office (parentid = officeid), any status. */
  public List<Office> subOffices(long officeid) {
    List<Office> out = new ArrayList<>();
    for (Office o : offices) if (o.parentid == officeid && o.parentid != 0) out.add(o);
    return out;
  }

  /** To-be-scheduled entries a coach may book: TO_BE_SCHEDULED in scope(coach.officeid) with coachid 0 or this coach. */
  public List<Appointment> toBeScheduledForCoach(long coachid) {
    List<Appointment> out = new ArrayList<>();
    Coach c = coach(coachid);
    if (c == null) return out;
    for (Appointment a : appointmentsIn(c.officeid, "TO_BE_SCHEDULED")) if (a.coachid == 0 || a.coachid == coachid) out.add(a);
    return out;
  }

  public Activity activity(String activityid) {
    for (Activity a : activities) if (a.activityid.equals(activityid)) return a;
    return null;
  }

  /** yyyy-MM-dd -> dd/MM/yyyy ("01/01/1900" for no date). */
  public static String dmy(String iso) {
    if (iso == null || iso.length() < 10) return "01/01/1900";
    return iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
  }
}
