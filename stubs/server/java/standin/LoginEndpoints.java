// Stand-in for the app's server (not the real one): the version check (identity from the request) and the login
// flows of LoginActivity and the change-user dialog: office list of a main leader, password of a chosen office /
// sub-office leader, sub-office lists (main-leader wise, office-leader wise, downline wise) and login authenticate.
// Offices, sub offices and coaches and their passwords come from the Store.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.ScheduleEndpoints.id;

public final class LoginEndpoints {
  private LoginEndpoints() {}

  static void register(Map<String, Endpoint> m, Store s) {
    // getAppSecurityRequest(): userid, usertype, distno, leader_no, password of the signed-in user.
    // A user it no longer knows gets Data with empty lists (not a missing Data): VersionCheckListener reads
    // getData() without a null check; with no list no user type is resolved and the app goes to login.
    m.put("executeToCheckAppVersion", req -> {
      long userid = id(req, "userid");
      String type = Replies.str(req, "usertype"), password = Replies.str(req, "password");
      Map<String, Object> data = Replies.data();
      if (type.equals("1") || type.equals("2")) {
        Store.Office o = s.office(userid);
        if (o == null || o.status != 1 || !password.equals(o.password) || (o.parentid == 0) != type.equals("1"))
          return unknownUser();
        List<Object> rows = new ArrayList<>();
        rows.add(o.parentid == 0 ? OfficeEndpoints.officeRow(o) : OfficeEndpoints.subOfficeRow(s, o));
        data.put(o.parentid == 0 ? "OfficeList" : "SubOfficeList", rows);
      } else if (type.equals("3")) {
        Store.Coach c = s.coach(userid);
        if (c == null || c.status != 1 || !password.equals(c.password))
          return unknownUser();
        List<Object> rows = new ArrayList<>();
        rows.add(CoachEndpoints.coachRow(s, c));
        data.put("CoachList", rows);
      } else {
        return unknownUser();
      }
      data.put("ActivityList", ScheduleEndpoints.activityList(s, null));
      return Replies.ok("Success", data);
    });

    // usertype 1: office by leader or main leader number; 2: sub offices of that leader (own password) or of the
    // office whose (main) leader signs in; 3: coach by distno. Wrong credentials -> no Data.
    m.put("executeToCheckLoginAuthenticate", req -> {
      long userid = id(req, "userid");
      String type = Replies.str(req, "usertype"), password = Replies.str(req, "password");
      if (userid == 0 || password.isEmpty()) return Replies.fail("Please enter your user id and password.");
      Map<String, Object> data = Replies.data();
      if (type.equals("1")) {
        List<Object> rows = new ArrayList<>();
        for (Store.Office o : s.offices) if (officeLogin(o, userid, password)) rows.add(OfficeEndpoints.officeRow(o));
        if (rows.isEmpty()) return Replies.fail("Invalid user id or password.");
        data.put("OfficeList", rows);
      } else if (type.equals("2")) {
        List<Object> rows = new ArrayList<>();
        for (Store.Office o : s.offices) {
          if (o.parentid == 0 || o.status != 1) continue;
          if ((o.leader_no == userid && password.equals(o.password)) || officeLogin(s.office(o.parentid), userid, password))
            rows.add(OfficeEndpoints.subOfficeRow(s, o));
        }
        if (rows.isEmpty()) return Replies.fail("Invalid user id or password.");
        data.put("SubOfficeList", rows);
      } else if (type.equals("3")) {
        List<Object> rows = new ArrayList<>();
        for (Store.Coach c : s.coaches)
          if (c.distno == userid && c.status == 1 && password.equals(c.password)) rows.add(CoachEndpoints.coachRow(s, c));
        if (rows.isEmpty()) return Replies.fail("Invalid user id or password.");
        data.put("CoachList", rows);
      } else {
        return Replies.fail("Please select the user type.");
      }
      data.put("ActivityList", ScheduleEndpoints.activityList(s, null));
      return Replies.ok("Login successfully.", data);
    });

    // Offices whose main leader is main_leader_no (checked with the office password).
    m.put("executeToGetOfficeListMainLeaderWiseRequest", req -> {
      long main = id(req, "main_leader_no");
      String password = Replies.str(req, "password");
      List<Object> rows = new ArrayList<>();
      for (Store.Office o : s.offices)
        if (o.parentid == 0 && o.status == 1 && o.main_leader_no == main && password.equals(o.password))
          rows.add(OfficeEndpoints.officeRow(o));
      if (rows.isEmpty()) return Replies.fail("No office found for this main leader.");
      return Replies.ok("Success", Replies.data("OfficeList", rows));
    });

    // Password of an office (usertype 1) or sub office (usertype 2) leader; userid = its office / sub-office id.
    m.put("executeToGetPasswordRequest", req -> {
      long leader = id(req, "distno");
      String type = Replies.str(req, "usertype");
      if (!type.equals("1") && !type.equals("2")) return Replies.fail("Please select the user type.");
      for (Store.Office o : s.offices) {
        if (o.leader_no != leader || o.status != 1 || (o.parentid == 0) != type.equals("1")) continue;
        Map<String, Object> data = Replies.data("userid", o.officeid, "password", o.password == null ? "" : o.password);
        data.put("ActivityList", ScheduleEndpoints.activityList(s, null));
        return Replies.ok("Success", data);
      }
      return Replies.fail("User not found.");
    });

    // Sub offices of the offices the (main) leader signs in to with the office password.
    m.put("executeToGetSubOfficeListMainLeaderWiseRequest", req -> {
      long main = id(req, "main_leader_no");
      String password = Replies.str(req, "password");
      List<Object> rows = new ArrayList<>();
      for (Store.Office o : s.offices)
        if (o.parentid != 0 && o.status == 1 && officeLogin(s.office(o.parentid), main, password))
          rows.add(OfficeEndpoints.subOfficeRow(s, o));
      if (rows.isEmpty()) return Replies.fail("No sub office found.");
      return Replies.ok("Success", Replies.data("SubOfficeList", rows));
    });

    // Active sub offices of the office led by leader_no (no password: the app asks for it next).
    m.put("GetSubOfficeListOfficeLeaderWiseWithoutLogin", req -> {
      long leader = id(req, "leader_no");
      List<Object> rows = new ArrayList<>();
      for (Store.Office o : OfficeEndpoints.subOfficesOfLeader(s, leader)) if (o.status == 1) rows.add(OfficeEndpoints.subOfficeRow(s, o));
      // Data with an empty list (not a missing Data): LoginActivity reads getData() without a null check and then
      // goes on to the downline-wise login.
      return Replies.ok(rows.isEmpty() ? "No sub office found." : "Success", Replies.data("SubOfficeList", rows));
    });

    // The sub-office leader's own sub offices (one per chosen downline) with his password.
    m.put("executeToGetSubOfficeListDownLineWiseRequest", req -> {
      long leader = id(req, "leader_no");
      String password = Replies.str(req, "password");
      List<Object> rows = new ArrayList<>();
      for (Store.Office o : s.offices)
        if (o.parentid != 0 && o.status == 1 && o.leader_no == leader && password.equals(o.password))
          rows.add(OfficeEndpoints.subOfficeRow(s, o));
      if (rows.isEmpty()) return Replies.fail("Invalid user id or password.");
      return Replies.ok("Login successfully.", Replies.data("SubOfficeList", rows, "ActivityList", ScheduleEndpoints.activityList(s, null)));
    });
  }

  /** Status "0" with Data holding empty user and activity lists. */
  private static Map<String, Object> unknownUser() {
    Map<String, Object> m = Replies.fail("User not found. Please login again.");
    m.put("Data", Replies.data("OfficeList", new ArrayList<>(), "SubOfficeList", new ArrayList<>(),
        "CoachList", new ArrayList<>(), "ActivityList", new ArrayList<>()));
    return m;
  }

  /** An active office (not a sub office) that the leader or main leader signs in to with its password. */
  static boolean officeLogin(Store.Office o, long userid, String password) {
    return o != null && o.parentid == 0 && o.status == 1 && (o.leader_no == userid || o.main_leader_no == userid)
        && !password.isEmpty() && password.equals(o.password);
  }
}
