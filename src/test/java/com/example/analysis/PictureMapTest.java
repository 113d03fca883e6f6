/*
 * Drives the picture-map endpoints over HTTP against toilets that each test creates in its own
 * scope, then checks the JSON replies field by field. Most tests seed rows through the base
 * helpers (toilet, insert, flow, nearStatus) and jdbc. Each then calls one endpoint with put or
 * get and reads the reply's data node. colours() turns a map reply into a toilet id to busy colour
 * map, so a whole map can be compared in one assertion. The renovation-map tests share the
 * transform tables with other runs, so they date their month plan through newestUploadTime to make
 * it the newest. Rows that would disturb other tests are either deleted again or inserted with
 * delete_status 1.
 */
package com.example.analysis;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The picture map, video map, toilet details, real-time panel, hour chart, warnings, renovation map. */
class PictureMapTest extends AnalysisTestBase {

    /**
     * Builds the map request for the scope's area and adds the level and name filters; a null
     * filter leaves the list unfiltered, as the four-toilet reply of the first map test shows.
     */
    private static Map<String, Object> mapBody(Scope s, Integer level, String name) {
        Map<String, Object> body = body(null, 3, s.area);
        body.put("toiletLevel", level);
        body.put("toiletName", name);
        return body;
    }

    /** toiletId → toiletBusyColor of a map reply. */
    private static Map<Long, Integer> colours(JSONObject reply) {
        // Keyed by toilet id, so a reply listing one id twice would keep only its last colour and
        // still equal a map with a single entry.
        Map<Long, Integer> colours = new HashMap<>();
        // Expects a data node holding a toiletInfo array; a reply without them ends in a
        // NullPointerException rather than a failed assertion.
        JSONArray toilets = reply.getJSONObject("data").getJSONArray("toiletInfo");
        for (int i = 0; i < toilets.size(); i++) {
            colours.put(toilets.getJSONObject(i).getLong("id"), toilets.getJSONObject(i).getInteger("toiletBusyColor"));
        }
        return colours;
    }

    @Test
    void pictureListColoursToiletsBySeatUse() {
        Scope s = newScope();
        // The three toilets returned here are expected, in array order, to be coloured 3, 2 and 1.
        long[] busy = busyToilets(s);
        // The second argument is the level that mapFiltersByLevelNameAndStreet filters on; a last
        // argument of 2 keeps a toilet out of the video list, as videoListHasOnlyToiletsWithVideo
        // shows.
        long oneSide = toilet(s, "图S" + uid(), 2, 2, 2, 2);
        // Only the men's side gets a seat status, with both of its two seats marked.
        nearStatus(oneSide, 1, "{\"1\":\"1\",\"2\":\"1\"}");

        JSONObject reply = put("/v1/picture/list", mapBody(s, null, null), null);

        // All four toilets count in allCount, but videoCount is 3 because the fourth toilet was
        // made without video.
        assertEquals(4, reply.getJSONObject("data").getIntValue("allCount"));
        assertEquals(3, reply.getJSONObject("data").getIntValue("videoCount"));
        Map<Long, Integer> expected = new HashMap<>();
        expected.put(busy[0], 3);
        expected.put(busy[1], 2);
        expected.put(busy[2], 1);
        expected.put(oneSide, 1);  // no women's entry: green
        // Comparing whole maps also proves that no toilet from another scope is in the reply.
        assertEquals(expected, colours(reply));
    }

    @Test
    void videoListHasOnlyToiletsWithVideo() {
        Scope s = newScope();
        long withVideo = toilet(s, "视A" + uid(), 1, 2, 2, 1);
        toilet(s, "视B" + uid(), 1, 2, 2, 2);

        JSONObject reply = put("/v1/picture/vedio-list", mapBody(s, null, null), null);

        // Only the toilet made with last argument 1 is listed, yet the counts below still cover
        // both toilets of the scope: allCount 2, videoCount 1.
        assertEquals(Collections.singleton(withVideo), colours(reply).keySet());
        assertEquals(2, reply.getJSONObject("data").getIntValue("allCount"));
        assertEquals(1, reply.getJSONObject("data").getIntValue("videoCount"));
    }

