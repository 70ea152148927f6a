/*
 * Fetches downline summaries for the pin tab's distributor and lists them in a RecyclerView, or
 * shows a no-data layout. executeToGetPinAchiverInfoDetails empties the shared summaryList, shows
 * a progress dialog and sends an encrypted request built from the "sp_pintab_suboffice_Distno" and
 * "sp_pintab_Distno" preferences. The callback decrypts and parses the reply, keeps only summaries
 * that have data, and calls setupData to bind them. Errors are shown as alert messages on the
 * layout's coordinatorLayout. Loading starts from onCreateView or from setUserVisibleHint, with
 * isViewShown preventing a second load on view creation.
 */
package com.garridex.vision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

public class PinTabsFragment extends Fragment {
    public String TAG = PinTabsFragment.class.getName();
    /**
     * Assigned in onCreateView before the first fetch starts, because the request builder's error
     * path already shows a message on it.
     */
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public AppCompatTextView txt_downlineDetails;
    public LinearLayout layout_noData;
    /**
     * This list is shared by the request, the response callback and setupData, and is cleared and
     * refilled in place on every fetch.
     */
    public ArrayList<DownDistListModel.Summary> summaryList = new ArrayList<>();
    /**
     * Becomes true once a visibility hint has loaded data on an existing view, so onCreateView
     * does not load again.
     */
    public boolean isViewShown = false;

    //CREATING REQUEST DATA
    public final HashMap<String, String> createGetPinAchiverInfoDetailsRequest() {
        final JSONObject dataSet = new JSONObject();
        try {
            // Both values come from pin-tab preferences, so they must be saved before this
            // fragment loads, or the request carries empty strings.
            dataSet.put("distno", "" + AppController.getSp().getString("sp_pintab_suboffice_Distno", ""));
            dataSet.put("down_userid", "" + AppController.getSp().getString("sp_pintab_Distno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(requireActivity(), e, TAG);
            // This path reads the text through getResources(), which throws IllegalStateException
            // if the fragment is not attached.
            AppUtills.showAlertSnakeMessage(requireActivity(), coordinatorLayout, getResources().

                    getString(R.string.txt_exception));
        }
        // The JSON object is passed to AppUtills, which encrypts it into the parameter map sent
        // with the call.
        return AppUtills.getEncryptRcmBusinessRequest(dataSet);
    }

    //GET Pin Achiver Info Details - API Call
    public final void executeToGetPinAchiverInfoDetails() {
        try {
            if (txt_downlineDetails != null) {
                // The header and the previous entries are cleared before the progress dialog
                // appears and the request goes out.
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
                    // payload shows the error message and leaves the list view as it was.
                    if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null && !response.body().getResponse().trim().isEmpty()) {
                        String apiResponse = AppUtills.decryptRCMBusiness(response.body().getResponse());
                        if (summaryList != null) {
                            // The list is cleared again so that when requests overlap, the latest
                            // response replaces the entries instead of adding to them.
                            summaryList.clear();
                        }
                        if (AppUtills.isJSONValid(apiResponse)) {

                            DownDistListModel result = new Gson().fromJson(apiResponse, DownDistListModel.class);
                            List<DownDistListModel.Summary> originalSummaryList = result.getSummaryList();
                            for (DownDistListModel.Summary model : originalSummaryList) {
                                // Summaries with null or empty data are skipped. For example, of
                                // summaries holding 3, 0 and null entries, only the first reaches
                                // the list.
                                if (model.getData() != null && model.getData().size() > 0) {
                                    summaryList.add(model);
                                }
                            }
                            setupData();

                        } else {
                            // After decryption the text did not parse as JSON; setupData is not
                            // called, so the visible rows and the no-data layout stay as they
                            // were.
                            AppUtills.showAlertSnakeMessage(getActivity(), coordinatorLayout, AppController.getInstance().getString(R.string.txt_exception));
                        }
                    } else {
                        AppUtills.showAlertSnakeMessage(getActivity(), coordinatorLayout, AppController.getInstance().getString(R.string.txt_exception));
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                    // The text comes from the application, as the fragment may be detached by the
                    // time the callback runs; getActivity() is then null and nothing is shown.
                    AppUtills.showAlertSnakeMessage(getActivity(), coordinatorLayout, AppController.getInstance().getString(R.string.txt_exception));
                    // setupData is not called on failure, so the visibility of the list and the
                    // no-data layout is left unchanged even though summaryList was emptied when
                    // the request began.
                    AppUtills.dismissProgressDialog();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new layout manager and adapter over the shared list rather than notifying
     * an existing adapter.
     */
    private void setupData() {
        try {
            if (summaryList != null && summaryList.size() > 0) {
                listView_list.setVisibility(View.VISIBLE);
                layout_noData.setVisibility(View.GONE);
                if (txt_downlineDetails != null) {
                    // The header combines the stored pin-tab name and number, for example "Details
                    // of Downline A (123)".
                    txt_downlineDetails.setText("Details of Downline " + AppController.getSp().getString("sp_pintab_DistName","") + " (" + AppController.getSp().getString("sp_pintab_Distno","") + ")");
                }
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
                listView_list.setLayoutManager(mLayoutManager);
                listView_list.setItemAnimator(new DefaultItemAnimator());
                listView_list.setAdapter(new HomeTabsFragment_Adapter(requireActivity(), summaryList));
            } else {
                listView_list.setVisibility(View.GONE);
                layout_noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Exceptions are printed and ignored, such as requireActivity failing when the
            // callback arrives after the fragment has been detached.
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hometab_fragment, container, false);
        try {
            // These views are looked up before the fetch below, because both the request builder
            // and the callbacks use them.
            coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
            txt_downlineDetails = view.findViewById(R.id.txt_downlineDetails);
            layout_noData = view.findViewById(R.id.layout_noData);
            listView_list = view.findViewById(R.id.listView_list);
            // The fetch is skipped when a visibility hint already loaded data while the view
            // existed.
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
        // Only becoming visible matters. With a view present the data reloads at once; otherwise
        // the flag is cleared so that onCreateView loads it.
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
