/*
 * Holds one toilet record as a flat, serializable set of fields, built empty or copied from a
 * Toilet alone or from a Toilet together with its ToiletDetail. The two argument constructors copy
 * values one by one from those objects and compute nothing. Fields neither constructor touches
 * stay null until a caller sets them through their setters: the ...Str labels, the province,
 * street, area and city names, device name lists, warning fields, the real device counts and the
 * service device list. So a caller normally constructs the object first and then fills these
 * display fields. Getters and setters only read and store references, so lists, arrays and dates
 * are shared with whoever passed or received them.
 */
package com.example.modular.toilet.vo;

import com.example.modular.picturemanage.vo.ServiceDeviceExistVO;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Instances are mutable holders with no validation: any field may be null, and nothing ties an
 * Integer code to its matching String label, so the two can disagree if a caller sets one without
 * the other.
 */
public class ToiletVO implements Serializable {

    /**
     * Copied from Toilet.getId() by both argument constructors; the no-argument constructor leaves
     * it null until setId is called.
     */
    private Long id;

    private String toiletName;

    private String toiletCode;

    private String provinceToiletCode;

    private String manager;

    private String managerContactPhone;

    private String managerIdCard;

    private Integer managerGender;

    /**
     * Label paired with managerGender; neither constructor fills it, so it stays null after
     * construction even when managerGender has a value, until setManagerGenderStr is called.
     */
    private String managerGenderStr;

    private String managerCensusRegister;

    private Integer managerAge;

    //省份
    private Long province;
    /**
     * Name paired with the province id above; no constructor copies it, so it is null until
     * setProvinceName is called. streetName, areaName and cityName below follow the same rule for
     * their ids.
     */
    private String provinceName;

    //街道
    private Long street;
    private String streetName;

    //片区
    private Long area;
    private String areaName;

    //城市
    private Long city;
    private String cityName;

    /**
     * Held as a String, unlike the Long ids of province, street, area and city, and copied as-is
     * from the Toilet together with governmentCommunityName; nothing here checks that the id and
     * the name belong together.
     */
    private String governmentCommunityId;

    private String governmentCommunityName;
    
    private Integer toiletLevel;

    /**
     * Label paired with toiletLevel; the constructors copy only the Integer, so this starts null
     * and must be set separately.
     */
    private String toiletLevelStr;

    private Integer toiletLevelSpecial;

    /**
     * Label for toiletLevelSpecial, which the constructors copy from the Toilet; the label itself
     * is filled only through its setter.
     */
    private String toiletLevelSpecialStr;

    /**
     * Coordinates are kept as strings exactly as the Toilet getters return them; no parsing or
     * range check happens here, so a malformed value passes through unchanged.
     */
    private String xCoordinates;

    private String yCoordinates;

    /**
     * A second coordinate pair copied separately from xCoordinates and yCoordinates; nothing keeps
     * the two pairs consistent with each other.
     */
    private String tianMapXCoordinates;

    private String tianMapYCoordinates;

    private Integer status;

    /**
     * Label for status; null after construction until setStatusStr is called, so a status of any
     * value can sit beside a null label.
     */
    private String statusStr;

    private Integer thirdBathroom;

    /**
     * Stored as a String even though it is a count, while the men's and women's counts further
     * down are Integers; callers comparing or summing them must convert first.
     */
    private String thirdBathroomSeatNum;

    private String thirdBathroomPissoirNum;

    private String thirdBathroomStr;

    private Integer monChildRoom;

    private String monChildRoomArea;

    private String monChildRoomStr;

    /**
     * Copied from the Toilet by both constructors; videoStatus below is not, and only
     * setVideoStatus fills it.
     */
    private Integer video;

    private Integer videoStatus;

    private Integer toiletPaper;

    private Integer hotWater;

    private Integer handDrier;

    /**
     * Copied from the Toilet as given; this class does not filter on it, so a record with any
     * delete status can be wrapped.
     */
    private Integer deleteStatus;

    /**
     * The Date reference from the Toilet is stored directly, so the Toilet and this object share
     * one mutable Date after construction.
     */
    private Date createTime;

    private Long createId;

    private Date updateTime;

    private Long updateId;

    /**
     * First of the fields that only the two-argument constructor fills from ToiletDetail; with the
     * one-argument constructor, this and every other detail-sourced field through
     * toiletServiceTime stays null.
     */
    private String slogan;

    /**
     * Totals and breakdowns are copied independently: maleToiletSeat 5 with squatManNum 3,
     * seatManNum 1 and barrierFreeMan 0 is stored as given, since no code here checks that the
     * parts add up.
     */
    private Integer maleToiletSeat;

    private Integer squatManNum;

    private Integer seatManNum;

