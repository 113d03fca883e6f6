/*
 * Tests the department list, login-log paging and the Qiniu upload-token endpoint over HTTP using
 * inherited helpers. Replies are checked against rows read back through the services and against
 * entries in Redis. Each test creates its own department or user under a unique name, so the
 * results do not depend on data left by other tests. The login-log test mixes one row saved
 * directly through the service with one written by a real login, then uses time and department
 * filters to tell them apart.
 */
package com.example.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.po.UserLoginLog;
import com.example.modular.user.service.IUserDepartmentInfoService;
import com.example.modular.user.service.IUserLoginLogService;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Departments, the login log and the Qiniu upload token. */
class DepartmentLogQiniuTest extends UserTestSupport {

    /**
     * The tests use this pattern to build the expected loginTimeStr values and the
     * loginStartTime/loginEndTime query parameters, so both sides are formatted to the second.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Autowired
    private IUserDepartmentInfoService departmentService;

    @Autowired
    private IUserLoginLogService loginLogService;

    /**
     * Both values are compared with the decoded upload token: the access key must be its first
     * colon-separated part, and the bucket must be the policy scope.
     */
    @Value("${qiniu.accessKey}")
    private String accessKey;

    @Value("${qiniu.bucket}")
    private String bucket;

    @Test
    void departmentListHoldsEveryDepartment() {
        UserDepartmentInfo department = department();

        // A null token is passed, so the list is expected to be served without logging in.
        JSONArray list = call(HttpMethod.GET, "/v1/department/list", null, null).getJSONArray("data");

        // The list size must equal the table row count, so the endpoint returns every department
        // without paging.
        assertEquals(departmentService.count(), list.size());
        assertTrue(list.stream().map(JSONObject.class::cast).anyMatch(d ->
                department.getId().equals(d.getInteger("id")) && department.getDepartmentName().equals(d.getString("departmentName"))));
    }

    @Test
    void loginLogPageFiltersByAccountDepartmentAndTimeNewestFirst() {
        UserDepartmentInfo department = department();
        UserInfo user = addUser(login(), unique("log"), "pw1", 1, "3", department.getId());
        // This log row is inserted directly with a login time 24 hours back (24 * 3600 * 1000 =
        // 86,400,000 ms), so it sorts after the fresh login and falls before the one-hour
        // boundary.
        UserLoginLog older = new UserLoginLog();
        older.setUserId(user.getId());
        older.setAccount(user.getAccount());
        older.setDepartmentId(department.getId());
        older.setLoginTime(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        loginLogService.save(older);
        // The real login writes the second log row, carrying the loopback IP of the test client.
        login(user.getAccount(), "pw1");
        // The one-hour-ago boundary sits between the two rows: the fresh login is newer than it,
        // and the inserted row is older.
        String hourAgo = new SimpleDateFormat(FORMAT).format(new Date(System.currentTimeMillis() - 3600 * 1000L));
        String url = "/v1/login-log/page?account=" + user.getAccount() + "&departmentId=" + department.getId();

        JSONObject data = call(HttpMethod.GET, url, null, null).getJSONObject("data");

        // There are exactly two rows because both the user and the department were created by this
        // test.
        assertEquals(2, data.getIntValue("total"));
        JSONArray records = data.getJSONArray("records");
        JSONObject newest = records.getJSONObject(0);
        assertEquals("127.0.0.1", newest.getString("loginIp"));
        assertEquals(department.getDepartmentName(), newest.getString("departmentName"));
        // The inserted row comes second, which shows the records are ordered newest first by login
        // time.
        assertEquals(older.getId(), records.getJSONObject(1).getLong("id"));
        assertEquals(new SimpleDateFormat(FORMAT).format(older.getLoginTime()), records.getJSONObject(1).getString("loginTimeStr"));

        JSONArray since = call(HttpMethod.GET, url + "&loginStartTime=" + hourAgo, null, null).getJSONObject("data").getJSONArray("records");
        assertEquals(1, since.size());
        assertEquals(newest.getLong("id"), since.getJSONObject(0).getLong("id"));
        JSONArray until = call(HttpMethod.GET, url + "&loginEndTime=" + hourAgo, null, null).getJSONObject("data").getJSONArray("records");
        assertEquals(1, until.size());
        assertEquals(older.getId(), until.getJSONObject(0).getLong("id"));
        // department() saves yet another department, so filtering the same account by it must find
        // nothing.
        String otherDepartment = "/v1/login-log/page?account=" + user.getAccount() + "&departmentId=" + department().getId();
        assertEquals(0, call(HttpMethod.GET, otherDepartment, null, null).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void qiniuTokenIsSignedForTheBucketAndCached() {
        // Clearing the cached token makes the first call build a new one, so the TTL read below
        // starts near a full hour.
        redisTemplate.delete("toiletQiniuCloudToken");
        UserInfo user = addUser(login(), unique("app"), "pw1", 1, "3", null);
        String token = login(user.getAccount(), "pw1").getJSONObject("data").getString("token");

        JSONObject data = call(HttpMethod.GET, "/v1/app/qiniu-token", null, token).getJSONObject("data");

        // An upload token has the form accessKey:signature:encodedPolicy, where the policy is
        // URL-safe Base64 JSON.
        String[] parts = data.getString("token").split(":");
        assertEquals(accessKey, parts[0]);
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        assertEquals(bucket, policy.getString("scope"));
        // The cache entry is given one hour, and the lower bound below allows ten seconds for
        // elapsed time. With a TTL of 3600, the deadline must lie more than 5400 seconds ahead.
        long ttl = redisTemplate.getExpire("toiletQiniuCloudToken");
        assertTrue(ttl > 3590 && ttl <= 3600);
        // still valid well after the cache lets it go
        assertTrue(policy.getLongValue("deadline") - System.currentTimeMillis() / 1000 > ttl + 1800);
        // The second call must return identical data, which shows it is served from the cache
        // rather than signed again.
        assertEquals(data, call(HttpMethod.GET, "/v1/app/qiniu-token", null, token).getJSONObject("data"));
    }

    @Test
    void qiniuTokenNeedsATokenStoredOnAUser() {
        UserInfo user = addUser(login(), unique("app"), "pw1", 1, "3", null);
        String token = login(user.getAccount(), "pw1").getJSONObject("data").getString("token");
        // Deleting the Redis session leaves only the token stored on the user row, and the call
        // still succeeds with 200.
        redisTemplate.delete(token);

        assertEquals("200", call(HttpMethod.GET, "/v1/app/qiniu-token", null, token).getString("code"));
        // A token that no user holds, or no token at all, gets 201.
        assertEquals("201", call(HttpMethod.GET, "/v1/app/qiniu-token", null, unique("t")).getString("code"));
        assertEquals("201", call(HttpMethod.GET, "/v1/app/qiniu-token", null, null).getString("code"));
    }

    /**
     * Saves a department with a unique name and returns it carrying its generated id.
     */
    private UserDepartmentInfo department() {
        UserDepartmentInfo department = new UserDepartmentInfo();
        department.setDepartmentName(unique("dept"));
        departmentService.save(department);
        return department;
    }
}
