package com.example.video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.WebTestBase;
import com.example.modular.video.po.ToiletVideoConfig;
import com.example.modular.video.service.IToiletVideoConfigService;

import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/** Shared helpers: video config rows for fresh toilet ids, GETs under /v1/video, the stand-in's state. */
abstract class VideoTestBase extends WebTestBase {

    static final String TOKEN_KEY = "shaoxing_lecheng_account_token";
    static final String KIT_TOKEN_KEY = "shaoxing_lecheng_kit_token";

    @Autowired
    private IToiletVideoConfigService toiletVideoConfigService;

    /** A toilet id no other row uses. */
    static long freshToiletId() {
        return ThreadLocalRandom.current().nextLong(9_000_000_000L, 9_900_000_000L);
    }

    /** A fresh toilet id with one config row for the stand-in device and channel (written by the platform's operators, no endpoint). */
    long toiletWith(String deviceId, int channel) {
        ToiletVideoConfig config = new ToiletVideoConfig();
        config.setToiletId(freshToiletId());
        config.setDeviceId(deviceId);
        config.setChannel(channel);
        toiletVideoConfigService.save(config);
        return config.getToiletId();
    }

    JSONObject video(String path) {
        return call(HttpMethod.GET, "/v1/video/" + path, null, null);
    }

    /** The stand-in's devices and live kit tokens (its own debug view). */
    JSONObject cloudState() {
        return JSON.parseObject(rest.getRestTemplate().getForObject("http://127.0.0.1:" + VIDEO_CLOUD_PORT + "/debug/state", String.class));
    }

    /** Puts channel 0 of a stand-in device on the extra stream with no record plan. */
    void resetChannelZero(String deviceId) {
        JSONObject fields = new JSONObject();
        fields.put("deviceId", deviceId);
        fields.put("channels", JSONObject.parseObject("{\"0\":{\"streamType\":\"extra1\",\"planRules\":[]}}"));
        rest.getRestTemplate().postForObject("http://127.0.0.1:" + VIDEO_CLOUD_PORT + "/debug/device", fields, String.class);
    }
}
