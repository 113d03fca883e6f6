/*
 * Assembles the data for a real-time toilet monitoring screen: a live snapshot of one toilet,
 * today's hourly visitor chart, and the unhandled warnings for toilets in the caller's regions.
 * The snapshot joins the toilet row, per-side air averages graded into 优, 良 or 一般, today's visitor
 * sum, and seat occupancy read from a Redis hash and turned into busy labels. The snapshot and the
 * chart both query a "today" window built as text from the server's current date. Each public
 * method checks its input first, and a failed check returns a Result with a fail or logout code
 * and a message.
 */
package com.example.modular.picturemanage.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.monitoringdata.mapper.ToiletAirIndexAverageMapper;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.monitoringdata.po.ToiletAirIndexAverage;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;
import com.example.modular.monitoringdata.service.IToiletAirIndexAverageService;
import com.example.modular.monitoringdata.service.IToiletPassengerFlowService;
import com.example.modular.picturemanage.service.PictureManageService;
import com.example.modular.picturemanage.vo.PassengerLineChartVO;
import com.example.modular.picturemanage.vo.PictureRealTimeInfoVO;
import com.example.modular.toilet.mapper.ToiletMapper;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.toilet.vo.ToiletVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.modular.warning.po.ToiletWarningInfo;
import com.example.modular.warning.service.IToiletWarningInfoService;
import com.example.util.RedisUtil;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 功能描述：实时画面管理service实现类
 * </p>
 */
@Service
public class PictureManageServiceImpl implements PictureManageService {
    public static final Logger logger = LoggerFactory.getLogger(PictureManageServiceImpl.class);

    /**
     * Collaborators injected by Spring; the services answer list and lookup queries, the mappers
     * supply the today visitor sum and the hourly rows, and RedisUtil reads the live seat hash.
     */
    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IToiletDetailService toiletDetailService;

    @Autowired
    private IToiletAirIndexAverageService toiletAirIndexAverageService;

    @Autowired
    private IToiletPassengerFlowService toiletPassengerFlowService;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private ToiletMapper toiletMapper;

    @Autowired
    private ToiletAirIndexAverageMapper toiletAirIndexAverageMapper;

    @Autowired
    private IUserInfoService userInfoService;

    @Autowired
    private ToiletPassengerFlowMapper toiletPassengerFlowMapper;

    @Autowired
    private IToiletWarningInfoService toiletWarningInfoService;

    /**
     * Builds one toilet's snapshot in steps. It returns early with a fail Result when the id is
     * null, when no toilet row is found, or when no detail row exists. A missing detail row
     * discards the air and visitor data already filled in.
     */
    @Override
    public Result getToiletRealTimeInfo(Long toiletId) {
        if(toiletId==null){
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所id不能为空！");
        }
        PictureRealTimeInfoVO vo = new PictureRealTimeInfoVO();
        Toilet toilet = toiletService.getById(toiletId);
        // A row whose id is null also counts as missing.
        if(toilet==null||toilet.getId()==null){
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所不存在！");
        }
        vo.setVideo(toilet.getVideo());
        //实时空气质量温度湿度
        List<ToiletAirIndexAverage> toiletAirIndexAverageList = toiletAirIndexAverageService.getAirGroupByNearType(toiletId);
        // With no air rows, both sides get zero readings and the grade 优.
        if(toiletAirIndexAverageList==null||toiletAirIndexAverageList.size()==0){
            //当前不存在数据
            vo.setMaleTemperature(0.0);
            vo.setMaleHumidity(0.0);
            vo.setMalePm(0.0);
            vo.setMaleAmmonia(0.0);
            vo.setMaleHudrogenSulfide(0.0);
            vo.setMaleAirQuality("优");
            vo.setFemaleTemperature(0.0);
            vo.setFemaleHumidity(0.0);
            vo.setFemalePm(0.0);
            vo.setFemaleAmmonia(0.0);
            vo.setFemaleHudrogenSulfide(0.0);
            vo.setFemaleAirQuality("优");
        }else {
            setAirQualityCol(toiletAirIndexAverageList, vo);
        }
        //实时客流量
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat uses the server's default time zone, so "today" is the server's
        // calendar day. For a day string D the bounds are "D 00:00:00" and "D 23:59:59", covering
        // it to the second.
        String todayStr = sdf.format(new Date());
        //当前日期开始
        String startTime = todayStr+" 00:00:00";
        //当前日期结束
        String endTime = todayStr+" 23:59:59";
        Integer todayPassengerNum = toiletPassengerFlowMapper.sumTodayPassengerNum(toiletId, startTime, endTime);
        vo.setPassengerNum(todayPassengerNum);
        //实时男女近端
        QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
        toiletDetailQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
        // A toilet whose detail row is not saved yet (an import saves it after the toilet) has no
        // seat counts, so it gets code 500. Otherwise only the first row's seat counts are used.
        if(toiletDetailList==null||toiletDetailList.size()==0){
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所详情不存在！");
        }
        ToiletDetail toiletDetail = toiletDetailList.get(0);
        Integer maleNearNum = toiletDetail.getMaleToiletSeat();
        Integer femaleNearNum = toiletDetail.getFemaleToiletSeat();
        // Reads the whole Redis hash of live seat states. Its fields are keyed by toilet id plus a
        // side suffix: toilet 42 uses "42_1" for the male side and "42_2" for the female side,
        // matching the order of the two setToiletNearStatusValue calls below.
        Map<Object, Object> toiletNearStatusMap= redisUtil.hmget("shaoxing_toilet_near_status");

        // If either side's field is missing, both sides are shown as 空闲, even when the other side
        // has data.
        if(toiletNearStatusMap.get(toilet.getId()+"_1")==null||toiletNearStatusMap.get(toilet.getId()+"_2")==null){
            //实时设备不存在
            vo.setMaleNearStatus("空闲");
            vo.setFemaleNearStatus("空闲");
        }else {
            // Each stored value is turned back into JSON text so that setToiletNearStatusValue can
            // parse it as a map of seat to status string.
            String maleNearStatus = JSON.toJSONString(toiletNearStatusMap.get(toilet.getId()+"_1"));
            String femaleNearStatus = JSON.toJSONString(toiletNearStatusMap.get(toilet.getId()+"_2"));
            setToiletNearStatusValue(maleNearStatus, maleNearNum, vo, Constant.TOILET_NEAR_TYPE_MANLE);
            setToiletNearStatusValue(femaleNearStatus, femaleNearNum, vo, Constant.TOILET_NEAR_TYPE_FEMANLE);
        }
        return new Result(vo);
    }

