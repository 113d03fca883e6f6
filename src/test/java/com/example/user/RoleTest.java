/*
 * Drives the role endpoints for adding, paging, editing, enabling and disabling over HTTP, and
 * checks each reply against role rows read back through roleInfoService. Roles are created under
 * unique names, so name-uniqueness checks only collide where a test makes them collide on purpose.
 * Several tests pair a successful call with one that sends no token or a random token, expecting
 * code 201 and no change. The in-use test ties roles to users: a role held by an active user
 * cannot be disabled, and once disabled it drops out of the role list and cannot be given to new
 * users.
 */
package com.example.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Roles. */
class RoleTest extends UserTestSupport {

    @Test
    void addRoleStoresAnEnabledRole() {
        String name = unique("role");

        // addRole takes menu ids, role level and cockpit sign in that order; the stored row must
        // echo them and start with status 1.
        RoleInfo role = addRole(login(), name, "1,2", 2, 1);

        assertEquals("1,2", role.getMenuIds());
        assertEquals(2, role.getRoleLevel());
        assertEquals(1, role.getCockpitSign());
        assertEquals(1, role.getRoleStatus());
    }

    @Test
    void addRoleRefusesDuplicateOrBlankNamesAndMissingToken() {
        String admin = login();
        String name = unique("role");
        addRole(admin, name, "1", 2, 0);
        // The body reuses the name just stored, so the first post must be refused as a duplicate
        // with the exact message checked.
        Map<String, Object> body = new HashMap<>();
        body.put("roleName", name);
        body.put("menuIds", "2");

        assertEquals("角色名已存在！", call(HttpMethod.POST, "/v1/role/add", body, admin).getString("message"));
        // A name made only of whitespace counts as blank and is refused with the parameter
        // message.
        body.put("roleName", " ");
        assertEquals("参数不正确！", call(HttpMethod.POST, "/v1/role/add", body, admin).getString("message"));
        body.put("roleName", unique("role"));
        // With a fresh name, a missing token and an unknown token both get 201.
        assertEquals("201", call(HttpMethod.POST, "/v1/role/add", body, null).getString("code"));
        assertEquals("201", call(HttpMethod.POST, "/v1/role/add", body, unique("t")).getString("code"));
        // No row with that name exists afterwards, so neither refused post stored anything.
        assertEquals(0, roleInfoService.count(new QueryWrapper<RoleInfo>().eq("role_name", body.get("roleName"))));
    }

