/*
 * Takes pushed public-toilet data and writes it to the toilet, detail, monitoring and consumption
 * tables through MyBatis-Plus services. Each report method checks its required fields, then finds
 * the toilet by code among rows whose delete_status equals TOILET_DEL_STATUS_NO, then upserts: it
 * looks for a row inside a time window taken from the report's createTime (the same day or the
 * same clock hour) and updates the first match, or inserts a new row if none is found.
 * pushToiletInfo instead matches a toilet by name and street, and maps city, area and street codes
 * to region ids through the RegionLevelConfig table. Air reports are also checked against
 * per-level limits kept as JSON in a system config row, and a reading that crosses any limit is
 * written to an exceed table. Missing parameters give code 201 and unknown codes give 202; the
 * report methods return these in R.error, while pushToiletInfo throws them as BusinessException.
 */
package com.example.modular.shangyudata.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.common.excepiton.BusinessException;
import com.example.modular.energyconsumption.po.ToiletElectricityConsumption;
import com.example.modular.energyconsumption.po.ToiletWaterConsumption;
import com.example.modular.energyconsumption.service.IToiletElectricityConsumptionService;
import com.example.modular.energyconsumption.service.IToiletWaterConsumptionService;
import com.example.modular.monitoringdata.po.ToiletAirExceedIndex;
import com.example.modular.monitoringdata.po.ToiletAirIndexAverage;
import com.example.modular.monitoringdata.po.ToiletNearInfo;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;
import com.example.modular.monitoringdata.service.IToiletAirExceedIndexService;
import com.example.modular.monitoringdata.service.IToiletAirIndexAverageService;
import com.example.modular.monitoringdata.service.IToiletNearInfoService;
import com.example.modular.monitoringdata.service.IToiletPassengerFlowService;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.shangyudata.service.ShangyuToiletDataService;
import com.example.modular.shangyudata.vo.ToiletAirDataVO;
import com.example.modular.shangyudata.vo.ToiletInfoVO;
import com.example.modular.shangyudata.vo.ToiletNearStatusVO;
import com.example.modular.shangyudata.vo.ToiletPassengerFlowVO;
import com.example.modular.shangyudata.vo.ToiletPowerVO;
import com.example.modular.sys.po.SysConfig;
import com.example.modular.sys.service.ISysConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.util.ToiletCodeUtil;
import com.haidapu.core.common.msg.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * A Spring bean whose autowired services are the only way this class reads and writes data; it
 * keeps no per-request state of its own beyond the configured code prefix.
 */
@Service
public class ShangyuToiletDataServiceImpl implements ShangyuToiletDataService {

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IToiletDetailService toiletDetailService;

    @Autowired
    private IToiletNearInfoService toiletNearInfoService;


    @Autowired
    private IToiletPassengerFlowService toiletPassengerFlowService;

    @Autowired
    private IToiletAirIndexAverageService toiletAirIndexAverageService;

    @Autowired
    private ISysConfigService sysConfigService;

    @Autowired
    private IToiletAirExceedIndexService toiletAirExceedIndexService;

    @Autowired
    private IToiletWaterConsumptionService toiletWaterConsumptionService;

    @Autowired
    private IToiletElectricityConsumptionService toiletElectricityConsumptionService;

    /**
     * Supplies every region row; pushToiletInfo loads the full list on each call to turn incoming
     * region codes into the ids stored on Toilet.
     */
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;
    /**
     * Bound from toilet.prefix and empty when the property is missing; it is used only to build
     * codes for newly created toilets.
     */
    @Value("${toilet.prefix:}")
    private String toiletPrefixCode;

