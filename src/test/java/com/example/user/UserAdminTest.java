/*
 * Exercises the administrator's user endpoints under /v1/user end to end. Each test creates its
 * own accounts through addUser with unique names, calls an endpoint over HTTP with or without a
 * session token, and then checks the reply code or message, the stored UserInfo row and the
 * session value kept in Redis. A session token is itself the Redis key, so an ended session shows
 * up as a null read and as /v1/user/info-token answering 201. Password checks go through
 * assertStoresHashOf, which matches the row against a BCrypt hash rather than comparing text.
 */
package com.example.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.service.IUserDepartmentInfoService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Accounts managed by the administrator. */
class UserAdminTest extends UserTestSupport {

    /**
     * Used only by the page test to insert a department row directly, so the listing has a
     * department name to join onto a user.
     */
    @Autowired
    private IUserDepartmentInfoService departmentService;

    @Test
    void addUserStoresAnActiveAreaUserMadeByTheCaller() {
        String admin = login();
        String account = unique("add");

        // Role 1, region ids "3" and department 1; the caller's token, not the body, decides
        // creatorId and updateId below.
        UserInfo user = addUser(admin, account, "pw1", 1, "3", 1);

        assertStoresHashOf("pw1", user);
        assertEquals(1, user.getUserStatus());
        // For the single region id "3" the row's region level comes out as 3, while regionIds is
        // stored exactly as sent.
        assertEquals(3, user.getRegionLevel());
        assertEquals("3", user.getRegionIds());
        // Both creator and updater are the session user's id; the body from userBody carries
        // neither field.
        assertEquals(sessionUserId(admin), user.getCreatorId());
        assertEquals(sessionUserId(admin), user.getUpdateId());
    }

    @Test
    void addUserRefusesDuplicateAccountUnknownRoleAndMissingFields() {
        String admin = login();
        String account = unique("dup");
        // The first add succeeds, so this account is taken for the duplicate attempt that follows.
        addUser(admin, account, "pw1", 1, "3", null);

        JSONObject duplicate = call(HttpMethod.POST, "/v1/user/add-user", userBody(account, "pw2", 1, "3", null), admin);
        assertEquals("账号已存在!", duplicate.getString("message"));
        // Integer.MAX_VALUE serves as a role id that no role row has.
        JSONObject noRole = call(HttpMethod.POST, "/v1/user/add-user", userBody(unique("r"), "pw", Integer.MAX_VALUE, "3", null), admin);
        assertEquals("角色不存在!", noRole.getString("message"));
        // An empty regionIds string counts as a missing required field.
        JSONObject noRegion = call(HttpMethod.POST, "/v1/user/add-user", userBody(unique("r"), "pw", 1, "", null), admin);
        assertEquals("必填参数不能为空!", noRegion.getString("message"));
        // Without a token the add is answered with code 201.
        assertEquals("201", call(HttpMethod.POST, "/v1/user/add-user", userBody(unique("r"), "pw", 1, "3", null), null).getString("code"));
        // likeRight matches accounts that start with this one, so exactly one row shows the
        // refused duplicate stored nothing.
        assertEquals(1, userInfoService.count(new QueryWrapper<UserInfo>().likeRight("account", account)));
    }

    @Test
    void updateUserRewritesTheRowAndEndsItsSession() {
        String admin = login();
        UserInfo user = addUser(admin, unique("upd"), "pw1", 1, "3", null);
        // The user's own token, read from the login reply, which the update is expected to
        // invalidate.
        String session = login(user.getAccount(), "pw1").getJSONObject("data").getString("token");
        String newAccount = unique("upd");
        // New account, new password, two region ids and a department, all sent in one update.
        Map<String, Object> body = userBody(newAccount, "pw2", 1, "3,99", 1);
        body.put("id", user.getId());
        // Status 0 disables the account in the same call.
        body.put("userStatus", 0);

        assertEquals("200", call(HttpMethod.PUT, "/v1/user/update-user", body, admin).getString("code"));

        UserInfo row = userInfoService.getById(user.getId());
        assertEquals(newAccount, row.getAccount());
        assertStoresHashOf("pw2", row);
        assertEquals("3,99", row.getRegionIds());
        assertEquals(0, row.getUserStatus());
        // The token is the Redis key, so a null value means the session was dropped, and
        // info-token then answers 201 as it does for an unknown session.
        assertNull(redisTemplate.opsForValue().get(session));
        assertEquals("201", call(HttpMethod.GET, "/v1/user/info-token", null, session).getString("code"));
    }

