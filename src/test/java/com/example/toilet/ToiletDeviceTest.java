/*
 * Exercises a toilet's basic-device endpoints and the service-device catalogue over HTTP, checking
 * replies against toilet_device_basic_info, toilet_device_service_info and an exported sheet.
 * Basic-device tests start from toiletWithDevice, which creates a toilet plus one device and
 * returns an Object array; later steps index into that array and cast its elements. The device
 * endpoints are called with no token. Catalogue tests add devices of type 1 or 2, then get them
 * back by name through find, so unique names are what keep those lookups unambiguous.
 */
package com.example.toilet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Basic devices of a toilet and the service-device catalogue. */
class ToiletDeviceTest extends ToiletTestBase {

    /**
     * Warranty unit and threshold are fixed, so the export and edit checks can expect them.
     */
    private static Map<String, Object> device(long toiletId, String code, int type, int status) {
        Map<String, Object> body = new HashMap<>();
        body.put("toiletId", toiletId);
        body.put("deviceCode", code);
        body.put("deviceType", type);
        body.put("deviceStatus", status);
        body.put("warrantyUnit", "维保公司");
        body.put("warrantyThreshold", "90");
        return body;
    }

    /** A toilet of the admin's area with one device; returns {toiletName, deviceCode, deviceId}. */
    private Object[] toiletWithDevice(String token, String prefix) {
        String name = unique(prefix);
        long toiletId = addToilet(token, toiletBody(name)).getLong("id");
        String code = unique("DEV");
        // Device add is called without a token; on failure the reply JSON becomes the assertion
        // message.
        JSONObject reply = call(HttpMethod.POST, "/v1/device-basic/add", device(toiletId, code, 1, 1), null);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        // The new device's id is read back by its unique code; it is boxed as an Integer, while
        // the toilet id is a Long.
        int id = jdbc.queryForObject("SELECT id FROM toilet_device_basic_info WHERE device_code = ?", Integer.class, code);
        // Index 0 toilet name, 1 device code, 2 device id, 3 toilet id.
        return new Object[]{name, code, id, toiletId};
    }

    @Test
    void addSavesTheDeviceAndRejectsMissingFieldsAndDuplicateCodes() {
        String token = login();
        Object[] t = toiletWithDevice(token, "T15公厕");
        Map<String, Object> saved = row("SELECT device_type, toilet_id, device_status, warranty_unit FROM toilet_device_basic_info WHERE id = ?", t[2]);
        assertEquals(1, ((Number) saved.get("device_type")).intValue());
        // t[3] is a boxed Long, so comparing it with longValue() compares two Longs; an Integer
        // there would fail even with an equal value.
        assertEquals(t[3], ((Number) saved.get("toilet_id")).longValue());
        assertEquals(1, ((Number) saved.get("device_status")).intValue());
        assertEquals("维保公司", saved.get("warranty_unit"));

        // Reusing the code, even with another type and status, is refused as a duplicate.
        JSONObject reply = call(HttpMethod.POST, "/v1/device-basic/add", device((Long) t[3], (String) t[1], 2, 0), null);
        assertEquals("设备编码已存在！", reply.getString("message"));
        Map<String, Object> noToilet = device((Long) t[3], unique("DEV"), 1, 1);
        noToilet.remove("toiletId");
        assertEquals("参数不正确！", call(HttpMethod.POST, "/v1/device-basic/add", noToilet, null).getString("message"));
        // The toilet still has one device, so neither rejected call inserted anything.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM toilet_device_basic_info WHERE toilet_id = ?", Integer.class, t[3]));
    }

    @Test
    void pageListsDevicesOfLiveMatchingToiletsWithNames() {
        String token = login();
        Object[] t = toiletWithDevice(token, "T13公厕");
        JSONObject page = call(HttpMethod.GET, "/v1/device-basic/page?toiletName=" + t[0], null, null).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject vo = page.getJSONArray("records").getJSONObject(0);
        assertEquals(t[1], vo.getString("deviceCode"));
        assertEquals(t[0], vo.getString("toiletName"));
        assertEquals("绍兴市", vo.getString("cityName"));
        assertEquals("越城区", vo.getString("areaName"));
        // Type 1 and status 1 are turned into their display labels.
        assertEquals("空气质量监控设备", vo.getString("deviceTypeName"));
        assertEquals("使用", vo.getString("deviceStatusName"));

        // a deleted toilet's devices are not listed
        call(HttpMethod.GET, "/v1/toilet/del?toiletId=" + t[3], null, token);
        JSONObject reply = call(HttpMethod.GET, "/v1/device-basic/page?toiletName=" + t[0], null, null);
        assertEquals("200", reply.getString("code"));
        assertNull(reply.get("data"));
    }

