/*
 * Builds the About Us view from the app's own package record: the label the package manager loads
 * for it and its version name, each written into a text view. It asks for the options menu only so
 * that the search action can be hidden on this screen.
 */
package com.torvozo.mydevice.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvozo.mydevice.R;

/**
 * The app's name and version.
 */
public class AboutUsFragment extends Fragment {

  public AboutUsFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_about_us, container, false);
    // Without this call onCreateOptionsMenu below is never invoked, and the search action would
    // stay visible here.
    setHasOptionsMenu(true);
    PackageManager pm = getActivity().getPackageManager();
    ((TextView) view.findViewById(R.id.textViewAppName)).setText(getActivity().getApplicationInfo().loadLabel(pm));
    try {
      // Flags 0 asks for the basic record only; if the lookup throws, the version view keeps
      // whatever text the layout gives it.
      String versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
      ((TextView) view.findViewById(R.id.textViewVersion)).setText("Version " + versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.findItem(R.id.action_search).setVisible(false);
  }
}
