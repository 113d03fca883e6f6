/*
 * Checks the passenger analysis endpoints and the windows DateUtils.getStartTimeAndEndTime returns
 * for each timeType. fiveToilets builds a fresh scope whose last-month passenger rows give worked
 * totals. Most tests call an endpoint with timeType 2 and that scope's token and compare JSON
 * fields or export cells; byToilet flattens chosen fields into one string per toilet id, so whole
 * lists compare at once. Other tests build their own scopes with today's rows to probe the window
 * edges and the busy-level thresholds. The last test covers tokens, a null timeType and a region
 * with no toilets.
 */
package com.example.analysis;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.util.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Passenger analysis over the time windows of DateUtils. Last month (timeType 2), in an
 * area of their own: A (level 1, 2+2 seats) has 30 men and 10 women, B (level 1, 1+1) 20 men and
 * no women's rows, C (level 2, 3+3) passengers only today, D (level 3, 1+1) 0 men and 10 women,
 * E (level 9, 2+2) none.
 */
class PassengerAnalysisTest extends AnalysisTestBase {

    /**
     * Set by fiveToilets; E's id is not kept because no assertion looks it up.
     */
    private Scope s;
    private long a, b, c, d;
    /**
     * u is the name suffix shared by the five toilets, so the tests can rebuild the expected
     * names.
     */
    private String u, nameA;

    private void fiveToilets() {
        s = newScope();
        u = uid();
        nameA = "客A" + u;
        a = toilet(s, nameA, 1, 2, 2, 1);
        b = toilet(s, "客B" + u, 1, 1, 1, 1);
        c = toilet(s, "客C" + u, 2, 3, 3, 1);
        d = toilet(s, "客D" + u, 3, 1, 1, 1);
        toilet(s, "客E" + u, 9, 2, 2, 1);
        // A gets 25 + 5 = 30 men and 10 women, 40 in all; C's 60 fall today, outside last month.
        flow(a, 1, lastMonth(2, 8), 25);
        flow(a, 1, lastMonth(12, 18), 5);
        flow(a, 2, lastMonth(2, 8), 10);
        flow(b, 1, lastMonth(5, 8), 20);
        flow(c, 1, today(0), 60);
        // D has a zero men's row and 10 women, so its totals are 0 and 10.
        flow(d, 1, lastMonth(5, 8), 0);
        flow(d, 2, lastMonth(5, 8), 10);
    }

