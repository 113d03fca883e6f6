/*
 * Display form of ToiletTransformScheduleInfo with the same twenty fields and types and no derived
 * values. The constructor is a one-to-one copy, so any column added to the entity must also be
 * added here and to the constructor before it reaches the view.
 */
package com.example.modular.transform.vo;

import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 公厕改造提升年度计划VO
 */
@Data
public class ToiletTransformScheduleInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String toiletName;

    private String areaName;

    private String january;

    private String february;

    private String march;

    private String april;

    private String may;

    private String june;

    private String july;

    private String august;

    private String september;

    private String october;

    private String november;

    private String december;

    private String year;

    private Date createTime;

    private Date updateTime;

    private Long creatorId;

    private Long updateId;

    public ToiletTransformScheduleInfoVO() {
    }

    /**
     * Copies field by field in declaration order: the three name fields, the twelve months, the
     * year and the four audit fields; po must not be null.
     */
    public ToiletTransformScheduleInfoVO(ToiletTransformScheduleInfo po) {
        this.id = po.getId();
        this.toiletName = po.getToiletName();
        this.areaName = po.getAreaName();
        this.january = po.getJanuary();
        this.february = po.getFebruary();
        this.march = po.getMarch();
        this.april = po.getApril();
        this.may = po.getMay();
        this.june = po.getJune();
        this.july = po.getJuly();
        this.august = po.getAugust();
        this.september = po.getSeptember();
        this.october = po.getOctober();
        this.november = po.getNovember();
        this.december = po.getDecember();
        this.year = po.getYear();
        this.createTime = po.getCreateTime();
        this.updateTime = po.getUpdateTime();
        this.creatorId = po.getCreatorId();
        this.updateId = po.getUpdateId();
    }
}
