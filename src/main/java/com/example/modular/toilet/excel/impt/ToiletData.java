package com.example.modular.toilet.excel.impt;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * <p>
 * 公厕导入数据模型
 * </p>
 *
 */
@Data
public class ToiletData {

    /**
     * 公厕名称
     */
    @ExcelProperty(value = "公厕名称")
    private String toiletName;
    /**
     * 市名称
     */
    @ExcelProperty(value = "市名称")
    private String citiName;
    /**
     * 区名称
     */
    @ExcelProperty(value = "区名称")
    private String areaName;
    /**
     * 社区ID
     */
    @ExcelProperty(value = "社区ID")
    private String commId;
    /**
     * 社区名称
     */
    @ExcelProperty(value = "社区名称")
    private String commName;
    /**
     * 街道名称
     */
    @ExcelProperty(value = "街道名称")
    private String streetName;
    /**
     * 公厕类型
     */
    @ExcelProperty(value = "公厕类型")
    private String toiletType;
    /**
     * 公厕类别
     */
    @ExcelProperty(value = "公厕类别")
    private String toiletLevel;
    /**
     * 公厕等级
     */
    @ExcelProperty(value = "公厕等级")
    private String toiletLevelSpecial;
    /**
     * 所属权属
     */
    @ExcelProperty(value = "所有权归属")
    private String ownerShip;
    /**
     * 导向标识
     */
    @ExcelProperty(value = "导向标识")
    private String guideSignStr;
    /**
     * 收费情况
     */
    @ExcelProperty(value = "收费情况")
    private String chargeStr;
    /**
     * 规划许可
     */
    @ExcelProperty(value = "规划许可")
    private String planApprovalStr;
    /**
     * 造价
     */
    @ExcelProperty(value = "造价")
    private BigDecimal costs;
    /**
     * 建筑面积
     */
    @ExcelProperty(value = "建筑面积")
    private String coveredArea;
    /**
     * 占地面积
     */
    @ExcelProperty(value = "占地面积")
    private String floorArea;
    /**
     * 管理单位
     */
    @ExcelProperty(value = "管理单位")
    private String manageUnit;
    /**
     * 产权单位
     */
    @ExcelProperty(value = "产权单位")
    private String equityUnit;
    /**
     * 公厕状态
     */
    @ExcelProperty(value = "公厕状态")
    private String statusStr;
    /**
     * 对公众开放起始时间
     */
    @ExcelProperty(value = "对公众开放起始时间")
    private String openTime;
    /**
     * 对公众开放结束时间
     */
    @ExcelProperty(value = "对公众开放结束时间")
    private String endTime;
    /**
     * 男厕坑位总数
     */
    @ExcelProperty(value = "男厕坑位总数")
    private Integer maleToiletSeat;
    /**
     * 男蹲位数
     */
    @ExcelProperty(value = "男蹲位数")
    private Integer squatManNum;
    /**
     * 男座位数
     */
    @ExcelProperty(value = "男座位数")
    private Integer seatManNum;
    /**
     * 小便斗数
     */
    @ExcelProperty(value = "小便斗数")
    private Integer malePissoir;
    /**
     * 男无障碍厕位数
     */
    @ExcelProperty(value = "男无障碍厕位数")
    private Integer barrierFreeMan;
    /**
     * 女厕坑位总数
     */
    @ExcelProperty(value = "女厕坑位总数")
    private Integer femaleToiletSeat;
    /**
     * 女蹲位数
     */
    @ExcelProperty(value = "女蹲位数")
    private Integer squatWomanNum;
    /**
     * 女座位数
     */
    @ExcelProperty(value = "女座位数")
    private Integer seatWomanNum;
    /**
     * 女无障碍厕位数
     */
    @ExcelProperty(value = "女无障碍厕位数")
    private Integer barrierFreeWoman;
    /**
     * 第三卫生间
     */
    @ExcelProperty(value = "第三卫生间")
    private String thirdBathroomStr;
    /**
     * 座位数量
     */
    @ExcelProperty(value = "座位数量")
    private String thirdBathroomSeatNum;
    /**
     * 小便斗数量
     */
    @ExcelProperty(value = "小便斗数量")
    private String thirdBathroomPissoirNum;
    /**
     * 母婴室
     */
    @ExcelProperty(value = "母婴室")
    private String monChildRoomStr;
    /**
     * 母婴室面积
     */
    @ExcelProperty(value = "母婴室面积")
    private String monChildRoomArea;
    /**
     * 保洁上班时间
     */
    @ExcelProperty(value = "保洁上班时间")
    private String clearWorkerStartTime;
    /**
     * 保洁下班时间
     */
    @ExcelProperty(value = "保洁下班时间")
    private String clearWorkerEndTime;
    /**
     * 公厕管理形式
     */
    @ExcelProperty(value = "公厕管理形式")
    private String toiletManagementStr;
    /**
     * 污物清洗形式
     */
    @ExcelProperty(value = "污物清洗形式")
    private String washFormStr;
    /**
     * 保洁形式
     */
    @ExcelProperty(value = "保洁形式")
    private String cleaningFormStr;
    /**
     * 非环卫厕所分类
     */
    @ExcelProperty(value = "非环卫厕所分类")
    private String otherTypeStr;
    /**
     * 照片
     */
    @ExcelProperty(value = "照片")
    private String photo;
    /**
     * 标语
     */
    @ExcelProperty(value = "标语")
    private String slogan;
    /**
     * 详细地址
     */
    @ExcelProperty(value = "详细地址")
    private String address;
    /**
     * 纬度
     */
    @ExcelProperty(value = "纬度")
    private String latitude;
    /**
     * 经度
     */
    @ExcelProperty(value = "经度")
    private String longitude;
    /**
     * 管理人员名字
     */
    @ExcelProperty(value = "管理人员名字")
    private String manager;
    /**
     * 手机号
     */
    @ExcelProperty(value = "手机号")
    private String managerContactPhone;
    /**
     * 身份证号
     */
    @ExcelProperty(value = "身份证号")
    private String managerIdCard;
    /**
     * 性别
     */
    @ExcelProperty(value = "性别")
    private String managerGenderStr;
    /**
     * 户籍
     */
    @ExcelProperty(value = "户籍")
    private String managerCensusRegister;
    /**
     * 年龄
     */
    @ExcelProperty(value = "年龄")
    private Integer managerAge;
    /**
     * 报错信息
     */
    private String errorMsg;

}