    //vo赋值
    private void setAirQualityCol(List<ToiletAirIndexAverage> toiletAirIndexAverageList, PictureRealTimeInfoVO vo){
        // Fills one side's fields per row, keyed on its near type. Rows of any other type are
        // skipped, and a side with no row keeps whatever the VO already holds. If two rows share a
        // type, the later one wins.
        for (ToiletAirIndexAverage toiletAirIndexAverage : toiletAirIndexAverageList) {
            if(toiletAirIndexAverage.getToiletNearType().equals(Constant.TOILET_NEAR_TYPE_MANLE)){
                vo.setMaleTemperature(toiletAirIndexAverage.getTemperatureAverage());
                vo.setMaleHumidity(toiletAirIndexAverage.getHumidityAverage());
                Double hudrogenSulfideAverage = toiletAirIndexAverage.getHudrogenSulfideAverage();
                Double ammoniaAverage = toiletAirIndexAverage.getAmmoniaAverage();
                vo.setMaleAmmonia(ammoniaAverage);
                vo.setMaleHudrogenSulfide(hudrogenSulfideAverage);
                vo.setMalePm(toiletAirIndexAverage.getPmAverage());
                // The sulfide and ammonia averages are scaled by fixed factors into the mg values
                // that the Constant standards are compared against; a sulfide average of 0.02, for
                // example, becomes about 0.0304. The grading order matters: 优 needs both values at
                // or below their good standards, otherwise 一般 applies when either value reaches
                // its normal standard, and anything in between falls to 良.
                Double hudrogenSulfideAverageMg = 1.5214285714285714*hudrogenSulfideAverage;  //mg
                Double ammoniaAverageMg = 0.7603125*ammoniaAverage; //mg
                //男优
                if(hudrogenSulfideAverageMg<=Constant.TOILET_HUDROGEN_SULFIDE_AIR_GOOD_STANDARD&&ammoniaAverageMg<=Constant.TOILET_AMMONIA_AIR_GOOD_STANDARD){
                    vo.setMaleAirQuality("优");
                }else if(hudrogenSulfideAverageMg>=Constant.TOILET_HUDROGEN_SULFIDE_AIR_NORMAL_STANDARD||ammoniaAverageMg>=Constant.TOILET_AMMONIA_AIR_NORMAL_STANDARD){
                    vo.setMaleAirQuality("一般");
                }else {
                    vo.setMaleAirQuality("良");
                }
            }else if(toiletAirIndexAverage.getToiletNearType().equals(Constant.TOILET_NEAR_TYPE_FEMANLE)){
                vo.setFemaleTemperature(toiletAirIndexAverage.getTemperatureAverage());
                vo.setFemaleHumidity(toiletAirIndexAverage.getHumidityAverage());
                Double hudrogenSulfideAverage = toiletAirIndexAverage.getHudrogenSulfideAverage();
                Double ammoniaAverage = toiletAirIndexAverage.getAmmoniaAverage();
                vo.setFemaleAmmonia(ammoniaAverage);
                vo.setFemaleHudrogenSulfide(hudrogenSulfideAverage);
                vo.setFemalePm(toiletAirIndexAverage.getPmAverage());
                // Same scaling and grading as the male block, written to the female fields.
                Double hudrogenSulfideAverageMg = 1.5214285714285714*hudrogenSulfideAverage;  //mg
                Double ammoniaAverageMg = 0.7603125*ammoniaAverage; //mg
                //女优
                if(hudrogenSulfideAverageMg<=Constant.TOILET_HUDROGEN_SULFIDE_AIR_GOOD_STANDARD&&ammoniaAverageMg<=Constant.TOILET_AMMONIA_AIR_GOOD_STANDARD){
                    vo.setFemaleAirQuality("优");
                }else if(hudrogenSulfideAverageMg>=Constant.TOILET_HUDROGEN_SULFIDE_AIR_NORMAL_STANDARD||ammoniaAverageMg>=Constant.TOILET_AMMONIA_AIR_NORMAL_STANDARD){
                    vo.setFemaleAirQuality("一般");
                }else {
                    vo.setFemaleAirQuality("良");
                }
            }
        }
    }

