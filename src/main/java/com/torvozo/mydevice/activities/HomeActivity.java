/*
 * Main screen that shows one content fragment in frame_container and swaps it from a ten-item side
 * drawer, setting the toolbar header to match. The static fields result, iv_menu, flag and
 * isSearch are shared with the static methods setIconToMenu and drawerSet, so those calls work
 * only after onCreate has set them. flag marks that the home list is showing, and isSearch marks
 * search mode, where the menu icon acts as a back arrow. The banner ad loads only when a network
 * is available; adVisibility records whether it may be shown, and it is hidden while the drawer is
 * open. A back press on the home list arms exit with a snackbar, and a second one sends the user
 * to the launcher; elsewhere back returns to HomeFragment.
 */
package com.torvozo.mydevice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.quinny898.library.persistentsearch.SearchBox;
import com.torvozo.mydevice.R;
import com.torvozo.mydevice.fragments.AboutUsFragment;
import com.torvozo.mydevice.fragments.BatteryWaveFragment;
import com.torvozo.mydevice.fragments.CPUUsageFragment;
import com.torvozo.mydevice.fragments.DisplayFragment;
import com.torvozo.mydevice.fragments.HomeFragment;
import com.torvozo.mydevice.fragments.ModelFragment;
import com.torvozo.mydevice.fragments.NetworkFragment;
import com.torvozo.mydevice.fragments.OsFragment;
import com.torvozo.mydevice.fragments.RAMFragment;
import com.torvozo.mydevice.fragments.StorageFragment;
import com.torvozo.mydevice.utils.CustomFontTypeFace;
import com.torvozo.mydevice.utils.Utils;

