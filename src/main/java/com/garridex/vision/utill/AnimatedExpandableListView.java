package com.garridex.vision.utill;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a fade of their child rows. A caller
 * marks a group's GroupInfo as animating (expanding or collapsing), then expands the group or
 * notifies the adapter; the adapter fades the rows and, for a collapse, closes the group when the
 * fade has run.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.listView = this;
        }
    }

    /**
     * Animation state of one group. Child rows from firstChildPosition on are faded. Callers
     * reset dummyHeight to -1 before a plain expand; the fade itself does not need a height.
     */
    public static class GroupInfo {
        public boolean animating = false;
        public boolean expanding = false;
        public int firstChildPosition = 0;
        public int dummyHeight = -1;
        long startTime;
        boolean endPosted = false;
    }

    /**
     * Adapter base for AnimatedExpandableListView: subclasses give the real child rows and counts.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final SparseArray<GroupInfo> groupInfos = new SparseArray<GroupInfo>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        AnimatedExpandableListView listView;

        public GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfos.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfos.put(groupPosition, info);
            }
            return info;
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            endAnimationLater(groupPosition);
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating && childPosition >= info.firstChildPosition) {
                endAnimationLater(groupPosition);
                Animation fade = info.expanding ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(ANIMATION_DURATION);
                fade.setFillAfter(!info.expanding);
                // All rows of the group share one start time, so a row bound later ends with the others.
                fade.setStartTime(info.startTime);
                view.setAnimation(fade);
                view.invalidate();
            } else {
                view.clearAnimation();
            }
            return view;
        }

        private void endAnimationLater(final int groupPosition) {
            final GroupInfo info = getGroupInfo(groupPosition);
            if (!info.animating || info.endPosted) {
                return;
            }
            info.endPosted = true;
            info.startTime = AnimationUtils.currentAnimationTimeMillis();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    info.animating = false;
                    info.endPosted = false;
                    if (!info.expanding && listView != null) {
                        listView.collapseGroup(groupPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            }, ANIMATION_DURATION);
        }
    }
}
