/*
 * Builds the data behind a dashboard of toilets. Every public method first turns the user token
 * into a user, then selects non-deleted toilets whose area is in that user's comma-separated
 * region ids, and stops early with an empty Result when the token is blank or invalid or no
 * toilets match. The toilet ids are then fed into mappers and services for passenger flow, seat
 * details, water, electricity, warnings and evaluations, and the results are reshaped into VOs or
 * maps. The methods share only the injected collaborators. Most windows come from DateUtils with
 * MONTH_PARAM; the warning chart uses yesterday instead.
 */
package com.example.modular.digitalcockpit.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.digitalcockpit.service.DigitalCockpitService;
import com.example.modular.digitalcockpit.vo.DigitalCockpitServiceMapVO;
import com.example.modular.digitalcockpit.vo.DigitalCockpitStatisticsVO;
import com.example.modular.energyconsumption.mapper.ToiletElectricityConsumptionMapper;
import com.example.modular.energyconsumption.mapper.ToiletWaterConsumptionMapper;
import com.example.modular.evaluation.mapper.ToiletEvaluationInfoMapper;
import com.example.modular.evaluation.vo.ToiletEvaluationInfoVO;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;
import com.example.modular.monitoringdata.service.IToiletPassengerFlowService;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.mapper.ToiletDetailMapper;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.modular.warning.mapper.ToiletWarningInfoMapper;
import com.example.modular.warning.po.ToiletWarningInfo;
import com.example.modular.warning.vo.ToiletWarningInfoVO;
import com.example.util.DateUtils;
import com.example.util.RedisUtil;
import com.example.util.Result;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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
 * 驾驶舱
 */
@Service
public class DigitalCockpitServiceImpl implements DigitalCockpitService {

    /**
     * Used only when the warning chart fails to parse its own built date strings.
     */
    private final Logger logger = LoggerFactory.getLogger(DigitalCockpitServiceImpl.class);

    @Autowired
    private IUserInfoService userInfoService;

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    @Autowired
    private ToiletDetailMapper toiletDetailMapper;

    @Autowired
    private ToiletPassengerFlowMapper toiletPassengerFlowMapper;

    @Autowired
    private ToiletWaterConsumptionMapper toiletWaterConsumptionMapper;

    @Autowired
    private ToiletElectricityConsumptionMapper toiletElectricityConsumptionMapper;

    /**
     * Read once per getToiletList call with hmget to fetch the whole hash of per-toilet,
     * per-gender seat states.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * Unlike toiletPassengerFlowMapper, which returns aggregated rows keyed by toilet_id, this
     * service returns raw ToiletPassengerFlow rows, and the area chart sums those rows itself.
     */
    @Autowired
    private IToiletPassengerFlowService toiletPassengerFlowService;

    @Autowired
    private ToiletEvaluationInfoMapper toiletEvaluationInfoMapper;

    @Autowired
    private ToiletWarningInfoMapper toiletWarningInfoMapper;


