// Stand-in for the outside ad SDK: the app's values.
package com.mobvista.msdk.base.controller;

import android.location.Location;

public class MVSDKContext {
    private static final MVSDKContext instance = new MVSDKContext();
    private String appId;
    private String appKey;
    private Location location;

    public static MVSDKContext getInstance() {
        return instance;
    }

    public void init(String appId, String appKey, Location location) {
        this.appId = appId;
        this.appKey = appKey;
        this.location = location;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Location getLocation() {
        return location;
    }
}