    private Integer barrierFreeMan;

    private Integer malePissoir;

    /**
     * Women's total seat count, copied beside its breakdown below under the same no-check rule as
     * the men's fields.
     */
    private Integer femaleToiletSeat;

    private Integer squatWomanNum;

    private Integer seatWomanNum;

    private Integer barrierFreeWoman;

    private String address;

    private String photo;

    private String useTime;

    /**
     * A Date, while clearWorkerStartTime and clearWorkerEndTime are Strings; the class converts
     * between none of them.
     */
    private Date clearTime;

    private String clearWorker;

    private String clearWorkerPhone;

    private String clearWorkerIdCard;

    private Integer clearWorkerGender;

    private String clearWorkerStartTime;

    private String clearWorkerEndTime;

    /**
     * Despite the name this holds a Date copied from ToiletDetail, not a number of years; any age
     * figure has to be derived by the caller.
     */
    private Date buildingAge;

    private String designPeriod;

    private String designUnit;

    /**
     * Opening and closing times are Strings copied from ToiletDetail with no format check;
     * toiletServiceTime is a separate String and nothing links it to these two.
     */
    private String openTime;

    private String endTime;

    /**
     * Kept as one String copied from ToiletDetail, while facilityServiceNameList is a separate
     * field filled only by its setter; no code here turns one into the other. intelligentDeviceId
     * and intelligentDeviceNameList work the same way.
     */
    private String facilityServiceId;

    private String intelligentDeviceId;

    private String buildUnit;

    private String buildContact;

    private String buildPhone;

    private String manageUnit;

    private String manageContact;

    private String managePhone;

    private String equityUnit;

    private String equityContact;

    private String equityPhone;

    /**
     * Filled only by setImgs; no constructor splits photo into this array, so photo and imgs can
     * differ.
     */
    private String[] imgs;

    private List<String> deviceNames;

    /**
     * Display form of createTime set by the caller; it is not derived automatically, so a later
     * setCreateTime leaves this string unchanged.
     */
    private String createTimeStr;

    /**
     * basicDeviceNum and serviceDeviceNum come from ToiletDetail, while realBasicDeviceNum and
     * realServiceDeviceNum are set only by their setters; this class never compares the planned
     * and real counts.
     */
    private Integer basicDeviceNum;

    private Integer serviceDeviceNum;

    private Integer realBasicDeviceNum;

    private Integer realServiceDeviceNum;

    private List<String> facilityServiceNameList;

    private List<String> intelligentDeviceNameList;

    /**
     * Copied from the Toilet right after id in both constructors; the two identifiers are stored
     * side by side and neither is derived from the other.
     */
    private String toiletUuid;

    private Integer toiletType;

    private String toiletTypeStr;

    private Integer otherType;

    private String otherTypeStr;

    /**
     * The BigDecimal reference is copied from the Toilet; since BigDecimal is immutable, sharing
     * it cannot change this object's value.
     */
    private BigDecimal costs;

    /**
     * Area values are Strings, so no unit or numeric check happens when they are copied or set.
     */
    private String coveredArea;

    private String floorArea;

    private Integer toiletManagement;

    private String toiletManagementStr;

    private Integer washForm;

    private String washFormStr;

    private Integer guideSign;

    private String guideSignStr;

    private Integer charge;

    private String chargeStr;

    private Integer planApproval;

    private String planApprovalStr;

    /**
     * A plain String from ToiletDetail with no Integer code or label pair, unlike cleaningForm
     * right after it.
     */
    private String ownerShip;

    private Integer cleaningForm;

    private String cleaningFormStr;

    /**
     * Integer code copied from ToiletDetail; its label barrierFreeSquattingStr below is filled
     * only by its setter.
     */
    private Integer barrierFreeSquatting;

    /**
     * The last field the two-argument constructor copies from ToiletDetail.
     */
    private String toiletServiceTime;

    /**
     * No constructor sets this; it stays null until setToiletBusyColor is called.
     */
    private Integer toiletBusyColor;

    private String barrierFreeSquattingStr;

    /**
     * warnTime and warnReason are set only through their setters and are both null after
     * construction.
     */
    private String warnTime;

    private String warnReason;

    /**
     * Filled only through its setter; the held list is returned as-is, so callers share it.
     */
    private List<ServiceDeviceExistVO> serviceDeviceExistVOList;

    /**
     * Leaves every field null, so a caller building the object this way must set each value it
     * needs.
     */
    public ToiletVO(){

    }

