/*
 * Opens the drawer's Information group, taps an entry and checks DynamicUtilityActivity. That
 * screen has a Hindi tab and an English tab, each a DynamicUtilityFragment holding its own
 * ViewPager of titled text pages. The helpers scroll and expand the drawer, find the second-level
 * row by its title text, find a tab's fragment by its tabPosition, and work out which pager child
 * is on screen from its left edge.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garridex.vision.activity.DynamicUtilityActivity;
import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.fragment.DynamicUtilityFragment;
import com.garridex.vision.utill.SecondLevelExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Information pages (drawer group Information -> About us ...): DynamicUtilityActivity's Hindi and English tabs. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Before
    public void setUp() throws Exception {
        // Only the server needs to exist before sign-in, so its return value is not kept.
        Screens.server();
    }

    @Test
    public void informationTabsShowPageTitleAndText() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000001", "office123");
        // The helper returns home, so nextStarted reads the intent started by the entry tap.
        DynamicUtilityActivity screen = Screens.open(Screens.nextStarted(clickInformationChild(home, "About Us")));
        Screens.waitFor(() -> screen.viewPager.getAdapter() != null);
        assertEquals("Hindi", screen.tabLayout.getTabAt(0).getText().toString());
        assertEquals("English", screen.tabLayout.getTabAt(1).getText().toString());

        DynamicUtilityFragment hindi = tab(screen, 0);
        // The Hindi tab's pager holds four pages.
        assertEquals(4, hindi.viewPager.getAdapter().getCount());
        assertPage(hindi, "हमारे बारे में", "विज़न ऑफिस, सब ऑफिस और कोच");

        screen.tabLayout.getTabAt(1).select();
        // The English fragment exists only after its tab is selected, so the test waits for tab()
        // to find it.
        Screens.waitFor(() -> tab(screen, 1) != null);
        assertEquals(1, screen.viewPager.getCurrentItem());
        DynamicUtilityFragment english = tab(screen, 1);
        assertPage(english, "About Us", "Vision helps offices, sub offices and coaches");
        // This jumps to the fourth page without animation. The wait then expects the pager to keep
        // exactly two child pages before reading the shown one.
        english.viewPager.setCurrentItem(3, false);
        Screens.waitFor(() -> english.viewPager.getChildCount() == 2);
        assertPage(english, "Terms & Conditions", "Use this app only for the activities of your own team.");
    }

    /** Scrolls the drawer to the Information group, opens it and taps the entry with the given label. */
    private static HomeDashBoardActivity clickInformationChild(HomeDashBoardActivity home, String label) {
        // The Information group is found by menu id "21". If more than one group has that id, the
        // last one wins.
        int group = -1;
        for (int i = 0; i < AppController.navigationDrawerList.size(); i++) {
            if (AppController.navigationDrawerList.get(i).getMenuId().equals("21")) {
                group = i;
            }
        }
        assertTrue("no Information group", group >= 0);
        ExpandableListView drawer = home.mDrawerList;
        // Scrolling to the group's flat position lays its row out. waitFor with a condition that
        // is always true lets the looper run once before the click.
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        drawer.setSelection(flat);
        Screens.waitFor(() -> true);
        // Clicking the group row expands it so its second-level entries are added as children.
        drawer.performItemClick(null, flat, group);
        SecondLevelExpandableListView[] entry = new SecondLevelExpandableListView[1];
        // A one-element array carries the found row out of the lambda, because a lambda cannot
        // assign a local variable.
        Screens.waitFor(() -> (entry[0] = entry(drawer, label)) != null);
        entry[0].performItemClick(entry[0].getChildAt(0), 0, 0);
        return home;
    }

    private static SecondLevelExpandableListView entry(ViewGroup drawer, String label) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            // Only second-level rows that have children and whose R.id.title text matches the
            // label are accepted.
            if (row instanceof SecondLevelExpandableListView && ((SecondLevelExpandableListView) row).getChildCount() > 0
                    && label.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return (SecondLevelExpandableListView) row;
            }
        }
        return null;
    }

    private static DynamicUtilityFragment tab(DynamicUtilityActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their tabPosition field, not by their order in the fragment
            // manager.
            if (f instanceof DynamicUtilityFragment && ((DynamicUtilityFragment) f).tabPosition == position) {
                return (DynamicUtilityFragment) f;
            }
        }
        return null;
    }

    /** The page that the tab's pager shows now has this title and its text starts with the given words. */
    private static void assertPage(DynamicUtilityFragment tab, String title, String text) {
        ViewPager pager = tab.viewPager;
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, one width apart, so the shown page is the child whose left
            // edge equals currentItem × width. For example, page 3 with width 480 has its left
            // edge at 1440.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                shown = pager.getChildAt(i);
            }
        }
        // A zero width would make every page appear to be at position 0, so a pager that has not
        // been laid out fails here.
        assertTrue("no page shown", shown != null && pager.getWidth() > 0);
        assertEquals(title, ((TextView) shown.findViewById(R.id.txt_title)).getText().toString());
        String message = ((TextView) shown.findViewById(R.id.txt_message)).getText().toString();
        // Only containment is checked, so the expected words may appear anywhere in the message,
        // not just at its start.
        assertTrue(message, message.contains(text));
    }
}
