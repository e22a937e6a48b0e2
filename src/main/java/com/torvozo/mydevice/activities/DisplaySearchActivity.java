/*
 * Shows the details of one installed app that the launching intent passes in. The intent carries a
 * serialized AppInfo under "appinfo" and the icon's bytes under "picture". The screen fills the
 * name, package and version texts, and lists appInfo.permission in a RecyclerView through
 * AppListAdapter. The open button starts the package's launch intent, except for this app's own
 * package, where the button is disabled and tinted. The back arrow and the back key both finish
 * the activity.
 */
package com.torvozo.mydevice.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.torvozo.mydevice.R;
import com.torvozo.mydevice.adapters.AppListAdapter;
import com.torvozo.mydevice.models.AppInfo;
import com.torvozo.mydevice.models.DividerItemDecoration;

public class DisplaySearchActivity extends AppCompatActivity {
    ImageView iv_back;
    ImageView imageViewIcon;
    TextView textViewAppName;
    TextView textViewPackageName;
    TextView textViewVersionCode;
    TextView textViewVersionName;
    Button btn_open_app;
    RecyclerView recyclerViewPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
        textViewAppName = (TextView) findViewById(R.id.textViewAppName);
        textViewPackageName = (TextView) findViewById(R.id.textViewPackageName);
        textViewVersionCode = (TextView) findViewById(R.id.textViewVersionCode);
        textViewVersionName = (TextView) findViewById(R.id.textViewVersionName);
        btn_open_app = (Button) findViewById(R.id.btn_open_app);
        recyclerViewPermission = (RecyclerView) findViewById(R.id.recyclerViewPermission);

        // Everything below reads this AppInfo, so the caller must put it under "appinfo".
        final AppInfo appInfo = (AppInfo) getIntent().getSerializableExtra("appinfo");
        try {
            // If "picture" is absent, getByteArray returns null and photo.length throws; the catch
            // only logs, and the icon keeps whatever the layout sets.
            byte[] photo = getIntent().getExtras().getByteArray("picture");
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            Bitmap bmp = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            imageViewIcon.setImageBitmap(bmp);
        } catch (Exception e) {
            System.out.println("Err: " + e.getMessage());
        }
        // For this app's own package the button gets no listener at all, so it is disabled and
        // recolored instead of launching anything.
        if (appInfo.pname.equals("com.torvozo.mydevice")) {
            btn_open_app.setClickable(false);
            btn_open_app.setEnabled(false);
            btn_open_app.setBackgroundColor(getResources().getColor(R.color.material_deep_orange_200));
        } else {
            try {
                btn_open_app.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        System.out.println("PName: " + appInfo.pname);
                        try {
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher entry; any exception from starting it ends in the toast
                            // below instead of a crash.
                            Intent LaunchApp = getPackageManager().getLaunchIntentForPackage(appInfo.pname);
                            startActivity(LaunchApp);
                        } catch (Exception e) {
                            Toast.makeText(DisplaySearchActivity.this, "Not a Launched Package.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        textViewAppName.setText(appInfo.appname);
        textViewPackageName.setText("Package: " + appInfo.pname);
        textViewVersionCode.setText("Version Code: " + appInfo.versionCode);
        textViewVersionName.setText("Version Name: " + appInfo.versionName);
        // Vertical list with a divider per row; fixed size because the adapter's data does not
        // change while this screen is shown.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewPermission.setLayoutManager(mLayoutManager);
        recyclerViewPermission.setHasFixedSize(true);
        recyclerViewPermission.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPermission.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        // One row per entry of appInfo.permission, with this activity as the adapter's context.
        recyclerViewPermission.setAdapter(new AppListAdapter(appInfo.permission,DisplaySearchActivity.this));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
