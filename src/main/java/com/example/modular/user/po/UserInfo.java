/*
 * Maps user_info, which keeps a user's login identity, profile, role and department ids, region
 * scope and current token in one row. The row's own id is a Long, while roleId and departmentId
 * are Integer, the same type as the RoleInfo and UserDepartmentInfo ids.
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
 * 用户表
 * </p>
 */
@Data
@TableName("user_info")
public class UserInfo extends Model<UserInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 账号
     */
    private String account;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 密码(BCrypt 哈希)
     */
    private String password;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 性别
     */
    private Integer gender;
    /**
     * 角色ID
     */
    private Integer roleId;
    /**
     * 单位（部门）ID
     */
    private Integer departmentId;
    /**
     * 用户状态 0:冻结 1:启用
     */
    private Integer userStatus;
    /**
     * 权限区域等级
     */
    private Integer regionLevel;
    /**
     * 权限区域ID(区县级，逗号分隔)
     */
    private String regionIds;
    /**
     * 登录token
     */
    private String token;

    /**
     * createTime and creatorId record creation, and updateTime and updateId the last change; this
     * class fills none of them.
     */
    private Date createTime;

    private Date updateTime;

    private Long creatorId;

    private Long updateId;
}
