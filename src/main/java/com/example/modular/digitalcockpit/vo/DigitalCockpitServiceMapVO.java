/*
 * Carries one toilet's entry for the digital cockpit list: its id, name, level, special level,
 * busy status, this month's passenger count and a pair of coordinates. Level, special level and
 * busy status each have a numeric field and a separate display string. The class only stores and
 * returns these values, so whoever fills it must set both forms to keep them consistent. It is a
 * plain mutable bean with no constructor logic and no validation.
 */
package com.example.modular.digitalcockpit.vo;

import java.io.Serializable;

/**
 * 数字驾驶舱厕所列表视图对象
 */
public class DigitalCockpitServiceMapVO implements Serializable {

    private Long toiletId;       //厕所ID
    private String toiletName;  //厕所名称
    private Integer toiletlevel;  //厕所等级
    private Integer toiletLevelSpecial;  //厕所等级
    private String toiletLevelSpecialStr;  //厕所等级
    private String toiletLevelStr;  //厕所等级
    private Integer monthPassengerNum;   //本月客流人数
    private String busyStatusStr;   //繁忙情况
    private Integer busyStatus;   //繁忙情况
    /**
     * Coordinates are held as text rather than numbers, so no parsing or range check happens here.
     */
    private String xCoordinates;   //X坐标
    private String yCoordinates;   //Y坐标

    public String getToiletLevelSpecialStr() {
        return toiletLevelSpecialStr;
    }

    public void setToiletLevelSpecialStr(String toiletLevelSpecialStr) {
        this.toiletLevelSpecialStr = toiletLevelSpecialStr;
    }

    public Integer getToiletLevelSpecial() {
        return toiletLevelSpecial;
    }

    public void setToiletLevelSpecial(Integer toiletLevelSpecial) {
        this.toiletLevelSpecial = toiletLevelSpecial;
    }

    public Integer getBusyStatus() {
        return busyStatus;
    }

    public void setBusyStatus(Integer busyStatus) {
        this.busyStatus = busyStatus;
    }

    /**
     * The lowercase x after get matters. Under JavaBeans naming this getter maps to the property
     * xCoordinates, while getXCoordinates would map to XCoordinates and could change the field
     * name that serializers see.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
    }

    public Integer getToiletlevel() {
        return toiletlevel;
    }

    public void setToiletlevel(Integer toiletlevel) {
        this.toiletlevel = toiletlevel;
    }

    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }

    public String getBusyStatusStr() {
        return busyStatusStr;
    }

    public void setBusyStatusStr(String busyStatusStr) {
        this.busyStatusStr = busyStatusStr;
    }

    public Long getToiletId() {
        return toiletId;
    }

    public void setToiletId(Long toiletId) {
        this.toiletId = toiletId;
    }

    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }

    public Integer getMonthPassengerNum() {
        return monthPassengerNum;
    }

    public void setMonthPassengerNum(Integer monthPassengerNum) {
        this.monthPassengerNum = monthPassengerNum;
    }
}
