// Stand-in for the outside library com.haidapu.core (served by no registry): only the members this program calls.
package com.haidapu.core.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept per request thread.
 */
public class ThreadVariable {

    private static final ThreadVariable INSTANCE = new ThreadVariable();

    private final ThreadLocal<Map<String, Object>> values = ThreadLocal.withInitial(HashMap::new);

    public static ThreadVariable getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return values.get().get(key);
    }

    public void put(String key, Object value) {
        values.get().put(key, value);
    }

    public void remove(String key) {
        values.get().remove(key);
    }
}