    /**
     * Returns one map marker per toilet that has a detail row. Each marker carries the toilet's
     * level labels, its last-month passenger total, and a busy status. The busy status is the
     * share of occupied seats, taken from the Redis seat states, ranked against the red and green
     * thresholds.
     */
    @Override
    public Result getToiletList(String userToken, Integer toiletLevel, Integer toiletLevelSpecial, Integer regionLevel, Long regionId) {
        // A blank token here returns FAIL_CODE, while the chart and list methods below return
        // LOGIN_OUT for the same case.
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.FAIL_CODE);//参数错误
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        // A user with no region ids gets an empty success Result rather than an error.
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        // The ids stay strings and go straight into the IN clause, so "11,12" becomes area IN
        // ('11','12').
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        // A level of 0 is treated like null, meaning no level filter. toiletLevelSpecial below has
        // no such sentinel.
        if(toiletLevel!=null && !toiletLevel.equals(0)){
            toiletQueryWrapper.eq("toilet_level",toiletLevel);
        }
        if(toiletLevelSpecial!=null){
            toiletQueryWrapper.eq("toilet_level_special",toiletLevelSpecial);
        }
        // regionLevel must not be null because equals is called on it. A value matching none of
        // the four constants adds no filter. A matching one only narrows the set further inside
        // the user's own areas, because the area IN clause still applies.
        if(regionLevel.equals(Constant.REGION_LEVEL_PROVINCE)){//省
            toiletQueryWrapper.eq("province",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_CITY)){//市
            toiletQueryWrapper.eq("city",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_AREA)){//区
            toiletQueryWrapper.eq("area",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_STREET)){//街道
            toiletQueryWrapper.eq("street",regionId);
        }
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){//未查询到公厕
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
        }
        //获取公厕配置信息
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        // If two detail rows share a toilet id, the later one overwrites the earlier in this map.
        Map<Long,ToiletDetail> toiletIdToDetailMap = new HashMap<>(toiletDetailList.size());
        for(ToiletDetail toiletDetail:toiletDetailList){
            toiletIdToDetailMap.put(toiletDetail.getToiletId(),toiletDetail);
        }
        //获取公厕近一个月客流人数
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(Constant.MONTH_PARAM);
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        List<Map<String,Object>> mapList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList,startTime,endTime);
        Map<Long,Integer> toiletIdToPassengerNumMap = new HashMap<>(mapList.size());
        for(Map<String,Object> map:mapList){
            // Values go through toString so any numeric type the driver returns for these columns
            // can be parsed.
            toiletIdToPassengerNumMap.put(Long.parseLong(map.get("toilet_id").toString()),Integer.parseInt(map.get("passenger_num_hour").toString()));
        }
        //遍历封装地图展示对象
        List<DigitalCockpitServiceMapVO> voList = new ArrayList<>(toiletList.size());
        //获取近厕状态信息
        Map<Object, Object> toiletNearStatusMap = redisUtil.hmget("shaoxing_toilet_near_status");
        for(Toilet toilet:toiletList){
            DigitalCockpitServiceMapVO vo = new DigitalCockpitServiceMapVO();
            vo.setToiletId(toilet.getId());
            vo.setToiletName(toilet.getToiletName());
            vo.setToiletlevel(toilet.getToiletLevel());
            vo.setxCoordinates(toilet.getxCoordinates());
            vo.setyCoordinates(toilet.getyCoordinates());
            vo.setToiletLevelSpecial(toilet.getToiletLevelSpecial());
            vo.setToiletLevelSpecialStr(Constant.TOILET_LEVEL_SPECIAL_MAP.get(toilet.getToiletLevelSpecial()));
            vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            // Stays null for a toilet that had no flow rows in the window.
            vo.setMonthPassengerNum(toiletIdToPassengerNumMap.get(toilet.getId()));
            ToiletDetail toiletDetail = toiletIdToDetailMap.get(toilet.getId());
            // A toilet without a detail row is left out of voList entirely, because its seat
            // counts are needed to compute the busy ratio.
            if(toiletDetail==null){
                continue;
            }
            // The busy ratio is only computed when both genders have an entry in Redis. Otherwise
            // the toilet is still listed, marked idle and green.
            if(toiletNearStatusMap.get(toilet.getId()+"_1")!=null && toiletNearStatusMap.get(toilet.getId()+"_2")!=null){
                // Each Redis value is serialised to JSON and parsed back. This turns whatever
                // object the Redis deserialiser produced into a fastjson map of seat key to
                // status.
                String maleNearStatus = JSON.toJSONString(toiletNearStatusMap.get(toilet.getId()+"_1"));//男厕
                String femaleNearStatus = JSON.toJSONString(toiletNearStatusMap.get(toilet.getId()+"_2"));//女厕
                Integer maleNearNum = toiletDetail.getMaleToiletSeat();
                Integer femaleNearNum = toiletDetail.getFemaleToiletSeat();
                // If both seat counts are 0, getUseNearNum counts nothing. useScale is then
                // 0.0/0.0, which is NaN, and NaN fails both comparisons, so the toilet falls
                // through to idle.
                Integer allNearNum = maleNearNum+femaleNearNum;
                if(StringUtils.isNotBlank(maleNearStatus) &&  StringUtils.isNotBlank(femaleNearStatus)){
                    Map<String,String> maleRedisMap = (Map<String, String>) JSON.parse(maleNearStatus);//男近厕状态
                    Map<String,String> femaleRedisMap = (Map<String, String>) JSON.parse(femaleNearStatus);//女近厕状态
                    Integer useNearNum = 0;
                    // useNearNum is passed through both calls, so the female count adds onto the
                    // male count.
                    useNearNum = getUseNearNum(maleRedisMap,maleNearNum,useNearNum);
                    useNearNum = getUseNearNum(femaleRedisMap,femaleNearNum,useNearNum);
                    // Example: 2 male seats and 2 female seats with 3 occupied gives 3/4 = 0.75,
                    // which is then checked against the red threshold first and the green
                    // threshold second.
                    Double useScale = Double.parseDouble(useNearNum.toString())/Double.parseDouble(allNearNum.toString());
                    if(useScale>=Constant.TOILET_NEAR_STATUS_RED_STANDARD){//繁忙
                        vo.setBusyStatusStr("繁忙");
                        vo.setBusyStatus(Constant.TOILET_RED_COLOR);
                    }else if(useScale<Constant.TOILET_NEAR_STATUS_RED_STANDARD && useScale>=Constant.TOILET_NEAR_STATUS_GREEN_STANDARD){//一般
                        vo.setBusyStatusStr("一般");
                        vo.setBusyStatus(Constant.TOILET_YELLOW_COLOR);
                    }else{//空闲
                        vo.setBusyStatusStr("空闲");
                        vo.setBusyStatus(Constant.TOILET_GREEN_COLOR);
                    }
                }else{//空闲
                    vo.setBusyStatusStr("空闲");
                    vo.setBusyStatus(Constant.TOILET_GREEN_COLOR);
                }
                voList.add(vo);
            }else{
                vo.setBusyStatusStr("空闲");
                vo.setBusyStatus(Constant.TOILET_GREEN_COLOR);
                voList.add(vo);
            }
        }
        return new Result(voList);
    }

    /**
     * 统计前nearNum个蹲位中有人的数量，累加到useNearNum
     */
    private Integer getUseNearNum(Map<String, String> nearStatusMap, Integer nearNum, Integer useNearNum) {
        // i is 1-based, so the entry count checked equals nearNum. A nearNum of 0 breaks before
        // the first entry and adds nothing.
        int i=1;
        for(Map.Entry<String, String> entry : nearStatusMap.entrySet()){
            if(i>nearNum){
                break;
            }
            // Statuses are compared as strings against the USE constant's toString form.
            if(entry.getValue().equals(Constant.TOILET_NEAR_STATUS_USE.toString())){//人
                useNearNum++;
            }
            i++;
        }
        return useNearNum;
    }

    /**
     * Produces the summary panel. It counts first-, second- and third-level toilets and sums
     * last-month passengers. It gives the average passengers per seat, and last-month water and
     * electricity, rounded to two decimals.
     */
    @Override
    public Result getToiletStatistics(String userToken, Integer regionLevel, Long regionId) {
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.FAIL_CODE);//参数错误
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        //注：查询所有环卫公厕，不包含其他公厕
        toiletQueryWrapper.ne("toilet_level",Constant.TOILET_OTHER_LEVEL);
        if(regionLevel.equals(Constant.REGION_LEVEL_PROVINCE)){//省
            toiletQueryWrapper.eq("province",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_CITY)){//市
            toiletQueryWrapper.eq("city",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_AREA)){//区
            toiletQueryWrapper.eq("area",regionId);
        }else if(regionLevel.equals(Constant.REGION_LEVEL_STREET)){//街道
            toiletQueryWrapper.eq("street",regionId);
        }
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){//未查询到公厕
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
        }
        //公厕等级公厕数量
        int firstLevelNum = 0;
        int secondLevelNum = 0;
        int thirdLevelNum = 0;
        // A toilet whose level matches none of the three constants is not counted here, but it
        // still adds to the passenger, seat, water and electricity totals.
        for(Toilet toilet:toiletList){
            if(toilet.getToiletLevel().equals(Constant.TOILET_FIRST_LEVEL)){//一类
                firstLevelNum++;
            }else if(toilet.getToiletLevel().equals(Constant.TOILET_SECOND_LEVEL)){//二类
                secondLevelNum++;
            }else if(toilet.getToiletLevel().equals(Constant.TOILET_THIRD_LEVEL)){//三类
                thirdLevelNum++;
            }
        }
        DigitalCockpitStatisticsVO vo = new DigitalCockpitStatisticsVO();
        vo.setFirtsLevelToiletNum(firstLevelNum);
        vo.setSecondLevelToiletNum(secondLevelNum);
        vo.setThirdLevelToiletNum(thirdLevelNum);
        //获取近一个月客流人数
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(Constant.MONTH_PARAM);
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // Unlike getToiletList, the per-toilet rows are not kept. Only their grand total is
        // needed.
        List<Map<String,Object>> mapList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList,startTime,endTime);
        //公厕总客流人数
        int allToiletMonthPassengerNum = 0;
        for(Map<String,Object> map:mapList){
            allToiletMonthPassengerNum += Integer.parseInt(map.get("passenger_num_hour").toString());
        }
        vo.setAllToiletMonthPassengerNum(allToiletMonthPassengerNum);
        //近一个月平均使用率
        DecimalFormat df = new DecimalFormat("0.00");
        //获取所有公厕蹲位数量
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        int allNearNum = 0;
        for(ToiletDetail toiletDetail:toiletDetailList){
            allNearNum = allNearNum+toiletDetail.getMaleToiletSeat()+toiletDetail.getFemaleToiletSeat();
        }
        // Zero seats would make the division below produce Infinity or NaN, so "0.00" is returned
        // directly.
        if(allNearNum == 0){
            vo.setMonthAverageUseScale("0.00");
        }else{
            // Passengers per seat over the window, formatted to two decimals, parsed back, and
            // formatted again. Example: 1000 passengers over 30 seats gives 33.333…, which becomes
            // "33.33".
            String toiletAverageUsage = df.format(Double.parseDouble(df.format(Double.parseDouble(String.valueOf(allToiletMonthPassengerNum)) / Double.parseDouble(String.valueOf(allNearNum)))));
            vo.setMonthAverageUseScale(toiletAverageUsage);
        }
        //近一个月公厕每月用水量
        Double monthUseWater = toiletWaterConsumptionMapper.sumLastMonthUseWaterByToiletIdListAndTime(toiletIdList, startTime, endTime);
        if(monthUseWater==null){
            monthUseWater = 0D;
        }
        // Rounds by formatting to "0.00" and parsing back, so 12.3456 is stored as 12.35.
        vo.setMonthUseWater(Double.parseDouble(df.format(monthUseWater)));
        //近一个月公厕每月用电量
        Double monthUseElectricity = toiletElectricityConsumptionMapper.sumLastMonthUseElectricityByToiletIdListAndTime(toiletIdList, startTime, endTime);
        if(monthUseElectricity==null){
            monthUseElectricity = 0D;
        }
        vo.setMonthUseElectricity(Double.parseDouble(df.format(monthUseElectricity)));
        return new Result(vo);
    }

    /**
     * Returns a map from area name to last-month passenger total across the user's toilets, for
     * every active area-level region. Unlike the two methods above, it applies no level or region
     * filter.
     */
    @Override
    public Result getAreaToiletPassengerChart(String userToken) {
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.LOGIN_OUT);//token失效
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(toiletList==null || toiletList.size()==0){
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        //区域id和公厕id集合map
        Map<Long,List<Long>> areaIdToToiletIdListMap = new HashMap<>();
        // Builds the area-to-toilet-ids index used below to credit each flow row to its area. Each
        // toilet id goes into the list of its own area.
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            List<Long> mapToiletIdList = new ArrayList<>();
            if(areaIdToToiletIdListMap.containsKey(toilet.getArea())){
                mapToiletIdList = areaIdToToiletIdListMap.get(toilet.getArea());
            }
            mapToiletIdList.add(toilet.getId());
            areaIdToToiletIdListMap.put(toilet.getArea(),mapToiletIdList);
        }
        //近一个月时间
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(Constant.MONTH_PARAM);
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        //查询时间段公厕客流人数
        QueryWrapper<ToiletPassengerFlow> toiletPassengerFlowQueryWrapper = new QueryWrapper<>();
        toiletPassengerFlowQueryWrapper.in("toilet_id",toiletIdList);
        toiletPassengerFlowQueryWrapper.ge("create_time",startTime);
        toiletPassengerFlowQueryWrapper.le("create_time",endTime);
        List<ToiletPassengerFlow> toiletPassengerFlowList = toiletPassengerFlowService.list(toiletPassengerFlowQueryWrapper);
        //区域和客流人数map
        Map<Long,Integer> areaIdToPassengerMap = new HashMap<>();
        for(ToiletPassengerFlow toiletPassengerFlow:toiletPassengerFlowList){
            Long toiletId = toiletPassengerFlow.getToiletId();//公厕id
            // Every area list is scanned for each row, so a row is credited to whichever area
            // lists its toilet. Example: area 7 lists toilets 1 and 2, and their rows carry 5 and
            // 3, so area 7 gets 8.
            for(Map.Entry<Long,List<Long>> entry : areaIdToToiletIdListMap.entrySet()){
                List<Long> mapToiletIdList = entry.getValue();//公厕id集合
                if(mapToiletIdList.contains(toiletId)){
                    Integer passengerNum = 0;//当前区域客流人数
                    if(areaIdToPassengerMap.get(entry.getKey())!=null){
                        passengerNum = areaIdToPassengerMap.get(entry.getKey());
                    }
                    passengerNum += toiletPassengerFlow.getPassengerNumHour();
                    areaIdToPassengerMap.put(entry.getKey(),passengerNum);
                }
            }
        }
        //查询所有区域信息
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // Loads all active area-level regions, not only the user's. Areas with no flow appear with
        // 0, and areas absent from this config are dropped from the result.
        regionLevelConfigQueryWrapper.eq("region_level",Constant.REGION_LEVEL_AREA);
        regionLevelConfigQueryWrapper.eq("status",Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        //获取区域名称
        Map<Long,String> areaIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            areaIdToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }
        //封装返回值
        Map<String,Integer> areaNameToPassengerMap = new HashMap<>();
        for(Map.Entry<Long,String> entry : areaIdToNameMap.entrySet()){
            if(areaIdToPassengerMap.containsKey(entry.getKey())){
                areaNameToPassengerMap.put(entry.getValue(),areaIdToPassengerMap.get(entry.getKey()));
            }else{
                areaNameToPassengerMap.put(entry.getValue(),0);
            }
        }
        return new Result(areaNameToPassengerMap);
    }

    /**
     * Returns yesterday's count of handled warnings plus the counts per warning type (air,
     * passenger, water) for the user's toilets. Missing values are reported as 0.
     */
    @Override
    public Result getToiletWarningChart(String userToken) {
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.LOGIN_OUT);//token失效
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(toiletList==null || toiletList.size()==0){
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
        }
        //查询昨日时间:yyyy-MM-dd
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date yesterday = cal.getTime();
        //昨日开始、结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date part is formatted and then padded with fixed times, giving the whole of
        // yesterday from 00:00:00 to 23:59:59.
        String startTimeStr = sdf.format(yesterday) + " 00:00:00";
        String endTimeStr = sdf.format(yesterday) + " 23:59:59";
        Date startTime;
        Date endTime;
        // The strings follow sdf1's own pattern, yet parse declares a checked exception. A failure
        // is logged and returned as FAIL_CODE instead of being thrown.
        try {
            startTime = sdf1.parse(startTimeStr);
            endTime = sdf1.parse(endTimeStr);
        }catch (ParseException e){
            logger.error("【获取驾驶舱公厕报警图标饼图数据接口】时间转换失败：{}",e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE,"系统异常");
        }
        //封装返回值
        Map<String,Object> returnMap = new HashMap<>();
        //查询昨日处理报警的条数
        Integer dealNum = toiletWarningInfoMapper.getYesterdayDealNum(toiletIdList,startTime,endTime);
        if(dealNum!=null){
            returnMap.put("dealNum",dealNum);
        }else{
            returnMap.put("dealNum",0);
        }
        //查询各个报警类型的条数
        List<Map<String,Integer>> warningTypeNumList = toiletWarningInfoMapper.getToiletWarningNumList(toiletIdList);
        if(!CollectionUtils.isEmpty(warningTypeNumList)){
            // Only the first row is read, with one column per warning type. A key missing from
            // that row is stored as null rather than 0.
            Map<String,Integer> map = warningTypeNumList.get(0);
            returnMap.put("airWarningNum",map.get("airWarningNum"));//空气报警
            returnMap.put("passengerWarningNum",map.get("passengerWarningNum"));//客流报警
            returnMap.put("waterWarningNum",map.get("waterWarningNum"));//积水报警
        }else{
            returnMap.put("airWarningNum",0);//空气报警
            returnMap.put("passengerWarningNum",0);//客流报警
            returnMap.put("waterWarningNum",0);//积水报警
        }
        return new Result(returnMap);
    }

    /**
     * Lists warnings for the user's toilets in the order the mapper returns them. Each one is
     * enriched with its toilet's name, its level label, and the name of its area among the active
     * area regions.
     */
    @Override
    public Result getToiletWarningList(String userToken) {
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.LOGIN_OUT);//token失效
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(toiletList==null || toiletList.size()==0){
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        //所有公厕id、公厕map
        Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>();
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            // This id-to-toilet map lets each warning row find its toilet without another query.
            toiletIdToToiletMap.put(toilet.getId(),toilet);
        }
        //查询所有区域信息
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        regionLevelConfigQueryWrapper.eq("region_level",Constant.REGION_LEVEL_AREA);
        regionLevelConfigQueryWrapper.eq("status",Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        //获取区域名称
        Map<Long,String> idToNameMap = new HashMap<>(regionLevelConfigList.size());
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            idToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }
        //组装返回数据
        List<ToiletWarningInfo> toiletWarningInfoList = toiletWarningInfoMapper.getToiletWarningList(toiletIdList);
        List<ToiletWarningInfoVO> voList = new ArrayList<>(toiletWarningInfoList.size());
        for(ToiletWarningInfo toiletWarningInfo:toiletWarningInfoList){
            ToiletWarningInfoVO vo = new ToiletWarningInfoVO(toiletWarningInfo);
            Toilet toilet = toiletIdToToiletMap.get(toiletWarningInfo.getToiletId());
            vo.setToiletName(toilet.getToiletName());
            vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            // The area name is null when the toilet's area is not among the active area-level
            // regions.
            vo.setAreaName(idToNameMap.get(toilet.getArea()));
            voList.add(vo);
        }
        return new Result(voList);
    }

    /**
     * Ranks the user's toilets by their share of good evaluations over the last month. It returns
     * at most the top ten, with sort set to each toilet's rank starting at 1.
     */
    @Override
    public Result getToiletGoodEvaluationScale(String userToken) {
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.LOGIN_OUT);//token失效
        }
        //查询用户信息
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        if(userInfo==null || userInfo.getId()==null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"token已失效，请重新登录！");//token失效
        }
        if(StringUtils.isBlank(userInfo.getRegionIds())){
            return new Result();
        }
        List<String> areaIdList = Arrays.asList(userInfo.getRegionIds().split(","));
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.in("area",areaIdList);
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(toiletList==null || toiletList.size()==0){
            return new Result();
        }
        //找到所有公厕id集合
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        //所有公厕id、公厕map
        Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>();
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            toiletIdToToiletMap.put(toilet.getId(),toilet);
        }
        //查询所有区域信息
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        regionLevelConfigQueryWrapper.eq("region_level",Constant.REGION_LEVEL_AREA);
        regionLevelConfigQueryWrapper.eq("status",Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        //获取区域名称
        Map<Long,String> idToNameMap = new HashMap<>(regionLevelConfigList.size());
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            idToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }
        //近一个月时间
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(Constant.MONTH_PARAM);
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // Each row carries toiletId, goodNum and allNum. Toilets with no row in the window are
        // absent from the ranking.
        List<Map<String,Object>> evaluationList = toiletEvaluationInfoMapper.getToiletGoodEvaluationScale(toiletIdList,startTime,endTime);
        if(CollectionUtils.isEmpty(evaluationList)){
            // No evaluations yields an empty success Result rather than a list of zero ratios.
            return new Result();
        }
        //封装返回数据
        DecimalFormat df = new DecimalFormat("0.0000");
        List<ToiletEvaluationInfoVO> voList = new ArrayList<>(evaluationList.size());
        for(Map<String,Object> map:evaluationList){
            ToiletEvaluationInfoVO vo = new ToiletEvaluationInfoVO();
            Long toiletId = Long.parseLong(map.get("toiletId").toString());
            vo.setToiletId(toiletId);
            vo.setToiletName(toiletIdToToiletMap.get(toiletId).getToiletName());
            vo.setAreaName(idToNameMap.get(toiletIdToToiletMap.get(toiletId).getArea()));
            Double goodEvaluationScale = 0D;
            // A null goodNum leaves the ratio at 0 without reading allNum.
            if(map.get("goodNum")!=null){
                Double goodEvaluationNum = Double.parseDouble(map.get("goodNum").toString());
                Double allEvaluationNum = Double.parseDouble(map.get("allNum").toString());
                goodEvaluationScale = Double.parseDouble(df.format((goodEvaluationNum) / (allEvaluationNum)));
            }
            vo.setGoodEvaluationScale(goodEvaluationScale);
            voList.add(vo);
        }
        Comparator<ToiletEvaluationInfoVO> goodEvaluationScaleComparator = new Comparator<ToiletEvaluationInfoVO>() {
            @Override
            public int compare(ToiletEvaluationInfoVO o1, ToiletEvaluationInfoVO o2) {
                // Sorts in descending order: when o2 has the higher ratio, 1 is returned, so o1
                // goes after it. Equal ratios compare as 0.
                return ((o2.getGoodEvaluationScale()-o1.getGoodEvaluationScale())>0?1:(o1.getGoodEvaluationScale().equals(o2.getGoodEvaluationScale()))?0:-1);
            }
        };
        Collections.sort(voList, goodEvaluationScaleComparator);
        // subList is a view of voList, so the sort numbers set below go onto the same VO objects
        // that are returned.
        List<ToiletEvaluationInfoVO> returnList = voList.size() >= 10 ? voList.subList(0,10) : voList;
        for (int i = 1;i <= returnList.size();i++){
            returnList.get(i-1).setSort(i);
        }
        return new Result(returnList);
    }

}