    /**
     * Copies the base Toilet fields one by one and leaves every ToiletDetail field and every label
     * null. A null po throws NullPointerException at po.getId() before any field is set. No
     * assignment depends on another, so the order of these lines does not matter.
     */
    public ToiletVO(Toilet po){
        this.id = po.getId();
        this.toiletUuid = po.getToiletUuid();
        this.toiletName = po.getToiletName();
        this.toiletCode = po.getToiletCode();
        this.provinceToiletCode = po.getProvinceToiletCode();
        this.manager = po.getManager();
        this.managerContactPhone = po.getManagerContactPhone();
        this.managerIdCard = po.getManagerIdCard();
        this.managerGender = po.getManagerGender();
        this.managerCensusRegister = po.getManagerCensusRegister();
        this.managerAge = po.getManagerAge();
        this.street = po.getStreet();
        this.area = po.getArea();
        this.city = po.getCity();
        this.province = po.getProvince();
        this.governmentCommunityId = po.getGovernmentCommunityId();
        this.governmentCommunityName = po.getGovernmentCommunityName();
        this.toiletLevel = po.getToiletLevel();
        this.toiletLevelSpecial = po.getToiletLevelSpecial();
        this.xCoordinates = po.getxCoordinates();
        this.yCoordinates = po.getyCoordinates();
        this.tianMapXCoordinates = po.getTianMapXCoordinates();
        this.tianMapYCoordinates = po.getTianMapYCoordinates();
        this.status = po.getStatus();
        this.thirdBathroom = po.getThirdBathroom();
        this.thirdBathroomSeatNum = po.getThirdBathroomSeatNum();
        this.thirdBathroomPissoirNum = po.getThirdBathroomPissoirNum();
        this.monChildRoom = po.getMonChildRoom();
        this.monChildRoomArea = po.getMonChildRoomArea();
        this.video = po.getVideo();
        this.toiletPaper = po.getToiletPaper();
        this.hotWater = po.getHotWater();
        this.handDrier = po.getHandDrier();
        this.deleteStatus = po.getDeleteStatus();
        this.createTime = po.getCreateTime();
        this.createId = po.getCreateId();
        this.updateTime = po.getUpdateTime();
        this.updateId = po.getUpdateId();
        this.toiletType = po.getToiletType();
        this.otherType = po.getOtherType();
        this.costs = po.getCosts();
        this.coveredArea = po.getCoveredArea();
        this.floorArea = po.getFloorArea();
        this.toiletManagement = po.getToiletManagement();
        this.washForm = po.getWashForm();
        this.guideSign = po.getGuideSign();
        this.charge = po.getCharge();
        this.planApproval = po.getPlanApproval();
    }

