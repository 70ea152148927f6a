/*
 * Shows a distributor profile: onCreate binds the collapsing header and the detail text views,
 * then posts a request built from the distributor number stored in shared preferences and fills
 * the views from the first profile in the reply. The progress dialog is shown before the request
 * map is built. The success callback dismisses the dialog, and onDestroy dismisses it again in
 * case the screen closes before the reply arrives. An offset listener on the app bar shows the
 * toolbar header only at full collapse, and isHideToolbarView records which state is current. Each
 * stage catches its own exceptions and reports them through AppUtills.sendExceptionMail.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.CircularImageView;
import com.garridex.vision.utill.HeaderView;
import com.garridex.vision.webservice.WebService;

import java.util.HashMap;

import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity {
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolbar;
    /**
     * Both header views receive the same title and subtitle; only toolbarHeaderView has its
     * visibility switched by the offset listener, which shows it at full collapse and hides it
     * otherwise.
     */
    public HeaderView toolbarHeaderView;
    public HeaderView floatHeaderView;
    public AppCompatTextView toolbarHeaderViewTitle;
    public AppCompatTextView toolbarHeaderViewSubTitle;
    public AppCompatTextView floatHeaderViewTitle;
    public AppCompatTextView floatHeaderViewSubTitle;
    /**
     * True while toolbarHeaderView is GONE; starting at false means the first offset event short
     * of full collapse hides it, and the flag makes each branch run only on a change of state
     * rather than on every scroll callback.
     */
    public boolean isHideToolbarView = false;

    public AppCompatTextView txt_contactPerson,txt_mobileNo,txt_email,
            txt_address,txt_city,txt_district,txt_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_activity);
        try {
            AppUtills.sendFirebaseEvent(MyProfileActivity.this,MyProfileActivity.class.getSimpleName());
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            appBarLayout = findViewById(R.id.app_bar_layout);
            collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
            toolbar = findViewById(R.id.toolbar);
            toolbarHeaderView = findViewById(R.id.toolbar_header_view);
            floatHeaderView = findViewById(R.id.float_header_view);


            // Title, subtitle and photo are looked up inside each header because both headers
            // reuse the same child ids; a findViewById on the activity would return only the first
            // match in the hierarchy.
            toolbarHeaderViewTitle = toolbarHeaderView.findViewById(R.id.header_view_title);
            toolbarHeaderViewSubTitle = toolbarHeaderView.findViewById(R.id.header_view_sub_title);
            CircularImageView toolbarHeaderPhoto = toolbarHeaderView.findViewById(R.id.AppCompatImageView_Profile);

            floatHeaderViewTitle = floatHeaderView.findViewById(R.id.header_view_title);
            floatHeaderViewSubTitle = floatHeaderView.findViewById(R.id.header_view_sub_title);
            CircularImageView floatHeaderPhoto = floatHeaderView.findViewById(R.id.AppCompatImageView_Profile);

            collapsingToolbarLayout.setTitle(" ");
            setSupportActionBar(toolbar);
            // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            txt_contactPerson =  findViewById(R.id.txt_contactPerson);
            txt_mobileNo =  findViewById(R.id.txt_mobileNo);
            txt_email =  findViewById(R.id.txt_email);
            txt_address =  findViewById(R.id.txt_address);
            txt_city =  findViewById(R.id.txt_city);
            txt_district =  findViewById(R.id.txt_district);
            txt_state =  findViewById(R.id.txt_state);

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    try {
                        int maxScroll = appBarLayout.getTotalScrollRange();
                        // Offset runs from 0 when expanded down to minus the total scroll range,
                        // so with a range of 300, offset -300 gives 1.0 and shows the toolbar
                        // header, while -150 gives 0.5 and hides it; a range of 0 with offset 0
                        // gives 0f/0f, which is NaN and matches neither branch, so visibility
                        // stays unchanged.
                        float percentage = (float) Math.abs(offset) / (float) maxScroll;
                        if (percentage == 1f && isHideToolbarView) {
                            toolbarHeaderView.setVisibility(View.VISIBLE);
                            isHideToolbarView = !isHideToolbarView;
                        } else if (percentage < 1f && !isHideToolbarView) {
                            toolbarHeaderView.setVisibility(View.GONE);
                            isHideToolbarView = !isHideToolbarView;
                        }
                    }catch (Exception e){
                        AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
                    }
                }
            });

            try {
                AppUtills.showProgressDialog(MyProfileActivity.this);
                // The request map passed to executeToGetDistributorProfile comes from
                // createToGetDistributorRequest, evaluated here after the dialog is up; only a
                // success listener is supplied, so this block handles only replies delivered to
                // getSuccessAPIResponse.
                WebService.executeAPI(MyProfileActivity.this, WebService.getWebServiceMethod().executeToGetDistributorProfile(createToGetDistributorRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // Gson parses the whole reply into UserResult and only its data part
                            // is kept; null data leads to the incorrect-id message below, and a
                            // parse failure falls to the outer catch, which dismisses the dialog
                            // again and shows the generic message.
                            final UserResult.Data result = new Gson().fromJson(response,UserResult.class).getData();
                            if(result != null) {
                                try {
                                    // Only the first profile entry is used; a null or empty list
                                    // leaves every field blank and shows no message.
                                    if (result.getProfileList() != null && result.getProfileList().size() > 0) {
                                        collapsingToolbarLayout.setTitle(" ");
                                        // Each field shows its value only when it is non-null,
                                        // non-empty and not the literal text "null" in any letter
                                        // case; otherwise the view is set to an empty string.
                                        toolbarHeaderViewTitle.setText((result.getProfileList().get(0).getDistname() != null && !result.getProfileList().get(0).getDistname().isEmpty() && !result.getProfileList().get(0).getDistname().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getDistname() : "");
                                        // Concatenating with "" turns a null distno into "null",
                                        // which the "null" test then blanks; a value that renders
                                        // as "1234.0" is shown as "1234".
                                        toolbarHeaderViewSubTitle.setText((""+result.getProfileList().get(0).getDistno() != null && !(""+result.getProfileList().get(0).getDistno()).isEmpty() && !(""+result.getProfileList().get(0).getDistno()).equalsIgnoreCase("null")) ? (""+result.getProfileList().get(0).getDistno()).replace(".0","") : "");
                                        floatHeaderViewTitle.setText((result.getProfileList().get(0).getDistname() != null && !result.getProfileList().get(0).getDistname().isEmpty() && !result.getProfileList().get(0).getDistname().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getDistname() : "");
                                        floatHeaderViewSubTitle.setText((""+result.getProfileList().get(0).getDistno() != null && !(""+result.getProfileList().get(0).getDistno()).isEmpty() && !(""+result.getProfileList().get(0).getDistno()).equalsIgnoreCase("null")) ? (""+result.getProfileList().get(0).getDistno()).replace(".0","") : "");
                                        txt_contactPerson.setText((result.getProfileList().get(0).getDistname() != null && !result.getProfileList().get(0).getDistname().isEmpty() && !result.getProfileList().get(0).getDistname().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getDistname() : "");
                                        txt_email.setText((result.getProfileList().get(0).getEmail() != null && !result.getProfileList().get(0).getEmail().isEmpty() && !result.getProfileList().get(0).getEmail().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getEmail() : "");
                                        // replace(".0","") removes every ".0" sequence, not only a
                                        // trailing one, so a mobile number containing ".0" loses
                                        // those characters too; city, address, state and district
                                        // lose only a trailing ".0".
                                        txt_mobileNo.setText((result.getProfileList().get(0).getMobile1() != null && !result.getProfileList().get(0).getMobile1().isEmpty() && !result.getProfileList().get(0).getMobile1().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getMobile1().replace(".0","") : "");
                                        // For example "Pune.0" becomes "Pune", while "A.05" is
                                        // left unchanged because its ".0" is not at the end.
                                        txt_city.setText((result.getProfileList().get(0).getCity() != null && !result.getProfileList().get(0).getCity().isEmpty() && !result.getProfileList().get(0).getCity().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getCity().replaceAll("\\.0$", "") : "");
                                        txt_address.setText((result.getProfileList().get(0).getAddress() != null && !result.getProfileList().get(0).getAddress().isEmpty() && !result.getProfileList().get(0).getAddress().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getAddress().replaceAll("\\.0$", "") : "");
                                        txt_state.setText((result.getProfileList().get(0).getState() != null && !result.getProfileList().get(0).getState().isEmpty() && !result.getProfileList().get(0).getState().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getState().replaceAll("\\.0$", "") : "");
                                        txt_district.setText((result.getProfileList().get(0).getDistrict() != null && !result.getProfileList().get(0).getDistrict().isEmpty() && !result.getProfileList().get(0).getDistrict().equalsIgnoreCase("null")) ? result.getProfileList().get(0).getDistrict().replaceAll("\\.0$", "") : "");

                                        // The handler reads mobile1 from the captured result, not
                                        // from the text view: "0", "0.0", "null" and empty values
                                        // pass an empty number to AppUtills.callNumber, and
                                        // "98765.0" is passed as "98765"; nothing is called while
                                        // the text view is empty.
                                        txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(!txt_mobileNo.getText().toString().isEmpty() && !(result.getProfileList().get(0).getMobile1().isEmpty())){
                                                    AppUtills.callNumber(MyProfileActivity.this,(""+result.getProfileList().get(0).getMobile1() != null && !(""+result.getProfileList().get(0).getMobile1()).isEmpty()
                                                            && !(""+result.getProfileList().get(0).getMobile1()).equalsIgnoreCase("null")
                                                            && !(""+result.getProfileList().get(0).getMobile1()).equalsIgnoreCase("0")
                                                            && !(""+result.getProfileList().get(0).getMobile1()).equalsIgnoreCase("0.0")) ? ""+result.getProfileList().get(0).getMobile1().replace(".0",""): "");

                                                }
                                            }
                                        });
                                        // A stored sp_user_Type other than "1", "2" or "3" shows
                                        // the generic exception message after the fields are
                                        // filled; types 1 to 3 show no message.
                                        if (AppController.getSp().getString("sp_user_Type", "").equals("1") ||
                                                AppController.getSp().getString("sp_user_Type", "").equals("2") ||
                                                AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                                        } else {
                                            AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                }catch (Exception e){
                                    AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
                                    AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            }else {
                                // Reached when the parsed reply has no data section; the message
                                // shown uses the incorrect-id string.
                                AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                            }
                        }catch (Exception e){
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
                            AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            }catch (Exception e){
                AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
                // A failure while starting the call shows a dialog rather than the in-layout
                // message used by the callbacks.
                AppUtills.showExceptionDialog(MyProfileActivity.this);
            }
        }catch (Exception e){
            // This outer catch covers view binding and toolbar setup; it reports the error but
            // shows the user nothing.
            AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(MyProfileActivity.this);
            // Dismissing here covers a screen closed before the profile reply arrives, since
            // otherwise only the success callback dismisses the dialog.
            AppUtills.dismissProgressDialog();
        }catch (Exception e){
            AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen, including the one from the up arrow, uses the fade-in and
        // fade-out pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
        // Only the up arrow is handled; finish() already applies the fade pair and the next call
        // applies it again, and every item, this one included, still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            AppUtills.hideKeyboardOnDestroy(MyProfileActivity.this);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }catch (Exception e){
        AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
        AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
    }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a JSON body with one key, "distno", taken from the sp_user_Distno preference with an
     * empty string when it is unset, and returns the map that AppUtills.getEncryptRequest makes
     * from it for use as the API call's parameters. If the put fails, the error is reported and a
     * request is still built from the empty object.
     */
    public final HashMap<String, String> createToGetDistributorRequest() {
        JSONObject jObj = new JSONObject();

        try {
            jObj.put("distno", AppController.getSp().getString("sp_user_Distno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(MyProfileActivity.this,e,MyProfileActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(MyProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

        return AppUtills.getEncryptRequest(jObj);
    }
}
