package com.example.modular.lecheng.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Kit tokens for the imou player. The static method reaches the HttpSend bean through a holder set
 * at start, as ToiletCodeUtil does.
 */
@Component
public class SdkClient {

    private static final Logger logger = LoggerFactory.getLogger(SdkClient.class);

    @Autowired
    private HttpSend httpSend;

    private static SdkClient sdkClient;

    @PostConstruct
    public void init() {
        sdkClient = this;
    }

    /**
     * Gets a fresh access token (accessToken), then a kit token for the device channel
     * (getKitToken, type "0"). Returns data.kitToken, or null on any failure.
     */
    public static String getKitToken(String deviceId, String channelId) {
        HttpSend send = sdkClient.httpSend;
        JSONObject tokenData = data(send.execute(new HashMap<String, Object>(), "accessToken"));
        if (tokenData == null || tokenData.getString("accessToken") == null) {
            return null;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", tokenData.getString("accessToken"));
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("channelId", channelId);
        paramsMap.put("type", "0");
        JSONObject kitData = data(send.execute(paramsMap, "getKitToken"));
        return kitData == null ? null : kitData.getString("kitToken");
    }

    /** data of a reply whose result code is "0", else null. */
    private static JSONObject data(JSONObject reply) {
        try {
            JSONObject result = reply == null ? null : JSONObject.parseObject(reply.getString("result"));
            if (result == null || !"0".equals(result.getString("code"))) {
                logger.info("【视频云kitToken】调用失败：{}", reply);
                return null;
            }
            return JSONObject.parseObject(result.getString("data"));
        } catch (Exception e) {
            logger.error("【视频云kitToken】解析失败：{}", reply, e);
            return null;
        }
    }
}
