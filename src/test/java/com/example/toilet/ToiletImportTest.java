/*
 * Covers the toilet spreadsheet import. Rows built from HEADER and validRow are turned into an
 * xlsx and posted to /v1/toilet/import as multipart field excelFile. The reply's successCount,
 * allOk and listNotValid are checked, and so are the toilet and toilet_detail rows, read through
 * JdbcTemplate. One test drives EasyExcel with a hand-built ToiletDataListener inside a
 * TransactionTemplate and rolls it back. Another starts a 700-row import asynchronously, polls the
 * database until 500 detail rows exist, and only then posts a second small import. The last test
 * calls the service's importToiletData directly with a MockMultipartFile.
 */
package com.example.toilet;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.excel.handle.ToiletExcelEventListener;
import com.example.modular.toilet.excel.impt.ToiletData;
import com.example.modular.toilet.excel.listener.ToiletDataListener;
import com.example.modular.toilet.excel.rule.ToiletImportRule;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.google.common.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The EasyExcel toilet import (sheet 1 read as ToiletData by header name). */
class ToiletImportTest extends ToiletTestBase {

    /** The import's header row; the first 20 columns of ToiletData plus coordinates and the manager. */
    private static final List<Object> HEADER = Arrays.asList("公厕名称", "市名称", "区名称", "社区ID", "社区名称", "街道名称",
            "公厕类型", "公厕类别", "公厕等级", "男厕坑位总数", "男蹲位数", "男座位数", "小便斗数", "女厕坑位总数", "女蹲位数",
            "女座位数", "详细地址", "纬度", "经度", "管理人员名字", "性别", "母婴室");

    /**
     * These beans are handed to the ToiletDataListener built by hand in the empty-table test.
     * toiletService is also called directly by the extension-less file test, and
     * transactionManager backs the TransactionTemplate that is rolled back.
     */
    @Autowired
    private IToiletService toiletService;
    @Autowired
    private IToiletDetailService toiletDetailService;
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;
    @Autowired
    private ToiletImportRule rule;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /** A valid row: 一类, seats 男 5 (3 squat, 2 seat), 4 urinals, 女 6 (4 squat, 2 seat), lat 30.0 / lng 120.58. */
    private static List<Object> validRow(String name, String manager, int maleSeats) {
        // Each call returns a new list, so a test can change one cell (index 5 is 街道名称, index 7 is
        // 公厕类别) without touching other rows; index 9 is 男厕坑位总数 and takes maleSeats.
        return new ArrayList<>(Arrays.asList(name, "绍兴市", "越城区", "C01", "府山社区", "府山街道", null, "一类", null,
                maleSeats, 3, 2, 4, 6, 4, 2, "府山路2号", "30.0", "120.58", manager, "男", "有"));
    }

