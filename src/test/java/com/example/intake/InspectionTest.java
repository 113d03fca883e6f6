/*
 * Drives the inspection intake end to end. Signed pushExamineData pushes create or update rows of
 * toilet_rectify_task_info keyed by taskId and contentType. pushRectifyData pushes then append
 * numbered steps to toilet_rectify_detail under the live row. The /v1/rectify-task and
 * /v1/rectify-detail endpoints read, filter, soft-delete and export what was stored. Each test
 * first pushes a task with task and reads its row id with row before it pushes steps or calls a
 * read endpoint, because steps and reads need a stored task. Results are checked both in the HTTP
 * replies and by direct SQL on the master database through db().
 */
package com.example.intake;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Inspection tasks and their steps: the pushExamineData and pushRectifyData pushes and the rectify read endpoints. */
class InspectionTest extends IntakeTestBase {

    /**
     * Builds a pushExamineData body with every field filled, so a test can drop one field to probe
     * validation. toiletName and commitUser are derived from the arguments, so taskId "t1" gives
     * commitUser "inspector t1", which the list filter test matches on. rectifyType 2 is the value
     * the list and export filters select.
     */
    private JSONObject task(String taskId, int contentType, String taskName) {
        JSONObject task = new JSONObject();
        task.put("taskId", taskId);
        task.put("taskName", taskName);
        task.put("toiletName", taskName + " toilet");
        task.put("area", "越城区");
        task.put("rectifyType", 2);
        task.put("contentType", contentType);
        task.put("toiletAllScore", 88.5);
        task.put("toiletAllPoints", 12.0);
        task.put("standardScore", 5.0);
        task.put("detailScore", 3.5);
        task.put("points", 1.5);
        task.put("status", 1);
        task.put("describe", "floor wet");
        task.put("commitUser", "inspector " + taskId);
        task.put("checkTime", "2026-01-05 09:30:00");
        return task;
    }

    /**
     * Reads the single row for a task and content type. queryForMap throws unless exactly one row
     * matches, so every call also asserts that repeated pushes never duplicated the pair.
     */
    private Map<String, Object> row(String taskId, int contentType) {
        return db().queryForMap("SELECT * FROM toilet_rectify_task_info WHERE task_id = ? AND content_type = ?", taskId, contentType);
    }

    /**
     * Builds a pushRectifyData body whose taskId and contentType name the task row the step
     * attaches to. describeInfo is derived from commitUser so each step can be recognised: user
     * "b" gives "step by b".
     */
    private JSONObject step(String taskId, int contentType, String commitUser) {
        JSONObject step = new JSONObject();
        step.put("taskId", taskId);
        step.put("contentType", contentType);
        step.put("commitUser", commitUser);
        step.put("describeInfo", "step by " + commitUser);
        step.put("status", 1);
        step.put("asOfTime", "2026-01-06 10:00:00");
        return step;
    }

    @Test
    void pushExamineDataUpdatesPerTaskAndContentTypeAndNeedsEveryScore() {
        String taskId = unique("t");
        assertEquals(200, push("pushExamineData", task(taskId, 2, "first " + taskId)).getIntValue("code"));
        Map<String, Object> first = row(taskId, 2);
        assertEquals(3.5, ((Number) first.get("detail_score")).doubleValue());
        assertEquals(0, ((Number) first.get("delete_status")).intValue());
        // The generated id is kept so the second push can be shown to update the same row rather
        // than insert a new one.
        long id = ((Number) first.get("id")).longValue();

        JSONObject again = task(taskId, 2, "second " + taskId);
        // The pushed describe field lands in the describe_info column, and status is overwritten
        // as well.
        again.put("describe", "fixed");
        again.put("status", 2);
        assertEquals(200, push("pushExamineData", again).getIntValue("code"));
        Map<String, Object> row = row(taskId, 2);
        assertEquals(id, ((Number) row.get("id")).longValue());
        assertEquals("second " + taskId, row.get("task_name"));
        assertEquals("fixed", row.get("describe_info"));
        assertEquals(2, ((Number) row.get("status")).intValue());

        // another content type of the same task is a row of its own
        push("pushExamineData", task(taskId, 3, "third " + taskId));
        // Two rows, for contentType 2 and 3, while the contentType 2 row keeps the name from the
        // second push.
        assertEquals(2, db().queryForObject("SELECT COUNT(*) FROM toilet_rectify_task_info WHERE task_id = ?", Integer.class, taskId));
        assertEquals("second " + taskId, row(taskId, 2).get("task_name"));

        // Each omitted field uses contentType 4, which has no row yet, so the count of 2
        // afterwards shows that none of the five refused pushes inserted anything.
        for (String field : new String[] {"taskName", "contentType", "toiletAllPoints", "detailScore", "status"}) {
            JSONObject missing = task(taskId, 4, "missing");
            missing.remove(field);
            assertEquals(201, push("pushExamineData", missing).getIntValue("code"), field);
        }
        assertEquals(2, db().queryForObject("SELECT COUNT(*) FROM toilet_rectify_task_info WHERE task_id = ?", Integer.class, taskId));
    }

