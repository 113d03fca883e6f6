/*
 * Persistent entity for one row of toilet_evaluation_info: an evaluation of a toilet with its
 * remark, source, device fields and time. MyBatis-Plus maps the fields through the annotations.
 * evaluation has no @TableField and is mapped by its own name. Extending Model adds active-record
 * methods, which locate the row through pkVal.
 */
package com.example.modular.evaluation.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 公厕评价表
 * </p>
 */
@TableName("toilet_evaluation_info")
public class ToiletEvaluationInfo extends Model<ToiletEvaluationInfo> {

    /**
     * Model is Serializable, so this entity carries a fixed serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 公厕ID
     */
    @TableField("toilet_id")
    private Long toiletId;
    /**
     * 评价
     */
    private Integer evaluation;
    /**
     * 评价说明
     */
    @TableField("evaluation_remark")
    private String evaluationRemark;

    /**
     * 评价来源
     */
    @TableField("evaluation_resource")
    private Integer evaluationResource;


    /**
     * Maps to basic_device_id and is held as an Integer, unlike the Long used for id and toiletId.
     */
    @TableField("basic_device_id")
    private Integer basicDeviceId;

    /**
     * Maps to basic_device_code, a string column separate from the integer basic_device_id.
     */
    @TableField("basic_device_code")
    private String basicDeviceCode;

    /**
     * 评价时间
     */
    @TableField("evaluation_time")
    private Date evaluationTime;

    public String getBasicDeviceCode() {
        return basicDeviceCode;
    }

    public void setBasicDeviceCode(String basicDeviceCode) {
        this.basicDeviceCode = basicDeviceCode;
    }

    public Integer getEvaluationResource() {
        return evaluationResource;
    }

    public void setEvaluationResource(Integer evaluationResource) {
        this.evaluationResource = evaluationResource;
    }

    public Integer getBasicDeviceId() {
        return basicDeviceId;
    }

    public void setBasicDeviceId(Integer basicDeviceId) {
        this.basicDeviceId = basicDeviceId;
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

    public Integer getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Integer evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationRemark() {
        return evaluationRemark;
    }

    public void setEvaluationRemark(String evaluationRemark) {
        this.evaluationRemark = evaluationRemark;
    }

    public Date getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(Date evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    /**
     * Model uses this value to address the row in active-record calls. Because the id is
     * database-generated (IdType.AUTO), it is null on an instance that has not been inserted.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints every field for logging. Strings are wrapped in single quotes, and null fields
        // print as null.
        return "ToiletEvaluationInfo{" +
                "id=" + id +
                ", toiletId=" + toiletId +
                ", evaluation=" + evaluation +
                ", evaluationRemark='" + evaluationRemark + '\'' +
                ", evaluationResource=" + evaluationResource +
                ", basicDeviceId=" + basicDeviceId +
                ", basicDeviceCode='" + basicDeviceCode + '\'' +
                ", evaluationTime=" + evaluationTime +
                '}';
    }
}