    @Test
    void importAddsNewToiletsUpdatesExistingOnesAndReportsInvalidRows() throws Exception {
        String token = login();
        String prefix = unique("T6导入");
        // an existing toilet in street 4 with the same name is updated, not duplicated
        long existing = addToilet(token, toiletBody(prefix + "旧")).getLong("id");
        // Each broken row differs from a valid one in one cell and must appear in listNotValid
        // with its own message.
        List<Object> missingLevel = validRow(prefix + "缺", "王五", 5);
        missingLevel.set(7, null);
        List<Object> unknownStreet = validRow(prefix + "街", "王五", 5);
        unknownStreet.set(5, "不存在街道");
        List<Object> badLevel = validRow(prefix + "级", "王五", 5);
        badLevel.set(7, "四类");
        // Header plus five data rows: one new toilet, one update of the existing toilet, and three
        // invalid rows.
        byte[] file = xlsx(Arrays.asList(HEADER, validRow(prefix + "新", "李四", 5), validRow(prefix + "旧", "赵六", 8),
                missingLevel, unknownStreet, badLevel));

        JSONObject reply = uploadExcel("/v1/toilet/import", "toilets.xlsx", file, token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        JSONObject outcome = reply.getJSONObject("data");
        // successCount is 1: it counts the one new toilet; the row that updated the existing
        // toilet is not counted.
        assertEquals(1, outcome.getIntValue("successCount"));
        // allOk stays true even though three rows come back in listNotValid.
        assertTrue(outcome.getBooleanValue("allOk"));
        JSONArray invalid = outcome.getJSONArray("listNotValid");
        // Keyed by toilet name, so the checks below do not depend on the order of listNotValid.
        Map<String, String> errors = new HashMap<>();
        for (Object item : invalid) {
            errors.put(((JSONObject) item).getString("toiletName"), ((JSONObject) item).getString("errorMsg"));
        }
        assertEquals(3, errors.size());
        assertEquals("请检查必填项", errors.get(prefix + "缺"));
        assertEquals("街道名称不存在", errors.get(prefix + "街"));
        assertEquals("公厕类别不存在（一类、二类、三类）", errors.get(prefix + "级"));

        Map<String, Object> added = row("SELECT t.*, d.male_toilet_seat, d.female_toilet_seat, d.address FROM toilet t "
                + "JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.toilet_name = ?", prefix + "新");
        // The code is SXGC, then the area code 330602 of 越城区, then six digits; for example
        // SXGC330602000123 matches.
        assertTrue(((String) added.get("toilet_code")).matches("SXGC330602\\d{6}"));
        assertEquals(CITY, ((Number) added.get("city")).longValue());
        assertEquals(AREA, ((Number) added.get("area")).longValue());
        assertEquals(STREET, ((Number) added.get("street")).longValue());
        assertEquals(1, ((Number) added.get("toilet_level")).intValue());
        // Latitude goes to x_coordinates and longitude to y_coordinates, kept as the strings from
        // the sheet.
        assertEquals("30.0", added.get("x_coordinates"));
        assertEquals("120.58", added.get("y_coordinates"));
        assertEquals("李四", added.get("manager"));
        // 性别 男 is stored as 0, and 母婴室 有 as 1 in the next check.
        assertEquals(0, ((Number) added.get("manager_gender")).intValue());
        assertEquals(1, ((Number) added.get("mon_child_room")).intValue());
        assertEquals(5, ((Number) added.get("male_toilet_seat")).intValue());
        assertEquals(6, ((Number) added.get("female_toilet_seat")).intValue());
        assertEquals("府山路2号", added.get("address"));
        // None of the three invalid rows produced a toilet.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name IN (?, ?, ?)", Integer.class,
                prefix + "缺", prefix + "街", prefix + "级"));

        // Still exactly one toilet with the 旧 name, so the update did not add a duplicate.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name = ?", Integer.class, prefix + "旧"));
        Map<String, Object> updated = row("SELECT t.manager, t.government_community_name, d.male_toilet_seat, d.address FROM toilet t "
                + "JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.id = ?", existing);
        assertEquals("赵六", updated.get("manager"));
        // The community name comes from the 社区名称 column, and the seat count from the row's value
        // 8, replacing the values set by /v1/toilet/add.
        assertEquals("府山社区", updated.get("government_community_name"));
        assertEquals(8, ((Number) updated.get("male_toilet_seat")).intValue());
        assertEquals("府山路2号", updated.get("address"));

