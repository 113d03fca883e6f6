/*
 * Drives the toilet archive endpoints over HTTP and checks each reply against the database, the
 * Redis serial counter and exported spreadsheets. Each test logs in, builds a body with the
 * inherited helpers and creates its own toilets. It then calls add, edit, page, del, export, the
 * manage-* endpoints or the log endpoints and asserts on the reply code, message and data.
 * Read-backs join toilet to toilet_detail on toilet_id, so a toilet without its detail row fails
 * them. The name filters assume the unique(...) names match only rows the test itself made.
 */
package com.example.toilet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The toilet archive, its management side and its logs. */
class ToiletArchiveTest extends ToiletTestBase {

    /**
     * Ends with toiletName= so each caller appends a name and may add further query parameters
     * after it, as the areaIds and toiletLevel checks do; pageSize 50 keeps every match for one
     * name on a single page.
     */
    private static final String PAGE = "/v1/toilet/page?pageSize=50&toiletName=";

    @Test
    void addSavesToiletWithCodeRegionsTianMapCoordinatesAndDetail() {
        String token = login();
        String name = unique("T1公厕");
        Map<String, Object> body = toiletBody(name);
        body.put("address", "府山路1号");
        JSONObject toilet = addToilet(token, body);

        String code = toilet.getString("toiletCode");
        // The expected code is the prefix SXGC, the six digits 330602 and a six-digit serial; the
        // second argument shows the real code when the match fails.
        assertTrue(code.matches("SXGC330602\\d{6}"), code);
        // The serial counter is read straight from Redis under the key SXGC after the add.
        Object serial = redisTemplate.opsForValue().get("SXGC");
        // Index 10 is just past the ten-character SXGC330602, so a code ending in 000123 parses to
        // 123 and must equal the counter; toString then parseInt lets this pass whether Redis
        // hands back a number or a string.
        assertEquals(Integer.parseInt(code.substring(10)), Integer.parseInt(serial.toString()));
        // Expected region chain: province 1, then the base class's CITY, AREA and STREET ids.
        assertEquals(1L, toilet.getLongValue("province"));
        assertEquals(CITY, toilet.getLongValue("city"));
        assertEquals(AREA, toilet.getLongValue("area"));
        assertEquals(STREET, toilet.getLongValue("street"));
        // GCJ-02 (lat 30.0, lng 120.58) -> WGS-84 (lat 30.0026357, lng 120.5759204); x is the latitude
        assertEquals(30.0026357, toilet.getDoubleValue("tianMapXCoordinates"), 1e-6);
        assertEquals(120.5759204, toilet.getDoubleValue("tianMapYCoordinates"), 1e-6);

        // Reading through the join also fails the test if the detail row was not written with
        // toilet_id set to the new id.
        Map<String, Object> saved = row("SELECT t.toilet_name, t.delete_status, t.create_id, d.male_toilet_seat, d.female_toilet_seat, d.address "
                + "FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.id = ?", toilet.getLong("id"));
        assertEquals(name, saved.get("toilet_name"));
        // delete_status 0 marks a live toilet; create_id 1 is the logged-in user, the same id the
        // log test sees as creator_id.
        assertEquals(0, ((Number) saved.get("delete_status")).intValue());
        assertEquals(1L, ((Number) saved.get("create_id")).longValue());
        // Nothing here overrides the seats, so 3 male and 4 female come from toiletBody and are
        // stored in toilet_detail, not toilet.
        assertEquals(3, ((Number) saved.get("male_toilet_seat")).intValue());
        assertEquals(4, ((Number) saved.get("female_toilet_seat")).intValue());
        assertEquals("府山路1号", saved.get("address"));
    }