    @Test
    void testWritesTwoDummyFieldsIntoTheLiveHash() {
        // PUT with no body, read as a raw string; the endpoint sends no body back, so the string
        // is null.
        String reply = rest.exchange("/v1/picture/test", HttpMethod.PUT, null, String.class).getBody();

        assertNull(reply);
        // The literal value {2:1} is expected under two fixed field names of the live near-status
        // hash.
        assertEquals("{2:1}", redisTemplate.opsForHash().get(NEAR_STATUS, "shaoxing_toilet_id_1_1"));
        assertEquals("{2:1}", redisTemplate.opsForHash().get(NEAR_STATUS, "shaoxing_toilet_id_1_2"));
        // Removes both fields so they do not stay in the shared hash that other tests read.
        redisTemplate.opsForHash().delete(NEAR_STATUS, "shaoxing_toilet_id_1_1", "shaoxing_toilet_id_1_2");
    }

    @Test
    void infoShowsServiceDevicesAndOnlineVideo() {
        Scope s = newScope();
        String name = "详A" + uid();
        long toiletId = toilet(s, name, 1, 2, 2, 1);
        // Type 1 is linked through facility_service_id and type 2 through intelligent_device_id
        // below; the third row is linked nowhere, so its exist flag must be 0.
        long fitted = insert("toilet_device_service_info", "device_name", "洗手液" + uid(), "device_type", 1, "create_time", new Date());
        long smart = insert("toilet_device_service_info", "device_name", "烘手器" + uid(), "device_type", 2, "create_time", new Date());
        String absent = "除臭" + uid();
        insert("toilet_device_service_info", "device_name", absent, "device_type", 1, "create_time", new Date());
        jdbc.update("UPDATE toilet_detail SET facility_service_id = ?, intelligent_device_id = ? WHERE toilet_id = ?",
                String.valueOf(fitted), String.valueOf(smart), toiletId);
        // Channel 0 of this device id is configured, and the reply is expected to report it online
        // (videoStatus 1).
        insert("toilet_video_config", "toilet_id", toiletId, "device_id", "LC0000000001", "channel", 0);

        JSONObject data = get("/v1/picture/info?toiletId=" + toiletId, null).getJSONObject("data");

        assertEquals(name, data.getString("toiletName"));
        // Level 1 given to toilet() comes back as 一类.
        assertEquals("一类", data.getString("toiletLevelStr"));
        assertEquals(1, data.getIntValue("videoStatus"));
        // Device name to exist flag; the reply lists unlinked devices too, which is why absent is
        // found with 0.
        Map<String, Integer> exist = new HashMap<>();
        JSONArray devices = data.getJSONArray("serviceDeviceExistVOList");
        for (int i = 0; i < devices.size(); i++) {
            exist.put(devices.getJSONObject(i).getString("deviceName"), devices.getJSONObject(i).getInteger("exist"));
        }
        // The names are read back by id, so these checks follow whatever name is stored for the
        // two linked rows.
        assertEquals(1, exist.get(jdbc.queryForObject("SELECT device_name FROM toilet_device_service_info WHERE id = ?", String.class, fitted)));
        assertEquals(1, exist.get(jdbc.queryForObject("SELECT device_name FROM toilet_device_service_info WHERE id = ?", String.class, smart)));
        assertEquals(0, exist.get(absent));
    }

