/*
 * Maps toilet_transform_schedule_info: each row holds one toilet's yearly renovation plan as free
 * text in twelve month columns, with the street name, year and audit fields beside it. Fields
 * without @TableField map by MyBatis-Plus's default naming, so january to december and year use
 * their own names as column names.
 */
package com.example.modular.transform.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 公厕改造提升模块年度计划主表
 */
@Data
@TableName("toilet_transform_schedule_info")
public class ToiletTransformScheduleInfo extends Model<ToiletTransformScheduleInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by database auto-increment on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 公厕名称
     */
    @TableField("toilet_name")
    private String toiletName;

    /**
     * 所在街道名称
     */
    @TableField("area_name")
    private String areaName;

    /**
     * 1月改造计划
     */
    private String january;

    /**
     * 2月改造计划
     */
    private String february;

    /**
     * 3月改造计划
     */
    private String march;

    /**
     * 4月改造计划
     */
    private String april;

    /**
     * 5月改造计划
     */
    private String may;

    /**
     * 6月改造计划
     */
    private String june;

    /**
     * 7月改造计划
     */
    private String july;

    /**
     * 8月改造计划
     */
    private String august;

    /**
     * 9月改造计划
     */
    private String september;

    /**
     * 10月改造计划
     */
    private String october;

    /**
     * 11月改造计划
     */
    private String november;

    /**
     * 12月改造计划
     */
    private String december;

    /**
     * 年份 "yyyy"
     */
    private String year;

    /**
     * createTime and creatorId are set at creation, and updateTime and updateId track the last
     * change; this class fills none of them itself.
     */
    @TableField("create_time")
    private Date createTime;

    @TableField("update_time")
    private Date updateTime;

    @TableField("creator_id")
    private Long creatorId;

    @TableField("update_id")
    private Long updateId;
}