    @Test
    void pushRectifyDataNumbersTheStepsOfTheLiveTask() {
        String taskId = unique("t");
        push("pushExamineData", task(taskId, 5, "steps " + taskId));
        // Step rows reference the numeric id of the task row, not the pushed taskId string, so the
        // steps are queried by this id.
        long rectifyTaskId = ((Number) row(taskId, 5).get("id")).longValue();

        assertEquals(200, push("pushRectifyData", step(taskId, 5, "a")).getIntValue("code"));
        assertEquals(200, push("pushRectifyData", step(taskId, 5, "b")).getIntValue("code"));
        // sort numbers the steps in arrival order starting at 1: "a" gets 1 and "b" gets 2.
        List<Map<String, Object>> steps = db().queryForList(
                "SELECT * FROM toilet_rectify_detail WHERE rectify_task_id = ? ORDER BY sort", rectifyTaskId);
        assertEquals(2, steps.size());
        assertEquals("a", steps.get(0).get("commit_user"));
        assertEquals(1, ((Number) steps.get(0).get("sort")).intValue());
        assertEquals("b", steps.get(1).get("commit_user"));
        assertEquals(2, ((Number) steps.get(1).get("sort")).intValue());
        assertEquals("step by b", steps.get(1).get("describe_info"));

        // no live task for the pair: refused, nothing stored
        assertEquals(202, push("pushRectifyData", step(taskId, 4, "c")).getIntValue("code"));
        // Soft-deleting the task row makes it no longer live, so a later step for the same taskId
        // and contentType is refused with 202 as well.
        db().update("UPDATE toilet_rectify_task_info SET delete_status = 1 WHERE id = ?", rectifyTaskId);
        assertEquals(202, push("pushRectifyData", step(taskId, 5, "d")).getIntValue("code"));
        // Counting by task_id covers both content types, so a total of 2 shows that neither step
        // "c" nor step "d" was stored.
        assertEquals(2, db().queryForObject("SELECT COUNT(*) FROM toilet_rectify_detail WHERE task_id = ?", Integer.class, taskId));
    }

    @Test
    void rectifyDetailListGivesTheStepsInOrderWithTheTaskName() {
        String taskId = unique("t");
        push("pushExamineData", task(taskId, 1, "listed " + taskId));
        long rectifyTaskId = ((Number) row(taskId, 1).get("id")).longValue();
        push("pushRectifyData", step(taskId, 1, "first"));
        push("pushRectifyData", step(taskId, 1, "second"));

        // The list takes the row id as rectifyTaskId, and each step comes back with the task's
        // name taken from the task row.
        JSONObject reply = call(HttpMethod.GET, "/v1/rectify-detail/list?rectifyTaskId=" + rectifyTaskId, null, null);
        assertEquals("200", reply.getString("code"));
        JSONArray data = reply.getJSONArray("data");
        assertEquals(2, data.size());
        assertEquals("first", data.getJSONObject(0).getString("commitUser"));
        assertEquals("second", data.getJSONObject(1).getString("commitUser"));
        assertEquals("listed " + taskId, data.getJSONObject(1).getString("taskName"));
        // Without rectifyTaskId the endpoint answers with the string code "500" in the body,
        // unlike the numeric codes of the pushes.
        assertEquals("500", call(HttpMethod.GET, "/v1/rectify-detail/list", null, null).getString("code"));
    }

    @Test
    void rectifyTaskListFiltersLiveTasksNewestFirstWithLabels() {
        String mark = unique("list");
        String older = mark + "a";
        String newer = mark + "b";
        push("pushExamineData", task(older, 1, mark + " older"));
        push("pushExamineData", task(newer, 1, mark + " newer"));
        // Both tasks are inserted within the same moment, so moving the older row's create_time
        // back an hour makes the newest-first order certain.
        db().update("UPDATE toilet_rectify_task_info SET create_time = DATE_SUB(create_time, INTERVAL 1 HOUR) WHERE task_id = ?", older);
        // This task shares the name mark but has rectifyType 3, so the rectifyType=2 filter must
        // leave it out, giving a total of 2 rather than 3.
        JSONObject other = task(mark + "c", 1, mark + " other type");
        other.put("rectifyType", 3);
        push("pushExamineData", other);

        JSONObject page = call(HttpMethod.GET, "/v1/rectify-task/list?taskName=" + mark + "&rectifyType=2&startPage=1&pageSize=10", null, null)
                .getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        JSONArray records = page.getJSONArray("records");
        assertEquals(mark + " newer", records.getJSONObject(0).getString("taskName"));
        assertEquals(mark + " older", records.getJSONObject(1).getString("taskName"));
        // rectifyTypeStr, contentTypeStr and statusStr are labels derived from rectifyType 2,
        // contentType 1 and status 1, and checkTimeStr echoes the pushed checkTime in the same
        // pattern.
        assertEquals("五化公厕", records.getJSONObject(0).getString("rectifyTypeStr"));
        assertEquals("五化要求", records.getJSONObject(0).getString("contentTypeStr"));
        assertEquals("待生成整改单", records.getJSONObject(0).getString("statusStr"));
        assertEquals("2026-01-05 09:30:00", records.getJSONObject(0).getString("checkTimeStr"));

        // paging keeps the total; commit user and area filter by substring
        page = call(HttpMethod.GET, "/v1/rectify-task/list?taskName=" + mark + "&rectifyType=2&startPage=2&pageSize=1", null, null)
                .getJSONObject("data");
        // With pageSize 1, page 2 holds only the second record, the older task, while total still
        // counts both matches.
        assertEquals(2, page.getIntValue("total"));
        assertEquals(mark + " older", page.getJSONArray("records").getJSONObject(0).getString("taskName"));
        // commitUser and area match by substring, so the newer task's full inspector name plus a
        // prefix of the pushed area select only that task.
        page = call(HttpMethod.GET, "/v1/rectify-task/list?commitUser=inspector " + newer + "&area=越城", null, null).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(mark + " newer", page.getJSONArray("records").getJSONObject(0).getString("taskName"));

        // soft-deleted tasks are left out
        db().update("UPDATE toilet_rectify_task_info SET delete_status = 1 WHERE task_id = ?", newer);
        // With only the taskName filter, the rectifyType 3 task now counts too, so the older task
        // plus that one give 2 once the newer task is deleted.
        page = call(HttpMethod.GET, "/v1/rectify-task/list?taskName=" + mark, null, null).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
    }

