/*
 * Signs in as office, sub office or coach users through Screens and checks the home dashboard, its
 * down-line tabs, the grid drill-down and the pin achiever report against the data in the server's
 * Store. Each test reads expected names, ids and counts from server.store() and compares them with
 * what the screens show and the intents they start, so the Store and the screens must describe the
 * same data. The helpers find the dashboard fragment, find pager pages by the tag
 * FragmentPagerAdapter gives them, and collect a page's summary tiles by title. tile() checks one
 * count tile and taps it. Tests poll with Screens.waitFor until replies are bound, and some
 * replace the "GetLeaderDashboadData" reply through server.override to drive the error paths.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.activity.CoachAvailableReportActivity;
import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.CoachNewDSListActivity;
import com.garridex.vision.activity.CoachOverDueScheduleActivity;
import com.garridex.vision.activity.CoachPerformanceReportActivity;
import com.garridex.vision.activity.CoachPlanningNextActivity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.HomeGridClickActivity;
import com.garridex.vision.activity.PinAchiverReportSubOfficeWiseActivity;
import com.garridex.vision.activity.SubOfficeCountReportListActivity;
import com.garridex.vision.activity.SubOfficeDoneActivity;
import com.garridex.vision.activity.SubOfficeDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficeNewDSListActivity;
import com.garridex.vision.activity.SubOfficeOverDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficePlannedActivity;
import com.garridex.vision.activity.SubOfficePlanningNextActivity;
import com.garridex.vision.adapter.HomeTabsFragmentGrid_Adapter;
import com.garridex.vision.fragment.HomeDashboardFragment;
import com.garridex.vision.fragment.HomeTabsFragment;
import com.garridex.vision.fragment.PinTabsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.StandInServer;
import standin.Store;

/** The home dashboard, its down-line tabs, the grid drill-down and the pin achiever report. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Set fresh in setUp for every test; assertTeam reads its store, so it is an instance field.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Created before any sign-in, so every later Screens call and every store lookup in the
        // test uses this one server.
        server = Screens.server();
    }

    @Test
    public void officeDashboardShowsHeaderBannersAndCountTiles() {
        // The first argument chooses the user type: 0 gives the office header checked below, 1 the
        // sub office header and 2 the coach header.
        Activity home = Screens.signIn(0, "1000001", "office123");
        HomeDashboardFragment f = dashboard(home);
        // The count tiles are shown only once the dashboard reply has been bound, so reading
        // counts before this wait could see empty views.
        Screens.waitFor(() -> f.layout_count1.isShown());
        Store s = server.store();
        // The signed-in office is expected to be office 1, and its leader fills the header.
        Store.Office o = s.office(1);
        assertEquals("Welcome " + o.leader_name, f.txt_drawerFullName.getText().toString());
        assertEquals("A.B. No. : " + o.leader_no, f.txt_drawerDsId.getText().toString());
        assertEquals("User Type : Office User (Technical)", f.txt_drawerUserType.getText().toString());
        // The banner pager needs one page for each banner in the store.
        assertEquals(s.banners.size(), f.image_viewPager.getAdapter().getCount());
        assertTrue(f.imagePageIndicator.isShown());
        for (Store.Banner b : s.banners) {
            // The banner title also serves as the failure message, so a missing banner names
            // itself.
            assertTrue(b.banner_title, Screens.texts(home).contains(b.banner_title));
        }
        // A null status means all of office 1's appointments. The scheduled, due and overdue tiles
        // count this list with the Store's own predicates, so changing those rules in Store also
        // changes the expected numbers.
        List<Store.Appointment> all = s.appointmentsIn(1, null);
        tile(home, f.layout_count1, "Total Sub Office", s.subOffices(1).size(), SubOfficeCountReportListActivity.class);
        tile(home, f.layout_count2, "Total Coach", s.coachesIn(1).size(), CoachListActivity.class);
        tile(home, f.layout_count3, "Scheduled Activity", count(all, s::isPlanned), SubOfficePlannedActivity.class);
        tile(home, f.layout_count4, "To Be Schedule", s.appointmentsIn(1, "TO_BE_SCHEDULED").size(), SubOfficePlanningNextActivity.class);
        tile(home, f.layout_count5, "Done Activity", s.appointmentsIn(1, "DONE").size(), SubOfficeDoneActivity.class);
        tile(home, f.layout_count6, "Due Activity", count(all, s::isDue), SubOfficeDueScheduleListActivity.class);
        tile(home, f.layout_count7, "Over Due Activity", count(all, s::isOverdue), SubOfficeOverDueScheduleListActivity.class);
        // Coach Available is expected to show the same number as Total Coach.
        tile(home, f.layout_count8, "Coach Available", s.coachesIn(1).size(), CoachAvailableReportActivity.class);
        // The office dashboard uses eight tiles, so the ninth must stay hidden.
        assertFalse(f.layout_count9.isShown());
    }

    @Test
    public void subOfficeAndCoachDashboardsShowTheirOwnTiles() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        HomeDashboardFragment f = dashboard(home);
        Screens.waitFor(() -> f.layout_count1.isShown());
        Store s = server.store();
        // The sub office user's data lives under office id 2.
        List<Store.Appointment> all = s.appointmentsIn(2, null);
        assertEquals("User Type : Sub Office User (Royalty)", f.txt_drawerUserType.getText().toString());
        // The down-line header names the distributor that office 2's distno points to, written as
        // "name (number)".
        Store.Distributor down = s.distributor(s.office(2).distno);
        assertEquals("Downline ID : " + down.distname + " (" + down.distno + ")", f.txt_drawerSubOfficeDownLineId.getText().toString());
        // The link to the sub-office-wise pin report is hidden for a sub office user. The pin
        // report test waits for it to appear for an office user.
        assertFalse(f.txt_viewReportSubOfficeWise.isShown());
        tile(home, f.layout_count1, "Total Coach", s.coachesIn(2).size(), CoachCountReportListActivity.class);
        // A null target means tapping this tile must start no activity at all.
        tile(home, f.layout_count2, "Total A.B.", s.dsOf(2).size(), null);
        tile(home, f.layout_count3, "A.B. Without Activity", s.newDs(2).size(), SubOfficeNewDSListActivity.class);
        tile(home, f.layout_count4, "Scheduled Activity", count(all, s::isPlanned), SubOfficePlannedActivity.class);
        tile(home, f.layout_count5, "To Be Schedule Activity", s.appointmentsIn(2, "TO_BE_SCHEDULED").size(), SubOfficePlanningNextActivity.class);
        tile(home, f.layout_count6, "Done Activity", s.appointmentsIn(2, "DONE").size(), SubOfficeDoneActivity.class);
        tile(home, f.layout_count7, "Due Activity", count(all, s::isDue), SubOfficeDueScheduleListActivity.class);
        tile(home, f.layout_count8, "Over Due Activity", count(all, s::isOverdue), SubOfficeOverDueScheduleListActivity.class);
        tile(home, f.layout_count9, "Coach Available", s.coachesIn(2).size(), CoachAvailableReportActivity.class);

        // This second sign-in uses the same server, so the store s read above still holds the
        // expected values.
        Activity coachHome = Screens.signIn(2, "1000005", "coach123");
        HomeDashboardFragment c = dashboard(coachHome);
        Screens.waitFor(() -> c.layout_count1.isShown());
        // The coach tiles count only coach 21's appointments, while the A.B. tiles below still use
        // office 2's numbers.
        List<Store.Appointment> mine = s.coachAppointments(21, null);
        assertEquals("User Type : Coach User", c.txt_drawerUserType.getText().toString());
        tile(coachHome, c.layout_count1, "Total A.B.", s.dsOf(2).size(), null);
        tile(coachHome, c.layout_count2, "A.B. Without Activity", s.newDs(2).size(), CoachNewDSListActivity.class);
        tile(coachHome, c.layout_count3, "Scheduled Activity", count(mine, s::isPlanned), null);
        // The to-be-scheduled count comes from the Store's toBeScheduledForCoach, not from a
        // status filter like the other lists.
        tile(coachHome, c.layout_count4, "To Be Schedule Activity", s.toBeScheduledForCoach(21).size(), CoachPlanningNextActivity.class);
        tile(coachHome, c.layout_count5, "Done Activity", s.coachAppointments(21, "DONE").size(), CoachPerformanceReportActivity.class);
        tile(coachHome, c.layout_count6, "Due Activity", count(mine, s::isDue), CoachDueScheduleActivity.class);
        tile(coachHome, c.layout_count7, "Over Due Activity", count(mine, s::isOverdue), CoachOverDueScheduleActivity.class);
        // A coach has seven tiles. The eighth and ninth tiles and the tab strip must all be
        // hidden.
        assertFalse(c.layout_count8.isShown() || c.layout_count9.isShown() || c.tabLinearLayout.isShown());
    }

    @Test
    public void downLineTabsShowEachSellersTeamSummary() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        HomeDashboardFragment f = dashboard(home);
        // This waits for both the tab labels and the first page's tiles, because they arrive from
        // separate loads.
        Screens.waitFor(() -> f.tabLayout.getTabCount() > 0 && !page(home, 0).isEmpty());
        Store s = server.store();
        // Expected tab labels are the distributors sponsored directly by office 1's leader, in
        // store order. The comparison is order-sensitive, and get(1) below needs at least two of
        // them.
        List<String> directs = new ArrayList<>();
        for (Store.Distributor d : s.distributors) {
            if (d.sponsor == s.office(1).leader_no) directs.add("" + d.distno);
        }
        assertEquals(directs, tabTexts(f.tabLayout));
        assertTeam(home, 0, s.distributor(Long.parseLong(directs.get(0))));

        // Selecting tab 1 makes the pager create and load page 1. The wait checks that its header
        // ends with "(distno)", which shows that page's own reply has arrived.
        f.tabLayout.getTabAt(1).select();
        HomeTabsFragment second = (HomeTabsFragment) pager(home, R.id.tabLayoutViewPager, 1);
        Screens.waitFor(() -> second.txt_downlineDetails.getText().toString().endsWith("(" + directs.get(1) + ")"));
        assertTeam(home, 1, s.distributor(Long.parseLong(directs.get(1))));
    }

    @Test
    public void summaryTileOpensItsFilteredSellersWhoDialAndOpenTheirProfile() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        HomeDashboardFragment f = dashboard(home);
        Screens.waitFor(() -> !page(home, 0).isEmpty());
        Store s = server.store();
        // Tab labels are distributor numbers, so the first label identifies the seller whose team
        // page 0 shows.
        Store.Distributor seller = s.distributor(Long.parseLong(tabTexts(f.tabLayout).get(0)));
        View total = page(home, 0).get("Total Sellers");
        // The count shown on the tile is kept so it can be compared with the grid's row count
        // after the tap.
        String shown = ((TextView) total.findViewById(R.id.txt_count)).getText().toString();
        total.performClick();
        Intent intent = Screens.nextStarted(home);
        assertEquals(HomeGridClickActivity.class.getName(), intent.getComponent().getClassName());
        // The grid is told what to show through the "key" extra, formatted as "<distno>:ALL" for
        // the Total Sellers tile.
        assertEquals(seller.distno + ":ALL", intent.getStringExtra("key"));

        HomeGridClickActivity grid = Screens.open(intent);
        Screens.waitFor(() -> grid.listView_list.getAdapter() != null);
        RecyclerView list = grid.listView_list;
        // The grid's row count must equal the tile's count, so the tile and the list agree.
        assertEquals(shown, "" + list.getAdapter().getItemCount());
        // Every row is expected to be laid out: one for the seller plus one for each member of the
        // seller's downline.
        assertEquals(1 + s.downline(seller.distno).size(), list.getChildCount());
        View row = list.getChildAt(list.getChildCount() - 1);
        // The last row must match the last entry of the Store's downline list, so the grid keeps
        // the Store's order.
        Store.Distributor last = s.downline(seller.distno).get(s.downline(seller.distno).size() - 1);
        assertEquals("[" + last.distno + "] " + last.distname, Screens.text(row, R.id.txt_distName));
        assertEquals(last.city, Screens.text(row, R.id.txt_city));
        // The proposer's name is looked up by the row's proposer number.
        assertEquals(s.distributor(last.proposer).distname, Screens.text(row, R.id.txt_ProposerName));

        // Tapping either mobile number starts ACTION_DIAL with a tel: URI built from that person's
        // mobile1.
        row.findViewById(R.id.txt_MobileNo).performClick();
        Intent dial = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + last.mobile1, dial.getDataString());
        row.findViewById(R.id.txt_ProposerMob).performClick();
        assertEquals("tel:" + s.distributor(last.proposer).mobile1, shadowOf(grid).getNextStartedActivity().getDataString());
        // Tapping the row itself opens the seller's profile, passing "Home" as the From extra.
        row.performClick();
        Intent profile = shadowOf(grid).getNextStartedActivity();
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + last.distno, profile.getStringExtra("DistNo"));
        assertEquals("Home", profile.getStringExtra("From"));
    }

    @Test
    public void emptyFilteredListShowsNoDataAndTheReplysMessage() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.waitFor(() -> !page(home, 0).isEmpty());
        View inactive = page(home, 0).get("Inactive Sellers");
        // In the seeded data this seller's team has no inactive members, so the tile reads "0" and
        // its grid must take the empty path.
        assertEquals("0", ((TextView) inactive.findViewById(R.id.txt_count)).getText().toString());
        inactive.performClick();
        HomeGridClickActivity grid = Screens.open(Screens.nextStarted(home));
        // When the list is empty, the no-data layout replaces the list, and the message text in
        // the reply is shown to the user.
        Screens.waitFor(() -> grid.layout_noData.isShown());
        assertFalse(grid.listView_list.isShown());
        assertEquals("No sellers found for this report.", Screens.message());
    }

    @Test
    public void invalidRcmReplyShowsTheExceptionMessage() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        HomeDashboardFragment f = dashboard(home);
        Screens.waitFor(() -> !page(home, 0).isEmpty());
        // The tap happens while replies are still valid, so the grid intent is recorded now. The
        // grid is opened only after the override, so its own request receives the bad reply.
        page(home, 0).get("Direct Sellers").performClick();
        Intent intent = Screens.nextStarted(home);
        String exception = home.getString(R.string.txt_exception);

        // The override applies to every later request for this endpoint, so tab 1's page load gets
        // a body that cannot be parsed.
        server.override("GetLeaderDashboadData", req -> "not json");
        f.tabLayout.getTabAt(1).select();
        // The home page reports the parse failure with the app's generic exception string through
        // Screens.message.
        Screens.waitFor(() -> Screens.message() != null);
        assertEquals(exception, Screens.message());

        HomeGridClickActivity grid = Screens.open(intent);
        // The grid shows the same exception string in a snackbar on its coordinatorLayout, and it
        // never sets an adapter.
        Screens.waitFor(() -> Screens.snackbar(grid.coordinatorLayout) != null);
        assertEquals(exception, Screens.snackbar(grid.coordinatorLayout));
        assertNull(grid.listView_list.getAdapter());
    }

    @Test
    public void pinAchieverReportShowsTheChosenSubOfficesTabsAndGrids() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        HomeDashboardFragment f = dashboard(home);
        // This report link is shown only to the office user.
        Screens.waitFor(() -> f.txt_viewReportSubOfficeWise.isShown());
        f.txt_viewReportSubOfficeWise.performClick();
        Intent intent = Screens.nextStarted(home);
        assertEquals(PinAchiverReportSubOfficeWiseActivity.class.getName(), intent.getComponent().getClassName());
        // Screens.start returns the activity controller so the test can later pause, stop and
        // destroy the report itself.
        ActivityController<PinAchiverReportSubOfficeWiseActivity> report = Screens.start(intent);
        PinAchiverReportSubOfficeWiseActivity pin = report.get();
        Screens.waitFor(() -> !pin.subOfficeList.isEmpty());

        Store s = server.store();
        // The second sub office of office 1 is picked, so the picker row and Screens.choose both
        // use index 1.
        Store.Office sub = s.subOffices(1).get(1);
        pin.et_selectSubOffice.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(s.subOffices(1).size(), picker.getListView().getAdapter().getCount());
        // Picker rows read "(leader_no) leader_name [distno]".
        assertEquals("(" + sub.leader_no + ") " + sub.leader_name + " [" + sub.distno + "]",
                picker.getListView().getAdapter().getItem(1));
        Screens.choose(1);
        // Choosing a sub office fills the tabs with the distributors sponsored by its leader. The
        // wait also covers the first page's tiles.
        Screens.waitFor(() -> pin.tabLayout.getTabCount() > 0 && !page(pin, 0).isEmpty());
        List<String> directs = new ArrayList<>();
        for (Store.Distributor d : s.distributors) {
            if (d.sponsor == sub.leader_no) directs.add("" + d.distno);
        }
        assertEquals(directs, tabTexts(pin.tabLayout));
        Store.Distributor seller = s.distributor(Long.parseLong(directs.get(0)));
        // The pin report's pages belong to the activity's own fragment manager, which pager()
        // chooses for this activity type.
        PinTabsFragment tab = (PinTabsFragment) pager(pin, R.id.tabLayoutViewPager, 0);
        assertEquals("Details of Downline " + seller.distname + " (" + seller.distno + ")", tab.txt_downlineDetails.getText().toString());
        // Total Sellers counts the seller plus every downline member.
        assertEquals("" + (1 + s.downline(seller.distno).size()), count(page(pin, 0).get("Total Sellers")));
        page(pin, 0).get("Total Sellers").performClick();
        HomeGridClickActivity grid = Screens.open(Screens.nextStarted(pin));
        Screens.waitFor(() -> grid.listView_list.getAdapter() != null);
        assertEquals(count(page(pin, 0).get("Total Sellers")), "" + grid.listView_list.getAdapter().getItemCount());
        // The grid's first row is the seller itself.
        assertEquals("[" + seller.distno + "] " + seller.distname, Screens.text(grid.listView_list.getChildAt(0), R.id.txt_distName));

        server.override("GetLeaderDashboadData", req -> "not json");
        pin.tabLayout.getTabAt(1).select();
        PinTabsFragment second = (PinTabsFragment) pager(pin, R.id.tabLayoutViewPager, 1);
        // The pin tab page shows the exception string in a snackbar on its own coordinatorLayout.
        Screens.waitFor(() -> Screens.snackbar(second.coordinatorLayout) != null);
        assertEquals(pin.getString(R.string.txt_exception), Screens.snackbar(second.coordinatorLayout));

        // the user leaves the report while a tab's request is in flight, and its reply is bad
        CountDownLatch left = new CountDownLatch(1);
        // The reply blocks until the latch is released, or for up to 10 seconds, so the tab's
        // request is still open while the screen is torn down.
        server.override("GetLeaderDashboadData", req -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return "not json";
        });
        // Going back to tab 0 sends a new request, which hangs in the override above.
        pin.tabLayout.getTabAt(0).select();
        report.pause().stop().destroy();
        // Releasing the latch only after destroy makes the bad reply arrive at a screen that is
        // already gone.
        left.countDown();
        // No assertion follows, so the test fails only if handling this late reply throws.
        Screens.settle();
    }

    // ---- helpers ----

    private static HomeDashboardFragment dashboard(Activity home) {
        // The home activity holds the dashboard in R.id.content, so the cast fails if another
        // fragment is there.
        return (HomeDashboardFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** A count tile: shown, its title and count, and the screen its tap opens (null: none). */
    private static void tile(Activity home, View tile, String title, long count, Class<?> opens) {
        // The title is passed as the failure message to every assertion, so a failure names the
        // tile.
        assertTrue(title, tile.isShown());
        assertEquals(title, Screens.text(tile, R.id.txt_countTitle));
        assertEquals(title, "" + count, Screens.text(tile, R.id.txt_count));
        tile.performClick();
        // Robolectric removes the intent from the started-activity queue, so each tile sees only
        // the intent its own tap produced, or null if the tap started nothing.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (opens == null) {
            assertNull(title, next);
        } else {
            assertEquals(title, opens.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * This counts the elements that match the rule. Returning a long lets the result be compared
     * directly with the Store-based counts passed to tile().
     */
    private static <T> long count(List<T> list, Predicate<T> rule) {
        return list.stream().filter(rule).count();
    }

        /**
         * This overload reads a tile's count as text, so it can be compared with strings such as
         * "" + team.size().
         */
        private static String count(View tile) {
        return Screens.text(tile, R.id.txt_count);
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Concatenation turns a tab with no text into "null" instead of throwing.
            out.add("" + tabs.getTabAt(i).getText());
        }
        return out;
    }

    /** The page fragment a FragmentPagerAdapter keeps for that position (the home dashboard's pages are its own). */
    private static Fragment pager(Activity activity, int pagerId, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pagerId>:<position>". The pin
        // report's pages are in the activity's manager, and the home pages are in the dashboard
        // fragment's child manager.
        return (activity instanceof PinAchiverReportSubOfficeWiseActivity ? ((FragmentActivity) activity).getSupportFragmentManager()
                : dashboard(activity).getChildFragmentManager()).findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** The summary tiles of a down-line tab page (home or pin report), by tile title. */
    private static Map<String, View> page(Activity activity, int position) {
        Fragment tab = pager(activity, R.id.tabLayoutViewPager, position);
        // If the page is not created yet or has no view, this returns an empty map, which is what
        // lets the waitFor conditions poll until the tiles exist.
        return tab == null || tab.getView() == null ? new LinkedHashMap<>() : tiles(tab.getView(), new LinkedHashMap<>());
    }

    private static Map<String, View> tiles(View view, Map<String, View> out) {
        // The recursion stops at the RecyclerView driven by the grid adapter and collects only its
        // laid-out children. Tiles that share a title overwrite each other, so the last one wins.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeTabsFragmentGrid_Adapter) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View tile = ((RecyclerView) view).getChildAt(i);
                out.put(Screens.text(tile, R.id.txt_countTitle), tile);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The tile counts of a home tab page equal the team of that seller in the store. */
    private void assertTeam(Activity home, int position, Store.Distributor seller) {
        Store s = server.store();
        HomeTabsFragment tab = (HomeTabsFragment) pager(home, R.id.tabLayoutViewPager, position);
        assertEquals("Details of Downline " + seller.distname + " (" + seller.distno + ")", tab.txt_downlineDetails.getText().toString());
        // The downline list is copied so that adding the seller does not change the list held by
        // the Store.
        List<Store.Distributor> team = new ArrayList<>(s.downline(seller.distno));
        team.add(seller);
        // Direct sellers are team members whose sponsor is the seller. For example, the seller's
        // own entry counts only if it sponsors itself.
        long directs = count(team, d -> d.sponsor == seller.distno);
        // Coaches are team members whose distno appears in the Store's coach list.
        long coaches = count(team, d -> s.coaches.stream().anyMatch(c -> c.distno == d.distno));
        Map<String, View> tiles = page(home, position);
        assertEquals("" + team.size(), count(tiles.get("Total Sellers")));
        // A member counts as inactive when its panno field is "INACTIVE".
        assertEquals("" + count(team, d -> "INACTIVE".equals(d.panno)), count(tiles.get("Inactive Sellers")));
        assertEquals("" + directs, count(tiles.get("Direct Sellers")));
        assertEquals("" + coaches, count(tiles.get("Coaches")));
    }
}
