/*
 * Maps one row of the toilet_detail table to a MyBatis-Plus active-record entity. Each field is
 * bound to a column by its @TableField name or, where there is no annotation, by its own name, and
 * the id is filled by the database's auto-increment. Because the class extends Model, instance
 * calls such as insert, updateById or deleteById act on this object directly, and pkVal tells them
 * which row is meant. The accessors only read and write fields. toString prints a fixed subset of
 * the columns.
 */
package com.example.modular.toilet.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 厕所详情表
 * </p>
 *
 */
@TableName("toilet_detail")
public class ToiletDetail extends Model<ToiletDetail> {

    /**
     * Fixed at 1L, so Java serialization of the entity does not depend on a UID computed from the
     * class shape. Change it if the serialized form must stop matching older copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
    /**
     * 厕所id
     */
	@TableField("toilet_id")
	private Long toiletId;

	private String slogan;
	/**
	 * 蹲位数
	 */
	@TableField("male_toilet_seat")
	private Integer maleToiletSeat;

	/**
	 * 蹲位人数
	 */
	@TableField("squat_man_num")
	private Integer squatManNum;

	/**
	 * 每日坐便人数
	 */
	@TableField("seat_man_num")
	private Integer seatManNum;

	/**
	 * 每日无障碍人数
	 */
	@TableField("barrier_free_man")
	private Integer barrierFreeMan;

    /**
     * 小便池数
     */
	@TableField("male_pissoir")
	private Integer malePissoir;
    /**
     * 蹲位数
     */
	@TableField("female_toilet_seat")
	private Integer femaleToiletSeat;

	/**
	 * 蹲位人数
	 */
	@TableField("squat_woman_num")
	private Integer squatWomanNum;

	/**
	 * 每日坐便人数
	 */
	@TableField("seat_woman_num")
	private Integer seatWomanNum;

	/**
	 * 每日无障碍人数
	 */
	@TableField("barrier_free_woman")
	private Integer barrierFreeWoman;
    /**
     * 详细地址
     */
	private String address;
    /**
     * 照片(多个逗号隔开)
     */
	private String photo;
    /**
     * 使用时间
     */
	@TableField("use_time")
	private String useTime;

	/**
	 * 清掏时间
	 */
	@TableField("clear_time")
	private Date clearTime;

    /**
     * 建筑年代
     */
	@TableField("building_age")
	private Date buildingAge;
    /**
     * 设计期限
     */
	@TableField("design_period")
	private String designPeriod;
	/**
	 * 设计单位
	 */
	@TableField("design_unit")
	private String designUnit;
    /**
     * 开放时间(格式：00:00:00)
     */
	@TableField("open_time")
	private String openTime;

	/**
	 * 清掏人员
	 */
	@TableField("clear_worker")
	private String clearWorker;

	/**
	 * 清掏人员联系方式
	 */
	@TableField("clear_worker_phone")
	private String clearWorkerPhone;

	/**
	 * 清掏人员身份证号
	 */
	@TableField("clear_worker_id_card")
	private String clearWorkerIdCard;

	/**
	 * 清掏人员性别
	 */
	@TableField("clear_worker_gender")
	private Integer clearWorkerGender;

	/**
	 * 工作开始时间
	 */
	@TableField("clear_worker_start_time")
	private String clearWorkerStartTime;

	/**
	 * 工作结束时间
	 */
	@TableField("clear_worker_end_time")
	private String clearWorkerEndTime;

