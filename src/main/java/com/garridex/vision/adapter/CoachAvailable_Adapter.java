/*
 * Shows a scrollable list of coaches, one row per entry in the supplied list, each row giving an
 * optional work-time label, a district number, a district name and a total. onCreateViewHolder
 * inflates the row layout and builds a holder that finds its two text views and sets a tap
 * handler. onBindViewHolder then fills those views from the list entry at the same position. A tap
 * opens CoachDueScheduleActivity with the tapped coach's id in the "coachid" extra. Values are
 * cleaned the same way throughout: a null or the text "null" becomes empty, and ".0" is removed so
 * numbers read as whole numbers.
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
import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class CoachAvailable_Adapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor from the context's layout inflater service and reused for
     * every row.
     */
    public LayoutInflater inflater = null;
    /**
     * Shared by reference with the caller; binding and taps index straight into it by position, so
     * it must not be null.
     */
    public ArrayList<UserResult.CoachDetails> coachList;
    public Context context;
    public String TAG = CoachAvailable_Adapter.class.getName();

    /**
     * The context must be an Activity, because the tap handler casts it to one to set the
     * transition animation.
     */
    public CoachAvailable_Adapter(Context context, ArrayList<UserResult.CoachDetails> coachList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.coachList = coachList;
    }

    //inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public AppCompatTextView txt_coachName,txt_total;

        public MyViewHolder(View itemView) {

            super(itemView);
            try {
                txt_coachName=itemView.findViewById(R.id.txt_coachName);
                txt_total=itemView.findViewById(R.id.txt_total);

                // The handler reads the holder's position at tap time, so a recycled holder opens
                // the coach it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(context, CoachDueScheduleActivity.class);
                        // Prepending "" turns a null id into the text "null", which maps to an
                        // empty extra; an id whose text is "12.0" is sent as "12".
                        in.putExtra("coachid",(""+coachList.get(getPosition()).getCoachId()!=null?(""+coachList.get(getPosition()).getCoachId()).isEmpty()?"":(""+coachList.get(getPosition()).getCoachId()).equalsIgnoreCase("null")?"":(""+coachList.get(getPosition()).getCoachId()).replace(".0",""):""));
                        context.startActivity(in);
                        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }catch (Exception ex){
                // Failures while finding views or setting the handler are reported with this
                // adapter's tag instead of crashing; the tap itself runs outside this try.
                AppUtills.sendExceptionMail(context,ex,TAG);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.coachavailable_adapter,parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holderViews = (MyViewHolder) holder;

        try {


            // Work time "F" picks the full-time label and "P" the part-time label; any other
            // value, including null, drops the label and shows only the district number and name.
            if(coachList.get(position).getWorkTime()!=null && !coachList.get(position).getWorkTime().equalsIgnoreCase("null") && !coachList.get(position).getWorkTime().isEmpty() && coachList.get(position).getWorkTime().equals("F")) {
                // Example: work time "F", district number text "7.0" and name "North" give "(" +
                // full-time string + ") [7] North"; a null name leaves "[7] " with a trailing
                // space.
                holderViews.txt_coachName.setText("(" + context.getResources().getString(R.string.txt_FULL_TIME) + ") " + "[" + (("" + coachList.get(position).getDistNo() != null ? ("" + coachList.get(position).getDistNo()).isEmpty() ? "" : ("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null") ? "" :(""+coachList.get(position).getDistNo()).replace(".0","") : "")) + "] " + (coachList.get(position).getDistName() != null ? coachList.get(position).getDistName().isEmpty() ? "" : coachList.get(position).getDistName().equalsIgnoreCase("null") ? "" :coachList.get(position).getDistName().replace(".0","") : ""));
            }else if(coachList.get(position).getWorkTime()!=null && !coachList.get(position).getWorkTime().equalsIgnoreCase("null") && !coachList.get(position).getWorkTime().isEmpty() && coachList.get(position).getWorkTime().equals("P")) {
                holderViews.txt_coachName.setText("(" + context.getResources().getString(R.string.txt_PART_TIME) + ") " + "[" + (("" + coachList.get(position).getDistNo() != null ? ("" + coachList.get(position).getDistNo()).isEmpty() ? "" : ("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null") ? "" :(""+coachList.get(position).getDistNo()).replace(".0","") : "")) + "] " + (coachList.get(position).getDistName() != null ? coachList.get(position).getDistName().isEmpty() ? "" : coachList.get(position).getDistName().equalsIgnoreCase("null") ? "" :coachList.get(position).getDistName().replace(".0","") : ""));
            }
            else{
                holderViews.txt_coachName.setText("[" + (("" + coachList.get(position).getDistNo() != null ? ("" + coachList.get(position).getDistNo()).isEmpty() ? "" : ("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null") ? "" :(""+coachList.get(position).getDistNo()).replace(".0","") : "")) + "] " + (coachList.get(position).getDistName() != null ? coachList.get(position).getDistName().isEmpty() ? "" : coachList.get(position).getDistName().equalsIgnoreCase("null") ? "" :coachList.get(position).getDistName().replace(".0","") : ""));
            }

            // Same cleanup as the id: a total whose text is "5.0" shows "5", and null shows
            // nothing.
            holderViews.txt_total.setText(""+(""+coachList.get(position).getTotal()!=null?(""+coachList.get(position).getTotal()).isEmpty()?"":(""+coachList.get(position).getTotal()).equalsIgnoreCase("null")?"":(""+coachList.get(position).getTotal()).replace(".0",""):""));

        }catch (Exception e){
            // A failure while binding one row, such as a null list entry, is reported with the
            // tag, and views not yet set keep their previous content.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size; a null list would throw here.
        return coachList.size();
    }




}
