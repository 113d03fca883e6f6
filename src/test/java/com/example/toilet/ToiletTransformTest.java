/*
 * Tests the renovation imports and the views built on them. The yearly schedule is posted to
 * /v1/transform-year/import and lands in toilet_transform_schedule_info for the current year. The
 * monthly plan is posted to /v1/transform-detail/import and lands in toilet_transform_month_info,
 * with its rows in toilet_transform_month_detail_info. Checks cover how rows are read up to a
 * missing name or a missing row, whether an import replaces or keeps earlier data, the page, list
 * and export endpoints, and the scheduled coordinate copy. importYear and importMonth assert
 * success and serve as setup. A plan is found again by its schedule name, file name plus "-" plus
 * MONTH plus 月, so each call needs a file name of its own.
 */
package com.example.toilet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.modular.transform.service.impl.ToiletTransformMonthDetailInfoServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The yearly renovation schedule and the monthly plan with its details. */
class ToiletTransformTest extends ToiletTestBase {

    /**
     * Two-digit month of the run, e.g. 03, giving a schedule name such as plan-03月; it is computed
     * once when the class loads.
     */
    private static final String MONTH = new SimpleDateFormat("MM").format(new Date());
    private static final String YEAR = new SimpleDateFormat("yyyy").format(new Date());
    /**
     * Thirteen columns in the month import layout; index 6 holds the progress, and index 10 holds
     * 是 or 否.
     */
    private static final List<Object> MONTH_HEADER = Arrays.asList("序号", "所在街道", "公厕名称", "详细地址", "X坐标", "Y坐标",
            "工程形象进度", "改造类型", "改造内容", "金额", "是否配套场馆", "改造执行标准", "责任部门及责任人");
    /**
     * Columns 3 to 11 are the nine months from 3月 to 11月; there is no column for December, which
     * the year test checks stays null.
     */
    private static final List<Object> YEAR_HEADER = Arrays.asList("序号", "所在街道", "公厕名称", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月");

    @Autowired
    private ToiletTransformMonthDetailInfoServiceImpl monthDetailService;

    /**
     * Nine progress values for March to November, so index 8 (August) is 验收 and index 11
     * (November) is 投用.
     */
    private static List<Object> scheduleRow(int no, String name) {
        return Arrays.asList(no, "府山街道", name, "设计", "招标", "施工", "施工", "施工", "验收", "完成", "完成", "投用");
    }

    /** Imports a year schedule with the given toilet names (then a blank row and one row after it). */
    private void importYear(String token, String... names) throws Exception {
        List<List<Object>> rows = new ArrayList<>();
        rows.add(YEAR_HEADER);
        for (int i = 0; i < names.length; i++) {
            rows.add(scheduleRow(i + 1, names[i]));
        }
        // A row with a number and street but no name ends the read, so the row added after it must
        // not be imported.
        rows.add(Arrays.asList(names.length + 1, "府山街道", null));
        rows.add(scheduleRow(names.length + 2, "空行之后"));
        JSONObject reply = uploadExcel("/v1/transform-year/import", "year.xlsx", xlsx(rows), token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
    }

    /** Detail row: toilet A with coordinates, 35% progress, 是; toilet B with no coordinates, no progress, 否. */
    private static List<List<Object>> monthRows(String a, String b) {
        // The progress 0.35 is a numeric cell, and the empty coordinate strings and null progress
        // of toilet B test how blanks are stored; the third row has no name and ends the data.
        return Arrays.asList(MONTH_HEADER,
                Arrays.asList(1, "府山街道", a, "府山路3号", "30.1", "120.5", 0.35, "改建", "更换洁具", "12000", "是", "二类标准", "环卫处张三"),
                Arrays.asList(2, "府山街道", b, "府山路4号", "", "", null, "新建", "新建公厕", "50000", "否", "一类标准", "环卫处李四"),
                Arrays.asList(3, "府山街道", null));
    }

    /** The first sheet of {@code rows} with row {@code gap} never created. */
    private static byte[] withoutRow(List<List<Object>> rows, int gap) throws IOException {
        // The rows are written with xlsx, reopened with POI, and row gap is removed before the
        // workbook is written out again.
        try (Workbook wb = workbook(xlsx(rows)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // After removeRow the sheet has no Row object at that index at all, unlike a row whose
            // cells are blank.
            wb.getSheetAt(0).removeRow(wb.getSheetAt(0).getRow(gap));
            wb.write(out);
            return out.toByteArray();
        }
    }

    /** Imports a month plan from file "{fileName}.xlsx" and returns the plan's id. */
    private long importMonth(String token, String fileName, List<List<Object>> rows) throws Exception {
        // Builds the workbook from the rows and delegates to the byte-array overload.
        return importMonth(token, fileName, xlsx(rows));
    }

    private long importMonth(String token, String fileName, byte[] content) throws Exception {
        JSONObject reply = uploadExcel("/v1/transform-detail/import", fileName + ".xlsx", content, token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        // queryForObject needs exactly one plan with this schedule name, so it fails if the import
        // stored none or stored it twice.
        return jdbc.queryForObject("SELECT id FROM toilet_transform_month_info WHERE schedule_name = ?", Long.class, fileName + "-" + MONTH + "月");
    }

    @Test
    void yearImportReplacesThisYearsScheduleUpToTheFirstBlankName() throws Exception {
        String token = login();
        String a = unique("T23甲");
        String b = unique("T23乙");
        // A schedule with an older name is imported first, to show that the next import of the
        // same year removes it.
        importYear(token, unique("T23旧"));
        importYear(token, a, b);

        List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM toilet_transform_schedule_info WHERE year = ? ORDER BY id", YEAR);
        // Only a and b remain: the old row is gone, and so are the blank-name row and the row
        // after it.
        assertEquals(2, rows.size());
        assertEquals(a, rows.get(0).get("toilet_name"));
        assertEquals(b, rows.get(1).get("toilet_name"));
        assertEquals("府山街道", rows.get(0).get("area_name"));
        assertEquals("设计", rows.get(0).get("march"));
        assertEquals("投用", rows.get(0).get("november"));
        assertNull(rows.get(0).get("december"));
        // The creator is id 1 for the token returned by login().
        assertEquals(1L, ((Number) rows.get(0).get("creator_id")).longValue());
        // A null token gets code 201 whatever the file holds.
        assertEquals("201", uploadExcel("/v1/transform-year/import", "year.xlsx", xlsx(monthRows(a, b)), null).getString("code"));

        // a file whose first data row has no name is rejected and this year's rows stay
        JSONObject blank = uploadExcel("/v1/transform-year/import", "year.xlsx",
                xlsx(Arrays.asList(YEAR_HEADER, Arrays.asList(1, "府山街道", null), scheduleRow(2, unique("T23丙")))), token);
        // The first data row has no name, so the file is refused and this year's a and b rows
        // stay.
        assertEquals("文件内容不正确！", blank.getString("message"));
        assertEquals(Arrays.asList(a, b), jdbc.queryForList("SELECT toilet_name FROM toilet_transform_schedule_info WHERE year = ? ORDER BY id", String.class, YEAR));

        // a row never created ends the file like a blank name
        String c = unique("T23丁");
        JSONObject gap = uploadExcel("/v1/transform-year/import", "year.xlsx",
                withoutRow(Arrays.asList(YEAR_HEADER, scheduleRow(1, c), YEAR_HEADER, scheduleRow(3, unique("T23戊"))), 2), token);
        assertEquals("200", gap.getString("code"), gap.toJSONString());
        // Exactly one row for the year, so the earlier a and b were replaced by c.
        assertEquals(Collections.singletonList(c), jdbc.queryForList("SELECT toilet_name FROM toilet_transform_schedule_info WHERE year = ?", String.class, YEAR));
    }

    @Test
    void yearPageListsThisYearsSchedule() throws Exception {
        String token = login();
        String a = unique("T22甲");
        importYear(token, a, unique("T22乙"), unique("T22丙"));
        // No token is sent. With 3 rows and pageSize 2, total is 3 and pages is 2, and the first
        // page holds 2 records.
        JSONObject page = call(HttpMethod.GET, "/v1/transform-year/page?startPage=1&pageSize=2", null, null).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        assertEquals(2, page.getJSONArray("records").size());
        JSONObject vo = page.getJSONArray("records").getJSONObject(0);
        assertEquals(a, vo.getString("toiletName"));
        // August is index 8 of scheduleRow, which is 验收.
        assertEquals("验收", vo.getString("august"));
        assertEquals(YEAR, vo.getString("year"));
    }

    @Test
    void monthImportUpsertsThePlanOfTheMonthAndReplacesItsDetails() throws Exception {
        String token = login();
        String a = unique("T25甲");
        String b = unique("T25乙");
        String file = unique("plan");
        long id = importMonth(token, file, monthRows(a, b));

        Map<String, Object> plan = row("SELECT month, upload_id FROM toilet_transform_month_info WHERE id = ?", id);
        // The plan's month is the month of the run, and upload_id is 1 for the token from login().
        assertEquals(MONTH, plan.get("month"));
        assertEquals(1L, ((Number) plan.get("upload_id")).longValue());
        List<Map<String, Object>> details = jdbc.queryForList("SELECT * FROM toilet_transform_month_detail_info WHERE transform_month_id = ? ORDER BY id", id);
        assertEquals(2, details.size());
        assertEquals(a, details.get(0).get("toilet_name"));
        assertEquals("府山街道", details.get(0).get("area_name"));
        assertEquals("30.1", details.get(0).get("x_coordinates"));
        // The progress cell 0.35 is stored multiplied by 100, as 35.0.
        assertEquals(35.0, ((Number) details.get(0).get("engineering_image")).doubleValue(), 1e-9);
        assertEquals(1, ((Number) details.get(0).get("venues_mating")).intValue());
        assertEquals("环卫处张三", details.get(0).get("response_util"));
        // An empty coordinate string is stored as null, and a missing progress as 0.0.
        assertNull(details.get(1).get("x_coordinates"));
        assertEquals(0.0, ((Number) details.get(1).get("engineering_image")).doubleValue(), 1e-9);
        // 是 is stored as 1 and 否 as 2.
        assertEquals(2, ((Number) details.get(1).get("venues_mating")).intValue());

        // the same month again: the plan is renamed, its details replaced (rows after a row never created are not read)
        String c = unique("T25丙");
        String file2 = unique("plan");
        // A second plan for the same month under a new file name; index 2 (a header row) is
        // removed, so the row after the missing one is never read.
        long again = importMonth(token, file2, withoutRow(Arrays.asList(MONTH_HEADER,
                Arrays.asList(1, "府山街道", c, "府山路5号", "30.2", "120.6", 1, "改建", "", "", "是", "", ""),
                MONTH_HEADER, Arrays.asList(3, "府山街道", unique("T25丁"))), 2));
        // The same id: the month's plan is updated and renamed rather than added again.
        assertEquals(id, again);
        assertEquals(Collections.singletonList(c), jdbc.queryForList(
                "SELECT toilet_name FROM toilet_transform_month_detail_info WHERE transform_month_id = ?", String.class, id));
        // The first file's schedule name no longer exists.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet_transform_month_info WHERE schedule_name = ?", Integer.class,
                file + "-" + MONTH + "月"));

        // a file with no rows fails and leaves the plan and its details as they were
        JSONObject reply = uploadExcel("/v1/transform-detail/import", "empty.xlsx", xlsx(Collections.singletonList(MONTH_HEADER)), token);
        // A header-only file fails with 文件内容不正确！ and leaves the plan's name and its single detail
        // unchanged.
        assertEquals("文件内容不正确！", reply.getString("message"));
        assertEquals(file2 + "-" + MONTH + "月", jdbc.queryForObject("SELECT schedule_name FROM toilet_transform_month_info WHERE id = ?", String.class, id));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM toilet_transform_month_detail_info WHERE transform_month_id = ?", Integer.class, id));
        // An unknown token gets code 201.
        assertEquals("201", uploadExcel("/v1/transform-detail/import", "x.xlsx", xlsx(monthRows(a, b)), "no-such-token").getString("code"));
    }

    @Test
    void monthImportKeepsTheSameMonthOfAnEarlierYear() throws Exception {
        String token = login();
        String file = unique("plan");
        long old = importMonth(token, file, monthRows(unique("T25去年甲"), unique("T25去年乙")));
        // Moves every plan of this month back one year, using MySQL's DATE_SUB on both upload_time
        // and create_time.
        jdbc.update("UPDATE toilet_transform_month_info SET upload_time = DATE_SUB(upload_time, INTERVAL 1 YEAR),"
                + " create_time = DATE_SUB(create_time, INTERVAL 1 YEAR) WHERE month = ?", MONTH);

        long id = importMonth(token, unique("plan"), monthRows(unique("T25甲"), unique("T25乙")));
        // A new plan is made for this year, and the older plan keeps its name and its 2 details.
        assertTrue(id != old);
        assertEquals(file + "-" + MONTH + "月", jdbc.queryForObject("SELECT schedule_name FROM toilet_transform_month_info WHERE id = ?", String.class, old));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM toilet_transform_month_detail_info WHERE transform_month_id = ?", Integer.class, old));
    }

    @Test
    void detailPageListsThePlansRows() throws Exception {
        String token = login();
        String a = unique("T24甲");
        long id = importMonth(token, unique("plan"), monthRows(a, unique("T24乙")));
        // With pageSize 1 and two details, total is 2 and pages is 2; the first record is toilet
        // a.
        JSONObject page = call(HttpMethod.GET, "/v1/transform-detail/page?pageSize=1&transformMonthId=" + id, null, null).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        JSONObject vo = page.getJSONArray("records").getJSONObject(0);
        assertEquals(a, vo.getString("toiletName"));
        assertEquals(id, vo.getLongValue("transformMonthId"));
        assertEquals("更换洁具", vo.getString("transformContent"));
    }

    @Test
    void detailListGivesDetailsWithLabelsAndThisYearsSchedule() throws Exception {
        String token = login();
        String a = unique("T26甲");
        String b = unique("T26乙");
        String s = unique("T26年");
        importYear(token, s);
        long id = importMonth(token, unique("plan"), monthRows(a, b));

        JSONObject data = call(HttpMethod.GET, "/v1/transform-detail/list?transformMonthId=" + id, null, null).getJSONObject("data");
        JSONArray one = data.getJSONArray("one");
        // "one" holds the plan's details with labels: 是 or 否 from venues_mating, and progress 35.0
        // shown as 35.0%.
        assertEquals(2, one.size());
        assertEquals(a, one.getJSONObject(0).getString("toiletName"));
        assertEquals("是", one.getJSONObject(0).getString("venuesMatingStr"));
        assertEquals("35.0%", one.getJSONObject(0).getString("engineeringImageStr"));
        assertEquals("否", one.getJSONObject(1).getString("venuesMatingStr"));
        JSONArray two = data.getJSONArray("two");
        // "two" holds this year's schedule, which importYear has replaced with the single row s.
        assertEquals(1, two.size());
        assertEquals(s, two.getJSONObject(0).getString("toiletName"));

        JSONObject none = call(HttpMethod.GET, "/v1/transform-detail/list?transformMonthId=-1", null, null).getJSONObject("data");
        assertTrue(none.containsKey("one"));
        // For an unknown plan id the key "one" is still present, but with a null value.
        assertNull(none.get("one"));
    }

    @Test
    void detailExportWritesBothSheetsInTheImportLayout() throws Exception {
        String token = login();
        String a = unique("T27甲");
        String b = unique("T27乙");
        String s = unique("T27年");
        importYear(token, s);
        long id = importMonth(token, unique("plan"), monthRows(a, b));

        ResponseEntity<byte[]> response = download("/v1/transform-detail/export?transformMonthId=" + id, null);
        // No token is sent, and the file name ends in 14 digits before .xlsx.
        assertTrue(response.getHeaders().getFirst("Content-Disposition").matches("attachment;filename=transform_month_detail_\\d{14}\\.xlsx"));
        byte[] exported = response.getBody();
        try (Workbook wb = workbook(exported)) {
            Sheet details = wb.getSheetAt(0);
            // getLastRowNum is 0-based, so 2 means one header row and two detail rows.
            assertEquals(2, details.getLastRowNum());
            Row first = details.getRow(1);
            assertEquals(a, text(first, 2));
            assertEquals("府山街道", text(first, 1));
            assertEquals("府山路3号", text(first, 3));
            assertEquals("30.1", text(first, 4));
            assertEquals("120.5", text(first, 5));
            // The progress is written back as the fraction 0.35 in a percent format, the same form
            // the import reads.
            Cell progress = first.getCell(6);
            assertEquals(0.35, progress.getNumericCellValue(), 1e-9);
            assertTrue(progress.getCellStyle().getDataFormatString().contains("%"));
            assertEquals("更换洁具", text(first, 8));
            assertEquals("是", text(first, 10));
            assertEquals("环卫处张三", text(first, 12));
            assertEquals("否", text(details.getRow(2), 10));

            Sheet schedule = wb.getSheetAt(1);
            // The second sheet holds the header and the one schedule row for s, with 设计 in column
            // 3 and 投用 in column 11.
            assertEquals(1, schedule.getLastRowNum());
            assertEquals("府山街道", text(schedule.getRow(1), 1));
            assertEquals(s, text(schedule.getRow(1), 2));
            assertEquals("设计", text(schedule.getRow(1), 3));
            assertEquals("投用", text(schedule.getRow(1), 11));
        }

        // the exported file imports again with the same details
        JSONObject reply = uploadExcel("/v1/transform-detail/import", "again.xlsx", exported, token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT toilet_name, x_coordinates, engineering_image, venues_mating FROM toilet_transform_month_detail_info WHERE transform_month_id = ? ORDER BY id", id);
        assertEquals(2, rows.size());
        assertEquals(a, rows.get(0).get("toilet_name"));
        assertEquals("30.1", rows.get(0).get("x_coordinates"));
        // The fraction read back is again stored as 35.0, and 否 again as 2.
        assertEquals(35.0, ((Number) rows.get(0).get("engineering_image")).doubleValue(), 1e-9);
        assertEquals(2, ((Number) rows.get(1).get("venues_mating")).intValue());
    }

    @Test
    void scheduledCopyFillsCoordinatesOfTheNewestPlansRowsByName() throws Exception {
        String token = login();
        String a = unique("T30甲");
        String b = unique("T30乙");
        long id = importMonth(token, unique("plan"), monthRows(a, b));
        // b gets coordinates 29.9 and 120.4 from the temporary table; a also has a row there, with
        // '1' and '2'; the two ids differ by 1.
        jdbc.update("INSERT INTO shaoxing_temporary (id, toilet_name, x_coordinates, y_coordinates) VALUES (?, ?, '29.9', '120.4'), (?, ?, '1', '2')",
                System.nanoTime(), b, System.nanoTime() + 1, a);

        // The job is called directly instead of waiting for its schedule.
        monthDetailService.setTransformToiletXY();

        Map<String, Object> filled = row("SELECT x_coordinates, y_coordinates FROM toilet_transform_month_detail_info WHERE transform_month_id = ? AND toilet_name = ?", id, b);
        assertEquals("29.9", filled.get("x_coordinates"));
        assertEquals("120.4", filled.get("y_coordinates"));
        // rows that already have coordinates keep them
        assertEquals("30.1", jdbc.queryForObject("SELECT x_coordinates FROM toilet_transform_month_detail_info WHERE transform_month_id = ? AND toilet_name = ?",
                String.class, id, a));
    }
}
