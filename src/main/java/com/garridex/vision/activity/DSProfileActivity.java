/*
 * Shows a profile screen for the number passed in the "DistNo" intent extra. onCreate shows a
 * progress dialog and sends that number, wrapped in an encrypted request built by
 * createToGetDistributorRequest, to the web service. The callback parses the JSON with Gson and
 * fills the header text views from the first profile entry. It then calls showLastSixMonthBV,
 * which first runs createMonthName to fill the shared monthLists field with the current and five
 * earlier months, and then uses getBV to look up one value per month in each of five lists. Last,
 * unless the "From" extra names one of three callers, the report list is bound to a RecyclerView.
 * The progress dialog is closed in the callback, or in onDestroy if the screen goes away first.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.adapter.DistributorReportList_Adapter;
import com.garridex.vision.pojo.MonthList;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reads only two intent extras: "DistNo" picks the record to load, and "From" decides whether the
 * report list is shown. Every failure path reports the exception and shows a snackbar anchored on
 * coordinatorLayout instead of crashing the screen.
 */
public class DSProfileActivity extends AppCompatActivity {

    /**
     * Anchor for every snackbar message. It stays null if onCreate fails before it is looked up.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Header views. Each is filled once, from index 0 of the response's profile list, and is left
     * unchanged when that list is missing or empty.
     */
    public AppCompatTextView txt_distNoName, txt_joinDate, txt_mobileNo, txt_address, txt_city, txt_district, txt_state, txt_proposer, txt_sponsor;
    /**
     * Shows the report list only when the "From" extra is not one of the three values checked in
     * the callback.
     */
    public RecyclerView listView_list;
    public LinearLayout layout_listView;
    /**
     * Written by createMonthName and read by showLastSixMonthBV. Index 0 is the current month and
     * each later index is one month earlier, so index 5 is five months back. Because
     * createMonthName replaces the list, code must not keep a reference to an old instance.
     */
    public ArrayList<MonthList> monthLists = new ArrayList<>();

