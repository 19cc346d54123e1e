/*
 * Orhanobut Logger adapter that filters messages by priority and build type before they reach
 * Android logging. Each init builds a new adapter, removes all existing Logger adapters and adds
 * the new one, so the most recent init wins. log relies on BuildConfigHelper already holding the
 * build type.
 */
package com.lanmerix.logging_analytics;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

public class VFLogTool extends AndroidLogAdapter {

    public VFLogTool() {
    }

    private Context context;
    private boolean uploadLogEntries = false;

    public VFLogTool(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }

    /**
     * Sets up the logger
     */
    public static boolean init(Context context, String appCode, boolean forceUploadLog){
        return init(context, appCode);
    }

    /**
     * Returns true only when appCode is non-null. The adapter is installed either way.
     */
    public static boolean init(Context context, String appCode){
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().methodOffset(5).build();

        VFLogTool logTool = new VFLogTool(formatStrategy);
        logTool.context = context;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(logTool);

        if(appCode != null){
            logTool.uploadLogEntries = false;
            return true;
        }

        return false;
    }

    /**
     * Sets up logger to go to Android Studio
     */
    public static boolean init(Context context){
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().methodOffset(5).build();

        VFLogTool logTool = new VFLogTool(formatStrategy);
        logTool.context = context;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(logTool);

        return false;
    }

    @Override
    public void log(int priority, String tag, String message) {
        // VERBOSE messages pass only in debug builds, and DEBUG and INFO are dropped in live or
        // release builds. WARN, ERROR and ASSERT always pass, and any other priority is dropped.
        switch (priority) {

            case Log.VERBOSE:
                if(BuildConfigHelper.isDebug()) {
                    super.log(priority, tag, message);
                }
                break;

            case Log.DEBUG:
                if (!BuildConfigHelper.isLive() && !BuildConfigHelper.isRelease()) {
                    super.log(priority, tag, message);
                }
                break;

            case Log.INFO:
                if (!BuildConfigHelper.isLive() && !BuildConfigHelper.isRelease()) {
                    super.log(priority, tag, message);
                }
                break;
            case Log.WARN:
                super.log(priority, tag, message);
                break;
            case Log.ERROR:
                super.log(priority, tag, message);
                break;
            case Log.ASSERT:
                super.log(priority, tag, message);
                break;

            default:
                // Do nothing
                break;
        }
    }
}
