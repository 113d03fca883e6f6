package com.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The whole program on a free port, against MariaDB and Redis on this machine, with databases of
 * its own, and the stand-ins of stubs/ started on free ports.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.dynamic.datasource.master.url=jdbc:mysql://127.0.0.1:3306/shaoxing_toilet_test${TEST_DB_SUFFIX:}?createDatabaseIfNotExist=true&serverTimezone=GMT%2B8&useSSL=false",
        "spring.datasource.dynamic.datasource.db2.url=jdbc:mysql://127.0.0.1:3306/shaoxing_toilet_bigdata_test${TEST_DB_SUFFIX:}?createDatabaseIfNotExist=true&serverTimezone=GMT%2B8&useSSL=false",
        "spring.redis.database=${TEST_REDIS_DB:1}"})
public abstract class WebTestBase {

    protected static final int VIDEO_CLOUD_PORT = startStub("stubs/video-cloud/server.py");
    protected static final int PROVINCE_PORT = startStub("stubs/province/server.py");

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected RedisTemplate<String, Object> redisTemplate;

    @DynamicPropertySource
    static void stubProperties(DynamicPropertyRegistry registry) {
        registry.add("lecheng.host", () -> "http://127.0.0.1");
        registry.add("lecheng.port", () -> String.valueOf(VIDEO_CLOUD_PORT));
        registry.add("province.getProvinceCodeUrl", () -> "http://127.0.0.1:" + PROVINCE_PORT + "/getLavatoryNo");
        registry.add("province.uploadToiletDataUrl", () -> "http://127.0.0.1:" + PROVINCE_PORT + "/uploadToiletData");
    }

    private static int startStub(String script) {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            Process process = new ProcessBuilder("python3", script, String.valueOf(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // the stand-in prints one line once it listens
            new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start " + script, e);
        }
    }

    /** A name no other test row has. */
    protected static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** Signs in as the seeded administrator through the captcha and login endpoints. */
    protected String login() {
        return login("admin", "admin123").getJSONObject("data").getString("token");
    }

    protected JSONObject login(String account, String password) {
        redisTemplate.opsForHash().delete("shaoxing_toilet_verify_code", "127001");
        rest.getForEntity("/v1/login-log/verify", byte[].class);
        Object code = awaitVerifyCode();
        return call(HttpMethod.GET, "/v1/user/login?account=" + account + "&password=" + password + "&verifyCode=" + code, null, null);
    }

    /** The captcha code of this client, which the captcha endpoint stores only after it has streamed the image. */
    protected String awaitVerifyCode() {
        Object code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            try {
                Thread.sleep(i == 0 ? 0 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            code = redisTemplate.opsForHash().get("shaoxing_toilet_verify_code", "127001");
        }
        return (String) code;
    }

    /** Calls an endpoint with an optional JSON body and token header and parses the JSON reply. */
    protected JSONObject call(HttpMethod method, String url, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        if (body != null) {
            headers.set("Content-Type", "application/json");
        }
        String reply = rest.exchange(url, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class).getBody();
        return JSON.parseObject(reply);
    }
}
