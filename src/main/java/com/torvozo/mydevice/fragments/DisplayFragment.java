/*
 * Reads the default display through the window manager and adds four rows about it in a fixed
 * order.
 */
package com.torvozo.mydevice.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.torvozo.mydevice.adapters.DisplayListAdapter;
import com.torvozo.mydevice.utils.Utils;

import java.util.Locale;

/**
 * Resolution, density, refresh rate and screen size of the default display.
 */
public class DisplayFragment extends DetailListFragment {
  Context context;

  public DisplayFragment(Context context) {
    super(Utils.displayDetail, Utils.displayHeader, Utils.displaycontent);
    this.context = context;
  }

  @Override
  void fill() {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // Real metrics cover the whole display, not just the area left after system bars.
    display.getRealMetrics(metrics);
    add("Resolution", metrics.widthPixels + " x " + metrics.heightPixels + " pixels");
    add("Density", metrics.densityDpi + " dpi");
    // Rounded to whole hertz, so 59.94 becomes 60.
    add("Refresh Rate", Math.round(display.getRefreshRate()) + " Hz");
    // The diagonal in inches comes from the width and height in inches. 720 and 1280 pixels at 320
    // dpi on both axes give 2.25 and 4.0, whose hypotenuse of 4.59 prints as 4.6. Locale.US keeps
    // the decimal point a dot.
    double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
    add("Screen Size", String.format(Locale.US, "%.1f inches", inches));
  }

  @Override
  RecyclerView.Adapter adapter() {
    return new DisplayListAdapter(rows, getActivity());
  }
}
