package com.evtavex;

/*****************************************************************************
 * This class will hold all the constants used in the application
 ******************************************************************************/
public class Appconstants {
    //define app package name, App name
    public static String pkgName = "com.facebook.katana";
    public static String appName = "Facebook";
    //define web service address: runs and tests point it at a server on this machine
    public static String baseUrl = "http://203.0.113.4:4001/PensionWeb/SocialService";
}
