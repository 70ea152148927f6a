// Stand-in for the app's server (not the real one): coaches (list, register, edit, delete, move), the activity
// catalogue, coach pickers and calendars, coach schedule reports, completing / cancelling an activity, coach
// performance and per-coach counts. Works on the Store; the lists use the same Store rules as the home-banner counts.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.ScheduleEndpoints.CANCELLED;
import static standin.ScheduleEndpoints.DONE;
import static standin.ScheduleEndpoints.SCHEDULED;
import static standin.ScheduleEndpoints.TO_BE_SCHEDULED;
import static standin.ScheduleEndpoints.id;
import static standin.ScheduleEndpoints.nz;

public final class CoachEndpoints {
  private CoachEndpoints() {}

  static void register(Map<String, Endpoint> m, Store s) {
    Endpoint coachList = req -> {
      long officeid = id(req, "officeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      return Replies.ok("Success", Replies.data("CoachList", coachRows(s, s.coachesIn(officeid))));
    };
    m.put("executeToGetOfficeCoachList", coachList);
    m.put("executeToGetSubOfficeCoachList", coachList);

    m.put("executeToGetCoachRegisteration", req -> {
      long officeid = id(req, "officeid"), leader = id(req, "leader_no"), distno = id(req, "distno");
      Store.Office o = s.office(officeid);
      if (o == null) return Replies.fail("Office not found.");
      if (leader == 0) leader = o.leader_no;
      if (s.distributor(distno) == null || !s.inDownline(leader, distno))
        return Replies.fail("Distributor " + Replies.str(req, "distno") + " is not in your downline.");
      for (Store.Coach c : s.coaches)
        if (c.distno == distno) return Replies.fail("Distributor " + distno + " is already registered as a coach.");
      List<String> acts = activityIds(s, Replies.str(req, "activityid"));
      if (acts.isEmpty()) return Replies.fail("Please select the coach's strengths.");
      String worktime = Replies.str(req, "worktime");
      if (!worktime.equals("F") && !worktime.equals("P")) return Replies.fail("Please select the coach's working time.");
      Store.Coach c = new Store.Coach();
      c.coachid = s.nextId();
      c.officeid = officeid;
      c.distno = distno;
      String password = Replies.str(req, "password");
      c.password = password.isEmpty() ? String.valueOf(distno) : password;
      c.worktime = worktime;
      c.status = Replies.str(req, "status").equals("0") ? 0 : 1;
      c.activityids = acts;
      s.coaches.add(c);
      List<Object> rows = new ArrayList<>();
      rows.add(coachRow(s, c));
      return Replies.ok("Coach registered successfully.", Replies.data("CoachList", rows));
    });

    m.put("executeToEditCoach", req -> {
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null) return Replies.fail("Coach not found.");
      List<String> acts = activityIds(s, Replies.str(req, "activityid"));
      if (acts.isEmpty()) return Replies.fail("Please select the coach's strengths.");
      c.status = Replies.str(req, "status").equals("1") ? 1 : 0;
      c.activityids = acts;
      return Replies.ok("Coach updated successfully.", null);
    });

    m.put("executeToDeleteCoach", req -> {
      long officeid = id(req, "officeid");
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null || !s.scope(officeid).contains(c.officeid)) return Replies.fail("Coach not found.");
      s.coaches.remove(c);
      // the coach's booked meetings go back to planning, without a coach
      for (Store.Appointment a : s.appointments)
        if (a.coachid == c.coachid && SCHEDULED.equals(a.status)) { a.status = TO_BE_SCHEDULED; a.coachid = 0; }
      return Replies.ok("Coach deleted successfully.", Replies.data("CoachList", coachRows(s, s.coachesIn(officeid))));
    });

    m.put("executeToMoveCoachOtherOffice", req -> {
      Store.Office o = s.office(id(req, "officeid"));
      Store.Coach c = s.coach(id(req, "coachid"));
      if (o == null) return Replies.fail("Sub office not found.");
      if (c == null) return Replies.fail("Coach not found.");
      c.officeid = o.officeid;
      return Replies.ok("Coach allotted to " + nz(o.leader_name) + " successfully.", null);
    });

