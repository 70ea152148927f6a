package com.garridex.vision.utill;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView used as a row inside another list: it measures itself tall enough to show
 * all of its rows, since a list inside a list cannot scroll on its own.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes ListView measure every row and use their total height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
