/*
 * Header row for one month of an uploaded transform plan. The month's detail rows point back to it
 * by its generated id. The upload and the row's creation are each recorded by their own time and
 * user id.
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
 * 公厕改造提升模块月度计划主表
 */
@Data
@TableName("toilet_transform_month_info")
public class ToiletTransformMonthInfo extends Model<ToiletTransformMonthInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Set by the database on save; the detail rows store it as transformMonthId.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 计划名称：文件名-MM月
     */
    @TableField("schedule_name")
    private String scheduleName;

    /**
     * 月份 "MM"
     */
    private String month;

    /**
     * uploadTime and uploadId record the upload, while createTime and creatorId record the row's
     * creation; nothing in this class ties their values together.
     */
    @TableField("upload_time")
    private Date uploadTime;

    @TableField("upload_id")
    private Long uploadId;

    @TableField("create_time")
    private Date createTime;

    @TableField("creator_id")
    private Long creatorId;
}
