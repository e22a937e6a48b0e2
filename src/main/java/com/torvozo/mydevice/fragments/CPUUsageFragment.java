/*
 * Lists the core count, ABIs, processor name and one frequency row per core, then keeps the
 * frequency rows current. fill adds the rows in that order, so core i sits at FIRST_CORE_ROW + i.
 * The update task starts in onResume and is removed in onPause. Each second it rewrites those
 * rows' content in place and asks the kept adapter to redraw.
 */
package com.torvozo.mydevice.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.torvozo.mydevice.adapters.CPUListAdapter;
import com.torvozo.mydevice.utils.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU rows; the per-core frequencies are read again about once a second while the screen shows.
 */
public class CPUUsageFragment extends DetailListFragment {
  /** Rows before the first core's: cores, ABIs and processor. */
  static final int FIRST_CORE_ROW = 3;
  CPUListAdapter adapter;
  /**
   * Set by fill, which runs from onCreateView before onResume first posts update, so the loop sees
   * the final count.
   */
  int cores;
  Handler handler = new Handler();
  Runnable update = new Runnable() {
    @Override
    public void run() {
      for (int i = 0; i < cores; i++) {
        // Only the content entry changes, and headers and other rows stay as fill left them; with
        // 4 cores this touches rows 3 to 6.
        rows.get(FIRST_CORE_ROW + i).put(Utils.cpucontent, frequency(i));
      }
      adapter.dataSetChange();
      // The task posts itself again, so it keeps running until onPause removes it.
      handler.postDelayed(this, 1000);
    }
  };

  public CPUUsageFragment(Context context) {
    super(Utils.cpuDetail, Utils.cpuHeader, Utils.cpucontent);
  }

  @Override
  void fill() {
    cores = Runtime.getRuntime().availableProcessors();
    add("Cores", String.valueOf(cores));
    add("Supported ABIs", TextUtils.join(", ", Build.SUPPORTED_ABIS));
    add("Processor", processor());
    for (int i = 0; i < cores; i++) {
      add("Core " + i, frequency(i));
    }
  }

  @Override
  RecyclerView.Adapter adapter() {
    adapter = new CPUListAdapter(rows, getActivity());
    return adapter;
  }

  @Override
  public void onResume() {
    super.onResume();
    handler.postDelayed(update, 1000);
  }

  @Override
  public void onPause() {
    handler.removeCallbacks(update);
    super.onPause();
  }

  /** The core's current frequency in MHz, or "Offline" where it can't be read. */
  static String frequency(int core) {
    String path = "/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq";
    try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
      // The file holds kHz, so 1800000 becomes 1800 MHz. A missing file throws IOException, an
      // empty one a NullPointerException from readLine's null, and other text a
      // NumberFormatException. All three end as Offline.
      return Long.parseLong(reader.readLine().trim()) / 1000 + " MHz";
    } catch (IOException | RuntimeException e) {
      return "Offline";
    }
  }

  /** The processor that /proc/cpuinfo names, under the key that the CPU's kernel uses. */
  static String processor() {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
      for (String line; (line = reader.readLine()) != null; ) {
        // Limit 2 keeps colons inside the value; a line without a colon has one part and is
        // skipped, and the first matching key wins.
        String[] pair = line.split(":", 2);
        String key = pair[0].trim();
        if (pair.length == 2 && (key.equals("model name") || key.equals("Hardware") || key.equals("Processor"))) {
          return pair[1].trim();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "Unknown";
  }
}
