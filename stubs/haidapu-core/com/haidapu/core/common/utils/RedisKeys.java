// Stand-in for the outside library com.haidapu.core (served by no registry): only the members this program calls.
package com.haidapu.core.common.utils;

public class RedisKeys {

    public static String getAppKey(String appId) {
        return "app_key_" + appId;
    }
}