    /**
     * Activity created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below; before that, each
        // lookup would return null.
        setContentView(R.layout.dsprofile_activity);
        try {
            // Resizes the window when the soft keyboard opens instead of letting the keyboard
            // cover the content.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            //set up toolbar
            setSupportActionBar(findViewById(R.id.toolbar));
            // Installs the toolbar as the action bar with an empty title, so the up button handled
            // in onOptionsItemSelected can appear.
            AppUtills.setActionbarTitle(getSupportActionBar(), DSProfileActivity.this, "");

            //sending firebase event
            AppUtills.sendFirebaseEvent(DSProfileActivity.this, "DSProfileActivity");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            txt_distNoName = findViewById(R.id.txt_distNoName);
            txt_joinDate = findViewById(R.id.txt_joinDate);
            txt_mobileNo = findViewById(R.id.txt_mobileNo);
            txt_address = findViewById(R.id.txt_address);
            txt_city = findViewById(R.id.txt_city);
            txt_district = findViewById(R.id.txt_district);
            txt_state = findViewById(R.id.txt_state);
            txt_proposer = findViewById(R.id.txt_proposer);
            txt_sponsor = findViewById(R.id.txt_sponsor);
            listView_list = findViewById(R.id.listView_list);
            layout_listView = findViewById(R.id.layout_listView);

            // Without a "DistNo" extra no request is sent, and only the incorrect-id snackbar from
            // the else branch is shown.
            if (getIntent() != null && getIntent().getStringExtra("DistNo") != null) {
                try {
                    //show progress Dialog
                    AppUtills.showProgressDialog(DSProfileActivity.this);

                    //get Distributor Profile Details
                    WebService.executeAPI(DSProfileActivity.this, WebService.getWebServiceMethod().executeToGetDistributorProfile(createToGetDistributorRequest()), new WebService.APIResponseListner() {
                        // Runs when the call succeeds. The dialog is dismissed first so that it
                        // closes even if parsing or display fails later.
                        @Override
                        public void getSuccessAPIResponse(String response) {
                            try {
                                AppUtills.dismissProgressDialog();
                                // Gson maps the whole response body onto UserResult. A body with
                                // no data object yields null and leads to the incorrect-id
                                // message, while malformed JSON throws and is caught by the outer
                                // catch.
                                UserResult.Data data = new Gson().fromJson(response, UserResult.class).getData();
                                if (data != null) {
                                    try {
                                        // Only the first profile entry is ever shown. An empty or
                                        // missing list skips the whole header block, but the
                                        // six-month table and report list are still built below.
                                        if (data.getProfileList() != null && data.getProfileList().size() > 0) {
                                            // Each field is shown only if it is non-null,
                                            // non-empty and not the literal text "null"; otherwise
                                            // it shows "". replace(".0", "") strips a numeric
                                            // suffix, e.g. "12345.0" -> "12345". It replaces every
                                            // occurrence of ".0" in the text, not only a trailing
                                            // one; the city, address, state and district fields
                                            // strip only a trailing ".0". Because of the "" +
                                            // prefix, the distno value
                                            // itself is never null, so only the empty and "null"
                                            // checks have effect for it.
                                            txt_distNoName.setText("[" + ((("" + data.getProfileList().get(0).getDistno()) != null && !("" + data.getProfileList().get(0).getDistno()).isEmpty() && !("" + data.getProfileList().get(0).getDistno()).equalsIgnoreCase("null")) ? (("" + data.getProfileList().get(0).getDistno()).replace(".0", "")) : "") + "] " + ((data.getProfileList().get(0).getDistname() != null && !data.getProfileList().get(0).getDistname().isEmpty() && !data.getProfileList().get(0).getDistname().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getDistname() : ""));

                                            txt_mobileNo.setText(((data.getProfileList().get(0).getMobile1() != null && !data.getProfileList().get(0).getMobile1().isEmpty() && !data.getProfileList().get(0).getMobile1().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getMobile1().replace(".0", "") : ""));

                                            txt_city.setText(((data.getProfileList().get(0).getCity() != null && !data.getProfileList().get(0).getCity().isEmpty() && !data.getProfileList().get(0).getCity().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getCity().replaceAll("\\.0$", "") : ""));

                                            txt_address.setText(((data.getProfileList().get(0).getAddress() != null && !data.getProfileList().get(0).getAddress().isEmpty() && !data.getProfileList().get(0).getAddress().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getAddress().replaceAll("\\.0$", "") : ""));

                                            txt_state.setText(((data.getProfileList().get(0).getState() != null && !data.getProfileList().get(0).getState().isEmpty() && !data.getProfileList().get(0).getState().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getState().replaceAll("\\.0$", "") : ""));

                                            txt_district.setText(((data.getProfileList().get(0).getDistrict() != null && !data.getProfileList().get(0).getDistrict().isEmpty() && !data.getProfileList().get(0).getDistrict().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getDistrict().replaceAll("\\.0$", "") : ""));

                                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                                            // Expects the join date as day/month/year with slashes
                                            // in the default locale, e.g. "05/03/2019" is 5 March
                                            // 2019. A null or differently shaped value throws
                                            // here, which jumps to the inner catch and skips the
                                            // proposer, sponsor, six-month table and report list.
                                            Date joinDate = formatter.parse(data.getProfileList().get(0).getJoindate());
                                            // FULL style spells out weekday and month in the
                                            // device locale, e.g. the date above becomes "Tuesday,
                                            // March 5, 2019" under US English.
                                            String joinYear = DateFormat.getDateInstance(DateFormat.FULL).format(joinDate);
                                            txt_joinDate.setText(joinYear);

                                            // Builds "[id] name". When the id is "1234.0" and the
                                            // name is null, the text is "[1234] ". Sponsor below
                                            // uses the same shape and checks.
                                            txt_proposer.setText("[" + ((data.getProfileList().get(0).getProposer() != null && !data.getProfileList().get(0).getProposer().isEmpty() && !data.getProfileList().get(0).getProposer().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getProposer().replace(".0", "") : "") + "] " + ((data.getProfileList().get(0).getProposerName() != null && !data.getProfileList().get(0).getProposerName().isEmpty() && !data.getProfileList().get(0).getProposerName().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getProposerName() : ""));

                                            txt_sponsor.setText("[" + ((data.getProfileList().get(0).getSponsor() != null && !data.getProfileList().get(0).getSponsor().isEmpty() && !data.getProfileList().get(0).getSponsor().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getSponsor().replace(".0", "") : "") + "] " + ((data.getProfileList().get(0).getSponsorName() != null && !data.getProfileList().get(0).getSponsorName().isEmpty() && !data.getProfileList().get(0).getSponsorName().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getSponsorName() : ""));

                                            // The listener keeps a reference to the parsed data,
                                            // so it always dials the number from this response
                                            // rather than re-reading the text view.
                                            txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Requires both the shown text and the raw mobile
                                                    // value to be non-empty before any call is
                                                    // attempted.
                                                    if (!txt_mobileNo.getText().toString().isEmpty() && !data.getProfileList().get(0).getMobile1().isEmpty()) {
                                                        // The number handed over is the raw value with ".0"
                                                        // removed, for example "9876543210.0" becomes
                                                        // "9876543210". It becomes "" when the value is
                                                        // empty, "null", "0" or "0.0".
                                                        AppUtills.callNumber(DSProfileActivity.this, "" + data.getProfileList().get(0).getMobile1() != null && !("" + data.getProfileList().get(0).getMobile1()).isEmpty() && !("" + data.getProfileList().get(0).getMobile1()).equalsIgnoreCase("null") && !("" + data.getProfileList().get(0).getMobile1()).equalsIgnoreCase("0") && !("" + data.getProfileList().get(0).getMobile1()).equalsIgnoreCase("0.0") ? ("" + data.getProfileList().get(0).getMobile1()).replace(".0", "") : "");
                                                    }
                                                }
                                            });
                                        }
                                        // Called whether or not a profile entry existed, so the
                                        // six-month table is always refreshed from whatever lists
                                        // the response carries.
                                        showLastSixMonthBV(data);

                                        // Opening from these three callers returns early, leaving
                                        // the report list and its container in their layout state.
                                        if (getIntent() != null && getIntent().getStringExtra("From") != null && (getIntent().getStringExtra("From").equals("CoachList") || getIntent().getStringExtra("From").equals("SuOfficeList") || getIntent().getStringExtra("From").equals("Home")))
                                            return;
                                        // The report container and list become visible only when
                                        // there is at least one report row; otherwise they are
                                        // left as the layout declares them.
                                        if (data.getReportList() != null && data.getReportList().size() > 0) {
                                            layout_listView.setVisibility(View.VISIBLE);
                                            listView_list.setVisibility(View.VISIBLE);

                                            // Vertical and not reversed, so rows appear top to
                                            // bottom in the order the response lists them.
                                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(DSProfileActivity.this, LinearLayoutManager.VERTICAL, false);
                                            listView_list.setLayoutManager(mLayoutManager);
                                            listView_list.setItemAnimator(new DefaultItemAnimator());
                                            DistributorReportList_Adapter distributorReportList_adapter = new DistributorReportList_Adapter(DSProfileActivity.this, data.getReportList());
                                            listView_list.setAdapter(distributorReportList_adapter);
                                        }
                                    } catch (Exception e) {
                                        // Catches failures while filling the screen, such as an
                                        // unparsable join date. Everything after the failing step
                                        // is skipped.
                                        AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
                                        AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                } else {
                                    // A response without a data object is treated the same as a
                                    // missing "DistNo" extra.
                                    AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                                }
                            } catch (Exception e) {
                                // Reached when Gson cannot parse the body or the first dismiss
                                // call itself throws.
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
                                AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches failures while building or dispatching the request. Here a dialog is
                    // shown rather than a snackbar.
                    AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
                    AppUtills.showExceptionDialog(DSProfileActivity.this);
                }
            } else {
                // Shown when the screen is opened without a "DistNo" extra. No request is made.
                AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
            AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * show last Six month BV data
     */
    public final void showLastSixMonthBV(UserResult.Data data) {
        // Fills a 6-by-5 grid: row n shows monthLists.get(n-1), and each of the five lists gets
        // its own column of views. A null or empty list sets all six cells of its column to "0".
        // Any exception is only printed, so cells after the failing one keep their previous text.
        try {
            // Must run first: every getBV call below reads monthLists indexes 0 to 5, which only
            // exist after this fills the list.
            createMonthName();
            if (data.getRepurList() != null && data.getRepurList().size() > 0) {
                ((AppCompatTextView) findViewById(R.id.txt_row1_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(0).getMonthCode(), monthLists.get(0).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row2_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(1).getMonthCode(), monthLists.get(1).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row3_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(2).getMonthCode(), monthLists.get(2).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row4_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(3).getMonthCode(), monthLists.get(3).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row5_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(4).getMonthCode(), monthLists.get(4).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row6_selfRePur)).setText(getBV(data.getRepurList(), monthLists.get(5).getMonthCode(), monthLists.get(5).getYear()));
            } else {
                ((AppCompatTextView) findViewById(R.id.txt_row1_selfRePur)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row2_selfRePur)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row3_selfRePur)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row4_selfRePur)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row5_selfRePur)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row6_selfRePur)).setText(0 + "");
            }

            // Same pattern as the block above, applied to the next list and its own column of
            // views; the three blocks after this one repeat it again.
            if (data.getNutriBVList() != null && data.getNutriBVList().size() > 0) {
                ((AppCompatTextView) findViewById(R.id.txt_row1_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(0).getMonthCode(), monthLists.get(0).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row2_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(1).getMonthCode(), monthLists.get(1).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row3_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(2).getMonthCode(), monthLists.get(2).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row4_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(3).getMonthCode(), monthLists.get(3).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row5_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(4).getMonthCode(), monthLists.get(4).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row6_nutriCharge)).setText(getBV(data.getNutriBVList(), monthLists.get(5).getMonthCode(), monthLists.get(5).getYear()));
            } else {
                ((AppCompatTextView) findViewById(R.id.txt_row1_nutriCharge)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row2_nutriCharge)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row3_nutriCharge)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row4_nutriCharge)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row5_nutriCharge)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row6_nutriCharge)).setText(0 + "");
            }

            if (data.getGooddotbvList() != null && data.getGooddotbvList().size() > 0) {
                ((AppCompatTextView) findViewById(R.id.txt_row1_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(0).getMonthCode(), monthLists.get(0).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row2_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(1).getMonthCode(), monthLists.get(1).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row3_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(2).getMonthCode(), monthLists.get(2).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row4_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(3).getMonthCode(), monthLists.get(3).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row5_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(4).getMonthCode(), monthLists.get(4).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row6_goodDot)).setText(getBV(data.getGooddotbvList(), monthLists.get(5).getMonthCode(), monthLists.get(5).getYear()));
            } else {
                ((AppCompatTextView) findViewById(R.id.txt_row1_goodDot)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row2_goodDot)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row3_goodDot)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row4_goodDot)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row5_goodDot)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row6_goodDot)).setText(0 + "");
            }

            if (data.getKeysoulbvList() != null && data.getKeysoulbvList().size() > 0) {
                ((AppCompatTextView) findViewById(R.id.txt_row1_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(0).getMonthCode(), monthLists.get(0).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row2_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(1).getMonthCode(), monthLists.get(1).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row3_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(2).getMonthCode(), monthLists.get(2).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row4_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(3).getMonthCode(), monthLists.get(3).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row5_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(4).getMonthCode(), monthLists.get(4).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row6_keySoul)).setText(getBV(data.getKeysoulbvList(), monthLists.get(5).getMonthCode(), monthLists.get(5).getYear()));
            } else {
                ((AppCompatTextView) findViewById(R.id.txt_row1_keySoul)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row2_keySoul)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row3_keySoul)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row4_keySoul)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row5_keySoul)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row6_keySoul)).setText(0 + "");
            }

            if (data.getHaritbvList() != null && data.getHaritbvList().size() > 0) {
                ((AppCompatTextView) findViewById(R.id.txt_row1_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(0).getMonthCode(), monthLists.get(0).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row2_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(1).getMonthCode(), monthLists.get(1).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row3_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(2).getMonthCode(), monthLists.get(2).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row4_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(3).getMonthCode(), monthLists.get(3).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row5_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(4).getMonthCode(), monthLists.get(4).getYear()));
                ((AppCompatTextView) findViewById(R.id.txt_row6_harit)).setText(getBV(data.getHaritbvList(), monthLists.get(5).getMonthCode(), monthLists.get(5).getYear()));
            } else {
                ((AppCompatTextView) findViewById(R.id.txt_row1_harit)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row2_harit)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row3_harit)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row4_harit)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row5_harit)).setText(0 + "");
                ((AppCompatTextView) findViewById(R.id.txt_row6_harit)).setText(0 + "");
            }
        } catch (Exception e) {
            // Errors are only printed here, not reported or shown, unlike the other catch blocks
            // in this class.
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list for entries whose month number and year both match, and returns the
     * string form of the last match's value. It returns "0" when nothing matches. Example: entries
     * (3, 2024, 150) and (3, 2024, 200) with month 3 and year 2024 give "200".
     */
    public final String getBV(ArrayList<UserResult.nutribv> userResult, int monthCode, int year) {
        String nutri = "0";
        try {
            // There is no break, so a later duplicate for the same month and year overrides an
            // earlier one.
            for (int i = 0; i < userResult.size(); i++) {
                if (userResult.get(i).getMonthNo() == monthCode && userResult.get(i).getFyear() == year) {
                    nutri = "" + userResult.get(i).getBV();
                }
            }
        } catch (Exception e) {
            // On an exception the method still returns whatever value was found before it, or "0".
            e.printStackTrace();
        }
        return nutri;
    }

    /**
     * create Month name
     */
    public final void createMonthName() {
        try {
            // Clears the current list and starts over, so repeated calls still leave exactly six
            // entries when they succeed.
            monthLists.clear();
            monthLists = new ArrayList<>();

            // Each entry stores the year ("yyyy"), the month number 1 to 12 ("M") and the full
            // month name ("MMMM"), all formatted in the device locale.
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", new Date())), Integer.parseInt((String) android.text.format.DateFormat.format("M", new Date())), (String) android.text.format.DateFormat.format("MMMM", new Date())));
            // The helpers walk back month by month, and Calendar rolls the year when needed.
            // Started in mid-March 2024, the six entries are Mar 2024, Feb 2024, Jan 2024, Dec
            // 2023, Nov 2023 and Oct 2023.
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", getPreMonth(new Date()))), Integer.parseInt((String) android.text.format.DateFormat.format("M", getPreMonth(new Date()))), (String) android.text.format.DateFormat.format("MMMM", getPreMonth(new Date()))));
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", getPreToPreMonthDate1(new Date()))), Integer.parseInt((String) android.text.format.DateFormat.format("M", getPreToPreMonthDate1(new Date()))), (String) android.text.format.DateFormat.format("MMMM", getPreToPreMonthDate1(new Date()))));

            // getPreMonth first moves to the last day of the previous month; getPreToPreMonthDate1
            // then goes back two more months from there, giving three months back.
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", getPreToPreMonthDate1(getPreMonth(new Date())))), Integer.parseInt((String) android.text.format.DateFormat.format("M", getPreToPreMonthDate1(getPreMonth(new Date())))), (String) android.text.format.DateFormat.format("MMMM", getPreToPreMonthDate1(getPreMonth(new Date())))));
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", getPreToPreMonthDate1(getPreToPreMonthDate1(new Date())))), Integer.parseInt((String) android.text.format.DateFormat.format("M", getPreToPreMonthDate1(getPreToPreMonthDate1(new Date())))), (String) android.text.format.DateFormat.format("MMMM", getPreToPreMonthDate1(getPreToPreMonthDate1(new Date())))));

            // Five months back, found by chaining getPreMonth once and getPreToPreMonthDate1
            // twice. The row labels that follow use the first three letters of the month name and
            // the year, e.g. "Oct 2023".
            monthLists.add(new MonthList(Integer.parseInt((String) android.text.format.DateFormat.format("yyyy", getPreToPreMonthDate1(getPreToPreMonthDate1(getPreMonth(new Date()))))), Integer.parseInt((String) android.text.format.DateFormat.format("M", getPreToPreMonthDate1(getPreToPreMonthDate1(getPreMonth(new Date()))))), (String) android.text.format.DateFormat.format("MMMM", getPreToPreMonthDate1(getPreToPreMonthDate1(getPreMonth(new Date()))))));
            ((AppCompatTextView) findViewById(R.id.txt_row1_monthName)).setText(monthLists.get(0).getMonthName().substring(0, 3) + " " + monthLists.get(0).getYear());
            ((AppCompatTextView) findViewById(R.id.txt_row2_monthName)).setText(monthLists.get(1).getMonthName().substring(0, 3) + " " + monthLists.get(1).getYear());
            ((AppCompatTextView) findViewById(R.id.txt_row3_monthName)).setText(monthLists.get(2).getMonthName().substring(0, 3) + " " + monthLists.get(2).getYear());
            ((AppCompatTextView) findViewById(R.id.txt_row4_monthName)).setText(monthLists.get(3).getMonthName().substring(0, 3) + " " + monthLists.get(3).getYear());
            ((AppCompatTextView) findViewById(R.id.txt_row5_monthName)).setText(monthLists.get(4).getMonthName().substring(0, 3) + " " + monthLists.get(4).getYear());
            ((AppCompatTextView) findViewById(R.id.txt_row6_monthName)).setText(monthLists.get(5).getMonthName().substring(0, 3) + " " + monthLists.get(5).getYear());
        } catch (Exception e) {
            // If this fails part way, monthLists may hold fewer than six entries, and the table
            // code that follows fails on its first missing index.
            AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
            AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * get Pre Month date
     */
    public static Date getPreMonth(Date date) {
        // Returns the last day of the month before the given date, keeping the time of day. 15
        // March goes to 1 March, then back one day to 28 or 29 February.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moving to day 1 before subtracting a day means the result does not depend on the
        // starting day, so 31 March also lands on the last day of February.
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * Get pre to Pre Month
     */
    public static Date getPreToPreMonthDate1(Date date) {
        // Returns the last day of the month two months before the given date. 15 March becomes 15
        // February, then 1 February, then 31 January.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Stepping back a month first can clamp the day, for example 31 March becomes 29 February
        // 2024, but the next line resets the day to 1 anyway, so the result is unaffected.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * create Request to get distributors detail request
     */
    public final HashMap<String, String> createToGetDistributorRequest() {
        // The extra is appended to an empty string, so the JSON value is always a String even if
        // the extra held digits.
        String parameter = "";
        JSONObject obj = new JSONObject();
        try {
            // Without the extra the JSON object stays empty and an empty request is still
            // encrypted and returned.
            if (getIntent() != null && getIntent().getStringExtra("DistNo") != null) {
                parameter = parameter + getIntent().getStringExtra("DistNo");
                obj.put("distno", parameter);
            }
        } catch (Exception e) {
            // This method runs after onCreate has shown the progress dialog, so a failure here
            // closes it before reporting.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
            AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The returned map is passed straight to executeToGetDistributorProfile as the request
        // body.
        return AppUtills.getEncryptRequest(obj);
    }

    /**
     * on options items selected override method
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the toolbar's up button is handled; every other item falls through to the
            // superclass.
            if (item.getItemId() == android.R.id.home) {
                //hide keyboard before activity destroy
                AppUtills.hideKeyboardOnDestroy(DSProfileActivity.this);
                // The finish override at the end of the class also applies the same fade
                // transition.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
            AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The superclass result is returned even after the up button was handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * destroy activity
     */
    @Override
    public void onDestroy() {
        // The superclass runs first, then local cleanup follows.
        super.onDestroy();
        try {
            //hide keyboard before activity destroy
            AppUtills.hideKeyboardOnDestroy(DSProfileActivity.this);
            // Closes a dialog that is still open when the screen is destroyed before the web
            // service callback arrives.
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DSProfileActivity.this, e, "DSProfileActivity");
            AppUtills.showAlertSnakeMessage(DSProfileActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade transition on every finish call, including the one from the up button.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