    @Test
    void rolePageFiltersByNameAndListsAllWithoutOne() {
        RoleInfo role = addRole(login(), unique("pageRole"), "1", 2, 0);

        // Dropping the first two characters of the name checks that the filter matches a fragment,
        // not only the whole name; the unique suffix keeps the total at one.
        JSONObject data = call(HttpMethod.GET, "/v1/role/page?roleName=" + role.getRoleName().substring(2), null, null).getJSONObject("data");

        assertEquals(1, data.getIntValue("total"));
        JSONObject record = data.getJSONArray("records").getJSONObject(0);
        assertEquals(role.getId(), record.getInteger("id"));
        // A new role has status 1 and must be rendered as the status text checked here, with
        // createTime formatted to the second.
        assertEquals("启用", record.getString("roleStatusStr"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(role.getCreateTime()), record.getString("createTimeStr"));

        // Without a name filter the total counts every role, while pageSize=1 limits the records
        // to one.
        JSONObject all = call(HttpMethod.GET, "/v1/role/page?pageSize=1", null, null).getJSONObject("data");
        assertEquals(roleInfoService.count(), all.getIntValue("total"));
        assertEquals(1, all.getJSONArray("records").size());
    }

    @Test
    void editRoleRenamesWithinUniqueNames() {
        String admin = login();
        RoleInfo role = addRole(admin, unique("edit"), "1", 2, 0);
        RoleInfo other = addRole(admin, unique("edit"), "1", 2, 0);
        String newName = unique("edited");

        // Edit takes its fields as query parameters; roleLevel is not sent, so it must keep the
        // value 2 given at creation.
        assertEquals("200", call(HttpMethod.PUT, "/v1/role/edit?roleId=" + role.getId() + "&roleName=" + newName + "&menuIds=5,6&cockpitSign=1", null, admin).getString("code"));

        RoleInfo row = roleInfoService.getById(role.getId());
        assertEquals(newName, row.getRoleName());
        assertEquals("5,6", row.getMenuIds());
        assertEquals(1, row.getCockpitSign());
        assertEquals(2, row.getRoleLevel());

        // Renaming to another role's name is refused, and the stored name stays as it was.
        JSONObject taken = call(HttpMethod.PUT, "/v1/role/edit?roleId=" + role.getId() + "&roleName=" + other.getRoleName() + "&menuIds=1&cockpitSign=0", null, admin);
        assertEquals("角色名已存在！", taken.getString("message"));
        assertEquals(newName, roleInfoService.getById(role.getId()).getRoleName());
        // Submitting the role's own current name succeeds, so the uniqueness check leaves out the
        // role being edited.
        assertEquals("200", call(HttpMethod.PUT, "/v1/role/edit?roleId=" + role.getId() + "&roleName=" + newName + "&menuIds=1&cockpitSign=0", null, admin).getString("code"));
        // The same edit with an unknown token gets 201.
        assertEquals("201", call(HttpMethod.PUT, "/v1/role/edit?roleId=" + role.getId() + "&roleName=" + newName + "&menuIds=1&cockpitSign=0", null, unique("t")).getString("code"));
    }

    @Test
    void disableAndEnableSwitchTheStatus() {
        String admin = login();
        RoleInfo role = addRole(admin, unique("switch"), "1", 2, 0);

        // Disable sets roleStatus to 0 and enable sets it back to 1, each replying 200.
        assertEquals("200", call(HttpMethod.PUT, "/v1/role/disable?roleId=" + role.getId(), null, admin).getString("code"));
        assertEquals(0, roleInfoService.getById(role.getId()).getRoleStatus());

        assertEquals("200", call(HttpMethod.PUT, "/v1/role/enable?roleId=" + role.getId(), null, admin).getString("code"));
        assertEquals(1, roleInfoService.getById(role.getId()).getRoleStatus());
    }

    @Test
    void roleInUseByAnActiveUserCannotBeDisabledAndDisabledRolesAreHidden() {
        String admin = login();
        RoleInfo role = addRole(admin, unique("used"), "1", 2, 0);
        // The user is created with this role, which puts the role in use while the user stays
        // active.
        UserInfo user = addUser(admin, unique("roleUser"), "pw1", role.getId(), "3", null);

        // Disabling is refused with code 500, and the status stays 1 while that user is active.
        JSONObject refused = call(HttpMethod.PUT, "/v1/role/disable?roleId=" + role.getId(), null, admin);
        assertEquals("500", refused.getString("code"));
        assertEquals(1, roleInfoService.getById(role.getId()).getRoleStatus());
        assertTrue(listedRoleIds().contains(role.getId()));

        // Closing the user releases the role, after which disabling succeeds.
        call(HttpMethod.PUT, "/v1/user/close-user?userId=" + user.getId(), null, admin);
        assertEquals("200", call(HttpMethod.PUT, "/v1/role/disable?roleId=" + role.getId(), null, admin).getString("code"));
        assertEquals(0, roleInfoService.getById(role.getId()).getRoleStatus());
        assertFalse(listedRoleIds().contains(role.getId()));
        // A disabled role can no longer be given to a new user; add-user answers with the message
        // checked.
        JSONObject add = call(HttpMethod.POST, "/v1/user/add-user", userBody(unique("r"), "pw", role.getId(), "3", null), admin);
        assertEquals("角色不存在!", add.getString("message"));
    }

    @Test
    void roleListHoldsEnabledRoles() {
        RoleInfo role = addRole(login(), unique("listed"), "1", 2, 0);

        assertTrue(listedRoleIds().contains(role.getId()));
    }

    /**
     * Collects the ids from the public role list, asserting along the way that every listed role
     * has status 1, so a disabled role appearing fails the test.
     */
    private List<Integer> listedRoleIds() {
        List<Integer> ids = new ArrayList<>();
        JSONArray roles = call(HttpMethod.GET, "/v1/role/list", null, null).getJSONArray("data");
        for (int i = 0; i < roles.size(); i++) {
            assertEquals(1, roles.getJSONObject(i).getIntValue("roleStatus"));
            ids.add(roles.getJSONObject(i).getInteger("id"));
        }
        return ids;
    }
}
