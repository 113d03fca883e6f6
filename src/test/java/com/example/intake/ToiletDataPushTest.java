/*
 * Covers the toilet data pushes. pushToiletInfo creates or updates a toilet with its detail row,
 * and the status, passenger flow, air and power pushes fold repeated readings into one row per
 * toilet and period. Each reading test seeds a toilet with insertToilet, pushes several readings
 * by toilet code and reads the tables through db() to see which readings were merged. Refusals
 * follow one pattern: a missing required field gives 201 and an unknown toilet code gives 202, and
 * the row count is unchanged afterwards.
 */
package com.example.intake;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The toilet data pushes. */
class ToiletDataPushTest extends IntakeTestBase {

    /**
     * The table name is built into the SQL text, while the toilet id is bound as a parameter.
     */
    private int count(String table, long toiletId) {
        return db().queryForObject("SELECT COUNT(*) FROM " + table + " WHERE toilet_id = ?", Integer.class, toiletId);
    }

    /**
     * Reads a numeric column as a double whatever Number type the driver returns, such as
     * BigDecimal for DECIMAL.
     */
    private double number(Map<String, Object> row, String column) {
        return ((Number) row.get(column)).doubleValue();
    }

    @Test
    void pushToiletInfoCreatesTheToiletWithItsDetail() {
        String name = unique("push toilet ");
        JSONObject reply = push("pushToiletInfo", toiletInfo(name));
        assertEquals(200, reply.getIntValue("code"));
        // The server generates the toilet code and returns it in data; it must begin with the
        // fixed prefix followed by the pushed areaCode.
        String code = reply.getJSONObject("data").getString("toiletCode");
        assertEquals(name, reply.getJSONObject("data").getString("toiletName"));
        assertTrue(code.startsWith("SXGC330602"), code);

        Map<String, Object> toilet = db().queryForMap("SELECT * FROM toilet WHERE toilet_name = ?", name);
        assertEquals(code, toilet.get("toilet_code"));
        // The pushed cityCode, areaCode and streetCode are stored as the region ids 2, 3 and 4.
        assertEquals(2L, ((Number) toilet.get("city")).longValue());
        assertEquals(3L, ((Number) toilet.get("area")).longValue());
        assertEquals(4L, ((Number) toilet.get("street")).longValue());
        assertEquals("120.5861", toilet.get("x_coordinates"));
        assertEquals("30.0362", toilet.get("y_coordinates"));
        assertEquals(0, ((Number) toilet.get("delete_status")).intValue());
        // Detail fields such as malePissoir and address land in toilet_detail, linked by
        // toilet_id.
        Map<String, Object> detail = db().queryForMap("SELECT * FROM toilet_detail WHERE toilet_id = ?", toilet.get("id"));
        assertEquals(3, ((Number) detail.get("male_pissoir")).intValue());
        assertEquals("1 Fushan Road", detail.get("address"));
    }

