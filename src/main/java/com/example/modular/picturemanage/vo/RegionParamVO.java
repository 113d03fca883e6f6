/*
 * Plain serialisable holder for one region level and its region ids, with hand-written accessors
 * instead of Lombok.
 */
package com.example.modular.picturemanage.vo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One region filter entry, e.g. {"regionType":3,"regionIds":["101","102"]}.
 */
public class RegionParamVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 区划层级：1 省，2 市，3 区，4 街道
     */
    private Integer regionType;

    /**
     * 区划ID
     */
    private String[] regionIds;

    public RegionParamVO() {
    }

    public Integer getRegionType() {
        return regionType;
    }

    public void setRegionType(Integer regionType) {
        this.regionType = regionType;
    }

    public String[] getRegionIds() {
        return regionIds;
    }

    /**
     * The array is stored as given, not copied, so later changes by the caller show through.
     */
    public void setRegionIds(String[] regionIds) {
        this.regionIds = regionIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids themselves rather than the array's identity, and prints
        // null for a missing array.
        return "RegionParamVO{" +
                "regionType=" + regionType +
                ", regionIds=" + Arrays.toString(regionIds) +
                '}';
    }
}
