/*
 * Shows a list of strings as RecyclerView rows, one custom_app_list row per string, with the row
 * count taken once from the list size when the adapter is built.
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


public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.DataObjectHolder> {
    Activity activity;
    int count =0;
    String[] id;



    private ArrayList<String> data;


    /**
     * A null list leaves count at zero, so no row ever binds. The count is not read again after
     * this point, so entries added to the same list later do not become rows.
     */
    public AppListAdapter(ArrayList<String> data, Activity activity) {
        this.activity=activity;
        this.data=data;
        if(data!=null){
            count=data.size();
        }
        id = new String[count];


    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder  {
        TextView textViewAppname;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewAppname= (TextView) itemView.findViewById(R.id.textViewAppname);


        }

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_app_list, parent, false);
        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

       // position runs from 0 to count-1, so the list must still hold at least count strings
       // whenever rows bind.
       holder.textViewAppname.setText(data.get(position));


    }


    @Override
    public int getItemCount() {
        return  count;
    }


}
