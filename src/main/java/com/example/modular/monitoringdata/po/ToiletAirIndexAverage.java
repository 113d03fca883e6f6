/*
 * Entity for per-toilet, per-side averages of the five air values, with an auto-increment key and
 * every column named explicitly.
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
 * 厕所-空气指标-平均
 * </p>
 *
 */
@Data
@TableName("toilet_air_index_average")
public class ToiletAirIndexAverage extends Model<ToiletAirIndexAverage> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
    /**
     * Same side key as ToiletPassengerFlow, where 1 is male and 2 female.
     */
    @TableField("toilet_near_type")
    private Integer toiletNearType;
    @TableField("temperature_average")
    private Double temperatureAverage;
    @TableField("humidity_average")
    private Double humidityAverage;
    @TableField("pm_average")
    private Double pmAverage;
    @TableField("ammonia_average")
    private Double ammoniaAverage;
    /**
     * The column keeps the hudrogen spelling; renaming the field needs this annotation left as is.
     */
    @TableField("hudrogen_sulfide_average")
    private Double hudrogenSulfideAverage;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;

}
