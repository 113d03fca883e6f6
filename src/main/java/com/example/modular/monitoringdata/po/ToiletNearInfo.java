/*
 * Entity with an auto-increment key for a toilet's usage record per side type, holding use count,
 * use time and detail as text columns.
 */
package com.example.modular.monitoringdata.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 厕所被使用情况
 * </p>
 *
 */
@Data
@TableName("toilet_near_info")
public class ToiletNearInfo extends Model<ToiletNearInfo> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    @TableField("toilet_near_type")
    private Integer toiletNearType;
    /**
     * Count and time are Strings, so any arithmetic needs the caller to parse them first.
     */
    @TableField("near_use_count")
    private String nearUseCount;
    @TableField("near_use_time")
    private String nearUseTime;
    /**
     * Free text; nothing in this class limits its form or length.
     */
    @TableField("near_detail")
    private String nearDetail;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;

}
