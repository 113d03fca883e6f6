/*
 * Calls each /v1/video endpoint once against the video cloud at VIDEO_CLOUD_PORT and checks the
 * successful reply. Most tests first insert a config row that ties a fresh toilet id to a cloud
 * device and channel, then pass that id. Results are checked in the reply and, where the endpoint
 * registers or changes something on the cloud, in the cloud's /debug/state view. Login caches the
 * access token in Redis under TOKEN_KEY and returns the cached one while it lasts.
 */
package com.example.video;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One call per /v1/video endpoint against the video-cloud stand-in (stubs/video-cloud/devices.json). */
class VideoJobsTest extends VideoTestBase {

    /**
     * Cloud device used by most tests, each pairing it with channel 0 or 1.
     */
    private static final String DEVICE = "LC0000000001";
    /**
     * A two-hour window inside one day, sent as query parameters with a space inside each time.
     */
    private static final String DAY_WINDOW = "startTime=2024-05-01 10:00:00&endTime=2024-05-01 12:00:00";

    @Test
    void loginFetchesTheAccessTokenAndCachesIt() {
        // Clearing the key forces a fresh token request to the cloud.
        redisTemplate.delete(TOKEN_KEY);
        JSONObject reply = video("login");
        assertEquals("200", reply.getString("code"));
        String token = reply.getString("data");
        assertTrue(token.startsWith("At_"), token);
        assertEquals(token, redisTemplate.opsForValue().get(TOKEN_KEY));
        // 259200 seconds is three days; the key's TTL follows the expiry the cloud returned, less
        // the seconds already elapsed.
        long ttl = redisTemplate.getExpire(TOKEN_KEY);
        assertTrue(ttl > 259000 && ttl <= 259200, "TTL = the cloud's expireTime: " + ttl);
        // the cached token is answered again, not a new one
        assertEquals(token, video("login").getString("data"));
    }

    @Test
    void m3u8LiveGivesTheFourthStream() {
        // Channel 1, so the HLS path holds channel 1 and stream 1.
        long toiletId = toiletWith(DEVICE, 1);
        JSONObject reply = video("m3u8-live?toiletId=" + toiletId);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        JSONObject stream = reply.getJSONObject("data");
        assertEquals(1, stream.getIntValue("streamId"));
        assertTrue(stream.getString("hls").startsWith("https://"), stream.toJSONString());
        assertTrue(stream.getString("hls").contains("/live/" + DEVICE + "/1/1.m3u8"), stream.toJSONString());
        assertEquals("1", stream.getString("status"));
    }

    @Test
    void imouLiveGivesTheUrlAndAKitTokenForTheDevice() {
        long toiletId = toiletWith(DEVICE, 1);
        JSONObject data = video("imou-live?toiletId=" + toiletId).getJSONObject("data");
        // The url is built from the device, channel 1 and stream 1, and the returned kit token
        // must be registered in the cloud's state for that device and channel.
        assertEquals("imou://open.lechange.com/" + DEVICE + "/1/1?streamId=1", data.getString("url"));
        JSONObject kit = cloudState().getJSONObject("kitTokens").getJSONObject(data.getString("kitToken"));
        assertNotNull(kit, "the kit token was issued by the cloud");
        assertEquals(DEVICE, kit.getString("deviceId"));
        assertEquals("1", kit.getString("channelId"));
    }

    @Test
    void imouReturnGivesThePlaybackUrl() {
        // Removing the cached kit token makes the endpoint ask the cloud for a new one, which is
        // then found in the cloud's state.
        redisTemplate.delete(KIT_TOKEN_KEY);
        long toiletId = toiletWith(DEVICE, 0);
        JSONObject data = video("imou-return?toiletId=" + toiletId + "&" + DAY_WINDOW).getJSONObject("data");
        // Channel 0 with record type localRecord; the window's times are appended unchanged.
        assertEquals("imou://open.lechange.com/" + DEVICE + "/0/2?recordType=localRecord&streamId=1"
                + "&beginTime=2024-05-01 10:00:00&endTime=2024-05-01 12:00:00", data.getString("url"));
        assertEquals(DEVICE, cloudState().getJSONObject("kitTokens").getJSONObject(data.getString("kitToken")).getString("deviceId"));
    }

    @Test
    void saveStatusMapsTheSdCard() {
        JSONObject reply = video("save-status?toiletId=" + toiletWith(DEVICE, 0));
        assertEquals("200", reply.getString("code"));
        assertEquals(1, reply.getJSONObject("data").getIntValue("sdStatus")); // "normal"
    }

    @Test
    void localVideoPassesTheRecordsOfTheWindowThrough() {
        JSONObject reply = video("local-video?toiletId=" + toiletWith(DEVICE, 0) + "&" + DAY_WINDOW);
        assertEquals("200", reply.getString("code"));
        JSONObject result = reply.getJSONObject("data").getJSONObject("result");
        // The cloud's own result object comes back inside a 200 reply, so "0" here is the cloud's
        // code.
        assertEquals("0", result.getString("code"));
        // channel 0 records every 40 min for 30 min from 00:00: 10:00, 10:40, 11:20 and 12:00 touch 10:00-12:00
        JSONArray records = result.getJSONObject("data").getJSONArray("records");
        assertEquals(4, records.size());
        assertEquals("2024-05-01 10:00:00", records.getJSONObject(0).getString("beginTime"));
        assertEquals("2024-05-01 12:00:00", records.getJSONObject(3).getString("beginTime"));
        // Every record belongs to channel 0.
        records.forEach(r -> assertEquals("0", ((JSONObject) r).getString("channelID")));
    }

    @Test
    void localVideoNumCountsTheWindow() {
        JSONObject reply = video("local-video-num?toiletId=" + toiletWith(DEVICE, 0) + "&" + DAY_WINDOW);
        assertEquals("200", reply.getString("code"));
        // Same window and channel, so the count matches the four records listed by local-video.
        assertEquals(4, reply.getJSONObject("data").getJSONObject("result").getJSONObject("data").getIntValue("recordNum"));
    }

    @Test
    void localVideoPlanRecordsAllDayEveryDay() {
        // Clears the plan rules first, so the single rule counted below was written by this call.
        resetChannelZero("LC0000000003");
        JSONObject reply = video("local-video-plan?toiletId=" + toiletWith("LC0000000003", 0));
        assertEquals("0", reply.getJSONObject("data").getJSONObject("result").getString("code"));
        JSONArray rules = cloudState().getJSONObject("devices").getJSONObject("LC0000000003")
                .getJSONObject("channels").getJSONObject("0").getJSONArray("planRules");
        assertEquals(1, rules.size());
        assertEquals("00:00:00", rules.getJSONObject(0).getString("beginTime"));
        assertEquals("23:59:59", rules.getJSONObject(0).getString("endTime"));
        // The period lists seven comma-separated days.
        assertEquals(7, rules.getJSONObject(0).getString("period").split(",").length);
    }

    @Test
    void localVideoStreamSwitchesToMain() {
        // Sets the stream to extra1 first, so reading main afterwards shows the switch took place.
        resetChannelZero("LC0000000005");
        JSONObject reply = video("local-video-stream?toiletId=" + toiletWith("LC0000000005", 0));
        assertEquals("0", reply.getJSONObject("data").getJSONObject("result").getString("code"));
        assertEquals("main", cloudState().getJSONObject("devices").getJSONObject("LC0000000005")
                .getJSONObject("channels").getJSONObject("0").getString("streamType"));
    }
}
