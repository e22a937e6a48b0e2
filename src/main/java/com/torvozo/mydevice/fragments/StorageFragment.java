/*
 * Shows storage usage on one screen. On inflation it reads block counts through StatFs for the
 * primary shared storage and, when present, for the second app files folder. It turns them into
 * byte sizes and whole percentages, then writes them to text views, bar progress views and arc
 * views. When any step of the second read throws, the card detail panel is swapped for a 'no card'
 * panel. The static size helpers and the two formatters are not called by the view code here; they
 * read the data and system root filesystems on their own and turn byte counts into text.
 */
package com.torvozo.mydevice.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.shinelw.library.ColorArcProgressBar;
import com.torvozo.mydevice.R;

import java.io.File;

public class StorageFragment extends Fragment {

  TextView textViewinternal_used, textViewinternal_free, textViewexternal_used, textViewexternal_free, textViewinternal_total, textViewexternal_total;
  RoundCornerProgressBar roundCornerProgressBarinternal_used, roundCornerProgressBarinternal_free, roundCornerProgressBarexternal_used, roundCornerProgressBarexternal_free;
  RelativeLayout relativeExternalNo, relativeExternalDetail;
  ColorArcProgressBar circularProgressbarInternal, circularProgressbarexternal;
  View view;

  public StorageFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate first: every findViewById below searches this root, so the ids must belong to
    // fragment_storage.
    view = inflater.inflate(R.layout.fragment_storage, container, false);
    // Without this call onCreateOptionsMenu is not invoked, and the search item would stay visible
    // on this screen.
    setHasOptionsMenu(true);
    textViewinternal_used = (TextView) view.findViewById(R.id.tv_internal_used_ram);
    textViewinternal_free = (TextView) view.findViewById(R.id.tv_internal_free_ram);
    textViewinternal_total = (TextView) view.findViewById(R.id.textViewTotalInternal);
    relativeExternalNo = (RelativeLayout) view.findViewById(R.id.relativeExternalNo);
    relativeExternalDetail = (RelativeLayout) view.findViewById(R.id.relativeExternalDetail);

    roundCornerProgressBarinternal_used = (RoundCornerProgressBar) view.findViewById(R.id.roundCorner_internal_usedram );
    roundCornerProgressBarinternal_free = (RoundCornerProgressBar) view.findViewById(R.id.roundCorner_internal_freeram);
    circularProgressbarInternal = (ColorArcProgressBar)view.findViewById(R.id.circularProgressbar);

    circularProgressbarexternal = (ColorArcProgressBar)view.findViewById(R.id.circularProgressbarexternal);
    textViewexternal_total = (TextView) view.findViewById(R.id.textViewTotalExternal);
    textViewexternal_used = (TextView) view.findViewById(R.id.tv_external_used_ram);
    textViewexternal_free = (TextView) view.findViewById(R.id.tv_external_free_ram);
    roundCornerProgressBarexternal_used = (RoundCornerProgressBar) view.findViewById(R.id.roundCorner_external_usedram);
    roundCornerProgressBarexternal_free = (RoundCornerProgressBar) view.findViewById(R.id.roundCorner_external_freeram);

    // Sizes for the first panel come from the primary shared storage path, not from the data
    // directory that the static helpers read.
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    // Both factors are cast to long before multiplying because the getters return int; 4096-byte
    // blocks times 1,000,000 blocks is 4,096,000,000, which is past the int limit.
    long totalInternalValue = ((long) stat.getBlockSize() * (long) stat.getBlockCount());
    long freeInternalValue = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
    // Used is total minus available blocks, so blocks reserved from ordinary apps count as used.
    long usedInternalValue = totalInternalValue - freeInternalValue;
    // Long integer division runs before the float conversion, so the percent is truncated: 3,456
    // used of 10,000 gives 345,600 / 10,000 = 34, stored as 34.0. A zero total throws
    // ArithmeticException here, outside any try.
    float internal_used_Size = (100 * usedInternalValue) / totalInternalValue;

    // Set progress
    roundCornerProgressBarinternal_used.setProgress(internal_used_Size);
    // The free bar is the complement of the truncated used percent, so the two bars always sum to
    // 100.
    roundCornerProgressBarinternal_free.setProgress(100 - internal_used_Size);

    // Console output only; the panel choice below does not depend on this check.
    System.out.println("is external " + externalMemoryAvailable());
    textViewinternal_free.setText(Formatter.formatFileSize(getActivity(), freeInternalValue));
    textViewinternal_used.setText(Formatter.formatFileSize(getActivity(), usedInternalValue));
    textViewinternal_total.setText("Total Size:- "+Formatter.formatFileSize(getActivity(),totalInternalValue));
    // The same truncated percent as above, fed to the arc view.
    float internalused = (100 * usedInternalValue) / totalInternalValue;

    circularProgressbarInternal.setCurrentValues(internalused);

