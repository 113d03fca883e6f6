package com.example.modular.shangyudata.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 厕所近实时状态Vo
 */
@Data
public class ToiletNearStatusVO implements Serializable {
    /**
     * 厕所编号
     */
    private String toiletCode;
    /**
     * 厕所类型（男/女侧）
     */
    private Integer toiletNearType;
    /**
     * 使用数量
     */
    private String nearUseCount;
    /**
     * 使用时长
     */
    private String nearUseTime;
    /**
     * 使用详情
     */
    private String nearDetail;
    /**
     * 创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
}
