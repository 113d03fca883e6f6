/*
 * Checks the copies from the main database (db) into the second one (db2) by pushing data through
 * the intake endpoints, calling a task method directly and reading both databases with SQL. source
 * and copied read a table in each database ordered by id, so a test can compare rows at the same
 * index and check that each copy keeps its source id. The daily copies cover yesterday, so those
 * tests push one row dated yesterday and one dated now, then clear yesterday's window in db2
 * before running. The near-info, air-average, exceed and toilet copies run twice, showing that a
 * second run updates or adds rows rather than failing or duplicating.
 */
package com.example.intake;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.task.BigDataUploadTask;
import com.example.task.TToiletTask;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The copies into db2, called on their beans as the scheduler calls them, and the two debug reads
 * of db2 (/v1/t-toilet/test and /v1/bigdata/test-nearinfo).
 */
class BigDataSyncTest extends IntakeTestBase {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Autowired
    private BigDataUploadTask bigDataUploadTask;

    @Autowired
    private TToiletTask tToiletTask;

    /**
     * Humidity, pm and hydrogen sulfide are fixed, so tests vary only side, temperature, ammonia
     * and time.
     */
    private JSONObject air(String code, int side, double temperature, double ammonia, Date at) {
        return body(code, "toiletNearType", side, "temperature", temperature, "humidity", 60.0, "pm", 2.0,
                "ammonia", ammonia, "hudrogenSulfide", 0.005, "createTime", time(at));
    }

    /**
     * The table name is concatenated, so callers pass literal names; ordering by id makes index 0
     * the first row created.
     */
    private List<Map<String, Object>> source(String table, long toiletId) {
        return db().queryForList("SELECT * FROM " + table + " WHERE toilet_id = ? ORDER BY id", toiletId);
    }

    private List<Map<String, Object>> copied(String table, long toiletId) {
        return db2().queryForList("SELECT * FROM " + table + " WHERE toilet_id = ? ORDER BY id", toiletId);
    }

    /** The insert-only daily copies fail on ids they copied before: clear the window they are about to copy. */
    private void clearCopies(String table, Date from, Date to) {
        // Inclusive bounds, from 00:00:00 to 23:59:59 as startOf and endOf build them.
        db2().update("DELETE FROM " + table + " WHERE create_time >= ? AND create_time <= ?", from, to);
    }

