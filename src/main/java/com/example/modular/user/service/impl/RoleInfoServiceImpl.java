/*
 * Implements role management on top of the MyBatis-Plus generic service for role rows. Each write
 * method (add, edit, status change) first resolves the caller's token through the user service and
 * stops with LOGIN_OUT if there is none. Role names are kept unique by querying for an existing
 * name before insert or rename. A role can be disabled only while no active user references it.
 * List and page reads turn rows into view objects with readable status and time strings.
 */
package com.example.modular.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.user.mapper.RoleInfoMapper;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.service.IRoleInfoService;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.RoleInfoVO;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 角色 服务实现类
 * </p>
 *
 */
@Service
public class RoleInfoServiceImpl extends ServiceImpl<RoleInfoMapper, RoleInfo> implements IRoleInfoService {

    /**
     * Used both to resolve tokens to users and to look up the users bound to a role.
     */
    @Autowired
    private IUserInfoService userInfoService;

    @Override
    public Result addRole(RoleInfoVO roleInfoVO, String userToken) {
        // Every write method checks the token in this same order: blank token first, then a token
        // that no longer resolves to a user.
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"token不存在");
        }
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"用户登录已失效");
        }

        if (roleInfoVO == null || StringUtils.isBlank(roleInfoVO.getRoleName())) {
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }

        // Any existing row with the same exact name blocks the insert. The check and the save are
        // two separate statements.
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper();
        roleInfoQueryWrapper.eq("role_name", roleInfoVO.getRoleName());
        List<RoleInfo> roleInfoList = list(roleInfoQueryWrapper);
        if (!CollectionUtils.isEmpty(roleInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE,"角色名已存在！");
        }
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName(roleInfoVO.getRoleName());
        roleInfo.setMenuIds(roleInfoVO.getMenuIds());
        roleInfo.setRoleLevel(roleInfoVO.getRoleLevel());
        roleInfo.setCockpitSign(roleInfoVO.getCockpitSign());
        // New roles always start enabled, whatever status the VO carries. The creation time is
        // stamped here.
        roleInfo.setRoleStatus(Constant.ROLE_STATUS_YES);
        roleInfo.setCreateTime(new Date());
        save(roleInfo);
        return new Result();
    }

    @Override
    public Result getRolePage(String roleName, Integer startPage, Integer pageSize) {
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper();
        // The name filter is a substring match and is added only when roleName is not blank.
        // Otherwise every role is matched.
        roleInfoQueryWrapper.like(StringUtils.isNotBlank(roleName), "role_name", roleName);
        // The total is counted separately with the same wrapper and used as the page total below.
        Integer count = count(roleInfoQueryWrapper);
        IPage<RoleInfo> pages = page(new Page<>(startPage, pageSize), roleInfoQueryWrapper);
        List<RoleInfo> roleInfoList = pages.getRecords();
        List<RoleInfoVO> voList = new ArrayList<>(roleInfoList.size());
        // The formatter is created on each call and used only inside this loop.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (RoleInfo roleInfo : roleInfoList) {
            RoleInfoVO vo = new RoleInfoVO(roleInfo);
            // The status label comes from ROLE_STATUS_MAP, so a status code missing from the map
            // gives a null label.
            vo.setRoleStatusStr(Constant.ROLE_STATUS_MAP.get(roleInfo.getRoleStatus()));
            vo.setCreateTimeStr(dateFormat.format(roleInfo.getCreateTime()));
            voList.add(vo);
        }
        // A new page of VOs copies the current page, page count and size from the row page, with
        // the total taken from the separate count.
        IPage<RoleInfoVO> page = new Page();
        page.setRecords(voList);
        page.setCurrent(pages.getCurrent());
        page.setTotal(count);
        page.setPages(pages.getPages());
        page.setSize(pages.getSize());
        return new Result(page);
    }

    @Override
    public Result editRoleInfo(Long roleId, String roleName, String menuIds, String userToken, Integer cockpitSign) {
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"token不存在");
        }
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"用户登录已失效");
        }

        // Unlike addRole, editing requires a non-blank menuIds list.
        if (roleId == null || StringUtils.isBlank(roleName) || StringUtils.isBlank(menuIds)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        RoleInfo roleInfo = baseMapper.selectById(roleId);
        if (roleInfo == null || roleInfo.getId() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "角色不存在！");
        }
        // The ne on id leaves the role itself out of the check. Saving role 3 under its current
        // name passes, but taking a name held by role 5 fails.
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper();
        roleInfoQueryWrapper.eq("role_name", roleName);
        roleInfoQueryWrapper.ne("id", roleId);
        List<RoleInfo> roleInfoList = list(roleInfoQueryWrapper);
        if (roleInfoList != null && roleInfoList.size() > 0) {
            return new Result(ResultCodeConstant.FAIL_CODE, "角色名已存在！");
        }
        roleInfo.setRoleName(roleName);
        roleInfo.setMenuIds(menuIds);
        roleInfo.setCockpitSign(cockpitSign);
        // Only the name, menus and cockpit sign change. The level and status stay as loaded.
        updateById(roleInfo);
        return new Result();
    }

    @Override
    public Result enableRoleInfoStatus(Long roleId, String userToken, Integer type) {
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"token不存在");
        }
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT,"用户登录已失效");
        }

        if (roleId == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        RoleInfo roleInfo = baseMapper.selectById(roleId);
        if (roleInfo == null || roleInfo.getId() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "角色不存在！");
        }
        // The enable code sets the enabled status. The disable code first checks for bound users.
        // Any other type changes nothing but still reaches the update.
        if (type.equals(Constant.ROLE_STATUS_ENABLE_OPERATE)) {
            roleInfo.setRoleStatus(Constant.ROLE_STATUS_YES);
        } else if (type.equals(Constant.ROLE_STATUS_DISABLE_OPERATE)) {
            //查询该角色是否被使用
            QueryWrapper<UserInfo> userInfoQueryWrapper = new QueryWrapper();
            // Only users with an active status and this role_id block the disable. Inactive users
            // bound to the role do not.
            userInfoQueryWrapper.eq("role_id", roleId);
            userInfoQueryWrapper.eq("user_status", Constant.USER_STATUS_YES);
            List<UserInfo> userInfoList = userInfoService.list(userInfoQueryWrapper);
            if (userInfoList != null && userInfoList.size() > 0) {
                return new Result(ResultCodeConstant.FAIL_CODE, "当前角色已被账号绑定，请先解绑账号和角色关系！");
            }
            roleInfo.setRoleStatus(Constant.ROLE_STATUS_NO);
        }
        // Rewrites the loaded row with its possibly changed status.
        updateById(roleInfo);
        return new Result();
    }

    @Override
    public Result getRoleList() {
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper();
        // Only enabled roles are returned, as entities rather than VOs.
        roleInfoQueryWrapper.eq("role_status", Constant.ROLE_STATUS_YES);
        List<RoleInfo> roleInfoList = list(roleInfoQueryWrapper);
        return new Result(roleInfoList);
    }
}
