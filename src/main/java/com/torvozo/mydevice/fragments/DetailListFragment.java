/*
 * Base for the list screens: a subclass passes one of the process-wide Utils lists and its two
 * keys, and supplies fill and adapter. onCreateView inflates the RecyclerView and calls refresh,
 * which clears the list, lets fill append rows through add, and sets a fresh adapter.
 */
package com.torvozo.mydevice.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvozo.mydevice.R;
import com.torvozo.mydevice.models.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A drawer screen that shows one of the Utils lists as header/content rows and hides
 * action_search, as StorageFragment does.
 */
public abstract class DetailListFragment extends Fragment {
  /**
   * The very list object Utils holds, not a copy, so edits made through Utils are seen here and
   * the other way round.
   */
  final ArrayList<HashMap<String, String>> rows;
  private final String headerKey, contentKey;
  RecyclerView recyclerView;

  DetailListFragment(ArrayList<HashMap<String, String>> rows, String headerKey, String contentKey) {
    this.rows = rows;
    this.headerKey = headerKey;
    this.contentKey = contentKey;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
    setHasOptionsMenu(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    refresh();
    return recyclerView;
  }

  /**
   * The Utils list is shared by the whole process, so it is cleared before it is filled again.
   */
  void refresh() {
    rows.clear();
    fill();
    // Reads recyclerView, so refresh may run only after onCreateView has set it.
    recyclerView.setAdapter(adapter());
  }

  /** Adds this screen's rows through add. */
  abstract void fill();

  /** A new adapter over rows; the adapters count the rows when they are made. */
  abstract RecyclerView.Adapter adapter();

  /**
   * Each row maps this screen's header key to the label and its content key to the value.
   */
  void add(String header, String content) {
    HashMap<String, String> row = new HashMap<>();
    row.put(headerKey, header);
    row.put(contentKey, content);
    rows.add(row);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.findItem(R.id.action_search).setVisible(false);
  }
}
