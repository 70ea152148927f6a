/*
 * Binds a list of new direct seller records into RecyclerView rows and turns taps on a row into
 * phone calls, a screen change or a callback. onCreateViewHolder inflates a row, and MyViewHolder
 * finds its text views and registers click listeners once. onBindViewHolder then fills those views
 * for the item at a position, blanking values that are null, empty or the text "null" and
 * stripping ".0" from them. The listeners look up the item by the holder's current position at tap
 * time, so they follow the holder as it is reused. Binding and the listeners share the newDSList
 * field, which updateList swaps.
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
import com.garridex.vision.interfaces.DSClickListener;
import com.garridex.vision.pojo.NewDSListResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

/**
 * Raw RecyclerView.Adapter, so holders arrive untyped and are cast to MyViewHolder when bound.
 */
public class CoachNewDSList_Adapter extends RecyclerView.Adapter
{
    public LayoutInflater inflater=null;  // Used to show xml Layout each row in list
    /**
     * Used for resources, phone calls, starting DSProfileActivity and its transition; the row tap
     * casts it to Activity, so it must be one.
     */
    public Context context;

    public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList; // from upper file
    public String TAG = CoachNewDSList_Adapter.class.getName();
    /**
     * Receives the tapped item from the schedule button; it may be null, and then those taps do
     * nothing.
     */
    public DSClickListener adapterClickListener;

    /**
     * newDSList must not be null, because getItemCount reads its size; the reference is stored as
     * given, not copied.
     */
    public CoachNewDSList_Adapter(Context context, ArrayList<NewDSListResult.NewDirectSellerResult> newDSList,DSClickListener mListener) {
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.newDSList = newDSList;
        adapterClickListener = mListener;
    }

