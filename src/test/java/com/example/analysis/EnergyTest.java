/*
 * Checks the energy endpoints against one fixed data set. fiveToilets builds a fresh scope with
 * five toilets and their water, electricity and passenger rows, and records the expected
 * last-month window text. Each test then calls an endpoint with that scope's token and compares
 * JSON fields or exported sheet cells with sums worked out from those rows. The list and
 * per-passenger endpoints drop toilets whose result is zero or that have no passengers, while the
 * paged and exported toilet endpoints keep all five in a-to-e order. The closing tests cover
 * tokens, a missing timeType, region filters, empty scopes and pages past the end.
 */
package com.example.analysis;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Water and electricity per toilet and per passenger over last month (timeType 2), as
 * charts, pages and xlsx exports. Five toilets of their own area:
 * A uses 30 water / 12 power for 6 passengers; B uses 40 / 3.5 with no passenger rows;
 * C reads 0 / 0 with 5 passengers; D uses 9 / 4.5 with passenger rows of 0; E uses 6 / 9 for 3.
 */
class EnergyTest extends AnalysisTestBase {

    /**
     * Set by fiveToilets and read by put, assertToiletA and rowA, so every test using those
     * helpers must call fiveToilets first.
     */
    private Scope s;
    /**
     * Ids of the five toilets; the SQL-paged endpoints and the exports list them in this a-to-e
     * order.
     */
    private long a, b, c, d, e;
    /**
     * nameA is checked in detail rows; window is the expected "time" text of the toilet pages and
     * exports.
     */
    private String nameA, window;

    /**
     * Each call makes a new scope and gives the names a fresh uid suffix, so one test's toilets do
     * not mix with another's.
     */
    private void fiveToilets() {
        s = newScope();
        String u = uid();
        nameA = "能A" + u;
        // Level 1 shows as 一类, and A's seat columns read 2, 1, 2 in assertToiletA and rowA.
        a = toilet(s, nameA, 1, 2, 2, 1);
        b = toilet(s, "能B" + u, 2, 3, 1, 1);
        c = toilet(s, "能C" + u, 3, 1, 1, 1);
        d = toilet(s, "能D" + u, 1, 1, 1, 1);
        e = toilet(s, "能E" + u, 2, 1, 1, 1);
        // A's two last-month water rows sum to 30; its 1000 today lies outside timeType 2 and only
        // shows in the timeType 0 query of the region test.
        water(a, lastMonth(3, 0), 10.0);
        water(a, lastMonth(4, 0), 20.0);
        water(a, today(0), 1000.0);
        water(b, lastMonth(3, 0), 40.0);
        // C's zero readings make it vanish from the usage lists and per-passenger results, but not
        // from pages or exports.
        water(c, lastMonth(3, 0), 0.0);
        water(d, lastMonth(3, 0), 9.0);
        water(e, lastMonth(3, 0), 6.0);
        // A's electricity sums to 5 + 7 = 12; the other toilets have one row each.
        electricity(a, lastMonth(3, 0), 5.0);
        electricity(a, lastMonth(4, 0), 7.0);
        electricity(b, lastMonth(3, 0), 3.5);
        electricity(c, lastMonth(3, 0), 0.0);
        electricity(d, lastMonth(3, 0), 4.5);
        electricity(e, lastMonth(3, 0), 9.0);
        // A has 4 + 2 = 6 passengers in the window across both kinds. So per passenger it uses 12
        // / 6 = 2 electricity and 30 / 6 = 5 water; the 100 today fall outside the window.
        flow(a, 1, lastMonth(3, 8), 4);
        flow(a, 2, lastMonth(3, 9), 2);
        flow(a, 1, today(0), 100);
        flow(c, 1, lastMonth(3, 8), 5);
        // D's passenger rows exist but total 0, so D is left out of per-passenger results, just
        // like B, which has no rows at all.
        flow(d, 1, lastMonth(3, 8), 0);
        flow(d, 2, lastMonth(3, 8), 0);
        // E's 3 passengers give 9 / 3 = 3 electricity and 6 / 3 = 2 water each.
        flow(e, 2, lastMonth(3, 8), 3);
        // Setting the day to 1 and stepping back one day yields the last day of the previous month
        // whatever its length, 28 to 31 days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.DATE, -1);
        window = sdf.format(lastMonth(1, 0)) + " 00:00--" + sdf.format(end.getTime()) + " 23:59";
    }

    /**
     * All happy-path calls use timeType 2, last month, with the scope's token.
     */
    private JSONObject put(String url) {
        return put(url, body(2), s.token);
    }