    /*
        * 赋值
        * */
    private void setToiletNearStatusValue(String nearStatusStr,Integer nearNum,PictureRealTimeInfoVO vo,Integer nearType){
        // A blank status string leaves this side's label unset. Otherwise the JSON object is
        // parsed into a map, and seats are counted whose status equals the in-use constant's
        // string form.
        if(StringUtils.isNotBlank(nearStatusStr)){
            Map<String, String> nearStatusMap = (Map<String, String>) JSON.parse(nearStatusStr);
            //设备实时状态 计算使用
            int i = 0;
            int j = 0;
            // Only the first nearNum entries in the map's iteration order are examined, because
            // the loop stops as soon as j reaches nearNum; any extra seats the device reports are
            // ignored.
            for (Map.Entry<String, String> entry : nearStatusMap.entrySet()) {
                j++;
                if(entry.getValue().equals(Constant.TOILET_NEAR_STATUS_USE.toString())){
                    //设备使用
                    i++;
                }
                if(j==nearNum){
                    break;
                }
            }
            // The ratio divides by the configured seat count, not by the number of entries seen.
            // For example, 4 seats with 3 in use gives 0.75, while 4 seats with only 2 reported
            // entries, both in use, gives 0.5.
            Double useScale = i /Double.parseDouble(nearNum.toString());
            // Ratios above the red standard read 忙, ratios above the green standard up to the red
            // one read 一般, and the rest, including zero, read 空闲. nearType only picks which side's
            // field is written.
            if(useScale>Constant.TOILET_NEAR_STATUS_RED_STANDARD){
                if(nearType.equals(Constant.TOILET_NEAR_TYPE_MANLE)){
                    vo.setMaleNearStatus("忙");
                }else {
                    vo.setFemaleNearStatus("忙");
                }
            }else if(useScale<=Constant.TOILET_NEAR_STATUS_RED_STANDARD&&useScale>Constant.TOILET_NEAR_STATUS_GREEN_STANDARD){
                if(nearType.equals(Constant.TOILET_NEAR_TYPE_MANLE)){
                    vo.setMaleNearStatus("一般");
                }else {
                    vo.setFemaleNearStatus("一般");
                }
            }else {
                if(nearType.equals(Constant.TOILET_NEAR_TYPE_MANLE)){
                    vo.setMaleNearStatus("空闲");
                }else {
                    vo.setFemaleNearStatus("空闲");
                }
            }
        }
    }