    /**
     * 结束时间(格式：00:00:00)
     */
	@TableField("end_time")
	private String endTime;
    /**
     * 设施服务id
     */
	@TableField("facility_service_id")
	private String facilityServiceId;
    /**
     * 智能设备id
     */
	@TableField("intelligent_device_id")
	private String intelligentDeviceId;
    /**
     * 建设单位
     */
	@TableField("build_unit")
	private String buildUnit;
    /**
     * 建设单位联系人
     */
	@TableField("build_contact")
	private String buildContact;
    /**
     * 建设单位联系电话
     */
	@TableField("build_phone")
	private String buildPhone;
    /**
     * 管理单位
     */
	@TableField("manage_unit")
	private String manageUnit;
    /**
     * 管理单位联系人
     */
	@TableField("manage_contact")
	private String manageContact;
    /**
     * 管理单位联系电话
     */
	@TableField("manage_phone")
	private String managePhone;
    /**
     * 产权单位
     */
	@TableField("equity_unit")
	private String equityUnit;
    /**
     * 产权单位联系人
     */
	@TableField("equity_contact")
	private String equityContact;
    /**
     * 产权单位联系电话
     */
	@TableField("equity_phone")
	private String equityPhone;

    /**
     * 基本设备
     */
	@TableField("basic_device_num")
	private Integer basicDeviceNum;

    /**
     * 服务设备
     */
	@TableField("service_device_num")
	private Integer serviceDeviceNum;

    /**
     * 创建时间
     */
	@TableField("create_time")
	private Date createTime;
    /**
     * 创建人id
     */
	@TableField("creator_id")
	private Long creatorId;
    /**
     * 修改时间
     */
	@TableField("update_time")
	private Date updateTime;
    /**
     * 修改人id
     */
	@TableField("update_id")
	private Long updateId;

	/**
	 * 产权归属
	 */
	@TableField("owner_ship")
	private String ownerShip;

	/**
	 * 保洁方式
	 */
	@TableField("cleaning_form")
	private Integer cleaningForm;

	/**
	 * 无障碍蹲位
	 */
	@TableField("barrier_free_squatting")
	private Integer barrierFreeSquatting;

	/**
	 * 厕所服务时间
	 */
	@TableField("toilet_service_time")
	private String toiletServiceTime;

	/**
	 * The daily counts are boxed Integers that stay null until they are set or loaded. A null
	 * count means the value is unknown, which is not the same as zero.
	 */
	public Integer getSquatManNum() {
		return squatManNum;
	}

	/**
	 * Under MyBatis-Plus's default field strategy, updateById leaves null properties out of the
	 * SET clause. Passing null here therefore leaves the stored count unchanged rather than
	 * clearing it.
	 */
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
	 * The identity number is held as plain text, and no format or length is checked on this side.
	 */
	public String getClearWorkerIdCard() {
		return clearWorkerIdCard;
	}

	public void setClearWorkerIdCard(String clearWorkerIdCard) {
		this.clearWorkerIdCard = clearWorkerIdCard;
	}

	/**
	 * The gender is stored as an integer code. This class defines no meaning for the values and
	 * accepts any Integer.
	 */
	public Integer getClearWorkerGender() {
		return clearWorkerGender;
	}

	public void setClearWorkerGender(Integer clearWorkerGender) {
		this.clearWorkerGender = clearWorkerGender;
	}

	/**
	 * The start and end of the worker's shift are free-form strings. Ordering or comparing them
	 * depends on the text format that callers choose.
	 */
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

	/**
	 * The service time is one string kept apart from openTime and endTime. The entity keeps the
	 * three values separate and does not check them against each other.
	 */
	public String getToiletServiceTime() {
		return toiletServiceTime;
	}

	public void setToiletServiceTime(String toiletServiceTime) {
		this.toiletServiceTime = toiletServiceTime;
	}

	public String getOwnerShip() {
		return ownerShip;
	}

	public void setOwnerShip(String ownerShip) {
		this.ownerShip = ownerShip;
	}

	/**
	 * The cleaning form is an integer code with no meaning fixed here. Any Integer, including
	 * null, is accepted and stored as given.
	 */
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
	 * The basic and service device counts are independent columns. Neither one is derived from
	 * intelligentDeviceId or facilityServiceId.
	 */
	public Integer getBasicDeviceNum() {
		return basicDeviceNum;
	}

	public void setBasicDeviceNum(Integer basicDeviceNum) {
		this.basicDeviceNum = basicDeviceNum;
	}

