/*
 * Carries one device's basic record to callers, together with display text for the device: toilet,
 * city and area names and readable type and status labels. The copy constructor fills the twelve
 * stored fields from the persistence object. The five display fields stay null until a caller sets
 * them. The class implements Serializable, and every accessor is a plain get or set with no
 * validation or conversion.
 */
package com.example.modular.device.vo;

import com.example.modular.device.po.ToiletDeviceBasicInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 厕所设备基础信息
 */
public class ToiletDeviceBasicInfoVO implements Serializable {
    // 设备信息id
    private Integer id;

    // 设备类型
    private Integer deviceType;

    // 设备编号
    private String deviceCode;

    // 设备所属厕所信息
    private Long toiletId;

    // 采购时间
    private Date procurementTime;

    // 保修时间
    private Date warrantyTime;

    // 保修单位
    private String warrantyUnit;

    // 保修单位电话
    private String warrantyUnitPhone;

    // 保修阈值
    private String warrantyThreshold;

    // 设备状态
    private Integer deviceStatus;

    // 创建时间
    private Date createTime;

    // 更新时间
    private Date updateTime;

    // 厕所名称
    private String toiletName;

    // 所在市名
    private String cityName;

    // 所在区名
    private String areaName;

    // 设备类型名称
    private String deviceTypeName;

    // 设备状态名称
    private String deviceStatusName;

    /**
     * The no-argument form leaves every field null, for callers that fill the object one field at
     * a time through the setters.
     */
    public ToiletDeviceBasicInfoVO() {
    }

    /**
     * A null po throws NullPointerException on the first getter call. The five display fields are
     * not touched here.
     */
    public ToiletDeviceBasicInfoVO(ToiletDeviceBasicInfo po) {
        this.id = po.getId();
        this.deviceType = po.getDeviceType();
        this.deviceCode = po.getDeviceCode();
        this.toiletId = po.getToiletId();
        this.procurementTime = po.getProcurementTime();
        this.warrantyTime = po.getWarrantyTime();
        this.warrantyUnit = po.getWarrantyUnit();
        this.warrantyUnitPhone = po.getWarrantyUnitPhone();
        // warrantyThreshold is carried as a String, with no parsing or range check in this class.
        this.warrantyThreshold = po.getWarrantyThreshold();
        this.deviceStatus = po.getDeviceStatus();
        this.createTime = po.getCreateTime();
        this.updateTime = po.getUpdateTime();
    }

    /**
     * deviceStatusName and deviceTypeName are labels for the numeric deviceStatus and deviceType.
     * Nothing here keeps them in step, so changing a code through its setter leaves the old label
     * in place.
     */
    public String getDeviceStatusName() {
        return deviceStatusName;
    }

    public void setDeviceStatusName(String deviceStatusName) {
        this.deviceStatusName = deviceStatusName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * Location names are not derived from toiletId in this class; they stay null unless set after
     * construction.
     */
    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * toiletId is a Long while id is an Integer, matching the types read from the po in the
     * constructor.
     */
    public Long getToiletId() {
        return toiletId;
    }

    public void setToiletId(Long toiletId) {
        this.toiletId = toiletId;
    }

    public Date getProcurementTime() {
        return procurementTime;
    }

    public void setProcurementTime(Date procurementTime) {
        this.procurementTime = procurementTime;
    }

    public Date getWarrantyTime() {
        return warrantyTime;
    }

    public void setWarrantyTime(Date warrantyTime) {
        this.warrantyTime = warrantyTime;
    }

    public String getWarrantyUnit() {
        return warrantyUnit;
    }

    public void setWarrantyUnit(String warrantyUnit) {
        this.warrantyUnit = warrantyUnit;
    }

    public String getWarrantyUnitPhone() {
        return warrantyUnitPhone;
    }

    public void setWarrantyUnitPhone(String warrantyUnitPhone) {
        this.warrantyUnitPhone = warrantyUnitPhone;
    }

    public String getWarrantyThreshold() {
        return warrantyThreshold;
    }

    public void setWarrantyThreshold(String warrantyThreshold) {
        this.warrantyThreshold = warrantyThreshold;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * createTime and updateTime hold whatever the po or a setter supplied; nothing in this class
     * stamps the current time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
