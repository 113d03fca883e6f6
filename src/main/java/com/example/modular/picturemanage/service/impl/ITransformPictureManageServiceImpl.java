/*
 * Builds this year's renovation progress list for the map. It finds the most recently uploaded
 * monthly report within the current calendar year, loads that report's per-toilet detail rows
 * (optionally filtered by name), and joins them by toilet name to the year's schedule plans. For
 * each toilet, the plan text for the report's month is turned into a number and compared with the
 * reported completion value to mark the month finished or not. Each of the three lookups returns
 * an empty Result when it finds nothing, so a year with no schedule rows yields no list even when
 * detail rows exist.
 */
package com.example.modular.picturemanage.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.ResultCodeConstant;
import com.example.modular.picturemanage.service.ITransformPictureManageService;
import com.example.modular.picturemanage.vo.TransformPictureManageVO;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;
import com.example.modular.transform.po.ToiletTransformMonthInfo;
import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import com.example.modular.transform.service.IToiletTransformMonthDetailInfoService;
import com.example.modular.transform.service.IToiletTransformMonthInfoService;
import com.example.modular.transform.service.IToiletTransformScheduleInfoService;
import com.example.util.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 *@ClassName ITransformPictureManageServiceImpl
 *@Description 一图管理改造提升厕所数据获取实现类
 */
@Service
public class ITransformPictureManageServiceImpl implements ITransformPictureManageService {

    private final Logger logger = LoggerFactory.getLogger(ITransformPictureManageServiceImpl.class);

    @Autowired
    private IToiletTransformMonthInfoService toiletTransformMonthInfoService;

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IToiletTransformMonthDetailInfoService toiletTransformMonthDetailInfoService;

    @Autowired
    private IToiletTransformScheduleInfoService toiletTransformScheduleInfoService;

    @Override
    public Result getTransformList(String toiletName) {
        // The year comes from the server clock in the JVM's default time zone and is used both for
        // the upload window and to match the schedule rows' year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(new Date());

        SimpleDateFormat sdf1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime;
        Date endTime;
        try {
            // The window covers the whole calendar year to the second, from year-01-01 00:00:00 to
            // year-12-31 23:59:59, and both ends are inclusive through ge and le below.
            startTime = sdf1.parse(year + "-01-01 00:00:00");
            endTime = sdf1.parse(year + "-12-31 23:59:59");
        } catch (ParseException e) {
            // A parse failure is logged and reported as a generic failure Result instead of being
            // thrown.
            logger.error("【获取一图管理改造提升数据接口】转换时间失败！{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
        }

        // 查询本年度改造提升信息
        QueryWrapper<ToiletTransformMonthInfo> toiletTransformMonthInfoQueryWrapper = new QueryWrapper<>();
        toiletTransformMonthInfoQueryWrapper.ge("upload_time", startTime);
        toiletTransformMonthInfoQueryWrapper.le("upload_time", endTime);
        // Newest upload first, so element 0 below is the latest report of the year.
        toiletTransformMonthInfoQueryWrapper.orderByDesc("upload_time");
        List<ToiletTransformMonthInfo> toiletTransformMonthInfoList = toiletTransformMonthInfoService.list(toiletTransformMonthInfoQueryWrapper);
        if (CollectionUtils.isEmpty(toiletTransformMonthInfoList)){
            // With no report this year, a default Result carrying no list is returned.
            return new Result();
        }

        // 获取uploadTime时间最新的月改造提升信息
        Long transformMonthId = toiletTransformMonthInfoList.get(0).getId();
        // The month is expected as a two-digit string such as "03", which getMonthSchedulePlan
        // switches on.
        String month = toiletTransformMonthInfoList.get(0).getMonth();

        // 获取月改造提升详情数据
        QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
        toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthId);
        if (StringUtils.isNotBlank(toiletName)) {
            // like matches the name anywhere in toilet_name, and a null or blank name leaves the
            // detail rows unfiltered.
            toiletTransformMonthDetailInfoQueryWrapper.like("toilet_name", toiletName);
        }
        List<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoList = toiletTransformMonthDetailInfoService.list(toiletTransformMonthDetailInfoQueryWrapper);
        if (CollectionUtils.isEmpty(toiletTransformMonthDetailInfoList)){
            return new Result();
        }

        // 获取本年改造提升计划数据进度
        QueryWrapper<ToiletTransformScheduleInfo> toiletTransformScheduleInfoQueryWrapper = new QueryWrapper<>();
        // year is compared as the four-digit string built above.
        toiletTransformScheduleInfoQueryWrapper.eq("year", year);
        List<ToiletTransformScheduleInfo> toiletTransformScheduleInfoList = toiletTransformScheduleInfoService.list(toiletTransformScheduleInfoQueryWrapper);
        if (CollectionUtils.isEmpty(toiletTransformScheduleInfoList)){
            return new Result();
        }

        // 转为toiletName->ToiletTransformScheduleInfo
        Map<String, ToiletTransformScheduleInfo> toiletNameToScheduleMap;
        toiletNameToScheduleMap = new HashMap<>(toiletTransformScheduleInfoList.size());
        for (ToiletTransformScheduleInfo toiletTransformScheduleInfo : toiletTransformScheduleInfoList) {
            // Detail rows are matched to plans by toilet name only, and if two schedule rows share
            // a name, the later one in the list replaces the earlier.
            toiletNameToScheduleMap.put(toiletTransformScheduleInfo.getToiletName(), toiletTransformScheduleInfo);
        }

        // 构造返回数据
        List<TransformPictureManageVO> voList = new ArrayList<>(toiletTransformMonthDetailInfoList.size());
        for (ToiletTransformMonthDetailInfo po : toiletTransformMonthDetailInfoList){
            TransformPictureManageVO vo = new TransformPictureManageVO();
            // 厕所数据
            vo.setToiletName(po.getToiletName());
            vo.setxCoordinates(po.getxCoordinates());
            vo.setyCoordinates(po.getyCoordinates());
            // 月改造提升数据
            vo.setMonth(month);

            // 按厕所名称获取本年改造提升计划
            ToiletTransformScheduleInfo toiletTransformScheduleInfo = toiletNameToScheduleMap.get(po.getToiletName());

            // Stays null when the toilet has no plan this year or its plan text holds no parsable
            // number, which leaves isFinished as an empty string.
            Double monthSchedulePlanDouble = null;
            // 本月工程进度计划
            if (toiletTransformScheduleInfo != null) {
                String monthSchedulePlan = getMonthSchedulePlan(month, toiletTransformScheduleInfo);
                vo.setMonthSchedulePlan(monthSchedulePlan);
                monthSchedulePlanDouble = planScale(monthSchedulePlan);
            }

            // 本月工程完成进度
            if (po.getEngineeringImage() != null) {
                // The stored completion value is numeric, so 60 is shown as "60%".
                vo.setMonthEngineeringImage(po.getEngineeringImage() + "%");
                // 判断本月改造提升计划是否完成
                if (monthSchedulePlanDouble == null) {
                    vo.setIsFinished("");
                } else if (monthSchedulePlanDouble != null && po.getEngineeringImage() >= monthSchedulePlanDouble) {
                    vo.setIsFinished("完成");
                } else {
                    vo.setIsFinished("未完成");
                }
            }

            voList.add(vo);
        }

        // The list keeps the detail rows' query order, with one entry per row.
        return new Result(voList);
    }

