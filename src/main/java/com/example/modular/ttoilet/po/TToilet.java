/*
 * Wide db2 row that combines a toilet's base data, its details and the names of its province,
 * city, area and street, keyed by the source toilet id. Fields fall into toilet, detail, audit and
 * interface blocks, and each one maps to an explicit column name, so renaming a field leaves its
 * column untouched. The hand-written coordinate accessors sit beside the ones Lombok generates for
 * every other field.
 */
package com.example.modular.ttoilet.po;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 绍兴大数据公厕表（db2）：公厕、公厕详情与区域名称合成一行，主键为源库公厕id。
 */
@Data
@DS("db2")
@TableName("toilet")
public class TToilet extends Model<TToilet> {

    private static final long serialVersionUID = 1L;

    /*公厕id（源库 toilet.id）*/
    @TableId(value = "toiletId", type = IdType.INPUT)
    private Long toiletId;

    /*区域编码（区id）*/
    @TableField("region_code")
    private String regionCode;

    /* ---------- 公厕 ---------- */
    @TableField("toilet_name")
    private String toiletName;
    /**
     * toiletCode and provinceToiletCode are two separate codes, both free strings with no format
     * checked here.
     */
    @TableField("toilet_code")
    private String toiletCode;
    @TableField("province_toilet_code")
    private String provinceToiletCode;
    /**
     * The manager's personal fields are raw strings and integers; gender is an integer code whose
     * values this class does not define.
     */
    @TableField("manager")
    private String manager;
    @TableField("manager_contact_phone")
    private String managerContactPhone;
    @TableField("manager_id_card")
    private String managerIdCard;
    @TableField("manager_gender")
    private Integer managerGender;
    @TableField("manager_census_register")
    private String managerCensusRegister;
    /**
     * managerAge is stored as a number and is not derived from managerIdCard here.
     */
    @TableField("manager_age")
    private Integer managerAge;
    /**
     * Each administrative level keeps both its numeric id and its name, so the name can be read
     * without a lookup; the two are not checked against each other here.
     */
    @TableField("province")
    private Long province;
    @TableField("province_name")
    private String provinceName;
    @TableField("city")
    private Long city;
    @TableField("city_name")
    private String cityName;
    @TableField("area")
    private Long area;
    @TableField("area_name")
    private String areaName;
    @TableField("street")
    private Long street;
    @TableField("street_name")
    private String streetName;
    @TableField("government_community_name")
    private String governmentCommunityName;
    /**
     * Unlike the other region ids, the community id is a String.
     */
    @TableField("government_community_id")
    private String governmentCommunityId;
    /**
     * toiletLevel and toiletLevelSpecial are separate integer codes with no mapping defined here.
     */
    @TableField("toilet_level")
    private Integer toiletLevel;
    @TableField("toilet_level_special")
    private Integer toiletLevelSpecial;
    /**
     * Coordinates are kept as text in two pairs, the x/y pair and the tian_map pair; nothing here
     * converts between them.
     */
    @TableField("x_coordinates")
    private String xCoordinates;
    @TableField("y_coordinates")
    private String yCoordinates;
    @TableField("tian_map_x_coordinates")
    private String tianMapXCoordinates;
    @TableField("tian_map_y_coordinates")
    private String tianMapYCoordinates;
    /**
     * status is an integer code whose values are not listed here.
     */
    @TableField("status")
    private Integer status;
    @TableField("third_bathroom")
    private Integer thirdBathroom;
    /**
     * These two counts are Strings, unlike the Integer seat counts in the detail block.
     */
    @TableField("third_bathroom_seat_num")
    private String thirdBathroomSeatNum;
    @TableField("third_bathroom_pissoir_num")
    private String thirdBathroomPissoirNum;
    /**
     * monChildRoom and the facility fields after it are Integer codes and can be null when a
     * source row lacks them.
     */
    @TableField("mon_child_room")
    private Integer monChildRoom;
    @TableField("mon_child_room_area")
    private String monChildRoomArea;
    @TableField("video")
    private Integer video;
    @TableField("toilet_paper")
    private Integer toiletPaper;
    @TableField("hot_water")
    private Integer hotWater;
    @TableField("hand_drier")
    private Integer handDrier;
    @TableField("toilet_type")
    private Integer toiletType;
    @TableField("other_type")
    private Integer otherType;
    /**
     * BigDecimal keeps costs exact, without floating-point rounding.
     */
    @TableField("costs")
    private BigDecimal costs;
    /**
     * The areas are Strings, so their units and format are whatever the source wrote.
     */
    @TableField("covered_area")
    private String coveredArea;
    @TableField("floor_area")
    private String floorArea;
    @TableField("toilet_management")
    private Integer toiletManagement;
    @TableField("wash_form")
    private Integer washForm;
    @TableField("guide_sign")
    private Integer guideSign;
    @TableField("charge")
    private Integer charge;
    @TableField("plan_approval")
    private Integer planApproval;

