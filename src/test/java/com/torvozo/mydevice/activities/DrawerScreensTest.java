/*
 * Drives each drawer screen through the shared launch and pick helpers and checks the rows it
 * shows. pick takes the drawer index: 1 battery, 2 CPU, 3 RAM, 4 display, 5 device information, 6
 * OS, 8 network, 9 About Us. System state is faked with Robolectric shadows. It is set before
 * launch where a screen reads it once, or sent as broadcasts where a screen listens while resumed.
 */
package com.torvozo.mydevice.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.torvozo.mydevice.R;
import com.torvozo.mydevice.adapters.CPUListAdapter;
import com.torvozo.mydevice.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends HomeActivityTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sizes are whole GiB shifted into bytes, so 4 becomes 4294967296; the RAM screen reads them
     * only when its view is made.
     */
    static void setMemory(long totalGiB, long freeGiB) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalGiB << 30;
        memoryInfo.availMem = freeGiB << 30;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    /**
     * The broadcast makes a resumed network screen refill. Sent before the screen is shown, it
     * changes nothing there, and fill reads the info when the screen is built.
     */
    private static void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void sendBattery(int level) {
        // Scale 100 makes level the percent, and temperature 285 is in tenths of a degree.
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 285)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
    }

    @Test
    public void batteryShowsTheBroadcastAndFollowsItWhileItShows() {
        launch();
        pick(1);
        sendBattery(57);
        // idle(0) runs the queued delivery, so the receiver has refilled the list before rows()
        // reads it.
        idle(0);
        assertEquals(Arrays.asList("Level: 57%", "Status: Charging", "Health: Good", "Power Source: USB",
                "Technology: Li-ion", "Temperature: 28.5 °C", "Voltage: 4200 mV"), rows());
        sendBattery(58);
        idle(0);
        // Still seven rows, not fourteen, because refresh clears the shared list before fill runs.
        assertEquals(7, rows().size());
        assertEquals("Level: 58%", rows().get(0));
    }

    @Test
    public void cpuShowsARowPerCoreAndRereadsThemWhileItShows() {
        launch();
        pick(2);
        int cores = Runtime.getRuntime().availableProcessors();
        List<String> rows = rows();
        assertEquals("Cores: " + cores, rows.get(0));
        // Three fixed rows come before one row per core.
        assertEquals(3 + cores, rows.size());
        assertTrue(rows.get(3), rows.get(3).matches("Core 0: (\\d+ MHz|Offline)"));

        final int[] updates = {0};
        CPUListAdapter adapter = (CPUListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates[0]++;
            }
        });
        // Update is posted one second after resume and posts itself again, so three seconds of
        // clock give three redraws.
        idle(3000);
        assertEquals(3, updates[0]);
        // Picking another screen pauses the CPU screen, whose onPause removes the task, so the
        // count stays put.
        pick(0);
        int left = updates[0];
        idle(3000);
        assertEquals(left, updates[0]);

        // A row taken out of the list is gone from the count once the adapter is told.
        Utils.cpuDetail.remove(0);
        // Utils.cpuDetail is the same list object the fragment filled, so this removal is what the
        // adapter recounts.
        adapter.dataSetChange();
        assertEquals(2 + cores, adapter.getItemCount());
    }

    @Test
    public void ramShowsTotalUsedAndFree() {
        // 1 GiB free of 4 makes used 3 GiB, so the bars read 75 and 25.
        setMemory(4, 1);
        launch();
        pick(3);
        assertEquals("Total Size:- " + Formatter.formatFileSize(activity, 4L << 30), text(R.id.textViewTotalRam));
        assertEquals(Formatter.formatFileSize(activity, 3L << 30), text(R.id.tv_used_ram));
        assertEquals(Formatter.formatFileSize(activity, 1L << 30), text(R.id.tv_free_ram));
        assertEquals(75f, ((RoundCornerProgressBar) activity.findViewById(R.id.roundCorner_usedram)).getProgress(), 0);
        assertEquals(25f, ((RoundCornerProgressBar) activity.findViewById(R.id.roundCorner_freeram)).getProgress(), 0);
        assertEquals("75%", activity.findViewById(R.id.circularProgressbarRam).getContentDescription());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void displayShowsResolutionDensityRefreshRateAndSize() {
        launch();
        pick(4);
        assertEquals(Arrays.asList("Resolution: 720 x 1280 pixels", "Density: 320 dpi", "Refresh Rate: 60 Hz",
                "Screen Size: 4.6 inches"), rows());
    }

    @Test
    public void deviceInformationShowsBuildFields() {
        // Build fields are set before launch because fill reads them when the screen is built.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setHardware("tensor");
        launch();
        pick(5);
        List<String> rows = rows();
        assertEquals("Model: Pixel 9", rows.get(0));
        assertEquals("Manufacturer: Google", rows.get(1));
        // Hardware is the seventh row fill adds, after Brand, Device, Product and Board.
        assertEquals("Hardware: tensor", rows.get(6));
    }

    @Test
    public void osShowsVersionApiLevelBuildAndKernel() {
        ShadowBuild.setVersionRelease("15");
        launch();
        pick(6);
        // Build number and kernel are read from the test's own runtime, so the expectation matches
        // whatever the host reports.
        assertEquals(Arrays.asList("Android Version: 15", "API Level: 35", "Build Number: " + android.os.Build.DISPLAY,
                "Kernel Version: " + System.getProperty("os.version")), rows());
    }

    @Test
    public void networkRowsFollowConnectivityChanges() {
        // Mobile and connected before launch, so the first fill shows Type: Mobile.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        launch();
        pick(8);
        assertEquals("Type: Mobile", rows().get(1));

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Delivers the Wi-Fi broadcast; the receiver refills the rows in place.
        idle(0);
        assertEquals("Connected: Yes", rows().get(0));
        assertEquals("Type: Wi-Fi", rows().get(1));

        // No active network leaves only the two fallback rows.
        setNetwork(null);
        idle(0);
        assertEquals(Arrays.asList("Connected: No", "Type: None"), rows());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        launch();
        pick(9);
        // Label and version come from the app's own package record in the test build.
        assertEquals("My Device", text(R.id.textViewAppName));
        assertEquals("Version 1.0", text(R.id.textViewVersion));
    }
}
