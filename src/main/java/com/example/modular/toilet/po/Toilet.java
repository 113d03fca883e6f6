/*
 * Maps one row of the toilet table onto a MyBatis-Plus ActiveRecord entity. Each private field is
 * bound to a column, through @TableField or by the framework's default naming where no annotation
 * is present. Each field has a plain getter and setter that reads or writes it directly, with no
 * checks or conversions. pkVal hands the auto-increment id to the inherited Model methods, and
 * toString builds a one-line dump of the fields for logging.
 */
package com.example.modular.toilet.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 厕所表
 */
public class Toilet extends Model<Toilet> {

    /**
     * Model is Serializable, so a fixed version id keeps serialized Toilet instances readable as
     * long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 系统厕所编码
     */
    @TableField("toilet_uuid")
    private String toiletUuid;
    /**
     * 厕所名称
     */
    @TableField("toilet_name")
    private String toiletName;
    /**
     * 国家级厕所编码
     */
    @TableField("toilet_code")
    private String toiletCode;
    /**
     * 省级厕所编码
     */
    @TableField("province_toilet_code")
    private String provinceToiletCode;
    /**
     * 管理员姓名
     */
    @TableField("manager")
    private String manager;
    /**
     * 管理员联系方式
     */
    @TableField("manager_contact_phone")
    private String managerContactPhone;
    /**
     * 管理员身份证号
     */
    @TableField("manager_id_card")
    private String managerIdCard;
    /**
     * 管理员性别(1-男,2-女)
     */
    @TableField("manager_gender")
    private Integer managerGender;
    /**
     * 管理员户籍
     */
    @TableField("manager_census_register")
    private String managerCensusRegister;
    /**
     * 管理员年龄
     */
    @TableField("manager_age")
    private Integer managerAge;
    /**
     * 所在省的id
     */
    private Long province;
    /**
     * 所在市的id
     */
    private Long city;
    /**
     * 所在区的id
     */
    private Long area;
    /**
     * 所在街道运营商的id
     */
    private Long street;
    /**
     * 政府亭所在小区名称
     */
    @TableField("government_community_name")
    private String governmentCommunityName;
    /**
     * 政府亭所在小区Id
     */
    @TableField("government_community_id")
    private String governmentCommunityId;
    /**
     * 厕所规划分类(0标准类(A类)、1完整类(B类)、2 城镇建设(C类)、3农村、4流域、5行政村)
     */
    @TableField("toilet_level")
    private Integer toiletLevel;

    /**
     * 是否属于旅游厕所(是【0】,否【1】)
     */
    @TableField("toilet_level_special")
    private Integer toiletLevelSpecial;
    /**
     * x坐标
     */
    @TableField("x_coordinates")
    private String xCoordinates;
    /**
     * y坐标
     */
    @TableField("y_coordinates")
    private String yCoordinates;

    /**
     * 天地图X坐标
     */
    @TableField("tian_map_x_coordinates")
    private String tianMapXCoordinates;

    /**
     * 天地图Y坐标
     */
    @TableField("tian_map_y_coordinates")
    private String tianMapYCoordinates;
    /**
     * 是否使用(1启用、0停用)
     */
    private Integer status;
    /**
     * 一体式卫生间(1是，2否)
     */
    @TableField("third_bathroom")
    private Integer thirdBathroom;
    /**
     * 一体式卫生间坐便器个数
     */
    @TableField("third_bathroom_seat_num")
    private String thirdBathroomSeatNum;
    /**
     * 一体式卫生间小便器个数
     */
    @TableField("third_bathroom_pissoir_num")
    private String thirdBathroomPissoirNum;
    /**
     * 是否有母婴室
     */
    @TableField("mon_child_room")
    private Integer monChildRoom;
    /**
     * 母婴室面积
     */
    @TableField("mon_child_room_area")
    private String monChildRoomArea;
    /**
     * 是否使用可视化管理(1是，2否)
     */
    @TableField("video")
    private Integer video;

    /**
     * 是否提供手纸(1是，2否)
     */
    @TableField("toilet_paper")
    private Integer toiletPaper;

    /**
     * 是否提供热水(1是，2否)
     */
    @TableField("hot_water")
    private Integer hotWater;

    /**
     * 是否提供干手设备(1是，2否)
     */
    @TableField("hand_drier")
    private Integer handDrier;

