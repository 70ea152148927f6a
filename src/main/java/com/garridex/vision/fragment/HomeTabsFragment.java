/*
 * Loads downline summaries for the distributor stored under "sp_hometab_Distno" and lists them in
 * a RecyclerView, or shows a no-data layout when there are none. executeToGetPinAchiverInfoDetails
 * clears the shared summaryList, shows a progress dialog and sends an encrypted request built from
 * shared preferences. The callback decrypts and parses the reply, filters it into summaryList, and
 * then setupData binds the list. Fetches start from onCreateView or from setUserVisibleHint;
 * isViewShown stops onCreateView from fetching once a hint has already done so.
 */
package com.garridex.vision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.HomeTabsFragment_Adapter;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.APIMethods;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTabsFragment extends Fragment {

    public String TAG = HomeTabsFragment.class.getName();
    public RecyclerView listView_list;
    public AppCompatTextView txt_downlineDetails;
    public LinearLayout layout_noData;
    /**
     * This list is shared by the request, the callback and setupData, and is refilled in place
     * rather than replaced.
     */
    public ArrayList<DownDistListModel.Summary> summaryList = new ArrayList<>();
    /**
     * Set to true once a visibility hint has triggered a fetch on an existing view, so a later
     * onCreateView skips its own fetch.
     */
    public boolean isViewShown = false;

    //CREATING REQUEST DATA
    public final HashMap<String, String> createGetPinAchiverInfoDetailsRequest() {
        // Missing preference keys give "", and the "" + prefix keeps each value a String.
        final JSONObject dataSet = new JSONObject();
        try {
            dataSet.put("distno", "" + AppController.getSp().getString("sp_user_Distno", ""));
            dataSet.put("down_userid", "" + AppController.getSp().getString("sp_hometab_Distno", ""));
        } catch (Exception e) {
            // When called from executeToGetPinAchiverInfoDetails the progress dialog is already
            // showing, so it is dismissed here on error. The request map is still built and
            // returned below.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(requireActivity(), e, TAG);
            e.printStackTrace();
        }
        // The JSON object is passed to AppUtills, which encrypts it into the parameter map sent
        // with the call.
        return AppUtills.getEncryptRcmBusinessRequest(dataSet);
    }

    //GET Pin Achiver Info Details - API Call
    public final void executeToGetPinAchiverInfoDetails() {
        try {
            if (txt_downlineDetails != null) {
                // The old header text and entries are cleared before the new request goes out.
                txt_downlineDetails.setText("");
            }
            if (summaryList != null) {
                summaryList.clear();
            }
            AppUtills.showProgressDialog(requireActivity());
            APIMethods service = WebService.getWebServiceMethodRcmBusiness(requireActivity());
            service.GetLeaderDashboadData(createGetPinAchiverInfoDetailsRequest()).enqueue(new Callback<CommonResponseResult>() {
                @Override
                public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                    AppUtills.dismissProgressDialog();
                    // Each check guards the next: a failed status, a missing body or a blank
                    // payload all end in the error dialog, and the list view is left untouched.
                    if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null && !response.body().getResponse().trim().isEmpty()) {
                        String apiResponse = AppUtills.decryptRCMBusiness(response.body().getResponse());
                        if (summaryList != null) {
                            // The list is cleared again here so that when two requests overlap,
                            // each response replaces the list rather than appending to entries
                            // added by the other.
                            summaryList.clear();
                        }
                        if (AppUtills.isJSONValid(apiResponse)) {

                            DownDistListModel result = new Gson().fromJson(apiResponse, DownDistListModel.class);
                            List<DownDistListModel.Summary> originalSummaryList = result.getSummaryList();
                            for (DownDistListModel.Summary model : originalSummaryList) {
                                // Summaries whose data is null or empty are dropped. For example,
                                // of three summaries with 2, 0 and null entries, only the first is
                                // kept.
                                if (model.getData() != null && model.getData().size() > 0) {
                                    summaryList.add(model);
                                }
                            }
                            setupData();

                        } else {
                            AppUtills.showExceptionDialog(getActivity());
                        }
                    } else {
                        AppUtills.showExceptionDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                    AppUtills.dismissProgressDialog();
                    // summaryList was emptied when the request started, so this switches to the
                    // no-data layout before the dialog appears.
                    setupData();
                    AppUtills.showExceptionDialog(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setupData() {
        try {
           // The list is rebound from scratch on every call, with a new layout manager and a new
           // adapter over the shared list.
           if (summaryList != null && summaryList.size() > 0) {
                listView_list.setVisibility(View.VISIBLE);
                layout_noData.setVisibility(View.GONE);
                if (txt_downlineDetails != null) {
                    // The header shows the stored name and number, for example "Details of
                    // Downline A (123)".
                    txt_downlineDetails.setText("Details of Downline " + AppController.getSp().getString("sp_hometab_DistName","") + " (" + AppController.getSp().getString("sp_hometab_Distno","") + ")");
                }
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
                listView_list.setLayoutManager(mLayoutManager);
                listView_list.setItemAnimator(new DefaultItemAnimator());
                // This stops the list from taking part in nested scrolling with its parent. The
                // next line allows the list's size to change with its content.
                listView_list.setNestedScrollingEnabled(false);
                listView_list.setHasFixedSize(false);
                listView_list.setAdapter(new HomeTabsFragment_Adapter(requireActivity(), summaryList));
            } else {
                listView_list.setVisibility(View.GONE);
                layout_noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Exceptions here are printed and ignored, such as requireActivity throwing when the
            // callback runs after the fragment has been detached.
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hometab_fragment, container, false);
        try {
            txt_downlineDetails = view.findViewById(R.id.txt_downlineDetails);
            layout_noData = view.findViewById(R.id.layout_noData);
            listView_list = view.findViewById(R.id.listView_list);
            // The fetch is skipped when a visibility hint has already loaded data for this
            // fragment instance.
            if (!isViewShown) {
                executeToGetPinAchiverInfoDetails();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(requireActivity(), e, TAG);
            AppUtills.showExceptionDialog(requireActivity());
        }
        return view;
    }


    //HANDLING LAZY LOADING
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible matters. With a view present the data is reloaded at once;
        // without one the flag is reset so that onCreateView does the load.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                executeToGetPinAchiverInfoDetails();
            } else {
                isViewShown = false;
            }
        }
    }
}
