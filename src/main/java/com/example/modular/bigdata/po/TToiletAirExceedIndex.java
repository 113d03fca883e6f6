/*
 * Maps one row of toilet_air_exceed_index, read and written through the db2 data source chosen by
 * @DS. Lombok generates the accessors, equals and hashCode, and extending Model gives the entity
 * active-record CRUD methods. Fields map to snake_case columns, except hyyyStatus and hyyyFlag,
 * whose column names keep their camel case.
 */
package com.example.modular.bigdata.po;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.util.Date;

import lombok.Data;

/**
 * 空气超标指数表 实体
 */
@TableName("toilet_air_exceed_index")
@Data
@DS("db2")
public class TToiletAirExceedIndex extends Model<TToiletAirExceedIndex> {

    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * 厕所id
     */
    @TableField(value = "toilet_id")
    private Long toiletId;
    /**
     * 类型
     */
    @TableField(value = "toilet_near_type")
    private Integer toiletNearType;
    /**
     * 温度
     */
    private Double temperature;
    /**
     * 湿度
     */
    private Double humidity;
    /**
     * pm
     */
    private Double pm;
    /**
     * 氨气
     */
    private Double ammonia;
    /**
     * 硫化氢
     */
    @TableField(value = "hudrogen_sulfide")
    private Double hudrogenSulfide;
    /**
     * 创建时间
     */
    @TableField(value = "create_time")
    private Date createTime;
    /**
     * 更新时间
     */
    @TableField(value = "update_time")
    private Date updateTime;

    /*设备状态*/
    @TableField(value = "hyyyStatus")
    private Integer hyyyStatus;

    /*设备标记*/
    @TableField(value = "hyyyFlag")
    private Integer hyyyFlag;
}
