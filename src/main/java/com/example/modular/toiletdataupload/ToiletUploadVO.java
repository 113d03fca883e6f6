package com.example.modular.toiletdataupload;

import lombok.Data;

/**
 * 上报省级平台的公厕数据：fastjson 以属性名作为 JSON 键写出，null 字段不写。
 */
@Data
public class ToiletUploadVO {
    /*省级公厕编码*/
    private String lavatoryNo;
    /*公厕名称*/
    private String name;
    /*公厕类别*/
    private Integer category;
    /*区县id*/
    private Integer districtId;
    /*区县名称*/
    private String districtName;
    /*街道id*/
    private Integer communityId;
    /*街道名称*/
    private String communityName;
    /*地址*/
    private String address;
    /*经度*/
    private String longitude;
    /*纬度*/
    private String dimension;
    /*状态*/
    private Integer status;
    /*管理员（字段名按省级接口拼写）*/
    private String maitainer;
    /*管理员电话*/
    private String mainMobile;
    /*管理员身份证*/
    private String mainIdCard;
    /*管理员性别*/
    private Integer mainSex;
    /*保洁员*/
    private String cleaner;
    /*保洁员电话*/
    private String cleanMobile;
    /*保洁员身份证*/
    private String cleanIdCard;
    /*保洁员性别*/
    private Integer cleanSex;
    /*男厕位数*/
    private Integer manNum;
    /*男蹲位数*/
    private Integer squatManNum;
    /*男坐位数*/
    private Integer seatManNum;
    /*小便器数*/
    private Integer urinalManNum;
    /*男无障碍厕位*/
    private Integer barrierFreeMan;
    /*女厕位数*/
    private Integer womanNum;
    /*女蹲位数*/
    private Integer squatWomanNum;
    /*女坐位数*/
    private Integer seatWomanNum;
    /*女无障碍厕位*/
    private Integer barrierFreeWoman;
    /*第三卫生间 1有 0无*/
    private Integer unisexToilet;
    /*手纸*/
    private Integer toiletPaper;
    /*热水*/
    private Integer hotWater;
    /*干手设备*/
    private Integer handDrier;
    /*产权单位*/
    private String propCompany;
    /*管理单位*/
    private String mainCompany;
    /*标识标语*/
    private String slogan;
    /*图片信息*/
    private Object imgMessage;
}
