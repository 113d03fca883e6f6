/*
 * Entity for the daily per-toilet electricity table; without @DS it uses the primary data source,
 * unlike the bigdata entity for the same table on db2.
 */
package com.example.modular.energyconsumption.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 公厕用电量表 (one row per toilet per day)
 */
@Data
@TableName("toilet_electricity_consumption")
public class ToiletElectricityConsumption extends Model<ToiletElectricityConsumption> {

    private static final long serialVersionUID = 1L;

    /**
     * AUTO leaves id to the database on insert, while the db2 entity keeps ids from its source.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /*公厕id*/
    @TableField("toilet_id")
    private Long toiletId;
    /*用电量*/
    @TableField("use_electricity")
    private Double useElectricity;
    /**
     * Neither timestamp has a fill strategy, so the caller must set both.
     */
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;
}
