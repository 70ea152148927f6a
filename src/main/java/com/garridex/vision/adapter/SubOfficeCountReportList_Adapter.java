/*
 * Shows sub-office records in a RecyclerView, one row per entry of subOfficeList. Each row shows
 * an active or inactive label, the leader number and name, the dist number and the leader mobile.
 * onCreateViewHolder inflates a row and MyViewHolder finds its three text views and sets its click
 * listeners once; onBindViewHolder then fills the views for each position. Both listeners read the
 * shared context and subOfficeList fields when clicked: tapping the mobile places a call through
 * AppUtills, and tapping the row opens CoachCountReportListActivity for that sub-office.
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
import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class SubOfficeCountReportList_Adapter extends RecyclerView.Adapter{

    /**
     * Used for resources, calls and starting activities; the row click casts it to Activity, so it
     * must be an Activity for that navigation to work.
     */
    public Context context;
    public LayoutInflater inflater=null;
    /**
     * The tag is built from this adapter's name, so exception reports sent from this
     * adapter carry this class name.
     */
    public String TAG=SubOfficeCountReportList_Adapter.class.getName();
    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it
     * without a check.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList;

    public SubOfficeCountReportList_Adapter(Context context,ArrayList<UserResult.SubOfficeDetails> subOfficeList){
        // Cache the LayoutInflater to avoid asking for a new one each time.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.subOfficeList=subOfficeList;
    }

    @Override
    public int getItemCount() { return subOfficeList.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        try {

            String status="";

            // Only a status of exactly 1 counts as active; any other value, such as 0 or 2, gets
            // the inactive string.
            if (subOfficeList.get(position).getStatus()==1){
                status=context.getResources().getString(R.string.Active);
            }else {
                status=context.getResources().getString(R.string.InActive);
            }

            // Builds "(status) [leaderNo] leaderName". The number is concatenated to a string
            // first, so a null reference becomes the text "null"; that text, "0" and "0.0" all
            // leave the brackets empty. Otherwise every ".0" is removed, so 42.0 shows as "[42]".
            // A null, empty or "null" name leaves nothing after the brackets.
            myViewHolder.txt_LeaderName.setText(("("+status+")"+" [" + (("" + subOfficeList.get(position).getLeaderNo()) != null && !("" + subOfficeList.get(position).getLeaderNo()).isEmpty() && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("null") && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("0") && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("0.0") ? ("" + subOfficeList.get(position).getLeaderNo()).replace(".0", "") : "") + "] " + ((subOfficeList.get(position).getLeaderName()) != null && !subOfficeList.get(position).getLeaderName().isEmpty() && !subOfficeList.get(position).getLeaderName().equalsIgnoreCase("null") ? subOfficeList.get(position).getLeaderName().replace(".0","") : "")));
            // Same filter for the dist number, without brackets: 1005.0 shows as "1005", while
            // null, "0" or "0.0" leaves the view blank.
            myViewHolder.txt_downlineId.setText(("" + (("" + subOfficeList.get(position).getDistNo()) != null && !("" + subOfficeList.get(position).getDistNo()).isEmpty() && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("null") && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("0") && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("0.0") ? ("" + subOfficeList.get(position).getDistNo()).replace(".0", ""):"")));
            // The mobile gets the same rule, so a zero shows as blank text.
            myViewHolder.txt_mobileNo.setText(("" + (("" + subOfficeList.get(position).getLeaderMobile()) != null && !("" + subOfficeList.get(position).getLeaderMobile()).isEmpty() && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("null") && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("0") && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("0.0") ? (""+subOfficeList.get(position).getLeaderMobile()).replace(".0", "") :"" )));
        }catch (Exception e){
            // Any failure while binding is reported with this class's tag instead of being thrown,
            // and views set before the failure keep their text.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved.
        return (new MyViewHolder(inflater.inflate(R.layout.subofficecountreportlist_adapter, parent, false)));
    }

    /**
     * Inner class, so its listeners can reach the adapter's context and list; getPosition() gives
     * the row this holder currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView txt_LeaderName,txt_downlineId, txt_mobileNo;
        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                txt_LeaderName=itemView.findViewById(R.id.txt_LeaderName);
                txt_downlineId=itemView.findViewById(R.id.txt_downlineId);
                txt_mobileNo=itemView.findViewById(R.id.txt_mobileNo);

                   txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (subOfficeList != null && subOfficeList.size() > 0) {
                               // A null or empty mobile is skipped, so no call is placed for it.
                               if (subOfficeList.get(getPosition()).getLeaderMobile() != null && !subOfficeList.get(getPosition()).getLeaderMobile().isEmpty()) {
                                   // The argument repeats the display filter: "0", "0.0" and
                                   // "null" dial an empty string, and 12345.0 dials 12345.
                                   AppUtills.callNumber(context, "" + subOfficeList.get(getPosition()).getLeaderMobile() != null && !("" + subOfficeList.get(getPosition()).getLeaderMobile()).isEmpty() && !("" + subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("null") && !("" + subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("0") && !("" + subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("0.0") ? ("" + subOfficeList.get(getPosition()).getLeaderMobile()).replace(".0", "") : "");
                               }
                           }
                       }
                   });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Derives the id the same way as the shown numbers: 7.0 gives "7", while
                        // null, "0" or "0.0" leave id empty.
                        String id=""; if(""+subOfficeList.get(getPosition()).getSubofficeId() != null && !(""+subOfficeList.get(getPosition()).getSubofficeId()).isEmpty() && !(""+subOfficeList.get(getPosition()).getSubofficeId()).equalsIgnoreCase("null") && !(""+subOfficeList.get(getPosition()).getSubofficeId()).equalsIgnoreCase("0") && !(""+subOfficeList.get(getPosition()).getSubofficeId()).equalsIgnoreCase("0.0")){id=(""+subOfficeList.get(getPosition()).getSubofficeId()).replace(".0","");}

                        // A row without a usable sub-office id does nothing when tapped.
                        if (!id.isEmpty()) {
                            Intent intent = new Intent(context, CoachCountReportListActivity.class);
                            intent.putExtra("subofficeid", "" + id);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                });

            }catch (Exception e){
                // Setup errors are reported rather than thrown, so the holder is still created
                // even if a listener was not attached.
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }

    }

}