    /**
     * Returns exactly 24 points for today, one per hour, labelled "1" to "24".
     */
    @Override
    public Result getPassengerLineChart(Long toiletId) {
        if(toiletId==null){
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所id不能为空！");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = sdf.format(new Date());
        //当前日期开始
        String startTime = todayStr+" 00:00:00";
        //当前日期结束
        String endTime = todayStr+" 23:59:59";
        //数据库查询每个小时的客流量
        List<ToiletPassengerFlow> toiletPassengerFlowList = toiletPassengerFlowMapper.selectLineChartHour(toiletId, startTime, endTime);
        SimpleDateFormat hourSdf = new SimpleDateFormat("HH");
        Map<Integer, Integer> hourToPassengerNumMap = new HashMap<>();
        for (ToiletPassengerFlow toiletPassengerFlow : toiletPassengerFlowList) {
            String hour = hourSdf.format(toiletPassengerFlow.getCreateTime());
            // Hours are shifted by one, so a row created at 00:xx lands in slot 1 and one created
            // at 23:xx lands in slot 24. A second row in the same hour overwrites the first.
            hourToPassengerNumMap.put(Integer.parseInt(hour)+1,toiletPassengerFlow.getPassengerNumHour());
        }
        List<PassengerLineChartVO> passengerLineChartVOList = new ArrayList<>();
        // Hours with no row get 0, so the chart always covers a full day, even when the query
        // returns nothing.
        for (int i = 1; i <= 24; i++) {
            PassengerLineChartVO vo = new PassengerLineChartVO();
            vo.setHourTime(String.valueOf(i));
            if(hourToPassengerNumMap.containsKey(i)){
                vo.setHourPassengerNum(hourToPassengerNumMap.get(i));
            }else {
                vo.setHourPassengerNum(0);
            }
            passengerLineChartVOList.add(vo);
        }
        return new Result(passengerLineChartVOList);
    }

    /**
     * Lists unhandled warnings for toilets in the user's regions, optionally narrowed by a name
     * fragment. A blank region list, no matching toilet, or no open warning each yield a Result
     * built with no data.
     */
    @Override
    public Result getWarnToiletList(String userToken, String toiletName) {
        //获取用户信息
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.LOGIN_OUT,"用户token不存在！");
        }
        // A null user, or one without an id, means the token no longer maps to a user and is
        // answered with the logout code.
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null||userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        // Region ids come as a comma-separated string matched against the area column; "3,7", for
        // example, selects toilets in areas "3" and "7".
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area", areaIdList);
        if(StringUtils.isNotBlank(toiletName)){
            toiletQueryWrapper.like("toilet_name", toiletName);
        }
        // Deleted toilets are excluded, so their warnings never appear.
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(toiletList==null||toiletList.size()==0){
            return new Result();
        }
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>();
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToToiletMap.put(toilet.getId(), toilet);
        }
        QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
        toiletDetailQueryWrapper.in("toilet_id", toiletIdList);
        List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
        // If a toilet has several detail rows, the last one listed is kept.
        Map<Long,ToiletDetail> toiletIdToToiletDetailMap = new HashMap<>();
        for (ToiletDetail toiletDetail : toiletDetailList) {
            toiletIdToToiletDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
        }
        QueryWrapper<ToiletWarningInfo> toiletWarningInfoQueryWrapper = new QueryWrapper<>();
        toiletWarningInfoQueryWrapper.in("toilet_id", toiletIdList);
        // Only warnings still in the not-handled status are fetched.
        toiletWarningInfoQueryWrapper.in("warning_status", Constant.WARNING_STATUS_NO_DEAL);
        List<ToiletWarningInfo> toiletWarningInfoList = toiletWarningInfoService.list(toiletWarningInfoQueryWrapper);
        if(CollectionUtils.isEmpty(toiletWarningInfoList)){
            return new Result();
        }
        List<ToiletVO> toiletVOList = new ArrayList<>(toiletWarningInfoList.size());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One ToiletVO is built per warning, not per toilet, so a toilet with two open warnings
        // appears twice. Its toilet and detail come from the maps built above, keyed by the
        // warning's toilet id.
        for (ToiletWarningInfo toiletWarningInfo : toiletWarningInfoList) {
            ToiletVO toiletVO = new ToiletVO(toiletIdToToiletMap.get(toiletWarningInfo.getToiletId()), toiletIdToToiletDetailMap.get(toiletWarningInfo.getToiletId()));
            //设置预警时间
            toiletVO.setWarnTime(sdf.format(toiletWarningInfo.getCreateTime()));
            //预警描述
            toiletVO.setWarnReason(toiletWarningInfo.getWarningMessage());
            //设置星级名称
            toiletVO.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toiletIdToToiletMap.get(toiletWarningInfo.getToiletId()).getToiletLevel()));
            toiletVOList.add(toiletVO);
        }
        return new Result(toiletVOList);
    }
}
