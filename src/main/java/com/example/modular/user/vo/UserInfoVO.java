/*
 * Serializable view of one user that other code fills from a stored user, a request body or a
 * Redis session. The copying constructor takes eleven fields from the stored row. Menus, regions,
 * the time, status, role and department strings, roleLevel and cockpitSign stay null until
 * something sets them through the Lombok setters.
 */
package com.example.modular.user.vo;

import com.example.modular.menu.vo.SysMenuVO;
import com.example.modular.region.vo.RegionLevelConfigVO;
import com.example.modular.user.po.UserInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息（请求体、登录返回及 Redis 中的会话）
 */
@Data
@NoArgsConstructor
public class UserInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String account;

    private String userName;

    /**
     * The copying constructor never fills this field, so it stays null unless it is set
     * explicitly.
     */
    private String password;
    /**
     * 新密码（修改密码用）
     */
    private String newPassword;

    private String phone;
    /**
     * 权限区域ID(区县级，逗号分隔)
     */
    private String regionIds;

    private String avatar;
    /**
     * 登录token
     */
    private String token;

    private Integer roleId;

    private Integer departmentId;

    private Integer userStatus;

    private Integer roleLevel;

    private Integer cockpitSign;

    private Integer gender;
    /**
     * 可访问菜单（两级）
     */
    private List<SysMenuVO> sysMenuVOList;
    /**
     * 权限区域（街道及其上级）
     */
    private List<RegionLevelConfigVO> regionLevelConfigVOList;

    private String createTimeStr;

    private String updateTimeStr;

    private String userStatusStr;

    private String roleName;

    private String departmentName;

    /**
     * 复制同名字段，密码除外
     */
    public UserInfoVO(UserInfo po) {
        // A null po throws NullPointerException on this first getter call.
        this.id = po.getId();
        this.account = po.getAccount();
        this.userName = po.getUserName();
        this.phone = po.getPhone();
        this.regionIds = po.getRegionIds();
        this.avatar = po.getAvatar();
        this.token = po.getToken();
        this.roleId = po.getRoleId();
        this.departmentId = po.getDepartmentId();
        this.userStatus = po.getUserStatus();
        // roleLevel and cockpitSign are not copied either, so a VO built here has them null even
        // when the stored user has values.
        this.gender = po.getGender();
    }
}
