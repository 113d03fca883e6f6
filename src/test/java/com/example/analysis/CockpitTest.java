/*
 * Integration tests for the cockpit endpoints and the evaluation page. Each test builds a fresh
 * region tree and a user limited to its area through newScope, so the results cover only the
 * toilets inserted in that test. Rows go straight into the database and seat occupancy goes into
 * the Redis hash. Each test checks the counts, sums, ratios, rankings and busy colours against
 * values worked out from those rows for last month, yesterday or today.
 */
package com.example.analysis;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The cockpit and the evaluation page, each scoped to the signed-in user's areas. */
class CockpitTest extends AnalysisTestBase {

    /**
     * Keys the returned toilets by toiletId so the assertions do not depend on list order; a
     * repeated id keeps the last entry.
     */
    private Map<Long, JSONObject> byToiletId(JSONArray list) {
        Map<Long, JSONObject> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.getJSONObject(i).getLong("toiletId"), list.getJSONObject(i));
        }
        return map;
    }

    /**
     * evaluation_resource is always 1 here. In the rate tests, evaluation 1 is the value counted
     * as good.
     */
    private void evaluation(long toiletId, int evaluation, java.util.Date time) {
        insert("toilet_evaluation_info", "toilet_id", toiletId, "evaluation", evaluation, "evaluation_resource", 1, "evaluation_time", time);
    }

    @Test
    void toiletListShowsLastMonthsPassengers() {
        Scope s = newScope();
        long shown = toilet(s, "舱A" + uid(), 1, 2, 2, 1);
        // The two rows from last month, 10 and 5, make the expected monthly total of 15, and
        // today's 100 must not be counted.
        flow(shown, 1, lastMonth(3, 8), 10);
        flow(shown, 2, lastMonth(20, 9), 5);
        flow(shown, 1, today(0), 100);
        long deleted = toilet(s, "舱删" + uid(), 1, 2, 2, 1);
        // The deleted toilet must be left out, which leaves a list of one.
        jdbc.update("UPDATE toilet SET delete_status = 1 WHERE id = ?", deleted);

        // toiletLevel=0 still returns the level-1 toilet, so this value does not restrict the list
        // to a level.
        JSONArray list = get("/v1/cockpit/toilet-list?toiletLevel=0&regionLevel=3&regionId=" + s.area, s.token).getJSONArray("data");

        assertEquals(1, list.size());
        JSONObject vo = list.getJSONObject(0);
        assertEquals(shown, vo.getLongValue("toiletId"));
        // Both labels follow from level 1, because the helper writes the same value into
        // toilet_level and toilet_level_special.
        assertEquals("一类", vo.getString("toiletLevelStr"));
        assertEquals("一级", vo.getString("toiletLevelSpecialStr"));
        assertEquals("30.0", vo.getString("xCoordinates"));
        assertEquals(15, vo.getIntValue("monthPassengerNum"));
    }

    @Test
    void statisticCountsLevelsPassengersAndLastMonthsConsumption() {
        Scope s = newScope();
        long first = toilet(s, "统一" + uid(), 1, 2, 2, 1);
        long second = toilet(s, "统二" + uid(), 2, 3, 1, 1);
        long third = toilet(s, "统三" + uid(), 3, 1, 1, 1);
        long other = toilet(s, "统九" + uid(), 9, 10, 10, 1);
        flow(first, 1, lastMonth(2, 8), 10);
        flow(second, 2, lastMonth(5, 8), 20);
        flow(other, 1, lastMonth(5, 8), 50);
        water(first, lastMonth(1, 0), 1.5);
        water(second, lastMonth(9, 0), 2.25);
        water(second, today(0), 80.0);
        water(other, lastMonth(9, 0), 100.0);
        electricity(first, lastMonth(9, 0), 3.0);
        electricity(third, lastMonth(28, 0), 4.5);

        JSONObject data = get("/v1/cockpit/toilet-statistic?regionLevel=3&regionId=" + s.area, s.token).getJSONObject("data");

        // The level-9 toilet is counted in none of the three level counts.
        assertEquals(1, data.getIntValue("firtsLevelToiletNum"));
        assertEquals(1, data.getIntValue("secondLevelToiletNum"));
        assertEquals(1, data.getIntValue("thirdLevelToiletNum"));
        // Last month's flows are 10, 20 and 50, and the total of 30 leaves out the level-9
        // toilet's 50.
        assertEquals(30, data.getIntValue("allToiletMonthPassengerNum"));
        // The 10 seats are 4, 4 and 2 from the level 1 to 3 toilets. The level-9 toilet's 20 seats
        // are excluded, and the ratio is shown to two decimals.
        assertEquals("3.00", data.getString("monthAverageUseScale"));   // 30 passengers / 10 seats
        // 1.5 + 2.25 from last month; today's 80 and the level-9 toilet's 100 are excluded.
        assertEquals(3.75, data.getDoubleValue("monthUseWater"));
        // 3.0 + 4.5, both from last month, from the first and the third toilet.
        assertEquals(7.5, data.getDoubleValue("monthUseElectricity"));
    }

    @Test
    void areaPassengerSumsLastMonthPerArea() {
        Scope s = newScope();
        long a = toilet(s, "区A" + uid(), 1, 2, 2, 1);
        long b = toilet(s, "区B" + uid(), 9, 2, 2, 1);
        flow(a, 1, lastMonth(1, 0), 7);
        flow(a, 2, lastMonth(15, 12), 8);
        // The rows span last month from day 1 at 00:00 to day 28 at 23:00, and toilet b has level
        // 9.
        flow(b, 1, lastMonth(28, 23), 5);
        flow(b, 1, today(0), 1000);

        JSONObject data = get("/v1/cockpit/area-passenger", s.token).getJSONObject("data");

        // 7 + 8 + 5 = 20, so level 9 does not keep b out of the area sum, while today's 1000 is
        // left out.
        assertEquals(20, data.getIntValue(s.areaName));
        // An area outside this scope reads as 0, whether its key is absent or present with zero.
        assertEquals(0, data.getIntValue("越城区"));
    }

    @Test
    void warningChartCountsYesterdaysHandledAndEachType() {
        Scope s = newScope();
        long t = toilet(s, "警图" + uid(), 1, 2, 2, 1);
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 1, "warning_status", 0, "create_time", today(0));
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 1, "warning_status", 1, "deal_time", daysAgo(1, 10), "create_time", daysAgo(2, 0));
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 2, "warning_status", 1, "deal_time", daysAgo(1, 23), "create_time", daysAgo(2, 0));
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 3, "warning_status", 1, "deal_time", today(0), "create_time", daysAgo(1, 0));

        JSONObject data = get("/v1/cockpit/toilet-warning-chart", s.token).getJSONObject("data");

        // Only deal_time values falling yesterday count, at 10:00 and 23:00. The row dealt today
        // and the unhandled row without a deal_time do not.
        assertEquals(2, data.getIntValue("dealNum"));
        // The type counts take both statuses and rows created today, yesterday and two days ago:
        // two of type 1 and one each of types 2 and 3.
        assertEquals(2, data.getIntValue("airWarningNum"));
        assertEquals(1, data.getIntValue("passengerWarningNum"));
        assertEquals(1, data.getIntValue("waterWarningNum"));
    }

    @Test
    void warningListIsNewestFirstWithToiletAndAreaNames() {
        Scope s = newScope();
        String name = "警列" + uid();
        long t = toilet(s, name, 2, 2, 2, 1);
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 1, "warning_message", "旧", "warning_status", 0, "create_time", daysAgo(3, 0));
        insert("toilet_warning_info", "toilet_id", t, "warning_type", 2, "warning_message", "新", "warning_status", 1, "create_time", today(0));

        JSONArray list = get("/v1/cockpit/toilet-warning-list", s.token).getJSONArray("data");

        assertEquals(2, list.size());
        // The newest create_time comes first, so today's row comes before the one from three days
        // ago.
        assertEquals("新", list.getJSONObject(0).getString("warningMessage"));
        assertEquals("旧", list.getJSONObject(1).getString("warningMessage"));
        assertEquals(name, list.getJSONObject(0).getString("toiletName"));
        // 二类 comes from toilet level 2.
        assertEquals("二类", list.getJSONObject(0).getString("toiletLevelStr"));
        assertEquals(s.areaName, list.getJSONObject(0).getString("areaName"));
    }

    @Test
    void goodEvaluationScaleRanksLastMonthsGoodRates() {
        Scope s = newScope();
        long good = toilet(s, "评A" + uid(), 1, 2, 2, 1);
        long fair = toilet(s, "评B" + uid(), 1, 2, 2, 1);
        long recent = toilet(s, "评C" + uid(), 1, 2, 2, 1);
        evaluation(fair, 1, lastMonth(2, 10));
        evaluation(fair, 2, lastMonth(3, 10));
        evaluation(fair, 3, lastMonth(4, 10));
        for (int i = 1; i <= 3; i++) {
            evaluation(good, 1, lastMonth(i, 10));
        }
        evaluation(good, 2, lastMonth(5, 10));
        // Today's rating lies outside last month, so the recent toilet has no rate and is absent
        // from the list of two.
        evaluation(recent, 1, today(0));

        JSONArray list = get("/v1/cockpit/good-evaluation-scale", s.token).getJSONArray("data");

        assertEquals(2, list.size());
        assertEquals(good, list.getJSONObject(0).getLongValue("toiletId"));
        // Three ratings of 1 out of four, 3/4 = 0.75.
        assertEquals(0.75, list.getJSONObject(0).getDoubleValue("goodEvaluationScale"));
        assertEquals(1, list.getJSONObject(0).getIntValue("sort"));
        assertEquals(s.areaName, list.getJSONObject(0).getString("areaName"));
        assertEquals(fair, list.getJSONObject(1).getLongValue("toiletId"));
        // One rating of 1 out of three is 1/3, shown to four decimals as 0.3333, and sort numbers
        // follow the descending rate.
        assertEquals(0.3333, list.getJSONObject(1).getDoubleValue("goodEvaluationScale"));
        assertEquals(2, list.getJSONObject(1).getIntValue("sort"));
    }

    @Test
    void evaluationPagePagesTheRatingsOfTheChosenToilet() {
        Scope s = newScope();
        String name = "页评" + uid();
        long t = toilet(s, name, 1, 2, 2, 1);
        long other = toilet(s, "页他" + uid(), 1, 2, 2, 1);
        for (int i = 1; i <= 3; i++) {
            // The chosen toilet gets three ratings of 1 on three days, plus a rating of 3, and the
            // other toilet gets a rating of 1. Filtering by evaluation=1 and the exact name leaves
            // three rows.
            evaluation(t, 1, daysAgo(i, 9));
        }
        evaluation(t, 3, daysAgo(1, 9));
        evaluation(other, 1, daysAgo(1, 9));

        JSONObject page = get("/v1/evaluation/page?streetIds=" + s.area + "&toiletName=" + name
                + "&toiletLevel=1&evaluation=1&startPage=1&pageSize=2", s.token).getJSONObject("data");

        // 3 rows with pageSize 2 make 2 pages, and the first page holds 2 records.
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("pages"));
        JSONArray records = page.getJSONArray("records");
        assertEquals(2, records.size());
        JSONObject vo = records.getJSONObject(0);
        assertEquals(name, vo.getString("toiletName"));
        assertEquals(s.areaName, vo.getString("areaName"));
        assertEquals("一类", vo.getString("toiletLevelStr"));
        assertEquals(1, vo.getIntValue("evaluation"));
        // The order of the three same-hour ratings within the page is not asserted, so each
        // returned time is checked against the set of all three.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<String> times = Arrays.asList(sdf.format(daysAgo(1, 9)), sdf.format(daysAgo(2, 9)), sdf.format(daysAgo(3, 9)));
        assertTrue(times.contains(vo.getString("evaluationTimeStr")), vo.getString("evaluationTimeStr"));
        assertTrue(times.contains(records.getJSONObject(1).getString("evaluationTimeStr")));
    }

    // ---- rules and branches ----

    @Test
    void cockpitBusyStatusFollowsTheThresholdsAndTheFilters() {
        Scope s = newScope();
        long[] busy = busyToilets(s);
        long red = busy[0], yellow = busy[1], green = busy[2];
        // Like yellow, 3 of its 5 seats are marked occupied, but only the women's side is in the
        // hash, and the test expects busyStatus 1 for it.
        long missing = toilet(s, "忙M" + uid(), 2, 2, 3, 1);
        nearStatus(missing, 2, "{\"1\":\"1\",\"2\":\"1\",\"3\":\"1\"}");

        // A street query without toiletLevel returns all four toilets of both levels.
        Map<Long, JSONObject> all = byToiletId(get("/v1/cockpit/toilet-list?regionLevel=4&regionId=" + s.street, s.token).getJSONArray("data"));
        assertEquals("繁忙", all.get(red).getString("busyStatusStr"));
        assertEquals(3, all.get(red).getIntValue("busyStatus"));
        assertEquals("一般", all.get(yellow).getString("busyStatusStr"));
        assertEquals("空闲", all.get(green).getString("busyStatusStr"));
        assertEquals(1, all.get(missing).getIntValue("busyStatus"));
        // Unlike the first test's area query with toiletLevel=0, this street query returns no
        // monthPassengerNum.
        assertNull(all.get(red).get("monthPassengerNum"));

        Map<Long, JSONObject> second = byToiletId(get("/v1/cockpit/toilet-list?toiletLevel=2&regionLevel=3&regionId=" + s.area, s.token).getJSONArray("data"));
        // toiletLevel=2 keeps exactly the two level-2 toilets.
        assertEquals(new java.util.HashSet<>(Arrays.asList(green, missing)), second.keySet());
        // The province lies above the user's area, and the reply is code 200 with null data rather
        // than an error code.
        JSONObject elsewhere = get("/v1/cockpit/toilet-list?regionLevel=2&regionId=" + s.province, s.token);
        assertEquals("200", elsewhere.getString("code"));
        assertNull(elsewhere.get("data"));
    }

    @Test
    void cockpitNeedsAToken() {
        // Without a token these two endpoints answer 500, while the other cockpit jobs and the
        // evaluation page answer 201 for both a missing and an unknown token.
        assertEquals("500", get("/v1/cockpit/toilet-list?regionLevel=3&regionId=3", null).getString("code"));
        assertEquals("500", get("/v1/cockpit/toilet-statistic?regionLevel=3&regionId=3", null).getString("code"));
        for (String job : new String[]{"area-passenger", "toilet-warning-chart", "toilet-warning-list", "good-evaluation-scale"}) {
            assertEquals("201", get("/v1/cockpit/" + job, null).getString("code"), job);
            assertEquals("201", get("/v1/cockpit/" + job, "expired-token").getString("code"), job);
        }
        assertEquals("201", get("/v1/evaluation/page?streetIds=&toiletName=&toiletLevel=1&evaluation=1", null).getString("code"));
    }

    @Test
    void goodEvaluationScaleKeepsTheTopTen() {
        Scope s = newScope();
        List<Long> ids = new ArrayList<>();
        // toilet i gets i good ratings of 11, so the first one has the lowest rate
        for (int i = 0; i < 11; i++) {
            long t = toilet(s, "十" + i + uid(), 1, 1, 1, 1);
            ids.add(t);
            for (int j = 0; j < 11; j++) {
                evaluation(t, j < i ? 1 : 2, lastMonth(10, 10));
            }
        }

        JSONArray list = get("/v1/cockpit/good-evaluation-scale", s.token).getJSONArray("data");

        // The rates run from 0/11 to 10/11, and only ten toilets come back; ids.get(0), which has
        // no good rating, is the one left out.
        assertEquals(10, list.size());
        for (int rank = 0; rank < 10; rank++) {
            // Rank r holds toilet 10 - r, so rank 0 is toilet 10 with 10 good ratings out of 11.
            assertEquals(ids.get(10 - rank), list.getJSONObject(rank).getLong("toiletId"));
            assertEquals(rank + 1, list.getJSONObject(rank).getIntValue("sort"));
        }
        // 10/11 = 0.90909…, shown to four decimals as 0.9091.
        assertEquals(0.9091, list.getJSONObject(0).getDoubleValue("goodEvaluationScale"));
    }

    @Test
    void evaluationPageKeepsToTheUsersAreasAndExactNames() {
        Scope s = newScope();
        String name = "精确" + uid();
        long t = toilet(s, name, 1, 2, 2, 1);
        evaluation(t, 1, daysAgo(1, 9));
        evaluation(t, 2, daysAgo(1, 10));
        String url = "/v1/evaluation/page?toiletLevel=1&evaluation=2&toiletName=";

        // A blank streetIds does not hide the toilet, and the single rating-2 row is found.
        JSONObject blankStreets = get(url + name + "&streetIds=", s.token).getJSONObject("data");
        assertEquals(1, blankStreets.getIntValue("total"));
        assertEquals(2, blankStreets.getJSONArray("records").getJSONObject(0).getIntValue("evaluation"));
        // Street id 3 is not this scope's area, so nothing matches.
        assertEquals(0, get(url + name + "&streetIds=3", s.token).getJSONObject("data").getIntValue("total"));
        // The first two characters of the name find nothing, so toiletName is matched whole rather
        // than as a prefix.
        assertEquals(0, get(url + name.substring(0, 2) + "&streetIds=" + s.area, s.token).getJSONObject("data").getIntValue("total"));
        // Changing only the level to 2 also gives 0, because the toilet is level 1.
        assertEquals(0, get(url.replace("toiletLevel=1", "toiletLevel=2") + name + "&streetIds=" + s.area, s.token)
                .getJSONObject("data").getIntValue("total"));
    }
}
