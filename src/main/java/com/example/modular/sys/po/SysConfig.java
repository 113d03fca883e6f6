/*
 * Key/value row of sys_config whose value is a JSON string. As a MyBatis-Plus ActiveRecord Model,
 * each row can insert and update itself.
 */
package com.example.modular.sys.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * sys-配置表
 */
@Data
@TableName("sys_config")
public class SysConfig extends Model<SysConfig> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves id to the database's auto-increment; it stays null until an insert
     * returns it.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 参数键
     */
    @TableField("param_key")
    private String paramKey;

    /**
     * 参数值（JSON）
     */
    @TableField("param_value")
    private String paramValue;

    /**
     * 状态：1 开启，0 关闭
     */
    @TableField("status")
    private Integer status;

    /**
     * 删除标记：0 未删除
     */
    @TableField("deleted")
    private Integer deleted;
}