    /**
     * 提取计划数据中的数字
     * @param monthSchedulePlan
     * @return
     */
    private Double planScale(String monthSchedulePlan) {
        // The year import fills March to November only, so a month may have no plan text at all.
        if (monthSchedulePlan == null) {
            return null;
        }
        // Every character outside 0-9 and the decimal point is dropped before parsing, so "50%"
        // gives 50.0 and "12.5%" gives 12.5.
        String regEx="[^0-9.]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(monthSchedulePlan);
        // Digits of separate numbers are joined, so "3 to 5%" becomes "35".
        String replaceAll = m.replaceAll("").trim();
        if (NumberUtils.isParsable(replaceAll)) {
            return Double.parseDouble(m.replaceAll("").trim());
        }
        // Text that leaves no single number (no digit at all, or a stray point) yields null
        // rather than zero.
        return null;
    }

    /**
     * 根据月份获取相应的计划数据
     * @param month
     * @param toiletTransformScheduleInfo
     * @return
     */
    private String getMonthSchedulePlan(String month, ToiletTransformScheduleInfo toiletTransformScheduleInfo) {
        String monthSchedulePlan = "";
        switch (month){
            case "01":
                monthSchedulePlan = toiletTransformScheduleInfo.getJanuary();
                break;
            case "02":
                monthSchedulePlan = toiletTransformScheduleInfo.getFebruary();
                break;
            case "03":
                monthSchedulePlan = toiletTransformScheduleInfo.getMarch();
                break;
            case "04":
                monthSchedulePlan = toiletTransformScheduleInfo.getApril();
                break;
            case "05":
                monthSchedulePlan = toiletTransformScheduleInfo.getMay();
                break;
            case "06":
                monthSchedulePlan = toiletTransformScheduleInfo.getJune();
                break;
            case "07":
                monthSchedulePlan = toiletTransformScheduleInfo.getJuly();
                break;
            case "08":
                monthSchedulePlan = toiletTransformScheduleInfo.getAugust();
                break;
            case "09":
                monthSchedulePlan = toiletTransformScheduleInfo.getSeptember();
                break;
            case "10":
                monthSchedulePlan = toiletTransformScheduleInfo.getOctober();
                break;
            case "11":
                monthSchedulePlan = toiletTransformScheduleInfo.getNovember();
                break;
            // Any month string other than "01" to "11", "12" included, reads the December column.
            default:
                monthSchedulePlan = toiletTransformScheduleInfo.getDecember();
        }
        // The result is null when that month's column is empty, and planScale turns that into a
        // null plan.
        return monthSchedulePlan;
    }
}