    @Test
    void exportWritesTheTenColumnDeviceSheet() throws Exception {
        String token = login();
        Object[] t = toiletWithDevice(token, "T14公厕");
        ResponseEntity<byte[]> response = download("/v1/device-basic/export?toiletName=" + t[0], null);
        // The file name is toilet_device_, fourteen digits and .xlsx.
        assertTrue(response.getHeaders().getFirst("Content-Disposition").matches("attachment;filename=toilet_device_\\d{14}\\.xlsx"));
        try (Workbook wb = workbook(response.getBody())) {
            Sheet sheet = wb.getSheetAt(0);
            assertEquals(10, sheet.getRow(0).getLastCellNum());
            assertEquals(1, sheet.getLastRowNum());
            Row row = sheet.getRow(1);
            // Columns checked: 0 type label, 1 code, 2 toilet name, 3 city, 4 area, 7 warranty
            // unit, 8 threshold, 9 status label.
            assertEquals("空气质量监控设备", text(row, 0));
            assertEquals(t[1], text(row, 1));
            assertEquals(t[0], text(row, 2));
            assertEquals("绍兴市", text(row, 3));
            assertEquals("越城区", text(row, 4));
            assertEquals("维保公司", text(row, 7));
            assertEquals("90", text(row, 8));
            assertEquals("使用", text(row, 9));
        }
    }

    @Test
    void delRemovesTheDevice() {
        String token = login();
        Object[] t = toiletWithDevice(token, "T16公厕");
        // Unlike toilet del, which only flags the toilet, this removes the device row.
        assertEquals("200", call(HttpMethod.DELETE, "/v1/device-basic/del?id=" + t[2], null, null).getString("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet_device_basic_info WHERE id = ?", Integer.class, t[2]));
    }

    @Test
    void repairSetsStatusTwo() {
        String token = login();
        Object[] t = toiletWithDevice(token, "T17公厕");
        // repair sets device_status to 2; an unknown id gives the device not-found message.
        assertEquals("200", call(HttpMethod.PUT, "/v1/device-basic/repair?id=" + t[2], null, null).getString("code"));
        assertEquals(2, jdbc.queryForObject("SELECT device_status FROM toilet_device_basic_info WHERE id = ?", Integer.class, t[2]));
        assertEquals("设备不存在！", call(HttpMethod.PUT, "/v1/device-basic/repair?id=-1", null, null).getString("message"));
    }

    @Test
    void editUpdatesTheDeviceAndRejectsAnotherDevicesCode() {
        String token = login();
        Object[] t = toiletWithDevice(token, "T18公厕");
        Object[] other = toiletWithDevice(token, "T18他厕");
        // The body keeps t's own device code while moving it to the other toilet with type 3;
        // keeping its own code is not a conflict.
        Map<String, Object> body = device((Long) other[3], (String) t[1], 3, 1);
        body.put("id", t[2]);
        body.put("warrantyUnit", "新维保");
        assertEquals("200", call(HttpMethod.PUT, "/v1/device-basic/edit", body, null).getString("code"));
        Map<String, Object> saved = row("SELECT device_type, toilet_id, warranty_unit FROM toilet_device_basic_info WHERE id = ?", t[2]);
        assertEquals(3, ((Number) saved.get("device_type")).intValue());
        assertEquals(other[3], ((Number) saved.get("toilet_id")).longValue());
        assertEquals("新维保", saved.get("warranty_unit"));

        String newCode = unique("DEV");
        // A fresh code and status 0 are accepted on the same device.
        body.put("deviceCode", newCode);
        body.put("deviceStatus", 0);
        assertEquals("200", call(HttpMethod.PUT, "/v1/device-basic/edit", body, null).getString("code"));
        saved = row("SELECT device_code, device_status FROM toilet_device_basic_info WHERE id = ?", t[2]);
        assertEquals(newCode, saved.get("device_code"));
        assertEquals(0, ((Number) saved.get("device_status")).intValue());

        body.put("deviceCode", other[1]);
        // Taking the other device's code is refused; this message wording differs from the one add
        // uses.
        assertEquals("设备编码已经存在！", call(HttpMethod.PUT, "/v1/device-basic/edit", body, null).getString("message"));
    }