    private static Date yesterdayAt(int hour) {
        // Yesterday is now minus 24 hours, of which only the date is kept.
        Date yesterday = new Date(System.currentTimeMillis() - DAY);
        // E.g. hour 9 gives yesterday's date plus " 09:10:00"; %02d pads the hour to the two
        // digits Timestamp.valueOf needs.
        return java.sql.Timestamp.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday) + String.format(" %02d:10:00", hour));
    }

    private static Date startOf(Date day) {
        return java.sql.Timestamp.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day) + " 00:00:00");
    }

    private static Date endOf(Date day) {
        return java.sql.Timestamp.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day) + " 23:59:59");
    }

    private double number(Map<String, Object> row, String column) {
        // Goes through Number so that any numeric type the driver returns for the column works.
        return ((Number) row.get(column)).doubleValue();
    }

    @Test
    void nearInfoSyncUpdatesCopiedRowsAndInsertsNewOnes() {
        String code = unique("A6N");
        long toiletId = insertToilet(code, code, 1);
        String now = time(new Date());
        // First push and run copy the side-1 row with count 3.
        push("pushToiletStatus", body(code, "toiletNearType", 1, "nearUseCount", "3", "nearUseTime", "40", "nearDetail", "[1]", "createTime", now));
        bigDataUploadTask.uploadToiletNearInfoToBigData();
        // A second side-1 push with count 8, plus a new side-2 row; the next run must overwrite
        // the first copy and insert the second.
        push("pushToiletStatus", body(code, "toiletNearType", 1, "nearUseCount", "8", "nearUseTime", "95", "nearDetail", "[1,1]", "createTime", now));
        push("pushToiletStatus", body(code, "toiletNearType", 2, "nearUseCount", "2", "nearUseTime", "15", "nearDetail", "[0,1]", "createTime", now));
        bigDataUploadTask.uploadToiletNearInfoToBigData();

        List<Map<String, Object>> sources = source("toilet_near_info", toiletId);
        List<Map<String, Object>> copies = copied("toilet_near_info", toiletId);
        assertEquals(2, copies.size());
        // The copy keeps the source id and now holds 8 and 95, so the run updated the row it had
        // copied before.
        assertEquals(sources.get(0).get("id"), copies.get(0).get("id"));
        assertEquals("8", copies.get(0).get("near_use_count"));
        assertEquals("95", copies.get(0).get("near_use_time"));
        assertEquals(sources.get(1).get("id"), copies.get(1).get("id"));
        assertEquals("2", copies.get(1).get("near_use_count"));
    }

    @Test
    void airAverageSyncUpdatesTheAverageAndLeavesOtherHoursOut() {
        String code = unique("A6H");
        long toiletId = insertToilet(code, code, 1);
        Date now = new Date();
        // Side 1 gets 20 and then 26 in the same hour, averaging 23; ammonia 0.1 and 0.2 average
        // 0.15.
        push("pushToiletAir", air(code, 1, 20.0, 0.1, now));
        bigDataUploadTask.uploadToiletAirInfoToBigData();
        push("pushToiletAir", air(code, 1, 26.0, 0.2, now));
        push("pushToiletAir", air(code, 2, 18.0, 0.1, now));
        // A side-2 reading two hours back falls in another hour and must not add a third copy.
        push("pushToiletAir", air(code, 2, 18.0, 0.1, new Date(now.getTime() - 2 * 3600 * 1000)));
        bigDataUploadTask.uploadToiletAirInfoToBigData();

        List<Map<String, Object>> copies = copied("toilet_air_index_average", toiletId);
        assertEquals(2, copies.size());
        assertEquals(source("toilet_air_index_average", toiletId).get(0).get("id"), copies.get(0).get("id"));
        // A delta of 1e-9 absorbs floating-point error in the averages.
        assertEquals(23.0, number(copies.get(0), "temperature_average"), 1e-9);
        assertEquals(0.15, number(copies.get(0), "ammonia_average"), 1e-9);
        assertEquals(2, ((Number) copies.get(1).get("toilet_near_type")).intValue());
        assertEquals(18.0, number(copies.get(1), "temperature_average"), 1e-9);
    }

    @Test
    void exceedSyncCopiesTheLastHalfHourAndTheDebugReadShowsIt() {
        String code = unique("A6E");
        long toiletId = insertToilet(code, code, 1);
        Date now = new Date();
        push("pushToiletAir", air(code, 1, 20.0, 0.9, now));
        // Both readings land in the exceed table, but the one dated 40 minutes ago lies outside
        // the last half hour and is not copied.
        push("pushToiletAir", air(code, 2, 20.0, 0.8, new Date(now.getTime() - 40 * 60 * 1000)));
        List<Map<String, Object>> sources = source("toilet_air_exceed_index", toiletId);
        assertEquals(2, sources.size());

        bigDataUploadTask.uploadToiletExceedAirInfoToBigData();
        List<Map<String, Object>> copies = copied("toilet_air_exceed_index", toiletId);
        assertEquals(1, copies.size());
        assertEquals(sources.get(0).get("id"), copies.get(0).get("id"));
        assertEquals(0.9, number(copies.get(0), "ammonia"));

        // the next run reads the copied row again and still copies the new one
        push("pushToiletAir", air(code, 1, 20.0, 0.7, new Date()));
        bigDataUploadTask.uploadToiletExceedAirInfoToBigData();
        assertEquals(2, copied("toilet_air_exceed_index", toiletId).size());

        // the bigdata test read lists every copied exceed row
        JSONArray rows = call(HttpMethod.GET, "/v1/bigdata/test-nearinfo", null, null).getJSONArray("data");
        // Matched on both id and ammonia, so a row with the right id but other values would not
        // count.
        assertTrue(rows.stream().anyMatch(r -> ((JSONObject) r).getLongValue("id") == ((Number) sources.get(0).get("id")).longValue()
                && ((JSONObject) r).getDoubleValue("ammonia") == 0.9));
    }

    @Test
    void passengerFlowSyncCopiesYesterday() {
        String code = unique("A6F");
        long toiletId = insertToilet(code, code, 1);
        Date yesterday = yesterdayAt(12);
        push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 9, "passengerNumToday", 77, "createTime", time(yesterday)));
        // A row dated now is pushed too; it must stay out of the copy of yesterday.
        push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 1, "passengerNumToday", 1, "createTime", time(new Date())));
        clearCopies("toilet_passenger_flow", startOf(yesterday), endOf(yesterday));
        bigDataUploadTask.uploadToiletPassengerInfoToBigData();

        List<Map<String, Object>> copies = copied("toilet_passenger_flow", toiletId);
        assertEquals(1, copies.size());
        assertEquals(source("toilet_passenger_flow", toiletId).get(0).get("id"), copies.get(0).get("id"));
        assertEquals(77, ((Number) copies.get(0).get("passenger_num_today")).intValue());
        // Compared through time(), so the check is to the second of the pushed time.
        assertEquals(time(yesterday), time(copies.get(0).get("create_time")));
    }

    @Test
    void electricityAndWaterSyncsCopyYesterday() {
        String code = unique("A6C");
        long toiletId = insertToilet(code, code, 1);
        Date yesterday = yesterdayAt(9);
        push("pushToiletPower", body(code, "water", 1.25, "electricity", 6.5, "createTime", time(yesterday)));
        // Today's 9.0 values must stay out; yesterday's 1.25 water and 6.5 electricity are checked
        // in use_water and use_electricity.
        push("pushToiletPower", body(code, "water", 9.0, "electricity", 9.0, "createTime", time(new Date())));

        clearCopies("toilet_electricity_consumption", startOf(yesterday), endOf(yesterday));
        bigDataUploadTask.uploadToiletElectricityInfoToBigData();
        List<Map<String, Object>> power = copied("toilet_electricity_consumption", toiletId);
        assertEquals(1, power.size());
        assertEquals(source("toilet_electricity_consumption", toiletId).get(0).get("id"), power.get(0).get("id"));
        assertEquals(6.5, number(power.get(0), "use_electricity"));

        clearCopies("toilet_water_consumption", startOf(yesterday), endOf(yesterday));
        bigDataUploadTask.uploadToiletWaterInfoToBigData();
        List<Map<String, Object>> water = copied("toilet_water_consumption", toiletId);
        assertEquals(1, water.size());
        assertEquals(source("toilet_water_consumption", toiletId).get(0).get("id"), water.get(0).get("id"));
        assertEquals(1.25, number(water.get(0), "use_water"));
    }

    @Test
    void toiletSyncCopiesLiveToiletsWithRegionNamesAndTheDebugReadShowsThem() {
        String name = unique("sync toilet ");
        JSONObject info = toiletInfo(name);
        push("pushToiletInfo", info);
        // queryForObject throws if the push stored no toilet, or more than one, with this name.
        long toiletId = db().queryForObject("SELECT id FROM toilet WHERE toilet_name = ?", Long.class, name);
        // a live toilet without a detail row is copied too and does not stop the run
        String bare = unique("A6T");
        long bareId = insertToilet(bare, bare, 1);
        db().update("DELETE FROM toilet_detail WHERE toilet_id = ?", bareId);

        // One run copies both toilets, the one without a detail row as well.
        tToiletTask.uploadToiletToBigData();
        assertEquals(bare, db2().queryForObject("SELECT toilet_name FROM toilet WHERE toiletId = ?", String.class, bareId));
        Map<String, Object> copy = db2().queryForMap("SELECT * FROM toilet WHERE toiletId = ?", toiletId);
        assertEquals(name, copy.get("toilet_name"));
        // These values come from the push that toiletInfo builds; the copy carries region names
        // alongside the code.
        assertEquals("3", copy.get("region_code"));
        assertEquals("浙江省", copy.get("province_name"));
        assertEquals("绍兴市", copy.get("city_name"));
        assertEquals("越城区", copy.get("area_name"));
        assertEquals("府山街道", copy.get("street_name"));
        assertEquals("120.5861", copy.get("x_coordinates"));
        assertEquals(3, ((Number) copy.get("male_pissoir")).intValue());
        assertEquals(1, ((Number) copy.get("hyyyStatus")).intValue());
        // The first copy time is kept to check that a later run leaves it unchanged.
        Object created = copy.get("hyyyCreatetime");
        assertNotNull(created);

        // a second run updates the row and keeps its first copy time
        info.put("manager", "second keeper");
        push("pushToiletInfo", info);
        tToiletTask.uploadToiletToBigData();
        copy = db2().queryForMap("SELECT * FROM toilet WHERE toiletId = ?", toiletId);
        assertEquals("second keeper", copy.get("manager"));
        assertEquals(created, copy.get("hyyyCreatetime"));
        // Exactly one row for this toiletId after two runs, so the second run updated the row
        // instead of inserting another.
        assertEquals(1, db2().queryForObject("SELECT COUNT(*) FROM toilet WHERE toiletId = ?", Integer.class, toiletId));

        // the t-toilet test read lists every copied toilet
        JSONArray rows = call(HttpMethod.GET, "/v1/t-toilet/test", null, null).getJSONArray("data");
        // The debug read is matched by toiletId and name together.
        assertTrue(rows.stream().anyMatch(r -> ((JSONObject) r).getLongValue("toiletId") == toiletId
                && name.equals(((JSONObject) r).getString("toiletName"))));
    }
}
