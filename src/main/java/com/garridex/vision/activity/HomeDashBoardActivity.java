/*
 * Hosts the main screen: a toolbar, a side drawer whose expandable menu comes from the shared
 * AppController.navigationDrawerList, and a content area. Tapping a menu entry goes to
 * moveToMainGroup, which maps the entry's menu id to the home fragment, another activity, or a
 * dialog, gating most ids on the stored "sp_isLogin" flag. The drawer header and most routing
 * decisions read AppController.getSp() preferences, above all "sp_user_Type" ("1", "2" or "3").
 * The change-user dialog, the request builders, the API calls and the save*Login methods turn a
 * chosen office, sub office, downline or coach into stored preferences. moveToHome then restarts
 * this activity so the drawer and header are rebuilt. onCreate binds everything through
 * createDrawerItem, and onResume rebinds and refreshes the drawer header.
 */
package com.garridex.vision.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.ExpandListParentAdapter;
import com.garridex.vision.fragment.HomeDashboardFragment;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AnimatedExpandableListView;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.CircularImageView;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The drawer view fields are static, so every instance of this activity shares them. Each instance
 * rebinds them in createDrawerItem and onResume, and onDestroy clears them only if they still
 * belong to the instance being destroyed.
 */
public class HomeDashBoardActivity extends BaseActivity {
    public static CircularImageView imgView_drawerProfile;
    public static LinearLayout layout_drawerProfile;
    public static DrawerLayout mDrawerLayout;
    public static RelativeLayout mRelativeDrawer;
    public static TextView txt_drawerUserName, txt_drawerUserID, txt_drawerUserType, txt_drawerSubOfficeDownLineId;
    public CoordinatorLayout coordinatorLayout;
    public AnimatedExpandableListView mDrawerList;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Text shown in the custom toolbar title view. setTitle updates it, and both drawer open and
     * close write it back so the title survives drawer toggling.
     */
    public CharSequence mTitle;
    public Toolbar toolbar;
    public AppCompatTextView customToolbarTitle, toolbar_txtChangeUser;
    /**
     * Set by the first back press and reset by a handler 2000 ms later. A second press inside that
     * window exits.
     */
    public boolean doubleBackToExitPressedOnce = false;
    /**
     * Bound only when showDialogChangeUser builds its dialog. createLoginAuthenticateRequest reads
     * the checked button, so that dialog must have been shown before a login request is built.
     */
    public RadioGroup radioGroup;
    public String TAG = HomeDashBoardActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homedashboard_activity);
        try {
            // The shared menu list is filled by AppUtills.addNavigationMenu whenever it is null or
            // empty. The drawer is then built in both branches, so createDrawerItem always runs
            // with whatever list addNavigationMenu produced.
            if (AppController.navigationDrawerList != null && AppController.navigationDrawerList.size() > 0) {
                createDrawerItem(savedInstanceState);
            } else {
                AppUtills.addNavigationMenu(HomeDashBoardActivity.this);
                createDrawerItem(savedInstanceState);
            }

        } catch (Exception exception) {
            // A failure anywhere in startup is reported and an error dialog is shown, but the
            // activity is not finished.
            AppUtills.sendExceptionMail(this, exception, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Binds the drawer and toolbar views, fills the header, installs the menu adapter and click
     * handling, and opens the home fragment on a fresh start. It then wires the drawer toggle, the
     * profile header and the change-user button. Any exception is only reported, so a failure
     * partway leaves the later listeners unset.
     */
    public final void createDrawerItem(final Bundle savedInstanceState) {
        try {
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            //BindView
            mRelativeDrawer = findViewById(R.id.relativeDrawer);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.navdrawer);
            imgView_drawerProfile = findViewById(R.id.imgView_drawerProfile);
            txt_drawerUserName = findViewById(R.id.txt_drawerUserName);
            txt_drawerUserID = findViewById(R.id.txt_drawerUserID);
            txt_drawerUserType = findViewById(R.id.txt_drawerUserType);
            txt_drawerSubOfficeDownLineId = findViewById(R.id.txt_drawerSubOfficeDownLineId);
            layout_drawerProfile = findViewById(R.id.layout_drawerProfile);
            // Must run after the header text views above are bound, because setDrawerDetails
            // writes straight into them.
            setDrawerDetails();
            // Toolbar
            toolbar = findViewById(R.id.toolbar);
            customToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbar_txtChangeUser = toolbar.findViewById(R.id.toolbar_txtChangeUser);
            // The toolbar's own title is kept empty and the app draws its title in
            // customToolbarTitle instead, so the two never show text at the same time.
            customToolbarTitle.setTextColor(getResources().getColor(android.R.color.white));
            customToolbarTitle.setText("");
            toolbar.setTitle("");
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.drawable.ic_drawer);
            }
            // mTitle starts as the empty toolbar title, so the custom title stays blank until
            // setTitle or moveToMainGroup changes it.
            mTitle = toolbar.getTitle();
            // set a custom adapter
            mDrawerList.setAdapter(new ExpandListParentAdapter(HomeDashBoardActivity.this, AppController.navigationDrawerList, "Drawer"));
            // Removes the platform's default expand arrow from group rows.
            mDrawerList.setGroupIndicator(null);
            // The group at index 1 (the second group) starts expanded when the drawer is built.
            mDrawerList.expandGroup(1);

            // Expanding and collapsing are done here by hand through AnimatedExpandableListView's
            // per-group GroupInfo, and the handler returns true so the list does not also run its
            // default toggle.
            mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    if (mDrawerList != null) {
                        if (mDrawerList.isGroupExpanded(groupPosition)) {
                            // Collapse with animation unless the group row is off screen or at the bottom edge
                            int groupFlatPosition = mDrawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                            boolean collapsed = false;
                            // A flat position of -1 means the group row is not in the flat list.
                            // In that case the immediate collapse below is skipped and the
                            // animated path is taken.
                            if (groupFlatPosition != -1) {
                                // Turns the flat list position into an index among the row views
                                // currently attached. Example: first visible position 3 and group
                                // flat position 5 give childIndex 2.
                                int childIndex = groupFlatPosition - mDrawerList.getFirstVisiblePosition();
                                // With childIndex 2 but only two attached rows, or a row whose
                                // bottom reaches the list's bottom edge, the group is collapsed at
                                // once with no animation.
                                if (childIndex < 0 || childIndex >= mDrawerList.getChildCount()
                                        || mDrawerList.getChildAt(childIndex).getBottom() >= mDrawerList.getBottom()) {
                                    mDrawerList.collapseGroup(groupPosition);
                                    collapsed = true;
                                }
                            }
                            if (!collapsed) {
                                // Reads which group and child sit in the first visible row, so a
                                // collapse animation can begin from the first child of this group
                                // that is on screen.
                                long packedPosition = mDrawerList.getExpandableListPosition(mDrawerList.getFirstVisiblePosition());
                                int firstChildPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                                int firstGroupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                                // If the top row is a group header (child -1) or belongs to
                                // another group, the animation starts from this group's first
                                // child instead.
                                if (firstChildPosition == -1 || firstGroupPosition != groupPosition) {
                                    firstChildPosition = 0;
                                }
                                // No collapseGroup call happens on this path. The group is only
                                // flagged as animating a collapse from firstChildPosition, and
                                // notifyDataSetChanged makes the adapter redraw with that state.
                                AnimatedExpandableListView.GroupInfo groupInfo = mDrawerList.adapter.getGroupInfo(groupPosition);
                                groupInfo.animating = true;
                                groupInfo.firstChildPosition = firstChildPosition;
                                groupInfo.expanding = false;
                                mDrawerList.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The last group is expanded with the two-argument expandGroup rather
                            // than through the GroupInfo animation path used for the other groups.
                            if (groupPosition == mDrawerList.adapter.getGroupCount() - 1) {
                                mDrawerList.expandGroup(groupPosition, true);
                            } else {
                                // Expand with animation unless the group row is at the bottom edge
                                int groupFlatPosition = mDrawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                                int childIndex;
                                // childIndex is assigned only when the flat position is valid,
                                // because the && stops at the first false test. The row then
                                // counts as being at the bottom edge only if it is attached and
                                // its bottom reaches the list's bottom.
                                if (groupFlatPosition != -1
                                        && (childIndex = groupFlatPosition - mDrawerList.getFirstVisiblePosition()) < mDrawerList.getChildCount()
                                        && mDrawerList.getChildAt(childIndex).getBottom() >= mDrawerList.getBottom()) {
                                    // At the bottom edge, dummyHeight is set to -1 and the group
                                    // is expanded plainly, without the animating flag.
                                    mDrawerList.adapter.getGroupInfo(groupPosition).dummyHeight = -1;
                                    mDrawerList.expandGroup(groupPosition);
                                } else {
                                    // Otherwise the group is flagged to animate its expansion from
                                    // child 0 before expandGroup is called.
                                    AnimatedExpandableListView.GroupInfo groupInfo = mDrawerList.adapter.getGroupInfo(groupPosition);
                                    groupInfo.animating = true;
                                    groupInfo.firstChildPosition = 0;
                                    groupInfo.expanding = true;
                                    mDrawerList.expandGroup(groupPosition);
                                }
                            }
                        }
                    }
                    // A group with no children acts as a plain menu item, so after the toggle
                    // above it is routed by its menu id. Groups that have children only expand or
                    // collapse.
                    if (AppController.navigationDrawerList != null && AppController.navigationDrawerList.get(groupPosition).getExpandList().size() == 0) {
                        moveToMainGroup(groupPosition, AppController.navigationDrawerList.get(groupPosition).getMenuId());
                    }

                    // Returning true marks the click as handled, so ExpandableListView does not
                    // toggle the group a second time.
                    return true;
                }
            });
            // Only a fresh start loads the home screen (group 0, menu id "1"). After recreation
            // the FragmentManager restores the fragment that was already showing.
            if (savedInstanceState == null) {
                moveToMainGroup(0, "1");
            }
            // Ties the toolbar's navigation icon to the drawer. Both callbacks restore the custom
            // title and blank the toolbar's own title so it never reappears while the drawer
            // moves.
            drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {

                public void onDrawerClosed(View view) {
                    customToolbarTitle.setText(mTitle);
                    toolbar.setTitle("");
                }

                public void onDrawerOpened(View drawerView) {
                    customToolbarTitle.setText(mTitle);
                    toolbar.setTitle("");
                }
            };
            mDrawerLayout.setDrawerListener(drawerToggle);
            // Tapping the profile header hides the keyboard and then, after a delay, opens the
            // profile screen.
            layout_drawerProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppUtills.hideKeyboardOnClick(HomeDashBoardActivity.this, view);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Closing the drawer and starting DSProfileActivity happen
                                    // together, 500 ms after the tap. The profile screen gets the
                                    // stored "sp_user_Distno" as "DistNo" and "Home" as "From".
                                    mDrawerLayout.closeDrawer(mRelativeDrawer, true);

                                    Intent intent = new Intent(HomeDashBoardActivity.this, DSProfileActivity.class);
                                    intent.putExtra("DistNo", "" + AppController.getSp().getString("sp_user_Distno", ""));
                                    intent.putExtra("From", "Home");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
                                }
                            }
                        };
                        // The Handler is created on the thread that delivers the click, which is
                        // the main thread, so the delayed runnable also runs there.
                        Handler handler = new Handler();
                        handler.postDelayed(runnable, 500);
                    } catch (Exception exception) {
                        AppUtills.sendExceptionMail(HomeDashBoardActivity.this, exception, TAG);
                        AppUtills.showExceptionDialog(HomeDashBoardActivity.this);
                    }
                }
            });
            toolbar_txtChangeUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(HomeDashBoardActivity.this, view);
                    // The change-user button hides the keyboard first so it does not stay over the
                    // dialog.
                    showDialogChangeUser();
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // syncState runs here, after any restored state has been applied, so the drawer icon
        // matches whether the drawer is open. It is skipped when drawerToggle was never created
        // because createDrawerItem failed.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so its icon matches the new
        // configuration.
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Overrides the activity title so titles go to customToolbarTitle while the real toolbar title
     * stays empty. If called before createDrawerItem has bound the views, the resulting exception
     * shows an error dialog and is reported.
     */
    @Override
    public void setTitle(CharSequence title) {
        try {
            mTitle = title;
            customToolbarTitle.setText(mTitle);
            customToolbarTitle.setTextColor(getResources().getColor(android.R.color.white));
            toolbar.setTitle("");
        } catch (Exception e) {
            AppUtills.showExceptionDialog(HomeDashBoardActivity.this);
            AppUtills.sendExceptionMail(this, e, TAG);
        }
    }

    /**
     * Routes a drawer entry by its menu id, after closing the drawer if it is open. Only "1"
     * produces a fragment; every other known id starts an activity or shows a dialog and leaves
     * the content area as it is. Ids that require login restart this activity when "sp_isLogin" is
     * false, and any id not listed opens DummyActivity. A null or empty id only shows an error
     * dialog.
     */
    public void moveToMainGroup(int groupPosition, String menuId) {
        try {

            // The null checks let this run safely even when the drawer views are unbound, as after
            // onDestroy has cleared the static fields.
            if (mDrawerLayout != null && mRelativeDrawer != null && mDrawerLayout.isDrawerOpen(mRelativeDrawer)) {
                mDrawerLayout.closeDrawer(mRelativeDrawer, true);
            }
            Fragment visibleFragment = null;
            if (menuId == null || menuId.isEmpty()) {
                AppUtills.showExceptionDialog(this);
            } else {
                // Menu id "1" is the only branch that sets visibleFragment, so it is the only one
                // that reaches the fragment replacement and title update at the end.
                if (menuId.equals("1")) {
                    visibleFragment = new HomeDashboardFragment();
                } else if (menuId.equals("2")) {
                    // Without a stored login, each gated id restarts this activity instead of
                    // opening its screen.
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, SubOfficeListActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("3")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, CoachListActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("4")) {
                    // For id "4", user type "3" opens the coach list of new entries; any other
                    // logged-in type opens the sub-office version.
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                            startActivity(new Intent(HomeDashBoardActivity.this, CoachNewDSListActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            startActivity(new Intent(HomeDashBoardActivity.this, SubOfficeNewDSListActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("5")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        // Id "5" follows the same type split as "4": type "3" opens the coach
                        // planning screen, any other type the sub-office one.
                        if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                            startActivity(new Intent(HomeDashBoardActivity.this, CoachPlanningNextActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            startActivity(new Intent(HomeDashBoardActivity.this, SubOfficePlanningNextActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("6")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, CoachDueScheduleActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("14")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, CoachOverDueScheduleActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("7")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        Intent intent = new Intent(HomeDashBoardActivity.this, SubOfficeDueScheduleListActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("8")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, SubOfficeCancelScheduleActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("9")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, SubOfficeAddActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("10")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, CoachAddActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("11")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        startActivity(new Intent(HomeDashBoardActivity.this, CoachPerformanceReportActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("12")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        // Id "12" picks a report screen by user type: "1" opens the sub-office
                        // count report, "2" the coach count report, and any other type the coach
                        // report list.
                        if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                            startActivity(new Intent(HomeDashBoardActivity.this, SubOfficeCountReportListActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                            startActivity(new Intent(HomeDashBoardActivity.this, CoachCountReportListActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            startActivity(new Intent(HomeDashBoardActivity.this, CoachReportListActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("13")) {
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        Intent intent = new Intent(HomeDashBoardActivity.this, SubOfficeOverDueScheduleListActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else if (menuId.equals("18")) {
                    // Ids "18" and "19" need no login and open the rate dialog or the share sheet.
                    AppUtills.showDialogRateAppOnPlayStore(HomeDashBoardActivity.this);
                } else if (menuId.equals("19")) {
                    shareApp();
                } else if (menuId.equals("20")) {
                    // Sign-out (id "20") is offered only when logged in; otherwise this activity
                    // restarts like the other gated ids.
                    if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                        AppUtills.showDialogSignOut(HomeDashBoardActivity.this);
                    } else {
                        Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    // Any id not listed above opens DummyActivity, whether the user is logged in
                    // or not.
                    Intent intent = new Intent(HomeDashBoardActivity.this, DummyActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            // update the main content by replacing fragments
            if (visibleFragment != null) {
                // The fragment is swapped into R.id.content. commit() is asynchronous, so the new
                // fragment is attached later, on the main thread.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, visibleFragment);
                transaction.commit();
                // Groups 0 and -1 show the action-bar logo and an empty title. Any other group
                // position gets a transparent logo and the app name as its title.
                if (groupPosition == 0 || groupPosition == -1) {
                    toolbar.setLogo(R.mipmap.ic_logo_actionbar);
                    mDrawerList.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    setTitle("");

                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    toolbar.setLogo(R.color.transparent_color);
                    mDrawerList.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    setTitle(getResources().getString(R.string.app_name));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
        }
    }

    /**
     * Rebinds the static drawer fields to this instance's views and refreshes the header, so
     * changes made in other screens show up on return. Errors are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The home fragment reuses some drawer ids, so the drawer views are looked up inside
            // the drawer.
            mRelativeDrawer = findViewById(R.id.relativeDrawer);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            imgView_drawerProfile = mRelativeDrawer.findViewById(R.id.imgView_drawerProfile);
            txt_drawerUserName = mRelativeDrawer.findViewById(R.id.txt_drawerUserName);
            txt_drawerUserID = mRelativeDrawer.findViewById(R.id.txt_drawerUserID);
            txt_drawerUserType = mRelativeDrawer.findViewById(R.id.txt_drawerUserType);
            txt_drawerSubOfficeDownLineId = mRelativeDrawer.findViewById(R.id.txt_drawerSubOfficeDownLineId);
            layout_drawerProfile = mRelativeDrawer.findViewById(R.id.layout_drawerProfile);
            // setDrawerDetails rereads every header value from the preferences, so updated name,
            // id, type or image appear each time the screen resumes.
            setDrawerDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open soft keyboard whenever the screen leaves the foreground.
        AppUtills.hideKeyboardOnDestroy(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static drawer fields are cleared only when they still point at this instance's
        // drawer layout. A newer instance that has already rebound them keeps its bindings when an
        // older one is destroyed.
        if (mDrawerLayout != null && mDrawerLayout == findViewById(R.id.drawer_layout)) {
            mDrawerLayout = null;
            mRelativeDrawer = null;
            imgView_drawerProfile = null;
            layout_drawerProfile = null;
            txt_drawerUserName = txt_drawerUserID = txt_drawerUserType = txt_drawerSubOfficeDownLineId = null;
        }
        try {
            // The garbage collection requests and dialog dismissal are handed to AsyncTask's
            // shared executor, so they run off the calling thread after onDestroy returns.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    System.gc();
                    Runtime.getRuntime().gc();
                    AppUtills.dismissProgressDialog();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
        }
    }

    /**
     * Fills the drawer header from preferences: a welcome line, the id line, a user type label,
     * the downline line for type "2", and the profile image. The downline line is hidden first and
     * shown only for type "2". A type other than "1", "2" or "3" leaves the user type text as it
     * was.
     */
    public void setDrawerDetails() {
        try {
            txt_drawerUserName.setText(getResources().getString(R.string.txt_Welcome) + " " + AppController.getSp().getString("sp_user_Name", ""));
            txt_drawerUserID.setText(getResources().getString(R.string.txt_DS_ID) + " " + AppController.getSp().getString("sp_user_Distno", ""));
            txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                txt_drawerUserType.setText(getResources().getString(R.string.txt_OFFICE_USER) + " (" + getResources().getString(R.string.txt_technical) + ")");
                txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                txt_drawerUserType.setText(getResources().getString(R.string.txt_SUBOFFICE_USER) + " (" + getResources().getString(R.string.txt_royalty) + ")");
                // Example: with "sp_SubOffice_DownName" "Ravi" and "sp_SubOffice_DownNo" "77", the
                // line reads the downline label, then " : Ravi (77)".
                txt_drawerSubOfficeDownLineId.setText(getResources().getString(R.string.txt_DownlineId) + " : " + AppController.getSp().getString("sp_SubOffice_DownName", "") +
                        " (" + AppController.getSp().getString("sp_SubOffice_DownNo", "") + ")");
                txt_drawerSubOfficeDownLineId.setVisibility(View.VISIBLE);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                txt_drawerUserType.setText(getResources().getString(R.string.txt_COACH_USER));
                txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            }
            // The image is loaded only when the stored value is neither empty nor the text "null",
            // whatever its case.
            if (!(AppController.getSp().getString("sp_user_Image", "").equalsIgnoreCase("null")) && !(AppController.getSp().getString("sp_user_Image", "").equals(""))) {
                AppUtills.loadProfileImage(AppController.getSp().getString("sp_user_Image", ""), imgView_drawerProfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelectItem;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (navigation) button toggles the drawer by hand, and the item is still
                // passed to super, whose result is returned.
                if (mDrawerLayout.isDrawerOpen(mRelativeDrawer)) {
                    mDrawerLayout.closeDrawer(mRelativeDrawer, true);
                } else {
                    mDrawerLayout.openDrawer(mRelativeDrawer, true);
                }
                isSelectItem = super.onOptionsItemSelected(item);
                break;
            default:
                isSelectItem = super.onOptionsItemSelected(item);
                break;
        }
        return isSelectItem;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open drawer. Only with the drawer closed does the
            // double-press-to-exit rule apply.
            if (mDrawerLayout.isDrawerOpen(mRelativeDrawer)) {
                mDrawerLayout.closeDrawer(mRelativeDrawer, true);
            } else {
                // A second press while the flag is still set exits through the default back
                // handling.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                // The first press sets the flag and shows a snackbar telling the user to press
                // back again to close the app.
                AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_again_close) + " " + getResources().getString(R.string.app_name));
                // After 2000 ms the flag resets, so presses more than two seconds apart never
                // exit.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(HomeDashBoardActivity.this);
        }
    }

    // Get Office Id List
    public final HashMap<String, String> createToGetOfficeListRequest() {

        // Builds the office-list request from the stored main leader number and password with
        // usertype "1". If put fails, the error is shown, yet the encrypted form of whatever was
        // added is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("main_leader_no", "" + AppController.getSp().getString("sp_main_MainLeaderNo", ""));
            jsonObject.put("password", "" + AppController.getSp().getString("sp_MainLeaderPassword", ""));
            jsonObject.put("usertype", "1");

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // AppUtills.getEncryptRequest turns the JSON object into the map of request fields that
        // the web service methods take.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Get Sub Office Id List
    public final HashMap<String, String> createToGetSubOfficeListRequest(String officeId, String password) {

        // Sub-office list request for a given leader number and password, marked usertype "2". A
        // put failure leaves the object partly filled but still returns it encrypted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leader_no", officeId);
            jsonObject.put("password", password);
            jsonObject.put("usertype", "2");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Get Sub Office Id List Office Leader Wise
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest(String officeId) {
        // Only the leader number is sent here; "" + turns a null officeId into the text "null".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leader_no", "" + officeId);
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Get Sub Office Id List Main Leader Wise
    public final HashMap<String, String> createToGetSubOfficeListMainLeaderWiseRequest() {
        // Builds the same fields and values as createToGetOfficeListRequest: stored main leader
        // number, stored password and usertype "1".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("main_leader_no", "" + AppController.getSp().getString("sp_main_MainLeaderNo", ""));
            jsonObject.put("password", "" + AppController.getSp().getString("sp_MainLeaderPassword", ""));
            jsonObject.put("usertype", "1");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Request To Get Password
    public final HashMap<String, String> createToGetPasswordRequest(String distNo, String userType) {
        // Password lookup request keyed by the given distributor number and user type. Both are
        // put as given, with no "" + conversion.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distno", distNo);
            jsonObject.put("usertype", userType);
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Request To Authenticate Login
    public final HashMap<String, String> createLoginAuthenticateRequest() {
        // The login payload depends on which radio button is checked in the change-user dialog,
        // and device identifiers from the default preferences are always added.
        JSONObject jsonObject = new JSONObject();
        try {

            // Child 0 sends usertype "1" and child 1 sends usertype "2", both with the stored main
            // leader number and password. Child 2 sends usertype "3" with the stored distributor
            // number and user password. With nothing checked, none of these three fields are
            // added.
            if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()) {
                jsonObject.put("usertype", "1");
                jsonObject.put("userid", "" + AppController.getSp().getString("sp_main_MainLeaderNo", ""));
                jsonObject.put("password", "" + AppController.getSp().getString("sp_MainLeaderPassword", ""));
            } else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId()) {
                jsonObject.put("usertype", "2");
                jsonObject.put("userid", "" + AppController.getSp().getString("sp_main_MainLeaderNo", ""));
                jsonObject.put("password", "" + AppController.getSp().getString("sp_MainLeaderPassword", ""));
            } else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(2).getId()) {
                jsonObject.put("usertype", "3");
                jsonObject.put("userid", "" + AppController.getSp().getString("sp_user_Distno", ""));
                jsonObject.put("password", "" + AppController.getSp().getString("sp_user_Password", ""));
            }
            // The device fields are read from AppController.getSpDefault(), a separate preferences
            // store from getSp(), and fall back to empty strings when they are missing.
            jsonObject.put("deviceGcmId", AppController.getSpDefault().getString("sp_gcmdevice_id", ""));
            jsonObject.put("deviceId", AppController.getSpDefault().getString("sp_isInstall_DeviceSerial", ""));
            jsonObject.put("deviceAndroidId", AppController.getSpDefault().getString("sp_isInstall_DeviceAndroidId", ""));
                jsonObject.put("deviceAppVersion", AppController.getSpDefault().getString("sp_isInstall_DeviceAppVersion", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    // Call Api To Authenticate Login
    public void callApiToLoginAuthenticate() {
        // Shows the progress dialog, then sends the login request built from the dialog's radio
        // choice. The response goes to LoginAuthenticateResponseCallback, which is given this
        // activity.
        try {
            AppUtills.showProgressDialog(HomeDashBoardActivity.this);
            WebService.executeAPI(HomeDashBoardActivity.this,
                    WebService.getWebServiceMethodWithoutLogin().executeToCheckLoginAuthenticate(createLoginAuthenticateRequest()),
                    new LoginAuthenticateResponseCallback(HomeDashBoardActivity.this));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    // Call Api To Get Sub Office List Down Line Wise
    public void callApiToGetSubOfficeList(String leaderNo, String password) {
        // The password is used twice: it goes into the request, and it is handed to
        // SubOfficeListResponseCallback along with this activity.
        try {
            AppUtills.showProgressDialog(HomeDashBoardActivity.this);
            WebService.executeAPI(HomeDashBoardActivity.this,
                    WebService.getWebServiceMethodWithoutLogin().executeToGetSubOfficeListDownLineWiseRequest(createToGetSubOfficeListRequest(leaderNo, password)),
                    new SubOfficeListResponseCallback(HomeDashBoardActivity.this, password));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Lists the offices for selection; each label is "[leaderNo] leaderName", for example "[12]
     * North" for leader 12 named North. An empty list shows no dialog. The dialog cannot be
     * cancelled and starts with nothing selected (-1); OfficeSelectClickListener gets the labels
     * and the list to act on the pick.
     */
    public void showOfficeListDialog(ArrayList<UserResult.OfficeDetails> officeList) {
        try {
            int size = officeList.size();
            String[] items = new String[size];
            for (int i = 0; i < officeList.size(); i++) {
                items[i] = "[" + officeList.get(i).getLeaderNo() + "] " + officeList.get(i).getLeaderName();
            }
            if (size > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeDashBoardActivity.this, R.style.AppThemeAlertDialog1);
                builder.setTitle(getResources().getString(R.string.txt_select_office));
                builder.setCancelable(false);
                builder.setSingleChoiceItems(items, -1, new OfficeSelectClickListener(HomeDashBoardActivity.this, items, officeList));
                builder.create().show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Sub-office labels add the distributor number, so leader 12 named North with distNo 300 shows
     * "[12] North (300)". The list is otherwise handled like the office dialog.
     */
    public void showSubOfficeListDialog(ArrayList<UserResult.SubOfficeDetails> subOfficeList) {
        try {
            int size = subOfficeList.size();
            String[] items = new String[size];
            for (int i = 0; i < subOfficeList.size(); i++) {
                items[i] = "[" + subOfficeList.get(i).getLeaderNo() + "] " + subOfficeList.get(i).getLeaderName()
                        + " (" + subOfficeList.get(i).getDistNo() + ")";
            }
            if (size > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeDashBoardActivity.this, R.style.AppThemeAlertDialog1);
                builder.setTitle(getResources().getString(R.string.txt_select_suboffice));
                builder.setCancelable(false);
                builder.setSingleChoiceItems(items, -1, new SubOfficeSelectClickListener(HomeDashBoardActivity.this, items, subOfficeList));
                builder.create().show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Downline labels are "[distNo] distName". The activity list and password go to
     * DownLineSelectClickListener so they can be passed on when a downline is picked.
     */
    public void showDownLineListDialog(ArrayList<UserResult.SubOfficeDetails> downLineList,
                                       ArrayList<UserResult.ActivityList> activityList, String password) {
        try {
            int size = downLineList.size();
            String[] items = new String[size];
            for (int i = 0; i < downLineList.size(); i++) {
                items[i] = "[" + downLineList.get(i).getDistNo() + "] " + downLineList.get(i).getDistName();
            }
            if (size > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeDashBoardActivity.this, R.style.AppThemeAlertDialog1);
                builder.setTitle(getResources().getString(R.string.txt_select_downline));
                builder.setCancelable(false);
                builder.setSingleChoiceItems(items, -1, new DownLineSelectClickListener(HomeDashBoardActivity.this, items, downLineList, activityList, password));
                builder.create().show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    // Store the selected office login and open home
    public void saveOfficeLogin(UserResult userResult, UserResult.OfficeDetails officeDetails, String password) {
        try {
            // Ids are turned into text with "" +, so a null id becomes "null", which the checks
            // below store as "". replace(".0", "") strips a decimal suffix, so "45.0" is stored as
            // "45".
            String officeId = "" + officeDetails.getOfficeId();
            String mainLeaderNo = "" + officeDetails.getMainLeaderNo();
            String leaderNo = "" + officeDetails.getLeaderNo();
            String leaderName = officeDetails.getLeaderName();
            // All office login values are written in one batch with commit(), so they are on disk
            // before moveToHome restarts the activity. The leader number is stored both as
            // "sp_leaderno" and as "sp_user_Distno", and the type is fixed to "1".
            AppController.getSp().edit().putBoolean("sp_isLogin", true)
                    .putString("sp_user_Id", !officeId.isEmpty() && !officeId.equalsIgnoreCase("null") ? officeId.replace(".0", "") : "")
                    .putString("sp_user_Password", password)
                    .putString("sp_user_Type", "1")
                    .putString("sp_main_leaderno", !mainLeaderNo.isEmpty() && !mainLeaderNo.equalsIgnoreCase("null") ? mainLeaderNo.replace(".0", "") : "")
                    .putString("sp_leaderno", !leaderNo.isEmpty() && !leaderNo.equalsIgnoreCase("null") ? leaderNo.replace(".0", "") : "")
                    .putString("sp_user_Distno", !leaderNo.isEmpty() && !leaderNo.equalsIgnoreCase("null") ? leaderNo.replace(".0", "") : "")
                    .putString("sp_user_Name", leaderName != null && !leaderName.isEmpty() && !leaderName.equalsIgnoreCase("null") ? leaderName.replace(".0", "") : "")
                    .commit();
            // The shared activity list is cleared in place first, so a login whose result has no
            // activities leaves it empty rather than keeping the previous user's entries.
            if (AppController.activityList != null) {
                AppController.activityList.clear();
            }
            if (userResult.getData().getActivityList() != null && userResult.getData().getActivityList().size() > 0 && AppController.activityList != null) {
                AppController.activityList = userResult.getData().getActivityList();
            }
            // moveToHome checks the "sp_user_Type" just written and restarts this activity with
            // the new user's menu.
            moveToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Store the selected sub office login and open home
    public void saveSubOfficeLogin(UserResult.SubOfficeDetails subOfficeDetails, ArrayList<UserResult.ActivityList> activityList, String password) {
        try {
            // Same conversion rules as the office login, with the type fixed to "2" and the given
            // password stored as "sp_user_Password".
            String subOfficeId = "" + subOfficeDetails.getSubofficeId();
            String mainLeaderNo = "" + subOfficeDetails.getMainLeaderNo();
            String leaderNo = "" + subOfficeDetails.getLeaderNo();
            String leaderName = subOfficeDetails.getLeaderName();
            AppController.getSp().edit().putBoolean("sp_isLogin", true)
                    .putString("sp_user_Id", !subOfficeId.isEmpty() && !subOfficeId.equalsIgnoreCase("null") ? subOfficeId.replace(".0", "") : "")
                    .putString("sp_user_Password", "" + password)
                    .putString("sp_user_Type", "2")
                    .putString("sp_main_leaderno", !mainLeaderNo.isEmpty() && !mainLeaderNo.equalsIgnoreCase("null") ? mainLeaderNo.replace(".0", "") : "")
                    .putString("sp_leaderno", !leaderNo.isEmpty() && !leaderNo.equalsIgnoreCase("null") ? leaderNo.replace(".0", "") : "")
                    .putString("sp_user_Distno", !leaderNo.isEmpty() && !leaderNo.equalsIgnoreCase("null") ? leaderNo.replace(".0", "") : "")
                    .putString("sp_user_Name", leaderName != null && !leaderName.isEmpty() && !leaderName.equalsIgnoreCase("null") ? leaderName.replace(".0", "") : "")
                    .commit();
            // The downline number and name go in a separate batch with its own try, so a failure
            // there still lets the activity list update and moveToHome run.
            try {
                String distNo = "" + subOfficeDetails.getDistNo();
                String distName = subOfficeDetails.getDistName();
                AppController.getSp().edit()
                        .putString("sp_SubOffice_DownNo", !distNo.isEmpty() && !distNo.equalsIgnoreCase("null") ? distNo.replace(".0", "") : "")
                        .putString("sp_SubOffice_DownName", distName != null && !distName.isEmpty() && !distName.equalsIgnoreCase("null") ? distName.replace(".0", "") : "")
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppController.activityList != null) {
                AppController.activityList.clear();
            }
            // The given list replaces the shared one only when it has entries and the shared list
            // was not null.
            if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                AppController.activityList = activityList;
            }
            moveToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Store the coach login and open home
    public void saveCoachLogin(UserResult.CoachDetails coachDetails, ArrayList<UserResult.ActivityList> activityList) {
        try {
            // Coach login stores type "3", writes the coach's office id as "sp_user_OfficeId", and
            // stores the distributor number and name as the user id line and name.
            String coachId = "" + coachDetails.getCoachId();
            String officeId = "" + coachDetails.getOfficeId();
            String distNo = "" + coachDetails.getDistNo();
            String distName = coachDetails.getDistName();
            AppController.getSp().edit().putBoolean("sp_isLogin", true)
                    .putString("sp_user_Id", !coachId.isEmpty() && !coachId.equalsIgnoreCase("null") ? coachId.replace(".0", "") : "")
                    .putString("sp_user_Password", "" + AppController.getSp().getString("sp_user_Password", ""))
                    .putString("sp_user_Type", "3")
                    .putString("sp_user_OfficeId", !officeId.isEmpty() && !officeId.equalsIgnoreCase("null") ? officeId.replace(".0", "") : "")
                    .putString("sp_user_Distno", !distNo.isEmpty() && !distNo.equalsIgnoreCase("null") ? distNo.replace(".0", "") : "")
                    .putString("sp_user_Name", distName != null && !distName.isEmpty() && !distName.equalsIgnoreCase("null") ? distName.replace(".0", "") : "")
                    .commit();
            if (AppController.activityList != null) {
                AppController.activityList.clear();
            }
            if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                AppController.activityList = activityList;
            }
            moveToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full-width, non-cancellable change-user dialog. The radio buttons at children 0,
     * 1 and 2 stand for user types "1", "2" and "3" and are pre-checked from the stored type.
     * Submit goes to ChangeUserSubmitClickListener and cancel just dismisses. Storing radioGroup
     * here is what lets createLoginAuthenticateRequest read the choice later.
     */
    private void showDialogChangeUser() {
        try {
            final Dialog alertDialog = new Dialog(HomeDashBoardActivity.this, R.style.ThemeDialogCustom);
            // The window animation is set on the window's attributes before the content is set, so
            // showing and hiding the dialog use the dialog_animation style.
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            lp.windowAnimations = R.style.dialog_animation;
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.setContentView(R.layout.changeuser_dialog);
            // The width is forced to match the parent here because the dialog theme would
            // otherwise wrap to its content.
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setLayout(params.width, params.height);
            radioGroup = alertDialog.findViewById(R.id.radioGroup);
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(false);
                ((RadioButton) radioGroup.getChildAt(2)).setChecked(false);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(false);
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                ((RadioButton) radioGroup.getChildAt(2)).setChecked(false);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(false);
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(false);
                ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
            }

            View btn_sumbit = alertDialog.findViewById(R.id.txt_submit);
            btn_sumbit.setOnClickListener(new ChangeUserSubmitClickListener(HomeDashBoardActivity.this, alertDialog));
            View btn_cancel = alertDialog.findViewById(R.id.txt_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the app on a fresh task only when a valid user type ("1", "2" or "3") is stored.
     * The navigation menu is rebuilt first so the new instance's onCreate sees the menu for that
     * type.
     */
    public final void moveToHome() {
        try {
            if (AppController.getSp().getString("sp_user_Type", "").equals("1") || AppController.getSp().getString("sp_user_Type", "").equals("2") || AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                AppUtills.addNavigationMenu(HomeDashBoardActivity.this);
                Intent intent = new Intent(HomeDashBoardActivity.this, HomeDashBoardActivity.class);
                // NEW_TASK with CLEAR_TASK removes every existing activity, and finish() ends this
                // one, so back cannot return to the previous user's screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                // With no valid stored type, nothing is restarted; the progress dialog is closed
                // and a generic error snackbar is shown.
                AppUtills.dismissProgressDialog();
                AppUtills.showAlertSnakeMessage(HomeDashBoardActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser to share plain text. The subject is the app's label and the text is a
     * store-page address built from the package name; the chooser title comes from the
     * txt_sharevia string.
     */
    public final void shareApp() {
        try {

            String appLabel = "" + getApplicationInfo().loadLabel(getPackageManager());
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "" + appLabel);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.txt_sharevia)));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(HomeDashBoardActivity.this, e, TAG);
        }
    }

}
