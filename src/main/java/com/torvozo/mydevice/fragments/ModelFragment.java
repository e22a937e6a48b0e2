/*
 * Adds seven rows read straight from Build fields, in a fixed order that fixes their positions:
 * Model is row 0 and Hardware is row 6.
 */
package com.torvozo.mydevice.fragments;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.torvozo.mydevice.adapters.ModelListAdapter;
import com.torvozo.mydevice.utils.Utils;

/**
 * The device's model, maker and board, as Build tells them.
 */
public class ModelFragment extends DetailListFragment {

  public ModelFragment(Context context) {
    // The context is not stored; fill needs only static Build fields.
    super(Utils.modelDetail, Utils.modelHeader, Utils.modelcontent);
  }

  @Override
  void fill() {
    add("Model", Build.MODEL);
    add("Manufacturer", Build.MANUFACTURER);
    add("Brand", Build.BRAND);
    add("Device", Build.DEVICE);
    add("Product", Build.PRODUCT);
    add("Board", Build.BOARD);
    add("Hardware", Build.HARDWARE);
  }

  @Override
  RecyclerView.Adapter adapter() {
    return new ModelListAdapter(rows, getActivity());
  }
}
