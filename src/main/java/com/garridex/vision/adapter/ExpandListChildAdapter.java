/*
 * Feeds an animated expandable list that has one group, which is the given ExpandList itself, and
 * its getExpandList entries are the children. getGroupView shows the group name with a left margin
 * and a "+" or "-" marker by expanded state, or no marker when there are no children.
 * getRealChildView shows each child's name. Names pass through AppUtills.toPropoerCase and then
 * Html.fromHtml before they are shown, and group positions are ignored because there is only one
 * group.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.vision.R;
import com.garridex.vision.pojo.ExpandList;
import com.garridex.vision.utill.AnimatedExpandableListView;
import com.garridex.vision.utill.AppUtills;

public class ExpandListChildAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    public ExpandList expandList;
    public LayoutInflater inflater;

    /**
     * Only the inflater is taken from the context; the list is kept as given.
     */
    public ExpandListChildAdapter(Context context, ExpandList list, String selectCurrency) {
        expandList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored, and childPosition indexes the single child list directly.
        return expandList.getExpandList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child index, so hasStableIds holds only while the child order stays the
        // same.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        // 0 is passed as the group because getChild ignores it anyway.
        ExpandList detail = (ExpandList) getChild(0, childPosition);
        if (convertView == null) {
            // With a null parent, the root's XML layout params are not resolved against the list.
            convertView = inflater.inflate(R.layout.expand_row_second, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(Html.fromHtml(AppUtills.toPropoerCase(detail.getName())));
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null child list counts as no children, as getGroupView allows for null.
        if (expandList.getExpandList() == null) {
            return 0;
        }
        return expandList.getExpandList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandList;
    }

    @Override
    public int getGroupCount() {
        // There is always one group, the ExpandList passed to the constructor.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expand_row_third, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        TextView icon_right = convertView.findViewById(R.id.icon_right);
        ImageView dia = convertView.findViewById(R.id.icon);
        title.setText(Html.fromHtml(AppUtills.toPropoerCase(expandList.getName())));
        try {
            dia.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 90-pixel left margin indents the title, and these params replace the title's XML
            // layout params.
            param.setMargins(90, 0, 0, 0);
            title.setLayoutParams(param);
            // A null or empty child list leaves no marker, so the group does not look expandable.
            if (expandList.getExpandList() == null || expandList.getExpandList().size() == 0) {
                icon_right.setText("");
            } else {
                if (isExpanded) {
                    icon_right.setText("-");
                } else {
                    icon_right.setText("+");
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the view is still returned with its title set.
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they stay stable only while the data does not change.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
