/*
 * Tests the province upload job by calling uploadToiletDataToProvince directly and reading back,
 * from the endpoint on PROVINCE_PORT, what it received. Toilets are seeded with insertToilet, and
 * the job runs until the toilet gets a province_toilet_code. The code stored in the toilet table
 * is then compared with the lavatoryNo and other fields of the uploaded record. The second test
 * shows which toilets the job leaves alone, and that a failing code request leaves a toilet for a
 * later run.
 */
package com.example.intake;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.modular.toiletdataupload.ToiletDataUploadProvince;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Codes from the provincial platform and the upload, against the stand-in of stubs/province. */
class ProvinceUploadTest extends IntakeTestBase {

    @Autowired
    private ToiletDataUploadProvince toiletDataUploadProvince;

    /** Every toilet the stand-in received, each with the form fields of its upload. */
    private List<JSONObject> uploaded() {
        // The endpoint lists every upload it received under msg, and each upload holds its toilet
        // records in infoList.list.
        JSONArray uploads = JSON.parseObject(rest.getForObject("http://127.0.0.1:" + PROVINCE_PORT + "/uploaded", String.class)).getJSONArray("msg");
        List<JSONObject> toilets = new ArrayList<>();
        for (int i = 0; i < uploads.size(); i++) {
            JSONObject upload = uploads.getJSONObject(i);
            // Each toilet record gets its whole upload attached under form, so tests can check
            // form fields such as username per toilet.
            for (Object toilet : upload.getJSONObject("infoList").getJSONArray("list")) {
                ((JSONObject) toilet).put("form", upload);
                toilets.add((JSONObject) toilet);
            }
        }
        return toilets;
    }

    /**
     * Matches on the uploaded name field; the number of matches shows whether a toilet was sent
     * once, several times or not at all.
     */
    private List<JSONObject> uploadedNamed(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject toilet : uploaded()) {
            if (name.equals(toilet.getString("name"))) {
                found.add(toilet);
            }
        }
        return found;
    }

    private String provinceCode(long toiletId) {
        return db().queryForObject("SELECT province_toilet_code FROM toilet WHERE id = ?", String.class, toiletId);
    }

    /** A run takes at most 100 toilets still without a code, so toilets left by others may come first. */
    private void runUntilCoded(long toiletId) {
        // Stops at the first run that stores a code, or after ten runs, so the assertions that
        // follow report a missing code instead of looping without end.
        for (int i = 0; i < 10 && provinceCode(toiletId) == null; i++) {
            toiletDataUploadProvince.uploadToiletDataToProvince();
        }
    }

    @Test
    void uploadGetsACodeForEachNewToiletAndSendsIt() {
        String name = unique("province toilet ");
        long toiletId = insertToilet(unique("A6U"), name, 2);
        // a toilet without a detail row is sent as well and does not stop the run
        String bare = unique("province bare ");
        long bareId = insertToilet(unique("A6U"), bare, 1);
        // Deleting the detail row leaves the toilet with no address or seat counts to send.
        db().update("DELETE FROM toilet_detail WHERE toilet_id = ?", bareId);
        runUntilCoded(toiletId);
        runUntilCoded(bareId);
        // The bare toilet's lavatoryNo equals its stored code, which shows it was uploaded even
        // without detail data.
        assertEquals(provinceCode(bareId), uploadedNamed(bare).get(0).getString("lavatoryNo"));

        String code = provinceCode(toiletId);
        assertNotNull(code);
        List<JSONObject> sent = uploadedNamed(name);
        assertEquals(1, sent.size());
        JSONObject toilet = sent.get(0);
        assertEquals(code, toilet.getString("lavatoryNo"));
        // category follows toilet_level 2. districtId and communityId are the area and street ids
        // 3 and 4 set by insertToilet, each sent with its name.
        assertEquals(2, toilet.getIntValue("category"));
        assertEquals(3, toilet.getIntValue("districtId"));
        assertEquals("越城区", toilet.getString("districtName"));
        assertEquals(4, toilet.getIntValue("communityId"));
        assertEquals("府山街道", toilet.getString("communityName"));
        // longitude carries y_coordinates and dimension carries x_coordinates, matching the
        // '30.01' and '120.58' that insertToilet stored.
        assertEquals("30.01", toilet.getString("longitude"));
        assertEquals("120.58", toilet.getString("dimension"));
        assertEquals(name + " address", toilet.getString("address"));
        assertEquals(2, toilet.getIntValue("manNum"));
        assertEquals("shaoxing", toilet.getJSONObject("form").getString("username"));
        assertEquals("shaoxing", toilet.getJSONObject("form").getString("appcode"));
        // update_time is null after insertToilet, so a value here shows that the job touched the
        // row when storing the code.
        Map<String, Object> row = db().queryForMap("SELECT update_time FROM toilet WHERE id = ?", toiletId);
        assertNotNull(row.get("update_time"));
    }

    @Test
    void uploadSkipsToiletsThatAreCodedDeletedOrWithoutAnArea() {
        String coded = unique("province coded ");
        long codedId = insertToilet(unique("A6U"), coded, 1);
        // A toilet that already holds a code keeps it and is never sent.
        db().update("UPDATE toilet SET province_toilet_code = 'KEPT' WHERE id = ?", codedId);
        String deleted = unique("province deleted ");
        long deletedId = insertToilet(unique("A6U"), deleted, 1);
        db().update("UPDATE toilet SET delete_status = 1 WHERE id = ?", deletedId);
        String noArea = unique("province no area ");
        long noAreaId = insertToilet(unique("A6U"), noArea, 1);
        db().update("UPDATE toilet SET area = NULL WHERE id = ?", noAreaId);
        String fresh = unique("province fresh ");
        long freshId = insertToilet(unique("A6U"), fresh, 1);

        // while the code request fails, the run goes on and the toilet waits for a later run
        Object codeUrl = ReflectionTestUtils.getField(toiletDataUploadProvince, "getProvinceCodeUrl");
        // The code request URL is pointed at a wrong address through reflection and restored in
        // finally, so later runs use the real URL even if this run throws.
        ReflectionTestUtils.setField(toiletDataUploadProvince, "getProvinceCodeUrl", codeUrl + "-missing");
        try {
            toiletDataUploadProvince.uploadToiletDataToProvince();
        } finally {
            ReflectionTestUtils.setField(toiletDataUploadProvince, "getProvinceCodeUrl", codeUrl);
        }
        // With no code fetched, the fresh toilet is neither coded nor uploaded.
        assertNull(provinceCode(freshId));
        assertTrue(uploadedNamed(fresh).isEmpty());
        runUntilCoded(freshId);
        String code = provinceCode(freshId);
        assertNotNull(code);
        assertEquals(1, uploadedNamed(fresh).size());
        // The pre-coded, deleted and area-less toilets stay as they were and are never sent, even
        // after the extra runs.
        assertEquals("KEPT", provinceCode(codedId));
        assertNull(provinceCode(deletedId));
        assertNull(provinceCode(noAreaId));
        assertTrue(uploadedNamed(coded).isEmpty());
        assertTrue(uploadedNamed(deleted).isEmpty());
        assertTrue(uploadedNamed(noArea).isEmpty());

        // a coded toilet is not sent again
        toiletDataUploadProvince.uploadToiletDataToProvince();
        // One upload only, with the code unchanged after another run.
        assertEquals(1, uploadedNamed(fresh).size());
        assertEquals(code, provinceCode(freshId));
    }
}
