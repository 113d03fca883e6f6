package com.example.user;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.WebTestBase;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.service.IRoleInfoService;
import com.example.modular.user.service.IUserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Small helpers shared by the tests of this package: own roles and users made through the endpoints. */
abstract class UserTestSupport extends WebTestBase {

    @Autowired
    protected IUserInfoService userInfoService;

    @Autowired
    protected IRoleInfoService roleInfoService;

    /** Adds a role through the endpoint, then returns the new row. */
    RoleInfo addRole(String token, String roleName, String menuIds, int roleLevel, int cockpitSign) {
        Map<String, Object> body = new HashMap<>();
        body.put("roleName", roleName);
        body.put("menuIds", menuIds);
        body.put("roleLevel", roleLevel);
        body.put("cockpitSign", cockpitSign);
        assertEquals("200", call(HttpMethod.POST, "/v1/role/add", body, token).getString("code"));
        return roleInfoService.getOne(new QueryWrapper<RoleInfo>().eq("role_name", roleName));
    }

    static Map<String, Object> userBody(String account, String password, Integer roleId, String regionIds, Integer departmentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("userName", "name-" + account);
        body.put("password", password);
        body.put("phone", "13900000000");
        body.put("roleId", roleId);
        body.put("regionIds", regionIds);
        body.put("departmentId", departmentId);
        body.put("gender", 1);
        return body;
    }

    /** Adds a user through the endpoint, then returns the new row. */
    UserInfo addUser(String token, String account, String password, Integer roleId, String regionIds, Integer departmentId) {
        JSONObject reply = call(HttpMethod.POST, "/v1/user/add-user", userBody(account, password, roleId, regionIds, departmentId), token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        return userInfoService.getOne(new QueryWrapper<UserInfo>().eq("account", account));
    }

    /** The row keeps a BCrypt hash of this password, not the password itself. */
    static void assertStoresHashOf(String password, UserInfo row) {
        assertTrue(new BCryptPasswordEncoder().matches(password, row.getPassword()), row.getPassword());
    }

    /** The seeded administrator's id, read from the session. */
    Long sessionUserId(String token) {
        return userInfoService.getUserInfo(token).getId();
    }
}
