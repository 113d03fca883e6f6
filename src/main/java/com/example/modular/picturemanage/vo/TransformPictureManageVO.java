/*
 * Serializable row describing one toilet's entry for a month: a Long id, the name, the level as
 * text, x and y coordinates, the month, two per-month String fields and an isFinished value. It
 * only carries data through getters, setters and toString. Apart from the id, every value is a
 * String, including the level, the coordinates and the finished flag, so no numeric or boolean
 * parsing happens here.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;

public class TransformPictureManageVO implements Serializable {

    /**
     * 厕所Id
     */
    private Long toiletId;

    /**
     * 厕所名称
     */
    private String toiletName;

    /**
     * 厕所等级
     */
    private String toiletLevelStr;

    /**
     * 厕所坐标x
     */
    private String xCoordinates;

    /**
     * 厕所坐标y
     */
    private String yCoordinates;

    /**
     * 月份
     */
    private String month;
    /**
     * 这个月的计划报审表
     */
    private String monthSchedulePlan;
    /**
     * 这个月的工程图片
     */
    private String monthEngineeringImage;

    /**
     * isFinished is a String rather than a Boolean, so callers compare text values, and nothing
     * here limits which strings are allowed.
     */
    private String isFinished;

    @Override
    public String toString() {
        return "TransformPictureManageVO{" +
                "toiletId=" + toiletId +
                ", toiletName='" + toiletName + '\'' +
                ", toiletLevelStr='" + toiletLevelStr + '\'' +
                ", xCoordinates='" + xCoordinates + '\'' +
                ", yCoordinates='" + yCoordinates + '\'' +
                ", month='" + month + '\'' +
                ", monthSchedulePlan='" + monthSchedulePlan + '\'' +
                ", monthEngineeringImage='" + monthEngineeringImage + '\'' +
                ", isFinished='" + isFinished + '\'' +
                '}';
    }

    /**
     * The lowercase x in getxCoordinates and setxCoordinates makes the JavaBeans property name
     * xCoordinates; renaming them to getXCoordinates would change the derived name to XCoordinates
     * and can break bean-based mapping.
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

    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }

    /**
     * month is a String with no format check, so its expected form is fixed by whoever sets it.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthSchedulePlan() {
        return monthSchedulePlan;
    }

    public void setMonthSchedulePlan(String monthSchedulePlan) {
        this.monthSchedulePlan = monthSchedulePlan;
    }

    public String getMonthEngineeringImage() {
        return monthEngineeringImage;
    }

    public void setMonthEngineeringImage(String monthEngineeringImage) {
        this.monthEngineeringImage = monthEngineeringImage;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }
}