    @Test
    void timeInfoShowsLatestAirTodaysPassengersAndSeatUse() {
        Scope s = newScope();
        long toiletId = toilet(s, "时A" + uid(), 1, 2, 2, 1);
        // The men's side has a poor reading at hour 0 and a good one at hour 1. The reply must
        // show the hour 1 values (21.5, not the 15.75 average), so the newest row wins.
        insert("toilet_air_index_average", "toilet_id", toiletId, "toilet_near_type", 1, "temperature_average", 10.0, "humidity_average", 90.0,
                "pm_average", 80.0, "ammonia_average", 5.0, "hudrogen_sulfide_average", 1.0, "create_time", today(0));
        insert("toilet_air_index_average", "toilet_id", toiletId, "toilet_near_type", 1, "temperature_average", 21.5, "humidity_average", 60.0,
                "pm_average", 35.0, "ammonia_average", 0.2, "hudrogen_sulfide_average", 0.005, "create_time", today(1));
        insert("toilet_air_index_average", "toilet_id", toiletId, "toilet_near_type", 2, "temperature_average", 22.0, "humidity_average", 55.0,
                "pm_average", 30.0, "ammonia_average", 0.5, "hudrogen_sulfide_average", 0.005, "create_time", today(1));
        // Today's flow is 5 on the men's side and 7 on the women's, 12 in all; yesterday's 100
        // must be left out of passengerNum.
        flow(toiletId, 1, today(0), 5);
        flow(toiletId, 2, today(0), 7);
        flow(toiletId, 1, daysAgo(1, 12), 100);
        // Men's side 2 of 2 seats = 1.0, over 0.8, so 忙; women's side 1 of 2 = 0.5, not over 0.6,
        // so 空闲.
        nearStatus(toiletId, 1, "{\"1\":\"1\",\"2\":\"1\"}");
        nearStatus(toiletId, 2, "{\"1\":\"1\",\"2\":\"0\"}");

        JSONObject data = get("/v1/picture/time-info?toiletId=" + toiletId, null).getJSONObject("data");

        assertEquals(21.5, data.getDoubleValue("maleTemperature"));
        assertEquals(0.2, data.getDoubleValue("maleAmmonia"));
        assertEquals("优", data.getString("maleAirQuality"));
        assertEquals(22.0, data.getDoubleValue("femaleTemperature"));
        assertEquals("良", data.getString("femaleAirQuality"));
        assertEquals(12, data.getIntValue("passengerNum"));
        assertEquals("忙", data.getString("maleNearStatus"));
        assertEquals("空闲", data.getString("femaleNearStatus"));
        // video is 1 because the toilet was made with last argument 1.
        assertEquals(1, data.getIntValue("video"));
    }

    @Test
    void lineChartPutsHourHIntoSlotHPlusOne() {
        Scope s = newScope();
        long toiletId = toilet(s, "线A" + uid(), 1, 2, 2, 1);
        // Hour 0 goes to slot 1 (index 0). Hour 9 goes to slot 10, summed over both sides (4 + 6 =
        // 10). Hour 23 goes to slot 24. Yesterday's hour 23 must not reach slot 24.
        flow(toiletId, 1, today(0), 3);
        flow(toiletId, 1, today(9), 4);
        flow(toiletId, 2, today(9), 6);
        flow(toiletId, 2, today(23), 2);
        flow(toiletId, 1, daysAgo(1, 23), 50);

        JSONArray chart = get("/v1/picture/line-chart?toiletId=" + toiletId, null).getJSONArray("data");

        assertEquals(24, chart.size());
        for (int i = 0; i < 24; i++) {
            // Expected per index: 3 at 0, 10 at 9, 2 at 23 and 0 elsewhere; each hourTime label is
            // the index plus one, "1" to "24".
            int expected = i == 0 ? 3 : i == 9 ? 10 : i == 23 ? 2 : 0;
            assertEquals(String.valueOf(i + 1), chart.getJSONObject(i).getString("hourTime"));
            assertEquals(expected, chart.getJSONObject(i).getIntValue("hourPassengerNum"), "slot " + (i + 1));
        }
    }

