/*
 * Shows one row per summary group: a title and an inner grid filled by
 * HomeTabsFragmentGrid_Adapter with that group's entries. This adapter passes itself as the grid's
 * click listener, so a tap on any inner card comes back to onClick here, which opens
 * HomeGridClickActivity with the entry's filter under the "key" extra. Each outer holder sets up
 * its grid's layout manager once, and each bind gives that grid a new adapter for the bound group.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.activity.HomeGridClickActivity;
import com.garridex.vision.interfaces.HomeGridClickListener;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.WrappableGridLayoutManager;

import java.util.ArrayList;

public class HomeTabsFragment_Adapter extends RecyclerView.Adapter implements HomeGridClickListener {
    public Context context;
    public LayoutInflater inflater = null;
    public String TAG = HomeTabsFragment_Adapter.class.getName();

    public ArrayList<DownDistListModel.Summary> summaryList;
    public HomeGridClickListener adapterClickListener;

    public HomeTabsFragment_Adapter(Context context, ArrayList<DownDistListModel.Summary> summaryList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.summaryList = summaryList;
        // Being its own listener is what routes every inner grid's card taps to onClick below.
        this.adapterClickListener = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.hometabsfragment_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        try {

            myHolder.txt_title.setText("" + summaryList.get(position).getName());
            // A new inner adapter on every bind replaces the one left from the row's previous
            // group when a holder is recycled.
            myHolder.listView_list.setAdapter(new HomeTabsFragmentGrid_Adapter(context, summaryList.get(position).getData(), adapterClickListener));

        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, TAG);
        }

    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }

    @Override
    public void onClick(DownDistListModel.SummaryData summaryData) {
        try {

            Intent intent = new Intent(context, HomeGridClickActivity.class);
            intent.putExtra("key", summaryData.getFilter());
            context.startActivity(intent);

        } catch (Exception e) {
            // Failures here are only printed, unlike binding failures, which are mailed.
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_title;
        public RecyclerView listView_list;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {

                txt_title = itemView.findViewById(R.id.txt_title);
                listView_list = itemView.findViewById(R.id.listView_list);

                //set layout as gridview
                listView_list.setLayoutManager(new WrappableGridLayoutManager(context, 3));
                // Nested scrolling is off so the outer list does the scrolling, and fixed size is
                // off so the inner grid's height can change with its number of cards.
                listView_list.setNestedScrollingEnabled(false);
                listView_list.setHasFixedSize(false);

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }

        }
    }

}
