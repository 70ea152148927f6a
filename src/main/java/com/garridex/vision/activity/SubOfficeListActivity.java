/*
 * Shows the sub offices of the leader whose number is kept in shared preferences, and lets the
 * user open an add screen or delete an entry after confirming. The list is fetched through
 * WebService in onCreate and again in onRestart, so coming back from the add screen reloads it. A
 * row click reaches onAdapterClick, which opens a confirmation dialog. Confirming sends a delete
 * request built from that row's id, and the reply carries a refreshed list that is shown the same
 * way as a fetch. subOfficeList is shared by both replies, the adapter and the delete lookup.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.SubOfficeList_Adapter;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubOfficeListActivity extends BaseActivity implements AdapterClickListener {

    /**
     * Passed with every exception mail so reports name this screen.
     */
    public String TAG = SubOfficeListActivity.class.getName();
    public SubOfficeList_Adapter adapter;
    /**
     * Backing list for the adapter and for id lookups; each successful reply may replace this
     * reference with the reply's own list.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();
    /**
     * Holds this activity and is given to every adapter built from a reply, so row clicks come
     * back to onAdapterClick.
     */
    public AdapterClickListener adapterClickListner;

    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState /* Bundle */);
        this.setContentView(R.layout.subofficelist_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            setSupportActionBar(this.findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(this.getSupportActionBar(), this, "");
            // Set before the first fetch starts, since each reply builds its adapter with this
            // field.
            this.adapterClickListner = this;
            this.coordinatorLayout = findViewById(R.id.coordinatorLayout);
            this.listView_list = findViewById(R.id.listView_list);
            this.layout_noData = findViewById(R.id.layout_noData);
            AppCompatButton btn_addSubOffice = findViewById(R.id.btn_addSubOffice);
            btn_addSubOffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(SubOfficeListActivity.this, view);
                    // When the user returns from the add screen, this activity goes through
                    // onRestart, which fetches the list again so a new entry appears.
                    startActivity(new Intent(SubOfficeListActivity.this, SubOfficeAddActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            // Initial load. If any setup step above throws, this is skipped and the exception
            // dialog is shown instead.
            executeToGetSubOfficeListOfficeLeaderWise();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
        }
    }

    @Override
    public void onAdapterClick(int postion) {
        try {
            // The position comes from the adapter row and indexes subOfficeList as it was when the
            // adapter was built.
            showDeleteDialog(postion);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
        }
    }

    public final HashMap<String, String> createToDeleteSubOfficeRequest(int position) {
        JSONObject parameters = new JSONObject();
        try {
            // The position is looked up by id in the current list when the delete is confirmed;
            // the request is built before the call is sent, so a reload that lands later cannot
            // shift which id is sent.
            parameters.put("subofficeid", "" + subOfficeList.get(position).getSubofficeId());
            // The delete request carries the same leader number as the list request, read with an
            // empty default when the key is absent.
            parameters.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            return null;
        }
        // If putting a value fails, null is returned and no call is made.
        return AppUtills.getEncryptRequest(parameters);
    }

    /**
     * Compares ids as strings, built the same way as in showDeleteDialog, and returns the first
     * match or -1. For example, with ids 7, 9 and 12, "9" gives 1. A missing id or a null list
     * gives -1, and get(-1) in the delete builder then throws, so that builder returns null.
     */
    private int findPositionBySubofficeId(String subofficeId) {
        for (int i = 0; subOfficeList != null && i < subOfficeList.size(); i++) {
            if (("" + subOfficeList.get(i).getSubofficeId()).equals(subofficeId))
                return i;
        }
        return -1;
    }

    /**
     * Unlike the delete builder, this one still returns an encrypted request when putting the
     * value fails, built from whatever parameters were set.
     */
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(parameters);
    }

    public final void executeToGetSubOfficeListOfficeLeaderWise() {
        try {
            AppUtills.showProgressDialog(SubOfficeListActivity.this);
            // The request map is built synchronously here, before executeAPI is called; the
            // listener only handles the reply.
            WebService.executeAPI(SubOfficeListActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(createToGetSubOfficeListOfficeLeaderWiseRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response /* String */) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A null data object makes the next calls throw, and the outer catch shows
                        // the exception snackbar.
                        UserResult op = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data data = op.getData();
                        // The current list is emptied first, so a reply without sub offices cannot
                        // leave stale rows behind.
                        if (subOfficeList != null)
                            subOfficeList.clear();
                        // Only a non-empty reply list replaces the field. A null or empty one
                        // leaves the cleared list in place, which sends control to the no-data
                        // branch below.
                        if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0 && subOfficeList != null) {
                            subOfficeList = data.getSubOfficeList();
                        }
                        // A new layout manager and adapter are made on every reply rather than
                        // updating the previous adapter.
                        if (subOfficeList != null && subOfficeList.size() > 0) {
                            try {
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                LinearLayoutManager mlayoutManager = new LinearLayoutManager(SubOfficeListActivity.this, RecyclerView.VERTICAL, false);
                                listView_list.setLayoutManager(mlayoutManager);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                adapter = new SubOfficeList_Adapter(SubOfficeListActivity.this, subOfficeList, adapterClickListner);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
                                AppUtills.showExceptionDialog(SubOfficeListActivity.this);
                            }
                        } else {
                            try {
                                if (subOfficeList != null)
                                    subOfficeList.clear();
                                // With no rows, the list view is hidden and the no-data layout is
                                // shown in its place.
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
        }
    }

    /**
     * Asks for confirmation, then deletes the sub office at the given position.
     */
    public void showDeleteDialog(final int position) {
        try {
            // The id, not the position, is kept for the confirm handler, because the list may be
            // reloaded while the dialog is open.
            final String subofficeId = "" + subOfficeList.get(position).getSubofficeId();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeAlertDialog);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(R.string.txt_sure_delete_suboffice));
            // The dialog is not cancelable, so only the two buttons close it.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog != null)
                        dialog.cancel();
                    if (dialog != null)
                        dialog.dismiss();
                    try {
                        // If a reload since the dialog opened removed this id, the lookup gives
                        // -1, the builder returns null and nothing is sent.
                        HashMap<String, String> request = createToDeleteSubOfficeRequest(findPositionBySubofficeId(subofficeId));
                        if (request == null)
                            return;
                        // The progress dialog is shown only once a request exists, so an early
                        // return leaves none open.
                        AppUtills.showProgressDialog(SubOfficeListActivity.this);
                        WebService.executeAPI(SubOfficeListActivity.this, WebService.getWebServiceMethod().executeToDeleteSubOffice(request), new WebService.APIResponseListner() {
                            @Override
                            public void getSuccessAPIResponse(String response) {
                                try {
                                    AppUtills.dismissProgressDialog();
                                    // The delete reply is read as a UserResult holding the
                                    // remaining sub offices and a message, and the list is rebuilt
                                    // exactly as after a fetch.
                                    UserResult op = new Gson().fromJson(response, UserResult.class);
                                    UserResult.Data data = op.getData();
                                    if (subOfficeList != null)
                                        subOfficeList.clear();
                                    if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0 && subOfficeList != null) {
                                        subOfficeList = data.getSubOfficeList();
                                    }
                                    if (subOfficeList != null && subOfficeList.size() > 0) {
                                        try {
                                            listView_list.setVisibility(View.VISIBLE);
                                            layout_noData.setVisibility(View.GONE);
                                            LinearLayoutManager mlayoutManager = new LinearLayoutManager(SubOfficeListActivity.this, RecyclerView.VERTICAL, false);
                                            listView_list.setLayoutManager(mlayoutManager);
                                            listView_list.setItemAnimator(new DefaultItemAnimator());
                                            adapter = new SubOfficeList_Adapter(SubOfficeListActivity.this, subOfficeList, adapterClickListner);
                                            listView_list.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
                                            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
                                        }
                                    } else {
                                        try {
                                            if (subOfficeList != null)
                                                subOfficeList.clear();
                                            listView_list.setVisibility(View.GONE);
                                            layout_noData.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The server message is shown after the list is updated,
                                    // including when the delete left the list empty.
                                    AppUtills.alertDialog(SubOfficeListActivity.this, op.getMessage());
                                } catch (Exception e) {
                                    AppUtills.dismissProgressDialog();
                                    AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
                                    AppUtills.showAlertSnakeMessage(SubOfficeListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
                        AppUtills.showExceptionDialog(SubOfficeListActivity.this);
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog != null)
                        dialog.cancel();
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // AlertDialog buttons are only available after show(), so the colors are set here,
            // after the dialog is displayed.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        } catch (Exception e) {
            // Failures while building the dialog are only printed; no mail or dialog follows.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that a call still in flight may have left open, so it does
            // not outlive the activity.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, for example when the add screen
        // opens.
        AppUtills.hideKeyboardOnDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // onRestart runs only when returning from the stopped state, not on first launch, so
            // it does not repeat the fetch made in onCreate.
            executeToGetSubOfficeListOfficeLeaderWise();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeListActivity.this);
        }
    }

}
