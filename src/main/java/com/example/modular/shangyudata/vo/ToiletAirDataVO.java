package com.example.modular.shangyudata.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 空气质量指标Vo
 */
@Data
public class ToiletAirDataVO implements Serializable {
    /**
     * 厕所编号
     */
    private String toiletCode;
    /**
     * 厕所类型（男/女侧）
     */
    private Integer toiletNearType;
    /**
     * 温度
     */
    private Double temperature;
    /**
     * 湿度
     */
    private Double humidity;
    /**
     * pm
     */
    private Double pm;
    /**
     * 氨气
     */
    private Double ammonia;
    /**
     * 硫化氢
     */
    private Double hudrogenSulfide;
    /**
     * 创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
}
