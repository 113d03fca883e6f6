/*
 * Maps role_info rows. As an ActiveRecord Model each row can save itself, and its Integer id comes
 * from database auto-increment, the same type as the roleId kept on UserInfo.
 */
package com.example.modular.user.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 角色
 * </p>
 */
@Data
@TableName("role_info")
public class RoleInfo extends Model<RoleInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 菜单ID(逗号分隔)
     */
    private String menuIds;
    /**
     * 角色等级
     */
    private Integer roleLevel;
    /**
     * 驾驶舱标识
     */
    private Integer cockpitSign;
    /**
     * 角色状态 0:禁用 1:启用
     */
    private Integer roleStatus;

    /**
     * Unannotated fields such as createTime follow MyBatis-Plus's default naming, so createTime
     * maps to create_time.
     */
    private Date createTime;
}
