/*
 * Shows summary entries as cards, each with a count, a name and a background colour from
 * AppUtills.getRandomColor, and passes a tapped card's entry to the listener given at
 * construction. The constructor keeps the caller's list itself, so item count and clicks follow
 * later changes to that list. Binding and holder setup send any exception to
 * AppUtills.sendExceptionMail instead of throwing, so a row that fails keeps whatever its holder
 * last showed.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.interfaces.HomeGridClickListener;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class HomeTabsFragmentGrid_Adapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater = null;
    public String TAG = HomeTabsFragmentGrid_Adapter.class.getName();

    public ArrayList<DownDistListModel.SummaryData> summaryDataList;
    public HomeGridClickListener adapterClickListener;

    public HomeTabsFragmentGrid_Adapter(Context context, ArrayList<DownDistListModel.SummaryData> summaryDataList, HomeGridClickListener adapterClickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.summaryDataList = summaryDataList;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card inflates home_box_layout_item without attaching it to the parent, since
        // RecyclerView attaches rows itself.
        return new MyViewHolder(inflater.inflate(R.layout.home_box_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        try {

            // Prefixing "" turns the value into text whatever its type, so a null count or name
            // shows as the word null instead of failing.
            myHolder.txt_count.setText("" + summaryDataList.get(position).getCount());
            myHolder.txt_countTitle.setText("" + summaryDataList.get(position).getName());
            // A new colour is picked on every bind, so a card that is recycled or bound again can
            // change colour while scrolling.
            myHolder.cardview.setCardBackgroundColor(AppUtills.getRandomColor());

        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, TAG);
        }

    }

    @Override
    public int getItemCount() {
        return summaryDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutCard;
        public AppCompatTextView txt_count, txt_countTitle;
        public CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                itemView.setVisibility(View.VISIBLE);

                layoutCard = itemView.findViewById(R.id.layoutCard);

                txt_count = itemView.findViewById(R.id.txt_count);
                txt_countTitle = itemView.findViewById(R.id.txt_countTitle);
                cardview = itemView.findViewById(R.id.cardview);

                layoutCard.setVisibility(View.VISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at tap time, so the listener gets the entry the row
                        // shows now, not the one it showed when the holder was made.
                        adapterClickListener.onClick(summaryDataList.get(getPosition()));

                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }

        }
    }


}
