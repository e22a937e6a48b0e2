/*
 * Shows header and content pairs as RecyclerView rows. Each map in the list becomes one
 * custom_os_list row, and its two text views take the map's "osHeader" and "oscontent" values. The
 * row count is fixed from the list size in the constructor, and getItemCount returns it unchanged.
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


public class OsListAdapter extends RecyclerView.Adapter<OsListAdapter.DataObjectHolder> {
    Activity activity;
    int count =0;
    String[] id;



    private ArrayList<HashMap<String,String>> data;


    /**
     * A null list leaves count at zero, so no row binds and data is never dereferenced.
     */
    public OsListAdapter(ArrayList<HashMap<String, String>> data, Activity activity) {
        this.activity=activity;
        this.data=data;
        if(data!=null){
            count=data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder  {
        TextView textViewOsHeader;
        TextView textViewOsContent;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewOsHeader= (TextView) itemView.findViewById(R.id.textViewOsHeader);
            textViewOsContent= (TextView) itemView.findViewById(R.id.textViewOsContent);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_os_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

         HashMap<String,String> hm;
         // position runs from 0 to count-1, so the list must hold at least count maps when rows
         // bind. A missing key passes null to setText.
         hm=data.get(position);
       holder .textViewOsHeader.setText(hm.get("osHeader"));
        holder .textViewOsContent.setText(hm.get("oscontent"));


    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