    /**
     * 公厕信息表新增接口
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public R pushToiletInfo(ToiletInfoVO toiletInfoVO) {
        // Strings must be non-blank, so a name made only of spaces counts as missing; the other
        // required fields only have to be non-null. Optional fields such as provinceCode, slogan
        // or address may be absent.
        if (toiletInfoVO == null
                || StringUtils.isBlank(toiletInfoVO.getToiletName())
                || toiletInfoVO.getCityCode() == null
                || toiletInfoVO.getAreaCode() == null
                || toiletInfoVO.getStreetCode() == null
                || toiletInfoVO.getToiletLevel() == null
                || toiletInfoVO.getMaleToiletSeat() == null
                || toiletInfoVO.getSquatManNum() == null
                || toiletInfoVO.getSeatManNum() == null
                || toiletInfoVO.getMalePissoir() == null
                || toiletInfoVO.getFemaleToiletSeat() == null
                || toiletInfoVO.getSeatWomanNum() == null
                || toiletInfoVO.getSquatWomanNum() == null
                || StringUtils.isBlank(toiletInfoVO.getXCoordinates())
                || StringUtils.isBlank(toiletInfoVO.getYCoordinates())
        ) {
            throw new BusinessException("必填项不能为空！",201);
        }else {
            //查询所有的地址码
            List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list();
            // Indexes the regions by code so the three lookups below are map hits; if two rows
            // share a code, the one later in the list wins.
            Map<String, RegionLevelConfig> regionCodeToRegionMap = new HashMap<>();
            for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
                regionCodeToRegionMap.put(regionLevelConfig.getCode(), regionLevelConfig);
            }
            // Only checks that each code exists, not that the street lies inside the area or the
            // area inside the city. The province code is optional and is handled in setToilet.
            if(regionCodeToRegionMap.containsKey(toiletInfoVO.getCityCode()) && regionCodeToRegionMap.containsKey(toiletInfoVO.getAreaCode()) && regionCodeToRegionMap.containsKey(toiletInfoVO.getStreetCode())) {
                //判断公厕是否存在
                QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
                // A toilet is identified by name plus street id among rows not marked deleted, so
                // the same name in a different street creates a separate toilet.
                toiletQueryWrapper.eq("toilet_name", toiletInfoVO.getToiletName());
                // Safe to dereference because the street code was confirmed present in the map
                // above.
                toiletQueryWrapper.eq("street", regionCodeToRegionMap.get(toiletInfoVO.getStreetCode()).getId());
                toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
                List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
                // One timestamp is shared by the toilet and its detail row, so both carry an
                // identical create or update time.
                Date now = new Date();
                if (CollectionUtils.isEmpty(toiletList)) {
                    //公厕不存在-新建公厕
                    Toilet toilet = new Toilet();
                    // The code joins prefix, area code and the ToiletCodeUtil result, in that
                    // order; with a prefix P and area code A it reads P + A + the util's output.
                    // Codes are assigned only here, on creation.
                    toilet.setToiletCode(toiletPrefixCode + toiletInfoVO.getAreaCode() + ToiletCodeUtil.getToiletCode(toiletPrefixCode));
                    setToilet(toilet, toiletInfoVO, regionCodeToRegionMap);
                    // Creator and updater ids in this class are all the fixed value 123456L rather
                    // than a logged-in user.
                    toilet.setCreateId(123456L);
                    toilet.setCreateTime(now);
                    toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);

                    ToiletDetail detail = new ToiletDetail();
                    setToiletDetail(detail, toiletInfoVO);
                    detail.setCreatorId(123456L);
                    detail.setCreateTime(now);

                    //保存公厕和公厕详情
                    toiletService.save(toilet);
                    detail.setToiletId(toilet.getId());
                    toiletDetailService.save(detail);
                    //返回公厕编码和公厕名称
                    ToiletInfoVO returnVo = new ToiletInfoVO();
                    returnVo.setToiletCode(toilet.getToiletCode());
                    returnVo.setToiletName(toilet.getToiletName());
                    // The caller gets back only the code and name, under the "data" key, and uses
                    // the code in the report methods below.
                    return R.ok().put("data", returnVo);
                } else {
                    //公厕已存在-编辑公厕
                    Toilet toilet = toiletList.get(0);
                    setToilet(toilet, toiletInfoVO, regionCodeToRegionMap);
                    toilet.setUpdateId(123456L);
                    toilet.setUpdateTime(now);
                    //更新公厕
                    toiletService.updateById(toilet);

                    //查询详细信息
                    QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
                    toiletDetailQueryWrapper.eq("toilet_id", toilet.getId());
                    List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
                    // Expects every toilet to already have a detail row. If none is found, get(0)
                    // throws, and rollbackFor = Exception undoes the toilet update above.
                    ToiletDetail toiletDetail = toiletDetailList.get(0);
                    setToiletDetail(toiletDetail, toiletInfoVO);
                    toiletDetail.setUpdateId(123456L);
                    toiletDetail.setUpdateTime(now);
                    toiletDetailService.updateById(toiletDetail);

                    ToiletInfoVO returnVo = new ToiletInfoVO();
                    returnVo.setToiletCode(toilet.getToiletCode());
                    returnVo.setToiletName(toilet.getToiletName());
                    return R.ok().put("data", returnVo);
                }
            }else{
                // Reached when any one of the city, area or street codes is unknown. Nothing has
                // been written at this point.
                throw new BusinessException("市或区或街道编码不存在！",202);
            }
        }
    }

    /**
     * Copies every detail field from the request as it is, optional ones included. It is shared by
     * the create and edit paths, so both map the request the same way.
     */
    private void setToiletDetail(ToiletDetail detail, ToiletInfoVO toiletInfoVO) {
        detail.setSlogan(toiletInfoVO.getSlogan());
        detail.setMaleToiletSeat(toiletInfoVO.getMaleToiletSeat());
        detail.setSquatManNum(toiletInfoVO.getSquatManNum());
        detail.setSeatManNum(toiletInfoVO.getSeatManNum());
        detail.setMalePissoir(toiletInfoVO.getMalePissoir());
        detail.setBarrierFreeMan(toiletInfoVO.getBarrierFreeMan());
        detail.setFemaleToiletSeat(toiletInfoVO.getFemaleToiletSeat());
        detail.setSquatWomanNum(toiletInfoVO.getSquatWomanNum());
        detail.setSeatWomanNum(toiletInfoVO.getSeatWomanNum());
        detail.setBarrierFreeWoman(toiletInfoVO.getBarrierFreeWoman());
        detail.setAddress(toiletInfoVO.getAddress());
        detail.setPhoto(toiletInfoVO.getPhoto());
        detail.setUseTime(toiletInfoVO.getUseTime());
        detail.setClearTime(toiletInfoVO.getClearTime());
        detail.setClearWorker(toiletInfoVO.getClearWorker());
        detail.setClearWorkerPhone(toiletInfoVO.getClearWorkerPhone());
        detail.setClearWorkerIdCard(toiletInfoVO.getClearWorkerIdCard());
        detail.setClearWorkerGender(toiletInfoVO.getClearWorkerGender());
        detail.setClearWorkerStartTime(toiletInfoVO.getClearWorkerStartTime());
        detail.setClearWorkerEndTime(toiletInfoVO.getClearWorkerEndTime());
        detail.setBuildingAge(toiletInfoVO.getBuildingAge());
        detail.setDesignPeriod(toiletInfoVO.getDesignPeriod());
        detail.setDesignUnit(toiletInfoVO.getDesignUnit());
        detail.setOpenTime(toiletInfoVO.getOpenTime());
        detail.setEndTime(toiletInfoVO.getEndTime());
        detail.setBuildUnit(toiletInfoVO.getBuildUnit());
        detail.setBuildContact(toiletInfoVO.getBuildContact());
        detail.setBuildPhone(toiletInfoVO.getBuildPhone());
        detail.setManageUnit(toiletInfoVO.getManageUnit());
        detail.setManageContact(toiletInfoVO.getManageContact());
        detail.setManagePhone(toiletInfoVO.getManagePhone());
        detail.setEquityUnit(toiletInfoVO.getEquityUnit());
        detail.setEquityContact(toiletInfoVO.getEquityContact());
        detail.setEquityPhone(toiletInfoVO.getEquityPhone());
        detail.setOwnerShip(toiletInfoVO.getOwnerShip());
        detail.setCleaningForm(toiletInfoVO.getCleaningForm());
        detail.setBarrierFreeSquatting(toiletInfoVO.getBarrierFreeSquatting());
        detail.setToiletServiceTime(toiletInfoVO.getToiletServiceTime());
    }

