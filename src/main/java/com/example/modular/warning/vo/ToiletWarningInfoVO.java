/*
 * Holds a warning record shaped for display. The constructor copies the stored fields from a
 * ToiletWarningInfo, but leaves toiletName, areaName and toiletLevelStr null until a caller fills
 * them through their setters. Getters and setters expose every field, and toString prints all of
 * them.
 */
package com.example.modular.warning.vo;

import com.example.modular.warning.po.ToiletWarningInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so instances can be written with Java serialization; every field type
 * here, Long, Integer, String and Date, is itself serializable.
 */
public class ToiletWarningInfoVO implements Serializable {
    private Long id;

    private Long toiletId;

    private Integer warningType;

    private String warningValue;

    private String warningMessage;

    private Date warningTime;

    private Integer warningStatus;


    /**
     * Copied from the entity as is, so a record whose getter returns null keeps null here.
     */
    private Date dealTime;
    private Date createTime;
    /**
     * These three fields have no counterpart read in the constructor; they remain null unless set
     * after construction.
     */
    private String toiletName;
    private String areaName;
    private String toiletLevelStr;

    /**
     * Reads the argument without a null check, so passing null throws NullPointerException at the
     * first getter call. Because this constructor is declared, the class has no no-arg
     * constructor.
     */
    public ToiletWarningInfoVO(ToiletWarningInfo toiletWarningInfo) {
        this.id = toiletWarningInfo.getId();
        this.toiletId = toiletWarningInfo.getToiletId();
        this.warningType = toiletWarningInfo.getWarningType();
        this.warningValue = toiletWarningInfo.getWarningValue();
        this.warningMessage = toiletWarningInfo.getWarningMessage();
        this.warningTime = toiletWarningInfo.getWarningTime();
        this.warningStatus = toiletWarningInfo.getWarningStatus();
        this.dealTime = toiletWarningInfo.getDealTime();
        this.createTime = toiletWarningInfo.getCreateTime();
    }

    /**
     * String fields are wrapped in single quotes and the rest printed through their own toString,
     * so an unset toiletName shows as toiletName='null' and an unset dealTime as dealTime=null.
     */
    @Override
    public String toString() {
        return "ToiletWarningInfoVO{" +
                "id=" + id +
                ", toiletId=" + toiletId +
                ", warningType=" + warningType +
                ", warningValue='" + warningValue + '\'' +
                ", warningMessage='" + warningMessage + '\'' +
                ", warningTime=" + warningTime +
                ", warningStatus=" + warningStatus +
                ", dealTime=" + dealTime +
                ", createTime=" + createTime +
                ", toiletName='" + toiletName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", toiletLevelStr='" + toiletLevelStr + '\'' +
                '}';
    }

    public Date getDealTime() {
        return dealTime;
    }

    public void setDealTime(Date dealTime) {
        this.dealTime = dealTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToiletId() {
        return toiletId;
    }

    public void setToiletId(Long toiletId) {
        this.toiletId = toiletId;
    }

    public Integer getWarningType() {
        return warningType;
    }

    public void setWarningType(Integer warningType) {
        this.warningType = warningType;
    }

    public String getWarningValue() {
        return warningValue;
    }

    public void setWarningValue(String warningValue) {
        this.warningValue = warningValue;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public Date getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(Date warningTime) {
        this.warningTime = warningTime;
    }

    public Integer getWarningStatus() {
        return warningStatus;
    }

    public void setWarningStatus(Integer warningStatus) {
        this.warningStatus = warningStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getToiletName() {
        return toiletName;
    }

    /**
     * Together with the setters for areaName and toiletLevelStr, this is the only way the
     * display-only fields get a value.
     */
    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }
}
