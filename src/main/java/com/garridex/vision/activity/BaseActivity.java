/*
 * Abstract base activity that gives every subclass the shared options menu, handles the
 * notification and up buttons, and tidies up on pause and destroy. Menu setup stores the
 * notification item in a static field so it can be updated later. onRestart rebuilds the menu so
 * that this field points at the current screen's item. Failures are reported through AppUtills'
 * exception mail and dialog.
 */
package com.garridex.vision.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.utill.AppUtills;

public abstract class BaseActivity extends AppCompatActivity {
    public  String TAG = BaseActivity.class.getName();
    /**
     * Static, so it holds the item from whichever activity built its menu most recently.
     */
    public static MenuItem menuNotification;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_all, menu);
            menuNotification = menu.findItem(R.id.menu_Notification);
            menuNotification.setVisible(false);
            try {
                // A null preference store throws here and lands in the catch; either login state
                // resets the badge to zero.
                if(AppController.getSp().getBoolean("sp_isLogin",false))
                    AppUtills.setBadgeCount(this,0,menuNotification);
                else
                    AppUtills.setBadgeCount(this,0,menuNotification);
            } catch (Exception e) {
                AppUtills.sendExceptionMail(this, e, TAG);
                AppUtills.showExceptionDialog(this);
                AppUtills.setBadgeCount(this,0,menuNotification);
            }
        } catch (Exception e) {
            AppUtills.showExceptionDialog(this);
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.setBadgeCount(this,0,menuNotification);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Handled items still fall through to the superclass call below, so its return value is what
    // the framework receives.
    switch (item.getItemId()) {
         case R.id.menu_Notification:
            startActivity(new Intent(BaseActivity.this, NotificationsActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
        case android.R.id.home:
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            break;
    }
    return super.onOptionsItemSelected(item);
}
    @Override
    public void onPause() {
        super.onPause();
        AppUtills.hideKeyboardOnDestroy(this);
    }
    @Override
    public void onRestart() {
        super.onRestart();
        try{
            // Forces onCreateOptionsMenu to run again, reassigning menuNotification after
            // returning from another activity.
            invalidateOptionsMenu();

        }
        catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
            AppUtills.setBadgeCount(this,0,menuNotification);
        }

    }
}
