// Stand-in for the outside ad SDK.
package com.mobvista.msdk.setting;

import java.util.HashMap;

public class SettingManager {
    private static final SettingManager instance = new SettingManager();
    private final HashMap<String, Setting> settings = new HashMap<>();

    public static SettingManager getInstance() {
        return instance;
    }

    public Setting getSettingByAppId(String appId) {
        return settings.get(appId);
    }

    public void saveSetting(String appId, Setting setting) {
        settings.put(appId, setting);
    }
}
