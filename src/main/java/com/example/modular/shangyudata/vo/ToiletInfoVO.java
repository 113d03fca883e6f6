package com.example.modular.shangyudata.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ToiletInfoVO implements Serializable {
    /**
     * 厕所名称
     */
    private String toiletName;

    /**
     * 厕所标识码
     */
    private String toiletCode;

    /**
     * 负责人
     */
    private String manager;

    /**
     * 负责人联系电话
     */
    private String managerContactPhone;

    /**
     * 负责人身份证号码
     */
    private String managerIdCard;

    /**
     * 负责人性别：0女 1男
     */
    private Integer managerGender;

    /**
     * 负责人户籍地
     */
    private String managerCensusRegister;

    /**
     * 负责人年龄
     */
    private Integer managerAge;
    /**
     * 省
     */
    private String provinceCode;
    /**
     * 市
     */
    private String cityCode;
    /**
     * 县
     */
    private String areaCode;
    /**
     * 乡镇
     */
    private String streetCode;

    /**
     * 村或社区委员会id
     */
    private String governmentCommunityId;

    /**
     * 村或社区委员会名称
     */
    private String governmentCommunityName;

    /**
     * 厕所等级：0 卫生户厕、1 三级公厕、2 二级公厕、3 一级公厕、4 设施化公厕
     */
    private Integer toiletLevel;

    /**
     * 特殊厕所等级：0 节水节能厕所、1 无害化卫生厕所、2 粪污资源化处理厕所、3 节水节能、无害化卫生、粪污资源化三级公厕
     */
    private Integer toiletLevelSpecial;

    /**
     * 经纬度东经
     */
    private String xCoordinates;

    /**
     * 经纬度北纬
     */
    private String yCoordinates;

    /**
     * 地图当中的状态 0停用 1正常
     */
    private Integer status;

    /**
     * 第三卫生间 0 无 1 有
     */
    private Integer thirdBathroom;

    /**
     * 第三卫生间无障碍坐便：坐便数量
     */
    private String thirdBathroomSeatNum;

    /**
     * 第三卫生间无障碍小便：小便数量
     */
    private String thirdBathroomPissoirNum;

    /**
     * 母婴室 0:无 1:有
     */
    private Integer monChildRoom;

    /**
     * 母婴室平方数
     */
    private String monChildRoomArea;

    /**
     * 视频监控 0:无 1:有
     */
    private Integer video;

    /**
     * 手纸 0:不足 1:充足
     */
    private Integer toiletPaper;

    /**
     * 热水 0:无 1:有
     */
    private Integer hotWater;

    /**
     * 烘手器 0:无 1:有
     */
    private Integer handDrier;

    /**
     * 卫生厕所/公厕类型(0:水冲式、1:粪尿分集式、2:三格化粪池式、3:双瓮漏斗式、4:双坑交替等)
     */
    private Integer toiletType;

    /**
     * 公厕其他类型(0:水冲式、1:其他集中式、2:三格化粪池式、3:其他分散式等)
     */
    private Integer otherType;

    /**
     * 安装费用
     */
    private BigDecimal costs;

    /**
     * 建筑面积（单位平方米）
     */
    private String coveredArea;

    /**
     * 占地面积（单位平方米）
     */
    private String floorArea;

    /**
     * 管理维护方式 0:户管 1:村管
     */
    private Integer toiletManagement;
    /**
     * 冲洗方式 0：人力定时冲水，1: 无人定时冲水，2：有人节水蹲位感应、小便斗感应，3: 其他
     */
    private Integer washForm;

    /**
     * 标识标语 0：无；1：有
     */
    private Integer guideSign;

    /**
     * 是否收费, 0：否；1：是
     */
    private Integer charge;

    /**
     * 是否有设计审批, 0：否；1：是
     */
    private Integer planApproval;

    /**
     * 标识标语
     */
    private String slogan;

    /**
     * 男卫蹲厕数量
     */
    private Integer maleToiletSeat;

    /**
     * 男无障碍蹲厕数量
     */
    private Integer squatManNum;

    /**
     * 男无障碍坐厕数量
     */
    private Integer seatManNum;

    /**
     * 小便器数量
     */
    private Integer malePissoir;

    /**
     * 男无障碍厕位
     */
    private Integer barrierFreeMan;

    /**
     * 女卫蹲厕数量
     */
    private Integer femaleToiletSeat;

    /**
     * 女无障碍蹲厕数量
     */
    private Integer squatWomanNum;

    /**
     * 女无障碍坐厕数量
     */
    private Integer seatWomanNum;

    /**
     * 女无障碍厕位
     */
    private Integer barrierFreeWoman;

    /**
     * 厕所地址
     */
    private String address;

    /**
     * 拍照
     */
    private String photo;

    /**
     * 已使用时间（上一次翻新时间）
     */
    private String useTime;

    /**
     * 清理时间
     */
    private Date clearTime;

    /**
     * 清理工姓名
     */
    private String clearWorker;

    /**
     * 清理工联系电话
     */
    private String clearWorkerPhone;

    /**
     * 清理工身份证号码
     */
    private String clearWorkerIdCard;

    /**
     * 清理工性别
     */
    private Integer clearWorkerGender;

    /**
     * 开始时间
     */
    private String clearWorkerStartTime;

    /**
     * 结束时间
     */
    private String clearWorkerEndTime;

    /**
     * 厕所建造年限时间戳
     */
    private Date buildingAge;

    /**
     * 工期
     */
    private String designPeriod;

    /**
     * 设计单位
     */
    private String designUnit;

    /**
     * 工期开始时间
     */
    private String openTime;

    /**
     * 工期结束时间
     */
    private String endTime;

    /**
     * 施工单位
     */
    private String buildUnit;

    /**
     * 施工单位联系人
     */
    private String buildContact;

    /**
     * 施工单位联系人电话
     */
    private String buildPhone;

    /**
     * 管理单位
     */
    private String manageUnit;

    /**
     * 管理联系人
     */
    private String manageContact;

    /**
     * 管理联系电话
     */
    private String managePhone;

    /**
     * 产权单位
     */
    private String equityUnit;

    /**
     * 产权联系人
     */
    private String equityContact;

    /**
     * 产权联系电话
     */
    private String equityPhone;

    /**
     * 产权： 0：集体   1：个体
     */
    private String ownerShip;
    /**
     * 清洁方式 0:保洁员 1:专业保洁
     */
    private Integer cleaningForm;
    /**
     * 第三卫生间无障碍蹲厕数量
     */
    private Integer barrierFreeSquatting;

    /**
     * 厕所开放时间
     */
    private String toiletServiceTime;
}