	public Integer getServiceDeviceNum() {
		return serviceDeviceNum;
	}

	public void setServiceDeviceNum(Integer serviceDeviceNum) {
		this.serviceDeviceNum = serviceDeviceNum;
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

	/**
	 * Returns the stored Date object itself, not a copy. A caller that mutates it changes this
	 * entity before any later save.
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

	/**
	 * The use time is text, unlike clearTime and buildingAge, which are Dates. Callers must not
	 * assume a date type here.
	 */
	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	/**
	 * The id is null on a new object. With IdType.AUTO the database assigns the key on insert, and
	 * MyBatis-Plus writes it back into this field.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Setting the id chooses which row the active-record calls read, update or delete, because
	 * pkVal returns this value.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This links the detail row to a toilet by that toilet's id. Nothing in the entity checks that
	 * the referenced toilet exists.
	 */
	public Long getToiletId() {
		return toiletId;
	}

	public void setToiletId(Long toiletId) {
		this.toiletId = toiletId;
	}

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * All photos are kept as a single string. Splitting on commas, and dealing with empty entries,
	 * is left to the caller.
	 */
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * The building age is a full Date, and the Date object is shared with the caller in the same
	 * way as clearTime.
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

	/**
	 * The open and end times are accepted as any string. The format given in the field comments is
	 * not enforced here.
	 */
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
	 * The facility service id and the intelligent device id are Strings, not Longs, unlike id and
	 * toiletId.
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

	public String getEquityPhone() {
		return equityPhone;
	}

	public void setEquityPhone(String equityPhone) {
		this.equityPhone = equityPhone;
	}

	/**
	 * The audit fields are ordinary properties with no automatic fill in this class. Whoever saves
	 * the entity must set the creation and update times and user ids.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * Returns the stored Date object, so a change made through it changes the value that the next
	 * update will write.
	 */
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

	/**
	 * Model uses this key to find the row for no-argument selectById, updateById and deleteById.
	 * If id is still null, those calls have no key to act on.
	 */
	@Override
	protected Serializable pkVal() {
		// Returns the boxed Long as it is, which is null before the insert has filled it.
		return this.id;
	}

	/**
	 * Dates are printed through Date.toString. Most string fields appear in single quotes, while
	 * useTime is printed without quotes.
	 */
	@Override
	public String toString() {
		// The output covers the id, the base counts, location, schedule, units and audit columns.
		// Slogan, the daily user counts, the cleaning time and worker fields, ownership, cleaning
		// form, barrier-free seats, device counts and service time are not printed, so a log line
		// cannot show them.
		return "ToiletDetail{" +
			"id=" + id +
			", toiletId=" + toiletId +
			", maleToiletSeat=" + maleToiletSeat +
			", malePissoir=" + malePissoir +
			", femaleToiletSeat=" + femaleToiletSeat +
			", address='" + address + '\'' +
			", photo='" + photo + '\'' +
			", useTime=" + useTime +
			", buildingAge=" + buildingAge +
			", designPeriod='" + designPeriod + '\'' +
			", openTime='" + openTime + '\'' +
			", endTime='" + endTime + '\'' +
			", facilityServiceId='" + facilityServiceId + '\'' +
			", intelligentDeviceId='" + intelligentDeviceId + '\'' +
			", buildUnit='" + buildUnit + '\'' +
			", buildContact='" + buildContact + '\'' +
			", buildPhone='" + buildPhone + '\'' +
			", manageUnit='" + manageUnit + '\'' +
			", manageContact='" + manageContact + '\'' +
			", managePhone='" + managePhone + '\'' +
			", equityUnit='" + equityUnit + '\'' +
			", equityContact='" + equityContact + '\'' +
			", equityPhone='" + equityPhone + '\'' +
			", createTime=" + createTime +
			", creatorId=" + creatorId +
			", updateTime=" + updateTime +
			", updateId=" + updateId +
			"}";
	}
}
