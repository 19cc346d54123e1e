/*
 * Base Application that sets the build type first, because VFLogTool.log and the tracker setup
 * read it. It then installs the logger and starts analytics before the parent onCreate.
 * initVFAnalytics installs the logger again, replacing the adapter from the first init.
 */
package com.lanmerix.logging_analytics;

import com.lanmerix.common_tools.VFBaseApplication;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

public abstract class VFAnalyticsBaseApplication extends VFBaseApplication {

    @Override
    public void onCreate() {

        BuildConfigHelper.setBuildType(getBuildType());

        VFLogTool.init(this);

        initVFAnalytics();

        super.onCreate();

    }

    public void initVFAnalytics(){
        // Debug and beta builds share the debug IDs; all other builds use the live IDs.
        if(BuildConfigHelper.isDebug() || BuildConfigHelper.isBeta()){
            VFAnalytics.init(this, "YOUR_GA_PROPERTY_ID_DEBUG",
                    "YOUR_LOG_APP_ID_DEBUG", true);

        }else{
            // neither debug nor beta
            VFAnalytics.init(this, "YOUR_GA_PROPERTY_ID_LIVE",
                    "YOUR_LOG_APP_ID_LIVE", true);
        }
    }

    public abstract String getBuildType();

}
