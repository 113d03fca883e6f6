/*
 * Per-toilet result row for the passenger chart, holding the toilet's id and name with male,
 * female and total counts as plain bean fields.
 */
package com.example.modular.dataanalyse.vo;

import java.io.Serializable;

/**
 * <p>
 * 线图返回格式
 * </p>
 *
 */
public class PassengerChartReturnVO implements Serializable {

    // 厕所id
    private Long toiletId;

    // 厕所名
    private String toiletName;

    // 男厕实时可用
    private Integer maleNum;

    // 女厕实时可用
    private Integer femaleNum;

    // 总实时使用人次
    private Integer allNum;

    /**
     * Only the name is quoted; unset numeric fields print as null.
     */
    @Override
    public String toString() {
        return "PassengerChartReturnVO{" +
                "toiletId=" + toiletId +
                ", toiletName='" + toiletName + '\'' +
                ", maleNum=" + maleNum +
                ", femaleNum=" + femaleNum +
                ", allNum=" + allNum +
                '}';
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

    /**
     * Counts are boxed Integer with no bounds check, so null or negative values pass through
     * unchanged.
     */
    public Integer getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(Integer maleNum) {
        this.maleNum = maleNum;
    }

    public Integer getFemaleNum() {
        return femaleNum;
    }

    public void setFemaleNum(Integer femaleNum) {
        this.femaleNum = femaleNum;
    }

    /**
     * allNum is stored on its own, not computed from maleNum and femaleNum; it stays null unless
     * set, and nothing here keeps the three consistent.
     */
    public Integer getAllNum() {
        return allNum;
    }

    public void setAllNum(Integer allNum) {
        this.allNum = allNum;
    }
}
