/*
 * Sets up a bare screen with a toolbar and an empty title, logs a screen event, and keeps a
 * reference to the root coordinator layout, which the error paths pass to the snackbar helper.
 * Each lifecycle and menu method wraps its work in try/catch. On failure it mails the exception
 * under the tag "DummyActivity" and shows the generic exception text. Closing the screen uses the
 * fade animation pair.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garridex.vision.R;
import com.garridex.vision.utill.AppUtills;

public class DummyActivity extends AppCompatActivity {
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_activity);
        try {
            // ADJUST_RESIZE makes the window shrink above the soft keyboard instead of letting the
            // keyboard cover the content.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolBar = findViewById(R.id.toolbar);
            setSupportActionBar(toolBar);
            AppUtills.setActionbarTitle(getSupportActionBar(), DummyActivity.this, "");
            AppUtills.sendFirebaseEvent(DummyActivity.this, "DummyActivity");
            /**
             * Refrence object of CoordinatorLayout
             */
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
        } catch (Exception e) {
                AppUtills.sendExceptionMail(DummyActivity.this, e,
                        "DummyActivity");
                AppUtills.showAlertSnakeMessage(DummyActivity.this, coordinatorLayout,
                        getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears the keyboard and any progress dialog held by the shared helper so that
            // neither outlives this screen.
            AppUtills.hideKeyboardOnDestroy(DummyActivity.this);
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DummyActivity.this, e, "DummyActivity");
            AppUtills.showAlertSnakeMessage(DummyActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish(), so the fade pair replaces the default exit animation on
        // every close path, including the toolbar Up button.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the toolbar Up/home item is handled here; every item, handled or not, still
            // returns the superclass result.
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(DummyActivity.this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DummyActivity.this, e, "DummyActivity");
            AppUtills.showAlertSnakeMessage(DummyActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(item);
    }

}
