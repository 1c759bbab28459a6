package com.evtavex;

/*****************************************************************************
 * This class will hold all the constants used in the application
 ******************************************************************************/
public class Appconstants {
    //define app package name, App name
    public static String pkgName = "com.facebook.katana";
    public static String appName = "Facebook";
}