    @Test
    void rectifyTaskDetailGivesTheLiveRowOfTheTaskAndContentType() {
        String taskId = unique("t");
        push("pushExamineData", task(taskId, 3, "detail " + taskId));
        push("pushExamineData", task(taskId, 4, "other " + taskId));
        // Two rows share the taskId, and contentType picks which of them comes back.
        JSONObject reply = call(HttpMethod.GET, "/v1/rectify-task/detail?taskId=" + taskId + "&contentType=3", null, null);
        assertEquals("detail " + taskId, reply.getJSONObject("data").getString("taskName"));
        assertEquals("floor wet", reply.getJSONObject("data").getString("describeInfo"));
        // With no row for contentType 5, the reply is still code "200" with null data rather than
        // an error.
        reply = call(HttpMethod.GET, "/v1/rectify-task/detail?taskId=" + taskId + "&contentType=5", null, null);
        assertEquals("200", reply.getString("code"));
        assertNull(reply.get("data"));
    }

    @Test
    void rectifyTaskDelMarksTheTaskDeletedByTheSignedInUser() {
        String taskId = unique("t");
        push("pushExamineData", task(taskId, 2, "del " + taskId));
        long id = ((Number) row(taskId, 2).get("id")).longValue();
        // login() is passed as the last argument so the delete runs for a signed-in user. The
        // delete is soft: it sets delete_status and records the user's id in update_id.
        assertEquals("200", call(HttpMethod.GET, "/v1/rectify-task/del?id=" + id, null, login()).getString("code"));
        Map<String, Object> row = row(taskId, 2);
        assertEquals(1, ((Number) row.get("delete_status")).intValue());
        // The test expects update_id 1 for the user that login() signs in.
        assertEquals(1L, ((Number) row.get("update_id")).longValue());
        // The detail endpoint returns only live rows, so the deleted task reads as null data.
        assertNull(call(HttpMethod.GET, "/v1/rectify-task/detail?taskId=" + taskId + "&contentType=2", null, null).get("data"));
    }

    @Test
    void rectifyTaskExportWritesTheFilteredTasksToAWorkbook() {
        String mark = unique("xls");
        push("pushExamineData", task(mark, 2, mark + " export"));
        JSONObject other = task(mark + "o", 2, mark + " other");
        other.put("rectifyType", 1);
        push("pushExamineData", other);

        // The workbook is fetched as raw bytes with rest directly, because postRaw would parse the
        // reply as JSON.
        ResponseEntity<byte[]> reply = rest.getForEntity("/v1/rectify-task/export?taskName=" + mark + "&rectifyType=2", byte[].class);
        assertTrue(reply.getHeaders().getContentType().toString().startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
        assertTrue(reply.getHeaders().getFirst("Content-disposition").contains(".xlsx"));
        // headRowNumber(1) treats the first sheet row as the header, so rows holds only data rows
        // keyed by column index. The rectifyType 1 task is filtered out, which leaves one row.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(reply.getBody())).headRowNumber(1).sheet().doReadSync();
        assertEquals(1, rows.size());
        // Values are checked with containsValue, so the test does not depend on the column order
        // of the sheet.
        assertTrue(rows.get(0).containsValue(mark + " export"));
        assertTrue(rows.get(0).containsValue("五化公厕"));
        assertTrue(rows.get(0).containsValue("待生成整改单"));
        assertTrue(rows.get(0).containsValue("floor wet"));
        assertTrue(rows.get(0).containsValue("2026-01-05 09:30:00"));
    }
}
