/*
 * Loads Roboto typefaces from the app's assets, and each asset path is read from a string
 * resource.
 */
package com.torvozo.mydevice.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.torvozo.mydevice.R;

public class CustomFontTypeFace {

  /**
   * Each field holds the typeface from the latest call to its getter and stays null until that
   * getter runs.
   */
  public static Typeface robotoRegular = null;
  public static Typeface robotoMedium = null;
  public static Typeface robotoBold = null;
  public static Typeface robotoItalic = null;
  public static Typeface robotoLight = null;

  /**
   * Creates a new Typeface from the asset on every call and stores it in the static field, which
   * nothing here reads back. The context must reach both the assets and the roboto_regular string;
   * the other four getters follow the same pattern with their own string.
   */
  public static Typeface getRobotoRegular(Context context) {
    robotoRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_regular));
    return robotoRegular;
  }

  public static Typeface getRobotoMedium(Context context) {
    robotoMedium = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_medium));
    return robotoMedium;
  }

  public static Typeface getRobotoBold(Context context) {
    robotoBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_bold));
    return robotoBold;
  }

  public static Typeface getRobotoItalic(Context context) {
    robotoItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_italic));
    return robotoItalic;
  }

  public static Typeface getRobotoLight(Context context) {
    robotoLight = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.roboto_light));
    return robotoLight;
  }

}
