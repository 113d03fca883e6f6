/*
 * One row per login in user_login_log, recording the user, the login IP and the time.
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
 * 登录日志表
 * </p>
 */
@Data
@TableName("user_login_log")
public class UserLoginLog extends Model<UserLoginLog> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * userId and the fields after it repeat UserInfo's fields of the same names and types, so each
     * entry can be read without a join.
     */
    private Long userId;

    private String userName;

    private String account;

    private String phone;

    private Integer departmentId;
    /**
     * 登录IP
     */
    private String loginIp;
    /**
     * 登录时间
     */
    private Date loginTime;
}
