/*
 * Shows header and content pairs as RecyclerView rows. Each map in the list becomes one
 * custom_bettery_list row, and the row's two text views take the map's "betteryHeader" and
 * "betterycontent" values. The row count is fixed from the list size when the adapter is built,
 * and getItemCount reports that stored number.
 */
package com.torvozo.mydevice.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvozo.mydevice.R;

import java.util.ArrayList;
import java.util.HashMap;


public class BetteryListAdapter extends RecyclerView.Adapter<BetteryListAdapter.DataObjectHolder> {
    Activity activity;
    int count =0;
    String[] id;



    private ArrayList<HashMap<String,String>> data;


    /**
     * A null list leaves count at zero, so onBindViewHolder never runs and data is never read.
     */
    public BetteryListAdapter(ArrayList<HashMap<String, String>> data, Activity activity) {
        this.activity=activity;
        this.data=data;
        if(data!=null){
            count=data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder  {
        TextView textViewBetteryHeader;
        TextView textViewBetteryContent;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewBetteryHeader= (TextView) itemView.findViewById(R.id.textViewBetteryHeader);
            textViewBetteryContent= (TextView) itemView.findViewById(R.id.textViewBetteryContent);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bettery_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

         HashMap<String,String> hm;
         // position runs from 0 to count-1, so the list must hold at least count maps when rows
         // bind. Key lookups are case-sensitive, and a map that lacks a key passes null to
         // setText.
         hm=data.get(position);
       holder .textViewBetteryHeader.setText(hm.get("betteryHeader"));
        holder .textViewBetteryContent.setText(hm.get("betterycontent"));


    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
