/*
 * Shows battery rows built from the most recent ACTION_BATTERY_CHANGED intent. The receiver is
 * registered in onResume and removed in onPause; each broadcast it gets is stored in battery, and
 * refresh then clears the shared battery list, runs fill and sets a new adapter. Because
 * onCreateView's refresh runs before onResume registers the receiver, the first fill finds battery
 * null and adds no rows.
 */
package com.torvozo.mydevice.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;

import com.torvozo.mydevice.adapters.BetteryListAdapter;
import com.torvozo.mydevice.utils.Utils;

/**
 * Battery rows from the last battery broadcast, refreshed on each one while the screen shows.
 */
public class BatteryWaveFragment extends DetailListFragment {
  Context context;
  /**
   * Last battery intent received; null until the first broadcast, which fill treats as nothing to
   * show.
   */
  Intent battery;
  BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Stored before refresh because fill reads this field, not the intent passed in.
      battery = intent;
      refresh();
    }
  };

  public BatteryWaveFragment(Context context) {
    super(Utils.betteryDetail, Utils.betteryHeader, Utils.betterycontent);
    this.context = context;
  }

  @Override
  public void onResume() {
    super.onResume();
    context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  @Override
  public void onPause() {
    // Must pair with the registration in onResume, since unregistering a receiver that is not
    // registered throws.
    context.unregisterReceiver(batteryReceiver);
    super.onPause();
  }

  @Override
  void fill() {
    if (battery == null) {
      return;
    }
    int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    // Whole percent of scale, truncated: level 115 on a scale of 200 gives 11500 / 200 = 57%.
    add("Level", level * 100 / scale + "%");
    // Missing extras default to 0, which status and health map to Unknown and powerSource maps to
    // Battery.
    add("Status", status(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0)));
    add("Health", health(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
    add("Power Source", powerSource(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
    add("Technology", battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    // The extra is in tenths of a degree, so 285 becomes 28.5 °C.
    add("Temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C");
    add("Voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
  }

  static String status(int status) {
    switch (status) {
      case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
      case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
      case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not charging";
      case BatteryManager.BATTERY_STATUS_FULL: return "Full";
      default: return "Unknown";
    }
  }

  static String health(int health) {
    switch (health) {
      case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
      case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Overheat";
      case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
      case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over voltage";
      case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
      case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
      default: return "Unknown";
    }
  }

  static String powerSource(int plugged) {
    switch (plugged) {
      case BatteryManager.BATTERY_PLUGGED_AC: return "AC charger";
      case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
      case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Wireless";
      default: return "Battery";
    }
  }

  @Override
  RecyclerView.Adapter adapter() {
    return new BetteryListAdapter(rows, getActivity());
  }
}