    // Both panels start hidden so that one ends up shown: detail when the try completes, the 'no
    // card' panel from the catch.
    relativeExternalDetail.setVisibility(View.GONE);
    relativeExternalNo.setVisibility(View.GONE);
    try {
      // To check external memory
      relativeExternalDetail.setVisibility(View.VISIBLE);
      // The second app files folder lies on the card. With no card there is none, so a missing
      // card ends in the catch below.
      File externalPath = ContextCompat.getExternalFilesDirs(getActivity(), null)[1];
      StatFs estat = new StatFs(externalPath.getAbsolutePath());
      // Same long arithmetic as the first panel, here for the card's filesystem.
      long totalExternalValue = ((long) estat.getBlockSize() * (long) estat.getBlockCount());
      long freeExternalValue = ((long) estat.getAvailableBlocks() * (long) estat.getBlockSize());
      long usedExternalValue = totalExternalValue - freeExternalValue;
      // Truncated whole percent; a zero total throws ArithmeticException, which the catch turns
      // into the 'no card' panel.
      float external_used_Size = (100 * usedExternalValue) / totalExternalValue;

      // Set progress
      roundCornerProgressBarexternal_used.setProgress(external_used_Size);
      roundCornerProgressBarexternal_free.setProgress(100 - external_used_Size);

      textViewexternal_free.setText(Formatter.formatFileSize(getActivity(), freeExternalValue));
      textViewexternal_used.setText(Formatter.formatFileSize(getActivity(), usedExternalValue));
      textViewexternal_total.setText("Total Size:- "+Formatter.formatFileSize(getActivity(),totalExternalValue));
      float externalused = (100 * usedExternalValue) / totalExternalValue;

      circularProgressbarexternal.setCurrentValues(externalused);
    } catch (Exception e){
      // Any failure lands here, whether a missing array entry, a null folder, StatFs or the
      // division, and it hides the partly filled detail panel.
      relativeExternalDetail.setVisibility(View.GONE);
      relativeExternalNo.setVisibility(View.VISIBLE);
    }
    return view;
  }

  /* Checks if external storage is available for read and write */
  public static boolean externalMemoryAvailable() {
    // True only for the exact MEDIA_MOUNTED state; a read-only mount returns false.
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }
  /**
   * Bytes that the data directory's filesystem offers to apps; the long locals make the product
   * long, so it cannot overflow int.
   */
  public static long getAvailableInternalMemorySize() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    return availableBlocks * blockSize;
  }

  /**
   * Size in bytes of the filesystem holding the data directory, as block count times block size.
   */
  public static long getTotalInternalMemorySize() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long totalBlocks = stat.getBlockCount();
    return totalBlocks * blockSize;
  }

  /**
   * Returns used bytes (total minus available) of the filesystem at the system root directory, not
   * of any card.
   */
  public static long getAvailableExternalMemorySize() {
    StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    long Total = ((long) statFs.getBlockCount() * statFs.getBlockSize());
    long Free =  ((long) statFs.getAvailableBlocks() * statFs.getBlockSize());
    return Total - Free;
  }

  /**
   * Total size in bytes of the system root directory's filesystem, from File.getTotalSpace.
   */
  public static long getTotalExternalMemorySize() {
    File externalStorageDir = Environment.getRootDirectory();
    return externalStorageDir.getTotalSpace();
  }

  /**
   * Divides by 1024 up to three times, truncating at each step, then groups digits with commas,
   * and the result carries no unit text. Example: 5,368,709,120 becomes 5,242,880, then 5,120,
   * then 5, giving '5'.
   */
  public static String formatSize(long size) {
    String suffix = null;

    if (size >= 1024) {
      size /= 1024;
      if (size >= 1024) {
        size /= 1024;
        if (size >= 1024) {
          size /= 1024;
        }
      }
    }

    StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

    // Commas go in from the right every three digits: '1234567' gets one at offset 4, then one at
    // offset 1, giving '1,234,567'.
    int commaOffset = resultBuffer.length() - 3;
    while (commaOffset > 0) {
      resultBuffer.insert(commaOffset, ',');
      commaOffset -= 3;
    }

    if (suffix != null) resultBuffer.append(suffix);
    return resultBuffer.toString();
  }

  /**
   * Same scaling as formatSize, but each division records the unit reached: 3,145,728 becomes
   * 3,072 with ' KB', then 3 with ' MB', giving '3 MB'. Values under 1024 come back as bare bytes
   * with no unit.
   */
  public static String formatSizeWithUnit(long size) {
    String suffix = null;

    if (size >= 1024) {
      suffix = " KB";
      size /= 1024;
      if (size >= 1024) {
        suffix = " MB";
        size /= 1024;
        if (size >= 1024) {
          suffix = "GB";
          size /= 1024;
        }
      }
    }

    StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

    int commaOffset = resultBuffer.length() - 3;
    while (commaOffset > 0) {
      resultBuffer.insert(commaOffset, ',');
      commaOffset -= 3;
    }

    if (suffix != null) resultBuffer.append(suffix);
    return resultBuffer.toString();
  }

  /**
   * Runs only because setHasOptionsMenu(true) is called in onCreateView; action_search must exist
   * in the menu built by the host.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.findItem(R.id.action_search).setVisible(false);
  }
}