    @Test
    void serviceDeviceAddEchoesAndListSortsByType() {
        String service = unique("T20洗手液");
        String intelligent = unique("T20烘干机");
        // Add replies with the saved device, name included.
        JSONObject reply = call(HttpMethod.POST, "/v1/device-service/add", serviceDevice(service, 1), null);
        assertEquals("200", reply.getString("code"));
        assertEquals(service, reply.getJSONObject("data").getString("deviceName"));
        call(HttpMethod.POST, "/v1/device-service/add", serviceDevice(intelligent, 2), null);
        // create_time is filled on insert.
        assertEquals(1, jdbc.queryForObject("SELECT device_type FROM toilet_device_service_info WHERE device_name = ? AND create_time IS NOT NULL",
                Integer.class, service));
        // A null name gets its own message, not the generic parameter one.
        assertEquals("参数不能为空！", call(HttpMethod.POST, "/v1/device-service/add", serviceDevice(null, 1), null).getString("message"));

        // The list splits by type: type 1 under service, type 2 under intelligent.
        JSONObject lists = call(HttpMethod.GET, "/v1/device-service/list", null, null).getJSONObject("data");
        assertNotNull(find(lists.getJSONArray("service"), service));
        assertNull(find(lists.getJSONArray("service"), intelligent));
        assertNotNull(find(lists.getJSONArray("intelligent"), intelligent));
    }

    @Test
    void toiletDeviceListsTheDevicesNamedInTheDetail() {
        String token = login();
        long service = serviceDeviceId(unique("T21洗手液"), 1);
        long intelligent = serviceDeviceId(unique("T21烘干机"), 2);
        Map<String, Object> body = toiletBody(unique("T21公厕"));
        // The catalogue ids go into the detail's id lists as strings.
        body.put("facilityServiceId", String.valueOf(service));
        body.put("intelligentDeviceId", String.valueOf(intelligent));
        long toiletId = addToilet(token, body).getLong("id");

        // Data is keyed by device type as a string: "1" holds the facility device and "2" the
        // intelligent one, each with only what the detail names.
        JSONObject devices = call(HttpMethod.GET, "/v1/device-service/toilet-device?toiletId=" + toiletId, null, null).getJSONObject("data");
        assertEquals(service, devices.getJSONArray("1").getJSONObject(0).getLongValue("id"));
        assertEquals(1, devices.getJSONArray("1").size());
        assertEquals(intelligent, devices.getJSONArray("2").getJSONObject(0).getLongValue("id"));
        assertEquals("厕所不存在！", call(HttpMethod.GET, "/v1/device-service/toilet-device?toiletId=-1", null, null).getString("message"));
    }

    /**
     * Adds the device, then looks up its id by name in the list for its type; if the name is
     * missing, find returns null and getLongValue throws.
     */
    private long serviceDeviceId(String name, int type) {
        call(HttpMethod.POST, "/v1/device-service/add", serviceDevice(name, type), null);
        JSONArray list = call(HttpMethod.GET, "/v1/device-service/list", null, null).getJSONObject("data")
                .getJSONArray(type == 1 ? "service" : "intelligent");
        return find(list, name).getLongValue("id");
    }

    private static Map<String, Object> serviceDevice(String name, int type) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceName", name);
        body.put("deviceType", type);
        return body;
    }

    /**
     * Returns the first device with exactly that name, or null; name must not be null because
     * equals is called on it.
     */
    private static JSONObject find(JSONArray devices, String name) {
        for (Object device : devices) {
            if (name.equals(((JSONObject) device).getString("deviceName"))) {
                return (JSONObject) device;
            }
        }
        return null;
    }
}
