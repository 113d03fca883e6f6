/*
 * Carries one detail row of a monthly toilet transformation record as a serializable value object.
 * The copy constructor fills fourteen fields from a ToiletTransformMonthDetailInfo. The two
 * display strings, venuesMatingStr and engineeringImageStr, are never derived here; they stay null
 * until a caller sets them. toString prints every field, including those two strings.
 */
package com.example.modular.transform.vo;

import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;

import java.io.Serializable;

/**
 * 厕所改造月度详细信息
 */
public class ToiletTransformMonthDetailInfoVO implements Serializable {
    /**
     * Identifier copied from the source record's getId, not generated here.
     */
    private Long id;
    private Long transformMonthId;//月度信息表id
    private String toiletName;//厕所名称
    private String areaName;//行政区划名称
    private String address;//地址
    /**
     * Coordinates are kept as text and copied without parsing, so no numeric range is enforced on
     * them.
     */
    private String xCoordinates;//经度
    private String yCoordinates;//纬度
    /**
     * Stored as a Double, while its readable form lives separately in engineeringImageStr; neither
     * is computed from the other in this class.
     */
    private Double engineeringImage;//是否有影像资料
    private String transformTypeName;// 改建类型字典名称
    private String transformContent;//改造内容
    /**
     * The budget is kept as a String and copied as-is, so no numeric format or scale is checked
     * here.
     */
    private String money;//预算
    /**
     * Has a text companion, venuesMatingStr, which is filled only through its own setter.
     */
    private Integer venuesMating;//匹配所需场地
    private String transformStandard;//改造依据
    private String responseUtil;//责任单位

    //以下属性后台定义
    private String venuesMatingStr;// 匹配场地所需
    /**
     * Written only through setEngineeringImageStr.
     */
    private String engineeringImageStr;//是否有影像资料

    /**
     * Leaves every field null so the object can be built empty and then filled through setters.
     */
    public ToiletTransformMonthDetailInfoVO() {
    }

    /**
     * p must not be null, or the first getter call throws NullPointerException. Field values are
     * assigned by reference, and the two display strings are left null.
     */
    public ToiletTransformMonthDetailInfoVO(ToiletTransformMonthDetailInfo p) {
        this.id = p.getId();
        this.transformMonthId = p.getTransformMonthId();
        this.toiletName = p.getToiletName();
        this.areaName = p.getAreaName();
        this.address = p.getAddress();
        // The source's getters use a lowercase letter after get, and this class keeps that naming
        // in its own accessors.
        this.xCoordinates = p.getxCoordinates();
        this.yCoordinates = p.getyCoordinates();
        this.engineeringImage = p.getEngineeringImage();
        this.transformTypeName = p.getTransformTypeName();
        this.transformContent = p.getTransformContent();
        this.money = p.getMoney();
        this.venuesMating = p.getVenuesMating();
        this.transformStandard = p.getTransformStandard();
        this.responseUtil = p.getResponseUtil();
    }

    /**
     * With the lowercase x after get, JavaBeans introspection reports the property as
     * xCoordinates, matching the field name.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
    }

    public String getEngineeringImageStr() {
        return engineeringImageStr;
    }

    public void setEngineeringImageStr(String engineeringImageStr) {
        this.engineeringImageStr = engineeringImageStr;
    }

    public String getVenuesMatingStr() {
        return venuesMatingStr;
    }

    public void setVenuesMatingStr(String venuesMatingStr) {
        this.venuesMatingStr = venuesMatingStr;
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
     * Lists fields in declaration order. String fields are wrapped in single quotes and numbers
     * are not, so a null String prints as 'null' and a null number as null.
     */
    @Override
    public String toString() {
        return "ToiletTransformMonthDetailInfoVO{" +
                "id=" + id +
                ", transformMonthId=" + transformMonthId +
                ", toiletName='" + toiletName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", address='" + address + '\'' +
                ", engineeringImage=" + engineeringImage +
                ", transformTypeName='" + transformTypeName + '\'' +
                ", transformContent='" + transformContent + '\'' +
                ", money='" + money + '\'' +
                ", venuesMating=" + venuesMating +
                ", transformStandard='" + transformStandard + '\'' +
                ", responseUtil='" + responseUtil + '\'' +
                ", venuesMatingStr='" + venuesMatingStr + '\'' +
                ", engineeringImageStr='" + engineeringImageStr + '\'' +
                '}';
    }
}
