/*
 * Turns a list of maps into RecyclerView rows. Each map gives one custom_cpu_list row whose header
 * and content texts come from its "cpuHeader" and "cpucontent" entries. The row count lives in
 * count: the constructor sets it, dataSetChange recounts the same list and asks the RecyclerView
 * to rebind, and getItemCount reports it. Callers that add or remove maps in the list they passed
 * in must call dataSetChange afterwards, so that count matches the list again.
 */
package com.torvozo.mydevice.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvozo.mydevice.R;

import java.util.ArrayList;
import java.util.HashMap;


public class CPUListAdapter extends RecyclerView.Adapter<CPUListAdapter.DataObjectHolder> {
   Context activity;
    int count = 0;
    String[] id;


    private ArrayList<HashMap<String, String>> data;


    /**
     * The row count is read here and in dataSetChange, and a null list gives zero rows.
     */
    public CPUListAdapter(ArrayList<HashMap<String, String>> data, Context activity) {
        this.activity = activity;
        this.data = data;
        if (data != null) {
            count = data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView textViewCPUHeader;
        TextView textViewCPUContent;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewCPUHeader = (TextView) itemView.findViewById(R.id.textViewCPUHeader);
            textViewCPUContent = (TextView) itemView.findViewById(R.id.textViewCPUContent);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_cpu_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

         HashMap<String,String> hm;
         // position runs from 0 to count-1, so the list must hold at least count maps whenever
         // rows bind.
         hm=data.get(position);
       holder .textViewCPUHeader.setText(hm.get("cpuHeader"));
        holder .textViewCPUContent.setText(hm.get("cpucontent"));


    }

    /**
     * Rebinds rows from the current list contents, counting them again.
     */
    public void dataSetChange() {
        // Without this recount, getItemCount keeps the old size. A list grown from 4 to 6 maps
        // would still show 4 rows, and one shrunk to 2 would make onBindViewHolder ask for
        // positions 2 and 3, past its end.
        count = (data != null) ? data.size() : 0;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
