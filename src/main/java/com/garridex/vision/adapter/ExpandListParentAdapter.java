/*
 * Builds the first level of a three-level menu on AnimatedExpandableListView. Each top-level
 * ExpandList entry becomes a group row, and each of its children is drawn as a whole nested
 * SecondLevelExpandableListView backed by an ExpandListChildAdapter. Group rows are styled
 * differently when comesFrom is "Drawer". The nested list's click listeners find the tapped entry
 * again through expandList, using the outer group and child positions captured when the child view
 * was built. They then close the drawer held statically by HomeDashBoardActivity and start an
 * activity, so the context must be an Activity for the casts used in navigation.
 */
package com.garridex.vision.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garridex.vision.R;
import com.garridex.vision.activity.DummyActivity;
import com.garridex.vision.activity.DynamicUtilityActivity;
import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.pojo.ExpandList;
import com.garridex.vision.utill.AnimatedExpandableListView;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.MaterialRippleLayout;
import com.garridex.vision.utill.SecondLevelExpandableListView;

import java.util.List;

public class ExpandListParentAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	public LayoutInflater inflater;
	/**
	 * The menu tree; each item's getExpandList() holds its children. The constructor keeps this
	 * reference as given, and every adapter call and click reads it directly, so changes to the
	 * list show up on the next layout or click.
	 */
	public List<ExpandList> expandList;
	public Context context;
	public String TAG = ExpandListParentAdapter.class.getName();
	/**
	 * Only ever compared with "Drawer". That value turns on icons, the highlighted first row,
	 * menu-id routing and closing the drawer. Any other value hides icons and sends every leaf
	 * click to DummyActivity. It must not be null, since equals is called on it.
	 */
	public String comesFrom = "";
	
	public ExpandListParentAdapter(Context context, List<ExpandList> expandList, String comesFrom) {
		this.context = context;
		this.expandList = expandList;
		// Fetched once here and reused by getGroupView for every row it inflates.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.comesFrom = comesFrom;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		List<ExpandList> chList = expandList.get(groupPosition).getExpandList();
		return chList.get(childPosition);
	}
	
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * The animated base adapter asks for the real count. Each child row is itself a nested list,
	 * so a group with 3 sub-entries shows 3 nested lists.
	 */
	public int getRealChildrenCount(int groupPosition) {
		return expandList.get(groupPosition).getExpandList().size();
	}
	
	public Object getGroup(int groupPosition) {
		return expandList.get(groupPosition);
	}
	
	public int getGroupCount() {
		return expandList.size();
	}
	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("InflateParams")
	public View getGroupView(final int groupPosition, final boolean isExpanded, View mConvertView, ViewGroup parent) {
		// This local shadows the field, so inside this method expandList means the single group
		// entry, not the whole list.
		final ExpandList expandList = (ExpandList) this.expandList.get(groupPosition);
		
		// A layout is inflated only when no recycled row is given; a recycled row is restyled by
		// the steps below.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.expand_row_first, null);
		}
		
		RelativeLayout layout_first = mConvertView.findViewById(R.id.layout_first);
		TextView title = mConvertView.findViewById(R.id.title);
		TextView icon_right = mConvertView.findViewById(R.id.icon_right);
		
		final AppCompatImageView icon_IV = mConvertView.findViewById(R.id.icon);
		
		// Wrap the row in a ripple layout for touch feedback
		try {
			// The ripple is applied on every call; any failure is printed and ignored so the row
			// still renders.
			MaterialRippleLayout.on(mConvertView).rippleColor(Color.parseColor("#1f415FA0"))
					.rippleAlpha((float) 0.2).rippleHover(true).create();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The name goes through AppUtills.toPropoerCase and is then parsed as HTML, so markup in a
		// name is rendered rather than shown as text.
		title.setText(Html.fromHtml(AppUtills.toPropoerCase(expandList.getName())));
		if (comesFrom.equals("Drawer")) {
			icon_IV.setVisibility(View.VISIBLE);
			icon_IV.setImageResource(expandList.getIcon());
			// Group 0 is inverted, with white text on colorPrimary; every other group gets
			// colorPrimary text on white. Both colours are set each time because rows are
			// recycled.
			if (groupPosition == 0) {
				title.setTextColor(context.getResources().getColor(android.R.color.white));
				layout_first.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
			} else {
				title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				layout_first.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			}
		} else {
			icon_IV.setVisibility(View.GONE);
			// Fresh WRAP_CONTENT params with a 40-pixel left margin replace the title's params, so
			// any rules the layout file set on the title no longer apply.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(40, 0, 0, 0);
			title.setLayoutParams(lp);
		}
		// The indicator is blank for a group with no children, "-" when expanded and "+" when
		// collapsed; a collapsed group with 2 children shows "+".
		if (expandList.getExpandList().size() == 0) {
			icon_right.setText("");
		} else {
			if (isExpanded) {
				icon_right.setText("-");
			} else {
				icon_right.setText("+");
			}
		}
		return mConvertView;
	}
	
	/**
	 * The recycled child view is never reused. Each call builds a new nested list whose adapter
	 * gets the single second-level entry plus comesFrom, and whose listeners close over
	 * mainGroupPosition and mainchildPosition.
	 */
	public View getRealChildView(final int mainGroupPosition, final int mainchildPosition, boolean isLastChild, View child, ViewGroup parent) {
		
		ExpandList childExpandList = (ExpandList) getChild(mainGroupPosition, mainchildPosition);
		SecondLevelExpandableListView secondLevelExpandableListView = new SecondLevelExpandableListView(context);
		secondLevelExpandableListView.setAdapter(new ExpandListChildAdapter(context, childExpandList, comesFrom));
		
		// Removes the default expand arrow from the nested list.
		secondLevelExpandableListView.setGroupIndicator(null);
		
		secondLevelExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
				
				boolean res = false;
				// The entry is looked up through the captured outer positions, not the clicked
				// groupPosition. Navigation happens only when that entry has a non-null but empty
				// child list; entries with children fall through and return false.
				if (expandList.get(mainGroupPosition).getExpandList() != null && expandList.get(mainGroupPosition).getExpandList().size() > 0) {
					if (expandList.get(mainGroupPosition).getExpandList().get(mainchildPosition).getExpandList() != null && expandList.get(mainGroupPosition).getExpandList().get(mainchildPosition).getExpandList().size() == 0) {
						String menuId = expandList.get(mainGroupPosition).getExpandList().get(mainchildPosition).getMenuId();
						
						try {
							Intent i = null;
							// In drawer mode, a null or empty id shows the exception dialog. Ids
							// "14" to "17" open DynamicUtilityActivity with a key and a title; for
							// example "16" sends key getFaq and name FAQ. Any other id opens
							// DummyActivity. Each navigating branch closes the drawer first.
							if (comesFrom.equals("Drawer")) {
								if (menuId == null || menuId.isEmpty() || menuId.equals("")) {
									AppUtills.showExceptionDialog(context);
								} else if (menuId.equals("14")) {
									HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
									i = new Intent(context, DynamicUtilityActivity.class);
									i.putExtra("key", "getAboutUs");
									i.putExtra("name", "About Us");
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else if (menuId.equals("15")) {
									HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
									i = new Intent(context, DynamicUtilityActivity.class);
									i.putExtra("key", "getContactUs");
									i.putExtra("name", "Contact Us");
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else if (menuId.equals("16")) {
									HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
									i = new Intent(context, DynamicUtilityActivity.class);
									i.putExtra("key", "getFaq");
									i.putExtra("name", "FAQ");
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else if (menuId.equals("17")) {
									HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
									i = new Intent(context, DynamicUtilityActivity.class);
									i.putExtra("key", "getTerms");
									i.putExtra("name", "T & C");
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else {
									HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
									i = new Intent(context, DummyActivity.class);
									((Activity) context).startActivity(i);
									((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								}
							} else {
								i = new Intent(context, DummyActivity.class);
								((Activity) context).startActivity(i);
								((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
							}
						} catch (Exception e) {
							// A failure here, such as a context that is not an Activity, is only
							// printed, and the click still returns false.
							e.printStackTrace();
						}
						// Returning false in every case leaves the click unconsumed, so
						// ExpandableListView still applies its default group handling.
						res = false;
					} else {
						res = false;
					}
				}
				return res;
			}
		});
		secondLevelExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView astatableList, View aview, int agroupPosition, int achildPosition, long aid) {
				// The third-level entry is found from the captured outer positions plus the
				// clicked achildPosition.
				String menuId = expandList.get(mainGroupPosition).getExpandList().get(mainchildPosition).getExpandList().get(achildPosition).getMenuId();
				String name = expandList.get(mainGroupPosition).getExpandList().get(mainchildPosition).getExpandList().get(achildPosition).getName();
				try {
					Intent i = null;
					if (comesFrom.equals("Drawer")) {
						if (menuId == null || menuId.isEmpty() || menuId.equals("")) {
							AppUtills.showExceptionDialog(context);
						} else if (menuId.equals("20")) {
							HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
							i = new Intent(context, DummyActivity.class);
							((Activity) context).startActivity(i);
							((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						} else {
							HomeDashBoardActivity.mDrawerLayout.closeDrawer(HomeDashBoardActivity.mRelativeDrawer, true);
							i = new Intent(context, DummyActivity.class);
							((Activity) context).startActivity(i);
							((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						}
					} else {
						i = new Intent(context, DummyActivity.class);
						((Activity) context).startActivity(i);
						((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		return secondLevelExpandableListView;
	}
	
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * Returning true lets the outer list deliver clicks on the nested-list rows.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
