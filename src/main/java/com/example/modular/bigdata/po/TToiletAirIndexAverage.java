/*
 * Maps one row of the toilet_air_index_average table in the db2 data source to a MyBatis-Plus
 * active-record entity holding per-toilet averages of temperature, humidity, PM, ammonia and
 * hydrogen sulfide. Lombok @Data generates the accessors, and extending Model lets an instance run
 * its own insert, update and select calls.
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
 * 厕所-空气指标-平均
 * </p>
 *
 */
@Data

@DS("db2")
@TableName("toilet_air_index_average")
public class TToiletAirIndexAverage extends Model<TToiletAirIndexAverage> {

    private static final long serialVersionUID = 1L;

    private Long id;
    @TableField("toilet_id")
    private Long toiletId;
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
    @TableField("hudrogen_sulfide_average")
    private Double hudrogenSulfideAverage;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
    /**
     * The column name is camelCase here, so the explicit name stops the default
     * camelCase-to-underscore mapping from looking for hyyy_status.
     */
    @TableField("hyyyStatus")
    private Integer hyyyStatus;
    @TableField("hyyyFlag")
    private Integer hyyyFlag;

}
