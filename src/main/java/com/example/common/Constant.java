/*
 * Holds the program's shared constants. These are key strings, Integer status and type codes,
 * lookup maps from each code to its Chinese display label, usage-rate and air-quality thresholds,
 * statistic period codes, and Lecheng cloud method names with SD card status strings. Each map is
 * a HashMap subclass filled in an instance initializer when the class loads. Labels are read with
 * get(code), and a code that has no entry returns null, so callers must handle unknown codes. Most
 * yes/no maps use 1 for yes and 2 for no rather than 0 and 1, and several code sets skip values.
 * For example, 9 means other in TOILET_MANAGEMENT_MAP and TOILET_WASH_FORM_MAP.
 */
package com.example.common;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量类
 */
public class Constant {

    /**
     * Shared key string; every place that writes or reads a value under this name must use this
     * constant so the spelling matches.
     */
    public static final String RQS_BODY = "rqsBody";

    /**************** token ****************/

    /**
     * 近实时状态值KEY
     */
    public static final String TOILET_NEAR_STATUS_KEY = "shaoxing_toilet_near_status";
    /**
     * 厕所近实时状态KEY的前缀
     */
    public static final String TOILET_NEAR_STATUS_MAP_KEY = "shaoxing_toilet_id_";
    /**
     * 验证码key
     */
    public final static String TOILET_VERIFY_CODE = "shaoxing_toilet_verify_code";
    /**
     * user用户登陆key
     */
    public static final String USER_LOGIN_ERROR_KEY = "user_login_error";
    /**
     * 用户登陆错误五次之后
     */
    public static final String USER_LOGIN_FIVE_ERROR_KEY = "user_login_five_times_error_";

    /**
     * 七牛云图片token
     */
    public static final String TOILET_QINIU_CLOUD_TOKEN_KEY = "toiletQiniuCloudToken";

    /**************** 用户状态 USER_STATUS_NO:0代表冻结、USER_STATUS_YES:1代表启用 ****************/

    public static final Integer USER_STATUS_NO = 0;
    /**
     * The Integer constants here are boxed values; compare them with equals, because == compares
     * references and only matches when both sides come from the autoboxing cache for -128 to 127.
     */
    public static final Integer USER_STATUS_YES = 1;

    /**************** 角色状态 code 存储到数据库,value 页面展示 ****************/

    public static final Map<Integer, String> ROLE_STATUS_MAP = new HashMap<Integer, String>() {
        {
            // Keys match ROLE_STATUS_NO (0) and ROLE_STATUS_YES (1) declared below, so
            // ROLE_STATUS_MAP.get(status) turns a stored role status into its label; any other
            // code gives null.
            put(0, "禁用");
            put(1, "启用");
        }
    };

    /**
     * 角色状态: 0禁用
     */
    public static final Integer ROLE_STATUS_NO = 0;
    /**
     * 角色状态: 1启用
     */
    public static final Integer ROLE_STATUS_YES = 1;
    /**
     * 超级管理员ID(一般在大后台中,默认是管理员)
     */
    public static final Integer ROLE_LEVEL_SUPER_MANAGER = 1;
    /**
     * 启用操作
     */
    public static final Integer ROLE_STATUS_ENABLE_OPERATE = 1;
    /**
     * 禁用操作
     */
    public static final Integer ROLE_STATUS_DISABLE_OPERATE = 2;

    /**************** 厕所删除状态 ****************/

    /**
     * 未删除状态
     */
    public static final Integer TOILET_DEL_STATUS_NO = 0;
    /**
     * 已删除状态
     */
    public static final Integer TOILET_DEL_STATUS_YES = 1;


    /**************** 厕所等级 ****************/
    /**
     * 特种等级
     */
    public static final Integer TOILET_SPECIAL_LEVEL = 0;
    /**
     * 一级等级
     */
    public static final Integer TOILET_FIRST_LEVEL = 1;
    /**
     * 二级等级
     */
    public static final Integer TOILET_SECOND_LEVEL = 2;
    /**
     * 三级等级
     */
    public static final Integer TOILET_THIRD_LEVEL = 3;
    /**
     * 其他等级
     */
    public static final Integer TOILET_OTHER_LEVEL = 9;

    /**************** TOILET_TYPE 类型 ****************/


    public static final Map<Integer, String> TOILET_TYPE_MAP = new HashMap<Integer, String>() {
        {
            // Type codes run from 1 to 4 with 4 as the catch-all; there is no key 0, so get(0)
            // returns null.
            put(1, "固定独立式");
            put(2, "固定附属式");
            put(3, "活动式");
            put(4, "其他");
        }
    };