    @Test
    void updateUserKeepsAccountsUniqueAmongOtherUsers() {
        String admin = login();
        UserInfo user = addUser(admin, unique("own"), "pw1", 1, "3", null);
        UserInfo other = addUser(admin, unique("other"), "pw1", 1, "3", null);
        Map<String, Object> body = userBody(other.getAccount(), "pw2", 1, "3", null);
        body.put("id", user.getId());
        body.put("userStatus", 1);

        // Taking another user's account is refused, and the row keeps its old account.
        assertEquals("账号已存在!", call(HttpMethod.PUT, "/v1/user/update-user", body, admin).getString("message"));
        assertEquals(user.getAccount(), userInfoService.getById(user.getId()).getAccount());

        // Resubmitting the row's own account passes, so the uniqueness check leaves out the row
        // being updated.
        body.put("account", user.getAccount());
        assertEquals("200", call(HttpMethod.PUT, "/v1/user/update-user", body, admin).getString("code"));
        assertStoresHashOf("pw2", userInfoService.getById(user.getId()));

        // the form sends the current password along with an edited phone
        body.put("phone", "13911112222");
        assertEquals("200", call(HttpMethod.PUT, "/v1/user/update-user", body, admin).getString("code"));
        assertEquals("13911112222", userInfoService.getById(user.getId()).getPhone());
        // Login with pw2 still works, so resending the unchanged password leaves sign-in intact.
        assertEquals("200", login(user.getAccount(), "pw2").getString("code"));
    }

    @Test
    void passwordChangeChecksTheOldOneAndKeepsTheSessionAlive() {
        String admin = login();
        UserInfo user = addUser(admin, unique("pwd"), "old1", 1, "3", null);
        // The user's own session; the password endpoint itself is called with no token at all.
        String session = login(user.getAccount(), "old1").getJSONObject("data").getString("token");
        Map<String, Object> body = new HashMap<>();
        body.put("id", user.getId());
        body.put("password", "wrong");
        body.put("newPassword", "new1");

        // A wrong old password is refused.
        assertEquals("原密码不正确!", call(HttpMethod.PUT, "/v1/user/password", body, null).getString("message"));
        body.put("password", "old1");
        body.put("newPassword", "old1");
        // A new password equal to the old one is refused, and the stored hash still matches old1.
        assertEquals("新密码与原密码一致!", call(HttpMethod.PUT, "/v1/user/password", body, null).getString("message"));
        assertStoresHashOf("old1", userInfoService.getById(user.getId()));

        body.put("newPassword", "new1");
        assertEquals("200", call(HttpMethod.PUT, "/v1/user/password", body, null).getString("code"));
        assertStoresHashOf("new1", userInfoService.getById(user.getId()));
        // 172800 seconds is two days; a TTL just under it shows the change renewed the session's
        // expiry instead of deleting the key.
        long ttl = redisTemplate.getExpire(session);
        assertTrue(ttl > 172000 && ttl <= 172800);
        // The session value is JSON again after the change: same id, no password field, role level
        // 1 for this role-1 user and a non-empty menu list, which info-token still accepts.
        JSONObject kept = JSON.parseObject((String) redisTemplate.opsForValue().get(session));
        assertEquals(user.getId(), kept.getLong("id"));
        assertNull(kept.get("password"));
        assertEquals(1, kept.getIntValue("roleLevel"));
        assertFalse(kept.getJSONArray("sysMenuVOList").isEmpty());
        assertEquals(user.getAccount(), call(HttpMethod.GET, "/v1/user/info-token", null, session).getJSONObject("data").getString("account"));

        // a session that has expired stays gone
        redisTemplate.delete(session);
        body.put("password", "new1");
        body.put("newPassword", "new2");
        // With the session already gone, the change still succeeds and does not write a new value
        // under the old key.
        assertEquals("200", call(HttpMethod.PUT, "/v1/user/password", body, null).getString("code"));
        assertNull(redisTemplate.opsForValue().get(session));
    }