    /**
     * 是否删除（0否  1是）
     */
    @TableField("delete_status")
    private Integer deleteStatus;
    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;
    /**
     * 创建人
     */
    @TableField("create_id")
    private Long createId;
    /**
     * 修改时间
     */
    @TableField("update_time")
    private Date updateTime;
    /**
     * 上一次操作的用户id
     */
    @TableField("update_id")
    private Long updateId;
    /**
     * 厕所类型(0为独立厕所，1为公共厕所)
     */
    @TableField("toilet_type")
    private Integer toiletType;
    /**
     * 其他厕所类型（1无障碍厕 2第三空间）01-从简，非多选,9-其他
     */
    @TableField("other_type")
    private Integer otherType;
    /**
     * 建造费用（万元）
     */
    @TableField("costs")
    private BigDecimal costs;

    /**
     * 占地面积（平方米）
     */
    @TableField("covered_area")
    private String coveredArea;
    /**
     * 建筑面积（平方米）
     */
    @TableField("floor_area")
    private String floorArea;

    /**
     * 建管单位类型(01-独立事业法人,02-参公管理事业法人,03-企业法人,04-机关法人,05-镇,06-村/社区,07-个体工商户,08-其他法人)
     */
    @TableField("toilet_management")
    private Integer toiletManagement;
    /**
     * 冲水方式（1 直排式；2 第三方化粪池；3 生物分解板；4 自装化粪池；5干厕）
     */
    @TableField("wash_form")
    private Integer washForm;

    /**
     * 有无标识指引（1有 2无）
     */
    @TableField("guide_sign")
    private Integer guideSign;
    /**
     * 是否收费（0 否 1是）
     */
    @TableField("charge")
    private Integer charge;
    /**
     * 是否有规划审批（0 无 1有）
     */
    @TableField("plan_approval")
    private Integer planApproval;

    /**
     * Returns the stored identity-card text exactly as set. Both this field and managerGender are
     * left out of toString, so they never show up in log lines built from it.
     */
    public String getManagerIdCard() {
        return managerIdCard;
    }

    public void setManagerIdCard(String managerIdCard) {
        this.managerIdCard = managerIdCard;
    }

    /**
     * Integer rather than int, so an unset gender stays null instead of becoming 0. Under the
     * documented encoding 0 is not a valid code anyway.
     */
    public Integer getManagerGender() {
        return managerGender;
    }

    public void setManagerGender(Integer managerGender) {
        this.managerGender = managerGender;
    }

    /**
     * The seat count is held as a String column. Arithmetic needs parsing first: "3" parses to 3,
     * while null or non-numeric text would throw NumberFormatException from Integer.parseInt.
     */
    public String getThirdBathroomSeatNum() {
        return thirdBathroomSeatNum;
    }

    public void setThirdBathroomSeatNum(String thirdBathroomSeatNum) {
        this.thirdBathroomSeatNum = thirdBathroomSeatNum;
    }

    /**
     * Holds text the same way as the seat count, so parse it before summing, for example "2" plus
     * a seat count of "3" gives 5 fixtures only after conversion. Neither count appears in
     * toString.
     */
    public String getThirdBathroomPissoirNum() {
        return thirdBathroomPissoirNum;
    }

    public void setThirdBathroomPissoirNum(String thirdBathroomPissoirNum) {
        this.thirdBathroomPissoirNum = thirdBathroomPissoirNum;
    }

    /**
     * toiletPaper, hotWater and handDrier all use the documented 1 = yes, 2 = no codes. A null
     * means the value was never set, not "no". None of the three is included in toString.
     */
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
     * The Tian map coordinates are a second coordinate pair stored separately from
     * xCoordinates/yCoordinates. Setting one pair does not update the other. Both are kept as
     * strings and are absent from toString.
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
     * The documented encoding here is the reverse of the 1/2 yes-no flags: 0 means a tourist
     * toilet and 1 means not. Code that tests flags with "== 1" must not be copied across to this
     * field unchanged.
     */
    public Integer getToiletLevelSpecial() {
        return toiletLevelSpecial;
    }

    public void setToiletLevelSpecial(Integer toiletLevelSpecial) {
        this.toiletLevelSpecial = toiletLevelSpecial;
    }

    public String getMonChildRoomArea() {
        return monChildRoomArea;
    }

    public void setMonChildRoomArea(String monChildRoomArea) {
        this.monChildRoomArea = monChildRoomArea;
    }

    public String getGovernmentCommunityName() {
        return governmentCommunityName;
    }

    public void setGovernmentCommunityName(String governmentCommunityName) {
        this.governmentCommunityName = governmentCommunityName;
    }

    /**
     * This is the system code, a separate value from the numeric primary key id and from the
     * national and provincial codes. Nothing in this class generates or checks it, so callers must
     * set it.
     */
    public String getToiletUuid() {
        return toiletUuid;
    }

