/*
 * Process-wide static helpers: one shared progress dialog, a runtime permission check, a network
 * check, and string keys with list fields for device detail sections. showProgressDialog builds or
 * reuses mDialog through mDialogBuilder. hideProgressDialog dismisses a showing dialog and clears
 * the reference. Exceptions in both dialog calls are printed and swallowed.
 */
package com.torvozo.mydevice.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class Utils {
  /**
   * One shared dialog per process. It is built again for a caller with another context, and later
   * messages from the same context are ignored while it exists.
   */
  public static MaterialDialog mDialog;
  /**
   * String keys whose values equal their own names, one header key and one content key per
   * section.
   */
  public static final String betteryHeader = "betteryHeader";
  public static final String betterycontent = "betterycontent";
  public static final String displayHeader = "displayHeader";
  public static final String displaycontent = "displaycontent";
  public static final String modelHeader = "modelHeader";
  public static final String modelcontent = "modelcontent";
  public static final String osHeader = "osHeader";
  public static final String oscontent = "oscontent";
  public static final String networkHeader = "networkHeader";
  public static final String networkcontent = "networkcontent";
  public static final String cpuHeader = "cpuHeader";
  public static final String cpucontent = "cpucontent";
  /**
   * Static lists of maps that start empty and live as long as the process.
   */
  public static ArrayList<HashMap<String, String>> betteryDetail = new ArrayList<>();
  public static ArrayList<HashMap<String, String>> displayDetail = new ArrayList<>();
  public static ArrayList<HashMap<String, String>> modelDetail = new ArrayList<>();
  public static ArrayList<HashMap<String, String>> osDetail = new ArrayList<>();
  public static ArrayList<HashMap<String, String>> networkDetail = new ArrayList<>();
  public static ArrayList<HashMap<String, String>> cpuDetail = new ArrayList<>();
  public static Drawable icon;


  /**
   * Kept beside mDialog so that the next call can compare the context the dialog was built with.
   */
  public static MaterialDialog.Builder mDialogBuilder;

  /**
   * Shows a progress dialog with the given message, if no dialog opened yet.
   */
  public static void showProgressDialog(Context context, String message) {
    try {
      // The short-circuit keeps mDialogBuilder from being read while mDialog is null. The
      // comparison is by identity, so another Context object gets a new dialog, while an old one
      // that is still showing is not dismissed.
      if (mDialog == null || mDialogBuilder.getContext() != context) {
        mDialogBuilder = new MaterialDialog.Builder(context);
        mDialogBuilder.content(message);
        // Not cancelable, so back presses and outside touches do not close it.
        mDialogBuilder.cancelable(false);
        mDialogBuilder.progress(true, 0);
        mDialog = mDialogBuilder.build();
      }
      // A dialog that is already showing is left as it is.
      if (!mDialog.isShowing()) {
        mDialog.show();
      }
    } catch (IllegalArgumentException ie) {
      ie.printStackTrace();
    } catch (RuntimeException re) {
      re.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    // Returns true below Android 6.0, when context or permissions is null, or for an empty list.
    // Otherwise it returns false at the first permission not granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Shows a progress dialog with default message 'Loading...', if no dialog
   * opened yet.
   */
  public static void showProgressDialog(Context context) {
    showProgressDialog(context, "Loading...");
  }

  /**
   * Hides progress dialog if opened.
   */
  public static void hideProgressDialog() {
    try {
      // Only a showing dialog is dismissed and cleared; one that is built but hidden stays for
      // reuse by the next show with the same context.
      if(mDialog!=null) {
        if (mDialog.isShowing()) {
          mDialog.dismiss();
          mDialog = null;
        }
      }
    } catch (IllegalArgumentException ie) {
      ie.printStackTrace();
    } catch (RuntimeException re) {
      re.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * True when mobile or wifi is connected or connecting; other network types are not checked, and
   * the context must not be null.
   */
  public static boolean isNetworkAvailable(Context activity) {
    ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

    // Devices without a mobile or wifi radio return no info for that type
    NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    boolean is3g = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
    boolean iswifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

    if (!is3g && !iswifi) {
      return false;
    } else {
      return true;
    }
  }
}
