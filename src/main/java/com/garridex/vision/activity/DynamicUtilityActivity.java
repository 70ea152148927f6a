/*
 * Builds a two-tab Hindi/English screen whose pages come from a dynamic page list fetched from the
 * web service. onCreate wires the toolbar and views, shows a progress dialog and sends the
 * encrypted request built by createDynamicPageRequest. The success callback parses the JSON with
 * Gson and sorts each page into one of two static lists. Only after that does it call
 * setupViewPagerAdapters, so tabs and pages appear once the data has arrived. The static lists are
 * shared state that outlives any single instance and is cleared on each successful response.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.fragment.DynamicUtilityFragment;
import com.garridex.vision.pojo.WebViewDataResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DynamicUtilityActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Public static, so the sorted pages can be reached from other classes, while the fragment
     * arguments carry only a position. It holds entries whose getHindi() is 1.
     */
    public static ArrayList<WebViewDataResult.DynamicPage> dynamicHindiPageList =  new ArrayList<>();
    /**
     * Holds entries whose getHindi() is 2; it is cleared together with the Hindi list on each
     * response.
     */
    public static ArrayList<WebViewDataResult.DynamicPage> dynamicEnglishPageList =  new ArrayList<>();

    /**
     * <p>
     * Create HashMap request for the dynamic page list
     */
    public final HashMap<String, String> createDynamicPageRequest() {
        // The JSON body built here is passed to getEncryptRequest, which returns the string map
        // that executeToGetDynamicPageList takes. Missing preferences fall back to empty strings.
        JSONObject jsonObject = new JSONObject();
        try {
            String userId = AppController.getSp().getString("sp_user_Id", "");
            String distNo = AppController.getSp().getString("sp_user_Id", "");
            jsonObject.put("loginuserid", userId + "");
            jsonObject.put("distno", distNo + "");
        }
       catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
            AppUtills.showAlertSnakeMessage(DynamicUtilityActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        // If building the JSON throws, the catch shows the snackbar but the method still returns
        // an encrypted map of whatever keys were added before the error.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamicutility_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            Toolbar toolBar = findViewById(R.id.toolbar);
            setSupportActionBar(toolBar);
            AppUtills.setActionbarTitle(getSupportActionBar(), DynamicUtilityActivity.this, "");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            viewPager = findViewById(R.id.viewPager);
            tabLayout = findViewById(R.id.tablayout);
            try {
                // The dialog shown here is dismissed in the success callback, in that callback's
                // catch, and in onDestroy.
                AppUtills.showProgressDialog(DynamicUtilityActivity.this);
                WebService.executeAPI(DynamicUtilityActivity.this,
                        WebService.getWebServiceMethod().executeToGetDynamicPageList(createDynamicPageRequest()),
                        new WebService.APIResponseListner() {
                            @Override
                            public void getSuccessAPIResponse(String response) {
                                try {
                                    AppUtills.dismissProgressDialog();
                                    // Gson maps the raw response string onto WebViewDataResult. A
                                    // null data object makes the next lines throw, which lands in
                                    // the catch below and shows the exception snackbar.
                                    WebViewDataResult webViewDataResult = new Gson().
                                            fromJson(response, WebViewDataResult.class);
                                    WebViewDataResult.Data data = webViewDataResult.getData();

                                    // Both static lists are cleared before refilling, so a
                                    // repeated response does not append duplicates to entries left
                                    // from an earlier load.
                                    if (dynamicHindiPageList != null)
                                        dynamicHindiPageList.clear();
                                    if (dynamicEnglishPageList != null)
                                        dynamicEnglishPageList.clear();

                                    if(data.getDynamicPageList() !=null && data.getDynamicPageList().size() > 0)
                                    {
                                        // Sorting by getHindi(): 1 goes to the Hindi list, 2 goes
                                        // to the English list, and any other value is dropped. For
                                        // example, pages with values 1, 2, 1 and 0 give two Hindi
                                        // entries and one English entry, and the last page is
                                        // discarded.
                                        for(WebViewDataResult.DynamicPage page : data.getDynamicPageList())
                                        {
                                            if(page.getHindi() == 1)
                                                dynamicHindiPageList.add(page);
                                            else if(page.getHindi() == 2)
                                                dynamicEnglishPageList.add(page);
                                        }
                                    }
                                    // Tabs and the adapter are set up only here, after both lists
                                    // hold the new data, so the pager never starts before the
                                    // response is sorted.
                                    setupViewPagerAdapters();
                                } catch (Exception e) {
                                    AppUtills.dismissProgressDialog();
                                    AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
                                    AppUtills.showAlertSnakeMessage(DynamicUtilityActivity.this, coordinatorLayout,
                                            getResources().getString(R.string.txt_exception));
                                }
                            }
                        });
            }
           catch (Exception e) {
                AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
                AppUtills.showExceptionDialog(DynamicUtilityActivity.this);
            }
        }
        catch (Exception e) {
            AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
            AppUtills.showExceptionDialog(DynamicUtilityActivity.this);
        }
    }

    /**
     * <p>
     * Load View Pager Adapters for tablayout
     */
    private void setupViewPagerAdapters() {
        // Any failure while building the tabs or adapter mails the exception and shows the
        // exception dialog rather than a snackbar.
        try {
            viewPager.setOffscreenPageLimit(0);
            // Existing tabs are removed first so a second call does not leave duplicate tabs.
            // Hindi is added at index 0 and English at index 1, matching the adapter positions 0
            // and 1.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.txt_hindi)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.txt_english)));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // A fresh adapter is created on each call, using the activity's support fragment
            // manager.
            final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);

            // This listener moves the tab indicator when the user swipes. The tab listener below
            // covers the other direction, moving the pager when a tab is tapped, so the two stay
            // in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Added Tablayout onTabSelectedListener
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // Guards against a missing adapter or an empty tab strip. The position
                        // check then keeps setCurrentItem within the adapter's two pages.
                        if (viewPager != null && viewPager.getAdapter() != null && tabLayout.getTabCount() > 0) {
                            viewPager.getAdapter().notifyDataSetChanged();
                            if (tab.getPosition() < viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(tab.getPosition());
                                if (tabLayout.getTabAt(tab.getPosition()) != null) {
                                    tabLayout.getTabAt(tab.getPosition()).select();
                                }
                                viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
            AppUtills.showExceptionDialog(DynamicUtilityActivity.this);
        }
    }

    /**
     * Pager adapter with a fixed count of two. Each requested page is a new DynamicUtilityFragment
     * that receives only its index under the "position" argument.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 shows the Hindi list and page 1 the English list.
            DynamicUtilityFragment fragment = new DynamicUtilityFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two to match the two tabs added in setupViewPagerAdapters.
            return 2;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no page or fragment state in the activity's
            // saved instance state.
            return null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismissing here covers a screen closed while the request is still pending and the
            // dialog is still up.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(DynamicUtilityActivity.this, e, "DynamicUtilityActivity");
            AppUtills.showExceptionDialog(DynamicUtilityActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, not only when it is
        // destroyed.
        AppUtills.hideKeyboardOnDestroy(DynamicUtilityActivity.this);
    }
}
