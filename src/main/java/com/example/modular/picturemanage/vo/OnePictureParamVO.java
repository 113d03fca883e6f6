/*
 * Serializable value object holding a list of RegionParamVO entries with an Integer level and a
 * String name for one picture; it has no logic beyond getters, setters and toString.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;
import java.util.List;

public class OnePictureParamVO implements Serializable {

    /**
     * 照片坐标
     */
    private List<RegionParamVO> regionParamVOList;
    /**
     * 照片等级
     */
    private Integer toiletLevel;
    /**
     * 厕所名称
     */
    private String toiletName;

    /**
     * The region list is rendered through the list's own toString, so each RegionParamVO's text
     * appears inline, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "OnePictureParamVO{" +
                "regionParamVOList=" + regionParamVOList +
                ", toiletLevel=" + toiletLevel +
                ", toiletName='" + toiletName + '\'' +
                '}';
    }

    public List<RegionParamVO> getRegionParamVOList() {
        return regionParamVOList;
    }

    public void setRegionParamVOList(List<RegionParamVO> regionParamVOList) {
        this.regionParamVOList = regionParamVOList;
    }

    public Integer getToiletLevel() {
        return toiletLevel;
    }

    public void setToiletLevel(Integer toiletLevel) {
        this.toiletLevel = toiletLevel;
    }

    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }
}
