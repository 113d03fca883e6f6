/*
 * View object that mirrors ToiletDeviceServiceInfo field for field; it is built empty for
 * deserialisation or copied from an entity.
 */
package com.example.modular.device.vo;

import com.example.modular.device.po.ToiletDeviceServiceInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 厕所服务设施/智能设备VO
 */
@Data
public class ToiletDeviceServiceInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long toiletId;

    private String deviceName;

    private Integer deviceType;

    private Date createTime;

    public ToiletDeviceServiceInfoVO() {
    }

    /**
     * Copies all five fields as they are; a null entity throws NullPointerException.
     */
    public ToiletDeviceServiceInfoVO(ToiletDeviceServiceInfo po) {
        this.id = po.getId();
        this.toiletId = po.getToiletId();
        this.deviceName = po.getDeviceName();
        this.deviceType = po.getDeviceType();
        this.createTime = po.getCreateTime();
    }
}
