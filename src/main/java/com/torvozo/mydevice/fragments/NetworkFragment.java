/*
 * Shows whether a network is connected, its type, a name for Wi-Fi or mobile, and an IP address.
 * fill builds the rows first from onCreateView, and again whenever a connectivity broadcast
 * arrives while the fragment is resumed. On a broadcast the receiver refills the shared list in
 * place and passes it to the kept adapter instead of making a new adapter.
 */
package com.torvozo.mydevice.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.torvozo.mydevice.adapters.NetworkListAdapter;
import com.torvozo.mydevice.utils.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The active connection, rebuilt whenever connectivity changes while the screen shows.
 */
public class NetworkFragment extends DetailListFragment {
  Context context;
  /**
   * Set in adapter(), which onCreateView's refresh calls before onResume registers the receiver,
   * so the receiver finds it set.
   */
  NetworkListAdapter adapter;
  BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Cleared first, as refresh does, so each change replaces the rows instead of appending a
      // second set.
      rows.clear();
      fill();
      adapter.updateData(rows);
    }
  };

  public NetworkFragment(Context context) {
    super(Utils.networkDetail, Utils.networkHeader, Utils.networkcontent);
    this.context = context;
  }

  @Override
  public void onResume() {
    super.onResume();
    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override
  public void onPause() {
    context.unregisterReceiver(networkReceiver);
    super.onPause();
  }

  @Override
  void fill() {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // No active network, or one that is not connected, gives only the two rows Connected: No and
    // Type: None, with no IP row.
    if (info == null || !info.isConnected()) {
      add("Connected", "No");
      add("Type", "None");
      return;
    }
    add("Connected", "Yes");
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      add("Type", "Wi-Fi");
      // The SSID is shown exactly as WifiManager returns it.
      add("Network Name", ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
      add("Type", "Mobile");
      add("Operator", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    } else {
      add("Type", info.getTypeName());
    }
    // The address comes from a scan of all interfaces and is not tied to the active network.
    add("IP Address", ipAddress());
  }

  /** The first IPv4 address of an interface other than loopback. */
  static String ipAddress() {
    try {
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
          // The first non-loopback IPv4 address wins, in the order the interfaces are listed; IPv6
          // addresses are skipped.
          if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
            return address.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return "Unknown";
  }

  @Override
  RecyclerView.Adapter adapter() {
    adapter = new NetworkListAdapter(rows, getActivity());
    return adapter;
  }
}