    /**
     * Repeats the same Toilet copies as the one-argument form, then adds the ToiletDetail fields,
     * so a field added to one constructor must be added to the other by hand. A null detail throws
     * NullPointerException at detail.getSlogan() after the Toilet fields are assigned; the
     * constructor then does not complete, so no half-filled object reaches the caller.
     */
    public ToiletVO(Toilet po, ToiletDetail detail){
        this.id = po.getId();
        this.toiletUuid = po.getToiletUuid();
        this.toiletName = po.getToiletName();
        this.toiletCode = po.getToiletCode();
        this.provinceToiletCode = po.getProvinceToiletCode();
        this.manager = po.getManager();
        this.managerContactPhone = po.getManagerContactPhone();
        this.managerIdCard = po.getManagerIdCard();
        this.managerGender = po.getManagerGender();
        this.managerCensusRegister = po.getManagerCensusRegister();
        this.managerAge = po.getManagerAge();
        this.street = po.getStreet();
        this.area = po.getArea();
        this.city = po.getCity();
        this.province = po.getProvince();
        this.governmentCommunityId = po.getGovernmentCommunityId();
        this.governmentCommunityName = po.getGovernmentCommunityName();
        this.toiletLevel = po.getToiletLevel();
        this.toiletLevelSpecial = po.getToiletLevelSpecial();
        this.xCoordinates = po.getxCoordinates();
        this.yCoordinates = po.getyCoordinates();
        this.tianMapXCoordinates = po.getTianMapXCoordinates();
        this.tianMapYCoordinates = po.getTianMapYCoordinates();
        this.status = po.getStatus();
        this.thirdBathroom = po.getThirdBathroom();
        this.thirdBathroomSeatNum = po.getThirdBathroomSeatNum();
        this.thirdBathroomPissoirNum = po.getThirdBathroomPissoirNum();
        this.monChildRoom = po.getMonChildRoom();
        this.monChildRoomArea = po.getMonChildRoomArea();
        this.video = po.getVideo();
        this.toiletPaper = po.getToiletPaper();
        this.hotWater = po.getHotWater();
        this.handDrier = po.getHandDrier();
        this.deleteStatus = po.getDeleteStatus();
        this.createTime = po.getCreateTime();
        this.createId = po.getCreateId();
        this.updateTime = po.getUpdateTime();
        this.updateId = po.getUpdateId();
        this.toiletType = po.getToiletType();
        this.otherType = po.getOtherType();
        this.costs = po.getCosts();
        this.coveredArea = po.getCoveredArea();
        this.floorArea = po.getFloorArea();
        this.toiletManagement = po.getToiletManagement();
        this.washForm = po.getWashForm();
        this.guideSign = po.getGuideSign();
        this.charge = po.getCharge();
        this.planApproval = po.getPlanApproval();
        // ToiletDetail fields start here; everything above came from po.
        this.slogan = detail.getSlogan();
        this.maleToiletSeat = detail.getMaleToiletSeat();
        this.squatManNum = detail.getSquatManNum();
        this.seatManNum = detail.getSeatManNum();
        this.barrierFreeMan = detail.getBarrierFreeMan();
        this.malePissoir = detail.getMalePissoir();
        this.femaleToiletSeat = detail.getFemaleToiletSeat();
        this.squatWomanNum = detail.getSquatWomanNum();
        this.seatWomanNum = detail.getSeatWomanNum();
        this.barrierFreeWoman = detail.getBarrierFreeWoman();
        this.address = detail.getAddress();
        this.photo = detail.getPhoto();
        this.useTime = detail.getUseTime();
        this.clearTime = detail.getClearTime();
        this.clearWorker = detail.getClearWorker();
        this.clearWorkerPhone = detail.getClearWorkerPhone();
        this.clearWorkerIdCard = detail.getClearWorkerIdCard();
        this.clearWorkerGender = detail.getClearWorkerGender();
        this.clearWorkerStartTime = detail.getClearWorkerStartTime();
        this.clearWorkerEndTime = detail.getClearWorkerEndTime();
        this.buildingAge = detail.getBuildingAge();
        this.designPeriod = detail.getDesignPeriod();
        this.designUnit = detail.getDesignUnit();
        this.openTime = detail.getOpenTime();
        this.endTime = detail.getEndTime();
        this.facilityServiceId = detail.getFacilityServiceId();
        this.intelligentDeviceId = detail.getIntelligentDeviceId();
        this.buildUnit = detail.getBuildUnit();
        this.buildContact = detail.getBuildContact();
        this.buildPhone = detail.getBuildPhone();
        this.manageUnit = detail.getManageUnit();
        this.manageContact = detail.getManageContact();
        this.managePhone = detail.getManagePhone();
        this.equityUnit = detail.getEquityUnit();
        this.equityContact = detail.getEquityContact();
        this.equityPhone = detail.getEquityPhone();
        // Only the planned device counts are copied; realBasicDeviceNum and realServiceDeviceNum
        // stay null.
        this.basicDeviceNum = detail.getBasicDeviceNum();
        this.serviceDeviceNum = detail.getServiceDeviceNum();
        this.ownerShip = detail.getOwnerShip();
        this.cleaningForm = detail.getCleaningForm();
        this.barrierFreeSquatting = detail.getBarrierFreeSquatting();
        this.toiletServiceTime = detail.getToiletServiceTime();
    }

    /**
     * Returns null unless setManagerGenderStr was called, since no constructor fills this label.
     */
    public String getManagerGenderStr() {
        return managerGenderStr;
    }

    public void setManagerGenderStr(String managerGenderStr) {
        this.managerGenderStr = managerGenderStr;
    }

    /**
     * Returns null after construction, because only setVideoStatus writes this field.
     */
    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * Returns the list held, not a copy, or null if never set; changes a caller makes to it show
     * up here.
     */
    public List<ServiceDeviceExistVO> getServiceDeviceExistVOList() {
        return serviceDeviceExistVOList;
    }

    /**
     * Stores the given reference, so later changes to the caller's list also change this object's
     * list.
     */
    public void setServiceDeviceExistVOList(List<ServiceDeviceExistVO> serviceDeviceExistVOList) {
        this.serviceDeviceExistVOList = serviceDeviceExistVOList;
    }

    public Integer getSquatManNum() {
        return squatManNum;
    }

    public void setSquatManNum(Integer squatManNum) {
        this.squatManNum = squatManNum;
    }

    public Integer getSeatManNum() {
        return seatManNum;
    }

    public void setSeatManNum(Integer seatManNum) {
        this.seatManNum = seatManNum;
    }

    public Integer getBarrierFreeMan() {
        return barrierFreeMan;
    }

    public void setBarrierFreeMan(Integer barrierFreeMan) {
        this.barrierFreeMan = barrierFreeMan;
    }

    public Integer getSquatWomanNum() {
        return squatWomanNum;
    }

    public void setSquatWomanNum(Integer squatWomanNum) {
        this.squatWomanNum = squatWomanNum;
    }

