/*
 * Builds a home dashboard screen: a greeting header filled from stored preference values, a banner
 * image slider, up to nine count tiles, and a row of downline tabs. onCreateView binds the views
 * and starts the chain. setDrawerDetails fills the header. executeToGetHomeBannerData then fetches
 * banners and counts, and for user types "1" and "2" its success handler calls
 * executeToGetDownDist. That call fills the TabLayout, which is backed by a pager of
 * HomeTabsFragment pages. The stored "sp_user_Type" string decides the header text, the request
 * key, and which tiles appear and where they lead, while the selected tab's number and name are
 * written back under "sp_hometab_" keys.
 */
package com.garridex.vision.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.CoachAvailableReportActivity;
import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.CoachNewDSListActivity;
import com.garridex.vision.activity.CoachOverDueScheduleActivity;
import com.garridex.vision.activity.CoachPerformanceReportActivity;
import com.garridex.vision.activity.CoachPlanningNextActivity;
import com.garridex.vision.activity.PinAchiverReportSubOfficeWiseActivity;
import com.garridex.vision.activity.SubOfficeCountReportListActivity;
import com.garridex.vision.activity.SubOfficeDoneActivity;
import com.garridex.vision.activity.SubOfficeDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficeNewDSListActivity;
import com.garridex.vision.activity.SubOfficeOverDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficePlannedActivity;
import com.garridex.vision.activity.SubOfficePlanningNextActivity;
import com.garridex.vision.adapter.ImageSliderViewPagerAdapter;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.HomePageDashBoardResult;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.CirclePageIndicator;
import com.garridex.vision.utill.CircularImageView;
import com.garridex.vision.utill.WrapContentViewPager;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeDashboardFragment extends Fragment {

    /**
     * Fully qualified class name, passed with every caught exception to
     * AppUtills.sendExceptionMail so reports can be traced to this screen.
     */
    public static String TAG = HomeDashboardFragment.class.getName();

    /**
     * layout_homeList is only switched to visible (and layout_noData to gone) once a response
     * brings at least one banner; otherwise both keep whatever visibility the inflated layout gave
     * them.
     */
    public LinearLayout layout_homeList, layout_noData;
    //View pager
    public ViewPager image_viewPager;
    /**
     * Wrapper around the banner pager; hidden together with the page indicator when there are no
     * banners.
     */
    public FrameLayout layout_viewpager;
    //Circular Indicator
    public CirclePageIndicator imagePageIndicator;
    /**
     * Replaced by the response's own list when that list is non-empty; otherwise it is cleared and
     * stays empty, so the slider is not rebuilt.
     */
    public ArrayList<HomePageDashBoardResult.HomeBannerImage> homeBannerImageList = new ArrayList<>();
    /**
     * Only element 0 is ever read; that single entry carries every number shown on the tiles.
     */
    public ArrayList<HomePageDashBoardResult.CountList> countList = new ArrayList<>();
    public CircularImageView imgView_drawerProfile;
    /**
     * Header texts; txt_viewReportSubOfficeWise doubles as a link that is shown only for user type
     * "1".
     */
    public AppCompatTextView txt_drawerFullName, txt_drawerDsId, txt_drawerUserType, txt_drawerSubOfficeDownLineId, txt_viewReportSubOfficeWise;
    /**
     * One card per count tile, each found inside its own tile container and given a colour from
     * AppUtills.getRandomColor each time the view is created.
     */
    public CardView cardview1, cardview2,
            cardview3, cardview4,
            cardview5, cardview6,
            cardview7, cardview8, cardview9;

    /**
     * The nine tile containers share one inner layout, so their children are looked up through
     * each container rather than through rootView.
     */
    public LinearLayout layout_count1, layout_count2,
            layout_count3, layout_count4, layout_count5,
            layout_count6, layout_count7, layout_count8, layout_count9;
    /**
     * Number text of each tile, filled by setCountLayout with "" + value so a numeric getter
     * becomes a string.
     */
    public AppCompatTextView txt_count1, txt_count2,
            txt_count3, txt_count4, txt_count5,
            txt_count6, txt_count7, txt_count8, txt_count9;
    /**
     * Title text of each tile, forced to a single line so that long titles keep every tile the
     * same height.
     */
    public AppCompatTextView txt_countName1, txt_countName2,
            txt_countName3, txt_countName4, txt_countName5,
            txt_countName6, txt_countName7, txt_countName8, txt_countName9;

    //Tab Layout
    public LinearLayout tabLinearLayout;
    /**
     * Holds one tab per valid downline entry; the tab text is the downline number and the tag is
     * its name, and both are read back when a tab is selected.
     */
    public TabLayout tabLayout;
    /**
     * Pager whose page count follows the tab count through TabLayoutAdapter.
     */
    public WrapContentViewPager tabLayoutViewPager;
    /**
     * Reassigned to the parsed downline list on each successful response; entries with a number of
     * 0 or less, or an empty name, get no tab.
     */
    public ArrayList<DownDistListModel.DownDist> downDistList = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; all
     * setup happens in onCreateView.
     */
    public HomeDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Any exception while binding is mailed and the root view is still returned, so the screen
        // appears even if only partly wired.
        try {
            layout_homeList = rootView.findViewById(R.id.layout_homeList);
            layout_noData = rootView.findViewById(R.id.layout_noData);
            image_viewPager = rootView.findViewById(R.id.image_viewPager);
            imagePageIndicator = rootView.findViewById(R.id.imagePageIndicator);
            layout_viewpager = rootView.findViewById(R.id.layout_viewpager);
            imgView_drawerProfile = rootView.findViewById(R.id.imgView_drawerProfile);
            txt_drawerFullName = rootView.findViewById(R.id.txt_drawerFullName);
            txt_drawerDsId = rootView.findViewById(R.id.txt_drawerDsId);
            txt_drawerUserType = rootView.findViewById(R.id.txt_drawerUserType);
            txt_drawerSubOfficeDownLineId = rootView.findViewById(R.id.txt_drawerSubOfficeDownLineId);
            txt_viewReportSubOfficeWise = rootView.findViewById(R.id.txt_viewReportSubOfficeWise);


            //Count layout link
            layout_count1 = rootView.findViewById(R.id.layout_count1);
            layout_count2 = rootView.findViewById(R.id.layout_count2);
            layout_count3 = rootView.findViewById(R.id.layout_count3);
            layout_count4 = rootView.findViewById(R.id.layout_count4);
            layout_count5 = rootView.findViewById(R.id.layout_count5);
            layout_count6 = rootView.findViewById(R.id.layout_count6);
            layout_count7 = rootView.findViewById(R.id.layout_count7);
            layout_count8 = rootView.findViewById(R.id.layout_count8);
            layout_count9 = rootView.findViewById(R.id.layout_count9);


            // The same R.id.cardview exists in every tile, so looking it up on rootView would
            // return the first tile's card nine times; scoping to each layout_countN gets the
            // right one.
            cardview1 = layout_count1.findViewById(R.id.cardview);
            cardview2 = layout_count2.findViewById(R.id.cardview);
            cardview3 = layout_count3.findViewById(R.id.cardview);
            cardview4 = layout_count4.findViewById(R.id.cardview);
            cardview5 = layout_count5.findViewById(R.id.cardview);
            cardview6 = layout_count6.findViewById(R.id.cardview);
            cardview7 = layout_count7.findViewById(R.id.cardview);
            cardview8 = layout_count8.findViewById(R.id.cardview);
            cardview9 = layout_count9.findViewById(R.id.cardview);
            // Each card gets its own random colour on every view creation, so colours differ
            // between visits.
            cardview1.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview2.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview3.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview4.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview5.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview6.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview7.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview8.setCardBackgroundColor(AppUtills.getRandomColor());
            cardview9.setCardBackgroundColor(AppUtills.getRandomColor());
            txt_count1 = layout_count1.findViewById(R.id.txt_count);
            txt_count2 = layout_count2.findViewById(R.id.txt_count);
            txt_count3 = layout_count3.findViewById(R.id.txt_count);
            txt_count4 = layout_count4.findViewById(R.id.txt_count);
            txt_count5 = layout_count5.findViewById(R.id.txt_count);
            txt_count6 = layout_count6.findViewById(R.id.txt_count);
            txt_count7 = layout_count7.findViewById(R.id.txt_count);
            txt_count8 = layout_count8.findViewById(R.id.txt_count);
            txt_count9 = layout_count9.findViewById(R.id.txt_count);
            txt_countName1 = layout_count1.findViewById(R.id.txt_countTitle);
            txt_countName2 = layout_count2.findViewById(R.id.txt_countTitle);
            txt_countName3 = layout_count3.findViewById(R.id.txt_countTitle);
            txt_countName4 = layout_count4.findViewById(R.id.txt_countTitle);
            txt_countName5 = layout_count5.findViewById(R.id.txt_countTitle);
            txt_countName6 = layout_count6.findViewById(R.id.txt_countTitle);
            txt_countName7 = layout_count7.findViewById(R.id.txt_countTitle);
            txt_countName8 = layout_count8.findViewById(R.id.txt_countTitle);
            txt_countName9 = layout_count9.findViewById(R.id.txt_countTitle);
            // setSingleLine plus min and max lines of 1 pins each title to exactly one line,
            // whatever the count of characters the server-side labels produce.
            txt_countName1.setSingleLine(true);
            txt_countName1.setMinLines(1);
            txt_countName1.setMaxLines(1);
            txt_countName2.setSingleLine(true);
            txt_countName2.setMinLines(1);
            txt_countName2.setMaxLines(1);
            txt_countName3.setSingleLine(true);
            txt_countName3.setMinLines(1);
            txt_countName3.setMaxLines(1);
            txt_countName4.setSingleLine(true);
            txt_countName4.setMinLines(1);
            txt_countName4.setMaxLines(1);
            txt_countName5.setSingleLine(true);
            txt_countName5.setMinLines(1);
            txt_countName5.setMaxLines(1);
            txt_countName6.setSingleLine(true);
            txt_countName6.setMinLines(1);
            txt_countName6.setMaxLines(1);
            txt_countName7.setSingleLine(true);
            txt_countName7.setMinLines(1);
            txt_countName7.setMaxLines(1);
            txt_countName8.setSingleLine(true);
            txt_countName8.setMinLines(1);
            txt_countName8.setMaxLines(1);
            txt_countName9.setSingleLine(true);
            txt_countName9.setMinLines(1);
            txt_countName9.setMaxLines(1);

            //Tab Layout
            tabLinearLayout = rootView.findViewById(R.id.tabLinearLayout);
            tabLayout = rootView.findViewById(R.id.tabLayout);
            tabLayoutViewPager = rootView.findViewById(R.id.tabLayoutViewPager);


            // The report link is wired for every user type, but setDrawerDetails makes it visible
            // only for type "1".
            txt_viewReportSubOfficeWise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(requireActivity(), PinAchiverReportSubOfficeWiseActivity.class));
                    // Swaps the default activity transition for a fade, applied right after the
                    // start call as the platform requires.
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            // Header first, then the network chain; setDrawerDetails reads only local preferences,
            // so it can run before any response arrives.
            setDrawerDetails();
            executeToGetHomeBannerData();

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtills.sendExceptionMail(getActivity(), ex, TAG);
        }
        return rootView;
    }

    /**
     * Fills the header from stored preferences, choosing the user-type line by the exact string
     * "1", "2" or "3". Any other value leaves the type text and the report link as they were
     * inflated. The downline line is hidden up front, so only type "2" ends with it visible.
     */
    public final void setDrawerDetails() {
        try {
            // A missing name reads as "", giving just the welcome word and a trailing space.
            txt_drawerFullName.setText(getResources().getString(R.string.txt_Welcome) + " " + AppController.getSp().getString("sp_user_Name", ""));
            txt_drawerDsId.setText("A.B. No. : " + AppController.getSp().getString("sp_user_Distno", ""));

            txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                txt_viewReportSubOfficeWise.setVisibility(View.VISIBLE);
                txt_drawerUserType.setText("User Type : " + getResources().getString(R.string.txt_OFFICE_USER) + " (" + getResources().getString(R.string.txt_technical) + ")");
                txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                txt_viewReportSubOfficeWise.setVisibility(View.GONE);
                txt_drawerUserType.setText("User Type : " + getResources().getString(R.string.txt_SUBOFFICE_USER) + " (" + getResources().getString(R.string.txt_royalty) + ")");
                // Shows the stored downline name with its number in brackets, e.g. a name "North"
                // and number "42" give "<DownlineId label> : North (42)".
                txt_drawerSubOfficeDownLineId.setText(getResources().getString(R.string.txt_DownlineId) + " : " + AppController.getSp().getString("sp_SubOffice_DownName", "") + " (" + AppController.getSp().getString("sp_SubOffice_DownNo", "") + ")");
                txt_drawerSubOfficeDownLineId.setVisibility(View.VISIBLE);
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                txt_viewReportSubOfficeWise.setVisibility(View.GONE);
                txt_drawerUserType.setText("User Type : " + getResources().getString(R.string.txt_COACH_USER));
                txt_drawerSubOfficeDownLineId.setVisibility(View.GONE);
            }
            // The stored image value is skipped both when empty and when it is the literal text
            // "null" in any letter case, so only a real value reaches AppUtills.loadProfileImage.
            if (!AppController.getSp().getString("sp_user_Image", "").equalsIgnoreCase("null") && !AppController.getSp().getString("sp_user_Image", "").equals("")) {
                AppUtills.loadProfileImage(AppController.getSp().getString("sp_user_Image", ""), imgView_drawerProfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the banner request with one key chosen by user type: "1" sends "officeid", "2" sends
     * "subofficeid", and any other value, including an empty one, sends "coachid". The value is
     * always the stored "sp_user_Id". If put fails, the possibly empty object is still handed to
     * AppUtills.getEncryptRequest, and that result is returned.
     */
    public final HashMap<String, String> createHomeBannerRequest() {
        JSONObject eventObj = new JSONObject();
        try {
            if (AppController.getSp().getString("sp_user_Type", "").equals("1"))
                eventObj.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            else if (AppController.getSp().getString("sp_user_Type", "").equals("2"))
                eventObj.put("subofficeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            else
                eventObj.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            // Dismisses any progress dialog left open, since this runs while
            // executeToGetHomeBannerData is starting its request.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(getActivity(), e, TAG);
            e.printStackTrace();
        }
        return AppUtills.getEncryptRequest(eventObj);
    }

    /**
     * Starts the dashboard request and, on success, rebuilds the banners and tiles, then for types
     * "1" and "2" chains into the downline request. The request map is built before executeAPI is
     * called, so the user type is read at that moment.
     */
    public final void executeToGetHomeBannerData() {
        try {
            AppUtills.showProgressDialog(getActivity());
            AppUtills.showProgressDialog(getActivity());
            // The listener gets the raw response string; parsing happens here with Gson into
            // HomePageDashBoardResult.
            WebService.executeAPI(getActivity(), WebService.getWebServiceMethod().executeToGetHomeBanner(createHomeBannerRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String result) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A response without a "data" part gives a null responseData, and the next
                        // getter throws into the catch, which dismisses the dialog and mails the
                        // error.
                        HomePageDashBoardResult homePageDashBoardResult = new Gson().fromJson(result, HomePageDashBoardResult.class);
                        HomePageDashBoardResult.Data responseData = homePageDashBoardResult.getData();
                        // Clearing before a possible swap means a response with no banners leaves
                        // an empty list instead of the previous screen's banners.
                        if (homeBannerImageList != null) {
                            homeBannerImageList.clear();
                        }
                        if (responseData.getHomeBannerImageList() != null && responseData.getHomeBannerImageList().size() > 0) {
                            //set home banner image list
                            homeBannerImageList = responseData.getHomeBannerImageList();
                        }
                        // Called even when the list is empty; setHomeBannerImageLayout then does
                        // nothing, so the no-data layout keeps its inflated state.
                        setHomeBannerImageLayout();

                        if (countList != null) {
                            countList.clear();
                        }
                        if (responseData.getCountList() != null && responseData.getCountList().size() > 0) {
                            //set count list
                            countList = responseData.getCountList();
                        }

                        // An empty count list hides all nine tiles; otherwise setCountLayout
                        // decides per user type which tiles show.
                        if (countList != null && countList.size() > 0) {
                            setCountLayout();
                        } else {
                            layout_count1.setVisibility(View.GONE);
                            layout_count2.setVisibility(View.GONE);
                            layout_count3.setVisibility(View.GONE);
                            layout_count4.setVisibility(View.GONE);
                            layout_count5.setVisibility(View.GONE);
                            layout_count6.setVisibility(View.GONE);
                            layout_count7.setVisibility(View.GONE);
                            layout_count8.setVisibility(View.GONE);
                            layout_count9.setVisibility(View.GONE);
                        }


                        //execute to get down line with count
                        if (AppController.getSp().getString("sp_user_Type", "").equals("1") || AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                            executeToGetDownDist();
                        }

                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(getActivity(), e, TAG);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            // Failures while starting the call are mailed and also shown to the user, unlike the
            // silent catches elsewhere.
            AppUtills.sendExceptionMail(getActivity(), ex, TAG);
            AppUtills.showExceptionDialog(getActivity());
        }
    }

    /**
     * Acts only when banners exist: it switches from the no-data view to the home list and builds
     * the slider. With no banners it changes nothing.
     */
    private void setHomeBannerImageLayout() {
        try {
            if (homeBannerImageList != null && homeBannerImageList.size() > 0) {
                layout_homeList.setVisibility(View.VISIBLE);
                layout_noData.setVisibility(View.GONE);
                displayImageSliderLayout();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(getActivity(), e, TAG);
            e.printStackTrace();
        }
    }

    /**
     * Sizes the banner pager to the full display width and half that height, a 2:1 box; for
     * example, a 1080-pixel-wide display gives a 1080 × 540 pager. It then attaches a new adapter
     * over homeBannerImageList and links the circular indicator to the pager.
     */
    public final void displayImageSliderLayout() {
        try {
            int image_width, image_height;

            Display display = requireActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            ViewGroup.LayoutParams params = image_viewPager.getLayoutParams();
            // Uses Display.getWidth, which reports the display width in pixels, so the pager spans
            // the whole screen regardless of padding in its parents.
            image_width = display.getWidth();
            image_height = (display.getWidth() / 2);
            params.width = image_width;
            params.height = image_height;
            image_viewPager.setLayoutParams(params);
            if (homeBannerImageList.size() > 0) {
                layout_viewpager.setVisibility(View.VISIBLE);
                imagePageIndicator.setVisibility(View.VISIBLE);
                // The adapter is given the current list object; a later response that swaps
                // homeBannerImageList for another list needs a new adapter, which this method
                // creates on each call.
                ImageSliderViewPagerAdapter imgSlider_adapter = new ImageSliderViewPagerAdapter(getActivity(), homeBannerImageList);
                image_viewPager.setAdapter(imgSlider_adapter);

                // Converts dp to pixels for the indicator dot radius: 3 dp at a density of 2.0
                // gives 6 pixels.
                final float density = getResources().getDisplayMetrics().density;
                imagePageIndicator.setFillColor(getResources().getColor(android.R.color.white));
                imagePageIndicator.setStrokeColor(getResources().getColor(R.color.app_color_gray_dark));
                imagePageIndicator.setPageColor(getResources().getColor(R.color.app_color_gray_dark));
                imagePageIndicator.setStrokeWidth(1.0f);

                //the indicator follows the currently visible page
                imagePageIndicator.setRadius(3 * density);
                // Linking to the pager last lets the indicator read the adapter's page count that
                // was just set.
                imagePageIndicator.setViewPager(image_viewPager);

            } else {
                layout_viewpager.setVisibility(View.GONE);
                imagePageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the tiles from countList.get(0) according to the stored user type. Type "1" shows
     * tiles 1–8 and hides tile 9; type "2" shows all nine; any other value, including empty, gets
     * the third set, showing tiles 1–7 and hiding 8 and 9. Each tile is made visible, given its
     * number and title, and in most cases given a click listener that opens a list screen with a
     * fade.
     */
    private void setCountLayout() {
        try {
            if (countList != null && countList.size() > 0) {

                //if user type is office then set the count layouts
                if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                    layout_count1.setVisibility(View.VISIBLE);
                    // "" + value turns whatever getSubOffice returns into text, so a null value
                    // would show as "null".
                    txt_count1.setText("" + countList.get(0).getSubOffice());
                    txt_countName1.setText("Total Sub Office");
                    layout_count1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getActivity is resolved at click time; the tile can only be clicked
                            // while its view is shown, which keeps the fragment attached.
                            startActivity(new Intent(getActivity(), SubOfficeCountReportListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count2.setVisibility(View.VISIBLE);
                    txt_count2.setText("" + countList.get(0).getCoach());
                    txt_countName2.setText("Total Coach");
                    layout_count2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count3.setVisibility(View.VISIBLE);
                    txt_count3.setText("" + countList.get(0).getPlannedActivity());
                    txt_countName3.setText("Scheduled Activity");
                    layout_count3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficePlannedActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count4.setVisibility(View.VISIBLE);
                    txt_count4.setText("" + countList.get(0).getToBeScheduleActivity());
                    txt_countName4.setText("To Be Schedule");
                    layout_count4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficePlanningNextActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count5.setVisibility(View.VISIBLE);
                    txt_count5.setText("" + countList.get(0).getDoneActivity());
                    txt_countName5.setText("Done Activity");
                    layout_count5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeDoneActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count6.setVisibility(View.VISIBLE);
                    txt_count6.setText("" + countList.get(0).getDueActivity());
                    txt_countName6.setText("Due Activity");
                    layout_count6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeDueScheduleListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    layout_count7.setVisibility(View.VISIBLE);
                    txt_count7.setText("" + countList.get(0).getOverDueActivity());
                    txt_countName7.setText("Over Due Activity");
                    layout_count7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeOverDueScheduleListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count8.setVisibility(View.VISIBLE);
                    // Tile 8 shows the same getCoach value as tile 2, under a different title and
                    // a different target screen.
                    txt_count8.setText("" + countList.get(0).getCoach());
                    txt_countName8.setText("Coach Available");
                    layout_count8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachAvailableReportActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    // Type "1" uses only eight tiles, so the ninth is hidden in case it was
                    // visible from the inflated layout.
                    layout_count9.setVisibility(View.GONE);

                }
                //if user type is sub office then set the count layouts
                else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                    layout_count1.setVisibility(View.VISIBLE);
                    // For type "2" the first tile counts coaches and opens the coach count list,
                    // whereas type "1" opens the general coach list from tile 2.
                    txt_count1.setText("" + countList.get(0).getCoach());
                    txt_countName1.setText("Total Coach");
                    layout_count1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachCountReportListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count2.setVisibility(View.VISIBLE);
                    // This tile gets no click listener in this branch, so it only displays the
                    // total.
                    txt_count2.setText("" + countList.get(0).getTotalDs());
                    txt_countName2.setText("Total A.B.");

                    layout_count3.setVisibility(View.VISIBLE);
                    txt_count3.setText("" + countList.get(0).getBlankDs());
                    txt_countName3.setText("A.B. Without Activity");
                    layout_count3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeNewDSListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count4.setVisibility(View.VISIBLE);
                    txt_count4.setText("" + countList.get(0).getPlannedActivity());
                    txt_countName4.setText("Scheduled Activity");
                    layout_count4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficePlannedActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count5.setVisibility(View.VISIBLE);
                    txt_count5.setText("" + countList.get(0).getToBeScheduleActivity());
                    txt_countName5.setText("To Be Schedule Activity");
                    layout_count5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficePlanningNextActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count6.setVisibility(View.VISIBLE);
                    txt_count6.setText("" + countList.get(0).getDoneActivity());
                    txt_countName6.setText("Done Activity");
                    layout_count6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeDoneActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    layout_count7.setVisibility(View.VISIBLE);
                    txt_count7.setText("" + countList.get(0).getDueActivity());
                    txt_countName7.setText("Due Activity");
                    layout_count7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeDueScheduleListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count8.setVisibility(View.VISIBLE);
                    txt_count8.setText("" + countList.get(0).getOverDueActivity());
                    txt_countName8.setText("Over Due Activity");
                    layout_count8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SubOfficeOverDueScheduleListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count9.setVisibility(View.VISIBLE);
                    // Tile 9 repeats the getCoach value shown in tile 1, under the "Coach
                    // Available" title.
                    txt_count9.setText("" + countList.get(0).getCoach());
                    txt_countName9.setText("Coach Available");
                    layout_count9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachAvailableReportActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                }
                //if user type is coach then set the count layouts
                else {
                    // Reached for any user type other than "1" or "2", so an unknown or empty type
                    // is shown the coach tile set.
                    layout_count1.setVisibility(View.VISIBLE);
                    txt_count1.setText("" + countList.get(0).getTotalDs());
                    txt_countName1.setText("Total A.B.");

                    layout_count2.setVisibility(View.VISIBLE);
                    txt_count2.setText("" + countList.get(0).getBlankDs());
                    txt_countName2.setText("A.B. Without Activity");
                    layout_count2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachNewDSListActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    layout_count3.setVisibility(View.VISIBLE);
                    txt_count3.setText("" + countList.get(0).getPlannedActivity());
                    // Scheduled count is display-only in this branch; no listener is attached.
                    txt_countName3.setText("Scheduled Activity");

                    layout_count4.setVisibility(View.VISIBLE);
                    txt_count4.setText("" + countList.get(0).getToBeScheduleActivity());
                    txt_countName4.setText("To Be Schedule Activity");
                    layout_count4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachPlanningNextActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    layout_count5.setVisibility(View.VISIBLE);
                    txt_count5.setText("" + countList.get(0).getDoneActivity());
                    txt_countName5.setText("Done Activity");
                    layout_count5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachPerformanceReportActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    layout_count6.setVisibility(View.VISIBLE);
                    txt_count6.setText("" + countList.get(0).getDueActivity());
                    txt_countName6.setText("Due Activity");
                    layout_count6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachDueScheduleActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    layout_count7.setVisibility(View.VISIBLE);
                    txt_count7.setText("" + countList.get(0).getOverDueActivity());
                    txt_countName7.setText("Over Due Activity");
                    layout_count7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CoachOverDueScheduleActivity.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    // Tiles 8 and 9 are hidden because this branch fills only seven.
                    layout_count8.setVisibility(View.GONE);

                    layout_count9.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(getActivity(), e, TAG);
            e.printStackTrace();
        }
    }

    /**
     * Builds the downline request with both "distno" and "down_userid" set to the stored
     * "sp_user_Distno", so the list returned is for the user's own number. The object is passed
     * through AppUtills.getEncryptRcmBusinessRequest, a different encoder from the one used by the
     * banner request.
     */
    public final HashMap<String, String> createGetPinAchiverInfoRequest() {
            JSONObject rootObj = new JSONObject();
            try {
                rootObj.put("distno", "" + AppController.getSp().getString("sp_user_Distno", ""));
                    rootObj.put("down_userid", ""+AppController.getSp().getString("sp_user_Distno", ""));
            } catch (Exception e) {
                AppUtills.dismissProgressDialog();
                AppUtills.sendExceptionMail(getActivity(), e, TAG);
                e.printStackTrace();
            }
            return AppUtills.getEncryptRcmBusinessRequest(rootObj);
    }

    /**
     * Fetches the user's downline list through Retrofit and turns each valid entry into a tab.
     * Results arrive asynchronously in onResponse, so the tab area is only set up after the banner
     * response has already been shown.
     */
    private void executeToGetDownDist() {
        try {
            // Emptied before the call so the list does not hold the previous response's entries
            // while waiting.
            if (downDistList != null) {
                downDistList.clear();
            }
            AppUtills.showProgressDialog(getActivity());
            // enqueue runs the call off the main thread and, on Android, delivers the callbacks on
            // the main thread, which lets the callback touch views directly.
            WebService.getWebServiceMethodRcmBusiness(getActivity()).GetDownLineDirectSellerListForLeaderDashboard(createGetPinAchiverInfoRequest()).enqueue(new Callback<CommonResponseResult>() {
                @Override
                public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A non-2xx response, a missing body, or a blank "response" string skips
                        // everything below, including the else that hides the tab area.
                        if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null && !response.body().getResponse().trim().isEmpty()) {
                            // The body carries an encrypted string; it is decrypted and checked
                            // for valid JSON before Gson parses it.
                            String result = AppUtills.decryptRCMBusiness(response.body().getResponse());
                            if (AppUtills.isJSONValid(result)) {
                                if (downDistList != null) {
                                    downDistList.clear();
                                }
                                downDistList = new Gson().fromJson(result, DownDistListModel.class).getDownDist();
                                if (downDistList != null && downDistList.size() > 0) {
                                    for (DownDistListModel.DownDist downDist : downDistList) {
                                        // Only entries with a positive number and a non-empty name
                                        // become tabs; for example, an entry with number 0 or a
                                        // null name is skipped silently.
                                        if (downDist.getDistno()>0 && downDist.getDistname() != null && !downDist.getDistname().isEmpty()) {
                                            TabLayout.Tab tab = tabLayout.newTab();
                                            tab.setText(""+downDist.getDistno());
                                            tab.setTag(downDist.getDistname());
                                            // The second argument selects the tab only when it is
                                            // the first one added, so the first valid downline
                                            // starts selected. Tabs are added to whatever the
                                            // TabLayout already holds.
                                            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                                        }

                                    }
                                }
                            }
                            // This check runs even when the JSON was invalid, so an invalid body
                            // with no existing tabs hides the tab area.
                            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                                tabLinearLayout.setVisibility(View.VISIBLE);
                                // A limit of at least the page count minus one keeps every page
                                // alive; for example, 3 tabs give a limit of 4, so all three pages
                                // are created up front and never destroyed while swiping.
                                tabLayoutViewPager.setOffscreenPageLimit(tabLayout.getTabCount() + 1);

                                //set adapter to view pager
                                tabLayoutViewPager.setAdapter(new HomeDashboardFragment.TabLayoutAdapter(getChildFragmentManager()));

                                //addOnPageChange listener to view pager
                                tabLayoutViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                //add setOnTabSelectedListener to tab layout
                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        try {
                                            // Stores the chosen tab's number (its text) and name
                                            // (its tag), and commit writes them synchronously.
                                            // Because the write finishes before setCurrentItem,
                                            // anything the page change triggers can already read
                                            // the new values.
                                            AppController.getSp().edit().putString("sp_hometab_Distno",tab.getText().toString())
                                                    .putString("sp_hometab_DistName",tab.getTag().toString()).commit();
                                            tabLayoutViewPager.setCurrentItem(tab.getPosition());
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

                                // The first tab was selected when it was added, before this
                                // listener existed, so onTabSelected never ran for it; its values
                                // are written here directly so the preference keys match the
                                // initial selection.
                                AppController.getSp().edit().putString("sp_hometab_Distno",tabLayout.getTabAt(0).getText().toString())
                                        .putString("sp_hometab_DistName",tabLayout.getTabAt(0).getTag().toString()).commit();
                            } else {
                                // With a successful response but no valid downlines, the whole tab
                                // section is hidden.
                                tabLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                    // A network failure only closes the dialog; the tab area keeps its earlier
                    // visibility and no error is reported.
                    AppUtills.dismissProgressDialog();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inner, not static, so it can read the enclosing fragment's tabLayout; the pager size always
     * equals the number of tabs present when the pager asks for its count.
     */
    public class TabLayoutAdapter extends FragmentPagerAdapter {

        public TabLayoutAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 when the tab layout is missing or empty, giving an empty pager rather than
            // an error.
            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                return tabLayout.getTabCount();
            } else {
                return  0;
            }
        }

        @Override
        public Fragment getItem(int i) {
            // Every position gets a fresh HomeTabsFragment with no arguments. FragmentPagerAdapter
            // calls this only when no fragment for that position exists yet in the child manager,
            // and reuses existing ones otherwise.
            return new HomeTabsFragment();
        }
    }

}
