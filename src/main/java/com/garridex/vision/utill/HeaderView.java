package com.garridex.vision.utill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Profile header of the collapsing toolbar: a LinearLayout holding the profile photo
 * (AppCompatImageView_Profile), the title (header_view_title) and the sub title
 * (header_view_sub_title), as laid out in XML.
 */
public class HeaderView extends LinearLayout {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
