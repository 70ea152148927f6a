/*
 * Shows notifications in a vertical RecyclerView and switches to a no-data view when
 * notificationsList is empty. onCreate binds the views, wires the clear button and calls
 * setNotificationsListData once. That call picks the visible container and attaches a new
 * Notifications_Adapter over the same list instance. The clear button first hides the keyboard and
 * checks connectivity, and when offline it shows the network alert dialog.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.adapter.Notifications_Adapter;
import com.garridex.vision.pojo.NotificationsResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.MaterialRippleLayout;
import com.garridex.vision.utill.RecycleViewDividerDecoration;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity {
    /**
     * Passed as the tag with each exception report from this screen.
     */
    public String TAG = NotificationsActivity.class.getName();
    public MaterialRippleLayout btn_clearNotifications;
    public FrameLayout layout_list;
    public LinearLayout layout_noData;
    public RecyclerView listView_notifications;

    public Notifications_Adapter adapter;
    /**
     * Shared with the adapter by reference and empty at start, so the first
     * setNotificationsListData call shows the no-data view.
     */
    public ArrayList<NotificationsResult.Notifications> notificationsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_activity);
        // Makes the window resize, rather than pan, when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), NotificationsActivity.this, "");
            CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);

            btn_clearNotifications = findViewById(R.id.btn_clearNotifications);
            layout_list = findViewById(R.id.layout_list);
            layout_noData = findViewById(R.id.layout_noData);
            listView_notifications = findViewById(R.id.listView_notifications);

            btn_clearNotifications.setOnClickListener(view -> {
                AppUtills.hideKeyboardOnClick(NotificationsActivity.this, view);
                try {
                    // Offline taps get the network alert dialog; an exception in this handler is
                    // reported and shown as the exception dialog.
                    if (AppUtills.isNetworkAvailable(NotificationsActivity.this)) {

                    } else
                        AppUtills.alertDialog(NotificationsActivity.this, getResources().getString(R.string.txt_networkAlert));
                } catch (Exception e) {
                    AppUtills.sendExceptionMail(NotificationsActivity.this, e, TAG);
                    AppUtills.showExceptionDialog(NotificationsActivity.this);
                }
            });

            setNotificationsListData();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(NotificationsActivity.this, e, TAG);
            AppUtills.showExceptionDialog(NotificationsActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.dismissProgressDialog();
            // Applies the fade pair as the screen is torn down.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(NotificationsActivity.this, e, TAG);
            AppUtills.showExceptionDialog(NotificationsActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        AppUtills.hideKeyboardOnDestroy(NotificationsActivity.this);
    }

    /**
     * Shows the list container when notificationsList has entries, and the no-data view when it is
     * empty.
     */
    public final void setNotificationsListData() {
        try {
            boolean hasData = !notificationsList.isEmpty();
            layout_list.setVisibility(hasData ? View.VISIBLE : View.GONE);
            layout_noData.setVisibility(hasData ? View.GONE : View.VISIBLE);

            // Each call creates a fresh layout manager and adapter and adds one more divider
            // decoration, so a repeat call would stack dividers; visibility is decided from the
            // list size at call time, and the adapter does not update it later.
            LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationsActivity.this, LinearLayoutManager.VERTICAL, false);
            listView_notifications.setLayoutManager(layoutManager);
            listView_notifications.setItemAnimator(new DefaultItemAnimator());
            listView_notifications.addItemDecoration(new RecycleViewDividerDecoration(this));

            adapter = new Notifications_Adapter(NotificationsActivity.this, notificationsList);
            listView_notifications.setAdapter(adapter);
            // The adapter was just attached, so this only forces an immediate full bind of the
            // current list contents.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(NotificationsActivity.this, e, TAG);
            AppUtills.showExceptionDialog(NotificationsActivity.this);
        }
    }
}
