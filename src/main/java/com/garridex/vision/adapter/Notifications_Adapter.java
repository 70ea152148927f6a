/*
 * Shows notification rows in a RecyclerView, each with a message line and a time line from the
 * notifications_adapter layout. The row count and both texts are fixed in this class, so each of
 * the ten rows shows the same greeting and age text. Holder setup and binding send any exception
 * to AppUtills.sendExceptionMail instead of throwing.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.pojo.NotificationsResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class Notifications_Adapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater = null;
    public String TAG = Notifications_Adapter.class.getName();

    public Notifications_Adapter(Context context, ArrayList<NotificationsResult.Notifications> notificationsList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching them to the parent, as RecyclerView attaches them
        // itself.
        return new MyViewHolder(inflater.inflate(R.layout.notifications_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        try {

            // Every position gets the same two strings, so rows look identical however they are
            // recycled.
            myHolder.txt_message.setText("Hello User,");
            myHolder.txt_time.setText("10 days ago");

        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, TAG);
        }

    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for exactly ten positions whatever notifications were passed to the
        // constructor.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_message, txt_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            try {

                txt_message = itemView.findViewById(R.id.txt_message);
                txt_time = itemView.findViewById(R.id.txt_time);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }

        }
    }


}
