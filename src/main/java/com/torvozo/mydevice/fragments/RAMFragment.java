/*
 * Reads memory once from ActivityManager.getMemoryInfo and shows total, used and free as text, two
 * bars and an arc. The read happens only in onCreateView, so the numbers stay as first read until
 * the view is made again.
 */
package com.torvozo.mydevice.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.shinelw.library.ColorArcProgressBar;
import com.torvozo.mydevice.R;

/**
 * Total, used and free memory, shown the way StorageFragment shows storage.
 */
public class RAMFragment extends Fragment {

  public RAMFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ram, container, false);
    // Needed so onCreateOptionsMenu runs and hides the search action.
    setHasOptionsMenu(true);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
    long total = memoryInfo.totalMem;
    // availMem is taken as free memory, and used is the remainder.
    long free = memoryInfo.availMem;
    // With 4 GiB total and 1 GiB available, used is 3 GiB, the percentage is 75 and the free bar
    // gets 25. With 2 of 3 GiB used, the truncated 66 leaves 34 for the free bar.
    long used = total - free;
    // Truncated to a whole percentage, as StorageFragment does.
    float usedPercent = (100 * used) / total;

    ((TextView) view.findViewById(R.id.textViewTotalRam)).setText("Total Size:- " + Formatter.formatFileSize(getActivity(), total));
    ((TextView) view.findViewById(R.id.tv_used_ram)).setText(Formatter.formatFileSize(getActivity(), used));
    ((TextView) view.findViewById(R.id.tv_free_ram)).setText(Formatter.formatFileSize(getActivity(), free));
    ((RoundCornerProgressBar) view.findViewById(R.id.roundCorner_usedram)).setProgress(usedPercent);
    ((RoundCornerProgressBar) view.findViewById(R.id.roundCorner_freeram)).setProgress(100 - usedPercent);
    ((ColorArcProgressBar) view.findViewById(R.id.circularProgressbarRam)).setCurrentValues(usedPercent);
    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.findItem(R.id.action_search).setVisible(false);
  }
}
