/*
 * Shows a swipeable set of pages, each with a title and an HTML body, taken from one of two static
 * page lists on DynamicUtilityActivity. The "position" argument picks the list. onCreateView reads
 * that argument into tabPosition, attaches the inner adapter to the ViewPager and links the dot
 * indicator to the pager. The adapter reads tabPosition on every call, so getCount and
 * instantiateItem use the same list. The chosen list must be non-null when the pager asks for
 * pages.
 */
package com.garridex.vision.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garridex.vision.R;
import com.garridex.vision.activity.DynamicUtilityActivity;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.CirclePageIndicator;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DynamicUtilityFragment extends Fragment {

    public String TAG = DynamicUtilityFragment.class.getName();
    /**
     * A value of 0 selects dynamicHindiPageList and 1 selects dynamicEnglishPageList. Any other
     * value gives an empty pager, because getCount then returns 0.
     */
    public int tabPosition = 0;

    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamicutility_fragment, container, false);
        try {
            viewPager = view.findViewById(R.id.viewPager);
            pageIndicator = view.findViewById(R.id.pageIndicator);
            if (getArguments() != null) {
                // getInt returns 0 when the key is missing, so a bundle without "position" also
                // picks the first list.
                tabPosition = getArguments().getInt("position");
            }

            // The adapter is set only after tabPosition has been read, because the adapter
            // consults that field on every call.
            viewPager.setAdapter(new PageSliderViewPagerAdapter(getActivity()));

            final float density = getResources().getDisplayMetrics().density;
            pageIndicator.setFillColor(getResources().getColor(android.R.color.white));
            pageIndicator.setStrokeColor(getResources().getColor(R.color.color_ripple));
            pageIndicator.setPageColor(getResources().getColor(R.color.color_ripple));
            pageIndicator.setStrokeWidth(1);
            // The radius is in pixels, so it is scaled by screen density; at density 2.0 the dots
            // get a 6 px radius, while the stroke width stays 1 px unscaled.
            pageIndicator.setRadius(3 * density);
            // This is called after setAdapter so the pager already has its pages when the
            // indicator is attached.
            pageIndicator.setViewPager(viewPager);


        } catch (Exception e) {
            // Any exception during setup is reported and shown, but the inflated view is still
            // returned, possibly with no adapter attached.
            AppUtills.sendExceptionMail(getActivity(), e, TAG);
            AppUtills.showExceptionDialog(getActivity());
        }

        return view;
    }

    /**
     * This is an inner (non-static) class so it can read the enclosing fragment's tabPosition.
     */
    public class PageSliderViewPagerAdapter extends PagerAdapter {

        public Context context;

        public PageSliderViewPagerAdapter(Context context1) {
            context = context1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.dynamicutilityviewpager_adapter, container, false);
            HtmlTextView txt_message = itemView.findViewById(R.id.txt_message);
            TextView txt_title = itemView.findViewById(R.id.txt_title);
            try {

                // Both branches do the same cleanup and differ only in which static list they
                // read.
                if (tabPosition == 0) {
                    txt_title.setText(Html.fromHtml("" + DynamicUtilityActivity.dynamicHindiPageList.get(position).getTitle()));
                    String strMsg = DynamicUtilityActivity.dynamicHindiPageList.get(position).getDescription();
                    // Strips the array brackets and quotes around the text. For example,
                    // ["<p>Hi\n</p>"] with a literal backslash-n becomes <p>Hi</p> after these
                    // steps.
                    strMsg = strMsg.replace("[\"", "");
                    strMsg = strMsg.replace("\"]", "");
                    // These remove the two-character escape sequences (a backslash followed by n,
                    // t or r), not real newline or tab characters.
                    strMsg = strMsg.replace("\\n", "");
                    strMsg = strMsg.replace("\\t", "");
                    strMsg = strMsg.replace("\\r", "");
                    // This must run after the three lines above: removing backslashes first would
                    // turn \n into a stray letter n in the text.
                    strMsg = strMsg.replace("\\", "");
                    // Text that already contains the html/body wrapper is passed as is; anything
                    // else is wrapped. HtmlHttpImageGetter loads images referenced by img tags
                    // over HTTP.
                    if (strMsg.trim().contains("<html><body>")) {
                        txt_message.setHtml(strMsg, new HtmlHttpImageGetter(txt_message));
                    } else {
                        txt_message.setHtml("<html><body>" + strMsg + "</body></html>", new HtmlHttpImageGetter(txt_message));
                    }

                } else if (tabPosition == 1) {
                    txt_title.setText(Html.fromHtml("" + DynamicUtilityActivity.dynamicEnglishPageList.get(position).getTitle()));
                    String strMsg = DynamicUtilityActivity.dynamicEnglishPageList.get(position).getDescription();
                    strMsg = strMsg.replace("[\"", "");
                    strMsg = strMsg.replace("\"]", "");
                    strMsg = strMsg.replace("\\n", "");
                    strMsg = strMsg.replace("\\t", "");
                    strMsg = strMsg.replace("\\r", "");
                    strMsg = strMsg.replace("\\", "");
                    if (strMsg.trim().contains("<html><body>")) {
                        txt_message.setHtml(strMsg, new HtmlHttpImageGetter(txt_message));
                    } else {
                        txt_message.setHtml("<html><body>" + strMsg + "</body></html>", new HtmlHttpImageGetter(txt_message));
                    }

                }

                // The page joins the pager only if the title and message were built without an
                // exception; otherwise it is returned unattached.
                container.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtills.showExceptionDialog(context);
            }

            // Returning the view itself makes it the key object that isViewFromObject and
            // destroyItem later receive.
            return itemView;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (tabPosition == 0) {
                // The count comes from the same list that instantiateItem reads, so positions 0 to
                // count-1 are valid indexes into it.
                count = DynamicUtilityActivity.dynamicHindiPageList.size();

            } else if (tabPosition == 1) {
                count = DynamicUtilityActivity.dynamicEnglishPageList.size();

            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast needs the item layout's root to be a LinearLayout; any other root type
            // throws ClassCastException here.
            container.removeView((LinearLayout) object);
        }

    }


}