    /**************** TOILET_TYPE 分类 ****************/
    public static final Map<Integer, String> TOILET_LEVEL_MAP = new HashMap<Integer, String>() {
        {
            // Only codes 1 to 3 have labels here; the special grade 0 and other grade 9 defined
            // above appear only in TOILET_LEVEL_SPECIAL_MAP, so looking up 0 or 9 in this map
            // returns null.
            put(1, "一类");
            put(2, "二类");
            put(3, "三类");
        }
    };

    /**************** TOILET_TYPE 分类 ****************/
    public static final Map<Integer, String> TOILET_LEVEL_SPECIAL_MAP = new HashMap<Integer, String>() {
        {
            // Keys follow the TOILET_*_LEVEL constants: 0 special, 1 to 3 first to third, and 9
            // other; codes 4 to 8 have no label.
            put(0, "特级");
            put(1, "一级");
            put(2, "二级");
            put(3, "三级");
            put(9, "其他");
        }
    };

    /**************** 是否有母婴室、三厕设施、洗手台、监控、语音讲解、生态环保厕所 ****************/

    /**
     * 是否有母婴室
     */
    public static final Map<Integer, String> MON_CHILD_ROOM_MAP = new HashMap<Integer, String>() {
        {
            // 1: 是 2: 否
            put(1, "有");
            // Uses the same 1 and 2 codes as TOILET_MON_CHILD_ROOM_YES and
            // TOILET_MON_CHILD_ROOM_NO below; a stored 0 has no label.
            put(2, "无");
        }
    };

    /**
     * 是否有三厕设施
     */
    public static final Map<Integer, String> THIRD_ROOM_MAP = new HashMap<Integer, String>() {
        {
            //  1: 是 2: 否
            put(1, "有");
            // Pairs with TOILET_THIRD_ROOM_YES (1) and TOILET_THIRD_ROOM_NO (2) declared further
            // down.
            put(2, "无");
        }
    };

    /**
     * 公厕状态
     */
    public static final Map<Integer, String> TOILET_STATUS_MAP = new HashMap<Integer, String>() {
        {
            //   公厕状态 0:未开通 1:使用中 2:维修中 3关闭
            put(0, "未开通");
            // Keys match TOILET_BUILDING_STATUS (0), TOILET_USEING_STATUS (1),
            // TOILET_REPAIRING_STATUS (2) and TOILET_CLOSE_STATUS (3) below, so each status
            // constant has exactly one label here.
            put(1, "使用中");
            put(2, "维修中");
            put(3, "关闭");
        }
    };

    /**
     * 是否有语音讲解标识（1为有，2为无）
     */
    public static final Map<Integer, String> TOILET_GUIDE_SIGN_MAP = new HashMap<Integer, String>() {
        {
            // Follows the 1-yes, 2-no convention rather than 0 and 1.
            put(1, "有");
            put(2, "无");
        }
    };
    /**
     * 是否收费(1为收费，2为免费)
     */
    public static final Map<Integer, String> TOILET_CHARGE_MAP = new HashMap<Integer, String>() {
        {
            // Code 1 is the charged case and 2 the free case; 0 has no label.
            put(1, "收费");
            put(2, "免费");
        }
    };

    /**
     * 是否有规划方案（1为有，2为无）
     */
    public static final Map<Integer, String> TOILET_PLAN_APPROVAL_MAP = new HashMap<Integer, String>() {
        {
            // Same 1-yes, 2-no convention as the other presence maps.
            put(1, "有");
            put(2, "无");
        }
    };

    /**
     * 管理方(1为环卫部门，2为非环卫部门，9为其他)
     */
    public static final Map<Integer, String> TOILET_MANAGEMENT_MAP = new HashMap<Integer, String>() {
        {
            // Codes jump from 2 to 9, so values 3 to 8 return null.
            put(1, "环卫部门");
            put(2, "非环卫部门");
            put(9, "其他");
        }
    };

    /**
     * 冲水形式（1为接触式，2为非接触式，3为免水冲，9为其他）
     */
    public static final Map<Integer, String> TOILET_WASH_FORM_MAP = new HashMap<Integer, String>() {
        {
            // Codes 1 to 3 plus 9 for other; 4 to 8 have no label.
            put(1, "接触式");
            put(2, "非接触式");
            put(3, "免水冲");
            put(9, "其他");
        }
    };

    /**
     * 清扫形式（1为专人，2为巡回）
     */
    public static final Map<Integer, String> TOILET_CLEANING_FORM_MAP = new HashMap<Integer, String>() {
        {
            // Only two cleaning forms exist, coded 1 and 2.
            put(1, "专人");
            put(2, "巡回");
        }
    };

