// Stand-in for the outside library com.haidapu.core (served by no registry): only the members this program calls.
package com.haidapu.core.common.msg;

import java.util.HashMap;

/**
 * Reply of the push APIs, written as flat JSON {"code":…,"msg":…,"data":…}.
 */
public class R extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public R() {
        put("code", 200);
        put("msg", "success");
    }

    public static R ok() {
        return new R();
    }

    public static R error(int code, String msg) {
        R r = new R();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    @Override
    public R put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