        // the totals are those of this import alone
        reply = uploadExcel("/v1/toilet/import", "toilets.xlsx", xlsx(Arrays.asList(HEADER, validRow(prefix + "再", "李四", 5))), token);
        // A second import with one valid row reports 1, not 2, so the totals of the earlier import
        // are not carried over.
        assertEquals(1, reply.getJSONObject("data").getIntValue("successCount"));
        assertEquals(0, reply.getJSONObject("data").getJSONArray("listNotValid").size());
        // An unknown token is answered with code 201 instead of running the import.
        assertEquals("201", uploadExcel("/v1/toilet/import", "toilets.xlsx", file, "no-such-token").getString("code"));
    }

    /**
     * The first import into a table without live toilets: run in one transaction that hides every live
     * toilet and is rolled back afterwards, so the shared table is left as it was.
     */
    @Test
    void firstImportIntoAnEmptyToiletTableAddsTheToilet() throws Exception {
        String name = unique("T6首次");
        byte[] file = xlsx(Arrays.asList(HEADER, validRow(name, "李四", 5)));
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
            // Inside the transaction, every live toilet is soft-deleted, so the import sees no
            // live toilet.
            jdbc.update("UPDATE toilet SET delete_status = 1 WHERE delete_status = 0");
            // The listener is built by hand here, so no HTTP request or login token is involved,
            // and the read runs on the same transaction's connection.
            EasyExcel.read(new ByteArrayInputStream(file), ToiletData.class, new ToiletDataListener(toiletService, new EventBus(),
                    new ToiletExcelEventListener(), rule, regionLevelConfigService, toiletDetailService, 1L, "SXGC")).sheet().doRead();
            // The male seat count 5 from validRow shows that both the toilet and its detail row
            // were written.
            assertEquals(5, jdbc.queryForObject("SELECT d.male_toilet_seat FROM toilet t JOIN toilet_detail d ON d.toilet_id = t.id "
                    + "WHERE t.toilet_name = ? AND t.delete_status = 0", Integer.class, name));
            // Rolling back undoes both the soft deletes and the inserted toilet.
            status.setRollbackOnly();
        });
        // After the rollback no toilet with this name is left.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM toilet WHERE toilet_name = ?", Integer.class, name));
    }

    /** Two users import at the same time: a second import runs while the first has posted its batch of 500. */
    @Test
    void concurrentImportsEachReportTheirOwnTotals() throws Exception {
        String token = login();
        String prefix = unique("T6并发");
        List<List<Object>> rows = new ArrayList<>(Collections.singletonList(HEADER));
        // 700 rows, so the first import posts a full batch of 500 and then a remainder of 200.
        for (int i = 0; i < 700; i++) {
            rows.add(validRow(prefix + "大" + i, "李四", 5));
        }
        byte[] big = xlsx(rows);
        byte[] small = xlsx(Arrays.asList(HEADER, validRow(prefix + "小", "李四", 5)));
        // The big import runs on the common ForkJoinPool, so this thread can watch the database
        // while it is in progress.
        CompletableFuture<JSONObject> first = CompletableFuture.supplyAsync(() -> uploadExcel("/v1/toilet/import", "big.xlsx", big, token));
        // Waits until at least 500 detail rows exist for the big file, or stops early if the first
        // import has already finished.
        while (!first.isDone() && jdbc.queryForObject("SELECT COUNT(*) FROM toilet_detail d JOIN toilet t ON t.id = d.toilet_id "
                + "WHERE t.toilet_name LIKE ?", Integer.class, prefix + "大%") < 500) {
            Thread.sleep(20);
        }
        JSONObject second = uploadExcel("/v1/toilet/import", "small.xlsx", small, token);

        // Each import must report only its own rows: 1 for the small file and 700 for the big one.
        assertEquals(1, second.getJSONObject("data").getIntValue("successCount"));
        assertEquals(700, first.get().getJSONObject("data").getIntValue("successCount"));
        // A multi-table DELETE with LEFT JOIN removes both toilets and details with this prefix,
        // including any toilet that has no detail row.
        jdbc.update("DELETE t, d FROM toilet t LEFT JOIN toilet_detail d ON d.toilet_id = t.id WHERE t.toilet_name LIKE ?", prefix + "%");
    }

    /** The service's own import (IToiletService.importToiletData) takes a file whose name has no extension. */
    @Test
    void serviceImportReadsAFileNamedWithoutExtension() throws Exception {
        // A header-only workbook with the file name toilets and no content type.
        MockMultipartFile file = new MockMultipartFile("excelFile", "toilets", null, xlsx(Collections.singletonList(HEADER)));
        // The extension-less name is still read and the service answers code 200.
        assertEquals("200", toiletService.importToiletData(login(), file).getCode());
    }
}
