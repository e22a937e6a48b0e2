/*
 * Base for Robolectric tests of HomeActivity: launch() brings the activity up, and the helpers
 * then tap the menu, step the navigation drawer until its slide ends, pick a drawer item, and read
 * texts back from the screen. Tests must call launch() before any other helper, because they all
 * reach the screen through the activity field. Time on the main looper moves only through idle(),
 * so each helper advances it by set amounts to let posted and delayed work run. rows() binds fresh
 * view holders off screen, so it reads every item, not just those laid out.
 */
package com.torvozo.mydevice.activities;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvozo.mydevice.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts HomeActivity as the launcher does and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeActivityTestBase {
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    @Before
    public void resetStaticState() {
        // HomeActivity keeps its mode in static fields, which outlive one test's activity.
        HomeActivity.flag = true;
        HomeActivity.isSearch = false;
    }

    void launch() {
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // before any helper looks them up.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
    }

    void idle(long millis) {
        // Runs every main-looper task due within the next millis of simulated time; no real time
        // passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps iv_menu and steps the drawer's slide, which only computeScroll advances here. */
    DrawerLayout tapMenu() {
        activity.findViewById(R.id.iv_menu).performClick();
        return settle();
    }

    DrawerLayout settle() {
        // The drawer is taken as the first child of drawer_container, so this cast fails if the
        // layout puts anything else first.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(R.id.drawer_container)).getChildAt(0);
        // 100 frames of 16 ms is about 1.6 s of simulated time; each computeScroll call moves the
        // drawer's settling slide one step, as a draw pass would on a device.
        for (int i = 0; i < 100; i++) {
            idle(16);
            drawer.computeScroll();
        }
        return drawer;
    }

    /** Opens the drawer and taps its item at position; the screen changes 500 ms later. */
    void pick(int position) {
        DrawerLayout drawer = tapMenu();
        // Fails here with a clear message rather than later with a null view holder.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            throw new AssertionError("drawer did not open");
        }
        RecyclerView items = (RecyclerView) drawer.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Scrolling and then idling one frame lets the list lay the item out, so that a holder
        // exists for it before the click.
        items.scrollToPosition(position);
        idle(16);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // settle() finishes any drawer slide the click started, and idle(1000) covers the 500 ms
        // delay before the screen changes.
        settle();
        idle(1000);
    }

    String text(int id) {
        return text(activity, id);
    }

    static String text(Activity shown, int id) {
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    /** Every row of the shown list, as its texts joined by ": ". */
    List<String> rows() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        return rows(list);
    }

    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a new holder bound outside the list, so the result has exactly
            // getItemCount() entries, including rows never shown.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        // A TextView ends the walk; an empty one, or any leaf that is not a TextView, gives "" and
        // its parent skips it.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // Children are joined depth first; for example, a row holding TextViews "Battery" and
        // "80%" gives "Battery: 80%".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(": ", texts);
    }
}