    public Integer getSeatWomanNum() {
        return seatWomanNum;
    }

    public void setSeatWomanNum(Integer seatWomanNum) {
        this.seatWomanNum = seatWomanNum;
    }

    public Integer getBarrierFreeWoman() {
        return barrierFreeWoman;
    }

    public void setBarrierFreeWoman(Integer barrierFreeWoman) {
        this.barrierFreeWoman = barrierFreeWoman;
    }

    /**
     * Holds whatever ToiletDetail.getClearWorkerIdCard() returned, or null when the one-argument
     * constructor was used.
     */
    public String getClearWorkerIdCard() {
        return clearWorkerIdCard;
    }

    public void setClearWorkerIdCard(String clearWorkerIdCard) {
        this.clearWorkerIdCard = clearWorkerIdCard;
    }

    public Integer getClearWorkerGender() {
        return clearWorkerGender;
    }

    public void setClearWorkerGender(Integer clearWorkerGender) {
        this.clearWorkerGender = clearWorkerGender;
    }

    public String getClearWorkerStartTime() {
        return clearWorkerStartTime;
    }

    public void setClearWorkerStartTime(String clearWorkerStartTime) {
        this.clearWorkerStartTime = clearWorkerStartTime;
    }

    public String getClearWorkerEndTime() {
        return clearWorkerEndTime;
    }

    public void setClearWorkerEndTime(String clearWorkerEndTime) {
        this.clearWorkerEndTime = clearWorkerEndTime;
    }

    public String getManagerIdCard() {
        return managerIdCard;
    }

    public void setManagerIdCard(String managerIdCard) {
        this.managerIdCard = managerIdCard;
    }

    public Integer getManagerGender() {
        return managerGender;
    }

    public void setManagerGender(Integer managerGender) {
        this.managerGender = managerGender;
    }

    /**
     * Returns the String copied from the Toilet; callers needing a number must parse it
     * themselves.
     */
    public String getThirdBathroomSeatNum() {
        return thirdBathroomSeatNum;
    }

    public void setThirdBathroomSeatNum(String thirdBathroomSeatNum) {
        this.thirdBathroomSeatNum = thirdBathroomSeatNum;
    }

    public String getThirdBathroomPissoirNum() {
        return thirdBathroomPissoirNum;
    }

    public void setThirdBathroomPissoirNum(String thirdBathroomPissoirNum) {
        this.thirdBathroomPissoirNum = thirdBathroomPissoirNum;
    }

    public Integer getToiletPaper() {
        return toiletPaper;
    }

    public void setToiletPaper(Integer toiletPaper) {
        this.toiletPaper = toiletPaper;
    }

    public Integer getHotWater() {
        return hotWater;
    }

    public void setHotWater(Integer hotWater) {
        this.hotWater = hotWater;
    }

    public Integer getHandDrier() {
        return handDrier;
    }

    public void setHandDrier(Integer handDrier) {
        this.handDrier = handDrier;
    }

    /**
     * Returns the value as stored, with no conversion between this pair and xCoordinates or
     * yCoordinates.
     */
    public String getTianMapXCoordinates() {
        return tianMapXCoordinates;
    }

    public void setTianMapXCoordinates(String tianMapXCoordinates) {
        this.tianMapXCoordinates = tianMapXCoordinates;
    }

    public String getTianMapYCoordinates() {
        return tianMapYCoordinates;
    }

    public void setTianMapYCoordinates(String tianMapYCoordinates) {
        this.tianMapYCoordinates = tianMapYCoordinates;
    }

    public String getProvinceToiletCode() {
        return provinceToiletCode;
    }

    public void setProvinceToiletCode(String provinceToiletCode) {
        this.provinceToiletCode = provinceToiletCode;
    }

    /**
     * Returns null unless a caller set it, even when toiletLevelSpecial has a value.
     */
    public String getToiletLevelSpecialStr() {
        return toiletLevelSpecialStr;
    }

    public void setToiletLevelSpecialStr(String toiletLevelSpecialStr) {
        this.toiletLevelSpecialStr = toiletLevelSpecialStr;
    }

    public Integer getToiletLevelSpecial() {
        return toiletLevelSpecial;
    }

    public void setToiletLevelSpecial(Integer toiletLevelSpecial) {
        this.toiletLevelSpecial = toiletLevelSpecial;
    }

    /**
     * Returns null after construction; only setWarnTime fills it.
     */
    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getWarnReason() {
        return warnReason;
    }

    public void setWarnReason(String warnReason) {
        this.warnReason = warnReason;
    }

    public String getBarrierFreeSquattingStr() {
        return barrierFreeSquattingStr;
    }

