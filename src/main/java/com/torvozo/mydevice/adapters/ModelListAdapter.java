/*
 * Shows header and content pairs as RecyclerView rows. Each map in the list becomes one
 * custom_model_list row, and its two text views take the map's "modelHeader" and "modelcontent"
 * values. The row count is taken once from the list size at construction, and getItemCount keeps
 * returning it.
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


public class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.DataObjectHolder> {
    Activity activity;
    int count =0;
    String[] id;



    private ArrayList<HashMap<String,String>> data;


    /**
     * A null list leaves count at zero, so no row binds and data is never read.
     */
    public ModelListAdapter(ArrayList<HashMap<String, String>> data, Activity activity) {
        this.activity=activity;
        this.data=data;
        if(data!=null){
            count=data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder  {
        TextView textViewModelHeader;
        TextView textViewModelContent;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewModelHeader= (TextView) itemView.findViewById(R.id.textViewModelHeader);
            textViewModelContent= (TextView) itemView.findViewById(R.id.textViewModelContent);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_model_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

         HashMap<String,String> hm;
         // position runs from 0 to count-1, so the list must still hold at least count maps when
         // rows bind. A missing key passes null to setText.
         hm=data.get(position);
       holder .textViewModelHeader.setText(hm.get("modelHeader"));
        holder .textViewModelContent.setText(hm.get("modelcontent"));


    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
