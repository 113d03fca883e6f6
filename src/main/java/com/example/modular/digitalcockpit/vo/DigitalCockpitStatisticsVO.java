/*
 * Holds the cockpit's summary figures: toilet counts for three levels, this month's total
 * passenger count, an average use rate, and monthly water and electricity use. It is a mutable
 * bean whose getters and setters only store and return values, with toString for logging. Every
 * field is a wrapper type, so a figure left unset stays null rather than zero.
 */
package com.example.modular.digitalcockpit.vo;

import java.io.Serializable;

/**
 * 数字驾驶舱统计数据视图类
 */
public class DigitalCockpitStatisticsVO implements Serializable {

    private Integer firtsLevelToiletNum;             //一级厕所数量
    private Integer secondLevelToiletNum;            //二级厕所数量
    private Integer thirdLevelToiletNum;             //三级厕所数量
    private Integer allToiletMonthPassengerNum;      //全部厕所本月客流人数
    /**
     * The average use rate is kept as a String, so any formatting is done before it is set.
     * Nothing in this class computes it from the passenger count.
     */
    private String monthAverageUseScale;              //厕所月均使用率
    private Double monthUseWater;                   //厕所月用水量
    private Double monthUseElectricity;             //厕所月用电量

    /**
     * Concatenates all seven fields in declaration order; a null field prints as the text null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "DigitalCockpitStatisticsVO{" +
                "firtsLevelToiletNum=" + firtsLevelToiletNum +
                ", secondLevelToiletNum=" + secondLevelToiletNum +
                ", thirdLevelToiletNum=" + thirdLevelToiletNum +
                ", allToiletMonthPassengerNum=" + allToiletMonthPassengerNum +
                ", monthAverageUseScale=" + monthAverageUseScale +
                ", monthUseWater=" + monthUseWater +
                ", monthUseElectricity=" + monthUseElectricity +
                '}';
    }

    /**
     * The getter keeps the field's spelling firts, so the bean property is firtsLevelToiletNum.
     * Correcting the spelling in only one of the getter or setter would split them into two
     * different properties.
     */
    public Integer getFirtsLevelToiletNum() {
        return firtsLevelToiletNum;
    }

    public void setFirtsLevelToiletNum(Integer firtsLevelToiletNum) {
        this.firtsLevelToiletNum = firtsLevelToiletNum;
    }

    public Integer getSecondLevelToiletNum() {
        return secondLevelToiletNum;
    }

    public void setSecondLevelToiletNum(Integer secondLevelToiletNum) {
        this.secondLevelToiletNum = secondLevelToiletNum;
    }

    public Integer getThirdLevelToiletNum() {
        return thirdLevelToiletNum;
    }

    public void setThirdLevelToiletNum(Integer thirdLevelToiletNum) {
        this.thirdLevelToiletNum = thirdLevelToiletNum;
    }

    public Integer getAllToiletMonthPassengerNum() {
        return allToiletMonthPassengerNum;
    }

    public void setAllToiletMonthPassengerNum(Integer allToiletMonthPassengerNum) {
        this.allToiletMonthPassengerNum = allToiletMonthPassengerNum;
    }

    public String getMonthAverageUseScale() {
        return monthAverageUseScale;
    }

    public void setMonthAverageUseScale(String monthAverageUseScale) {
        this.monthAverageUseScale = monthAverageUseScale;
    }

    public Double getMonthUseWater() {
        return monthUseWater;
    }

    public void setMonthUseWater(Double monthUseWater) {
        this.monthUseWater = monthUseWater;
    }

    public Double getMonthUseElectricity() {
        return monthUseElectricity;
    }

    public void setMonthUseElectricity(Double monthUseElectricity) {
        this.monthUseElectricity = monthUseElectricity;
    }
}