    m.put("executeToGetActivityList", req -> Replies.ok("Success", Replies.data("ActivityList", ScheduleEndpoints.activityList(s, null))));

    m.put("executeToGetCoachActivityList", req -> {
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null) return Replies.fail("Coach not found.");
      return Replies.ok("Success", Replies.data("ActivityList", ScheduleEndpoints.activityList(s, c.activityids)));
    });

    m.put("executeToGetCoachListByActivityId", req -> {
      long officeid = id(req, "officeid");
      String activityid = Replies.str(req, "activityid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      List<Store.Coach> list = new ArrayList<>();
      for (Store.Coach c : s.coachesIn(officeid)) if (c.status == 1 && c.activityids.contains(activityid)) list.add(c);
      return Replies.ok("Success", Replies.data("CoachList", coachRows(s, list)));
    });

    m.put("executeToGetCoachCalendarList", req -> {
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null) return Replies.fail("Coach not found.");
      Map<String, Long> perDay = new LinkedHashMap<>();
      for (Store.Appointment a : ScheduleEndpoints.sorted(s.coachAppointments(c.coachid, SCHEDULED)))
        if (s.isPlanned(a)) perDay.merge(a.meeting_date, 1L, Long::sum);
      List<Object> rows = new ArrayList<>();
      for (Map.Entry<String, Long> e : perDay.entrySet()) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", e.getValue());
        r.put("meeting_date", Store.dmy(e.getKey()));
        rows.add(r);
      }
      return Replies.ok("Success", Replies.data("CoachCalendarList", rows));
    });

    m.put("executeToGetCoachDueActivityListReport", req -> weeklyReply(s, id(req, "coachid"), "due"));
    m.put("executeToGetCoachOverDueActivityListReport", req -> weeklyReply(s, id(req, "coachid"), "overdue"));
    m.put("executeToGetCoachScheduleReport", req -> weeklyReply(s, id(req, "coachid"), "planned"));

    m.put("executeToGetDSActivityAndProfileList", req -> {
      Store.Distributor d = s.distributor(id(req, "distno"));
      if (d == null) return Replies.fail("Direct seller not found.");
      List<Object> profile = new ArrayList<>();
      profile.add(profileRow(s, d));
      return Replies.ok("Success", Replies.data("ActivityList", ScheduleEndpoints.dsActivities(s, d.distno), "ProfileList", profile));
    });

    m.put("executeToActivitySubmitRequest", req -> {
      long coachid = id(req, "coachid"), distno = id(req, "distno");
      String activityid = Replies.str(req, "activityid");
      Store.Appointment a = scheduled(s, coachid, distno, activityid);
      if (a == null) return Replies.fail("No scheduled activity found for this direct seller.");
      String next = Replies.str(req, "next_activityid");
      String[] dt = ScheduleEndpoints.parseDateTime(Replies.str(req, "meeting_date"));
      if (!next.isEmpty() && s.activity(next) == null) return Replies.fail("Please select a valid next activity.");
      if (!next.isEmpty() && dt == null) return Replies.fail("Please select a valid date and time for the next activity.");
      a.status = DONE;
      a.activity_date_done = dateOrToday(s, Replies.str(req, "activity_date_done"));
      a.remark = Replies.str(req, "remark");
      if (!next.isEmpty()) {
        // the next activity waits in the planning list (no coach yet) with the proposed date and time
        Store.Appointment n = new Store.Appointment();
        n.id = s.nextId();
        n.officeid = a.officeid;
        n.distno = a.distno;
        n.activityid = next;
        n.coachid = 0;
        n.meeting_date = dt[0];
        n.meeting_time = dt[1];
        n.status = TO_BE_SCHEDULED;
        s.appointments.add(n);
      }
      return Replies.ok("Activity completed successfully.", null);
    });

    m.put("executeToActivityCancelRequest", req -> {
      long coachid = id(req, "coachid"), distno = id(req, "distno");
      Store.Appointment a = scheduled(s, coachid, distno, Replies.str(req, "activityid"));
      if (a == null) return Replies.fail("No scheduled activity found for this direct seller.");
      long by = id(req, "cancel_by");
      a.status = CANCELLED;
      a.activity_date_done = dateOrToday(s, Replies.str(req, "activity_date_done"));
      a.cancel_by = by != 0 ? by : a.coachid;
      a.remark = Replies.str(req, "remark");
      return Replies.ok("Activity cancelled successfully.", null);
    });

    m.put("executeToGetCoachPerformanceList", req -> {
      Store.Coach c = s.coach(id(req, "coachid"));
      if (c == null) return Replies.fail("Coach not found.");
      List<Store.Appointment> list = s.coachAppointments(c.coachid, DONE);
      list.addAll(s.coachAppointments(c.coachid, CANCELLED));
      list.sort(Comparator.comparing((Store.Appointment a) -> nz(a.activity_date_done)).reversed());
      List<Object> rows = new ArrayList<>();
      for (Store.Appointment a : list) {
        Store.Distributor d = s.distributor(a.distno);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("distno", a.distno);
        r.put("distname", d == null ? "" : nz(d.distname));
        r.put("activity_name", ScheduleEndpoints.activityName(s, a.activityid));
        r.put("activity_date_done", Store.dmy(a.activity_date_done));
        r.put("cancel_by", CANCELLED.equals(a.status) ? ScheduleEndpoints.cancelByName(s, a.cancel_by) : "");
        r.put("status", ScheduleEndpoints.statusText(a));
        rows.add(r);
      }
      return Replies.ok("Success", Replies.data("CoachPerformanceList", rows));
    });

    m.put("executeToGetSubOfficeCountCoachWiseReportList", req -> {
      long officeid = id(req, "subofficeid");
      if (s.office(officeid) == null) return Replies.fail("Office not found.");
      List<Object> rows = new ArrayList<>();
      for (Store.Coach c : s.coachesIn(officeid)) {
        long planned = 0, due = 0, overdue = 0;
        for (Store.Appointment a : s.coachAppointments(c.coachid, SCHEDULED)) {
          if (s.isPlanned(a)) planned++;
          if (s.isDue(a)) due++;
          if (s.isOverdue(a)) overdue++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("coach_name", ScheduleEndpoints.coachName(s, c.coachid));
        r.put("distno", c.distno);
        r.put("Planned_activity", planned);
        r.put("to_be_schedule", (long) s.toBeScheduledForCoach(c.coachid).size());
        r.put("over_due_activity", overdue);
        r.put("due_activity", due);
        r.put("done_activity", (long) s.coachAppointments(c.coachid, DONE).size());
        rows.add(r);
      }
      return Replies.ok("Success", Replies.data("ReportList", rows));
    });
  }

  /** CoachList rows; total = the coach's booked meetings from today on (isPlanned). */
  static List<Object> coachRows(Store s, List<Store.Coach> list) {
    List<Object> rows = new ArrayList<>();
    for (Store.Coach c : list) rows.add(coachRow(s, c));
    return rows;
  }

  static Map<String, Object> coachRow(Store s, Store.Coach c) {
    Store.Distributor d = s.distributor(c.distno);
    Store.Office o = s.office(c.officeid);
    long total = 0;
    for (Store.Appointment a : s.coachAppointments(c.coachid, SCHEDULED)) if (s.isPlanned(a)) total++;
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("total", total);
    r.put("coachid", c.coachid);
    r.put("officeid", c.officeid);
    r.put("leader_no", o == null ? 0 : o.leader_no);
    r.put("leader_name", o == null ? "" : nz(o.leader_name));
    r.put("distno", c.distno);
    r.put("distname", d == null ? "" : nz(d.distname));
    r.put("coach_name", d == null ? "" : nz(d.distname));
    r.put("mobileno", d == null ? "" : nz(d.mobile1));
    r.put("status", c.status);
    r.put("worktime", nz(c.worktime));
    r.put("ActivityList", ScheduleEndpoints.activityList(s, c.activityids));
    return r;
  }

  /** ProfileList row of a distributor (the keys the app's ProfileList reads). */
  static Map<String, Object> profileRow(Store s, Store.Distributor d) {
    Store.Distributor sp = s.distributor(d.sponsor), pr = s.distributor(d.proposer);
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("joindate", nz(d.joindate));
    r.put("distno", d.distno);
    r.put("sponsor", String.valueOf(d.sponsor));
    r.put("proposer", String.valueOf(d.proposer));
    r.put("distname", nz(d.distname));
    r.put("address", nz(d.address));
    r.put("city", nz(d.city));
    r.put("district", nz(d.district));
    r.put("state", nz(d.state));
    r.put("mobile1", nz(d.mobile1));
    r.put("email", nz(d.email));
    r.put("sponsor_name", sp == null ? "" : nz(sp.distname));
    r.put("proposer_name", pr == null ? "" : nz(pr.distname));
    return r;
  }

  /** Catalog activity ids named in "a,b" (unknown ones left out, catalog order). */
  private static List<String> activityIds(Store s, String csv) {
    List<String> given = new ArrayList<>();
    for (String x : csv.split(",")) if (!x.trim().isEmpty()) given.add(x.trim());
    List<String> out = new ArrayList<>();
    for (Store.Activity a : s.activities) if (given.contains(a.activityid)) out.add(a.activityid);
    return out;
  }

  /** The scheduled meeting a coach completes or cancels: this coach, DS and activity (else any coach's). */
  private static Store.Appointment scheduled(Store s, long coachid, long distno, String activityid) {
    Store.Appointment any = null;
    for (Store.Appointment a : s.appointments) {
      if (!SCHEDULED.equals(a.status) || a.distno != distno || !activityid.equals(a.activityid)) continue;
      if (a.coachid == coachid) return a;
      if (any == null) any = a;
    }
    return any;
  }

  private static String dateOrToday(Store s, String sent) {
    String[] dt = ScheduleEndpoints.parseDateTime(sent);
    return dt == null ? s.today() : dt[0];
  }

  /** CoachScheduleList: the coach's scheduled meetings (due = today, overdue = before today, planned = today on), one section per date. */
  private static Object weeklyReply(Store s, long coachid, String which) {
    if (s.coach(coachid) == null) return Replies.fail("Coach not found.");
    Map<String, List<Object>> byDate = new LinkedHashMap<>();
    for (Store.Appointment a : ScheduleEndpoints.sorted(s.coachAppointments(coachid, SCHEDULED))) {
      boolean in = which.equals("due") ? s.isDue(a) : which.equals("overdue") ? s.isOverdue(a) : s.isPlanned(a);
      if (!in) continue;
      Map<String, Object> r = new LinkedHashMap<>();
      r.put("distno", a.distno);
      r.put("date", Store.dmy(a.meeting_date));
      r.put("time", twelveHour(a.meeting_time));
      r.put("activity_name", ScheduleEndpoints.activityName(s, a.activityid));
      r.put("activityid", nz(a.activityid));
      r.put("officeid", a.officeid);
      byDate.computeIfAbsent(Store.dmy(a.meeting_date), k -> new ArrayList<>()).add(r);
    }
    List<Object> sections = new ArrayList<>();
    for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
      Map<String, Object> h = new LinkedHashMap<>();
      h.put("date", e.getKey());
      h.put("CoachScheduleChildList", e.getValue());
      sections.add(h);
    }
    return Replies.ok("Success", Replies.data("CoachScheduleList", sections));
  }

  /** HH:mm:ss -> hh:mm AM/PM. */
  private static String twelveHour(String t) {
    if (t == null || t.length() < 5) return nz(t);
    int h = Integer.parseInt(t.substring(0, 2));
    return String.format("%02d:%s %s", h % 12 == 0 ? 12 : h % 12, t.substring(3, 5), h < 12 ? "AM" : "PM");
  }
}
