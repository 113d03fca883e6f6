/*
 * Supplies the intake tests with signed pushes and direct database access. push wraps a body in
 * the envelope the sign filter checks: appId, a millisecond timestamp, an MD5 sign computed by
 * sign over those same values, and the body itself under rqsBody. It posts the envelope through
 * postRaw and returns the parsed JSON reply. db and db2 reach the master and db2 data sources
 * behind the dynamic routing data source, so tests can seed rows, as insertToilet does, and check
 * what the endpoints stored.
 */
package com.example.intake;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.example.WebTestBase;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Signed pushes as an outside system sends them, and plain JDBC on both databases.
 */
abstract class IntakeTestBase extends WebTestBase {

    /**
     * These are the app id and secret that push signs with; a sign made with any other secret is
     * refused with 203.
     */
    static final String APP_ID = "shaoxing-push";
    static final String APP_SECRET = "shaoxing-push-secret";

    @Autowired
    private DataSource dataSource;

    /**
     * Builds a new JdbcTemplate on each call over the master data source. The cast requires the
     * injected DataSource to be a DynamicRoutingDataSource and throws ClassCastException
     * otherwise.
     */
    JdbcTemplate db() {
        return new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource("master"));
    }

    JdbcTemplate db2() {
        return new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource("db2"));
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** A DATETIME read over JDBC, as yyyy-MM-dd HH:mm:ss. */
    static String time(Object value) {
        // A driver may return a DATETIME as a LocalDateTime or as a java.util.Date subtype such as
        // Timestamp, and both are formatted with the same pattern so string comparisons hold
        // either way.
        return value instanceof LocalDateTime ? ((LocalDateTime) value).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : time((Date) value);
    }

    /** md5(appId + interface + timestamp + the values of rqsBody ordered by key + secret) */
    static String sign(String appId, String name, long timestamp, JSONObject rqsBody, String secret) {
        // Only the values of rqsBody are signed, never its keys, in key order given by the
        // TreeMap. For example, {b:2, a:1} contributes "12" between the timestamp and the secret.
        StringBuilder text = new StringBuilder(appId).append(name).append(timestamp);
        for (Map.Entry<String, Object> entry : new TreeMap<>(rqsBody).entrySet()) {
            text.append(entry.getValue());
        }
        text.append(secret);
        // The hex digest is lowercase, and PushSignTest shows that the server also accepts it
        // upper-cased.
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    JSONObject push(String name, JSONObject rqsBody) {
        // The timestamp is taken once and goes both into the sign and into the envelope, so the
        // two always agree.
        long timestamp = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        body.put("appId", APP_ID);
        body.put("timestamp", timestamp);
        body.put("sign", sign(APP_ID, name, timestamp, rqsBody, APP_SECRET));
        body.put("rqsBody", rqsBody);
        // The interface name also forms the URL path, so pushExamineData posts to
        // /pushExamineData; this is why the name is part of the signed text.
        return postRaw("/" + name, body.toJSONString());
    }

    JSONObject postRaw(String url, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Type", "application/json");
        // Any string, even one that is not JSON, is posted with a JSON content type so tests can
        // send broken envelopes. The reply body must parse as a JSON object.
        return JSON.parseObject(rest.postForEntity(url, new HttpEntity<>(body, headers), String.class).getBody());
    }

    /** A pushToiletInfo body of a toilet in street 4 (330602001). */
    JSONObject toiletInfo(String name) {
        JSONObject info = new JSONObject();
        info.put("toiletName", name);
        info.put("cityCode", "330600");
        info.put("areaCode", "330602");
        info.put("streetCode", "330602001");
        info.put("toiletLevel", 2);
        info.put("maleToiletSeat", 4);
        info.put("squatManNum", 1);
        info.put("seatManNum", 1);
        info.put("malePissoir", 3);
        info.put("femaleToiletSeat", 6);
        info.put("seatWomanNum", 1);
        info.put("squatWomanNum", 1);
        info.put("xCoordinates", "120.5861");
        info.put("yCoordinates", "30.0362");
        info.put("manager", "keeper one");
        info.put("address", "1 Fushan Road");
        return info;
    }

    /** A push body for the toilet code with the given field/value pairs. */
    JSONObject body(String code, Object... pairs) {
        JSONObject body = new JSONObject();
        body.put("toiletCode", code);
        // pairs alternates field names and values. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** A live toilet with a detail row, as the archive keeps it, with a code no other toilet has. */
    long insertToilet(String code, String name, int level) {
        // The toilet row is inserted with RETURN_GENERATED_KEYS so its new id can be read from the
        // KeyHolder for the detail row. The region columns get the fixed ids 1 to 4, and the
        // coordinates '120.58' and '30.01' go into x and y.
        KeyHolder keys = new GeneratedKeyHolder();
        db().update(con -> {
            PreparedStatement ps = con.prepareStatement("INSERT INTO toilet (toilet_name, toilet_code, province, city, area, street, "
                    + "toilet_level, x_coordinates, y_coordinates, status, delete_status, create_time) "
                    + "VALUES (?, ?, 1, 2, 3, 4, ?, '120.58', '30.01', 1, 0, NOW())", Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, name);
            ps.setString(2, code);
            ps.setInt(3, level);
            return ps;
        }, keys);
        long id = keys.getKey().longValue();
        // The detail row's male_toilet_seat of 2 and its address of name plus " address" are the
        // values ProvinceUploadTest expects to see uploaded as manNum and address.
        db().update("INSERT INTO toilet_detail (toilet_id, address, male_toilet_seat, create_time) VALUES (?, ?, 2, NOW())", id, name + " address");
        return id;
    }
}