    /**
     * 其他类型
     */
    public static final Map<Integer, String> TOILET_OTHER_TYPE_MAP = new HashMap<Integer, String>() {
        {
            // Codes 1 to 7 are specific venue kinds and 9 is other; 8 is unused, so get(8) returns
            // null.
            put(1, "宾馆");
            put(2, "商场");
            put(3, "娱乐场所");
            put(4, "餐饮");
            put(5, "公园（绿地）");
            put(6, "菜场集市");
            put(7, "轨道交通");
            put(9, "其他");
        }
    };

    /**************** 除臭设备类型 ****************/

    public final static Integer SERVICE_DEVICE = 1;
    /**
     * The device-type pair uses 1 for SERVICE_DEVICE and 2 for INTELLIGENT_DEVICE; neither uses 0.
     */
    public final static Integer INTELLIGENT_DEVICE = 2;

    /**************** 厕所/近实时/星级评价/业务设备/智慧设备/除臭 状态颜色 ****************/

    /**
     * 基础设备类型
     */
    public static final Map<Integer, String> TOILET_BASIC_DEVICE_TYPE_MAP = new HashMap<Integer, String>() {
        {
            // Unlike most maps in this class, these device type codes start at 0, running from 0
            // to 4.
            put(0, "厕位监控设备");
            put(1, "空气质量监控设备");
            put(2, "人流监控设备");
            put(3, "电量监控设备");
            put(4, "水量监控设备");
        }
    };
    /**
     * 基础设备状态
     */
    public static final Map<Integer, String> TOILET_BASIC_DEVICE_STATUS_MAP = new HashMap<Integer, String>() {
        {
            // Keys match TOILET_BASIC_DEVICE_STATUS_FREE (0), TOILET_BASIC_DEVICE_STATUS_USE (1)
            // and TOILET_BASIC_DEVICE_STATUS_REPAIR (2) declared below.
            put(0, "空闲");
            put(1, "使用");
            put(2, "维修");
        }
    };
    /**
     * 基础设备状态free
     */
    public static final Integer TOILET_BASIC_DEVICE_STATUS_FREE = 0;
    /**
     * 基础设备状态use
     */
    public static final Integer TOILET_BASIC_DEVICE_STATUS_USE = 1;
    /**
     * 基础设备状态repair
     */
    public static final Integer TOILET_BASIC_DEVICE_STATUS_REPAIR = 2;
    /**
     * 近实时男坑
     */
    public static final Integer TOILET_NEAR_TYPE_MANLE = 1;
    /**
     * 近实时女坑
     */
    public static final Integer TOILET_NEAR_TYPE_FEMANLE = 2;
    /**
     * 近实时状态空闲
     */
    public static final Integer TOILET_NEAR_STATUS_FREE = 0;
    /**
     * 近实时状态使用
     */
    public static final Integer TOILET_NEAR_STATUS_USE = 1;

    /**
     * 星级评价
     */
    public static final Map<Integer, String> TOILET_EVALUATION_MAP = new HashMap<Integer, String>() {
        {
            // Three ratings coded 1 to 3; the label order runs from best at 1 to worst at 3.
            put(1, "好");
            put(2, "中");
            put(3, "差");
        }
    };
    /**
     * 厕位评价来源
     */
    public static final Map<Integer, String> TOILET_EVALUATION_RESOURCE_MAP = new HashMap<Integer, String>() {
        {
            // Source codes 1 and 2 distinguish ratings from toilet devices and from the mini
            // program.
            put(1, "公厕设备");
            put(2, "小程序");
        }
    };
    /**
     * 公厕是否与经营场所相配套
     */
    public static final Map<Integer, String> TOILET_TRANSFORM_VENUES_MATING_MAP = new HashMap<Integer, String>() {
        {
            // Another 1-yes, 2-no map; 0 has no entry.
            put(1, "是");
            put(2, "否");
        }
    };
    /**
     * 男坑女坑状态类型
     */
    public static final Map<Integer, String> TOILET_GENDER_MAP = new HashMap<Integer, String>() {
        {
            // Gender codes here are 0 and 1, while TOILET_NEAR_TYPE_MANLE and
            // TOILET_NEAR_TYPE_FEMANLE use 1 and 2. For example,
            // TOILET_GENDER_MAP.get(TOILET_NEAR_TYPE_FEMANLE) looks up 2 and returns null, so the
            // two code sets cannot be mixed.
            put(0, "男");
            put(1, "女");
        }
    };
    /**
     * 厕所状态
     */
    public static final Integer TOILET_BUILDING_STATUS = 0;
    /**
     * 厕所状态
     */
    public static final Integer TOILET_USEING_STATUS = 1;
    /**
     * 厕所状态
     */
    public static final Integer TOILET_REPAIRING_STATUS = 2;
    /**
     * 厕所状态
     */
    public static final Integer TOILET_CLOSE_STATUS = 3;

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**************** 是否有母婴室（1有，2无）、是否有三厕设施（1有，2无）的标识 ****************/