    public void setBarrierFreeSquattingStr(String barrierFreeSquattingStr) {
        this.barrierFreeSquattingStr = barrierFreeSquattingStr;
    }

    /**
     * Returns the Integer a caller set through setToiletBusyColor, or null.
     */
    public Integer getToiletBusyColor() {
        return toiletBusyColor;
    }

    public void setToiletBusyColor(Integer toiletBusyColor) {
        this.toiletBusyColor = toiletBusyColor;
    }

    /**
     * Labels like this one and the other ...Str getters below return null until their setters are
     * called, whatever the Integer code holds.
     */
    public String getOtherTypeStr() {
        return otherTypeStr;
    }

    public void setOtherTypeStr(String otherTypeStr) {
        this.otherTypeStr = otherTypeStr;
    }

    public String getCleaningFormStr() {
        return cleaningFormStr;
    }

    public void setCleaningFormStr(String cleaningFormStr) {
        this.cleaningFormStr = cleaningFormStr;
    }

    public String getWashFormStr() {
        return washFormStr;
    }

    public void setWashFormStr(String washFormStr) {
        this.washFormStr = washFormStr;
    }

    public String getToiletManagementStr() {
        return toiletManagementStr;
    }

    public void setToiletManagementStr(String toiletManagementStr) {
        this.toiletManagementStr = toiletManagementStr;
    }

    public String getPlanApprovalStr() {
        return planApprovalStr;
    }

    public void setPlanApprovalStr(String planApprovalStr) {
        this.planApprovalStr = planApprovalStr;
    }

    public String getChargeStr() {
        return chargeStr;
    }

    public void setChargeStr(String chargeStr) {
        this.chargeStr = chargeStr;
    }

    public String getGuideSignStr() {
        return guideSignStr;
    }

    public void setGuideSignStr(String guideSignStr) {
        this.guideSignStr = guideSignStr;
    }

    public String getToiletTypeStr() {
        return toiletTypeStr;
    }

    public void setToiletTypeStr(String toiletTypeStr) {
        this.toiletTypeStr = toiletTypeStr;
    }

    /**
     * Returns the String from ToiletDetail, or null when the one-argument constructor was used.
     */
    public String getToiletServiceTime() {
        return toiletServiceTime;
    }

    public void setToiletServiceTime(String toiletServiceTime) {
        this.toiletServiceTime = toiletServiceTime;
    }

    public String getMonChildRoomArea() {
        return monChildRoomArea;
    }

    public void setMonChildRoomArea(String monChildRoomArea) {
        this.monChildRoomArea = monChildRoomArea;
    }

    /**
     * Returns the id copied from the Toilet; it stays a String and is never converted here.
     */
    public String getGovernmentCommunityId() {
        return governmentCommunityId;
    }

    public void setGovernmentCommunityId(String governmentCommunityId) {
        this.governmentCommunityId = governmentCommunityId;
    }

    public String getGovernmentCommunityName() {
        return governmentCommunityName;
    }

    public void setGovernmentCommunityName(String governmentCommunityName) {
        this.governmentCommunityName = governmentCommunityName;
    }

    public String getToiletUuid() {
        return toiletUuid;
    }

    public void setToiletUuid(String toiletUuid) {
        this.toiletUuid = toiletUuid;
    }

    public Integer getToiletType() {
        return toiletType;
    }

    public void setToiletType(Integer toiletType) {
        this.toiletType = toiletType;
    }

