// Stand-in for the app's server (not the real one): new sellers (DS without any appointment), activating and
// scheduling them, the office / sub office schedule lists (due, overdue, pending, planned, done, cancelled) and
// editing a scheduled appointment. The lists follow the Store rules (dsOf, newDs, isDue, isOverdue, isPlanned ...)
// that the home-banner counts use too, so counts and lists agree. Helpers here are shared with CoachEndpoints.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScheduleEndpoints {
  private ScheduleEndpoints() {}

  public static final String TO_BE_SCHEDULED = "TO_BE_SCHEDULED", SCHEDULED = "SCHEDULED", DONE = "DONE", CANCELLED = "CANCELLED";

  static void register(Map<String, Endpoint> m, Store s) {
    m.put("executeToGetNewDSList", req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      String[] act = firstActivity(s, null);
      List<Object> rows = new ArrayList<>();
      for (Store.Distributor d : s.newDs(officeid)) rows.add(newDsRow(s, d, act));
      return Replies.ok("Success", Replies.data("NewDSList", rows));
    });

    m.put("executeToGetCoachDSList", req -> {
      // officeid carries the signed-in coach's id (sp_user_Id)
      Store.Coach c = s.coach(id(req, "officeid"));
      if (c == null) return Replies.fail("Coach not found.");
      String[] act = firstActivity(s, c);
      List<Object> rows = new ArrayList<>();
      for (Store.Distributor d : s.newDs(c.officeid)) rows.add(newDsRow(s, d, act));
      return Replies.ok("Success", Replies.data("NewDSList", rows, "ActivityList", activityList(s, c.activityids)));
    });

    m.put("executeToActiveDsActivitySchedule", req -> {
      long officeid = id(req, "officeid"), distno = id(req, "distno"), coachid = id(req, "coachid");
      String activityid = Replies.str(req, "next_activityid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      if (s.distributor(distno) == null) return Replies.fail("Direct seller not found.");
      if (s.activity(activityid) == null) return Replies.fail("Please select a valid activity.");
      if (coachid != 0 && s.coach(coachid) == null) return Replies.fail("Coach not found.");
      for (Store.Appointment a : s.appointments)
        if (a.distno == distno && (TO_BE_SCHEDULED.equals(a.status) || SCHEDULED.equals(a.status)))
          return Replies.fail("An activity is already planned for this direct seller.");
      String[] dt = parseDateTime(Replies.str(req, "meeting_date"));
      if (dt == null) return Replies.fail("Please select a valid date and time.");
      Store.Appointment a = new Store.Appointment();
      a.id = s.nextId();
      a.officeid = owningOffice(s, officeid, distno);
      a.distno = distno;
      a.activityid = activityid;
      a.coachid = coachid;
      a.meeting_date = dt[0];
      a.meeting_time = dt[1];
      a.status = coachid == 0 ? TO_BE_SCHEDULED : SCHEDULED;
      s.appointments.add(a);
      return Replies.ok(coachid == 0 ? "Activity added for planning successfully." : "Activity scheduled successfully.", null);
    });

    m.put("executeToGetPlanningForNextActivityList", req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      return Replies.ok("Success", Replies.data("PlanningNextActivityList", planningRows(s, toBeScheduled(s, officeid), false)));
    });

    m.put("executeToGetCoachPlanningNextActivityList", req -> {
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null) return Replies.fail("Coach not found.");
      // this screen parses meeting_date as MM/dd/yyyy
      return Replies.ok("Success", Replies.data("PlanningNextActivityList", planningRows(s, sorted(s.toBeScheduledForCoach(c.coachid)), true)));
    });

    m.put("executeToScheduleDSAppointment", req -> {
      long officeid = id(req, "officeid"), distno = id(req, "distno"), coachid = id(req, "coachid");
      String activityid = Replies.str(req, "activityid");
      if (s.distributor(distno) == null) return Replies.fail("Direct seller not found.");
      if (s.activity(activityid) == null) return Replies.fail("Please select a valid activity.");
      if (s.coach(coachid) == null) return Replies.fail("Please select a valid coach.");
      String[] dt = parseDateTime(Replies.str(req, "meeting_date"));
      if (dt == null) return Replies.fail("Please select a valid date and time.");
      // the entry being planned: same activity to-be-scheduled, then same activity cancelled (re-booking), then any
      // cancelled one (re-booked with another activity), then any to-be-scheduled one; else a new one
      Store.Appointment a = find(s, distno, activityid, TO_BE_SCHEDULED);
      if (a == null) a = find(s, distno, activityid, CANCELLED);
      if (a == null) a = find(s, distno, null, CANCELLED);
      if (a == null) a = find(s, distno, null, TO_BE_SCHEDULED);
      if (a == null) {
        if (s.office(officeid) == null) return Replies.fail("Office not found.");
        a = new Store.Appointment();
        a.id = s.nextId();
        a.officeid = owningOffice(s, officeid, distno);
        a.distno = distno;
        s.appointments.add(a);
      }
      a.activityid = activityid;
      a.coachid = coachid;
      a.meeting_date = dt[0];
      a.meeting_time = dt[1];
      a.status = SCHEDULED;
      a.activity_date_done = null;
      a.cancel_by = 0;
      a.remark = null;
      return Replies.ok("Appointment scheduled successfully.", null);
    });

    m.put("executeToGetSubOfficeDueScheduleList", req -> scheduleReply(s, id(req, "officeid"), "due", "Success"));
    m.put("executeToGetSubOfficeOverDueScheduleList", req -> scheduleReply(s, id(req, "officeid"), "overdue", "Success"));
    m.put("executeToGetSubOfficePendingScheduleList", req -> scheduleReply(s, id(req, "officeid"), "pending", "Success"));

    m.put("executeToGetPlannedActivityList", req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      return Replies.ok("Success", Replies.data("PlannedActivityList", plannedDoneRows(s, planned(s, officeid))));
    });

    m.put("executeToGetDoneActivityList", req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      List<Store.Appointment> list = done(s, officeid);
      list.sort(Comparator.comparing((Store.Appointment a) -> nz(a.activity_date_done)).reversed());
      return Replies.ok("Success", Replies.data("DoneActivityList", plannedDoneRows(s, list)));
    });

    m.put("executeToGetOfficeCancelScheduleList", req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      List<Store.Appointment> list = inScope(s, officeid, CANCELLED);
      list.sort(Comparator.comparing((Store.Appointment a) -> nz(a.activity_date_done)).reversed());
      List<Object> rows = new ArrayList<>();
      for (Store.Appointment a : list) {
        Store.Distributor d = s.distributor(a.distno);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("activity_date_done", Store.dmy(a.activity_date_done));
        r.put("activity_name", activityName(s, a.activityid));
        r.put("activityid", nz(a.activityid));
        r.put("cancel_by", cancelByName(s, a.cancel_by));
        r.put("Coach_name", coachName(s, a.coachid));
        r.put("distname", d == null ? "" : nz(d.distname));
        r.put("mobile1", d == null ? "" : nz(d.mobile1));
        r.put("distno", a.distno);
        r.put("coachid", a.coachid);
        r.put("meeting_date", Store.dmy(a.meeting_date));
        r.put("leader_no", leaderNo(s, a.officeid));
        rows.add(r);
      }
      return Replies.ok("Success", Replies.data("CancelActivityScheduleList", rows));
    });

    m.put("executeToGetDSActivityList", req -> {
      long distno = id(req, "distno");
      if (s.distributor(distno) == null) return Replies.fail("Direct seller not found.");
      return Replies.ok("Success", Replies.data("ActivityList", dsActivities(s, distno)));
    });

    m.put("executeToEditScheduleAppointment", req -> {
      long officeid = id(req, "officeid"), distno = id(req, "distno"), coachid = id(req, "coachid");
      long oldOffice = id(req, "old_officeid"), oldCoach = id(req, "old_coachid");
      String activityid = Replies.str(req, "activityid"), oldActivity = Replies.str(req, "old_activityid");
      String[] old = parseDateTime(Replies.str(req, "old_meeting_date"));
      if (s.activity(activityid) == null) return Replies.fail("Please select a valid activity.");
      if (s.coach(coachid) == null) return Replies.fail("Please select a valid coach.");
      String[] dt = parseDateTime(Replies.str(req, "meeting_date"));
      if (dt == null) return Replies.fail("Please select a valid date and time.");
      // the appointment is named by its old values; the old date and time pick among equal ones
      List<Store.Appointment> cands = new ArrayList<>();
      for (Store.Appointment a : s.appointments)
        if (SCHEDULED.equals(a.status) && a.distno == distno && a.coachid == oldCoach && oldActivity.equals(a.activityid)) cands.add(a);
      Store.Appointment hit = null;
      int best = -1;
      for (Store.Appointment a : cands) {
        int score = (a.officeid == oldOffice ? 4 : 0) + (old != null && old[0].equals(a.meeting_date) ? 2 : 0)
            + (old != null && old[1].equals(a.meeting_time) ? 1 : 0);
        if (score > best) { best = score; hit = a; }
      }
      if (hit == null) return Replies.fail("Appointment not found.");
      // the screen the edit came from: an appointment that was already past is on the overdue screen
      boolean fromOverdue = hit.meeting_date != null && hit.meeting_date.compareTo(s.today()) < 0;
      hit.activityid = activityid;
      hit.coachid = coachid;
      hit.meeting_date = dt[0];
      hit.meeting_time = dt[1];
      if (s.office(officeid) == null) officeid = hit.officeid;
      return scheduleReply(s, officeid, fromOverdue ? "overdue" : "due", "Appointment updated successfully.");
    });
  }

  // ---------------------------------------------------------------- list rules (the counts use the same Store rules)

  /** Appointments of the office scope with that status, by meeting date and time. */
  static List<Store.Appointment> inScope(Store s, long officeid, String status) {
    return sorted(s.appointmentsIn(officeid, status));
  }

  static List<Store.Appointment> due(Store s, long officeid) {
    List<Store.Appointment> out = new ArrayList<>();
    for (Store.Appointment a : inScope(s, officeid, SCHEDULED)) if (s.isDue(a)) out.add(a);
    return out;
  }

  static List<Store.Appointment> overdue(Store s, long officeid) {
    List<Store.Appointment> out = new ArrayList<>();
    for (Store.Appointment a : inScope(s, officeid, SCHEDULED)) if (s.isOverdue(a)) out.add(a);
    return out;
  }

  static List<Store.Appointment> planned(Store s, long officeid) {
    List<Store.Appointment> out = new ArrayList<>();
    for (Store.Appointment a : inScope(s, officeid, SCHEDULED)) if (s.isPlanned(a)) out.add(a);
    return out;
  }

  static List<Store.Appointment> toBeScheduled(Store s, long officeid) { return inScope(s, officeid, TO_BE_SCHEDULED); }

  static List<Store.Appointment> done(Store s, long officeid) { return inScope(s, officeid, DONE); }

  /** Status as the app shows it (the performance screen checks for "Cancel"). */
  public static String statusText(Store.Appointment a) {
    if (DONE.equals(a.status)) return "Done";
    if (CANCELLED.equals(a.status)) return "Cancel";
    if (SCHEDULED.equals(a.status)) return "Scheduled";
    return "To Be Scheduled";
  }

  /** Name of who cancelled: cancel_by is the canceller's sp_user_Id, an office / sub office id or a coach id. */
  public static String cancelByName(Store s, long id) {
    Store.Office o = s.office(id);
    if (o != null) return nz(o.leader_name);
    return coachName(s, id);
  }

  /** yyyy-MM-dd -> MM/dd/yyyy ("01/01/1900" for none). */
  public static String fmtUS(String iso) {
    if (iso == null || iso.length() < 10) return "01/01/1900";
    return iso.substring(5, 7) + "/" + iso.substring(8, 10) + "/" + iso.substring(0, 4);
  }

  // ---------------------------------------------------------------- helpers shared with CoachEndpoints

  static long id(JsonObject req, String k) {
    String v = Replies.str(req, k);
    try { return Long.parseLong(v); } catch (NumberFormatException e) {
      try { return (long) Double.parseDouble(v); } catch (NumberFormatException e2) { return 0; }
    }
  }

  static String nz(String v) { return v == null ? "" : v; }

  static String activityName(Store s, String activityid) {
    Store.Activity a = s.activity(activityid);
    return a == null ? "" : nz(a.activity_name);
  }

  /** ActivityList rows for the given ids, in catalog order. */
  static List<Object> activityList(Store s, List<String> ids) {
    List<Object> out = new ArrayList<>();
    for (Store.Activity a : s.activities) if (ids == null || ids.contains(a.activityid)) out.add(activityRow(a));
    return out;
  }

  static Map<String, Object> activityRow(Store.Activity a) {
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("activityid", nz(a.activityid));
    r.put("activity_name", nz(a.activity_name));
    return r;
  }

  /** Activities a DS can (still) be scheduled for: the catalog without the ones the DS has done. */
  static List<Object> dsActivities(Store s, long distno) {
    List<String> ids = new ArrayList<>();
    for (Store.Activity x : s.activities) {
      boolean doneIt = false;
      for (Store.Appointment a : s.appointments)
        if (a.distno == distno && DONE.equals(a.status) && x.activityid.equals(a.activityid)) doneIt = true;
      if (!doneIt) ids.add(x.activityid);
    }
    return activityList(s, ids);
  }

  static String coachName(Store s, long coachid) {
    Store.Coach c = s.coach(coachid);
    Store.Distributor d = c == null ? null : s.distributor(c.distno);
    return d == null ? "" : nz(d.distname);
  }

  static String coachMobile(Store s, long coachid) {
    Store.Coach c = s.coach(coachid);
    Store.Distributor d = c == null ? null : s.distributor(c.distno);
    return d == null ? "" : nz(d.mobile1);
  }

  static String leaderNo(Store s, long officeid) {
    Store.Office o = s.office(officeid);
    return o == null ? "" : String.valueOf(o.leader_no);
  }

  /**
   * Parses the dates the app sends: "M/d/yyyy hh:mm a" (month first, unpadded or padded, am/pm in any case),
   * "MM/dd/yyyy", or yyyy-MM-dd. Returns {yyyy-MM-dd, HH:mm:ss} (time "00:00:00" when absent) or null.
   */
  static String[] parseDateTime(String v) {
    if (v == null) return null;
    v = v.trim();
    Matcher m = Pattern.compile("^(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*([AaPp])?\\.?[Mm]?\\.?)?$").matcher(v);
    Matcher iso = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?$").matcher(v);
    int y, mo, d, h = 0, mi = 0, se = 0;
    String ampm = null;
    if (m.matches()) {
      mo = Integer.parseInt(m.group(1)); d = Integer.parseInt(m.group(2)); y = Integer.parseInt(m.group(3));
      if (m.group(4) != null) { h = Integer.parseInt(m.group(4)); mi = Integer.parseInt(m.group(5)); }
      if (m.group(6) != null) se = Integer.parseInt(m.group(6));
      ampm = m.group(7);
    } else if (iso.matches()) {
      y = Integer.parseInt(iso.group(1)); mo = Integer.parseInt(iso.group(2)); d = Integer.parseInt(iso.group(3));
      if (iso.group(4) != null) { h = Integer.parseInt(iso.group(4)); mi = Integer.parseInt(iso.group(5)); }
      if (iso.group(6) != null) se = Integer.parseInt(iso.group(6));
    } else {
      return null;
    }
    if (ampm != null) {
      boolean pm = ampm.equalsIgnoreCase("p");
      if (h == 12) h = pm ? 12 : 0; else if (pm) h += 12;
    }
    try {
      LocalDate date = LocalDate.of(y, mo, d);
      if (h > 23 || mi > 59 || se > 59) return null;
      return new String[] {date.format(Store.ISO), String.format("%02d:%02d:%02d", h, mi, se)};
    } catch (RuntimeException e) {
      return null;
    }
  }

  // ---------------------------------------------------------------- private

  static List<Store.Appointment> sorted(List<Store.Appointment> list) {
    list.sort(Comparator.comparing((Store.Appointment a) -> nz(a.meeting_date)).thenComparing(a -> nz(a.meeting_time)));
    return list;
  }

  /** Suggested first activity of a new DS: the first catalog activity (for a coach: the first of his strengths). */
  private static String[] firstActivity(Store s, Store.Coach c) {
    for (Store.Activity a : s.activities)
      if (c == null || c.activityids.contains(a.activityid)) return new String[] {a.activityid, nz(a.activity_name)};
    return new String[] {"0", ""};
  }

  private static Map<String, Object> newDsRow(Store s, Store.Distributor d, String[] act) {
    Store.Distributor p = s.distributor(d.proposer);
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("distno", d.distno);
    r.put("distname", nz(d.distname));
    r.put("state", nz(d.state));
    r.put("district", nz(d.district));
    r.put("city", nz(d.city));
    r.put("mobile1", nz(d.mobile1));
    r.put("proposer", d.proposer);
    r.put("propser_name", p == null ? "" : nz(p.distname));
    r.put("propser_mobile", p == null ? "" : nz(p.mobile1));
    long aid;
    try { aid = Long.parseLong(act[0]); } catch (NumberFormatException e) { aid = 0; }
    r.put("activityid", aid);
    r.put("activity_name", act[1]);
    r.put("status", "New");
    return r;
  }

  /** The appointment's owning office: for an office, the sub office whose people include the DS, else the office itself. */
  private static long owningOffice(Store s, long officeid, long distno) {
    Store.Office o = s.office(officeid);
    if (o == null || o.parentid != 0) return officeid;
    for (Store.Office x : s.offices)
      if (x.parentid == officeid && x.status == 1)
        for (Store.Distributor d : s.dsOf(x.officeid)) if (d.distno == distno) return x.officeid;
    return officeid;
  }

  /** The DS's entry with that status (and activity, if given); the latest cancelled one when there are several. */
  private static Store.Appointment find(Store s, long distno, String activityid, String status) {
    Store.Appointment hit = null;
    for (Store.Appointment a : s.appointments)
      if (a.distno == distno && status.equals(a.status) && (activityid == null || activityid.equals(a.activityid))
          && (hit == null || nz(a.activity_date_done).compareTo(nz(hit.activity_date_done)) >= 0)) hit = a;
    return hit;
  }

  private static List<Object> planningRows(Store s, List<Store.Appointment> list, boolean monthFirst) {
    List<Object> rows = new ArrayList<>();
    for (Store.Appointment a : list) {
      Store.Distributor d = s.distributor(a.distno);
      Map<String, Object> r = new LinkedHashMap<>();
      r.put("activity_name", activityName(s, a.activityid));
      r.put("activityid", nz(a.activityid));
      r.put("distname", d == null ? "" : nz(d.distname));
      r.put("district", d == null ? "" : nz(d.district));
      r.put("distno", a.distno);
      r.put("leader_no", leaderNo(s, a.officeid));
      r.put("meeting_date", monthFirst ? fmtUS(a.meeting_date) : Store.dmy(a.meeting_date));
      r.put("meeting_time", nz(a.meeting_time));
      r.put("mobile1", d == null ? "" : nz(d.mobile1));
      r.put("state", d == null ? "" : nz(d.state));
      rows.add(r);
    }
    return rows;
  }

  private static List<Object> plannedDoneRows(Store s, List<Store.Appointment> list) {
    List<Object> rows = new ArrayList<>();
    for (Store.Appointment a : list) {
      Store.Distributor d = s.distributor(a.distno);
      Map<String, Object> r = new LinkedHashMap<>();
      r.put("activity_date_done", Store.dmy(a.activity_date_done));
      r.put("activity_name", activityName(s, a.activityid));
      r.put("coach_mobile", coachMobile(s, a.coachid));
      r.put("coach_name", coachName(s, a.coachid));
      r.put("distname", d == null ? "" : nz(d.distname));
      r.put("Distno", a.distno);
      r.put("meeting_date", Store.dmy(a.meeting_date));
      rows.add(r);
    }
    return rows;
  }

  /** ScheduleList reply (due / overdue / pending = every scheduled one) of an office's scope. */
  private static Object scheduleReply(Store s, long officeid, String which, String message) {
    if (s.office(officeid) == null) return Replies.fail("Office not found.");
    List<Store.Appointment> list = which.equals("due") ? due(s, officeid) : which.equals("overdue") ? overdue(s, officeid) : inScope(s, officeid, SCHEDULED);
    List<Object> rows = new ArrayList<>();
    for (Store.Appointment a : list) {
      Store.Distributor d = s.distributor(a.distno);
      Map<String, Object> r = new LinkedHashMap<>();
      r.put("activity_name", activityName(s, a.activityid));
      r.put("activityid", id(a.activityid));
      r.put("coach_mobile", coachMobile(s, a.coachid));
      r.put("coach_name", coachName(s, a.coachid));
      r.put("coachid", a.coachid);
      r.put("distname", d == null ? "" : nz(d.distname));
      r.put("distno", a.distno);
      r.put("meeting_date", Store.dmy(a.meeting_date));
      r.put("meeting_time", nz(a.meeting_time));
      r.put("officeid", a.officeid);
      r.put("leader_no", leaderNo(s, a.officeid));
      rows.add(r);
    }
    return Replies.ok(message, Replies.data("ScheduleList", rows));
  }

  private static long id(String v) {
    try { return Long.parseLong(v); } catch (RuntimeException e) { return 0; }
  }
}
