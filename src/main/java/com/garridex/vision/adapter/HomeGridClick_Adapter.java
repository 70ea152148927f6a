/*
 * Binds DownDistListModel.FilteredData records to RecyclerView cards. onCreateViewHolder inflates
 * homegridclick_adapter, MyViewHolder finds six text views and attaches click handlers once, and
 * onBindViewHolder fills the views for each position. The bind step and the click handlers read
 * filteredDataList by the holder's position, so the held list must match what the RecyclerView was
 * last told. Tapping a phone field passes the number to AppUtills.callNumber, and tapping the card
 * opens DSProfileActivity for that record. Exceptions thrown while binding or setting up a holder
 * are sent to AppUtills.sendExceptionMail rather than thrown.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class HomeGridClick_Adapter extends RecyclerView.Adapter {

    public LayoutInflater inflater = null;
    public Context context;
    public String TAG = HomeGridClick_Adapter.class.getName();

    /**
     * The caller's list is kept as given, without a copy; getItemCount calls size on it, so it
     * must not be null.
     */
    public ArrayList<DownDistListModel.FilteredData> filteredDataList;

    /**
     * The context is kept for starting activities and for the Activity cast in the click handlers.
     */
    public HomeGridClick_Adapter(Context ctx, ArrayList<DownDistListModel.FilteredData> filteredDataArrayList) {
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = ctx;
        this.filteredDataList=filteredDataArrayList;

    }

    @Override
    public int getItemCount() {
        return filteredDataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder myHolder = (MyViewHolder) holder;
        try {
            // Shows "[id] name". The id is joined to "" first, so a null id becomes the text
            // "null", which the equalsIgnoreCase check then blanks. An id whose text is 1234.0
            // prints as [1234], because every ".0" is removed.
            myHolder.txt_distName.setText("[" + ((("" + filteredDataList.get(position).getIdNo()) != null && !("" + filteredDataList.get(position).getIdNo()).isEmpty() && !("" + filteredDataList.get(position).getIdNo()).equalsIgnoreCase("null")) ? ("" + filteredDataList.get(position).getIdNo()).replace(".0", "") : "") + "] "+((filteredDataList.get(position).getName() != null && !filteredDataList.get(position).getName().isEmpty() && !filteredDataList.get(position).getName().equalsIgnoreCase("null")) ? filteredDataList.get(position).getName().replace(".0", "") : ""));

            // Each field is blank when it is null, empty or the literal "null", and has any ".0"
            // removed otherwise (city and state only a trailing one).
            myHolder.txt_MobileNo.setText((filteredDataList.get(position).getMobileNo() != null && !filteredDataList.get(position).getMobileNo().isEmpty() && !filteredDataList.get(position).getMobileNo().equalsIgnoreCase("null")) ? filteredDataList.get(position).getMobileNo().replace(".0", "") : "");
            myHolder.txt_city.setText((filteredDataList.get(position).getCity() != null && !filteredDataList.get(position).getCity().isEmpty() && !filteredDataList.get(position).getCity().equalsIgnoreCase("null")) ? filteredDataList.get(position).getCity().replaceAll("\\.0$", "") : "");
            myHolder.txt_state.setText((filteredDataList.get(position).getState() != null && !filteredDataList.get(position).getState().isEmpty() && !filteredDataList.get(position).getState().equalsIgnoreCase("null")) ? filteredDataList.get(position).getState().replaceAll("\\.0$", "") : "");
            myHolder.txt_ProposerName.setText((filteredDataList.get(position).getProposerName() != null && !filteredDataList.get(position).getProposerName().isEmpty() && !filteredDataList.get(position).getProposerName().equalsIgnoreCase("null")) ? filteredDataList.get(position).getProposerName().replace(".0", "") : "");
            myHolder.txt_ProposerMob.setText((filteredDataList.get(position).getProposerMobile() != null && !filteredDataList.get(position).getProposerMobile().isEmpty() && !filteredDataList.get(position).getProposerMobile().equalsIgnoreCase("null")) ? filteredDataList.get(position).getProposerMobile().replace(".0", "") : "");


        }catch (Exception e)
        {
            // Fields set before the failure keep their new text, and the rest keep whatever the
            // recycled view held.
            AppUtills.sendExceptionMail(context,e,TAG);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view the parent's layout params,
        // and RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.homegridclick_adapter, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_distName;
        public AppCompatTextView txt_city;
        public AppCompatTextView txt_state;
        public AppCompatTextView txt_ProposerName;
        public AppCompatTextView txt_MobileNo;
        public AppCompatTextView txt_ProposerMob;

        /**
         * Listeners are attached once per holder and resolve their record through getPosition() at
         * click time, so a recycled holder always acts on the row it currently shows.
         */
        public MyViewHolder(View item) {
            super(item);
            try {
                txt_MobileNo= item.findViewById(R.id.txt_MobileNo);
                txt_distName = item.findViewById(R.id.txt_distName);

                txt_city= item.findViewById(R.id.txt_city);
                txt_state= item.findViewById(R.id.txt_state);
                txt_ProposerName= item.findViewById(R.id.txt_ProposerName);
                txt_ProposerMob= item.findViewById(R.id.txt_ProposerMob);

                txt_MobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer check skips a null or empty mobile number.
                        if (filteredDataList != null && filteredDataList.size() > 0 && filteredDataList.get(getPosition()).getMobileNo() != null && !filteredDataList.get(getPosition()).getMobileNo().isEmpty()) {
                            // The number is passed only when its text is not "null", "0" or "0.0",
                            // and every ".0" is removed, so "12345.0" is passed as "12345".
                            // Otherwise callNumber receives an empty string.
                            AppUtills.callNumber(context, ("" + filteredDataList.get(getPosition()).getMobileNo()) != null && !("" + filteredDataList.get(getPosition()).getMobileNo()).isEmpty() && !("" + filteredDataList.get(getPosition()).getMobileNo()).equalsIgnoreCase("null") && !("" + filteredDataList.get(getPosition()).getMobileNo()).equalsIgnoreCase("0") && !("" + filteredDataList.get(getPosition()).getMobileNo()).equalsIgnoreCase("0.0") ? ("" + filteredDataList.get(getPosition()).getMobileNo()).replace(".0", "") : "");

                        }
                    }
                });

                txt_ProposerMob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same two-stage check is applied to the proposer's mobile number.
                        if (filteredDataList != null && filteredDataList.size() > 0 && filteredDataList.get(getPosition()).getProposerMobile() != null && !filteredDataList.get(getPosition()).getProposerMobile().isEmpty()) {
                            AppUtills.callNumber(context, ("" + filteredDataList.get(getPosition()).getProposerMobile()) != null && !("" + filteredDataList.get(getPosition()).getProposerMobile()).isEmpty() && !("" + filteredDataList.get(getPosition()).getProposerMobile()).equalsIgnoreCase("null") && !("" + filteredDataList.get(getPosition()).getProposerMobile()).equalsIgnoreCase("0") && !("" + filteredDataList.get(getPosition()).getProposerMobile()).equalsIgnoreCase("0.0") ? ("" + filteredDataList.get(getPosition()).getProposerMobile()).replace(".0", "") : "");

                        }
                    }
                });

                // DistNo is the id joined to "", so a null id is sent as "null". From is always
                // "Home". An exception thrown inside this handler is not mailed, because the
                // surrounding try covers only the setup.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(context, DSProfileActivity.class);
                        i.putExtra("DistNo",""+filteredDataList.get(getPosition()).getIdNo());
                        i.putExtra("From","Home");
                        context.startActivity(i);
                        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }catch (Exception e)
            {
                // A setup failure, such as a missing view id, is mailed, and the holder is still
                // built with any unset view fields left null.
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }
    }
}
