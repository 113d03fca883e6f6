/*
 * Maps a row of toilet_near_info in db2 to an active-record entity describing use of one toilet,
 * keyed by toiletId and toiletNearType. Use count, use time and detail are all stored as strings.
 */
package com.example.modular.bigdata.po;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.annotation.TableField;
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

@DS("db2")
@TableName("toilet_near_info")
public class TToiletNearInfo extends Model<TToiletNearInfo> {

    private static final long serialVersionUID = 1L;

    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    @TableField("toilet_near_type")
    private Integer toiletNearType;
    /**
     * The count is a String, unlike the Integer counts in TToiletPassengerFlow, so comparing or
     * summing it needs parsing first.
     */
    @TableField("near_use_count")
    private String nearUseCount;
    @TableField("near_use_time")
    private String nearUseTime;
    @TableField("near_detail")
    private String nearDetail;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    @TableField("hyyyStatus")
    private Integer hyyyStatus;
    @TableField("hyyyFlag")
    private Integer hyyyFlag;

}
