/*
 * Checks the failure branches of the /v1/video endpoints: a toilet without a config row, error
 * codes from the cloud, a rejected signature, the mapping of SD-card states and imou-return's
 * limit to one day. Tests that change shared state, namely the cached tokens in Redis or the
 * static CONST.SECRET, restore it in a finally block so later tests see the usual setup.
 */
package com.example.video;

import com.alibaba.fastjson.JSONObject;
import com.example.modular.lecheng.util.CONST;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The branches the /v1/video endpoints rest on: no config, cloud error codes, the SD-status mapping, imou-return's same-day check. */
class VideoRulesTest extends VideoTestBase {

    /**
     * Begins with & so it can follow the toiletId parameter.
     */
    private static final String WINDOW = "&startTime=2024-05-01 10:00:00&endTime=2024-05-01 12:00:00";

    @Test
    void aToiletWithNoVideoConfigIsRefusedByEveryDeviceJob() {
        // A random id for which no config row is written.
        long toiletId = freshToiletId();
        String[] paths = {"m3u8-live?toiletId=" + toiletId, "imou-live?toiletId=" + toiletId,
                "imou-return?toiletId=" + toiletId + WINDOW, "save-status?toiletId=" + toiletId,
                "local-video?toiletId=" + toiletId + WINDOW, "local-video-num?toiletId=" + toiletId + WINDOW,
                "local-video-plan?toiletId=" + toiletId, "local-video-stream?toiletId=" + toiletId};
        for (String path : paths) {
            JSONObject reply = video(path);
            // Every device endpoint answers 500, and its message carries the same fragment.
            assertEquals("500", reply.getString("code"), path);
            assertTrue(reply.getString("message").contains("联系管理员"), path + " " + reply.getString("message"));
        }
    }

    @Test
    void cloudErrorCodesFailTheCheckedJobsAndPassThroughTheOthers() {
        // unknown device: DV1007 on the live stream and on the kit token
        long unknown = toiletWith("LC9999999999", 0);
        // LC9999999999 is unknown to the cloud, so both the live stream and the kit token request
        // fail.
        assertEquals("500", video("m3u8-live?toiletId=" + unknown).getString("code"));
        JSONObject imou = video("imou-live?toiletId=" + unknown);
        assertEquals("500", imou.getString("code"));
        assertEquals("获取身份信息失败！", imou.getString("message"));
        // offline device: DV1010 on the SD card; local-video hands the cloud's answer back as it came
        long offline = toiletWith("LC0000000002", 0);
        assertEquals("500", video("save-status?toiletId=" + offline).getString("code"));
        // local-video does not check the cloud's code: the reply is 200 with DV1010 inside, while
        // save-status fails for the same device.
        JSONObject records = video("local-video?toiletId=" + offline + WINDOW);
        assertEquals("200", records.getString("code"));
        assertEquals("DV1010", records.getJSONObject("data").getJSONObject("result").getString("code"));
        // a cached token the cloud does not know: TK1002
        redisTemplate.opsForValue().set(TOKEN_KEY, "At_1_forged");
        try {
            assertEquals("500", video("m3u8-live?toiletId=" + toiletWith("LC0000000001", 0)).getString("code"));
        } finally {
            redisTemplate.delete(TOKEN_KEY);
        }
    }

    @Test
    void aRefusedAccessTokenFailsTheLoginAndTheTokenJobsAndCachesNothing() {
        redisTemplate.delete(TOKEN_KEY);
        String secret = CONST.SECRET;
        // A wrong secret makes the cloud reject the signature; CONST.SECRET is static, so finally
        // puts it back.
        CONST.SECRET = "not-the-secret"; // the cloud answers SN1001 (bad sign)
        try {
            JSONObject login = video("login");
            assertEquals("500", login.getString("code"));
            assertNull(login.get("data"));
            JSONObject live = video("m3u8-live?toiletId=" + toiletWith("LC0000000001", 0));
            assertEquals("500", live.getString("code"));
            assertEquals("获取视频账户信息失败，请稍后重试！", live.getString("message"));
            // A failed login writes nothing under TOKEN_KEY.
            assertFalse(redisTemplate.hasKey(TOKEN_KEY));
        } finally {
            CONST.SECRET = secret;
        }
    }

    @Test
    void sdStatusMapsEveryCardState() {
        // Each row holds the device, the channel and the expected sdStatus; for example,
        // LC0000000004 on channel 2 maps to 2.
        String[][] cases = {{"LC0000000003", "0", "0"}, {"LC0000000004", "2", "2"},
                {"LC0000000005", "0", "3"}, {"LC0000000006", "0", "4"}};
        for (String[] c : cases) {
            JSONObject reply = video("save-status?toiletId=" + toiletWith(c[0], Integer.parseInt(c[1])));
            assertEquals(Integer.parseInt(c[2]), reply.getJSONObject("data").getIntValue("sdStatus"), c[0]);
        }
    }

    @Test
    void imouReturnStaysWithinOneDayAndUsesACachedKitToken() {
        long toiletId = toiletWith("LC0000000001", 0);
        // A window that crosses midnight is refused with the cross-day message.
        JSONObject crossing = video("imou-return?toiletId=" + toiletId + "&startTime=2024-05-01 23:00:00&endTime=2024-05-02 01:00:00");
        assertEquals("500", crossing.getString("code"));
        assertEquals("日期参数不正确，回看录像不能跨天！", crossing.getString("message"));
        // A kit token already in Redis is returned as it is instead of a new one being requested.
        redisTemplate.opsForValue().set(KIT_TOKEN_KEY, "Kt_cached");
        try {
            // The full span of a single date, 00:00:00 to 23:59:59, is accepted.
            JSONObject wholeDay = video("imou-return?toiletId=" + toiletId + "&startTime=2024-05-01 00:00:00&endTime=2024-05-01 23:59:59");
            assertEquals("200", wholeDay.getString("code"));
            assertEquals("Kt_cached", wholeDay.getJSONObject("data").getString("kitToken"));
            assertTrue(wholeDay.getJSONObject("data").getString("url").endsWith("&beginTime=2024-05-01 00:00:00&endTime=2024-05-01 23:59:59"));
        } finally {
            redisTemplate.delete(KIT_TOKEN_KEY);
        }
    }
}
