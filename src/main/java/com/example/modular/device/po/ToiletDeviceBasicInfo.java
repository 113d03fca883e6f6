/*
 * Entity for one toilet device with an auto-increment key. It holds the device type and code, the
 * owning toilet, procurement and warranty details, and a status from 0 to 2. The warranty
 * threshold is kept as text rather than a number or a date.
 */
package com.example.modular.device.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 厕所设备基础信息
 */
@Data
@TableName("toilet_device_basic_info")
public class ToiletDeviceBasicInfo extends Model<ToiletDeviceBasicInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Integer, like the VO and the controller's id parameters.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备类型
     */
    @TableField("device_type")
    private Integer deviceType;

    /**
     * 设备编号
     */
    @TableField("device_code")
    private String deviceCode;

    /**
     * 所属公厕ID
     */
    @TableField("toilet_id")
    private Long toiletId;

    /**
     * 采购时间
     */
    @TableField("procurement_time")
    private Date procurementTime;

    /**
     * 保修时间
     */
    @TableField("warranty_time")
    private Date warrantyTime;

    /**
     * 保修单位
     */
    @TableField("warranty_unit")
    private String warrantyUnit;

    /**
     * 保修单位电话
     */
    @TableField("warranty_unit_phone")
    private String warrantyUnitPhone;

    /**
     * 保修阈值
     */
    @TableField("warranty_threshold")
    private String warrantyThreshold;

    /**
     * 设备状态：0 空闲，1 使用中，2 报修
     */
    @TableField("device_status")
    private Integer deviceStatus;

    /**
     * No fill strategy is declared on either timestamp, so the caller must set them on insert and
     * update.
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * An update leaves update_time unchanged unless the caller sets it, since nothing in this
     * class fills it.
     */
    @TableField("update_time")
    private Date updateTime;
}