    @Test
    void addRejectsMissingFieldsBadLevelAndTokensAndUpdatesAnExistingCode() {
        String token = login();
        String name = unique("T1校验");
        // Dropping street alone is enough for a 500 with the generic parameter message, so the
        // region chain down to street is required.
        Map<String, Object> noStreet = toiletBody(name);
        noStreet.remove("street");
        JSONObject reply = call(HttpMethod.POST, "/v1/toilet/add", noStreet, token);
        assertEquals("500", reply.getString("code"));
        assertEquals("参数不正确！", reply.getString("message"));

        Map<String, Object> badLevel = toiletBody(name);
        // Level 4 fails a separate check with its own message; levels 1, 2 and 9 are the ones used
        // elsewhere in these tests.
        badLevel.put("toiletLevel", 4);
        reply = call(HttpMethod.POST, "/v1/toilet/add", badLevel, token);
        assertEquals("公厕类别参数不正确！", reply.getString("message"));

        // No token gives 500 while an unknown token gives 201, so the two auth failures are told
        // apart by code.
        assertEquals("500", call(HttpMethod.POST, "/v1/toilet/add", toiletBody(name), null).getString("code"));
        assertEquals("201", call(HttpMethod.POST, "/v1/toilet/add", toiletBody(name), "no-such-token").getString("code"));
        // None of the four rejected calls may have inserted a row under this name.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name = ?", Integer.class, name));

        // a live toilet with the same code is updated instead of inserted
        JSONObject toilet = addToilet(token, toiletBody(name));
        // Sending the code of a live toilet turns add into an update: the count by code stays 1
        // and the name and male seats change in place.
        Map<String, Object> again = toiletBody(name + "改");
        again.put("toiletCode", toilet.getString("toiletCode"));
        again.put("maleToiletSeat", 9);
        reply = call(HttpMethod.POST, "/v1/toilet/add", again, token);
        assertEquals("200", reply.getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_code = ?", Integer.class, toilet.getString("toiletCode")));
        Map<String, Object> saved = row("SELECT t.toilet_name, d.male_toilet_seat FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.id = ?",
                toilet.getLong("id"));
        assertEquals(name + "改", saved.get("toilet_name"));
        assertEquals(9, ((Number) saved.get("male_toilet_seat")).intValue());
    }

    @Test
    void editUpdatesToiletAndDetail() {
        String token = login();
        String name = unique("T2公厕");
        JSONObject toilet = addToilet(token, toiletBody(name));
        Map<String, Object> body = toiletBody(name + "新");
        // edit locates the toilet by id; the other fields of the body replace the stored ones.
        body.put("id", toilet.getLong("id"));
        body.put("toiletLevel", 2);
        // New GCJ-02 input is converted again on edit: (30.01, 120.61) is stored as (30.0126392,
        // 120.6059316), latitude still in the x column.
        body.put("xCoordinates", "30.01");
        body.put("yCoordinates", "120.61");
        body.put("femaleToiletSeat", 7);
        body.put("slogan", "文明如厕");

        assertEquals("200", call(HttpMethod.POST, "/v1/toilet/edit", body, token).getString("code"));
        Map<String, Object> saved = row("SELECT t.toilet_name, t.toilet_level, t.tian_map_x_coordinates, t.tian_map_y_coordinates, t.update_id, "
                + "d.female_toilet_seat, d.slogan FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.id = ?", toilet.getLong("id"));
        assertEquals(name + "新", saved.get("toilet_name"));
        assertEquals(2, ((Number) saved.get("toilet_level")).intValue());
        // The tian_map columns come back as strings, so they are parsed before the tolerance
        // compare.
        assertEquals(30.0126392, Double.parseDouble((String) saved.get("tian_map_x_coordinates")), 1e-6);
        assertEquals(120.6059316, Double.parseDouble((String) saved.get("tian_map_y_coordinates")), 1e-6);
        assertEquals(7, ((Number) saved.get("female_toilet_seat")).intValue());
        assertEquals("文明如厕", saved.get("slogan"));

        // An id that names no toilet returns the not-found message.
        body.put("id", -1L);
        assertEquals("厕所不存在！", call(HttpMethod.POST, "/v1/toilet/edit", body, token).getString("message"));
    }

    @Test
    void pageListsOwnToiletsWithDetailRegionNamesAndDeviceCounts() {
        String token = login();
        String name = unique("T3公厕");
        Map<String, Object> body = toiletBody(name);
        // Two facility ids and one intelligent id; realServiceDeviceNum below is 3, matching the
        // count of ids across both lists.
        body.put("facilityServiceId", "11,12");
        body.put("intelligentDeviceId", "13");
        JSONObject toilet = addToilet(token, body);
        // One basic device row is inserted directly for this toilet, which gives
        // realBasicDeviceNum 1.
        jdbc.update("INSERT INTO toilet_device_basic_info (device_type, device_code, toilet_id, device_status, create_time) VALUES (1, ?, ?, 1, NOW())",
                unique("T3D"), toilet.getLong("id"));

        JSONObject page = call(HttpMethod.GET, PAGE + name, null, token).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject vo = page.getJSONArray("records").getJSONObject(0);
        assertEquals(name, vo.getString("toiletName"));
        assertEquals(3, vo.getIntValue("maleToiletSeat"));
        // Region names are resolved from the stored ids, and 一类 is the label for the level
        // toiletBody sends.
        assertEquals("浙江省", vo.getString("provinceName"));
        assertEquals("绍兴市", vo.getString("cityName"));
        assertEquals("越城区", vo.getString("areaName"));
        assertEquals("府山街道", vo.getString("streetName"));
        assertEquals("一类", vo.getString("toiletLevelStr"));
        assertEquals(1, vo.getIntValue("realBasicDeviceNum"));
        assertEquals(3, vo.getIntValue("realServiceDeviceNum"));

        // areaIds outside the user's areas give nothing
        JSONObject reply = call(HttpMethod.GET, PAGE + name + "&areaIds=999", null, token);
        assertEquals("200", reply.getString("code"));
        assertNull(reply.get("data"));
        // With 3 in the list the unknown 999 is ignored and the toilet is found again.
        assertEquals(1, call(HttpMethod.GET, PAGE + name + "&areaIds=3,999", null, token).getJSONObject("data").getIntValue("total"));
        assertEquals("201", call(HttpMethod.GET, PAGE + name, null, "no-such-token").getString("code"));
    }

    @Test
    void pageLevelNineMatchesLevelNineAndNoLevelButKeepsTheOtherFilters() {
        String token = login();
        String prefix = unique("T3其他");
        // Five toilets share the prefix so the name filter sees only them; the updates below give
        // each one a distinct case.
        long nine = addToilet(token, toiletBody(prefix + "九")).getLong("id");
        long none = addToilet(token, toiletBody(prefix + "空")).getLong("id");
        addToilet(token, toiletBody(prefix + "一"));
        long deleted = addToilet(token, toiletBody(prefix + "删")).getLong("id");
        long elsewhere = addToilet(token, toiletBody(prefix + "外")).getLong("id");
        // nine has level 9, none has no level, 一 keeps level 1, deleted has level 9 but
        // delete_status 1, and elsewhere has no level but area 999, outside the user's areas.
        jdbc.update("UPDATE toilet SET toilet_level = 9 WHERE id IN (?, ?)", nine, deleted);
        jdbc.update("UPDATE toilet SET toilet_level = NULL WHERE id IN (?, ?)", none, elsewhere);
        jdbc.update("UPDATE toilet SET delete_status = 1 WHERE id = ?", deleted);
        jdbc.update("UPDATE toilet SET area = 999 WHERE id = ?", elsewhere);

        // Level 9 must return exactly nine and none: a null level counts as 9, while the delete
        // flag and the area check still exclude the other two.
        JSONObject page = call(HttpMethod.GET, PAGE + prefix + "&toiletLevel=9", null, token).getJSONObject("data");
        Set<Long> ids = new HashSet<>();
        for (Object record : page.getJSONArray("records")) {
            ids.add(((JSONObject) record).getLong("id"));
        }
        // Records are compared as a set of ids because their order isn't asserted.
        assertEquals(new HashSet<>(Arrays.asList(nine, none)), ids);
        assertEquals(2, page.getIntValue("total"));
    }

    @Test
    void delMarksTheToiletDeleted() {
        String token = login();
        String name = unique("T4公厕");
        long id = addToilet(token, toiletBody(name)).getLong("id");

        // del is a GET that only sets delete_status to 1; the row stays, and the page then leaves
        // it out.
        assertEquals("200", call(HttpMethod.GET, "/v1/toilet/del?toiletId=" + id, null, token).getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT delete_status FROM toilet WHERE id = ?", Integer.class, id));
        assertEquals(0, call(HttpMethod.GET, PAGE + name, null, token).getJSONObject("data").getIntValue("total"));
        assertEquals("厕所不存在！", call(HttpMethod.GET, "/v1/toilet/del?toiletId=-1", null, token).getString("message"));
    }

    @Test
    void exportWritesTheFiftySevenColumnArchiveOfTheUsersToilets() throws Exception {
        String token = login();
        String name = unique("T5公厕");
        Map<String, Object> body = toiletBody(name);
        body.put("manager", "张三");
        body.put("managerGender", 1);
        String code = addToilet(token, body).getString("toiletCode");

        // Export filters by toiletName as the page does and sends the file as an attachment.
        ResponseEntity<byte[]> response = download("/v1/toilet/export?toiletName=" + name, token);
        assertTrue(response.getHeaders().getFirst("Content-Disposition").startsWith("attachment;filename="));
        try (Workbook wb = workbook(response.getBody())) {
            Sheet sheet = wb.getSheetAt(0);
            // getLastCellNum is one past the last cell index, so 57 means columns 0 to 56;
            // getLastRowNum 1 means the title row plus exactly one data row.
            assertEquals(57, sheet.getRow(0).getLastCellNum());
            assertEquals("公厕名称", text(sheet.getRow(0), 1));
            assertEquals(1, sheet.getLastRowNum());
            Row row = sheet.getRow(1);
            // Columns checked: 1 name, 3 code, 4 city, 6 area, 10 street, 12 level label, 26 and
            // 31 the male and female seats.
            assertEquals(name, text(row, 1));
            assertEquals(code, text(row, 3));
            assertEquals("绍兴市", text(row, 4));
            assertEquals("3", text(row, 5));
            assertEquals("越城区", text(row, 6));
            assertEquals("府山街道", text(row, 10));
            assertEquals("一类", text(row, 12));
            assertEquals("3", text(row, 26));
            assertEquals("4", text(row, 31));
            // Columns 49 and 50 hold the coordinates as submitted, 30.0 and 120.58, not the
            // converted values kept in the tian_map columns.
            assertEquals("30.0", text(row, 49));
            assertEquals("120.58", text(row, 50));
            assertEquals("张三", text(row, 51));
        }

        // filters that match no toilet give the title row alone
        response = download("/v1/toilet/export?toiletName=" + unique("T5无此厕"), token);
        // With no match the sheet still has the 57-column title row, and getLastRowNum 0 means
        // nothing below it.
        try (Workbook wb = workbook(response.getBody())) {
            assertEquals(57, wb.getSheetAt(0).getRow(0).getLastCellNum());
            assertEquals(0, wb.getSheetAt(0).getLastRowNum());
        }
    }

    @Test
    void manageAddCreatesAnInUseToiletWithThePrefixSerialCode() {
        String token = login();
        String name = unique("T7公厕");
        Map<String, Object> body = manageBody(name);
        JSONObject reply = call(HttpMethod.POST, "/v1/toilet/manage-add", body, token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        JSONObject toilet = reply.getJSONObject("data");
        // Unlike add, the manage-add code has no 330602 part, only SXGC and six digits, and the
        // new toilet gets status 1.
        assertTrue(toilet.getString("toiletCode").matches("SXGC\\d{6}"), toilet.getString("toiletCode"));
        assertEquals(1, toilet.getIntValue("status"));
        // The device counts and the comma-separated id lists are stored in toilet_detail.
        Map<String, Object> detail = row("SELECT basic_device_num, service_device_num, facility_service_id, intelligent_device_id FROM toilet_detail WHERE toilet_id = ?",
                toilet.getLong("id"));
        assertEquals(2, ((Number) detail.get("basic_device_num")).intValue());
        assertEquals("1,2", detail.get("facility_service_id"));
        assertEquals("3", detail.get("intelligent_device_id"));
    }

    @Test
    void manageAddRejectsMissingDeviceFieldsAndUpdatesAnExistingCode() {
        String token = login();
        String name = unique("T7校验");
        Map<String, Object> body = manageBody(name);
        // Without intelligentDeviceId manage-add fails with the generic parameter message and
        // writes no toilet.
        body.remove("intelligentDeviceId");
        assertEquals("参数不正确！", call(HttpMethod.POST, "/v1/toilet/manage-add", body, token).getString("message"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name = ?", Integer.class, name));

        // As with add, resending an existing code updates that toilet, found here by toilet_code,
        // changing its name and serviceDeviceNum.
        JSONObject toilet = call(HttpMethod.POST, "/v1/toilet/manage-add", manageBody(name), token).getJSONObject("data");
        Map<String, Object> again = manageBody(name + "改");
        again.put("toiletCode", toilet.getString("toiletCode"));
        again.put("serviceDeviceNum", 5);
        assertEquals("200", call(HttpMethod.POST, "/v1/toilet/manage-add", again, token).getString("code"));
        Map<String, Object> saved = row("SELECT t.toilet_name, d.service_device_num FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.toilet_code = ?",
                toilet.getString("toiletCode"));
        assertEquals(name + "改", saved.get("toilet_name"));
        assertEquals(5, ((Number) saved.get("service_device_num")).intValue());
    }

    @Test
    void manageUpdateChangesNameAndDeviceFields() {
        String token = login();
        String name = unique("T8公厕");
        long id = call(HttpMethod.POST, "/v1/toilet/manage-add", manageBody(name), token).getJSONObject("data").getLong("id");
        Map<String, Object> body = manageBody(name + "新");
        // manage-update is a PUT that needs the id; without it (below) it fails with the parameter
        // message.
        body.put("id", id);
        body.put("facilityServiceId", "4");
        body.put("basicDeviceNum", 6);

        assertEquals("200", call(HttpMethod.PUT, "/v1/toilet/manage-update", body, token).getString("code"));
        Map<String, Object> saved = row("SELECT t.toilet_name, d.facility_service_id, d.basic_device_num FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.id = ?", id);
        assertEquals(name + "新", saved.get("toilet_name"));
        assertEquals("4", saved.get("facility_service_id"));
        assertEquals(6, ((Number) saved.get("basic_device_num")).intValue());

        body.remove("id");
        assertEquals("参数不正确！", call(HttpMethod.PUT, "/v1/toilet/manage-update", body, token).getString("message"));
    }

    @Test
    void managePageFiltersByRegionAndNameAndPagesByOffset() {
        String token = login();
        String prefix = unique("T9公厕");
        Map<String, Object> first = toiletBody(prefix + "甲");
        first.put("basicDeviceNum", 2);
        // Only a gets basicDeviceNum 2, so the checked record can be confirmed as a's by more than
        // its id.
        long a = addToilet(token, first).getLong("id");
        long b = addToilet(token, toiletBody(prefix + "乙")).getLong("id");
        // regionType 3 with id 3 filters by area; the list is sent as the request body and no
        // token is sent.
        List<Map<String, Object>> area = Collections.singletonList(region(3, "3"));

        JSONObject page = call(HttpMethod.PUT, "/v1/toilet/manage-page?toiletName=" + prefix, area, null).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        JSONArray records = page.getJSONArray("records");
        assertEquals(2, records.size());
        // The two records may come back in either order, so the one with a's id is picked out
        // before checking it.
        JSONObject vo = records.getJSONObject(0).getLong("id") == a ? records.getJSONObject(0) : records.getJSONObject(1);
        assertEquals("绍兴市", vo.getString("cityName"));
        assertEquals("越城区", vo.getString("areaName"));
        assertEquals("府山街道", vo.getString("streetName"));
        assertEquals(2, vo.getIntValue("basicDeviceNum"));
        assertEquals(0, vo.getIntValue("serviceDeviceNum"));

        // startPage 2 of size 1 is the second row; together the two pages hold both toilets
        JSONObject second = call(HttpMethod.PUT, "/v1/toilet/manage-page?startPage=2&pageSize=1&toiletName=" + prefix, area, null).getJSONObject("data");
        // Two matching rows at size 1 make 2 pages.
        assertEquals(2, second.getIntValue("pages"));
        JSONObject firstPage = call(HttpMethod.PUT, "/v1/toilet/manage-page?startPage=1&pageSize=1&toiletName=" + prefix, area, null).getJSONObject("data");
        // Each page holds one id; their union must be both toilets, which shows the two pages
        // don't repeat a row.
        Set<Long> ids = new HashSet<>(Arrays.asList(firstPage.getJSONArray("records").getJSONObject(0).getLong("id"),
                second.getJSONArray("records").getJSONObject(0).getLong("id")));
        assertEquals(new HashSet<>(Arrays.asList(a, b)), ids);

        // another street finds none; no region at all keeps only the name filter
        List<Map<String, Object>> otherStreet = Collections.singletonList(region(4, "999"));
        assertEquals(0, call(HttpMethod.PUT, "/v1/toilet/manage-page?toiletName=" + prefix, otherStreet, null).getJSONObject("data").getIntValue("total"));
        assertEquals(2, call(HttpMethod.PUT, "/v1/toilet/manage-page?toiletName=" + prefix, Collections.emptyList(), null).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void logAddThenListNewestFirst() {
        String token = login();
        long toiletId = addToilet(token, toiletBody(unique("T11公厕"))).getLong("id");
        // Log add takes createTime from the body, and the list orders by it, newest first.
        assertEquals("200", call(HttpMethod.POST, "/v1/toilet-log/add", log(toiletId, "旧日志", "2026-01-05 08:30:00"), token).getString("code"));
        Map<String, Object> body = log(toiletId, "新日志", "2026-01-05 09:30:00");
        body.put("imgUrl", "http://127.0.0.1/img/a.png");
        assertEquals("200", call(HttpMethod.POST, "/v1/toilet-log/add", body, token).getString("code"));
        // creator_id comes from the token's user, 1; the body has no creator field.
        assertEquals(1L, jdbc.queryForObject("SELECT creator_id FROM toilet_log WHERE toilet_id = ? AND log_title = '新日志'", Long.class, toiletId));

        // The log list is called without a token.
        JSONArray logs = call(HttpMethod.GET, "/v1/toilet-log/list?toiletId=" + toiletId, null, null).getJSONArray("data");
        assertEquals(2, logs.size());
        assertEquals("新日志", logs.getJSONObject(0).getString("logTitle"));
        assertEquals("http://127.0.0.1/img/a.png", logs.getJSONObject(0).getString("imgUrl"));
        // createTimeStr gives back the time in the same format it was sent.
        assertEquals("2026-01-05 09:30:00", logs.getJSONObject(0).getString("createTimeStr"));
        assertEquals("旧日志", logs.getJSONObject(1).getString("logTitle"));
    }

    @Test
    void logAddRejectsMissingFieldsAndTokens() {
        String token = login();
        long toiletId = addToilet(token, toiletBody(unique("T11校验"))).getLong("id");
        Map<String, Object> noTitle = log(toiletId, null, "2026-01-05 09:30:00");
        assertEquals("参数不正确！", call(HttpMethod.POST, "/v1/toilet-log/add", noTitle, token).getString("message"));
        // Same auth codes as toilet add: 500 without a token, 201 with an unknown one.
        assertEquals("500", call(HttpMethod.POST, "/v1/toilet-log/add", log(toiletId, "日志", "2026-01-05 09:30:00"), null).getString("code"));
        assertEquals("201", call(HttpMethod.POST, "/v1/toilet-log/add", log(toiletId, "日志", "2026-01-05 09:30:00"), "no-such-token").getString("code"));
        // None of the rejected adds left a log for this toilet.
        assertEquals(0, call(HttpMethod.GET, "/v1/toilet-log/list?toiletId=" + toiletId, null, null).getJSONArray("data").size());
    }

    /**
     * One region filter entry: regionType picks the level (3 area, 4 street in these tests) and
     * regionIds is a one-element String array.
     */
    private static Map<String, Object> region(int type, String id) {
        Map<String, Object> region = new HashMap<>();
        region.put("regionType", type);
        region.put("regionIds", new String[]{id});
        return region;
    }

    /**
     * title may be null so validation can be exercised; logContent is fixed.
     */
    private static Map<String, Object> log(long toiletId, String title, String createTime) {
        Map<String, Object> body = new HashMap<>();
        body.put("toiletId", toiletId);
        body.put("logTitle", title);
        body.put("logContent", "巡查记录");
        body.put("createTime", createTime);
        return body;
    }
}
