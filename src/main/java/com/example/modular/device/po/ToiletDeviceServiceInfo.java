/*
 * Entity for a service facility or smart device with an auto-increment Long key; the toilet link
 * may be empty, and only a creation time is mapped.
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
 * 厕所服务设施/智能设备
 */
@Data
@TableName("toilet_device_service_info")
public class ToiletDeviceServiceInfo extends Model<ToiletDeviceServiceInfo> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 公厕ID（可为空）
     */
    @TableField("toilet_id")
    private Long toiletId;

    /**
     * 设备名称
     */
    @TableField("device_name")
    private String deviceName;

    /**
     * 设备类型：1 服务设施，2 智能设备
     */
    @TableField("device_type")
    private Integer deviceType;

    /**
     * No fill strategy is declared, so the creating code must set this value.
     */
    @TableField("create_time")
    private Date createTime;
}
