/*
 * Entity with an auto-increment key for air values of one toilet and side type: temperature,
 * humidity, PM, ammonia, hudrogenSulfide and two timestamps. Fields without @TableField map by the
 * default camel-to-underscore rule, while hudrogenSulfide names its column explicitly.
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
 * 空气超标指数表 实体
 */
@Data
@TableName("toilet_air_exceed_index")
public class ToiletAirExceedIndex extends Model<ToiletAirExceedIndex> {

    private static final long serialVersionUID = 1L;

    /**
     * AUTO leaves id null on insert and lets the database assign it.
     */
    @TableId(value = "id", type = IdType.AUTO)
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
}
