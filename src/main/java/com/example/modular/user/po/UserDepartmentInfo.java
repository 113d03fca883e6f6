/*
 * Minimal department row with an auto-increment Integer id and a name; UserInfo and UserLoginLog
 * carry departmentId with the same Integer type.
 */
package com.example.modular.user.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * <p>
 * 单位表（部门表）
 * </p>
 */
@Data
@TableName("user_department_info")
public class UserDepartmentInfo extends Model<UserDepartmentInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned on insert by the database.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 单位名称
     */
    private String departmentName;
}
