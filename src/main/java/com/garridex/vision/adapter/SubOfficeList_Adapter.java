/*
 * Backs a RecyclerView of sub-office rows: each row shows the sub-office status with its leader's
 * number and name, the distributor number and name, and the leader's mobile. The adapter reads
 * straight from the list given to its constructor, so row count and content follow that list. Each
 * MyViewHolder attaches its click handlers once, when it is created, and looks up the current item
 * by position at click time. Tapping the row opens a profile and tapping the mobile dials it;
 * edit, delete and the coach-list link act only when the stored user type is "1", and delete is
 * handed back to the caller through the AdapterClickListener.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.SubOfficeEditActivity;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class SubOfficeList_Adapter extends RecyclerView.Adapter {
    /**
     * Obtained once in the constructor and reused by onCreateViewHolder for every row.
     */
    public LayoutInflater inflater = null;

    public Context context;
    /**
     * The caller's own list object is stored, not a copy, so getItemCount and every bind and click
     * read its current contents.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList;
    /**
     * Only the delete button calls this, passing the row's adapter position.
     */
    public AdapterClickListener adapterClickListner;
    /**
     * Passed along with every caught exception to identify where it came from.
     */
    public String TAG = SubOfficeList_Adapter.class.getName();

    public SubOfficeList_Adapter(Context context, ArrayList<UserResult.SubOfficeDetails> subOfficeList, AdapterClickListener _adapterClickListner) {
        // The context must not be null; the click handlers also cast it to Activity for the fade
        // transition, so it is expected to be an Activity.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.subOfficeList = subOfficeList;
        this.adapterClickListner = _adapterClickListner;
    }

    @Override
    public int getItemCount() {
        // A null list here would throw, since size() is called without a check.
        return subOfficeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast works because onCreateViewHolder creates only MyViewHolder instances.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Any exception while binding goes to sendExceptionMail, and the row keeps whatever text
        // the recycled view already had.
        try {
            String statusNm = "";

            // Only status 1 counts as active; 0, 2 or any other value shows the inactive label.
            if (subOfficeList.get(position).getStatus() == 1) {
                statusNm = context.getResources().getString(R.string.Active);
            } else {
                statusNm = context.getResources().getString(R.string.InActive);
            }

            // Prefixing with "" makes the left side a string, which is never null, so the number
            // part rests on the text checks: empty, "null" (what a null value prints as), "0" or
            // "0.0" leave the brackets empty. Otherwise every ".0" is removed, so a number
            // printing as "1234.0" with status 1 gives "(Active) [1234] Name".
            myViewHolder.txt_LeaderName.setText("(" + statusNm + ") [" +
                    ("" + subOfficeList.get(position).getLeaderNo() != null
                            && !("" + subOfficeList.get(position).getLeaderNo()).isEmpty()
                            && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("null")
                            && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("0")
                            && !("" + subOfficeList.get(position).getLeaderNo()).equalsIgnoreCase("0.0")
                            ? ("" + subOfficeList.get(position).getLeaderNo()).replace(".0", "") : "") + "] " +
                    (subOfficeList.get(position).getLeaderName() != null
                            && !subOfficeList.get(position).getLeaderName().isEmpty()
                            && !subOfficeList.get(position).getLeaderName().equalsIgnoreCase("null")
                            ? subOfficeList.get(position).getLeaderName().replace(".0", "") : ""));

            // Same number rule as the leader line but with no status prefix; a distributor number
            // printing as "0.0" gives "[] " followed by the name.
            myViewHolder.txt_downlineId.setText("[" +
                    ("" + subOfficeList.get(position).getDistNo() != null
                            && !("" + subOfficeList.get(position).getDistNo()).isEmpty()
                            && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("null")
                            && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("0")
                            && !("" + subOfficeList.get(position).getDistNo()).equalsIgnoreCase("0.0")
                            ? ("" + subOfficeList.get(position).getDistNo()).replace(".0", "") : "") + "] " +
                    (subOfficeList.get(position).getDistName() != null
                            && !subOfficeList.get(position).getDistName().isEmpty()
                            && !subOfficeList.get(position).getDistName().equalsIgnoreCase("null")
                            ? subOfficeList.get(position).getDistName().replace(".0", "") : "")
            );

            // An empty, "null", "0" or "0.0" mobile shows blank; otherwise ".0" is stripped, so
            // "9876543210.0" shows "9876543210".
            myViewHolder.txt_mobileNo.setText(
                    "" + subOfficeList.get(position).getLeaderMobile() != null
                            && !("" + subOfficeList.get(position).getLeaderMobile()).isEmpty()
                            && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("null")
                            && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("0")
                            && !("" + subOfficeList.get(position).getLeaderMobile()).equalsIgnoreCase("0.0")
                            ? ("" + subOfficeList.get(position).getLeaderMobile()).replace(".0", "") : ""
            );
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, TAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int ViewType) {
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new MyViewHolder(inflater.inflate(R.layout.subofficelist_adapter, viewGroup, false));
    }

    /**
     * Declared as an inner class so handlers can read the enclosing adapter's list, context and
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_LeaderName,
                txt_viewCoachList,
                btn_edit, btn_delete,
                txt_downlineId;

        public AppCompatTextView txt_mobileNo;

        public MyViewHolder(View itemView) {
            super(itemView);

            // If a view id is missing from the layout, setting a listener on it throws; the
            // handlers after that point stay unattached and the error is reported.
            try {
                txt_LeaderName = itemView.findViewById(R.id.txt_LeaderName);
                txt_viewCoachList = itemView.findViewById(R.id.txt_viewCoachList);
                btn_edit = itemView.findViewById(R.id.btn_edit);
                btn_delete = itemView.findViewById(R.id.btn_delete);
                txt_downlineId = itemView.findViewById(R.id.txt_downlineId);
                txt_mobileNo = itemView.findViewById(R.id.txt_mobileNo);

                txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The raw String is checked for null and empty first, then normalised; a
                        // mobile of "0" passes this check, and callNumber then receives "".
                        if (subOfficeList != null && subOfficeList.size() > 0) {
                            if (getAdapter().subOfficeList.get(getPosition()).getLeaderMobile() != null
                                    && !getAdapter().subOfficeList.get(getPosition()).getLeaderMobile().isEmpty()) {
                                AppUtills.callNumber(context,
                                        ("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile() != null
                                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile()).isEmpty()
                                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("null")
                                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("0")
                                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile()).equalsIgnoreCase("0.0")
                                                ? ("" + getAdapter().subOfficeList.get(getPosition()).getLeaderMobile())
                                                .replace(".0", "") : ""));
                            }
                        }
                    }
                });

                // Row taps are not gated by user type; the leader number, not the distributor
                // number, is sent as "DistNo", and a blank number does nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String DistNo = "" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo() != null
                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo()).isEmpty()
                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo()).equalsIgnoreCase("null")
                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo()).equalsIgnoreCase("0")
                                && !("" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo()).equalsIgnoreCase("0.0")
                                ? ("" + getAdapter().subOfficeList.get(getPosition()).getLeaderNo()).replace(".0", "") : "";

                        if (!DistNo.isEmpty()) {
                            Intent i = new Intent(context, DSProfileActivity.class);
                            // The receiving screen reads these two keys; "From" tells it the tap
                            // came from the sub-office list.
                            i.putExtra("DistNo", "" + DistNo);
                            i.putExtra("From", "SuOfficeList");
                            context.startActivity(i);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                });

                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing user type defaults to "", so only a stored "1" unlocks
                        // editing.
                        if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                            Intent intent = new Intent(context, SubOfficeEditActivity.class);
                            Bundle b = new Bundle();
                            // The whole item is passed as a Parcelable under "SubOfficeDetails"
                            // for the edit screen to prefill from.
                            b.putParcelable("SubOfficeDetails", getAdapter().subOfficeList.get(getPosition()));
                            intent.putExtras(b);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.txt_error_not_edit), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                            // NO_POSITION comes back when the holder is no longer tied to an item,
                            // so a tap during removal or a pending update is ignored rather than
                            // sent with a stale index.
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                adapterClickListner.onAdapterClick(position);
                            }
                        } else {
                            // Non-permitted users get the same message here as on the coach-list
                            // link.
                            Toast.makeText(context, context.getResources().getString(R.string.txt_error_not_view), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                txt_viewCoachList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same "1" user-type gate as edit and delete.
                        if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                            Intent intent = new Intent(context, CoachListActivity.class);
                            intent.putExtra("from", "SubOfficeList_Adapter");
                            // The coach list is filtered by this sub-office id, with "from" naming
                            // this adapter as the caller.
                            intent.putExtra("subofficeid",getAdapter().subOfficeList.get(getPosition()).getSubofficeId());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.txt_error_not_view), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }
        }

        /**
         * Returns the enclosing adapter, so getAdapter().subOfficeList is the same list the rows
         * were bound from.
         */
        final SubOfficeList_Adapter getAdapter() {
            return SubOfficeList_Adapter.this;
        }
    }
}
