/*
 * Maps one toilet_log row: a titled entry with an optional image URL, tied to a toilet by toiletId
 * and stamped with its creator and time. ToiletLogVO copies it for display, dropping id and
 * creatorId.
 */
package com.example.modular.toilet.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 公厕运行日志
 */
@Data
@TableName("toilet_log")
public class ToiletLog extends Model<ToiletLog> {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by database auto-increment on insert, so new rows leave it unset until the insert
     * completes.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 公厕ID
     */
    @TableField("toilet_id")
    private Long toiletId;

    /**
     * 日志标题
     */
    @TableField("log_title")
    private String logTitle;

    /**
     * 日志内容
     */
    @TableField("log_content")
    private String logContent;

    /**
     * 图片地址
     */
    @TableField("img_url")
    private String imgUrl;

    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 创建人ID
     */
    @TableField("creator_id")
    private Long creatorId;
}
