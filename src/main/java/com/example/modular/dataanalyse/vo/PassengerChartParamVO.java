/*
 * Request filter bound from the analysis endpoints' JSON bodies, holding a list of selected
 * regions and an Integer time type.
 */
package com.example.modular.dataanalyse.vo;

import com.example.modular.picturemanage.vo.RegionParamVO;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 线图传参格式
 * </p>
 *
 */
public class PassengerChartParamVO implements Serializable {

    // 选中的区域
    private List<RegionParamVO> regionParamVOList;

    // 时间类型
    private Integer timeType;


    @Override
    public String toString() {
        return "PassengerChartParamVO{" +
                "regionParamVOList=" + regionParamVOList +
                ", timeType=" + timeType +
                '}';
    }

    public List<RegionParamVO> getRegionParamVOList() {
        return regionParamVOList;
    }

    public void setRegionParamVOList(List<RegionParamVO> regionParamVOList) {
        this.regionParamVOList = regionParamVOList;
    }

    /**
     * timeType is a boxed Integer, so a body without it leaves null here; this class sets no
     * default and checks no value.
     */
    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }
}
