/*
 * Checks the sign filter in front of the push endpoints by posting hand-built envelopes through
 * postRaw and counting what reached toilet_rectify_task_info. The reply codes separate the
 * refusals: 202 for an unknown appId, 203 for a sign that does not match, and 201 for a missing
 * rqsBody or a body that is not JSON. Code 200 is returned once a push gets through and is stored.
 * The second test shows that an app key saved through the service still verifies after its cache
 * entry is removed.
 */
package com.example.intake;

import com.alibaba.fastjson.JSONObject;
import com.example.modular.interfaceconfig.po.BaseAppKey;
import com.example.modular.interfaceconfig.service.IBaseAppKeyService;
import com.haidapu.core.common.utils.RedisKeys;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The sign filter in front of every push. */
class PushSignTest extends IntakeTestBase {

    @Autowired
    private IBaseAppKeyService baseAppKeyService;

    /**
     * Builds a pushExamineData body with every required field, so only the envelope decides
     * whether the push is stored.
     */
    private JSONObject task(String taskId) {
        JSONObject task = new JSONObject();
        task.put("taskId", taskId);
        task.put("taskName", "sign check " + taskId);
        task.put("rectifyType", 1);
        task.put("contentType", 2);
        task.put("toiletAllScore", 90.5);
        task.put("toiletAllPoints", 10.0);
        task.put("standardScore", 5.0);
        task.put("detailScore", 4.0);
        task.put("status", 0);
        return task;
    }

    private int stored(String taskId) {
        return db().queryForObject("SELECT COUNT(*) FROM toilet_rectify_task_info WHERE task_id = ?", Integer.class, taskId);
    }

    @Test
    void refusesPushesThatAreUnsignedOrSignedWrongly() {
        String taskId = unique("sig");
        JSONObject rqsBody = task(taskId);
        long timestamp = System.currentTimeMillis();

        // unknown app
        JSONObject body = new JSONObject();
        // The sign is computed the normal way, so the 202 comes from the appId check alone.
        body.put("appId", "no-such-app");
        body.put("timestamp", timestamp);
        body.put("sign", sign("no-such-app", "pushExamineData", timestamp, rqsBody, APP_SECRET));
        body.put("rqsBody", rqsBody);
        assertEquals(202, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));

        // the right app, but the sign made with another secret, for another interface, or over other values
        body.put("appId", APP_ID);
        body.put("sign", sign(APP_ID, "pushExamineData", timestamp, rqsBody, "wrong-secret"));
        assertEquals(203, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));
        // Signing for pushRectifyData but posting to /pushExamineData fails, because the interface
        // name is part of the signed text.
        body.put("sign", sign(APP_ID, "pushRectifyData", timestamp, rqsBody, APP_SECRET));
        assertEquals(203, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));
        body.put("sign", sign(APP_ID, "pushExamineData", timestamp, rqsBody, APP_SECRET));
        // Changing a value after signing makes the sign stale. The envelope carries the changed
        // value because rqsBody is the same object already put into the envelope.
        rqsBody.put("detailScore", 1.0);
        assertEquals(203, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));

        // missing parts of the envelope, or no JSON at all
        JSONObject noBody = new JSONObject();
        noBody.put("appId", APP_ID);
        noBody.put("timestamp", timestamp);
        noBody.put("sign", "x");
        assertEquals(201, postRaw("/pushExamineData", noBody.toJSONString()).getIntValue("code"));
        // Text that is not JSON gets 201 even on another push path, so the filter answers before
        // any job runs.
        assertEquals(201, postRaw("/pushToiletAir", "not json").getIntValue("code"));
        assertEquals(0, stored(taskId));

        // the sign is case-insensitive and reaches the job
        body.put("sign", sign(APP_ID, "pushExamineData", timestamp, rqsBody, APP_SECRET).toUpperCase());
        // The upper-cased sign is computed over the current body, including detailScore 1.0, so
        // the push is accepted and the task stored once.
        assertEquals(200, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));
        assertEquals(1, stored(taskId));
    }

    @Test
    void anAppKeySavedThroughTheServiceStillSignsOnceItsCacheEntryIsGone() {
        BaseAppKey key = new BaseAppKey();
        key.setAppId(unique("app"));
        key.setAppSecret("new-secret");
        key.setDeleted(0);
        baseAppKeyService.saveOrUpdate(key);
        // The cached key is removed so that the push below depends on the key the service stored,
        // not on a cache entry written when it was saved.
        redisTemplate.delete(RedisKeys.getAppKey(key.getAppId()));

        String taskId = unique("sig");
        JSONObject rqsBody = task(taskId);
        long timestamp = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        body.put("appId", key.getAppId());
        body.put("timestamp", timestamp);
        body.put("sign", sign(key.getAppId(), "pushExamineData", timestamp, rqsBody, "new-secret"));
        body.put("rqsBody", rqsBody);
        assertEquals(200, postRaw("/pushExamineData", body.toJSONString()).getIntValue("code"));
        assertEquals(1, stored(taskId));
    }
}
