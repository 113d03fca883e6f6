/*
 * Display form of RoleInfo. The constructor copies all seven persisted fields, and the two String
 * fields stay empty for the caller to fill with formatted text.
 */
package com.example.modular.user.vo;

import com.example.modular.user.po.RoleInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色信息
 */
@Data
@NoArgsConstructor
public class RoleInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String roleName;
    /**
     * 菜单ID(逗号分隔)
     */
    private String menuIds;

    private Integer roleLevel;

    private Integer cockpitSign;

    private Integer roleStatus;

    private Date createTime;

    /**
     * roleStatusStr and createTimeStr are not set in this class; they stay null unless filled
     * after construction.
     */
    private String roleStatusStr;

    private String createTimeStr;

    public RoleInfoVO(RoleInfo po) {
        this.id = po.getId();
        this.roleName = po.getRoleName();
        this.menuIds = po.getMenuIds();
        this.roleLevel = po.getRoleLevel();
        this.cockpitSign = po.getCockpitSign();
        this.roleStatus = po.getRoleStatus();
        this.createTime = po.getCreateTime();
    }
}
