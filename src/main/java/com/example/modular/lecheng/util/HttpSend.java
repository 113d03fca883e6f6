/*
 * Posts one signed JSON request to the video cloud open API and returns the parsed reply. Each
 * call builds a fresh time, nonce and sign from CONST, wraps the caller's params and opens its own
 * HttpURLConnection with a 5 s connect limit and a 15 s read limit. Any failure is logged and
 * turned into null.
 */
package com.example.modular.lecheng.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

/**
 * Signed POST to the video cloud's open API: {CONST.HOST}:{CONST.PORT}/openapi/{method}, with the
 * body {system:{ver, appId, sign, time, nonce}, id, params}. The sign is the lowercase hex MD5 of
 * "time:{time},nonce:{nonce},appSecret:{secret}".
 */
@Component
public class HttpSend {

    private static final Logger logger = LoggerFactory.getLogger(HttpSend.class);

    /**
     * Returns the whole parsed reply ({id, result:{code, msg, data}}), or null when the call or the
     * parse fails. The result code is left to the caller.
     */
    public JSONObject execute(Map<String, Object> params, String method) {
        // Seconds since the epoch, not milliseconds; the same value goes into the sign and into
        // system.time, so the two always agree.
        long time = System.currentTimeMillis() / 1000;
        // A 32-character hex nonce, a UUID without hyphens, new on every call.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String sign = DigestUtils.md5DigestAsHex(("time:" + time + ",nonce:" + nonce + ",appSecret:" + CONST.SECRET)
                .getBytes(StandardCharsets.UTF_8));

        JSONObject system = new JSONObject();
        system.put("ver", "1.0");
        system.put("appId", CONST.APPID);
        system.put("sign", sign);
        system.put("time", time);
        system.put("nonce", nonce);
        JSONObject body = new JSONObject();
        body.put("system", system);
        // The request id is a separate random UUID, with hyphens, unrelated to the nonce.
        body.put("id", UUID.randomUUID().toString());
        // A null params becomes an empty map, so the body always has a params object.
        body.put("params", params == null ? new HashMap<String, Object>() : params);

        HttpURLConnection connection = null;
        try {
            // new URL needs a scheme, so CONST.HOST must start with one; otherwise the exception
            // is caught and null is returned.
            connection = (HttpURLConnection) new URL(CONST.HOST + ":" + CONST.PORT + "/openapi/" + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and its stream closed before the status is read, which sends the
            // request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A non-2xx status returns null without reading the error body.
            if (status < 200 || status >= 300) {
                logger.error("【视频云接口】{} 返回HTTP {}", method, status);
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
            }
            // An empty reply parses to null, and text that is not a JSON object throws into the
            // catch below, which also returns null.
            return JSON.parseObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            logger.error("【视频云接口】{} 调用失败", method, e);
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