    public void setToiletUuid(String toiletUuid) {
        this.toiletUuid = toiletUuid;
    }

    public String getGovernmentCommunityId() {
        return governmentCommunityId;
    }

    public void setGovernmentCommunityId(String governmentCommunityId) {
        this.governmentCommunityId = governmentCommunityId;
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
     * The amount is in units of ten thousand yuan, per the field's own comment. A stored 12.5
     * therefore stands for 125,000 yuan. BigDecimal keeps the decimal exact, so comparisons should
     * use compareTo, since equals also compares scale (12.5 vs 12.50).
     */
    public BigDecimal getCosts() {
        return costs;
    }

    public void setCosts(BigDecimal costs) {
        this.costs = costs;
    }

    /**
     * Areas are stored as free text in square metres rather than numbers. Range checks or sorting
     * need a parse step, and a blank or null value must be handled before it.
     */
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

    public Long getCity() {
        return city;
    }

    public Long getArea() {
        return area;
    }

    public Long getStreet() {
        return street;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    /**
     * The region fields hold ids, not names, so showing a place name needs a lookup elsewhere.
     */
    public Long getProvince() {
        return province;
    }

    public void setProvince(Long province) {
        this.province = province;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public void setArea(Long area) {
        this.area = area;
    }

    public void setStreet(Long street) {
        this.street = street;
    }

    /**
     * With IdType.AUTO the database assigns the key, so id is null on a new object. After an
     * insert through MyBatis-Plus the generated value is written back here, and pkVal then returns
     * it.
     */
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
     * The lower-case x after "get" follows JavaBean naming, so the property resolves as
     * xCoordinates. getXCoordinates would instead resolve as XCoordinates, and renaming it can
     * change how bean-based frameworks bind the field.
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
     * deleteStatus is an ordinary mapped field in this class, documented as 0 = not deleted and 1
     * = deleted. Setting it only changes the stored value once the entity is saved.
     */
    public Integer getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Integer deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * Returns the stored Date object itself, not a copy. A caller that mutates the returned Date
     * changes this entity's creation time too, and the same holds for updateTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * createId and updateId hold user ids as Long. This class never fills them in or advances
     * them, so the service that saves the entity must set them along with createTime and
     * updateTime.
     */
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

    /**
     * Model's ActiveRecord calls, such as selectById, updateById and deleteById on the entity, get
     * their key from this method. Returning a null id, as on an unsaved object, gives those calls
     * no row to target.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Concatenates fields in declaration order, with quotes around string values and bare
        // Integer, Long, Date and BigDecimal values, which print as "null" when unset. It leaves
        // out managerIdCard, managerGender, both Tian map coordinates, the two fixture counts,
        // toiletPaper, hotWater and handDrier, so add any new field here explicitly if it should
        // be logged.
        return "Toilet{" +
                "id=" + id +
                ", toiletUuid='" + toiletUuid + '\'' +
                ", toiletName='" + toiletName + '\'' +
                ", toiletCode='" + toiletCode + '\'' +
                ", provinceToiletCode='" + provinceToiletCode + '\'' +
                ", manager='" + manager + '\'' +
                ", managerContactPhone='" + managerContactPhone + '\'' +
                ", managerCensusRegister='" + managerCensusRegister + '\'' +
                ", managerAge=" + managerAge +
                ", province=" + province +
                ", city=" + city +
                ", area=" + area +
                ", street=" + street +
                ", governmentCommunityName='" + governmentCommunityName + '\'' +
                ", governmentCommunityId='" + governmentCommunityId + '\'' +
                ", toiletLevel=" + toiletLevel +
                ", toiletLevelSpecial=" + toiletLevelSpecial +
                ", xCoordinates='" + xCoordinates + '\'' +
                ", yCoordinates='" + yCoordinates + '\'' +
                ", status=" + status +
                ", thirdBathroom=" + thirdBathroom +
                ", monChildRoom=" + monChildRoom +
                ", monChildRoomArea='" + monChildRoomArea + '\'' +
                ", video=" + video +
                ", deleteStatus=" + deleteStatus +
                ", createTime=" + createTime +
                ", createId=" + createId +
                ", updateTime=" + updateTime +
                ", updateId=" + updateId +
                ", toiletType=" + toiletType +
                ", otherType=" + otherType +
                ", costs=" + costs +
                ", coveredArea='" + coveredArea + '\'' +
                ", floorArea='" + floorArea + '\'' +
                ", toiletManagement=" + toiletManagement +
                ", washForm=" + washForm +
                ", guideSign=" + guideSign +
                ", charge=" + charge +
                ", planApproval=" + planApproval +
                '}';
    }
}
