/*
 * Shows a list of new direct-seller records as RecyclerView rows and routes taps on those rows to
 * calls, a profile screen or a listener. onCreateViewHolder inflates each row, and the
 * MyViewHolder constructor attaches its click handlers once. onBindViewHolder fills the row's text
 * for a position, cleaning up raw values so that null, blank or "null" becomes an empty string.
 * The binding code and the click handlers share the adapter's context and newDSList, so the list
 * that updateList sets is the one every later bind and tap reads.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.interfaces.DSClickListener;
import com.garridex.vision.pojo.NewDSListResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class SubOfficeNewDSList_Adapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList;
    public DSClickListener adapterClickListener;
    public LayoutInflater inflater = null;
    /**
     * The class's full name, sent with every exception report so the report shows which adapter
     * failed.
     */
    public String TAG = SubOfficeNewDSList_Adapter.class.getName();

    public SubOfficeNewDSList_Adapter(Context pContext, ArrayList<NewDSListResult.NewDirectSellerResult> pNewDSList, DSClickListener pAdapterClickListener) {
        // The inflater is looked up once here and reused for every row created in
        // onCreateViewHolder.
        inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = pContext;
        this.newDSList = pNewDSList;
        this.adapterClickListener = pAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        // newDSList must not be null here, because there is no null check, unlike the click
        // handlers.
        return newDSList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false inflates with the parent's layout params but leaves attaching the view to
        // RecyclerView.
        return new MyViewHolder(inflater.inflate(R.layout.subofficenewdslist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder vh = (MyViewHolder) holder;

        try {
            // The string status is concatenated directly, so a null status shows as "(null)". In
            // the DistNo check, + binds before !=, so the null test is always true. A null DistNo
            // is still dropped, because it becomes the text "null". replace(".0","") removes every
            // ".0" in the value, so "1234.0" becomes "1234".
            vh.txt_name.setText("(" + newDSList.get(position).getStatus() + ")" + " [" + (""+newDSList.get(position).getDistNo()!=null && !(""+newDSList.get(position).getDistNo()).isEmpty() && !(""+newDSList.get(position).getDistNo()).equalsIgnoreCase("null")?("" + newDSList.get(position).getDistNo()).replace(".0",""):"") + "] " +
                    (newDSList.get(position).getDistName()!=null && !newDSList.get(position).getDistName().isEmpty() && !newDSList.get(position).getDistName().equalsIgnoreCase("null")?newDSList.get(position).getDistName().replace(".0",""):""));
            // A null Mobile1 turns into "null" and is shown as an empty string. Only a non-null
            // value reaches the replace call.
            vh.txt_mobileNo.setText(("" + newDSList.get(position).getMobile1()!=null && !("" + newDSList.get(position).getMobile1()).isEmpty() && !(""+newDSList.get(position).getMobile1()).equalsIgnoreCase("null")?"" + newDSList.get(position).getMobile1().replace(".0",""):""));
            // Unlike the name and phone fields, State, District and City strip ".0" only at the
            // end of the value, so "Sector 1.0" becomes "Sector 1".
            vh.txt_state.setText(newDSList.get(position).getState()!=null && !newDSList.get(position).getState().isEmpty() && !newDSList.get(position).getState().equalsIgnoreCase("null")?newDSList.get(position).getState().replaceAll("\\.0$",""):"");
            vh.txt_district.setText(newDSList.get(position).getDistrict()!=null && !newDSList.get(position).getDistrict().isEmpty() && !newDSList.get(position).getDistrict().equalsIgnoreCase("null")?newDSList.get(position).getDistrict().replaceAll("\\.0$",""):"");
            vh.txt_city.setText(newDSList.get(position).getCity()!=null && !newDSList.get(position).getCity().isEmpty() && !newDSList.get(position).getCity().equalsIgnoreCase("null")?newDSList.get(position).getCity().replaceAll("\\.0$",""):"");
            vh.txt_propName.setText(newDSList.get(position).getPropName()!=null && !newDSList.get(position).getPropName().isEmpty() && !newDSList.get(position).getPropName().equalsIgnoreCase("null")?newDSList.get(position).getPropName().replace(".0",""):"");
            vh.txt_propMobNo.setText((""+ newDSList.get(position).getPropMobile())!=null && !(""+ newDSList.get(position).getPropMobile()).isEmpty() && !(""+ newDSList.get(position).getPropMobile()).equalsIgnoreCase("null")?""+ newDSList.get(position).getPropMobile().replace(".0",""):"");

            // A null status is treated as not "New", so the label shows the default text.
            if (("New".equalsIgnoreCase(newDSList.get(position).getStatus())) && (newDSList.get(position).getActivityName()!=null && !newDSList.get(position).getActivityName().isEmpty())) {
                // For example, status "new" with activity name "Visit" gives "VISIT SCHEDULE",
                // because the status test ignores case.
                vh.txt_bookAppointment.setText(newDSList.get(position).getActivityName().toUpperCase() + " SCHEDULE");
            } else {
                vh.txt_bookAppointment.setText(context.getResources().getString(R.string.txt_BOOK_SCHEDULE));
            }
        } catch (Exception e) {
            // If an exception is thrown, the setText calls after it are skipped, so a recycled row
            // keeps the text it showed before.
            AppUtills.sendExceptionMail(context, e, TAG);
        }
    }

    /**
     * The holder is an inner class so its handlers can read the adapter's current context,
     * newDSList and listener. Each handler looks up its record through getPosition() when tapped,
     * not when the holder is built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_name, txt_mobileNo,txt_state, txt_district, txt_city, txt_propName, txt_propMobNo, txt_bookAppointment;

        public MyViewHolder(View v) {
            super(v);

            try {
                txt_bookAppointment = v.findViewById(R.id.txt_bookAppointment);
                txt_name = v.findViewById(R.id.txt_name);
                txt_mobileNo = v.findViewById(R.id.txt_mobileNo);
                txt_state = v.findViewById(R.id.txt_state);
                txt_district = v.findViewById(R.id.txt_district);
                txt_city = v.findViewById(R.id.txt_city);
                txt_propName = v.findViewById(R.id.txt_propName);
                txt_propMobNo = v.findViewById(R.id.txt_propMobNo);
                // Tapping the proprietor number passes it to AppUtills.callNumber with a trailing
                // ".0" removed, so "9876543210.0" becomes "9876543210". A value of "0", "0.0" or
                // "null" in any case is passed as an empty string instead.
                txt_propMobNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newDSList != null && newDSList.size() > 0) {
                            // getPropMobile() is checked for null before the longer test below,
                            // since the click handler is not covered by this constructor's try
                            // block.
                            if (newDSList.get(getPosition()).getPropMobile() != null && !newDSList.get(getPosition()).getPropMobile().isEmpty())
                                AppUtills.callNumber(context, "" + newDSList.get(getPosition()).getPropMobile() != null
                                        && !("" + newDSList.get(getPosition()).getPropMobile()).isEmpty()
                                        && !("" + newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("null")
                                        && !("" + newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("0")
                                        && !("" + newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("0.0") ?
                                        "" + newDSList.get(getPosition()).getPropMobile().replace(".0", "") : "");
                        }
                    }
                });

                // Dials the row's first mobile number using the same cleanup as the proprietor
                // number.
                txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newDSList != null && newDSList.size() > 0) {
                            // Same rule as the proprietor number: a null Mobile1 is skipped here,
                            // before the blank, "null", "0" and "0.0" checks are reached.
                            if (newDSList.get(getPosition()).getMobile1() != null && !newDSList.get(getPosition()).getMobile1().isEmpty())
                                AppUtills.callNumber(context, "" + newDSList.get(getPosition()).getMobile1() != null
                                        && !("" + newDSList.get(getPosition()).getMobile1()).isEmpty()
                                        && !("" + newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("null")
                                        && !("" + newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("0")
                                        && !("" + newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("0.0") ?
                                        "" + newDSList.get(getPosition()).getMobile1().replace(".0", "") : "");
                        }
                    }
                });

                // Tapping anywhere else on the row opens DSProfileActivity with the record's
                // DistNo as a string extra. A null DistNo is sent as "null". The cast below needs
                // context to be an Activity, and this handler has no try block.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, DSProfileActivity.class);
                        i.putExtra("DistNo", "" + newDSList.get(getPosition()).getDistNo());
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Sends the whole bound record to the listener. With a null listener, the tap does
                // nothing.
                txt_bookAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.onAdapterClick(newDSList.get(getPosition()));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }
        }
    }

    /**
     * The adapter keeps the caller's list object itself, so later changes made through that
     * reference show up on the next rebind. notifyDataSetChanged redraws every row rather than
     * only the changed ones.
     */
    public void updateList(ArrayList<NewDSListResult.NewDirectSellerResult> pNewDSList) {
        this.newDSList = pNewDSList;
        notifyDataSetChanged();
    }
}