    public Integer getOtherType() {
        return otherType;
    }

    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
    }

    /**
     * Returns the stored BigDecimal; callers can share it without affecting this object, since
     * BigDecimal values do not change.
     */
    public BigDecimal getCosts() {
        return costs;
    }

    public void setCosts(BigDecimal costs) {
        this.costs = costs;
    }

    public String getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(String coveredArea) {
        this.coveredArea = coveredArea;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public Integer getToiletManagement() {
        return toiletManagement;
    }

    public void setToiletManagement(Integer toiletManagement) {
        this.toiletManagement = toiletManagement;
    }

    public Integer getWashForm() {
        return washForm;
    }

    public void setWashForm(Integer washForm) {
        this.washForm = washForm;
    }

    public Integer getGuideSign() {
        return guideSign;
    }

    public void setGuideSign(Integer guideSign) {
        this.guideSign = guideSign;
    }

    public Integer getCharge() {
        return charge;
    }

    public void setCharge(Integer charge) {
        this.charge = charge;
    }

    public Integer getPlanApproval() {
        return planApproval;
    }

    public void setPlanApproval(Integer planApproval) {
        this.planApproval = planApproval;
    }

    public String getOwnerShip() {
        return ownerShip;
    }

    public void setOwnerShip(String ownerShip) {
        this.ownerShip = ownerShip;
    }

    public Integer getCleaningForm() {
        return cleaningForm;
    }

    public void setCleaningForm(Integer cleaningForm) {
        this.cleaningForm = cleaningForm;
    }

    public Integer getBarrierFreeSquatting() {
        return barrierFreeSquatting;
    }

    public void setBarrierFreeSquatting(Integer barrierFreeSquatting) {
        this.barrierFreeSquatting = barrierFreeSquatting;
    }

    /**
     * Returns the list reference held, not a copy, or null when no setter was called;
     * facilityServiceId is not consulted.
     */
    public List<String> getFacilityServiceNameList() {
        return facilityServiceNameList;
    }

    public void setFacilityServiceNameList(List<String> facilityServiceNameList) {
        this.facilityServiceNameList = facilityServiceNameList;
    }

    /**
     * Like the facility list, this is independent of intelligentDeviceId and is returned as the
     * same shared reference.
     */
    public List<String> getIntelligentDeviceNameList() {
        return intelligentDeviceNameList;
    }

    public void setIntelligentDeviceNameList(List<String> intelligentDeviceNameList) {
        this.intelligentDeviceNameList = intelligentDeviceNameList;
    }

    /**
     * Returns null after construction; only setRealBasicDeviceNum writes this count.
     */
    public Integer getRealBasicDeviceNum() {
        return realBasicDeviceNum;
    }

    public void setRealBasicDeviceNum(Integer realBasicDeviceNum) {
        this.realBasicDeviceNum = realBasicDeviceNum;
    }

    /**
     * Returns the count copied from ToiletDetail, or null after the one-argument constructor.
     */
    public Integer getServiceDeviceNum() {
        return serviceDeviceNum;
    }

    public void setServiceDeviceNum(Integer serviceDeviceNum) {
        this.serviceDeviceNum = serviceDeviceNum;
    }

    /**
     * Returns null after construction; only setRealServiceDeviceNum writes this count.
     */
    public Integer getRealServiceDeviceNum() {
        return realServiceDeviceNum;
    }

    public void setRealServiceDeviceNum(Integer realServiceDeviceNum) {
        this.realServiceDeviceNum = realServiceDeviceNum;
    }

    public Integer getBasicDeviceNum() {
        return basicDeviceNum;
    }

    public void setBasicDeviceNum(Integer basicDeviceNum) {
        this.basicDeviceNum = basicDeviceNum;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getDesignUnit() {
        return designUnit;
    }

    public void setDesignUnit(String designUnit) {
        this.designUnit = designUnit;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Returns the Date held, not a copy; since Date is mutable, a caller changing it changes this
     * object's value too.
     */
    public Date getClearTime() {
        return clearTime;
    }

    public void setClearTime(Date clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearWorker() {
        return clearWorker;
    }

    public void setClearWorker(String clearWorker) {
        this.clearWorker = clearWorker;
    }

    public String getClearWorkerPhone() {
        return clearWorkerPhone;
    }

    public void setClearWorkerPhone(String clearWorkerPhone) {
        this.clearWorkerPhone = clearWorkerPhone;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    /**
     * Returns null unless setProvinceName was called; the province id is not looked up here.
     */
    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the Long id copied from the Toilet, independent of provinceName.
     */
    public Long getProvince() {
        return province;
    }

    public void setProvince(Long province) {
        this.province = province;
    }

    public Long getStreet() {
        return street;
    }

    public void setStreet(Long street) {
        this.street = street;
    }

    public Long getArea() {
        return area;
    }

    public void setArea(Long area) {
        this.area = area;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    /**
     * Returns whatever string the caller set; it does not follow later changes to createTime.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * Returns the list reference set by setDeviceNames, or null; no constructor fills it.
     */
    public List<String> getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(List<String> deviceNames) {
        this.deviceNames = deviceNames;
    }

    /**
     * Returns null unless set; toiletLevel is not translated here.
     */
    public String getToiletLevelStr() {
        return toiletLevelStr;
    }

    public void setToiletLevelStr(String toiletLevelStr) {
        this.toiletLevelStr = toiletLevelStr;
    }

    /**
     * Returns null unless set; status is not translated here.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getThirdBathroomStr() {
        return thirdBathroomStr;
    }

    public void setThirdBathroomStr(String thirdBathroomStr) {
        this.thirdBathroomStr = thirdBathroomStr;
    }

    public String getMonChildRoomStr() {
        return monChildRoomStr;
    }

    public void setMonChildRoomStr(String monChildRoomStr) {
        this.monChildRoomStr = monChildRoomStr;
    }

    /**
     * Returns the array held, not a copy, so writing into its elements changes this object's
     * images too.
     */
    public String[] getImgs() {
        return imgs;
    }

    /**
     * Stores the caller's array directly; later changes to that array show up here.
     */
    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerContactPhone() {
        return managerContactPhone;
    }

    public void setManagerContactPhone(String managerContactPhone) {
        this.managerContactPhone = managerContactPhone;
    }

    public String getManagerCensusRegister() {
        return managerCensusRegister;
    }

    public void setManagerCensusRegister(String managerCensusRegister) {
        this.managerCensusRegister = managerCensusRegister;
    }

    public Integer getManagerAge() {
        return managerAge;
    }

    public void setManagerAge(Integer managerAge) {
        this.managerAge = managerAge;
    }

    public Integer getToiletLevel() {
        return toiletLevel;
    }

    public void setToiletLevel(Integer toiletLevel) {
        this.toiletLevel = toiletLevel;
    }

    /**
     * Returns the coordinate String copied from Toilet.getxCoordinates(), unchanged.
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getThirdBathroom() {
        return thirdBathroom;
    }

    public void setThirdBathroom(Integer thirdBathroom) {
        this.thirdBathroom = thirdBathroom;
    }

    public Integer getMonChildRoom() {
        return monChildRoom;
    }

    public void setMonChildRoom(Integer monChildRoom) {
        this.monChildRoom = monChildRoom;
    }

    /**
     * Returns the delete status copied from the Toilet; this class does not act on it.
     */
    public Integer getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Integer deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * Returns the same Date the Toilet held at construction, not a copy, so changes to it are
     * shared.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Date reference; createTimeStr is not updated to match.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(Long updateId) {
        this.updateId = updateId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the Date copied from ToiletDetail, not a number of years.
     */
    public Date getBuildingAge() {
        return buildingAge;
    }

    public void setBuildingAge(Date buildingAge) {
        this.buildingAge = buildingAge;
    }

    public String getDesignPeriod() {
        return designPeriod;
    }

    public void setDesignPeriod(String designPeriod) {
        this.designPeriod = designPeriod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored total; it is not computed from the squat, seat and barrier-free counts.
     */
    public Integer getMaleToiletSeat() {
        return maleToiletSeat;
    }

    public void setMaleToiletSeat(Integer maleToiletSeat) {
        this.maleToiletSeat = maleToiletSeat;
    }

    public Integer getMalePissoir() {
        return malePissoir;
    }

    public void setMalePissoir(Integer malePissoir) {
        this.malePissoir = malePissoir;
    }

    public Integer getFemaleToiletSeat() {
        return femaleToiletSeat;
    }

    public void setFemaleToiletSeat(Integer femaleToiletSeat) {
        this.femaleToiletSeat = femaleToiletSeat;
    }

    /**
     * Returns the single String from ToiletDetail; the matching name list is separate.
     */
    public String getFacilityServiceId() {
        return facilityServiceId;
    }

    public void setFacilityServiceId(String facilityServiceId) {
        this.facilityServiceId = facilityServiceId;
    }

    public String getIntelligentDeviceId() {
        return intelligentDeviceId;
    }

    public void setIntelligentDeviceId(String intelligentDeviceId) {
        this.intelligentDeviceId = intelligentDeviceId;
    }

    public String getBuildUnit() {
        return buildUnit;
    }

    public void setBuildUnit(String buildUnit) {
        this.buildUnit = buildUnit;
    }

    public String getBuildContact() {
        return buildContact;
    }

    public void setBuildContact(String buildContact) {
        this.buildContact = buildContact;
    }

    public String getBuildPhone() {
        return buildPhone;
    }

    public void setBuildPhone(String buildPhone) {
        this.buildPhone = buildPhone;
    }

    public String getManageUnit() {
        return manageUnit;
    }

    public void setManageUnit(String manageUnit) {
        this.manageUnit = manageUnit;
    }

    public String getManageContact() {
        return manageContact;
    }

    public void setManageContact(String manageContact) {
        this.manageContact = manageContact;
    }

    public String getManagePhone() {
        return managePhone;
    }

    public void setManagePhone(String managePhone) {
        this.managePhone = managePhone;
    }

    public String getEquityUnit() {
        return equityUnit;
    }

    public void setEquityUnit(String equityUnit) {
        this.equityUnit = equityUnit;
    }

    public String getEquityContact() {
        return equityContact;
    }

    public void setEquityContact(String equityContact) {
        this.equityContact = equityContact;
    }

    /**
     * Returns the value copied from ToiletDetail, or null after the one-argument constructor.
     */
    public String getEquityPhone() {
        return equityPhone;
    }

    /**
     * Stores the given value with no format check, like every other setter here.
     */
    public void setEquityPhone(String equityPhone) {
        this.equityPhone = equityPhone;
    }

}
