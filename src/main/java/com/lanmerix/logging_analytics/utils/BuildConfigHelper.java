/*
 * Holds one process-wide build type as a static string and answers flag queries against it:
 * setBuildType maps a short name to one of the four constants, and each is* method compares the
 * current value with its constant.
 */
package com.lanmerix.logging_analytics.utils;

public class BuildConfigHelper {
    public static final String CONFIG_DEBUG = "CONFIG_DEBUG";
    public static final String CONFIG_BETA = "CONFIG_BETA";
    public static final String CONFIG_LIVE = "CONFIG_LIVE";
    public static final String CONFIG_RELEASE = "CONFIG_RELEASE";

    /**
     * Starts as CONFIG_LIVE, so the flags answer as live until setBuildType is called.
     */
    private static String buildType = "CONFIG_LIVE";

    public static String getBuildType() {
        return buildType;
    }

    /**
     * Matching is exact and case-sensitive: "debug", "beta" and "live" map to their constants, and
     * any other string, "Debug" included, selects CONFIG_RELEASE; type must be non-null.
     */
    public static void setBuildType(String type){
        if (type.equals("debug")){
            buildType = "CONFIG_DEBUG";
        }else if (type.equals("beta")){
            buildType = "CONFIG_BETA";
        }else if (type.equals("live")) {
            buildType = "CONFIG_LIVE";
        }else{
            buildType = "CONFIG_RELEASE";
        }
    }


    public static boolean isDebug(){
        return getBuildType().equals(CONFIG_DEBUG);
    }

    public static boolean isBeta(){
        return getBuildType().equals(CONFIG_BETA);
    }

    public static boolean isLive(){
        return getBuildType().equals(CONFIG_LIVE);
    }

    public static boolean isRelease(){
        return getBuildType().equals(CONFIG_RELEASE);
    }
}