    /**
     * Copies the toilet-level fields and turns region codes into ids. Callers must have already
     * confirmed that city, area and street codes are in the map, because those three lookups
     * dereference the result directly.
     */
    private void setToilet(Toilet toilet, ToiletInfoVO toiletInfoVO, Map<String, RegionLevelConfig> regionCodeToRegionMap) {
        toilet.setToiletName(toiletInfoVO.getToiletName());
        toilet.setManager(toiletInfoVO.getManager());
        toilet.setManagerContactPhone(toiletInfoVO.getManagerContactPhone());
        toilet.setManagerIdCard(toiletInfoVO.getManagerIdCard());
        toilet.setManagerGender(toiletInfoVO.getManagerGender());
        toilet.setManagerCensusRegister(toiletInfoVO.getManagerCensusRegister());
        toilet.setManagerAge(toiletInfoVO.getManagerAge());
        // Province is set only when a known code is given; otherwise the field is left untouched,
        // so an edit without a province keeps the stored one.
        if(StringUtils.isNotBlank(toiletInfoVO.getProvinceCode()) && regionCodeToRegionMap.containsKey(toiletInfoVO.getProvinceCode())) {
            toilet.setProvince(regionCodeToRegionMap.get(toiletInfoVO.getProvinceCode()).getId());
        }
        toilet.setCity(regionCodeToRegionMap.get(toiletInfoVO.getCityCode()).getId());
        toilet.setArea(regionCodeToRegionMap.get(toiletInfoVO.getAreaCode()).getId());
        toilet.setStreet(regionCodeToRegionMap.get(toiletInfoVO.getStreetCode()).getId());
        toilet.setGovernmentCommunityId(toiletInfoVO.getGovernmentCommunityId());
        toilet.setGovernmentCommunityName(toiletInfoVO.getGovernmentCommunityName());
        toilet.setToiletLevel(toiletInfoVO.getToiletLevel());
        toilet.setToiletLevelSpecial(toiletInfoVO.getToiletLevelSpecial());
        toilet.setxCoordinates(toiletInfoVO.getXCoordinates());
        toilet.setyCoordinates(toiletInfoVO.getYCoordinates());
        toilet.setStatus(toiletInfoVO.getStatus());
        toilet.setThirdBathroom(toiletInfoVO.getThirdBathroom());
        toilet.setThirdBathroomSeatNum(toiletInfoVO.getThirdBathroomSeatNum());
        toilet.setThirdBathroomPissoirNum(toiletInfoVO.getThirdBathroomPissoirNum());
        toilet.setMonChildRoom(toiletInfoVO.getMonChildRoom());
        toilet.setMonChildRoomArea(toiletInfoVO.getMonChildRoomArea());
        toilet.setVideo(toiletInfoVO.getVideo());
        toilet.setToiletPaper(toiletInfoVO.getToiletPaper());
        toilet.setHotWater(toiletInfoVO.getHotWater());
        toilet.setHandDrier(toiletInfoVO.getHandDrier());
        toilet.setToiletType(toiletInfoVO.getToiletType());
        toilet.setOtherType(toiletInfoVO.getOtherType());
        toilet.setCosts(toiletInfoVO.getCosts());
        toilet.setCoveredArea(toiletInfoVO.getCoveredArea());
        toilet.setFloorArea(toiletInfoVO.getFloorArea());
        toilet.setToiletManagement(toiletInfoVO.getToiletManagement());
        toilet.setWashForm(toiletInfoVO.getWashForm());
        toilet.setGuideSign(toiletInfoVO.getGuideSign());
        toilet.setCharge(toiletInfoVO.getCharge());
        toilet.setPlanApproval(toiletInfoVO.getPlanApproval());
    }