    @Test
    void warnListShowsOneEntryPerOpenWarningOfTheUsersToilets() {
        Scope s = newScope();
        String name = "警A" + uid();
        long warned = toilet(s, name, 1, 2, 2, 1);
        // A second toilet of the scope without warnings must give no entry.
        toilet(s, "警B" + uid(), 2, 2, 2, 1);
        Date first = daysAgo(1, 8);
        // Each open warning (status 0) gives one entry; the status 1 row below must not.
        insert("toilet_warning_info", "toilet_id", warned, "warning_type", 1, "warning_message", "氨气超标", "warning_status", 0, "create_time", first);
        insert("toilet_warning_info", "toilet_id", warned, "warning_type", 2, "warning_message", "客流过大", "warning_status", 0, "create_time", today(0));
        insert("toilet_warning_info", "toilet_id", warned, "warning_type", 3, "warning_message", "已处理", "warning_status", 1, "create_time", today(0));
        Scope other = newScope();
        // The foreign toilet's name contains the searched name, so only the token's scope keeps
        // its open warning out of the list.
        long foreign = toilet(other, name + "外", 1, 2, 2, 1);
        insert("toilet_warning_info", "toilet_id", foreign, "warning_type", 1, "warning_message", "他区", "warning_status", 0, "create_time", today(0));

        JSONArray list = get("/v1/picture/warn-list?toiletName=" + name, s.token).getJSONArray("data");

        assertEquals(2, list.size());
        Map<String, String> reasonToTime = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            assertEquals(name, list.getJSONObject(i).getString("toiletName"));
            assertEquals("一类", list.getJSONObject(i).getString("toiletLevelStr"));
            reasonToTime.put(list.getJSONObject(i).getString("warnReason"), list.getJSONObject(i).getString("warnTime"));
        }
        // warnTime is compared as text in this pattern, to the second, against each warning's
        // create time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(sdf.format(first), reasonToTime.get("氨气超标"));
        assertEquals(sdf.format(today(0)), reasonToTime.get("客流过大"));
    }

    @Test
    void transformListJoinsTheNewestMonthPlanToThisYearsSchedule() {
        String u = uid();
        // Two-digit current month, e.g. "03", which parsed to 3 picks index 2, "march", the
        // schedule column for this month.
        String month = new SimpleDateFormat("MM").format(new Date());
        String column = new String[]{"january", "february", "march", "april", "may", "june", "july", "august",
                "september", "october", "november", "december"}[Integer.parseInt(month) - 1];
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // Unless this plan has the newest upload_time, the endpoint reads another plan and none of
        // these toilets appear.
        long monthId = insert("toilet_transform_month_info", "schedule_name", "改造" + u, "month", month, "upload_time", newestUploadTime(), "create_time", new Date());
        // Three toilets in the plan with engineering progress 60, 30 and 10; only A and B get a
        // schedule row below.
        insert("toilet_transform_month_detail_info", "transform_month_id", monthId, "toilet_name", "改A" + u, "x_coordinates", "30.1", "y_coordinates", "120.1", "engineering_image", 60.0);
        insert("toilet_transform_month_detail_info", "transform_month_id", monthId, "toilet_name", "改B" + u, "engineering_image", 30.0);
        insert("toilet_transform_month_detail_info", "transform_month_id", monthId, "toilet_name", "改C" + u, "engineering_image", 10.0);
        // A and B both plan 50% this month, so A's 60.0 gives 完成 and B's 30.0 gives 未完成; C has no
        // schedule row, stays listed and gets an empty isFinished.
        insert("toilet_transform_schedule_info", "toilet_name", "改A" + u, "area_name", "越城区", column, "50%", "year", year);
        insert("toilet_transform_schedule_info", "toilet_name", "改B" + u, "area_name", "越城区", column, "50%", "year", year);

        // The filter is the unique suffix, which all three names contain.
        JSONArray list = get("/v1/transform-picture/list?toiletName=" + u, null).getJSONArray("data");

        Map<String, JSONObject> byName = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            byName.put(list.getJSONObject(i).getString("toiletName"), list.getJSONObject(i));
        }
        assertEquals(3, byName.size());
        JSONObject done = byName.get("改A" + u);
        assertEquals("30.1", done.getString("xCoordinates"));
        assertEquals(month, done.getString("month"));
        assertEquals("50%", done.getString("monthSchedulePlan"));
        // Progress comes back as text with a percent sign: 60.0 becomes "60.0%".
        assertEquals("60.0%", done.getString("monthEngineeringImage"));
        assertEquals("完成", done.getString("isFinished"));
        assertEquals("未完成", byName.get("改B" + u).getString("isFinished"));
        assertEquals("", byName.get("改C" + u).getString("isFinished"));
    }

    // ---- rules and branches ----

    @Test
    void mapFiltersByLevelNameAndStreet() {
        Scope s = newScope();
        String u = uid();
        long first = toilet(s, "滤甲" + u, 1, 2, 2, 1);
        long second = toilet(s, "滤乙" + u, 2, 2, 2, 2);

        // Level 2 keeps only the second toilet, made with last argument 2, so the counts follow
        // the filter: allCount 1, videoCount 0.
        JSONObject byLevel = put("/v1/picture/list", mapBody(s, 2, null), null);
        assertEquals(Collections.singleton(second), colours(byLevel).keySet());
        assertEquals(1, byLevel.getJSONObject("data").getIntValue("allCount"));
        assertEquals(0, byLevel.getJSONObject("data").getIntValue("videoCount"));

        // Street-level body with a name fragment that only the first toilet's name contains.
        Map<String, Object> byStreetAndName = body(null, 4, s.street);
        byStreetAndName.put("toiletName", "甲" + u);
        assertEquals(Collections.singleton(first), colours(put("/v1/picture/list", byStreetAndName, null)).keySet());

        // The province value paired with level 4 matches no toilet, and the reply is an empty list
        // with allCount 0 rather than an error.
        Map<String, Object> otherStreet = body(null, 4, s.province);
        JSONObject none = put("/v1/picture/list", otherStreet, null);
        assertEquals(0, none.getJSONObject("data").getJSONArray("toiletInfo").size());
        assertEquals(0, none.getJSONObject("data").getIntValue("allCount"));
    }

    @Test
    void infoVideoStatusIsZeroWhenTheDeviceIsOfflineOrMissing() {
        Scope s = newScope();
        long offline = toilet(s, "离线" + uid(), 1, 2, 2, 1);
        // This device id is expected to report offline, giving videoStatus 0, just as a toilet
        // with no video config does.
        insert("toilet_video_config", "toilet_id", offline, "device_id", "LC0000000002", "channel", 0);
        long unconfigured = toilet(s, "无配" + uid(), 1, 2, 2, 2);
        // kept out of the live toilets, which all have a detail row
        long noDetail = insert("toilet", "toilet_name", "无详" + uid(), "area", s.area, "delete_status", 1);

        assertEquals(0, get("/v1/picture/info?toiletId=" + offline, null).getJSONObject("data").getIntValue("videoStatus"));
        assertEquals(0, get("/v1/picture/info?toiletId=" + unconfigured, null).getJSONObject("data").getIntValue("videoStatus"));
        // A toilet with no detail row still answers code 200, but with null data.
        JSONObject empty = get("/v1/picture/info?toiletId=" + noDetail, null);
        assertEquals("200", empty.getString("code"));
        assertNull(empty.get("data"));
    }

    @Test
    void timeInfoRatesAirAndSeatsAtTheThresholdsAndFallsBackWithoutData() {
        Scope s = newScope();
        // Five seats on each side, the divisor of the seat ratios in the comments below.
        long toiletId = toilet(s, "阈时" + uid(), 1, 5, 5, 2);
        // ammonia 2.0 is 1.52 mg, over the 1.0 limit: 一般
        insert("toilet_air_index_average", "toilet_id", toiletId, "toilet_near_type", 1, "temperature_average", 20.0, "humidity_average", 50.0,
                "pm_average", 10.0, "ammonia_average", 2.0, "hudrogen_sulfide_average", 0.001, "create_time", today(0));
        // 4 of 5 = 0.8 is not over 0.8: 一般; the sixth entry lies beyond the five seats
        nearStatus(toiletId, 1, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"1\",\"4\":\"1\",\"5\":\"0\",\"6\":\"1\"}");
        // 3 of 5 = 0.6 is not over 0.6: 空闲
        nearStatus(toiletId, 2, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"1\",\"4\":\"0\",\"5\":\"0\"}");

        JSONObject data = get("/v1/picture/time-info?toiletId=" + toiletId, null).getJSONObject("data");
        assertEquals("一般", data.getString("maleAirQuality"));
        assertEquals("一般", data.getString("maleNearStatus"));
        assertEquals("空闲", data.getString("femaleNearStatus"));
        // With no flow rows, passengerNum is absent rather than 0.
        assertNull(data.get("passengerNum"));

        // No air or flow rows here: the reply falls back to 0.0 temperature and 优 air, and both
        // sides read 空闲 though the men's two seats are marked.
        long bare = toilet(s, "无数" + uid(), 1, 2, 2, 2);
        nearStatus(bare, 1, "{\"1\":\"1\",\"2\":\"1\"}");
        JSONObject fallback = get("/v1/picture/time-info?toiletId=" + bare, null).getJSONObject("data");
        assertEquals(0.0, fallback.getDoubleValue("maleTemperature"));
        assertEquals("优", fallback.getString("femaleAirQuality"));
        assertEquals("空闲", fallback.getString("maleNearStatus"));
        assertEquals("空闲", fallback.getString("femaleNearStatus"));

        // An unknown id answers code 500, unlike info, which answers 200 with null data for a
        // toilet without detail.
        assertEquals("500", get("/v1/picture/time-info?toiletId=-1", null).getString("code"));
        // a toilet whose detail row is not saved yet; kept out of the live toilets
        long noDetail = insert("toilet", "toilet_name", "无详" + uid(), "area", s.area, "delete_status", 1);
        assertEquals("500", get("/v1/picture/time-info?toiletId=" + noDetail, null).getString("code"));
    }

    @Test
    void warnListNeedsAValidTokenAndIsEmptyWithoutOpenWarnings() {
        Scope s = newScope();
        long quiet = toilet(s, "静" + uid(), 1, 2, 2, 1);
        insert("toilet_warning_info", "toilet_id", quiet, "warning_type", 1, "warning_message", "已处理", "warning_status", 1, "create_time", today(0));

        // No token and an unknown token both answer 201; a valid token with only handled warnings
        // answers 200 with null data, not an empty array.
        assertEquals("201", get("/v1/picture/warn-list", null).getString("code"));
        assertEquals("201", get("/v1/picture/warn-list", "no-such-token").getString("code"));
        JSONObject empty = get("/v1/picture/warn-list", s.token);
        assertEquals("200", empty.getString("code"));
        assertNull(empty.get("data"));
    }

    @Test
    void transformListIsBlankWhereTheScheduleHasNoPlanForTheMonth() {
        String u = uid();
        String month = new SimpleDateFormat("MM").format(new Date());
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // Again the newest plan, so this test's row is the one read; the schedule row below leaves
        // every month column unset.
        long monthId = insert("toilet_transform_month_info", "schedule_name", "改造" + u, "month", month, "upload_time", newestUploadTime(), "create_time", new Date());
        insert("toilet_transform_month_detail_info", "transform_month_id", monthId, "toilet_name", "空计划" + u, "engineering_image", 40.0);
        // The year import fills March to November only, so other months have no plan text.
        insert("toilet_transform_schedule_info", "toilet_name", "空计划" + u, "area_name", "越城区", "year", year);

        JSONArray list = get("/v1/transform-picture/list?toiletName=" + u, null).getJSONArray("data");

        assertEquals(1, list.size());
        // Progress is still shown, but with no plan text for the month isFinished is empty.
        assertEquals("40.0%", list.getJSONObject(0).getString("monthEngineeringImage"));
        assertEquals("", list.getJSONObject(0).getString("isFinished"));
        // A name matching nothing gives null data rather than an empty array.
        assertTrue(get("/v1/transform-picture/list?toiletName=无此名" + u, null).get("data") == null);
    }

    /** The renovation map reads the newest month plan: one second after every plan already stored, and not before now. */
    private Date newestUploadTime() {
        // MAX over an empty table gives null, handled below.
        Date newest = jdbc.queryForObject("SELECT MAX(upload_time) FROM toilet_transform_month_info", Date.class);
        // Example: newest stored 10:00:00 and now 09:59:59 gives 10:00:01; with no stored plan, or
        // only older ones, the result is now.
        return new Date(Math.max(System.currentTimeMillis(), newest == null ? 0 : newest.getTime() + 1000));
    }

    @Test
    void pictureListShowsAToiletWithSeatStatusButNoDetailRowAsGreen() {
        Scope s = newScope();
        long noDetail = toilet(s, "图N" + uid(), 1, 2, 2, 1);
        // With its detail row removed, the toilet stays live with both sides marked 2 of 2.
        jdbc.update("DELETE FROM toilet_detail WHERE toilet_id = ?", noDetail);
        nearStatus(noDetail, 1, "{\"1\":\"1\",\"2\":\"1\"}");
        nearStatus(noDetail, 2, "{\"1\":\"1\",\"2\":\"1\"}");

        JSONObject reply = put("/v1/picture/list", mapBody(s, null, null), null);
        // the syncs of other tests expect every live toilet to have its detail row
        jdbc.update("DELETE FROM toilet WHERE id = ?", noDetail);

        // Despite full seats on both sides, the toilet is coloured 1 and is the only toilet of the
        // scope in the reply.
        assertEquals(Collections.singletonMap(noDetail, 1), colours(reply));
    }
}
