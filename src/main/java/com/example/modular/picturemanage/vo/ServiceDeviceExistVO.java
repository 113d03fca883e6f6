/*
 * Serializable pair of a device name and an Integer exist value; because exist is boxed, it is
 * null until set, so a reader cannot assume 0 or 1.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;

public class ServiceDeviceExistVO implements Serializable {

    private String deviceName;

    private Integer exist;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getExist() {
        return exist;
    }

    public void setExist(Integer exist) {
        this.exist = exist;
    }
}
