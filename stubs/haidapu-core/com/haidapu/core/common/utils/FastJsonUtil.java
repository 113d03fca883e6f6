// Stand-in for the outside library com.haidapu.core (served by no registry): only the members this program calls.
package com.haidapu.core.common.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil {

    public static <T> T getObject(String json, Class<T> clazz) {
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
