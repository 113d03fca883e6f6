/*
 * Maps a row of toilet_passenger_flow in db2 to an active-record entity holding daily and hourly
 * passenger counts for a toilet and its toiletNearType.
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
 * 厕所-使用数据
 * </p>
 *
 */
@Data

@DS("db2")
@TableName("toilet_passenger_flow")
public class TToiletPassengerFlow extends Model<TToiletPassengerFlow> {

    private static final long serialVersionUID = 1L;

    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    @TableField("toilet_near_type")
    private Integer toiletNearType;
    /**
     * Integer wrappers stay null when the column is null, so unboxing them directly throws
     * NullPointerException.
     */
    @TableField("passenger_num_today")
    private Integer passengerNumToday;
    @TableField("passenger_num_hour")
    private Integer passengerNumHour;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    @TableField("hyyyStatus")
    private Integer hyyyStatus;
    @TableField("hyyyFlag")
    private Integer hyyyFlag;

}
