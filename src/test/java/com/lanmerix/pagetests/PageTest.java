package com.lanmerix.pagetests;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the 2-D page tests: the CMS stand-in with the sample app on a free loopback port. */
public abstract class PageTest {

    protected static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = new CmsStandIn();
        cms.start(0);
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }
}
