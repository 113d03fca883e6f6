// Stand-in for the outside library com.haidapu.core (served by no registry): only the members this program calls.
package com.haidapu.core.common.utils;

import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

public class MD5Sign {

    /**
     * Lowercase 32-hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