    /**
     * Joins the fields, each followed by a slash, e.g. name/30/10/40/; an absent field appends
     * null.
     */
    private static Map<Long, String> byToilet(JSONArray list, String... fields) {
        Map<Long, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            StringBuilder values = new StringBuilder();
            for (String field : fields) {
                values.append(list.getJSONObject(i).get(field)).append('/');
            }
            map.put(list.getJSONObject(i).getLong("toiletId"), values.toString());
        }
        return map;
    }

    /**
     * Expected time text for timeType 0, with spaces around the dashes.
     */
    private static String todayWindow() {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return day + " 00:00 -- " + day + " 23:59";
    }

    /**
     * Four toilets count because E's level 9 is left out; levels 1, 1, 2, 3 give scales of 0.5,
     * 0.25 and 0.25. Passengers total 40 + 20 + 10 = 70, so men are 50 / 70 = 0.7143 and women 20
     * / 70 = 0.2857. The 18 seats are 4 + 2 + 6 + 2 + 4, summed over all five toilets including E.
     */
    @Test
    void allSumsLevelsPassengersAndUsage() {
        fiveToilets();
        JSONObject data = put("/v1/analyse/all", body(2), s.token).getJSONObject("data");
        assertEquals(4, data.getIntValue("allToiletNum"));
        assertEquals("0.5000", data.getString("firstLevelScale"));
        assertEquals("0.2500", data.getString("secondLevelScale"));
        assertEquals("0.2500", data.getString("thirdLevelScale"));
        assertEquals(70, data.getIntValue("allPassengerNum"));
        assertEquals(0.7143, data.getDoubleValue("maleNearUsage"));
        assertEquals(0.2857, data.getDoubleValue("femaleNearUsage"));
        assertEquals(3.89, data.getDoubleValue("toiletAverageUsage"));   // 70 passengers / 18 seats

        // With no toilet of levels 1 to 3, the count is 0 and the scales still come back as 0.0000
        // rather than failing on the division.
        Scope levelless = newScope();
        toilet(levelless, "客N" + uid(), 9, 1, 1, 1);
        JSONObject none = put("/v1/analyse/all", body(2), levelless.token).getJSONObject("data");
        assertEquals(0, none.getIntValue("allToiletNum"));
        assertEquals(Arrays.asList("0.0000", "0.0000", "0.0000"), Arrays.asList(none.getString("firstLevelScale"),
                none.getString("secondLevelScale"), none.getString("thirdLevelScale")));
    }

    /**
     * Only toilets with rows in the window appear: C's rows are today's and E has none. B lacks
     * women's rows and shows femaleNum 0.
     */
    @Test
    void passengerListsTheToiletsWithPassengers() {
        fiveToilets();
        JSONArray list = put("/v1/analyse/passenger", body(2), s.token).getJSONArray("data");
        Map<Long, String> expected = new HashMap<>();
        expected.put(a, nameA + "/30/10/40/");
        expected.put(b, "客B" + u + "/20/0/20/");
        expected.put(d, "客D" + u + "/0/10/10/");
        assertEquals(expected, byToilet(list, "toiletName", "maleNum", "femaleNum", "allNum"));
    }

    /**
     * Men's rows come from today(0) and women's from today(1): 30 + 11 = 41 passengers over 1 + 1
     * seats in a one-day window, 20.5 per seat, which rates as 繁忙.
     */
    @Test
    void passengerBusyRatesPassengersPerSeatAndDay() {
        Scope s = newScope();
        String name = "忙度" + uid();
        long t = toilet(s, name, 2, 1, 1, 1);
        flow(t, 1, today(0), 30);
        flow(t, 2, today(1), 11);

        JSONArray list = put("/v1/analyse/passenger-busy", body(0), s.token).getJSONArray("data");

        assertEquals(1, list.size());
        JSONObject vo = list.getJSONObject(0);
        assertEquals(name, vo.getString("toiletName"));
        assertEquals("30.0", vo.getString("xCoordinates"));
        assertEquals("120.5", vo.getString("yCoordinates"));
        assertEquals(s.provinceName + s.cityName + s.areaName + s.streetName, vo.getString("address"));
        assertEquals("二类", vo.getString("toiletLevelStr"));
        assertEquals(41, vo.getIntValue("allPassengerNum"));
        assertEquals(30, vo.getIntValue("malePassengerNum"));
        assertEquals(11, vo.getIntValue("femalePassengerNum"));
        assertEquals(1, vo.getIntValue("maleNearNum"));
        assertEquals("繁忙", vo.getString("busyLevelStr"));   // 41 / 2 seats = 20.5 a day
        assertEquals(todayWindow(), vo.getString("time"));
    }

    /**
     * Three toilets have passengers, so page 2 of size 2 holds only D, and the default first page
     * starts with A, B.
     */
    @Test
    void passengerPageIsPagedInSql() {
        fiveToilets();
        JSONObject page = put("/v1/analyse/passenger-page?startPage=2&pageSize=2", body(2), s.token).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        assertEquals(2, page.getIntValue("current"));
        JSONArray records = page.getJSONArray("records");
        assertEquals(1, records.size());
        assertEquals(d, records.getJSONObject(0).getLongValue("toiletId"));
        assertEquals("三类", records.getJSONObject(0).getString("toiletLevelStr"));
        JSONArray first = put("/v1/analyse/passenger-page", body(2), s.token).getJSONObject("data").getJSONArray("records");
        assertEquals(Arrays.asList(a, b), Arrays.asList(first.getJSONObject(0).getLong("toiletId"), first.getJSONObject(1).getLong("toiletId")));
    }

    /**
     * Row 2 is B: 20 in all, 1 seat and 20 men, then 1 seat with an empty women's count, where the
     * JSON list shows 0 for the same toilet.
     */
    @Test
    void passengerExportIsAnXlsx() throws IOException {
        fiveToilets();
        Sheet sheet = export("/v1/analyse/passenger-export", body(2), s.token, "toilet_passenger_");
        assertEquals(Arrays.asList("公厕名称", "公厕地址", "公厕类别", "入厕总人数", "男厕位数", "入厕人数", "女厕位数", "入厕人数", "时间"), cells(sheet, 0));
        assertEquals(3, sheet.getLastRowNum());
        String address = s.provinceName + s.cityName + s.areaName + s.streetName;
        assertEquals(Arrays.asList(nameA, address, "一类", "40", "2", "30", "2", "10"), cells(sheet, 1).subList(0, 8));
        assertEquals(Arrays.asList("20", "1", "20", "1", ""), cells(sheet, 2).subList(3, 8));
    }

    // ---- rules and branches ----

    private static Date at(LocalDate day, LocalTime time) {
        // Builds the expected Date at that wall-clock time in the JVM's default zone.
        return Date.from(day.atTime(time).atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Date equality is exact to the millisecond, so the end must fall on 23:59:59.000 of the last
     * day.
     */
    private static void assertWindow(int timeType, LocalDate first, LocalDate last) {
        Map<String, Date> window = DateUtils.getStartTimeAndEndTime(timeType);
        assertEquals(at(first, LocalTime.MIDNIGHT), window.get("startTime"), "start of " + timeType);
        assertEquals(at(last, LocalTime.of(23, 59, 59)), window.get("endTime"), "end of " + timeType);
    }

    /**
     * Worked cases: in May, (5 - 1) / 3 * 3 + 1 = 4 gives April 1, and minus 3 months the quarter
     * runs January 1 to March 31. Any month up to June gives January 1 minus 6 months, so July 1
     * to December 31 of last year. On a Monday previousOrSame returns that day, so last week runs
     * from the Monday before.
     */
    @Test
    void timeTypesGiveTodayLastWeekLastMonthPreviousQuarterHalfYearAndLastYear() {
        LocalDate today = LocalDate.now();
        assertWindow(0, today, today);
        LocalDate lastMonday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        assertWindow(1, lastMonday, lastMonday.plusDays(6));
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(1);
        assertWindow(2, lastMonth, lastMonth.with(TemporalAdjusters.lastDayOfMonth()));
        LocalDate quarter = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).minusMonths(3);
        assertWindow(3, quarter, quarter.plusMonths(3).minusDays(1));
        LocalDate half = today.withDayOfMonth(1).withMonth(today.getMonthValue() <= 6 ? 1 : 7).minusMonths(6);
        assertWindow(4, half, half.plusMonths(6).minusDays(1));
        LocalDate year = LocalDate.of(today.getYear() - 1, 1, 1);
        assertWindow(5, year, LocalDate.of(today.getYear() - 1, 12, 31));
        assertEquals(0, DateUtils.getStartTimeAndEndTime(6).size());
    }

    /**
     * Rows at the window's first and last second count, 1 + 2 = 3, while rows one second before or
     * after do not, so both ends are inclusive.
     */
    @Test
    void theWindowIncludesItsFirstAndLastSecondOnly() {
        Scope s = newScope();
        long t = toilet(s, "窗" + uid(), 1, 1, 1, 1);
        Date start = DateUtils.getStartTimeAndEndTime(2).get("startTime");
        Date end = DateUtils.getStartTimeAndEndTime(2).get("endTime");
        flow(t, 1, start, 1);
        flow(t, 1, end, 2);
        flow(t, 1, new Date(start.getTime() - 1000), 100);
        flow(t, 1, new Date(end.getTime() + 1000), 1000);

        JSONArray list = put("/v1/analyse/passenger", body(2), s.token).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(3, list.getJSONObject(0).getIntValue("allNum"));

        // With no passengers last year, the gender shares come back as 0.5 each and the average as
        // 0.0.
        JSONObject lastYear = put("/v1/analyse/all", body(5), s.token).getJSONObject("data");
        assertEquals(0, lastYear.getIntValue("allPassengerNum"));
        assertEquals(0.5, lastYear.getDoubleValue("maleNearUsage"));
        assertEquals(0.5, lastYear.getDoubleValue("femaleNearUsage"));
        assertEquals(0.0, lastYear.getDoubleValue("toiletAverageUsage"));
    }

    /**
     * Each toilet has two seats and a one-day window: 41 gives 20.5 (繁忙), 40 gives 20 and 30 gives
     * 15 (both 一般), and 29 gives 14.5 (空闲). So 20 and 15 both still count as 一般.
     */
    @Test
    void busyLevelsChangeAboveTwentyAndBelowFifteenPassengersPerSeatAndDay() {
        Scope s = newScope();
        Map<Long, String> expected = new HashMap<>();
        int[] passengers = {41, 40, 30, 29};
        String[] levels = {"繁忙", "一般", "一般", "空闲"};
        for (int i = 0; i < passengers.length; i++) {
            long t = toilet(s, "级" + i + uid(), 1, 1, 1, 1);
            flow(t, 1, today(2), passengers[i]);
            expected.put(t, levels[i] + "/");
        }
        assertEquals(expected, byToilet(put("/v1/analyse/passenger-busy", body(0), s.token).getJSONArray("data"), "busyLevelStr"));
    }

    /**
     * Same token and timeType rules as the energy jobs. A region with no toilets gives code 200
     * with null data, and its export holds only the header.
     */
    @Test
    void everyAnalysisJobNeedsATokenAndATimeType() throws IOException {
        String token = login();
        for (String job : new String[]{"all", "passenger", "passenger-busy", "passenger-page", "passenger-export"}) {
            assertEquals("500", put("/v1/analyse/" + job, body(2), null).getString("code"), job);
            assertEquals("500", put("/v1/analyse/" + job, body(null), token).getString("code"), job);
            assertEquals("201", put("/v1/analyse/" + job, body(2), "expired-token").getString("code"), job);
        }
        JSONObject noToilets = put("/v1/analyse/all", body(2, 3, 999999999), token);
        assertEquals("200", noToilets.getString("code"));
        assertNull(noToilets.get("data"));
        assertEquals(0, export("/v1/analyse/passenger-export", body(2, 3, 999999999), token, "toilet_passenger_").getLastRowNum());
    }
}
