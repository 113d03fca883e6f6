/*
 * Carries the summary figures for the top of the analysis page as a plain serializable bean: a
 * passenger total, average usage rates overall and near the male and female sections, operating
 * and total toilet counts, and four place-level values. It does no calculation itself. Whoever
 * builds it fills each field through the setters, and any field left unset stays null.
 */
package com.example.modular.dataanalyse.vo;

import java.io.Serializable;

/**
 * <p>
 * 上方数据汇总
 * </p>
 *
 */
public class AllDataAnalyseVO implements Serializable {

    // 总人次
    private Integer allPassengerNum;

    // 卫生间平均使用率
    private Double toiletAverageUsage;

    // 男厕附近平均使用率
    private Double maleNearUsage;

    // 女厕附近平均使用率
    private Double femaleNearUsage;

    // 运营环卫厕所数
    private Integer toiletNum;

    // 全部厕所数量
    private Integer allToiletNum;

    // 一类场所数
    private String firstLevelScale;

    // 二类场所数
    private String secondLevelScale;

    // 三类场所数
    private String thirdLevelScale;

    // 其他场所数
    private String otherLevelScale;

    /**
     * Unset boxed numbers print as null, while the four level fields are wrapped in quotes, so an
     * unset one shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "AllDataAnalyseVO{" +
                "allPassengerNum=" + allPassengerNum +
                ", toiletAverageUsage=" + toiletAverageUsage +
                ", maleNearUsage=" + maleNearUsage +
                ", femaleNearUsage=" + femaleNearUsage +
                ", toiletNum=" + toiletNum +
                ", allToiletNum=" + allToiletNum +
                ", firstLevelScale='" + firstLevelScale + '\'' +
                ", secondLevelScale='" + secondLevelScale + '\'' +
                ", thirdLevelScale='" + thirdLevelScale + '\'' +
                ", otherLevelScale='" + otherLevelScale + '\'' +
                '}';
    }

    /**
     * The four level fields are held as String, not as numbers like the counts, so their text is
     * returned exactly as the producer set it.
     */
    public String getOtherLevelScale() {
        return otherLevelScale;
    }

    public void setOtherLevelScale(String otherLevelScale) {
        this.otherLevelScale = otherLevelScale;
    }

    public Integer getAllPassengerNum() {
        return allPassengerNum;
    }

    public void setAllPassengerNum(Integer allPassengerNum) {
        this.allPassengerNum = allPassengerNum;
    }

    /**
     * Usage rates are Double while counts are Integer. No range or unit is enforced here, so any
     * scaling, such as a fraction versus a percentage, is up to the code that sets them.
     */
    public Double getToiletAverageUsage() {
        return toiletAverageUsage;
    }

    public void setToiletAverageUsage(Double toiletAverageUsage) {
        this.toiletAverageUsage = toiletAverageUsage;
    }

    public Double getMaleNearUsage() {
        return maleNearUsage;
    }

    public void setMaleNearUsage(Double maleNearUsage) {
        this.maleNearUsage = maleNearUsage;
    }

    public Double getFemaleNearUsage() {
        return femaleNearUsage;
    }

    public void setFemaleNearUsage(Double femaleNearUsage) {
        this.femaleNearUsage = femaleNearUsage;
    }

    public Integer getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(Integer toiletNum) {
        this.toiletNum = toiletNum;
    }

    /**
     * toiletNum and allToiletNum are independent fields; nothing here keeps toiletNum at or below
     * allToiletNum.
     */
    public Integer getAllToiletNum() {
        return allToiletNum;
    }

    public void setAllToiletNum(Integer allToiletNum) {
        this.allToiletNum = allToiletNum;
    }

    public String getFirstLevelScale() {
        return firstLevelScale;
    }

    public void setFirstLevelScale(String firstLevelScale) {
        this.firstLevelScale = firstLevelScale;
    }

    public String getSecondLevelScale() {
        return secondLevelScale;
    }

    public void setSecondLevelScale(String secondLevelScale) {
        this.secondLevelScale = secondLevelScale;
    }

    public String getThirdLevelScale() {
        return thirdLevelScale;
    }

    public void setThirdLevelScale(String thirdLevelScale) {
        this.thirdLevelScale = thirdLevelScale;
    }
}
