package com.example.modular.shangyudata.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 人流量Vo
 */
@Data
public class ToiletPassengerFlowVO implements Serializable {
    /**
     * 厕所编号
     */
    private String toiletCode;
    /**
     * 厕所类型（男/女侧）
     */
    private Integer toiletNearType;
    /**
     * 当前小时人流量
     */
    private Integer passengerNumHour;
    /**
     * 当天人流量
     */
    private Integer passengerNumToday;
    /**
     * 创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
}
