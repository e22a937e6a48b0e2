/*
 * Shows maps as RecyclerView rows. Each map fills a custom_network_list row from its
 * "networkHeader" and "networkcontent" entries. updateData swaps in a new list object and resets
 * count before notifying, so the RecyclerView can show fresh data without a new adapter being
 * built. getItemCount returns count rather than reading data, so every change to the list must go
 * through updateData.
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


public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.DataObjectHolder> {
    Context activity;
    int count = 0;
    String[] id;


    private ArrayList<HashMap<String, String>> data;


    /**
     * A null list leaves count at zero until updateData supplies a list.
     */
    public NetworkListAdapter(ArrayList<HashMap<String, String>> data, Context activity) {
        this.activity = activity;
        this.data = data;
        if (data != null) {
            count = data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView textViewNetworkHeader;
        TextView textViewNetworkContent;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewNetworkHeader = (TextView) itemView.findViewById(R.id.textViewNetworkHeader);
            textViewNetworkContent = (TextView) itemView.findViewById(R.id.textViewNetworkContent);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_network_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

         HashMap<String,String> hm;
         // position runs from 0 to count-1 of whichever list updateData set last. A map lacking a
         // key passes null to setText.
         hm=data.get(position);
       holder .textViewNetworkHeader.setText(hm.get("networkHeader"));
        holder .textViewNetworkContent.setText(hm.get("networkcontent"));


    }

    /**
     * This replaces the reference, not the contents: the caller's new list is held directly, and a
     * null list gives zero rows, so onBindViewHolder never reads it.
     */
    public void updateData(ArrayList<HashMap<String, String>> mdata) {
        data = mdata;
        // keep the item count in step with the new list
        count = (mdata != null) ? mdata.size() : 0;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
