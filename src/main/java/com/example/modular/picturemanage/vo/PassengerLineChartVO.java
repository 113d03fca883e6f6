/*
 * Serializable pair of an hour label, kept as a String, and an Integer count for that hour,
 * forming one point of a line chart; no parsing or validation happens here.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;

public class PassengerLineChartVO implements Serializable {
    /**
     * 间隔一小时
     */
    private String hourTime;
    /**
     * 间隔一小时的人流量
     */
    private Integer hourPassengerNum;

    public String getHourTime() {
        return hourTime;
    }

    public void setHourTime(String hourTime) {
        this.hourTime = hourTime;
    }

    public Integer getHourPassengerNum() {
        return hourPassengerNum;
    }

    public void setHourPassengerNum(Integer hourPassengerNum) {
        this.hourPassengerNum = hourPassengerNum;
    }

    /**
     * Nothing sets defaults, so either field can print as null.
     */
    @Override
    public String toString() {
        return "PassengerLineChartVO{" +
                "hourTime='" + hourTime + '\'' +
                ", hourPassengerNum=" + hourPassengerNum +
                '}';
    }
}
