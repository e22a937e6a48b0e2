/*
 * Launches the app's launcher activity under Robolectric after installing two packages with bare
 * labels, then prints the header text and every row of the app list. It finds the launcher through
 * the package manager instead of naming an activity. It binds each row itself, so the printout
 * covers the whole adapter.
 */
package com.torvozo.mydevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does, under Robolectric as its host, with two sample packages
 * installed beside it, and prints what the screen shows. Kept out of the normal test run by its
 * name; README.md tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"Calculator", "Camera"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // nonLocalizedLabel lets loadLabel return the name without any string resources for
            // these packages.
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Resolves the activity this app declares as its launcher, as the home screen would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so the fragment and its list
        // exist before they are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.textViewHeader)).getText());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder of view type 0, bound directly instead of read
            // from laid-out children, so rows beyond the screen print too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            System.out.println("Row: " + ((TextView) row.itemView.findViewById(R.id.tv_appname)).getText()
                    + " | " + ((TextView) row.itemView.findViewById(R.id.tv_apppackegename)).getText());
        }
    }
}
