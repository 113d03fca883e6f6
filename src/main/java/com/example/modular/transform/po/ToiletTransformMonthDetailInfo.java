/*
 * Maps one row of the toilet_transform_month_detail_info table to a MyBatis-Plus ActiveRecord
 * entity, with transform_month_id held as transformMonthId. Each annotated field is bound to the
 * column named in its annotation. MyBatis-Plus and callers read and fill the values through the
 * getters and setters, and pkVal tells the inherited Model methods which value is the primary key.
 */
package com.example.modular.transform.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;

@TableName("toilet_transform_month_detail_info")
public class ToiletTransformMonthDetailInfo extends Model<ToiletTransformMonthDetailInfo> {

    /**
     * Model is Serializable, and a fixed version id stops the JVM from computing one from the
     * class shape, so adding a field does not by itself break reading older serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the value to the database's auto-increment column, and MyBatis-Plus
     * copies the generated key back into this field after an insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 月度表id
     */
    @TableField("transform_month_id")
    private Long transformMonthId;

    /**
     * 厕所名称
     */
    @TableField("toilet_name")
    private String toiletName;

    /**
     * 厕所所在区域名称
     */
    @TableField("area_name")
    private String areaName;

    /**
     * 厕所地址
     */
    @TableField("address")
    private String address;

    /**
     * 经度坐标X
     */
    @TableField("x_coordinates")
    private String xCoordinates;

    /**
     * 纬度坐标Y
     */
    @TableField("y_coordinates")
    private String yCoordinates;

    /**
     * 工程量图号
     */
    @TableField("engineering_image")
    private Double engineeringImage;

    /**
     * 改造类别
     */
    @TableField("transform_type_name")
    private String transformTypeName;

    /**
     * 改造内容
     */
    @TableField("transform_content")
    private String transformContent;

    /**
     * 工程总金额
     */
    private String money;

    /**
     * 场地匹配度
     */
    @TableField("venues_mating")
    private Integer venuesMating;

    /**
     * 改造标准
     */
    @TableField("transform_standard")
    private String transformStandard;

    /**
     * 配套市政设施
     */
    @TableField("response_util")
    private String responseUtil;

    /**
     * The lowercase x after get makes JavaBeans introspection derive the property name
     * xCoordinates, matching the field. getXCoordinates would instead yield XCoordinates, because
     * a name whose first two letters are capitals is not decapitalized.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    /**
     * This follows the same naming as the x accessors, so the lowercase y keeps the derived
     * property name yCoordinates.
     */
    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTransformMonthId() {
        return transformMonthId;
    }

    public void setTransformMonthId(Long transformMonthId) {
        this.transformMonthId = transformMonthId;
    }

    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getEngineeringImage() {
        return engineeringImage;
    }

    public void setEngineeringImage(Double engineeringImage) {
        this.engineeringImage = engineeringImage;
    }

    public String getTransformTypeName() {
        return transformTypeName;
    }

    public void setTransformTypeName(String transformTypeName) {
        this.transformTypeName = transformTypeName;
    }

    public String getTransformContent() {
        return transformContent;
    }

    public void setTransformContent(String transformContent) {
        this.transformContent = transformContent;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Integer getVenuesMating() {
        return venuesMating;
    }

    public void setVenuesMating(Integer venuesMating) {
        this.venuesMating = venuesMating;
    }

    public String getTransformStandard() {
        return transformStandard;
    }

    public void setTransformStandard(String transformStandard) {
        this.transformStandard = transformStandard;
    }

    public String getResponseUtil() {
        return responseUtil;
    }

    public void setResponseUtil(String responseUtil) {
        this.responseUtil = responseUtil;
    }

    /**
     * Returning id is what lets the inherited Model methods such as updateById, deleteById and
     * selectById act on this instance's row.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Builds single-line text of every field, quoting String values in single quotes. Null
        // fields print as the word null, and the Long, Double and Integer fields print unquoted.
        return "ToiletTransformMonthDetailInfo{" +
                "id=" + id +
                ", transformMonthId=" + transformMonthId +
                ", toiletName='" + toiletName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", address='" + address + '\'' +
                ", xCoordinates='" + xCoordinates + '\'' +
                ", yCoordinates='" + yCoordinates + '\'' +
                ", engineeringImage=" + engineeringImage +
                ", transformTypeName='" + transformTypeName + '\'' +
                ", transformContent='" + transformContent + '\'' +
                ", money='" + money + '\'' +
                ", venuesMating=" + venuesMating +
                ", transformStandard='" + transformStandard + '\'' +
                ", responseUtil='" + responseUtil + '\'' +
                '}';
    }
}
