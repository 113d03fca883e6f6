/*
 * Maps one row of toilet_warning_info through MyBatis-Plus. Extending Model lets a row insert,
 * update or select itself without a separate mapper. Each field is bound to its snake_case column
 * by @TableField.
 */
package com.example.modular.warning.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 公厕报警信息
 */
@Data
@TableName("toilet_warning_info")
public class ToiletWarningInfo extends Model<ToiletWarningInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the id to the database's auto-increment, so it is null on a new object
     * until the insert has run.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /*公厕id*/
    @TableField("toilet_id")
    private Long toiletId;
    /*报警类型: 1 空气, 2 客流, 3 积水*/
    @TableField("warning_type")
    private Integer warningType;
    /*报警值*/
    @TableField("warning_value")
    private String warningValue;
    /*报警描述*/
    @TableField("warning_message")
    private String warningMessage;
    /*报警时间*/
    @TableField("warning_time")
    private Date warningTime;
    /*处理状态: 0 未处理, 1 已处理*/
    @TableField("warning_status")
    private Integer warningStatus;
    /*处理时间*/
    @TableField("deal_time")
    private Date dealTime;
    /**
     * This is the row's own storage time, kept apart from warningTime and from dealTime, which is
     * set when the warning is handled.
     */
    @TableField("create_time")
    private Date createTime;
}