    /**
     * 有母婴室
     */
    public final static Integer TOILET_MON_CHILD_ROOM_YES = 1;
    /**
     * 无母婴室
     */
    public final static Integer TOILET_MON_CHILD_ROOM_NO = 2;
    /**
     * 有三厕设施
     */
    public final static Integer TOILET_THIRD_ROOM_YES = 1;
    /**
     * 无三厕设施
     */
    public final static Integer TOILET_THIRD_ROOM_NO = 2;
    /**
     * 有监控
     */
    public final static Integer TOILET_THIRD_VIDEO_YES = 1;
    /**
     * 无监控
     */
    public final static Integer TOILET_THIRD_VIDEO_NO = 2;
    /**
     * 有监控 状态 ： 监控正在使用
     */
    public final static Integer TOILET_THIRD_VIDEO_STATUS_YES = 1;
    /**
     * 监控禁用
     */
    public final static Integer TOILET_THIRD_VIDEO_STATUS_NO = 0;

    /**************** 地域状态 0:禁用 1:启用 ****************/

    /**
     * 状态禁用
     */
    public static final Integer REGION_STATUS_NO = 0;
    /**
     * 状态启用
     */
    public static final Integer REGION_STATUS_YES = 1;

    /**************** 地域等级:
     1:省级
     2:地市
     3:区县
     4:乡镇/街道
     ****************/

    /**
     * 地域等级: 省级
     */
    public static final Integer REGION_LEVEL_PROVINCE = 1;

    /**
     * 地域等级: 地级市
     */
    public static final Integer REGION_LEVEL_CITY = 2;

    /**
     * 地域等级: 区县
     */
    public static final Integer REGION_LEVEL_AREA = 3;

    /**
     * 地域等级: 乡镇
     */
    public static final Integer REGION_LEVEL_STREET = 4;

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * 近实时使用率的判断标准1
     */
    public final static Double TOILET_NEAR_STATUS_RED_STANDARD = 0.8;
    /**
     * 近实时使用率的判断标准2
     */
    public final static Double TOILET_NEAR_STATUS_GREEN_STANDARD = 0.6;
    /**
     * 绿色
     */
    public final static Integer TOILET_GREEN_COLOR = 1;
    /**
     * 黄色
     */
    public final static Integer TOILET_YELLOW_COLOR = 2;
    /**
     * 红色
     */
    public final static Integer TOILET_RED_COLOR = 3;

    /**
     * 氨气的空气质量标准
     */
    public final static Double TOILET_AMMONIA_AIR_GOOD_STANDARD = 0.3;
    /**
     * 氨气的空气质量标准
     */
    public final static Double TOILET_AMMONIA_AIR_NORMAL_STANDARD = 1.0;

    /**
     * 硫化氢的空气质量标准
     */
    public final static Double TOILET_HUDROGEN_SULFIDE_AIR_GOOD_STANDARD = 0.01;
    /**
     * 硫化氢的空气质量标准
     */
    public final static Double TOILET_HUDROGEN_SULFIDE_AIR_NORMAL_STANDARD = 0.03;

    /**
     * 近实时繁忙标准
     */
    public final static Integer TOILET_NEAR_BUSY = 20;

    /**
     * 近实时空闲标准
     */
    public final static Integer TOILET_NEAR_FREE = 15;

    /************* 统计周期参数: 日、周、月、季度、半年、年 **************/

    public static final Integer DAY_PARAM = 0;
    /**
     * With DAY_PARAM at 0, the six periods take the consecutive codes 0 to 5; a period code
     * outside that range matches none of them.
     */
    public static final Integer WEEK_PARAM = 1;
    public static final Integer MONTH_PARAM = 2;
    public static final Integer QUARTER_PARAM = 3;
    public static final Integer HALF_YEAR_PARAM = 4;
    /**
     * YEAR_PARAM closes the range at 5.
     */
    public static final Integer YEAR_PARAM = 5;


    /**************** 乐橙云 ****************/

    /**
     * 乐橙token存储
     */
    public final static String LECHENG_ACCOUNT_TOKEN = "shaoxing_lecheng_account_token";

    /**
     * 乐橙KitToken存储
     */
    public final static String LECHENG_KIT_TOKEN = "shaoxing_lecheng_kit_token";

