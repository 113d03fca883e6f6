/*
 * REST endpoints under /v1/role for adding, paging, editing, enabling, disabling and listing
 * roles, each open to cross-origin calls. Every handler forwards to IRoleInfoService and returns
 * its Result unchanged. Handlers that change data read the caller's token from the request header
 * named token and pass it along, while the two read-only handlers take none. Enabling and
 * disabling share one service method and differ only in the Constant operation code they pass.
 */
package com.example.modular.user.controller;

import com.example.common.Constant;
import com.example.modular.user.service.IRoleInfoService;
import com.example.modular.user.vo.RoleInfoVO;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色信息表-前端控制器
 */
@RestController
@RequestMapping("/v1/role")
public class RoleInfoController {
    @Autowired
    private IRoleInfoService roleInfoService;

    /**
     * 新增角色
     *
     * @param vo
     * @param request
     * @return
     */
    @PostMapping("/add")
    @CrossOrigin
    public Result addRole(@RequestBody RoleInfoVO vo, HttpServletRequest request) {
        // No token check happens in this controller; if the header is missing, null is passed to
        // the service.
        String userToken = request.getHeader("token");
        return roleInfoService.addRole(vo, userToken);
    }

    /**
     * 角色分页查询
     *
     * @param roleName  角色名称
     * @param startPage 页码
     * @param pageSize  每页记录数
     * @return
     */
    @GetMapping("/page")
    @CrossOrigin
    public Result getRolePage(@RequestParam(value = "roleName", required = false) String roleName,
                              @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                              @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // When the paging parameters are absent they default to page 1 with 10 rows; roleName is
        // null when absent.
        return roleInfoService.getRolePage(roleName, startPage, pageSize);
    }

    /**
     * 修改角色
     *
     * @param roleName    角色名称
     * @param menuIds     菜单ID
     * @param roleId      角色ID
     * @param cockpitSign 驾驶舱标识
     * @return
     */
    @PutMapping("/edit")
    @CrossOrigin
    public Result editRoleInfo(@RequestParam("roleName") String roleName,
                               @RequestParam("menuIds") String menuIds,
                               @RequestParam("roleId") Long roleId,
                               @RequestParam("cockpitSign") Integer cockpitSign,
                               HttpServletRequest request) {
        // All four parameters are required, so Spring rejects a request that lacks any of them
        // before this runs. menuIds arrives as one String and is passed on unsplit.
        String userToken = request.getHeader("token");
        // The service takes roleId first and cockpitSign last, which differs from the order of the
        // request parameters.
        return roleInfoService.editRoleInfo(roleId, roleName, menuIds, userToken, cockpitSign);
    }

    /**
     * 角色启用
     *
     * @param roleId  角色ID
     * @param request
     * @return
     */
    @PutMapping("/enable")
    @CrossOrigin
    public Result enableRoleInfoStatus(@RequestParam("roleId") Long roleId, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        // Shares its service method with disable; the third argument selects the operation.
        return roleInfoService.enableRoleInfoStatus(roleId, userToken, Constant.ROLE_STATUS_ENABLE_OPERATE);
    }

    /**
     * 角色停用
     *
     * @param roleId  角色ID
     * @param request
     * @return
     */
    @PutMapping("/disable")
    @CrossOrigin
    public Result disableRoleInfoStatus(@RequestParam("roleId") Long roleId, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        // Identical to enable except for the Constant passed as the operation code.
        return roleInfoService.enableRoleInfoStatus(roleId, userToken, Constant.ROLE_STATUS_DISABLE_OPERATE);
    }

    /**
     * 角色列表
     *
     * @return
     */
    @GetMapping("/list")
    @CrossOrigin
    public Result getRoleList() {
        // Returns the full role list with no filters, paging or token.
        return roleInfoService.getRoleList();
    }


}