    /** toiletId → the given number of a list of VOs. */
    private static Map<Long, Object> field(JSONArray list, String name) {
        // Values are boxed Doubles, so expect must be given doubles such as 2.0 rather than ints,
        // or the maps differ; a repeated toiletId keeps the last value.
        Map<Long, Object> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.getJSONObject(i).getLong("toiletId"), list.getJSONObject(i).getDouble(name));
        }
        return map;
    }

    /**
     * Keeps the response order, so comparing with a list also checks sorting.
     */
    private static List<Long> ids(JSONArray list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.getJSONObject(i).getLong("toiletId"));
        }
        return ids;
    }

    /**
     * Reads alternating id/value pairs; an odd count throws ArrayIndexOutOfBoundsException, and an
     * id that is not a Long throws ClassCastException.
     */
    private static Map<Long, Object> expect(Object... idsAndValues) {
        Map<Long, Object> map = new HashMap<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            map.put((Long) idsAndValues[i], idsAndValues[i + 1]);
        }
        return map;
    }

    /** The detail columns shared by the list pages, checked on toilet A. */
    private void assertToiletA(JSONObject vo) {
        assertEquals(nameA, vo.getString("toiletName"));
        assertEquals(s.cityName, vo.getString("cityName"));
        assertEquals(s.areaName, vo.getString("areaName"));
        assertEquals("一类", vo.getString("toiletLevelStr"));
        assertEquals(2, vo.getIntValue("maleNearSeats"));
        assertEquals(1, vo.getIntValue("malePissior"));
        assertEquals(2, vo.getIntValue("femaleNearSeats"));
        assertEquals("有", vo.getString("monChildRoom"));
        assertEquals("无", vo.getString("thirdRoom"));
    }

    /** The export row of toilet A, up to the value column. */
    private List<String> rowA(String value) {
        // Export cells are strings, so the seat counts appear as text and the value is the
        // formatted usage, e.g. 12 rather than 12.0.
        return Arrays.asList(nameA, s.cityName, s.areaName, "一类", "2", "1", "2", "有", "无", value);
    }

    /**
     * The list keeps A, E, D, B by descending usage and drops C at 0. averageNum is (12 + 9 + 4.5
     * + 3.5) / 4 = 7.25, so the zero toilet is left out of the average too.
     */
    @Test
    void toiletElectricityListsUseLargestFirstWithTheAverage() {
        fiveToilets();
        JSONObject data = put("/v1/electricity/toilet-electricity").getJSONObject("data");
        assertEquals("7.25", data.getString("averageNum"));
        assertEquals(Arrays.asList(a, e, d, b), ids(data.getJSONArray("data")));
        assertEquals(12.0, data.getJSONArray("data").getJSONObject(0).getDoubleValue("useElectricity"));
        assertEquals(nameA, data.getJSONArray("data").getJSONObject(0).getString("toiletName"));
    }

    /**
     * The page holds all five toilets, C included, in a-to-e order rather than by usage. Five rows
     * at size 3 give 2 pages, and the second page holds d and e.
     */
    @Test
    void toiletElectricityPageIsPagedInSql() {
        fiveToilets();
        JSONObject first = put("/v1/electricity/toilet-electricity-page?startPage=1&pageSize=3").getJSONObject("data");
        assertEquals(5, first.getIntValue("total"));
        assertEquals(2, first.getIntValue("pages"));
        assertEquals(Arrays.asList(a, b, c), ids(first.getJSONArray("records")));
        JSONObject voA = first.getJSONArray("records").getJSONObject(0);
        assertToiletA(voA);
        assertEquals(12.0, voA.getDoubleValue("useElectricity"));
        assertEquals(window, voA.getString("time"));
        JSONObject second = put("/v1/electricity/toilet-electricity-page?startPage=2&pageSize=3").getJSONObject("data");
        assertEquals(Arrays.asList(d, e), ids(second.getJSONArray("records")));
        assertEquals(2, second.getIntValue("current"));
    }

    /**
     * getLastRowNum is zero-based, so 5 means the header plus one row per toilet; A's value cell
     * is 12 and its last cell is the window.
     */
    @Test
    void toiletElectricityExportIsAnXlsxOfEveryToilet() throws IOException {
        fiveToilets();
        Sheet sheet = export("/v1/electricity/toilet-electricity-export", body(2), s.token, "use_electricity_");
        assertEquals(Arrays.asList("公厕名称", "所属市", "所属区", "公厕类别", "男厕位数", "小便池数", "女厕位数", "母婴室", "第三卫生间", "用电量", "时间"), cells(sheet, 0));
        assertEquals(5, sheet.getLastRowNum());
        List<String> expected = new ArrayList<>(rowA("12"));
        expected.add(window);
        assertEquals(expected, cells(sheet, 1));
    }

    /**
     * Only A (12 / 6 = 2) and E (9 / 3 = 3) remain: B has no passenger rows, C uses 0, and D has 0
     * passengers.
     */
    @Test
    void peopleElectricityDividesUseByPassengers() {
        fiveToilets();
        JSONArray list = put("/v1/electricity/people-electricity").getJSONArray("data");
        assertEquals(expect(a, 2.0, e, 3.0), field(list, "peopleElectricity"));
    }

    /**
     * Total is 2 because only the two per-passenger results are paged; page 2 of size 1 is E, and
     * the default page starts with A.
     */
    @Test
    void peopleElectricityPageIsPagedInMemory() {
        fiveToilets();
        JSONObject page = put("/v1/electricity/people-electricity-page?startPage=2&pageSize=1").getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        assertEquals(Collections.singletonList(e), ids(page.getJSONArray("records")));
        JSONObject voA = put("/v1/electricity/people-electricity-page").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertToiletA(voA);
        assertEquals(2.0, voA.getDoubleValue("peopleElectricity"));
    }

    /**
     * Rows 1 and 2 hold A and E, with values 2 and 3.
     */
    @Test
    void peopleElectricityExportIsAnXlsx() throws IOException {
        fiveToilets();
        Sheet sheet = export("/v1/electricity/people-electricity-export", body(2), s.token, "use_electricity_people_");
        assertEquals("人均用电量", cells(sheet, 0).get(9));
        assertEquals(2, sheet.getLastRowNum());
        assertEquals(rowA("2"), cells(sheet, 1).subList(0, 10));
        assertEquals("3", cells(sheet, 2).get(9));
    }

    /**
     * Sorted descending: B 40, A 30, D 9, E 6, with C at 0 left out. The average is 85 / 4 =
     * 21.25.
     */
    @Test
    void toiletWaterListsUseLargestFirstWithTheAverage() {
        fiveToilets();
        JSONObject data = put("/v1/water/toilet-water").getJSONObject("data");
        assertEquals("21.25", data.getString("averageNum"));
        assertEquals(Arrays.asList(b, a, d, e), ids(data.getJSONArray("data")));
        assertEquals(30.0, data.getJSONArray("data").getJSONObject(1).getDoubleValue("useWater"));
    }

    /**
     * A gives 30 / 6 = 5 and E gives 6 / 3 = 2.
     */
    @Test
    void peopleWaterDividesUseByPassengers() {
        fiveToilets();
        JSONArray list = put("/v1/water/people-water").getJSONArray("data");
        assertEquals(expect(a, 5.0, e, 2.0), field(list, "peopleWater"));
    }

    /**
     * Page 2 of size 2 over five toilets holds c and d, and ceil(5 / 2) gives 3 pages.
     */
    @Test
    void toiletWaterPageIsPagedInSql() {
        fiveToilets();
        JSONObject page = put("/v1/water/toilet-water-page?startPage=2&pageSize=2").getJSONObject("data");
        assertEquals(5, page.getIntValue("total"));
        assertEquals(3, page.getIntValue("pages"));
        assertEquals(Arrays.asList(c, d), ids(page.getJSONArray("records")));
        JSONObject voA = put("/v1/water/toilet-water-page").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertToiletA(voA);
        assertEquals(30.0, voA.getDoubleValue("useWater"));
        assertEquals(window, voA.getString("time"));
    }

    /**
     * Row 3 is C, whose zero water still gets a row with 0.
     */
    @Test
    void toiletWaterExportIsAnXlsxOfEveryToilet() throws IOException {
        fiveToilets();
        Sheet sheet = export("/v1/water/toilet-water-export", body(2), s.token, "use_water_");
        assertEquals("用水量", cells(sheet, 0).get(9));
        assertEquals(5, sheet.getLastRowNum());
        assertEquals(rowA("30"), cells(sheet, 1).subList(0, 10));
        assertEquals("0", cells(sheet, 3).get(9));
    }

    /**
     * This page's time text has spaces around the dashes, unlike the window of the toilet pages.
     */
    @Test
    void peopleWaterPageIsPagedInMemory() {
        fiveToilets();
        JSONObject page = put("/v1/water/people-water-page?startPage=1&pageSize=1").getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        JSONObject voA = page.getJSONArray("records").getJSONObject(0);
        assertToiletA(voA);
        assertEquals(5.0, voA.getDoubleValue("peopleWater"));
        assertEquals(window.replace("--", " -- "), voA.getString("time"));
    }

    /**
     * This export uses the same use_water_ file prefix as the toilet water export; its rows are A
     * at 5 and E at 2.
     */
    @Test
    void peopleWaterExportIsAnXlsx() throws IOException {
        fiveToilets();
        Sheet sheet = export("/v1/water/people-water-export", body(2), s.token, "use_water_");
        assertEquals("人均用水量", cells(sheet, 0).get(9));
        assertEquals(2, sheet.getLastRowNum());
        assertEquals(rowA("5"), cells(sheet, 1).subList(0, 10));
        assertEquals("2", cells(sheet, 2).get(9));
    }

    // ---- rules and branches ----

    private static final String[] JOBS = {"/v1/electricity/toilet-electricity", "/v1/electricity/toilet-electricity-page",
            "/v1/electricity/toilet-electricity-export", "/v1/electricity/people-electricity", "/v1/electricity/people-electricity-page",
            "/v1/electricity/people-electricity-export", "/v1/water/toilet-water", "/v1/water/people-water", "/v1/water/toilet-water-page",
            "/v1/water/toilet-water-export", "/v1/water/people-water-page", "/v1/water/people-water-export"};

    /**
     * A missing token and a null timeType both answer 500, while a token that is present but not
     * accepted answers 201.
     */
    @Test
    void everyEnergyJobNeedsATokenAndATimeType() {
        String token = login();
        for (String job : JOBS) {
            assertEquals("500", put(job, body(2), null).getString("code"), job);
            assertEquals("500", put(job, body(null), token).getString("code"), job);
            assertEquals("201", put(job, body(2), "expired-token").getString("code"), job);
        }
    }

    /**
     * The other scope's toilet has 50 electricity and 10 passengers. Filtering by its street lists
     * it alone, with averageNum 50.00, and filtering by its city gives 50 / 10 = 5 per passenger,
     * though the token belongs to the first scope.
     */
    @Test
    void aRegionFilterInTheBodyReplacesTheUsersAreasAndEmptyWindowsOrScopesGiveNoData() throws IOException {
        fiveToilets();
        Scope other = newScope();
        long elsewhere = toilet(other, "他能" + uid(), 1, 1, 1, 1);
        electricity(elsewhere, lastMonth(3, 0), 50.0);
        flow(elsewhere, 1, lastMonth(3, 0), 10);

        JSONObject byStreet = put("/v1/electricity/toilet-electricity", body(2, 4, other.street), s.token).getJSONObject("data");
        assertEquals(Collections.singletonList(elsewhere), ids(byStreet.getJSONArray("data")));
        assertEquals("50.00", byStreet.getString("averageNum"));
        JSONArray people = put("/v1/electricity/people-electricity", body(2, 2, other.city), s.token).getJSONArray("data");
        assertEquals(expect(elsewhere, 5.0), field(people, "peopleElectricity"));

        // timeType 0 picks up only today's rows, so A, with 1000 water, is the only toilet.
        JSONObject today = put("/v1/water/toilet-water", body(0), s.token).getJSONObject("data");
        assertEquals(Collections.singletonList(a), ids(today.getJSONArray("data")));
        assertEquals("1000.00", today.getString("averageNum"));
        // No rows last year, or no toilets in region 999999999, answer code 200 with null data
        // rather than an empty list.
        JSONObject nothingLastYear = put("/v1/water/toilet-water", body(5), s.token);
        assertEquals("200", nothingLastYear.getString("code"));
        assertNull(nothingLastYear.get("data"));
        JSONObject noToilets = put("/v1/water/toilet-water-page", body(2, 1, 999999999), s.token);
        assertEquals("200", noToilets.getString("code"));
        assertNull(noToilets.get("data"));
        // exports of a scope without toilets are files with the title row only
        String[][] exports = {{"electricity/toilet-electricity-export", "use_electricity_"}, {"electricity/people-electricity-export", "use_electricity_people_"},
                {"water/toilet-water-export", "use_water_"}, {"water/people-water-export", "use_water_"}};
        // A sheet holding only the header has last row index 0.
        for (String[] job : exports) {
            assertEquals(0, export("/v1/" + job[0], body(2, 1, 999999999), s.token, job[1]).getLastRowNum(), job[0]);
        }
    }

    /**
     * Past the last SQL page the records are empty but total still counts 5; past the last
     * in-memory page, total drops to 0 as well.
     */
    @Test
    void pagesBeyondTheLastAreEmpty() {
        fiveToilets();
        JSONObject sql = put("/v1/electricity/toilet-electricity-page?startPage=3&pageSize=3").getJSONObject("data");
        assertEquals(0, sql.getJSONArray("records").size());
        assertEquals(5, sql.getIntValue("total"));
        JSONObject memory = put("/v1/water/people-water-page?startPage=5&pageSize=1").getJSONObject("data");
        assertEquals(0, memory.getJSONArray("records").size());
        assertEquals(0, memory.getIntValue("total"));
    }
}
