/*
 * Row format for the monitoring list and its export: one toilet's id, name, address and level
 * text, total and per-section passenger counts, a busy-level label, a monitoring time and x/y
 * coordinates. It is a plain serializable bean with no logic. Each field is set by whoever builds
 * the row and stays null until then.
 */
package com.example.modular.dataanalyse.vo;

import java.io.Serializable;

/**
 * <p>
 * 监测分页返回格式
 * </p>
 *
 */
public class PassengerListReturnVO implements Serializable {

    // 厕所id
    private Long toiletId;

    // 名称
    private String toiletName;

    // 地址
    private String address;

    // 场所等级
    private String toiletLevelStr;

    // 总使用人次
    private Integer allPassengerNum;

    // 平均男厕男使用人次
    private Integer maleNearNum;

    // 平均男厕实时
    private Integer malePassengerNum;

    // 平均女厕女使用人次
    private Integer femaleNearNum;

    // 平均女厕实时
    private Integer femalePassengerNum;

    // 繁忙等级
    private String busyLevelStr;

    // 监测时间
    private String time;

    // 横坐标
    private String xCoordinates;

    // 纵坐标
    private String yCoordinates;

    /**
     * Text fields, including time and both coordinates, are quoted in the output, while the id and
     * counts are not.
     */
    @Override
    public String toString() {
        return "PassengerListReturnVO{" +
                "toiletId=" + toiletId +
                ", toiletName='" + toiletName + '\'' +
                ", address='" + address + '\'' +
                ", toiletLevelStr='" + toiletLevelStr + '\'' +
                ", allPassengerNum=" + allPassengerNum +
                ", maleNearNum=" + maleNearNum +
                ", malePassengerNum=" + malePassengerNum +
                ", femaleNearNum=" + femaleNearNum +
                ", femalePassengerNum=" + femalePassengerNum +
                ", busyLevelStr='" + busyLevelStr + '\'' +
                ", time='" + time + '\'' +
                ", xCoordinates='" + xCoordinates + '\'' +
                ", yCoordinates='" + yCoordinates + '\'' +
                '}';
    }

    /**
     * Spelled getxCoordinates with a lower-case x because bean introspection strips get and
     * lower-cases a single leading capital, which yields the property name xCoordinates. Renaming
     * it to getXCoordinates would yield XCoordinates instead, since two leading capitals are left
     * as they are, and that would change the name the bean and serialization layers see.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    /**
     * The same naming rule applies here; the y pair must keep the lower-case y to stay matched to
     * the yCoordinates property.
     */
    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }

    /**
     * Counts are boxed Integer and independent; nothing here ties allPassengerNum to the male and
     * female fields or rejects null or negative values.
     */
    public Integer getAllPassengerNum() {
        return allPassengerNum;
    }

    public void setAllPassengerNum(Integer allPassengerNum) {
        this.allPassengerNum = allPassengerNum;
    }

    public Integer getMaleNearNum() {
        return maleNearNum;
    }

    public void setMaleNearNum(Integer maleNearNum) {
        this.maleNearNum = maleNearNum;
    }

    public Integer getMalePassengerNum() {
        return malePassengerNum;
    }

    public void setMalePassengerNum(Integer malePassengerNum) {
        this.malePassengerNum = malePassengerNum;
    }

    public Integer getFemaleNearNum() {
        return femaleNearNum;
    }

    public void setFemaleNearNum(Integer femaleNearNum) {
        this.femaleNearNum = femaleNearNum;
    }

    public Integer getFemalePassengerNum() {
        return femalePassengerNum;
    }

    public void setFemalePassengerNum(Integer femalePassengerNum) {
        this.femalePassengerNum = femalePassengerNum;
    }

    public String getBusyLevelStr() {
        return busyLevelStr;
    }

    public void setBusyLevelStr(String busyLevelStr) {
        this.busyLevelStr = busyLevelStr;
    }

    /**
     * time and both coordinates are Strings, so any date format or numeric precision comes
     * entirely from the code that sets them.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
