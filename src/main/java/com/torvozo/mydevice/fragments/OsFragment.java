/*
 * Adds four rows from Build and the running system's properties, in a fixed order.
 */
package com.torvozo.mydevice.fragments;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.torvozo.mydevice.adapters.OsListAdapter;
import com.torvozo.mydevice.utils.Utils;

/**
 * The Android version, API level, build number and kernel version.
 */
public class OsFragment extends DetailListFragment {

  public OsFragment(Context context) {
    super(Utils.osDetail, Utils.osHeader, Utils.oscontent);
  }

  @Override
  void fill() {
    add("Android Version", Build.VERSION.RELEASE);
    add("API Level", String.valueOf(Build.VERSION.SDK_INT));
    // Build.DISPLAY is the build id string meant for display.
    add("Build Number", Build.DISPLAY);
    // On Android the os.version property holds the kernel release string.
    add("Kernel Version", System.getProperty("os.version"));
  }

  @Override
  RecyclerView.Adapter adapter() {
    return new OsListAdapter(rows, getActivity());
  }
}
