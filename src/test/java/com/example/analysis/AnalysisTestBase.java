package com.example.analysis;

import com.alibaba.fastjson.JSONObject;
import com.example.WebTestBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Helpers for the map, cockpit and analysis tests: rows as the push APIs store them, the
 * near-status hash as the seat gateway writes it (plain JSON text), and a region tree with a user
 * of its own, so that every test sees only its own toilets.
 */
abstract class AnalysisTestBase extends WebTestBase {

    static final String NEAR_STATUS = "shaoxing_toilet_near_status";

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected StringRedisTemplate stringRedis;

    /** A region tree of its own and a signed-in user whose region_ids is its area. */
    static class Scope {
        long province, city, area, street;
        String provinceName, cityName, areaName, streetName;
        String token;
    }

    static String uid() {
        return Long.toString(System.nanoTime(), 36);
    }

    protected Scope newScope() {
        Scope s = new Scope();
        String u = uid();
        s.provinceName = "省" + u;
        s.province = insert("region_level_config", "name", s.provinceName, "code", "p" + u, "parent_id", 0, "region_level", 1, "status", 1);
        s.cityName = "市" + u;
        s.city = insert("region_level_config", "name", s.cityName, "code", "c" + u, "parent_id", s.province, "region_level", 2, "status", 1);
        s.areaName = "区" + u;
        s.area = insert("region_level_config", "name", s.areaName, "code", "a" + u, "parent_id", s.city, "region_level", 3, "status", 1);
        s.streetName = "街" + u;
        s.street = insert("region_level_config", "name", s.streetName, "code", "s" + u, "parent_id", s.area, "region_level", 4, "status", 1);
        Map<String, Object> user = new HashMap<>();
        user.put("account", "a5" + u);
        user.put("password", "pw" + u);
        user.put("phone", "13900000000");
        user.put("roleId", 1);
        user.put("regionIds", String.valueOf(s.area));
        JSONObject added = call(HttpMethod.POST, "/v1/user/add-user", user, login());
        assertEquals("200", added.getString("code"), added.toJSONString());
        s.token = login("a5" + u, "pw" + u).getJSONObject("data").getString("token");
        return s;
    }

    /** Inserts one row from column/value pairs and returns its generated id. */
    protected long insert(String table, Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingColumns(row.keySet().toArray(new String[0]))
                .usingGeneratedKeyColumns("id").executeAndReturnKey(row).longValue();
    }

    /** A live toilet in the scope's street, with its detail row (seat counts) as the push API stores it. */
    protected long toilet(Scope s, String name, Integer level, int maleSeats, int femaleSeats, int video) {
        long id = insert("toilet", "toilet_name", name, "toilet_code", "SXGC" + uid(), "province", s.province, "city", s.city,
                "area", s.area, "street", s.street, "toilet_level", level, "toilet_level_special", level, "x_coordinates", "30.0",
                "y_coordinates", "120.5", "video", video, "mon_child_room", 1, "third_bathroom", 2, "delete_status", 0,
                "create_time", new Date());
        insert("toilet_detail", "toilet_id", id, "male_toilet_seat", maleSeats, "female_toilet_seat", femaleSeats,
                "male_pissoir", 1, "address", "地址" + name, "create_time", new Date());
        return id;
    }

    /** One hourly passenger row of one side (1 men, 2 women). */
    protected void flow(long toiletId, int side, Date hour, int passengers) {
        insert("toilet_passenger_flow", "toilet_id", toiletId, "toilet_near_type", side, "passenger_num_today", passengers,
                "passenger_num_hour", passengers, "create_time", hour, "update_time", hour);
    }

    protected void water(long toiletId, Date day, Double use) {
        insert("toilet_water_consumption", "toilet_id", toiletId, "use_water", use, "create_time", day, "update_time", day);
    }

    protected void electricity(long toiletId, Date day, Double use) {
        insert("toilet_electricity_consumption", "toilet_id", toiletId, "use_electricity", use, "create_time", day, "update_time", day);
    }

    /** The gateway's hash entry of one side: plain JSON text, seat number to "0"/"1". */
    protected void nearStatus(long toiletId, int side, String json) {
        stringRedis.opsForHash().put(NEAR_STATUS, toiletId + "_" + side, json);
    }

    /**
     * Red (4 of 5 seats; the third men's entry lies beyond the 2 men's seats and is not counted), yellow (3 of 5)
     * and green (2 of 5, level 2) toilets of 2 men's and 3 women's seats.
     */
    protected long[] busyToilets(Scope s) {
        long red = toilet(s, "忙R" + uid(), 1, 2, 3, 1);
        long yellow = toilet(s, "忙Y" + uid(), 1, 2, 3, 1);
        long green = toilet(s, "忙G" + uid(), 2, 2, 3, 1);
        nearStatus(red, 1, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"1\"}");
        nearStatus(red, 2, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"0\"}");
        nearStatus(yellow, 1, "{\"1\":\"1\",\"2\":\"0\"}");
        nearStatus(yellow, 2, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"0\"}");
        nearStatus(green, 1, "{\"1\":\"1\",\"2\":\"0\"}");
        nearStatus(green, 2, "{\"1\":\"1\",\"2\":\"0\",\"3\":\"0\"}");
        return new long[]{red, yellow, green};
    }

    /** Day {@code day} of last month at {@code hour}:00. */
    static Date lastMonth(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return at(c, hour);
    }

    /** Today at {@code hour}:00. */
    static Date today(int hour) {
        return at(Calendar.getInstance(), hour);
    }

    static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return at(c, hour);
    }

    private static Date at(Calendar c, int hour) {
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** A PassengerChartParamVO body; regions as regionType, id, regionType, id, … */
    static Map<String, Object> body(Integer timeType, Object... regions) {
        Map<String, Object> body = new HashMap<>();
        body.put("timeType", timeType);
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (int i = 0; i < regions.length; i += 2) {
            Map<String, Object> region = new HashMap<>();
            region.put("regionType", regions[i]);
            region.put("regionIds", new String[]{String.valueOf(regions[i + 1])});
            list.add(region);
        }
        body.put("regionParamVOList", list);
        return body;
    }

    protected JSONObject put(String url, Object body, String token) {
        return call(HttpMethod.PUT, url, body, token);
    }

    protected JSONObject get(String url, String token) {
        return call(HttpMethod.GET, url, null, token);
    }

    /** Calls an export and reads the reply back as an xlsx workbook, checking its file name. */
    protected Sheet export(String url, Object body, String token, String filePrefix) throws IOException {
        HttpHeaders headers = new HttpHeaders();
        headers.set("token", token);
        headers.set("Content-Type", "application/json");
        ResponseEntity<byte[]> reply = rest.exchange(url, HttpMethod.PUT,
                new HttpEntity<>(com.alibaba.fastjson.JSON.toJSONString(body), headers), byte[].class);
        String disposition = reply.getHeaders().getFirst("Content-Disposition");
        assertTrue(disposition != null && disposition.matches("attachment;filename=" + filePrefix + "\\d{14}\\.xlsx"), disposition);
        XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(reply.getBody()));
        return workbook.getSheetAt(0);
    }

    /** The cells of one sheet row as displayed text. */
    static List<String> cells(Sheet sheet, int rowNum) {
        Row row = sheet.getRow(rowNum);
        DataFormatter formatter = new DataFormatter();
        String[] values = new String[row.getLastCellNum()];
        for (int i = 0; i < values.length; i++) {
            values[i] = formatter.formatCellValue(row.getCell(i));
        }
        return Arrays.asList(values);
    }
}