    /* ---------- 公厕详情 ---------- */
    @TableField("slogan")
    private String slogan;
    /**
     * The male counts split into total seats, squat, seat, barrier-free and pissoir; no sum
     * between them is enforced here.
     */
    @TableField("male_toilet_seat")
    private Integer maleToiletSeat;
    @TableField("squat_man_num")
    private Integer squatManNum;
    @TableField("seat_man_num")
    private Integer seatManNum;
    @TableField("barrier_free_man")
    private Integer barrierFreeMan;
    @TableField("male_pissoir")
    private Integer malePissoir;
    /**
     * The female counts mirror the male ones, except that there is no pissoir count.
     */
    @TableField("female_toilet_seat")
    private Integer femaleToiletSeat;
    @TableField("squat_woman_num")
    private Integer squatWomanNum;
    @TableField("seat_woman_num")
    private Integer seatWomanNum;
    @TableField("barrier_free_woman")
    private Integer barrierFreeWoman;
    @TableField("address")
    private String address;
    /**
     * photo is a single String; any list of images inside it is not parsed here.
     */
    @TableField("photo")
    private String photo;
    @TableField("use_time")
    private String useTime;
    @TableField("clear_time")
    private Date clearTime;
    /**
     * buildingAge is a Date, not a count of years.
     */
    @TableField("building_age")
    private Date buildingAge;
    @TableField("design_period")
    private String designPeriod;
    @TableField("design_unit")
    private String designUnit;
    /**
     * Times such as openTime, useTime and the cleaning worker's start and end are free Strings,
     * while clearTime is a Date.
     */
    @TableField("open_time")
    private String openTime;
    @TableField("clear_worker")
    private String clearWorker;
    @TableField("clear_worker_phone")
    private String clearWorkerPhone;
    @TableField("clear_worker_id_card")
    private String clearWorkerIdCard;
    @TableField("clear_worker_gender")
    private Integer clearWorkerGender;
    @TableField("clear_worker_start_time")
    private String clearWorkerStartTime;
    @TableField("clear_worker_end_time")
    private String clearWorkerEndTime;
    @TableField("end_time")
    private String endTime;
    @TableField("facility_service_id")
    private String facilityServiceId;
    @TableField("intelligent_device_id")
    private String intelligentDeviceId;
    /**
     * The build, manage and equity units each carry a name, a contact and a phone as three plain
     * Strings.
     */
    @TableField("build_unit")
    private String buildUnit;
    @TableField("build_contact")
    private String buildContact;
    @TableField("build_phone")
    private String buildPhone;
    @TableField("manage_unit")
    private String manageUnit;
    @TableField("manage_contact")
    private String manageContact;
    @TableField("manage_phone")
    private String managePhone;
    @TableField("equity_unit")
    private String equityUnit;
    @TableField("equity_contact")
    private String equityContact;
    @TableField("equity_phone")
    private String equityPhone;
    @TableField("basic_device_num")
    private Integer basicDeviceNum;
    @TableField("service_device_num")
    private Integer serviceDeviceNum;
    @TableField("owner_ship")
    private String ownerShip;
    @TableField("cleaning_form")
    private Integer cleaningForm;
    /**
     * barrierFreeSquatting is separate from the per-sex barrier-free counts above.
     */
    @TableField("barrier_free_squatting")
    private Integer barrierFreeSquatting;
    @TableField("toilet_service_time")
    private String toiletServiceTime;

    /* ---------- 创建/更新（取自公厕详情） ---------- */
    @TableField("create_time")
    private Date createTime;
    @TableField("creator_id")
    private Long creatorId;
    @TableField("update_time")
    private Date updateTime;
    @TableField("update_id")
    private Long updateId;

    /* ---------- 接口信息 ---------- */
    @TableField("hyyyCreatetime")
    private Date hyyyCreatetime;
    @TableField("hyyyUpdatetime")
    private Date hyyyUpdatetime;
    /**
     * hyyyStatus is an integer code; this class gives it no meaning.
     */
    @TableField("hyyyStatus")
    private Integer hyyyStatus;

    /**
     * Written by hand, as in Toilet: the lowercase x keeps the property name xCoordinates for
     * MyBatis, and lombok then skips its own getXCoordinates/setXCoordinates.
     */
    public String getxCoordinates() {
        return xCoordinates;
    }

    public void setxCoordinates(String xCoordinates) {
        this.xCoordinates = xCoordinates;
    }

    /**
     * The y pair follows the same lowercase pattern as the x pair above.
     */
    public String getyCoordinates() {
        return yCoordinates;
    }

    public void setyCoordinates(String yCoordinates) {
        this.yCoordinates = yCoordinates;
    }
}