public class HomeActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Built in onCreate; static so that drawerSet can close it from outside this instance.
     */
    private static Drawer result = null;
    /**
     * True while HomeFragment is the content and back may arm exit; cleared by any drawer click
     * and by setIconToMenu.
     */
    static boolean flag = true;
    private TextView textViewHeader;
    static ImageView iv_menu;
    /**
     * Set by setIconToMenu; while true, the menu icon returns to HomeFragment instead of toggling
     * the drawer.
     */
    static boolean isSearch = false;
    private SearchBox search;

    private AdView mAdView;
    /** GONE when the ad never loaded; closing the drawer shows the ad only as this allows. */
    private int adVisibility = View.VISIBLE;
    MenuItem item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Keeps the soft keyboard hidden when the window first shows, even though the layout holds
        // a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        search = (SearchBox) findViewById(R.id.searchbox);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        textViewHeader.setTypeface(CustomFontTypeFace.getRobotoMedium(this));

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.ad_view);
        // Create an ad request; the emulator receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        // With no network the ad is never requested, and adVisibility becomes GONE, so later
        // drawer closes restore GONE rather than revealing an empty banner.
        if (Utils.isNetworkAvailable(HomeActivity.this)) {
            mAdView.loadAd(adRequest);
        }
        else{
            adVisibility = View.GONE;
            mAdView.setVisibility(View.GONE);
        }


        textViewHeader.setText("App Information");
        // Initial content matches drawer item 0, the one preselected below. A recreated activity
        // keeps the fragment that the fragment manager restores, and its header restores its text.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new HomeFragment()).commit();
        }

        // withSavedInstance lets the drawer restore its selection after recreation, and position 0
        // is preselected to match the HomeFragment added above.
        result = new DrawerBuilder(this)
                .withRootView(R.id.drawer_container)
                .withDisplayBelowStatusBar(false)
                .withActionBarDrawerToggleAnimated(true)
                .withSliderBackgroundColor(getResources().getColor(R.color.white))
                .withMultiSelect(false)
                .withSelectedItemByPosition(0)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("App Information").withIcon(R.drawable.ic_perm_device_information_black_24dp),
                        new PrimaryDrawerItem().withName("Battery Status").withIcon(R.drawable.ic_battery_full_black_24dp),
                        new PrimaryDrawerItem().withName("CPU Status").withIcon(R.drawable.ic_ac_unit_black_24dp),
                        new PrimaryDrawerItem().withName("RAM").withIcon(R.drawable.ic_ram_black_24dp),
                        new PrimaryDrawerItem().withName("Display").withIcon(R.drawable.ic_phone_iphone_black_24dp),
                        new PrimaryDrawerItem().withName("Device Information").withIcon(R.drawable.ic_model_black_24dp),
                        new PrimaryDrawerItem().withName("OS").withIcon(R.drawable.ic_adb_black_24dp),
                        new PrimaryDrawerItem().withName("Storage").withIcon(R.drawable.ic_sd_storage_black_24dp),
                        new PrimaryDrawerItem().withName("Network").withIcon(R.drawable.ic_network_wifi_black_24dp),
                        new PrimaryDrawerItem().withName("About Us").withIcon(R.drawable.ic_about_us)
                )
                .withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(final View view, final int position, final IDrawerItem drawerItem) {
                        // Cleared at once, and only position 0 sets it back, so after any other
                        // item, back returns to the home list instead of arming exit.
                        flag = false;
                        result.closeDrawer();
                        mAdView.setVisibility(adVisibility);
                        // The swap runs 500 ms later, after the drawer starts closing. Positions
                        // follow the order of addDrawerItems; tapping "Storage", index 7, shows
                        // StorageFragment with the header "Storage". A position outside 0 to 9
                        // changes nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (position == 0) {
                                    flag = true;
                                    Fragment fragment = new HomeFragment();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    // Tints the row view that was clicked.
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("App Information");
                                }
                                else if (position == 1) {
                                    Fragment fragment = new BatteryWaveFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("Battery");
                                } else if (position == 2) {
                                    Fragment fragment = new CPUUsageFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("CPU");
                                }else if (position == 3) {
                                    Fragment fragment = new RAMFragment();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("RAM");
                                } else if (position == 4) {
                                    Fragment fragment = new DisplayFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("Display");
                                } else if (position == 5) {
                                    Fragment fragment = new ModelFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("Device Information");
                                } else if (position == 6) {
                                    Fragment fragment = new OsFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("OS");
                                } else if (position == 7) {
                                    Fragment fragment = new StorageFragment();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("Storage");
                                } else if (position == 8) {
                                    Fragment fragment = new NetworkFragment(getApplicationContext());
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("Network");
                                } else if (position == 9) {
                                    Fragment fragment = new AboutUsFragment();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                                    view.setBackgroundColor(getResources().getColor(R.color.grayshad));
                                    textViewHeader.setText("About Us");
                                }
                            }
                        }, 500);
                        // Reports the click as handled; the drawer has already been closed
                        // explicitly above.
                        return true;
                    }
                })
                .build();

        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search mode is checked first, so while it is active the icon never opens the
                // drawer.
                if (isSearch == true) {
                    iv_menu.setImageResource(R.drawable.ic_menu_white_18dp);
                    textViewHeader.setText("App Information");
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
                    isSearch = false;
                } else if (result.isDrawerOpen()) {
                    result.closeDrawer();
                    // The ad is hidden while the drawer is open and shown again, if it loaded, when
                    // it closes.
                    mAdView.setVisibility(adVisibility);
                } else {
                    result.openDrawer();
                    // The ad stays hidden while the drawer covers the screen.
                    mAdView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Switches the menu icon to a back arrow and enters search mode; clearing flag makes both the
     * icon and the back key return to HomeFragment. iv_menu must already be set by onCreate.
     */
    public static void setIconToMenu() {
        iv_menu.setImageResource(R.drawable.ic_keyboard_backspace_white_24dp);
        isSearch = true;
        flag = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes the shared drawer; result must already be built by onCreate.
     */
    public static void drawerSet() {
        result.closeDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        // Stores the search item in a field; this class reads it nowhere else.
        item = menu.findItem(R.id.action_search);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Armed by a back press on the home list. It counts only there, and the back press that
     * returns to the list disarms it.
     */
    private boolean backPressToExit;

    @Override
    public void onBackPressed() {
        // Starts the launcher's home intent instead of finishing, so the activity stays in the
        // background. backPressToExit stays true, so after returning, one back press on the home
        // list leaves again. On a first press both start false and true: the else branch arms exit
        // and shows the snackbar, and the second press takes this branch.
        if (backPressToExit && flag) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (flag) {
                backPressToExit = true;
                Snackbar.make(findViewById(R.id.frame_container), "Press back again to exit",
                        Snackbar.LENGTH_SHORT).show();
            } else {
                // Leaves search or a non-home fragment: restores the menu icon and header, shows
                // HomeFragment, and makes the next back arm exit again.
                iv_menu.setImageResource(R.drawable.ic_menu_white_18dp);
                isSearch = false;
                textViewHeader.setText("App Information");
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
                flag = true;
                backPressToExit = false;
            }
        }
    }

    /**
     * Hides the soft keyboard when a touch lands outside the focused
     * EditText. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        View v = getCurrentFocus();
        // Because && binds tighter than ||, the action test is one term: only ACTION_UP or
        // ACTION_MOVE, with a focused EditText whose class is not in android.webkit, goes on to
        // the bounds check. Anything else is dispatched as usual.
        if (v == null
                || ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_MOVE
                || !(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit."))
            return super.dispatchTouchEvent(ev);
        int scrcoords[] = new int[2];
        v.getLocationOnScreen(scrcoords);
        // Moves the raw screen point into the parent's coordinates so it can be compared with
        // getLeft and getRight. With the view at screen x 100, left 20 and right 220, a touch at
        // raw x 350 gives 350 + 20 - 100 = 270, which is past 220, so the keyboard is hidden.
        float x = ev.getRawX() + v.getLeft() - scrcoords[0];
        float y = ev.getRawY() + v.getTop() - scrcoords[1];
        if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                || y > v.getBottom())
            hideKeyboard(this);
        // The touch is always passed on, so hiding the keyboard never swallows the event.
        return super.dispatchTouchEvent(ev);
    }

    public static void hideKeyboard(Activity activity)
    {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // mAdView is set only in onCreate; the ad pauses before the activity does and resumes
        // after it, mirroring the lifecycle order.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Releases the ad view before the activity's own teardown.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


}
