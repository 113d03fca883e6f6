/*
 * Carries one electricity consumption reading together with extra attributes that the
 * ToiletElectricityConsumption entity does not hold, and is Serializable so it can be passed or
 * stored whole. The constructor that takes the entity fills the five stored fields: id, toiletId,
 * useElectricity, createTime and updateTime. The toilet name, per-person figure, city, area,
 * level, fixture counts, room strings and time label start null and are filled only through their
 * setters. toString prints all sixteen fields in declaration order.
 */
package com.example.modular.energyconsumption.vo;

import com.example.modular.energyconsumption.po.ToiletElectricityConsumption;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 用电量类
 * </p>

 */
public class ToiletElectricityConsumptionVO implements Serializable {


    private Long id;
    /**
     * 公厕编号
     */
    private Long toiletId;
    /**
     * 用电量
     */
    private Double useElectricity;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;

    private String toiletName;

    /**
     * Kept apart from useElectricity, and nothing in this class computes it, so it stays null
     * unless setPeopleElectricity is called.
     */
    private Double peopleElectricity;

    private String cityName;

    private String areaName;

    private String toiletLevelStr;

    /**
     * The three fixture counts are boxed Integers, so an unset count is null rather than 0, and
     * callers doing arithmetic must check for null first.
     */
    private Integer maleNearSeats;

    private Integer malePissior;

    private Integer femaleNearSeats;

    /**
     * Held as a String rather than a count or a flag, unlike the fixture fields above.
     */
    private String monChildRoom;

    private String thirdRoom;

    /**
     * A preformatted time label kept separate from the Date fields; nothing in this class keeps it
     * in step with createTime or updateTime.
     */
    private String time;

    /**
     * Leaves every field null, so an instance built this way is populated entirely through
     * setters.
     */
    public ToiletElectricityConsumptionVO() {

    }

    /**
     * Reads five getters from t and touches no other field; passing null throws
     * NullPointerException at the first getter.
     */
    public ToiletElectricityConsumptionVO(ToiletElectricityConsumption t) {
        this.id = t.getId();
        this.toiletId = t.getToiletId();
        this.useElectricity = t.getUseElectricity();
        this.createTime = t.getCreateTime();
        this.updateTime = t.getUpdateTime();
    }

    /**
     * Strings are wrapped in single quotes while numbers and Dates are not, so a toiletName of Abc
     * prints as toiletName='Abc' and a null toiletName prints as toiletName='null'.
     */
    @Override
    public String toString() {
        return "ToiletElectricityConsumptionVO{" +
                "id=" + id +
                ", toiletId=" + toiletId +
                ", useElectricity=" + useElectricity +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", toiletName='" + toiletName + '\'' +
                ", peopleElectricity=" + peopleElectricity +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", toiletLevelStr='" + toiletLevelStr + '\'' +
                ", maleNearSeats=" + maleNearSeats +
                ", malePissior=" + malePissior +
                ", femaleNearSeats=" + femaleNearSeats +
                ", monChildRoom='" + monChildRoom + '\'' +
                ", thirdRoom='" + thirdRoom + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public Integer getMaleNearSeats() {
        return maleNearSeats;
    }

    public void setMaleNearSeats(Integer maleNearSeats) {
        this.maleNearSeats = maleNearSeats;
    }

    public Integer getMalePissior() {
        return malePissior;
    }

    public void setMalePissior(Integer malePissior) {
        this.malePissior = malePissior;
    }

    public Integer getFemaleNearSeats() {
        return femaleNearSeats;
    }

    public void setFemaleNearSeats(Integer femaleNearSeats) {
        this.femaleNearSeats = femaleNearSeats;
    }

    public String getMonChildRoom() {
        return monChildRoom;
    }

    public void setMonChildRoom(String monChildRoom) {
        this.monChildRoom = monChildRoom;
    }

    public String getThirdRoom() {
        return thirdRoom;
    }

    public void setThirdRoom(String thirdRoom) {
        this.thirdRoom = thirdRoom;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }


    public Double getPeopleElectricity() {
        return peopleElectricity;
    }

    public void setPeopleElectricity(Double peopleElectricity) {
        this.peopleElectricity = peopleElectricity;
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

    public Double getUseElectricity() {
        return useElectricity;
    }

    public void setUseElectricity(Double useElectricity) {
        this.useElectricity = useElectricity;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
