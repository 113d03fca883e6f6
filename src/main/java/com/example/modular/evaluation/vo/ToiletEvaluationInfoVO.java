/*
 * Carries one toilet evaluation record to callers. It pairs raw values copied from a
 * ToiletEvaluationInfo persistence object with display fields that the converting constructor
 * leaves null. The display fields are names, codes, area, level, label strings, formatted time,
 * sort and good-evaluation scale. Code building a view fills them through setters after
 * construction, so a VO built only from a PO shows null for each of them. toString prints every
 * field, which helps when logging a half-filled instance.
 */
package com.example.modular.evaluation.vo;

import com.example.modular.evaluation.po.ToiletEvaluationInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 厕所评价信息表
 */
public class ToiletEvaluationInfoVO implements Serializable {

    /**
     * Primary key of the evaluation record, copied from the PO by the converting constructor.
     */
    private Long id;

    /**
     * 厕所ID
     */
    private Long toiletId;

    /**
     * 厕所名称
     */
    private String toiletName;

    /**
     * 厕所编码
     */
    private String toiletCode;

    /**
     * 厕所所在区域
     */
    private String areaName;

    /**
     * 厕所等级
     */
    private String toiletLevelStr;

    /**
     * 评价结果
     */
    private Integer evaluation;

    /**
     * 评价结果
     */
    private String evaluationStr;
    /**
     * 评价人备注
     */
    private String evaluationRemark;

    /**
     * 评价结果来源
     */
    private Integer evaluationResource;

    /**
     * 评价结果来源
     */
    private String evaluationResourceStr;

    /**
     * 基础设备ID
     */
    private Integer basicDeviceId;

    /**
     * 基础设备编码
     */
    private String basicDeviceCode;

    /**
     * 评论时间
     */
    private Date evaluationTime;

    /**
     * Text form of the evaluation time; this class never derives it from evaluationTime, so the
     * two can disagree unless the caller sets both.
     */
    private String evaluationTimeStr;

    /**
     * Ordering value with no source in the PO; it stays null unless a caller sets it.
     */
    private Integer sort;

    /**
     * Good-evaluation scale as a Double, also never filled from the PO; nothing in this class
     * fixes its range or unit.
     */
    private Double goodEvaluationScale;

    /**
     * Leaves every field null so the object can be filled entirely through setters.
     */
    public ToiletEvaluationInfoVO() {

    }
    /**
     * Copies the eight stored values (id, toilet id, evaluation code, remark, source code, device
     * id, device code, time) from the PO. po must not be null, since the first getter call would
     * throw NullPointerException. Text fields such as evaluationStr and evaluationResourceStr are
     * not derived from the codes here.
     */
    public ToiletEvaluationInfoVO(ToiletEvaluationInfo po){
        this.id = po.getId();
        this.toiletId = po.getToiletId();
        this.evaluation = po.getEvaluation();
        this.evaluationRemark = po.getEvaluationRemark();
        this.evaluationResource = po.getEvaluationResource();
        this.basicDeviceId = po.getBasicDeviceId();
        this.basicDeviceCode = po.getBasicDeviceCode();
        this.evaluationTime = po.getEvaluationTime();

    }

    /**
     * String fields are quoted and the others printed bare, so a null name shows as
     * toiletName='null' while a null number shows as sort=null.
     */
    @Override
    public String toString() {
        return "ToiletEvaluationInfoVO{" +
                "id=" + id +
                ", toiletId=" + toiletId +
                ", toiletName='" + toiletName + '\'' +
                ", toiletCode='" + toiletCode + '\'' +
                ", areaName='" + areaName + '\'' +
                ", toiletLevelStr='" + toiletLevelStr + '\'' +
                ", evaluation=" + evaluation +
                ", evaluationStr='" + evaluationStr + '\'' +
                ", evaluationRemark='" + evaluationRemark + '\'' +
                ", evaluationResource=" + evaluationResource +
                ", evaluationResourceStr='" + evaluationResourceStr + '\'' +
                ", basicDeviceId=" + basicDeviceId +
                ", basicDeviceCode='" + basicDeviceCode + '\'' +
                ", evaluationTime=" + evaluationTime +
                ", evaluationTimeStr='" + evaluationTimeStr + '\'' +
                ", sort=" + sort +
                ", goodEvaluationScale=" + goodEvaluationScale +
                '}';
    }

    /**
     * The getters and setters from here down are plain field access with no validation or
     * conversion.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Double getGoodEvaluationScale() {
        return goodEvaluationScale;
    }

    public void setGoodEvaluationScale(Double goodEvaluationScale) {
        this.goodEvaluationScale = goodEvaluationScale;
    }

    public String getEvaluationTimeStr() {
        return evaluationTimeStr;
    }

    public void setEvaluationTimeStr(String evaluationTimeStr) {
        this.evaluationTimeStr = evaluationTimeStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getToiletCode() {
        return toiletCode;
    }

    public void setToiletCode(String toiletCode) {
        this.toiletCode = toiletCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }

    public Integer getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Integer evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationStr() {
        return evaluationStr;
    }

    public void setEvaluationStr(String evaluationStr) {
        this.evaluationStr = evaluationStr;
    }

    public String getEvaluationRemark() {
        return evaluationRemark;
    }

    public void setEvaluationRemark(String evaluationRemark) {
        this.evaluationRemark = evaluationRemark;
    }

    public Integer getEvaluationResource() {
        return evaluationResource;
    }

    public void setEvaluationResource(Integer evaluationResource) {
        this.evaluationResource = evaluationResource;
    }

    public String getEvaluationResourceStr() {
        return evaluationResourceStr;
    }

    public void setEvaluationResourceStr(String evaluationResourceStr) {
        this.evaluationResourceStr = evaluationResourceStr;
    }

    public Integer getBasicDeviceId() {
        return basicDeviceId;
    }

    public void setBasicDeviceId(Integer basicDeviceId) {
        this.basicDeviceId = basicDeviceId;
    }

    public String getBasicDeviceCode() {
        return basicDeviceCode;
    }

    public void setBasicDeviceCode(String basicDeviceCode) {
        this.basicDeviceCode = basicDeviceCode;
    }

    public Date getEvaluationTime() {
        return evaluationTime;
    }

    /**
     * Stores the Date as given; evaluationTimeStr is not updated to match.
     */
    public void setEvaluationTime(Date evaluationTime) {
        this.evaluationTime = evaluationTime;
    }
}