    @Test
    void pushToiletInfoUpdatesTheToiletOfTheSameNameAndStreetAndRefusesBadData() {
        String name = unique("push toilet ");
        String code = push("pushToiletInfo", toiletInfo(name)).getJSONObject("data").getString("toiletCode");
        JSONObject changed = toiletInfo(name);
        changed.put("manager", "keeper two");
        changed.put("femaleToiletSeat", 8);
        // Same name and street, so the push updates the existing toilet instead of inserting one,
        // and returns the code from the first push.
        JSONObject reply = push("pushToiletInfo", changed);
        assertEquals(200, reply.getIntValue("code"));
        assertEquals(code, reply.getJSONObject("data").getString("toiletCode"));
        List<Map<String, Object>> toilets = db().queryForList("SELECT * FROM toilet WHERE toilet_name = ?", name);
        // Only one row has the name, which shows that no second toilet was created, and both
        // manager and the detail's female seat count took the new values.
        assertEquals(1, toilets.size());
        assertEquals("keeper two", toilets.get(0).get("manager"));
        assertEquals(8, db().queryForObject("SELECT female_toilet_seat FROM toilet_detail WHERE toilet_id = ?", Integer.class, toilets.get(0).get("id")));

        // a missing required field or an unknown region code is refused with Spring's error reply, and nothing is stored
        String other = unique("push toilet ");
        JSONObject missing = toiletInfo(other);
        missing.remove("yCoordinates");
        assertEquals(500, push("pushToiletInfo", missing).getIntValue("status"));
        JSONObject unknown = toiletInfo(other);
        // This body is complete, but its streetCode matches no region, so it is refused like the
        // body with a missing field.
        unknown.put("streetCode", "999999999");
        assertEquals(500, push("pushToiletInfo", unknown).getIntValue("status"));
        // Both refused pushes used the name other, so a count of 0 under that name shows neither
        // was stored.
        assertEquals(0, db().queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name = ?", Integer.class, other));
    }

    @Test
    void pushToiletStatusKeepsOneRowPerToiletSideAndDay() {
        String code = unique("A6S");
        long toiletId = insertToilet(code, code, 1);
        // The current time is used as createTime, so every reading in this test falls on the same
        // day.
        String now = time(new Date());
        assertEquals(200, push("pushToiletStatus", body(code, "toiletNearType", 1, "nearUseCount", "3", "nearUseTime", "40",
                "nearDetail", "[1,0,1,1]", "createTime", now)).getIntValue("code"));
        // A second side 1 reading on the same day replaces the first: counts 3 and 40 become 5 and
        // 65, and nearDetail updates.
        assertEquals(200, push("pushToiletStatus", body(code, "toiletNearType", 1, "nearUseCount", "5", "nearUseTime", "65",
                "nearDetail", "[1,1,1,1]", "createTime", now)).getIntValue("code"));
        // Side 2 gets a row of its own, which makes two rows in all.
        assertEquals(200, push("pushToiletStatus", body(code, "toiletNearType", 2, "nearUseCount", "1", "nearUseTime", "9",
                "nearDetail", "[0,1]", "createTime", now)).getIntValue("code"));

        List<Map<String, Object>> rows = db().queryForList("SELECT * FROM toilet_near_info WHERE toilet_id = ? ORDER BY toilet_near_type", toiletId);
        assertEquals(2, rows.size());
        assertEquals("5", rows.get(0).get("near_use_count"));
        assertEquals("65", rows.get(0).get("near_use_time"));
        assertEquals("[1,1,1,1]", rows.get(0).get("near_detail"));
        assertEquals("1", rows.get(1).get("near_use_count"));

        // Without nearDetail the push is refused with 201.
        assertEquals(201, push("pushToiletStatus", body(code, "toiletNearType", 1, "nearUseCount", "5", "nearUseTime", "65",
                "createTime", now)).getIntValue("code"));
        assertEquals(202, push("pushToiletStatus", body(unique("none"), "toiletNearType", 1, "nearUseCount", "5", "nearUseTime", "65",
                "nearDetail", "[1]", "createTime", now)).getIntValue("code"));
        // Still 2 rows, so neither refused push was stored.
        assertEquals(2, count("toilet_near_info", toiletId));
    }

    @Test
    void pushToiletPedeVolumeKeepsOneRowPerToiletSideAndHour() {
        String code = unique("A6P");
        long toiletId = insertToilet(code, code, 1);
        assertEquals(200, push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 7, "passengerNumToday", 30,
                "createTime", "2026-02-01 10:15:00")).getIntValue("code"));
        // 10:59:59 is still within the 10 o'clock hour, so this reading overwrites the counts of
        // the 10:15 row, 7 and 30 becoming 12 and 35.
        assertEquals(200, push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 12, "passengerNumToday", 35,
                "createTime", "2026-02-01 10:59:59")).getIntValue("code"));
        // 11:00:00 starts a new hour and therefore a new row.
        assertEquals(200, push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 4, "passengerNumToday", 39,
                "createTime", "2026-02-01 11:00:00")).getIntValue("code"));

        List<Map<String, Object>> rows = db().queryForList("SELECT * FROM toilet_passenger_flow WHERE toilet_id = ? ORDER BY create_time", toiletId);
        assertEquals(2, rows.size());
        assertEquals(12, ((Number) rows.get(0).get("passenger_num_hour")).intValue());
        assertEquals(35, ((Number) rows.get(0).get("passenger_num_today")).intValue());
        // The merged row keeps the create_time of the first reading of the hour.
        assertEquals("2026-02-01 10:15:00", time(rows.get(0).get("create_time")));
        assertEquals(4, ((Number) rows.get(1).get("passenger_num_hour")).intValue());

        // Without passengerNumToday the push is refused with 201.
        assertEquals(201, push("pushToiletPedeVolume", body(code, "toiletNearType", 1, "passengerNumHour", 4,
                "createTime", "2026-02-01 12:00:00")).getIntValue("code"));
        assertEquals(202, push("pushToiletPedeVolume", body(unique("none"), "toiletNearType", 1, "passengerNumHour", 4, "passengerNumToday", 39,
                "createTime", "2026-02-01 12:00:00")).getIntValue("code"));
        assertEquals(2, count("toilet_passenger_flow", toiletId));
    }

    @Test
    void pushToiletAirAveragesWithinTheHourAndRecordsReadingsOverTheLimits() {
        // level 1 limits: ammonia 0.3, hudrogenSulfide 0.01, temperature at least 14.0, humidity at most 80.0
        String code = unique("A6A");
        long toiletId = insertToilet(code, code, 1);
        // First reading of the hour for side 1; all its values are within the level 1 limits.
        push("pushToiletAir", body(code, "toiletNearType", 1, "temperature", 20.0, "humidity", 60.0, "pm", 3.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 10:05:00"));
        // The 10:35 reading sets the hour's averages: temperature (20+24)/2=22, humidity
        // (60+70)/2=65, pm (3+5)/2=4 and ammonia (0.1+0.5)/2=0.3.
        assertEquals(200, push("pushToiletAir", body(code, "toiletNearType", 1, "temperature", 24.0, "humidity", 70.0, "pm", 5.0,
                "ammonia", 0.5, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 10:35:00")).getIntValue("code"));
        List<Map<String, Object>> averages = db().queryForList("SELECT * FROM toilet_air_index_average WHERE toilet_id = ?", toiletId);
        assertEquals(1, averages.size());
        assertEquals(22.0, number(averages.get(0), "temperature_average"), 1e-9);
        assertEquals(65.0, number(averages.get(0), "humidity_average"), 1e-9);
        assertEquals(4.0, number(averages.get(0), "pm_average"), 1e-9);
        assertEquals(0.3, number(averages.get(0), "ammonia_average"), 1e-9);
        // pm is optional: a later report of the hour without it keeps the stored pm average
        assertEquals(200, push("pushToiletAir", body(code, "toiletNearType", 1, "temperature", 22.0, "humidity", 65.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 10:50:00")).getIntValue("code"));
        assertEquals(4.0, number(db().queryForMap("SELECT * FROM toilet_air_index_average WHERE toilet_id = ?", toiletId), "pm_average"), 1e-9);

        // Only the 10:35 reading passed a limit, with ammonia 0.5 over 0.3. Its whole reading is
        // recorded, temperature 24 included, at the reading's own time.
        List<Map<String, Object>> exceeded = db().queryForList("SELECT * FROM toilet_air_exceed_index WHERE toilet_id = ?", toiletId);
        assertEquals(1, exceeded.size());
        assertEquals(0.5, number(exceeded.get(0), "ammonia"));
        assertEquals(24.0, number(exceeded.get(0), "temperature"));
        assertEquals("2026-02-01 10:35:00", time(exceeded.get(0).get("create_time")));

        // on the limit: ammonia and hydrogen sulphide count, humidity does not; too cold counts
        push("pushToiletAir", body(code, "toiletNearType", 2, "temperature", 20.0, "humidity", 80.0, "pm", 1.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 11:05:00"));
        // Humidity of exactly 80 is allowed, so no exceed row is added.
        assertEquals(1, count("toilet_air_exceed_index", toiletId));
        push("pushToiletAir", body(code, "toiletNearType", 2, "temperature", 20.0, "humidity", 50.0, "pm", 1.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.01, "createTime", "2026-02-01 11:10:00"));
        push("pushToiletAir", body(code, "toiletNearType", 2, "temperature", 13.0, "humidity", 50.0, "pm", 1.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 11:15:00"));
        // hudrogenSulfide at exactly 0.01 and a temperature of 13, below 14, each add a row,
        // bringing the count to 3.
        assertEquals(3, count("toilet_air_exceed_index", toiletId));
        // All side 2 readings fall between 11:05 and 11:15 and share one average row, so there is
        // one average row per side and hour.
        assertEquals(2, count("toilet_air_index_average", toiletId));

        // level 3 has no temperature or humidity limit
        String cold = unique("A6A");
        long coldId = insertToilet(cold, cold, 3);
        push("pushToiletAir", body(cold, "toiletNearType", 1, "temperature", 2.0, "humidity", 99.0, "pm", 1.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 11:15:00"));
        // Temperature 2 and humidity 99 still produce an average row, but no exceed row for a
        // level 3 toilet.
        assertEquals(1, count("toilet_air_index_average", coldId));
        assertEquals(0, count("toilet_air_exceed_index", coldId));

        // Without ammonia the push is refused with 201.
        assertEquals(201, push("pushToiletAir", body(code, "toiletNearType", 1, "temperature", 20.0, "humidity", 60.0,
                "hudrogenSulfide", 0.005, "createTime", "2026-02-01 12:05:00")).getIntValue("code"));
        assertEquals(202, push("pushToiletAir", body(unique("none"), "toiletNearType", 1, "temperature", 20.0, "humidity", 60.0,
                "ammonia", 0.1, "hudrogenSulfide", 0.005, "createTime", "2026-02-01 12:05:00")).getIntValue("code"));
        // The refused pushes added no average rows.
        assertEquals(2, count("toilet_air_index_average", toiletId));
    }

    @Test
    void pushToiletPowerKeepsOneWaterAndOneElectricityRowPerDay() {
        String code = unique("A6W");
        long toiletId = insertToilet(code, code, 1);
        // Readings of the same day merge into one row per kind, so 08:00 and 20:00 leave the later
        // values 2.5 and 4.5.
        assertEquals(200, push("pushToiletPower", body(code, "water", 1.5, "electricity", 3.0, "createTime", "2026-02-01 08:00:00")).getIntValue("code"));
        assertEquals(200, push("pushToiletPower", body(code, "water", 2.5, "electricity", 4.5, "createTime", "2026-02-01 20:00:00")).getIntValue("code"));
        // Midnight starts the next day, so this reading gets a second row of each kind.
        assertEquals(200, push("pushToiletPower", body(code, "water", 0.5, "electricity", 1.0, "createTime", "2026-02-02 00:00:00")).getIntValue("code"));

        List<Map<String, Object>> water = db().queryForList("SELECT * FROM toilet_water_consumption WHERE toilet_id = ? ORDER BY create_time", toiletId);
        List<Map<String, Object>> power = db().queryForList("SELECT * FROM toilet_electricity_consumption WHERE toilet_id = ? ORDER BY create_time", toiletId);
        assertEquals(2, water.size());
        assertEquals(2, power.size());
        assertEquals(2.5, number(water.get(0), "use_water"));
        assertEquals("2026-02-01 08:00:00", time(water.get(0).get("create_time")));
        // The merged row keeps the first reading's create_time and takes the later reading's time
        // as update_time.
        assertEquals("2026-02-01 20:00:00", time(water.get(0).get("update_time")));
        assertEquals(4.5, number(power.get(0), "use_electricity"));
        assertEquals(0.5, number(water.get(1), "use_water"));
        assertEquals(1.0, number(power.get(1), "use_electricity"));

        // Without electricity the push is refused with 201.
        assertEquals(201, push("pushToiletPower", body(code, "water", 2.5, "createTime", "2026-02-03 08:00:00")).getIntValue("code"));
        assertEquals(202, push("pushToiletPower", body(unique("none"), "water", 2.5, "electricity", 4.5, "createTime", "2026-02-03 08:00:00")).getIntValue("code"));
        // The water count is still 2, so neither refused push added a row.
        assertEquals(2, count("toilet_water_consumption", toiletId));
    }
}
