/*
 * MyBatis-Plus active-record entity for the daily per-toilet water table on the db2 data source,
 * with two extra integer columns named in camel case.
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
 * 厕所-用水量（每个厕所每天一行，id 沿用源库）
 * </p>
 *
 */
@Data

@DS("db2")
@TableName("toilet_water_consumption")
public class TToiletWaterConsumption extends Model<TToiletWaterConsumption> {

    private static final long serialVersionUID = 1L;

    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    @TableField("use_water")
    private Double useWater;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    /**
     * These column names are given verbatim, so no underscore conversion applies to them.
     */
    @TableField("hyyyStatus")
    private Integer hyyyStatus;
    @TableField("hyyyFlag")
    private Integer hyyyFlag;

}
