package com.example.modular.shangyudata.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 水电数据Vo
 */
@Data
public class ToiletPowerVO implements Serializable {
    /**
     * 厕所编号
     */
    private String toiletCode;
    /**
     * 用水数据
     */
    private Double water;
    /**
     * 用电数据
     */
    private Double electricity;
    /**
     * 创建时间
     */
    private String createTime;
}
