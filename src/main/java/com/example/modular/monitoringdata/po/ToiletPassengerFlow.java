/*
 * Entity with an auto-increment key for per-toilet, per-side usage counts, one row per hour
 * according to the class comment, with every column named explicitly.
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
 * 厕所-使用数据 (one row per toilet, side and hour)
 * </p>
 *
 */
@Data
@TableName("toilet_passenger_flow")
public class ToiletPassengerFlow extends Model<ToiletPassengerFlow> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    /*1 男, 2 女*/
    @TableField("toilet_near_type")
    private Integer toiletNearType;
    /**
     * Each row holds both a today figure and an hour figure.
     */
    @TableField("passenger_num_today")
    private Integer passengerNumToday;
    @TableField("passenger_num_hour")
    private Integer passengerNumHour;
    /**
     * Neither timestamp has a fill strategy, so the caller must set both.
     */
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;

}