    @Override
    public int getItemCount() {
        return newDSList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates MyViewHolder instances, so this cast holds for
        // every bound holder.
        final MyViewHolder mHolder = (MyViewHolder) holder;
        try {
            // Status goes in parentheses and the dist number in brackets; the "" prefix turns a
            // null number into the text "null", which is then shown as empty. Every ".0" is
            // removed, so status "New", number 1234.0 and name "ABC" give "(New) [1234] ABC".
            mHolder.txt_name.setText("("+newDSList.get(position).getStatus()+") [" +((""+newDSList.get(position).getDistNo())!=null && !(""+newDSList.get(position).getDistNo()).isEmpty() &&
                    !(""+newDSList.get(position).getDistNo()).equalsIgnoreCase("null")?(""+newDSList.get(position).getDistNo()).replace(".0",""):"")+ "] " +
                    ((newDSList.get(position).getDistName())!=null && !newDSList.get(position).getDistName().isEmpty() &&
                    !newDSList.get(position).getDistName().equalsIgnoreCase("null")?newDSList.get(position).getDistName().replace(".0",""):""));
            // The leading ""+ makes the first null test always true, so the "null" text check is
            // what filters a missing number; "98765.0" is shown as "98765".
            mHolder.txt_mobileNo.setText(""+(""+newDSList.get(position).getMobile1())!=null && !(""+newDSList.get(position).getMobile1()).isEmpty() &&
                    !(""+newDSList.get(position).getMobile1()).equalsIgnoreCase("null")?""+newDSList.get(position).getMobile1().replace(".0",""):"");
            // State, district and city use an anchored pattern, so only a final ".0" is dropped:
            // "Zone 1.0" becomes "Zone 1" while "1.05" stays as it is.
            mHolder.txt_state.setText(((newDSList.get(position).getState())!=null && !newDSList.get(position).getState().isEmpty() &&
                    !newDSList.get(position).getState().equalsIgnoreCase("null")?newDSList.get(position).getState().replaceAll("\\.0$",""):""));
            mHolder.txt_district.setText(((newDSList.get(position).getDistrict())!=null && !newDSList.get(position).getDistrict().isEmpty() &&
                    !newDSList.get(position).getDistrict().equalsIgnoreCase("null")?newDSList.get(position).getDistrict().replaceAll("\\.0$",""):""));
            mHolder.txt_city.setText(((newDSList.get(position).getCity())!=null && !newDSList.get(position).getCity().isEmpty() &&
                    !newDSList.get(position).getCity().equalsIgnoreCase("null")?newDSList.get(position).getCity().replaceAll("\\.0$",""):""));
            mHolder.txt_propName.setText(((newDSList.get(position).getPropName())!=null && !newDSList.get(position).getPropName().isEmpty() &&
                    !newDSList.get(position).getPropName().equalsIgnoreCase("null")?newDSList.get(position).getPropName().replace(".0",""):""));
            mHolder.txt_propMobNo.setText(""+(""+newDSList.get(position).getPropMobile())!=null && !(""+newDSList.get(position).getPropMobile()).isEmpty() &&
                    !(""+newDSList.get(position).getPropMobile()).equalsIgnoreCase("null")?""+newDSList.get(position).getPropMobile().replace(".0",""):"");

            // A null status is treated as not "New", so the button shows the default text.
            if ("New".equalsIgnoreCase(newDSList.get(position).getStatus()) && newDSList.get(position).getActivityName()!=null
                    && !newDSList.get(position).getActivityName().isEmpty())
                mHolder.txt_bookAppointment.setText(newDSList.get(position).getActivityName().toUpperCase()+" SCHEDULE");
            else
                mHolder.txt_bookAppointment.setText(context.getResources().getString(R.string.txt_BOOK_SCHEDULE));

        }catch (final Exception e)
        {
            // A failure in any field stops binding there: fields set earlier show the new item,
            // later ones keep whatever the reused holder showed before. The error is reported, not
            // thrown.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's root parameters apply.
        return new MyViewHolder(inflater.inflate(R.layout.subofficenewdslist_adapter,parent,false));
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatTextView txt_name,txt_mobileNo,txt_state,txt_district,txt_city,txt_propName,
                txt_propMobNo,txt_bookAppointment;
        /**
         * Runs once per created holder, so each listener here is registered once and serves every
         * item the holder later shows.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            try
            {
                txt_bookAppointment = itemView.findViewById(R.id.txt_bookAppointment);
                txt_name = itemView.findViewById(R.id.txt_name); txt_mobileNo = itemView.findViewById(R.id.txt_mobileNo);
                txt_state = itemView.findViewById(R.id.txt_state); txt_district = itemView.findViewById(R.id.txt_district);
                txt_city = itemView.findViewById(R.id.txt_city); txt_propName = itemView.findViewById(R.id.txt_propName);
                txt_propMobNo = itemView.findViewById(R.id.txt_propMobNo);

                txt_propMobNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against an empty list; getPosition() gives the item this holder
                        // shows at the moment of the tap.
                        if (newDSList!=null && newDSList.size()>0)
                        {
                            // A null or empty prop mobile is skipped. The values "0" and "0.0" are
                            // also treated as no number, so callNumber is passed "".
                            if (newDSList.get(getPosition()).getPropMobile()!=null && !newDSList.get(getPosition()).getPropMobile().isEmpty())
                                AppUtills.callNumber(context,""+newDSList.get(getPosition()).getPropMobile()!=null
                                &&!(""+newDSList.get(getPosition()).getPropMobile()).isEmpty() && !(""+newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("null")
                                        &&!(""+newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("0")
                                        &&!(""+newDSList.get(getPosition()).getPropMobile()).equalsIgnoreCase("0.0")?""+newDSList.get(getPosition()).getPropMobile().replace(".0",""):"");
                        }
                    }
                });

                txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (newDSList!=null && newDSList.size()>0)
                        {
                            // Same rules as the prop mobile tap: null is skipped, and "null", "0" or
                            // "0.0" send "" to callNumber.
                            if (newDSList.get(getPosition()).getMobile1()!=null && !newDSList.get(getPosition()).getMobile1().isEmpty())
                                AppUtills.callNumber(context,""+newDSList.get(getPosition()).getMobile1()!=null
                                        &&!(""+newDSList.get(getPosition()).getMobile1()).isEmpty() && !(""+newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("null")
                                        &&!(""+newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("0")
                                        &&!(""+newDSList.get(getPosition()).getMobile1()).equalsIgnoreCase("0.0")?""+newDSList.get(getPosition()).getMobile1().replace(".0",""):"");
                        }
                    }
                });

                // Has no emptiness check. DistNo is sent as text, so a null number arrives as
                // "null"; the fade transition is applied after startActivity and needs context to
                // be an Activity.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mDSDetailsActivity = new Intent(context, DSProfileActivity.class);
                        mDSDetailsActivity.putExtra("DistNo",""+newDSList.get(getPosition()).getDistNo());
                        context.startActivity(mDSDetailsActivity);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                txt_bookAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands over the item object itself, not its position.
                        if (adapterClickListener!=null)
                        {
                            adapterClickListener.onAdapterClick(newDSList.get(getPosition()));
                        }
                    }
                });
            }catch (Exception e)
            {
                // If a view lookup or a listener setup fails, the error is reported and the later
                // steps are skipped, leaving those listeners unset.
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row; the listeners see the new list because
     * they read the field at tap time. The argument must not be null, since getItemCount reads its
     * size.
     */
    public void updateList(ArrayList<NewDSListResult.NewDirectSellerResult> newDSList) {
        this.newDSList = newDSList;
        notifyDataSetChanged();
    }
}
