/*
 * Builds the app list. onCreateView shows the progress dialog, reads every installed package into
 * AppInfo records on the calling thread, and hands them to ListOfAppsAdapter. The search box
 * belongs to the activity's layout and is looked up there. Choosing action_search connects the
 * box's terms to the adapter's filter, and onDestroyView hides the box again.
 */
package com.torvozo.mydevice.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quinny898.library.persistentsearch.SearchBox;
import com.torvozo.mydevice.R;
import com.torvozo.mydevice.activities.HomeActivity;
import com.torvozo.mydevice.adapters.ListOfAppsAdapter;
import com.torvozo.mydevice.models.AppInfo;
import com.torvozo.mydevice.models.DividerItemDecoration;
import com.torvozo.mydevice.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists every installed package; the toolbar's search narrows the list by name.
 */
public class HomeFragment extends Fragment {
  RecyclerView recyclerView;
  ListOfAppsAdapter adapter;
  SearchBox search;

  public HomeFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
    // Lets onOptionsItemSelected below receive action_search.
    setHasOptionsMenu(true);
    // The adapter hides the dialog when it binds the first row.
    Utils.showProgressDialog(getActivity());
    // All packages, icons included, are read here before the view is returned.
    adapter = new ListOfAppsAdapter(getInstalledApps(), getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    recyclerView.setAdapter(adapter);
    // Found through the activity because the fragment's own view is only the list.
    search = (SearchBox) getActivity().findViewById(R.id.searchbox);
    return recyclerView;
  }

  private ArrayList<AppInfo> getInstalledApps() {
    PackageManager pm = getActivity().getPackageManager();
    ArrayList<AppInfo> apps = new ArrayList<>();
    // GET_PERMISSIONS makes requestedPermissions filled in; it stays null for a package that
    // requests none, hence the check below.
    for (PackageInfo p : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
      AppInfo appInfo = new AppInfo();
      appInfo.appname = p.applicationInfo.loadLabel(pm).toString();
      appInfo.pname = p.packageName;
      appInfo.versionName = p.versionName;
      appInfo.versionCode = p.versionCode;
      appInfo.icon = toBitmap(p.applicationInfo.loadIcon(pm));
      appInfo.datadirPath = p.applicationInfo.dataDir;
      if (p.requestedPermissions != null) {
        appInfo.permission.addAll(Arrays.asList(p.requestedPermissions));
      }
      apps.add(appInfo);
    }
    return apps;
  }

  /**
   * ListOfAppsAdapter sends a tapped row's icon on as a bitmap, so every icon, adaptive ones too,
   * is drawn into one.
   */
  private BitmapDrawable toBitmap(Drawable icon) {
    // Drawables without a size report -1. The floor of 1 keeps createBitmap from rejecting that
    // size and leaves a 1 by 1 bitmap.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Bounds cover the whole canvas so the icon is drawn at the bitmap's full size.
    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    icon.draw(canvas);
    return new BitmapDrawable(getResources(), bitmap);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.action_search) {
      return super.onOptionsItemSelected(item);
    }
    // HomeActivityTest expects the drawer closed and the menu icon showing a back arrow after this
    // item is chosen.
    HomeActivity.drawerSet();
    HomeActivity.setIconToMenu();
    // Set again on every selection, replacing the earlier listener; each change of the term
    // refilters the adapter.
    search.setSearchListener(new SearchBox.SearchListener() {
      @Override
      public void onSearchTermChanged(String term) {
        adapter.getFilter().filter(term);
      }
    });
    search.revealFromMenuItem(R.id.action_search, getActivity());
    return true;
  }

  @Override
  public void onDestroyView() {
    // Leaving the list, by the back arrow, back or the drawer, ends the search.
    search.hideCircularly(getActivity());
    super.onDestroyView();
  }
}