    @Test
    void closeAndOpenUserSwitchStatusAndSignIn() {
        String admin = login();
        UserInfo user = addUser(admin, unique("close"), "pw1", 1, "3", null);
        String session = login(user.getAccount(), "pw1").getJSONObject("data").getString("token");
        // Closing without a token answers 201 and leaves the status at 1.
        assertEquals("201", call(HttpMethod.PUT, "/v1/user/close-user?userId=" + user.getId(), null, null).getString("code"));
        assertEquals(1, userInfoService.getById(user.getId()).getUserStatus());

        assertEquals("200", call(HttpMethod.PUT, "/v1/user/close-user?userId=" + user.getId(), null, admin).getString("code"));
        UserInfo closed = userInfoService.getById(user.getId());
        assertEquals(0, closed.getUserStatus());
        // updateId records the admin taken from the token.
        assertEquals(sessionUserId(admin), closed.getUpdateId());
        assertNull(redisTemplate.opsForValue().get(session));
        assertEquals("201", call(HttpMethod.GET, "/v1/user/info-token", null, session).getString("code"));
        // At login, a closed account gets the same message as a wrong password.
        assertEquals("用户名或密码错误!", login(user.getAccount(), "pw1").getString("message"));

        // Opening sets status 1 again, and the old password signs in.
        assertEquals("200", call(HttpMethod.PUT, "/v1/user/open-user?userId=" + user.getId(), null, admin).getString("code"));
        assertEquals(1, userInfoService.getById(user.getId()).getUserStatus());
        assertEquals("200", login(user.getAccount(), "pw1").getString("code"));
    }

    @Test
    void userPageFiltersByAccountAndRoleAndNamesThem() throws Exception {
        String admin = login();
        // A new role with level 2, so the roleId filter below matches only the users made here.
        RoleInfo role = addRole(admin, unique("pageRole"), "1", 2, 0);
        UserDepartmentInfo department = new UserDepartmentInfo();
        department.setDepartmentName(unique("dept"));
        departmentService.save(department);
        String prefix = unique("page");
        // Only the "a" user gets the department; "b" shares the role, and "c" uses role 1 and
        // falls outside the roleId filter.
        UserInfo first = addUser(admin, prefix + "a", "pw1", role.getId(), "3", department.getId());
        addUser(admin, prefix + "b", "pw1", role.getId(), "3", null);
        addUser(admin, prefix + "c", "pw1", 1, "3", null);

        // The account filter matches the prefix, and pageSize=1 keeps one record while total still
        // counts both matches.
        JSONObject data = call(HttpMethod.GET, "/v1/user/page?account=" + prefix + "&roleId=" + role.getId() + "&pageSize=1", null, null).getJSONObject("data");

        assertEquals(2, data.getIntValue("total"));
        JSONArray records = data.getJSONArray("records");
        assertEquals(1, records.size());
        JSONObject record = records.getJSONObject(0);
        // With one record per page, the "a" user is the one expected.
        assertEquals(first.getAccount(), record.getString("account"));
        assertEquals(role.getRoleName(), record.getString("roleName"));
        assertEquals(department.getDepartmentName(), record.getString("departmentName"));
        // Status 1 is shown through its text label, and createTime through the yyyy-MM-dd HH:mm:ss
        // pattern in the JVM's default time zone.
        assertEquals("启用", record.getString("userStatusStr"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(first.getCreateTime()), record.getString("createTimeStr"));
        // Records leave the password out.
        assertNull(record.get("password"));

        // With no filters, the total equals the count of every user row.
        JSONObject all = call(HttpMethod.GET, "/v1/user/page", null, null);
        assertEquals("200", all.getString("code"), all.toJSONString());
        assertEquals(userInfoService.count(), all.getJSONObject("data").getIntValue("total"));
    }

    @Test
    void initPasswordSetsThePassword() {
        String admin = login();
        UserInfo user = addUser(admin, unique("init"), "pw1", 1, "3", null);

        // A GET with no token; the plain password in the query is stored as a hash.
        assertEquals("200", call(HttpMethod.GET, "/v1/user/init-password?userId=" + user.getId() + "&password=reset1", null, null).getString("code"));

        assertStoresHashOf("reset1", userInfoService.getById(user.getId()));
        assertEquals("200", login(user.getAccount(), "reset1").getString("code"));
        // Long.MAX_VALUE is an id that no user has.
        assertEquals("账户不存在！", call(HttpMethod.GET, "/v1/user/init-password?userId=" + Long.MAX_VALUE + "&password=x", null, null).getString("message"));
    }

    @Test
    void delAccountRemovesTheRowAndItsSession() {
        String admin = login();
        UserInfo user = addUser(admin, unique("del"), "pw1", 1, "3", null);
        String session = login(user.getAccount(), "pw1").getJSONObject("data").getString("token");
        // The session exists before the delete, so its absence afterwards comes from the call.
        assertNotNull(redisTemplate.opsForValue().get(session));

        assertEquals("200", call(HttpMethod.GET, "/v1/user/del-account?userId=" + user.getId(), null, null).getString("code"));

        // The row is removed, not just disabled.
        assertNull(userInfoService.getById(user.getId()));
        assertNull(redisTemplate.opsForValue().get(session));
    }
}