    /**
     * 乐橙获取Token
     */
    public static final String LECHENG_REQUEST_TOKEN = "accessToken";

    /**
     * 获取直播流地址
     */
    public static final String LECHENG_LIVE_STREAM_ADDRESS = "getLiveStreamInfo";

    /**
     * 检测设备是否在线
     */
    public static final String LECHENG_REQUEST_ONLINE = "deviceOnline";

    /**
     * 查询设备SD卡状态
     */
    public static final String LECHENG_SAVE_CARD_STATUS_ADDRESS = "deviceSdcardStatus";

    /**
     * 查询本地录像
     */
    public static final String LECHENG_QUERY_LOCAL_RECORDS_ADDRESS = "queryLocalRecords";

    /**
     * 查询本地录像的数量
     */
    public static final String LECHENG_QUERY_LOCAL_RECORDS_NUM_ADDRESS = "queryLocalRecordNum";

    /**
     * 设置本地录像计划
     */
    public static final String LECHENG_SET_LOCAL_RECORDS_PLAN_ADDRESS = "setLocalRecordPlanRules";

    /**
     * 设置本地录像码流
     */
    public static final String LECHENG_SET_LOCAL_RECORDS_STREAM_ADDRESS = "setLocalRecordStream";

    /**
     * SD卡状态：空
     */
    public static final String LECHENG_SAVE_CARD_STATUS_EMPTY = "empty";
    /**
     * SD卡状态：正常
     */
    public static final String LECHENG_SAVE_CARD_STATUS_NORMAL = "normal";
    /**
     * SD卡状态：异常
     */
    public static final String LECHENG_SAVE_CARD_STATUS_ABNORMAL = "abnormal";
    /**
     * SD卡状态：正在恢复
     */
    public static final String LECHENG_SAVE_CARD_STATUS_RECOVERING = "recovering";

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * 整改公厕类型
     */
    public static final Map<Integer, String> TOILET_RECTIFY_TYPE_MAP = new HashMap<Integer, String>() {
        {
            // Three rectification kinds coded 1 to 3, with no key 0.
            put(1, "日常公厕");
            put(2, "五化公厕");
            put(3, "在建公厕");
        }
    };
    /**
     * 整改内容类型
     */
    public static final Map<Integer, String> TOILET_CONTENT_TYPE_MAP = new HashMap<Integer, String>() {
        {
            // Content categories run from 1 to 5 without gaps.
            put(1, "五化要求");
            put(2, "环境卫生");
            put(3, "设施洁具");
            put(4, "标识标牌");
            put(5, "如厕环境");
        }
    };
    /**
     * 整改状态(0未整改/1待生成整改单/2已整改)
     */
    public static final Map<Integer, String> TOILET_RECTIFY_STATUS_MAP = new HashMap<Integer, String>() {
        {
            // 0: 未整改 1: 待生成整改单 2: 已整改
            put(0, "未整改");
            // Keys 0 to 2 are consecutive; any other stored rectification status returns null from
            // get.
            put(1, "待生成整改单");
            put(2, "已整改");
        }
    };

    /**************** 自动预警 ****************/

    /**
     * 预警配置是否开启
     */
    public final static Integer CONFIG_STATUS_CLOSE = 0;
    /**
     * Pairs with CONFIG_STATUS_CLOSE (0): a warning config counts as open only when its status
     * equals 1.
     */
    public final static Integer CONFIG_STATUS_OPEN = 1;

    /**
     * 获取当前空气质量数据
     */
    public static final String AIR_QUALITY_STANDARD_KEY = "AIR_QUALITY_STANDARD_KEY";

    /**
     * Standalone entry point that builds one sample map of five readings and prints it as JSON
     * with fastjson.
     */
    public static void main(String[] args) {
        // Key names are spelled exactly as here, including hudrogenSulfide, so anything reading
        // this sample must use the same keys.
        Map<String, Double> map = new HashMap<>();
        map.put("temperature", 40.0);
        map.put("humidity", 60.0);
        map.put("pm", 10.0);
        map.put("ammonia", 5.0);
        map.put("hudrogenSulfide", 5.0);
        // Serializes the map into one JSON object; field order follows HashMap iteration rather
        // than the order of the put calls.
        String s = JSON.toJSONString(map);
        System.out.println(s);
    }

    /**
     * The warning handling status uses 0 for not handled and 1 for handled.
     */
    public static final Integer WARNING_STATUS_NO_DEAL = 0;
    /**
     * Like the other codes, compare with equals rather than ==, since these are boxed Integer
     * values.
     */
    public static final Integer WARNING_STATUS_DEAL = 1;
}
