/*
 * Lists app records (AppInfo) in a RecyclerView with an icon, name and package name per row,
 * narrows the rows by a name prefix, and opens DisplaySearchActivity for a tapped row. Three list
 * fields start as the same list. mOriginalValues stays the full set that every search runs over,
 * while mDisplayedValues is what rows bind from and what getItemCount counts. The filter from
 * getFilter builds a result list in performFiltering, and publishResults swaps it into
 * mDisplayedValues and rebinds, so every row read after a search goes through the filtered list.
 */
package com.torvozo.mydevice.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvozo.mydevice.R;
import com.torvozo.mydevice.activities.DisplaySearchActivity;
import com.torvozo.mydevice.models.AppInfo;
import com.torvozo.mydevice.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ListOfAppsAdapter extends RecyclerView.Adapter<ListOfAppsAdapter.ViewHolder> implements Filterable {
    ArrayList<AppInfo> listofapps;
    Context context;
    /**
     * The filter always searches this list, never the currently displayed one, so a new search
     * starts again from the full set.
     */
    private ArrayList<AppInfo> mOriginalValues ; // Original Values
    private ArrayList<AppInfo> mDisplayedValues;    // Values to be displayed

    /**
     * No copy is made: all three list fields refer to res. Changes the caller makes to res
     * therefore show up until the first filter result replaces mDisplayedValues.
     */
    public ListOfAppsAdapter(ArrayList<AppInfo> res, Context context) {

        listofapps = res;
        mOriginalValues = res;
        mDisplayedValues =res;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_apps_row, parent, false);
        return new ViewHolder(view);

    }


    @Override
    public long getItemId(int position) {
        // The row id equals the position, so an app's id changes when the filter changes which
        // apps are shown.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Rows read mDisplayedValues, so after a search, position indexes the filtered list, not
        // the original one.
        holder.iv_icon.setImageDrawable(mDisplayedValues.get(position).icon);
        holder.tv_appname.setText(mDisplayedValues.get(position).appname);
        holder.tv_apppackegename.setText(mDisplayedValues.get(position).pname);

        holder.rowLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // position is the value captured when the row was bound. Each bind sets a new
                    // listener, so a tap opens the app shown at the last bind.
                    AppInfo appInfo =mDisplayedValues.get(position);
                    // The cast holds only for bitmap-backed icons. Any other Drawable type throws
                    // ClassCastException, which the catch below logs, and the tap then starts
                    // nothing.
                    Bitmap photo = ((BitmapDrawable)mDisplayedValues.get(position).icon).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The icon is passed on as PNG bytes under the "picture" extra. PNG is lossless,
                // so the quality value of 100 has no effect.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Intent i = new Intent(context, DisplaySearchActivity.class);
                i.putExtra("appinfo", appInfo);
                i.putExtra("picture", byteArray);
                context.startActivity(i);

                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" before
                    // logging.
                    Log.i("ListOfAppsAdapter", String.valueOf(e.getMessage()));

                }

            }
        });

        // This call runs on every row bind, not once per list load.
        Utils.hideProgressDialog();


    }





    @Override
    public int getItemCount() {
        // The count comes from the displayed list, so the row count follows the latest filter
        // result.
        return mDisplayedValues.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Android runs this on the UI thread after performFiltering, and the cast matches
                // the ArrayList that performFiltering put in results.values.
                mDisplayedValues = (ArrayList<AppInfo>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<AppInfo> FilteredArrList = new ArrayList<>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(mDisplayedValues); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null or empty returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // The full list object itself is returned, so clearing the search makes
                    // mDisplayedValues the original list again.
                    results.values = mOriginalValues;
                } else {
                    // Both the constraint and each name are lowercased, so case is ignored. For
                    // example, "Ca" becomes "ca", which matches "Camera" but not "My Calendar",
                    // because only the start of the name is compared.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {


                        String data = mOriginalValues.get(i).appname;

                        if (data.toLowerCase().startsWith(constraint.toString())) {

                            // Each match is a new AppInfo with six fields copied across. The
                            // filtered rows are separate objects, but they share the same icon
                            // Drawable as the originals.
                            AppInfo matchedApp = new AppInfo();

                            matchedApp.appname=mOriginalValues.get(i).appname;
                            matchedApp.pname=mOriginalValues.get(i).pname;
                            matchedApp.icon=mOriginalValues.get(i).icon;
                            matchedApp.versionName=mOriginalValues.get(i).versionName;
                            matchedApp.versionCode=mOriginalValues.get(i).versionCode;
                            matchedApp.permission=mOriginalValues.get(i).permission;

                            FilteredArrList.add(matchedApp);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }



    /**
     * This holder is an inner class, not a static one, so each instance keeps a reference to its
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rowLinear;
        private ImageView iv_icon;
        private TextView tv_appname,tv_apppackegename;

        public ViewHolder(View convertView) {
            super(convertView);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            tv_appname = (TextView) convertView.findViewById(R.id.tv_appname);
            tv_apppackegename = (TextView) convertView.findViewById(R.id.tv_apppackegename);

            rowLinear= (LinearLayout) convertView.findViewById(R.id.rowLinear);
        }


    }



}
