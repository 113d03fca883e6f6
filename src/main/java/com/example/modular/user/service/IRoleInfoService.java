/*
 * Declares the role operations that the role service implements. Each returns a Result wrapper.
 * The add, edit and enable operations take the caller's token, and the implementation checks it
 * before changing any data.
 */
package com.example.modular.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.vo.RoleInfoVO;
import com.example.util.Result;

/**
 * <p>
 * 角色 服务类
 * </p>
 *
 */
public interface IRoleInfoService extends IService<RoleInfo> {

    Result addRole(RoleInfoVO roleInfoVO, String userToken);

    Result getRolePage(String roleName, Integer startPage, Integer pageSize);

    Result editRoleInfo(Long roleId, String roleName, String menuIds, String userToken, Integer cockpitSign);

    /**
     * The implementation compares type against the enable and disable operation codes in Constant.
     */
    Result enableRoleInfoStatus(Long roleId, String userToken, Integer type);

    Result getRoleList();
}