    /**
     * 启停用接口 上报
     */
    @SneakyThrows
    @Override
    public R pushToiletStatus(ToiletNearStatusVO toiletNearStatusVO) {
        // All listed fields are required. The count, use time and detail are taken as strings and
        // stored without parsing.
        if (toiletNearStatusVO == null
                || StringUtils.isBlank(toiletNearStatusVO.getToiletCode())
                || StringUtils.isBlank(toiletNearStatusVO.getNearUseCount())
                || StringUtils.isBlank(toiletNearStatusVO.getNearUseTime())
                || toiletNearStatusVO.getToiletNearType() == null
                || StringUtils.isBlank(toiletNearStatusVO.getNearDetail())
                || StringUtils.isBlank(toiletNearStatusVO.getCreateTime())
        ) {
            return R.error(201,"参数缺失！");
        }
        //查询公厕
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        // Reports refer to a toilet by the code returned from pushToiletInfo. Deleted toilets are
        // excluded, so reporting to one gives 202.
        toiletQueryWrapper.eq("toilet_code",toiletNearStatusVO.getToiletCode());
        toiletQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){
            return R.error(202,"公厕编码不存在！");
        }
        // createTime must match yyyy-MM-dd HH:mm:ss. A parse failure is a checked ParseException,
        // which @SneakyThrows lets leave the method unwrapped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createTimeDate = sdf.parse(toiletNearStatusVO.getCreateTime());
        SimpleDateFormat sdfM = new SimpleDateFormat("yyyy-MM-dd");
        // Widens the report time to its whole calendar day: a createTime at 14:25:07 gives a
        // window from 00:00:00 to 23:59:59 of that same day.
        String startTimeStr = sdfM.format(createTimeDate) + " 00:00:00";
        String endTimeStr = sdfM.format(createTimeDate) + " 23:59:59";
        Date startTime = sdf.parse(startTimeStr);
        Date endTime = sdf.parse(endTimeStr);
        //查询该公厕，是否有该时间日期的上报数据存在
        Long toiletId = toiletList.get(0).getId();
        QueryWrapper<ToiletNearInfo> toiletNearInfoQueryWrapper = new QueryWrapper<>();
        toiletNearInfoQueryWrapper.eq("toilet_id", toiletId);
        // Together with the day window, this keeps at most one row per toilet, toiletNearType and
        // day; a second report that day overwrites the first.
        toiletNearInfoQueryWrapper.eq("toilet_near_type", toiletNearStatusVO.getToiletNearType());
        toiletNearInfoQueryWrapper.ge("create_time", startTime);
        toiletNearInfoQueryWrapper.le("create_time", endTime);
        List<ToiletNearInfo> toiletNearInfoList = toiletNearInfoService.list(toiletNearInfoQueryWrapper);
        if (CollectionUtils.isEmpty(toiletNearInfoList)) {
            //不存在创建
            ToiletNearInfo toiletNearInfo = new ToiletNearInfo();
            toiletNearInfo.setToiletId(toiletId);
            toiletNearInfo.setToiletNearType(toiletNearStatusVO.getToiletNearType());
            toiletNearInfo.setNearUseCount(toiletNearStatusVO.getNearUseCount());
            toiletNearInfo.setNearUseTime(toiletNearStatusVO.getNearUseTime());
            toiletNearInfo.setNearDetail(toiletNearStatusVO.getNearDetail());
            // The create time is the reported createTime, so later reports for the same day find
            // this row; the update time comes from the server clock.
            toiletNearInfo.setCreateTime(createTimeDate);
            toiletNearInfo.setUpdateTime(new Date());
            toiletNearInfoService.save(toiletNearInfo);
        }else{
            //存在更新
            ToiletNearInfo toiletNearInfo = toiletNearInfoList.get(0);
            toiletNearInfo.setNearUseCount(toiletNearStatusVO.getNearUseCount());
            toiletNearInfo.setNearUseTime(toiletNearStatusVO.getNearUseTime());
            toiletNearInfo.setNearDetail(toiletNearStatusVO.getNearDetail());
            toiletNearInfo.setUpdateTime(new Date());
            toiletNearInfoService.updateById(toiletNearInfo);
        }
        return R.ok();
    }

    /**
     * 行人流量接口 上报
     */
    @SneakyThrows
    @Override
    public R pushToiletPedeVolume(ToiletPassengerFlowVO toiletPassengerFlowVO) {
        // Hourly and daily passenger counts are both required and are stored as sent, not added to
        // earlier reports.
        if (toiletPassengerFlowVO == null
                || StringUtils.isBlank(toiletPassengerFlowVO.getToiletCode())
                || toiletPassengerFlowVO.getPassengerNumHour() == null
                || toiletPassengerFlowVO.getPassengerNumToday() == null
                || toiletPassengerFlowVO.getToiletNearType() == null
                || StringUtils.isBlank(toiletPassengerFlowVO.getCreateTime())
        ) {
            return R.error(201,"参数缺失！");
        }
        //查询公厕
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.eq("toilet_code",toiletPassengerFlowVO.getToiletCode());
        toiletQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){
            return R.error(202,"公厕编码不存在！");
        }
        //查询参数时间

        String createTime = toiletPassengerFlowVO.getCreateTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createTimeDate = sdf.parse(createTime);
        // Builds the clock-hour window: a createTime at 14:25:07 gives bounds 14:00:00 and
        // 14:59:59 on the same date. Unlike pushToiletStatus, the bounds are passed as strings
        // rather than Dates.
        SimpleDateFormat sdfM = new SimpleDateFormat("yyyy-MM-dd HH");
        String startTime = sdfM.format(createTimeDate) + ":00:00";
        String endTime = sdfM.format(createTimeDate) + ":59:59";
        //查询该公厕，是否有该时间的上报数据存在
        Long toiletId = toiletList.get(0).getId();
        QueryWrapper<ToiletPassengerFlow> toiletPassengerFlowQueryWrapper = new QueryWrapper<>();
        toiletPassengerFlowQueryWrapper.eq("toilet_id",toiletId);
        // With the hour window, this gives one row per toilet, type and hour.
        toiletPassengerFlowQueryWrapper.eq("toilet_near_type",toiletPassengerFlowVO.getToiletNearType());
        toiletPassengerFlowQueryWrapper.ge("create_time",startTime);
        toiletPassengerFlowQueryWrapper.le("create_time",endTime);
        List<ToiletPassengerFlow> toiletPassengerFlowList = toiletPassengerFlowService.list(toiletPassengerFlowQueryWrapper);
        if(CollectionUtils.isEmpty(toiletPassengerFlowList)){
            //不存在新建
            ToiletPassengerFlow toiletPassengerFlow = new ToiletPassengerFlow();
            toiletPassengerFlow.setToiletId(toiletId);
            toiletPassengerFlow.setToiletNearType(toiletPassengerFlowVO.getToiletNearType());
            toiletPassengerFlow.setPassengerNumToday(toiletPassengerFlowVO.getPassengerNumToday());
            toiletPassengerFlow.setPassengerNumHour(toiletPassengerFlowVO.getPassengerNumHour());
            // A new row takes both its create and update time from the reported createTime, so
            // later reports in that hour fall inside the window.
            toiletPassengerFlow.setCreateTime(createTimeDate);
            toiletPassengerFlow.setUpdateTime(createTimeDate);
            toiletPassengerFlowService.save(toiletPassengerFlow);

        }else{
            //更新数据
            ToiletPassengerFlow toiletPassengerFlow = toiletPassengerFlowList.get(0);
            toiletPassengerFlow.setPassengerNumToday(toiletPassengerFlowVO.getPassengerNumToday());
            toiletPassengerFlow.setPassengerNumHour(toiletPassengerFlowVO.getPassengerNumHour());
            // Updates take their update time from the server clock, while inserts use the report
            // time.
            toiletPassengerFlow.setUpdateTime(new Date());
            toiletPassengerFlowService.updateById(toiletPassengerFlow);
        }
        return R.ok();
    }

    /**
     * Standalone routine that builds a sample air-limit table keyed by toilet level, prints it as
     * fastjson text and parses it back. It shows the JSON shape overStandardValueAir reads from
     * system config: each level maps to ammonia, hudrogenSulfide and pm, with temperature and
     * humidity given for levels 1 and 2 only.
     */
    public static void main(String[] args) {
        Map<Integer, Map<String, Double>> map = new HashMap<>();
        // 第一层
        Map<String, Double> firstLevelMap = new HashMap<>();
        firstLevelMap.put("temperature", 14.0);
        firstLevelMap.put("ammonia", 0.3);
        firstLevelMap.put("humidity", 80.0);
        firstLevelMap.put("hudrogenSulfide", 0.01);
        firstLevelMap.put("pm", 5.0);
        map.put(1, firstLevelMap);

        // 第二层
        Map<String, Double> secondLevelMap = new HashMap<>();
        secondLevelMap.put("temperature", 10.0);
        secondLevelMap.put("ammonia", 1.0);
        secondLevelMap.put("humidity", 80.0);
        secondLevelMap.put("hudrogenSulfide", 0.01);
        secondLevelMap.put("pm", 5.0);
        map.put(2, secondLevelMap);

        // 第三层
        Map<String, Double> thirdLevelMap = new HashMap<>();
        thirdLevelMap.put("ammonia", 3.0);
        thirdLevelMap.put("hudrogenSulfide", 0.01);
        thirdLevelMap.put("pm", 5.0);
        map.put(3, thirdLevelMap);
        // This string is the form expected as the config paramValue for AIR_QUALITY_STANDARD_KEY.
        String s = JSON.toJSONString(map);
        System.out.println(s);
        Map<String,Object> jsonObject = (Map<String,Object>)JSON.parse(s);
        System.out.println(jsonObject);
        // Reads a level with an Integer key, the same way overStandardValueAir looks up the toilet
        // level.
        Map<String,Double> m = (Map<String,Double>)jsonObject.get(1);
        System.out.println(m);

    }

    /**
     * 空气质量指标接口
     */
    @SneakyThrows
    @Override
    public R pushToiletAir(ToiletAirDataVO toiletAirDataVO) {
        // PM is not required here, unlike the other four readings; the averaging and exceed steps
        // below allow for it to be null.
        if (toiletAirDataVO == null
                || StringUtils.isBlank(toiletAirDataVO.getToiletCode())
                || toiletAirDataVO.getTemperature() == null
                || toiletAirDataVO.getHumidity() == null
                || toiletAirDataVO.getToiletNearType() == null
                || toiletAirDataVO.getAmmonia() == null
                || toiletAirDataVO.getHudrogenSulfide() == null
                || StringUtils.isBlank(toiletAirDataVO.getCreateTime())
        ) {
            return R.error(201,"参数缺失！");
        }

        //查询公厕
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.eq("toilet_code",toiletAirDataVO.getToiletCode());
        toiletQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){
            return R.error(202,"公厕编码不存在！");
        }
        // The toilet row is also kept for its toiletLevel, which picks the set of limits used in
        // the exceed check.
        Long toiletId = toiletList.get(0).getId();
        //查询参数时间

        String createTime = toiletAirDataVO.getCreateTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createTimeDate = sdf.parse(createTime);

        // Same clock-hour window as the passenger-flow report: a reading at 14:25:07 joins the row
        // covering 14:00:00 to 14:59:59.
        SimpleDateFormat sdfM = new SimpleDateFormat("yyyy-MM-dd HH");
        String startTime = sdfM.format(createTimeDate) + ":00:00";
        String endTime = sdfM.format(createTimeDate) + ":59:59";

        //查询均值数据
        QueryWrapper<ToiletAirIndexAverage> toiletAirIndexAverageQueryWrapper = new QueryWrapper<>();
        toiletAirIndexAverageQueryWrapper.eq("toilet_id",toiletId);
        toiletAirIndexAverageQueryWrapper.eq("toilet_near_type",toiletAirDataVO.getToiletNearType());
        toiletAirIndexAverageQueryWrapper.ge("create_time",startTime);
        toiletAirIndexAverageQueryWrapper.le("create_time",endTime);
        List<ToiletAirIndexAverage> toiletAirIndexAverageList = toiletAirIndexAverageService.list(toiletAirIndexAverageQueryWrapper);
        // In both branches the exceed check receives the raw reading and its own time, not the
        // stored average. So every single reading that crosses a limit produces its own exceed
        // row, whether or not the hourly average does.
        if(CollectionUtils.isEmpty(toiletAirIndexAverageList)){
            //没有存在数据，就新增数据
            ToiletAirIndexAverage toiletAirIndexAverage = new ToiletAirIndexAverage();
            // The first reading of an hour becomes the starting average as it is, PM included even
            // when null.
            toiletAirIndexAverage.setToiletId(toiletId);
            toiletAirIndexAverage.setToiletNearType(toiletAirDataVO.getToiletNearType());
            toiletAirIndexAverage.setTemperatureAverage(toiletAirDataVO.getTemperature());
            toiletAirIndexAverage.setHumidityAverage(toiletAirDataVO.getHumidity());
            toiletAirIndexAverage.setPmAverage(toiletAirDataVO.getPm());
            toiletAirIndexAverage.setAmmoniaAverage(toiletAirDataVO.getAmmonia());
            toiletAirIndexAverage.setHudrogenSulfideAverage(toiletAirDataVO.getHudrogenSulfide());
            toiletAirIndexAverage.setCreateTime(createTimeDate);
            toiletAirIndexAverage.setUpdateTime(createTimeDate);
            toiletAirIndexAverageService.save(toiletAirIndexAverage);
            //判断空气质量参数值

            overStandardValueAir(toiletAirDataVO, toiletId, createTimeDate,toiletList.get(0).getToiletLevel());
        }else{
            //存在更新平均数
            ToiletAirIndexAverage toiletAirIndexAverage = toiletAirIndexAverageList.get(0);
            // The stored value is halved with each new reading, so it is a running midpoint rather
            // than an arithmetic mean of all readings. For example, a stored 20 followed by
            // readings of 24 and 28 gives 22, then 25, where the mean of the three is 24. PM is
            // optional: a report without it keeps the stored PM value, and the first PM reading
            // of the hour is taken as it is.
            toiletAirIndexAverage.setTemperatureAverage((toiletAirDataVO.getTemperature()+toiletAirIndexAverage.getTemperatureAverage())/2);
            toiletAirIndexAverage.setHumidityAverage((toiletAirDataVO.getHumidity()+toiletAirIndexAverage.getHumidityAverage())/2);
            if (toiletAirDataVO.getPm() != null) {
                toiletAirIndexAverage.setPmAverage(toiletAirIndexAverage.getPmAverage() == null ? toiletAirDataVO.getPm() : (toiletAirDataVO.getPm()+toiletAirIndexAverage.getPmAverage())/2);
            }
            toiletAirIndexAverage.setAmmoniaAverage((toiletAirDataVO.getAmmonia()+toiletAirIndexAverage.getAmmoniaAverage())/2);
            toiletAirIndexAverage.setHudrogenSulfideAverage((toiletAirDataVO.getHudrogenSulfide()+toiletAirIndexAverage.getHudrogenSulfideAverage())/2);
            // The update time here comes from the server clock, while the create time stays the
            // time of the hour's first reading.
            toiletAirIndexAverage.setUpdateTime(new Date());
            toiletAirIndexAverageService.updateById(toiletAirIndexAverage);
            //判断空气质量参数值
            overStandardValueAir(toiletAirDataVO, toiletId, createTimeDate, toiletList.get(0).getToiletLevel());

        }
        return R.ok();
    }



    /**
     * 判断数值是否异常
     */
    private void overStandardValueAir(ToiletAirDataVO toiletAirDataVO, Long toiletId, Date createTimeDate,Integer toiletLevel) {
        // Limits come from a config row matched by key, open status and not-deleted flag. The
        // deleted flag is compared with the same constant the toilet queries use.
        QueryWrapper<SysConfig> sysConfigQueryWrapper = new QueryWrapper<>();
        sysConfigQueryWrapper.eq("PARAM_KEY",Constant.AIR_QUALITY_STANDARD_KEY);
        sysConfigQueryWrapper.eq("STATUS",Constant.CONFIG_STATUS_OPEN);
        sysConfigQueryWrapper.eq("DELETED",Constant.TOILET_DEL_STATUS_NO);
        List<SysConfig> sysConfigList = sysConfigService.list(sysConfigQueryWrapper);
        // With no active config row, readings are never flagged and no exceed rows are written.
        if(CollectionUtils.isEmpty(sysConfigList)){
            return;
        }
        // If several active rows match, only the first one's JSON is used.
        String paramValue = sysConfigList.get(0).getParamValue();
        // The JSON is an object keyed by toilet level; the lookup uses the Integer level from the
        // toilet. The toilet's level must have an entry that holds both ammonia and
        // hudrogenSulfide, because those two are read without a null check.
        Map<String,Object> map = (Map<String,Object>)JSON.parse(paramValue);
        Map<String,BigDecimal> limits = (Map<String,BigDecimal>)map.get(toiletLevel);
        // Limits are turned into doubles through their string form, so any numeric type the JSON
        // parser produced gives the same result.
        String ammonia = limits.get("ammonia").toString();
        String hudrogenSulfide = limits.get("hudrogenSulfide").toString();
        boolean insertFlag = false;
        //有一个异常，就写入数据
        if(toiletAirDataVO.getAmmonia() >= Double.parseDouble(ammonia) || toiletAirDataVO.getHudrogenSulfide() >= Double.parseDouble(hudrogenSulfide)){
            insertFlag = true;
        }
        // Temperature is a lower bound and is checked only when the level defines it: with a limit
        // of 14.0, a reading of 13.5 is flagged and 14.0 is not.
        if(limits.get("temperature") != null && toiletAirDataVO.getTemperature() < Double.parseDouble(limits.get("temperature").toString())){
            insertFlag = true;
        }
        // Humidity is a strict upper bound, checked only when defined: with a limit of 80.0, 80.0
        // passes and 80.1 is flagged. PM is stored in the exceed row but never compared.
        if(limits.get("humidity") != null &&  toiletAirDataVO.getHumidity() > Double.parseDouble(limits.get("humidity").toString())){
            insertFlag = true;
        }
        // Any one flag writes a single row holding the full reading; the row does not record which
        // value crossed its limit.
        if(insertFlag){
            //异常信息写入异常数据表中
            ToiletAirExceedIndex toiletAirExceedIndex = new ToiletAirExceedIndex();
            toiletAirExceedIndex.setToiletId(toiletId);
            toiletAirExceedIndex.setToiletNearType(toiletAirDataVO.getToiletNearType());
            toiletAirExceedIndex.setTemperature(toiletAirDataVO.getTemperature());
            toiletAirExceedIndex.setHumidity(toiletAirDataVO.getHumidity());
            toiletAirExceedIndex.setPm(toiletAirDataVO.getPm());
            toiletAirExceedIndex.setAmmonia(toiletAirDataVO.getAmmonia());
            toiletAirExceedIndex.setHudrogenSulfide(toiletAirDataVO.getHudrogenSulfide());
            toiletAirExceedIndex.setCreateTime(createTimeDate);
            toiletAirExceedIndex.setUpdateTime(createTimeDate);
            toiletAirExceedIndexService.save(toiletAirExceedIndex);
        }
    }

    /**
     * Records the daily water and electricity use of one toilet. It keeps one row per toilet per
     * day in each table, unlike the monitoring reports, which are also split by toiletNearType.
     */
    @SneakyThrows
    @Override
    public R pushToiletPower(ToiletPowerVO toiletPowerVO) {
        // Both readings are required together; a report carrying only one of them is rejected with
        // 201.
        if (toiletPowerVO == null
                || StringUtils.isBlank(toiletPowerVO.getToiletCode())
                || toiletPowerVO.getWater() == null
                || toiletPowerVO.getElectricity() == null
                || StringUtils.isBlank(toiletPowerVO.getCreateTime())
        ) {
            return R.error(201,"参数缺失！");
        }
        //查询公厕
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        toiletQueryWrapper.eq("toilet_code",toiletPowerVO.getToiletCode());
        toiletQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        if(CollectionUtils.isEmpty(toiletList)){
            return R.error(202,"公厕编码不存在！");
        }
        Long toiletId = toiletList.get(0).getId();
        //查询参数时间

        String createTime = toiletPowerVO.getCreateTime();
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createTimeDate = sdf.parse(createTime);
        SimpleDateFormat sdfM = new SimpleDateFormat("yyyy-MM-dd");
        // Builds the same whole-day window as pushToiletStatus, from 00:00:00 to 23:59:59 of the
        // report's date.
        String startTimeStr = sdfM.format(createTimeDate) + " 00:00:00";
        String endTimeStr = sdfM.format(createTimeDate) + " 23:59:59";
        Date startTime = sdf.parse(startTimeStr);
        Date endTime = sdf.parse(endTimeStr);
        //查询当天是否有 用水数据
        QueryWrapper<ToiletWaterConsumption> toiletWaterConsumptionQueryWrapper = new QueryWrapper<>();
        toiletWaterConsumptionQueryWrapper.eq("toilet_id",toiletId);
        toiletWaterConsumptionQueryWrapper.ge("create_time",startTime);
        toiletWaterConsumptionQueryWrapper.le("create_time",endTime);
        List<ToiletWaterConsumption> toiletWaterConsumptionList = toiletWaterConsumptionService.list(toiletWaterConsumptionQueryWrapper);
        if(CollectionUtils.isEmpty(toiletWaterConsumptionList)){
            //不存在新建数据
            ToiletWaterConsumption toiletWaterConsumption = new ToiletWaterConsumption();
            toiletWaterConsumption.setToiletId(toiletId);
            toiletWaterConsumption.setUseWater(toiletPowerVO.getWater());
            toiletWaterConsumption.setCreateTime(createTimeDate);
            toiletWaterConsumption.setUpdateTime(createTimeDate);
            toiletWaterConsumptionService.save(toiletWaterConsumption);
        }else{
            //存在更新数据
            ToiletWaterConsumption toiletWaterConsumption = toiletWaterConsumptionList.get(0);
            // Each report replaces the stored figure instead of adding to it, so the day's row
            // holds the last value sent.
            toiletWaterConsumption.setUseWater(toiletPowerVO.getWater());
            // Unlike the other update paths, the update time here is the reported createTime, not
            // the server clock.
            toiletWaterConsumption.setUpdateTime(createTimeDate);
            toiletWaterConsumptionService.updateById(toiletWaterConsumption);
        }
        //查询当天是否有用电数据
        QueryWrapper<ToiletElectricityConsumption> toiletElectricityConsumptionQueryWrapper = new QueryWrapper<>();
        // Electricity is upserted on its own, independent of the water row's state; one report can
        // create one row and update the other.
        toiletElectricityConsumptionQueryWrapper.eq("toilet_id",toiletId);
        toiletElectricityConsumptionQueryWrapper.ge("create_time",startTime);
        toiletElectricityConsumptionQueryWrapper.le("create_time",endTime);
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList = toiletElectricityConsumptionService.list(toiletElectricityConsumptionQueryWrapper);
        if(CollectionUtils.isEmpty(toiletElectricityConsumptionList)){
            //不存在新建数据
            ToiletElectricityConsumption toiletElectricityConsumption = new ToiletElectricityConsumption();
            toiletElectricityConsumption.setToiletId(toiletId);
            toiletElectricityConsumption.setUseElectricity(toiletPowerVO.getElectricity());
            toiletElectricityConsumption.setCreateTime(createTimeDate);
            toiletElectricityConsumption.setUpdateTime(createTimeDate);
            toiletElectricityConsumptionService.save(toiletElectricityConsumption);
        }else{
            //存在更新数据
            ToiletElectricityConsumption toiletElectricityConsumption = toiletElectricityConsumptionList.get(0);
            toiletElectricityConsumption.setUseElectricity(toiletPowerVO.getElectricity());
            toiletElectricityConsumption.setUpdateTime(createTimeDate);
            toiletElectricityConsumptionService.updateById(toiletElectricityConsumption);
        }

        // Success carries no data; both tables have been written by the time this returns.
        return R.ok();
    }
}
