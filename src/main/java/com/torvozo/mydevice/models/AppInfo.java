/*
 * Serializable record of one app's details; the icon is transient, so a deserialized copy has a
 * null icon.
 */
package com.torvozo.mydevice.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class AppInfo implements Serializable
{
  public String appname = "";
  public String pname = "";
  public String versionName = "";
  public int versionCode = 0;
  public transient Drawable icon;
  public String datadirPath = "";
  public ArrayList<String> permission = new ArrayList<>();
}
