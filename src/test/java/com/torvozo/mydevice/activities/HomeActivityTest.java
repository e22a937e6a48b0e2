/*
 * Exercises the home activity end to end under Robolectric. It covers the app list and its search,
 * the drawer and its ten screens, the details screen a row opens, the ad's visibility, back
 * handling and recreation. Packages, storage stats and memory are faked through shadows before
 * launch. List rows are read through the shared rows helper as label: package strings.
 */
package com.torvozo.mydevice.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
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
import com.torvozo.mydevice.models.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.support.v4.view.GravityCompat.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends HomeActivityTestBase {
    /**
     * Rows as rows() reports them, label first and package after the colon.
     */
    static final String ALPHA = "Alpha Notes: org.example.alpha";
    static final String BETA = "Beta Alarm: org.example.beta";
    /**
     * The app under test is itself installed, so its row appears beside the two faked ones.
     */
    static final String OWN = "My Device: com.torvozo.mydevice";

    /** Installs org.example.alpha, which has a launcher activity, and org.example.beta, which has none. */
    private void installApps() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(packageInfo("org.example.alpha", "Alpha Notes"));
        shadowOf(pm).installPackage(packageInfo("org.example.beta", "Beta Alarm"));
        ComponentName main = new ComponentName("org.example.alpha", "org.example.alpha.Main");
        // Alpha gets a main activity with a MAIN/LAUNCHER filter, which is what lets a launch
        // intent be found for it; beta is left without one.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    private static PackageInfo packageInfo(String name, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // Both packages share version 2.1, code 21 and two permissions, which the details test
        // reads back.
        info.versionName = "2.1";
        info.versionCode = 21;
        info.requestedPermissions = new String[]{"android.permission.CAMERA", "android.permission.INTERNET"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    Fragment screen() {
        // The fragment currently in frame_container, that is, the screen the drawer last chose.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** Types into the search box and waits for the filter, which works on its own thread. */
    private List<String> search(String text) throws InterruptedException {
        ((SearchBox) activity.findViewById(R.id.searchbox)).setText(text);
        List<String> before = rows();
        // Polls up to 200 times at 10 ms each, about two seconds, until the rows differ from the
        // snapshot. If the filter leaves them unchanged, the loop runs out and returns the same
        // rows.
        for (int i = 0; i < 200 && rows().equals(before); i++) {
            Thread.sleep(10);
            idle(0);
        }
        return rows();
    }

    private DisplaySearchActivity details(String pname) {
        AppInfo appInfo = new AppInfo();
        // Only the package name is filled in.
        appInfo.pname = pname;
        Intent intent = new Intent().putExtra("appinfo", appInfo);
        return Robolectric.buildActivity(DisplaySearchActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsToolbarAppListDrawerAndAd() {
        launch();
        // The list is the first screen shown, with its header, the drawer inside drawer_container
        // and the ad visible.
        assertEquals("App Information", text(R.id.textViewHeader));
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(((ViewGroup) activity.findViewById(R.id.drawer_container)).getChildAt(0) instanceof DrawerLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void adIsGoneWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and Wi-Fi entries leaves no network, so the ad view is gone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void appListShowsEveryInstalledPackageAndHidesTheProgressDialog() {
        installApps();
        launch();
        // Compared as sets because the list's order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(OWN, ALPHA, BETA)), new HashSet<>(rows()));
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable() != null);
        // Binding the rows closed the dialog that onCreateView opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A list whose activity is gone before its rows bind leaves its dialog behind; the next
        // list shows a dialog of its own.
        Dialog left = ShadowDialog.getLatestDialog();
        // Never resumed, so this activity is destroyed before any of its rows are bound.
        Robolectric.buildActivity(HomeActivity.class).create().start().stop().destroy();
        Dialog stale = ShadowDialog.getLatestDialog();
        assertNotSame(left, stale);
        launch();
        // The new launch's dialog is a different one, and it is hidden once that list's rows bind.
        assertNotSame(stale, ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingARowShowsItsDetailsAndOpenLaunchesTheApp() {
        installApps();
        launch();
        // The position is found by text, since row order is not fixed.
        int alpha = rows().indexOf(ALPHA);
        list().findViewHolderForAdapterPosition(alpha).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent the row click started is replayed to build the details screen it would open.
        DisplaySearchActivity details = Robolectric.buildActivity(DisplaySearchActivity.class, intent).setup().get();

        assertEquals("Alpha Notes", text(details, R.id.textViewAppName));
        assertEquals("Package: org.example.alpha", text(details, R.id.textViewPackageName));
        assertEquals("Version Code: 21", text(details, R.id.textViewVersionCode));
        assertEquals("Version Name: 2.1", text(details, R.id.textViewVersionName));
        assertEquals(Arrays.asList("android.permission.CAMERA", "android.permission.INTERNET"),
                rows((RecyclerView) details.findViewById(R.id.recyclerViewPermission)));

        details.findViewById(R.id.btn_open_app).performClick();
        // Open starts the MAIN/LAUNCHER activity registered for alpha in installApps.
        assertEquals("org.example.alpha.Main", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void openToastsForAPackageWithNoLauncherAndIsDisabledForThisApp() {
        installApps();
        DisplaySearchActivity beta = details("org.example.beta");
        beta.findViewById(R.id.btn_open_app).performClick();
        // Beta has no launcher activity, so Open only shows this toast.
        assertEquals("Not a Launched Package.", ShadowToast.getTextOfLatestToast());

        DisplaySearchActivity own = details("com.torvozo.mydevice");
        // For the app's own package the button is disabled outright.
        assertFalse(own.findViewById(R.id.btn_open_app).isEnabled());
    }

    @Test
    public void searchClosesTheDrawerAndNarrowsByNamePrefixInAnyCase() throws InterruptedException {
        installApps();
        launch();
        // tapMenu opens the drawer first, so the search action can be seen to close it.
        DrawerLayout drawer = tapMenu();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertFalse(settle().isDrawerOpen(START));
        // The menu icon becomes the back arrow while searching.
        assertEquals(R.drawable.ic_keyboard_backspace_white_24dp,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_menu)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbox).getVisibility());

        // Matching is by name prefix, ignoring case. AL matches Alpha Notes but not Beta Alarm,
        // whose Al starts its second word, and not the app's own label.
        assertEquals(Arrays.asList(ALPHA), search("AL"));
        // An empty term restores all three rows.
        assertEquals(new HashSet<>(Arrays.asList(OWN, ALPHA, BETA)), new HashSet<>(search("")));

        // The back arrow in iv_menu ends the search: the box is hidden and the full list stays.
        activity.findViewById(R.id.iv_menu).performClick();
        idle(0);
        assertEquals(3, rows().size());
        assertEquals(View.GONE, activity.findViewById(R.id.searchbox).getVisibility());
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        idle(0);
        View search = activity.findViewById(R.id.searchbox);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so that hiding it is what the last assertion measures.
        imm.showSoftInput(search, 0);
        assertTrue(search.isFocused());
        // Robolectric's activity reports focus only as a test sets it.
        shadowOf(activity).setCurrentFocus(search);
        // A touch-up at (5, 2000), outside the focused search field, must hide the soft keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 2000, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void menuIconOpensAndClosesTheDrawerAndTheAdHidesWhileItIsOpen() {
        launch();
        assertTrue(tapMenu().isDrawerOpen(START));
        // The ad hides while the drawer is open and comes back when it closes.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertFalse(tapMenu().isDrawerOpen(START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void eachDrawerItemShowsItsScreenAndHeader() {
        // Storage and memory are faked so the Storage and RAM screens can build their views.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        DrawerScreensTest.setMemory(4, 1);
        launch();
        String[] headers = {"App Information", "Battery", "CPU", "RAM", "Display", "Device Information", "OS", "Storage", "Network", "About Us"};
        Class<?>[] screens = {HomeFragment.class, BatteryWaveFragment.class, CPUUsageFragment.class, RAMFragment.class, DisplayFragment.class,
                ModelFragment.class, OsFragment.class, StorageFragment.class, NetworkFragment.class, AboutUsFragment.class};
        // Walks the drawer from About Us back to App Information; each index gives the header and
        // fragment class at that drawer position.
        for (int i = headers.length - 1; i >= 0; i--) {
            pick(i);
            assertEquals(headers[i], text(R.id.textViewHeader));
            assertEquals(screens[i], screen().getClass());
        }
    }

    /** A device whose card, once set, holds the app's second files folder. */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowCardContext extends ShadowContextImpl {
        /**
         * Static, so the test can set it between two visits to the Storage screen; while null, the
         * shadow defers to the usual result.
         */
        static File card;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // With a card set, the list is the primary files folder followed by the card.
            return card == null ? super.getExternalFilesDirs(type) : new File[]{getExternalFilesDir(type), card};
        }
    }

    @Test
    @Config(shadows = ShadowCardContext.class)
    public void storageShowsItsTotalsAndTheExternalCardOrTheNoExternalPanel() {
        // 1000 blocks with 250 free and 250 available leave 750 in use, which is 75% and three
        // quarters of the total bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        launch();
        pick(7);
        assertTrue(screen() instanceof StorageFragment);
        long total = 1000L * ShadowStatFs.BLOCK_SIZE;
        assertEquals("Total Size:- " + Formatter.formatFileSize(activity, total), text(R.id.textViewTotalInternal));
        assertEquals(Formatter.formatFileSize(activity, total * 3 / 4), text(R.id.tv_internal_used_ram));
        assertEquals(75f, ((RoundCornerProgressBar) activity.findViewById(R.id.roundCorner_internal_usedram)).getProgress(), 0);
        // No second files folder yet, so the no-external panel shows and the detail panel is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeExternalNo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeExternalDetail).getVisibility());

        File card = new File("/storage/0000-0001/Android/data/com.torvozo.mydevice/files");
        ShadowCardContext.card = card;
        ShadowStatFs.registerStats(card, 100, 50, 50);
        // Picking Storage again rebuilds it, now with the card and its stats of 100 blocks.
        pick(7);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeExternalDetail).getVisibility());
        assertEquals("Total Size:- " + Formatter.formatFileSize(activity, 100L * ShadowStatFs.BLOCK_SIZE), text(R.id.textViewTotalExternal));

        // The system volume's bytes in use, past what an int holds.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1_000_000, 250_000, 250_000);
        // 1,000,000 minus 250,000 available leaves 750,000 blocks, times the block size.
        assertEquals(750_000L * ShadowStatFs.BLOCK_SIZE, StorageFragment.getAvailableExternalMemorySize());
    }

    @Test
    public void backReturnsToTheListThenAsksAgainThenGoesToTheLauncher() {
        launch();
        activity.onBackPressed();
        pick(1);
        // Back from another screen returns to the list and starts no activity.
        activity.onBackPressed();
        idle(0);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("App Information", text(R.id.textViewHeader));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From the list, back shows the exit prompt in a snackbar; the back after it starts a
        // CATEGORY_HOME intent.
        activity.onBackPressed();
        idle(0);
        assertEquals("Press back again to exit", text(android.support.design.R.id.snackbar_text));
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void recreatingKeepsTheShownScreenAndItsHeader() {
        launch();
        pick(9);
        // recreate tears the activity down and builds it again from its saved state.
        activity = controller.recreate().get();
        // A single child shows the restored fragment was not added a second time.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildCount());
        assertTrue(screen() instanceof AboutUsFragment);
        assertEquals("About Us", text(R.id.textViewHeader));
    }
}
