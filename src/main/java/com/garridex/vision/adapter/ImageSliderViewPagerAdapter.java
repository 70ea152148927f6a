/*
 * Pages banner images for a ViewPager: each page inflates a layout, loads the banner's URL into
 * its image view through AppUtills.loadTwoRatioImage and shows the banner title. The inflated view
 * is itself the key object returned to the pager, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object from the container.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.garridex.vision.R;
import com.garridex.vision.pojo.HomePageDashBoardResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class ImageSliderViewPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<HomePageDashBoardResult.HomeBannerImage> sliderList = new ArrayList<>();

    public ImageSliderViewPagerAdapter(Context context, ArrayList<HomePageDashBoardResult.HomeBannerImage> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.imagesliderviewpager_adapter, container, false);
        AppCompatImageView imageView = itemView.findViewById(R.id.img_view);
        TextView description = itemView.findViewById(R.id.description);

        try {


            // A failure while filling the page prints the trace and shows
            // AppUtills.showExceptionDialog; the view is still returned.
            AppUtills.loadTwoRatioImage(context, sliderList.get(position).getURL(), imageView);

            description.setText("" + sliderList.get(position).getBannerTitle());
            // PagerAdapter leaves adding the page to instantiateItem, so the view must be put into
            // the container here.
            container.addView(itemView);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtills.showExceptionDialog(context);
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }


}
