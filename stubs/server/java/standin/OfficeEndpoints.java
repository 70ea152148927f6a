// Stand-in for the app's server (not the real one): sub offices of an office leader (list, add, edit, delete) and
// the distributor look-ups behind them: downline check, direct downline list and the distributor profile with its
// last six months of BV and its activity history (built from the Store's appointments).
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.ScheduleEndpoints.id;
import static standin.ScheduleEndpoints.nz;

public final class OfficeEndpoints {
  private OfficeEndpoints() {}

  static void register(Map<String, Endpoint> m, Store s) {
    // Sub offices of the office led by leader_no (any status).
    m.put("executeToGetSubOfficeListOfficeLeaderWise", req -> {
      long leader = id(req, "leader_no");
      List<Object> rows = subOfficeRows(s, leader);
      return Replies.ok(rows.isEmpty() ? "No sub office found." : "Success", Replies.data("SubOfficeList", rows));
    });

    m.put("executeToAddSubOffice", req -> {
      long officeid = id(req, "officeid"), leader = id(req, "leader_no"), distno = id(req, "distno");
      Store.Office office = s.office(officeid);
      if (office != null && office.parentid != 0) office = s.office(office.parentid);
      if (office == null) return Replies.fail("Office not found.");
      if (distno == 0) distno = leader;
      Store.Distributor ld = s.distributor(leader), dd = s.distributor(distno);
      if (ld == null || !s.inDownline(office.leader_no, leader))
        return Replies.fail("Leader " + Replies.str(req, "leader_no") + " is not in your downline.");
      if (dd == null || (distno != leader && !s.inDownline(leader, distno)))
        return Replies.fail("Downline " + distno + " is not in the downline of " + leader + ".");
      for (Store.Office o : s.offices)
        if (o.parentid != 0 && o.distno == distno)
          return Replies.fail("A sub office for downline " + distno + " already exists.");
      Store.Office o = new Store.Office();
      o.officeid = s.nextId();
      o.parentid = office.officeid;
      o.main_leader_no = office.leader_no;
      o.leader_no = leader;
      o.leader_name = ld.distname;
      o.leader_mobileno = nz(ld.mobile1);
      o.distno = distno;
      o.password = Replies.str(req, "password");
      if (o.password.isEmpty()) o.password = leaderPassword(s, leader);
      o.status = Replies.str(req, "status").equals("0") ? 0 : 1;
      s.offices.add(o);
      return Replies.ok("Sub office added successfully for <b>" + ld.distname + "</b> (" + distno + ").", null);
    });

    m.put("executeToEditSubOffice", req -> {
      Store.Office o = s.office(id(req, "subofficeid"));
      if (o == null || o.parentid == 0) return Replies.fail("Sub office not found.");
      long leader = id(req, "leader_no"), distno = id(req, "distno");
      if (leader == 0) leader = o.leader_no;
      if (distno == 0) distno = leader;
      Store.Office office = s.office(o.parentid);
      Store.Distributor ld = s.distributor(leader);
      if (ld == null || (office != null && !s.inDownline(office.leader_no, leader)))
        return Replies.fail("Leader " + leader + " is not in your downline.");
      if (s.distributor(distno) == null || (distno != leader && !s.inDownline(leader, distno)))
        return Replies.fail("Downline " + distno + " is not in the downline of " + leader + ".");
      for (Store.Office x : s.offices)
        if (x != o && x.parentid != 0 && x.distno == distno)
          return Replies.fail("A sub office for downline " + distno + " already exists.");
      if (leader != o.leader_no) {
        o.password = leaderPassword(s, leader);
        o.leader_no = leader;
      }
      o.leader_name = ld.distname;
      o.leader_mobileno = nz(ld.mobile1);
      o.distno = distno;
      o.status = Replies.str(req, "status").equals("1") ? 1 : 0;
      return Replies.ok("Sub office updated successfully.", null);
    });

    // Removes the sub office and answers the remaining sub offices of leader_no.
    m.put("executeToDeleteSubOffice", req -> {
      Store.Office o = s.office(id(req, "subofficeid"));
      if (o == null || o.parentid == 0) return Replies.fail("Sub office not found.");
      long leader = id(req, "leader_no");
      Store.Office office = s.office(o.parentid);
      if (leader == 0 && office != null) leader = office.leader_no;
      s.offices.remove(o);
      return Replies.ok("Sub office deleted successfully.", Replies.data("SubOfficeList", subOfficeRows(s, leader)));
    });

    // Is distno the leader or in the leader's downline -> its profile.
    m.put("executeToCheckDistributorDownlineProfile", req -> {
      long distno = id(req, "distno"), leader = id(req, "leader_no");
      Store.Distributor d = s.distributor(distno);
      if (d == null || (leader != 0 && distno != leader && !s.inDownline(leader, distno)))
        return Replies.fail("A.B. No. " + Replies.str(req, "distno") + " is not in your downline.");
      return Replies.ok("Success", Replies.data("ProfileList", one(CoachEndpoints.profileRow(s, d))));
    });

    // Direct downline (sponsored by distno).
    m.put("executeToGetDistributorDownlineList", req -> {
      long distno = id(req, "distno"), leader = id(req, "leader_no");
      if (s.distributor(distno) == null || (leader != 0 && distno != leader && !s.inDownline(leader, distno)))
        return Replies.fail("A.B. No. " + Replies.str(req, "distno") + " is not in your downline.");
      List<Object> rows = new ArrayList<>();
      for (Store.Distributor d : s.distributors) {
        if (d.sponsor != distno || d.distno == distno) continue;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Distno", d.distno);
        r.put("distname", nz(d.distname));
        rows.add(r);
      }
      return Replies.ok("Success", Replies.data("DownlineList", rows));
    });

    // Profile + BV of the last six months per category + activity history.
    m.put("executeToGetDistributorProfile", req -> {
      Store.Distributor d = s.distributor(id(req, "distno"));
      if (d == null) return Replies.fail("A.B. No. " + Replies.str(req, "distno") + " not found.");
      Map<String, Object> data = Replies.data("ProfileList", one(CoachEndpoints.profileRow(s, d)));
      for (String cat : new String[] {"repur", "nutribv", "gooddotbv", "keysoulbv", "haritbv"}) data.put(cat, bvRows(d, cat));
      List<Object> report = new ArrayList<>();
      List<Store.Appointment> list = new ArrayList<>();
      for (Store.Appointment a : s.appointments) if (a.distno == d.distno) list.add(a);
      list.sort((x, y) -> nz(y.meeting_date).compareTo(nz(x.meeting_date)));
      for (Store.Appointment a : list) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("distno", a.distno);
        r.put("coach_name", a.coachid == 0 ? "" : ScheduleEndpoints.coachName(s, a.coachid));
        r.put("activity_name", ScheduleEndpoints.activityName(s, a.activityid));
        r.put("status", ScheduleEndpoints.statusText(a));
        r.put("meeting_date", Store.dmy(a.meeting_date));
        r.put("activity_date_done", Store.dmy(a.activity_date_done));
        r.put("cancel_by", "CANCELLED".equals(a.status) ? ScheduleEndpoints.cancelByName(s, a.cancel_by) : "");
        report.add(r);
      }
      data.put("ReportList", report);
      return Replies.ok("Success", data);
    });
  }

  /** BV rows of one category for the current month and the five before it (months with no row are left out). */
  static List<Object> bvRows(Store.Distributor d, String cat) {
    List<Object> rows = new ArrayList<>();
    LocalDate now = LocalDate.now();
    for (int k = 0; k < 6; k++) {
      LocalDate m = now.minusMonths(k);
      for (Store.Bv b : d.bv) {
        if (b.s_year != m.getYear() || b.mcode != m.getMonthValue()) continue;
        long v = cat.equals("repur") ? b.repur : cat.equals("nutribv") ? b.nutribv : cat.equals("gooddotbv") ? b.gooddotbv
            : cat.equals("keysoulbv") ? b.keysoulbv : b.haritbv;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("mname", Store.monthName(b.mcode));
        r.put("bv", v);
        r.put("s_year", b.s_year);
        r.put("mcode", b.mcode);
        rows.add(r);
      }
    }
    return rows;
  }

  /** Sub offices of the office(s) led by leader_no, any status. */
  static List<Store.Office> subOfficesOfLeader(Store s, long leader) {
    List<Store.Office> out = new ArrayList<>();
    for (Store.Office o : s.offices) {
      if (o.parentid == 0) continue;
      Store.Office p = s.office(o.parentid);
      if (p != null && p.leader_no == leader) out.add(o);
    }
    return out;
  }

  static List<Object> subOfficeRows(Store s, long leader) {
    List<Object> rows = new ArrayList<>();
    for (Store.Office o : subOfficesOfLeader(s, leader)) rows.add(subOfficeRow(s, o));
    return rows;
  }

  /** OfficeList row (UserResult.OfficeDetails). */
  static Map<String, Object> officeRow(Store.Office o) {
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("officeid", o.officeid);
    r.put("subofficeid", 0);
    r.put("main_leader_no", o.main_leader_no);
    r.put("leader_no", o.leader_no);
    r.put("leader_name", nz(o.leader_name));
    r.put("status", o.status);
    return r;
  }

  /** SubOfficeList row (UserResult.SubOfficeDetails): officeid = the parent office, subofficeid = its own id. */
  static Map<String, Object> subOfficeRow(Store s, Store.Office o) {
    Store.Distributor d = s.distributor(o.distno);
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("distno", o.distno);
    r.put("distname", d == null ? "" : nz(d.distname));
    r.put("officeid", o.parentid);
    r.put("subofficeid", o.officeid);
    r.put("main_leader_no", o.main_leader_no);
    r.put("leader_no", o.leader_no);
    r.put("leader_name", nz(o.leader_name));
    r.put("leader_mobileno", nz(o.leader_mobileno));
    r.put("status", o.status);
    return r;
  }

  /** A new sub office's password when the app sends none: that of another sub office of the same leader, else his number. */
  static String leaderPassword(Store s, long leader) {
    for (Store.Office o : s.offices) if (o.parentid != 0 && o.leader_no == leader && o.password != null && !o.password.isEmpty()) return o.password;
    return String.valueOf(leader);
  }

  static List<Object> one(Object row) {
    List<Object> l = new ArrayList<>();
    l.add(row);
    return l;
  }
}
