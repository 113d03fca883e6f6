/*
 * Copies every toilet whose delete_status matches the not-deleted constant into TToilet rows once
 * a day, updating the rows that already exist and inserting the rest. Toilets, their detail rows,
 * existing TToilet rows and non-province region names are each loaded in one query and indexed by
 * id in a HashMap. A single pass then merges these into one TToilet per toilet. The pass sorts the
 * results into an update list and an insert list, which go to ITToiletService.updateOrInsert in
 * one call. Nothing is written when no toilet matches.
 */
package com.example.task;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.ttoilet.po.TToilet;
import com.example.modular.ttoilet.service.ITToiletService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class TToiletTask {
    private final Logger logger = LoggerFactory.getLogger(TToiletTask.class);

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IToiletDetailService toiletDetailService;

    @Autowired
    private ITToiletService itToiletService;

    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    /**
     * 每天凌晨1点执行
     */
    @Scheduled(cron = "0 0 1 1/1 * ?")
    public void uploadToiletToBigData() {
        // Start and end are both logged as epoch milliseconds, so their difference gives the run
        // time.
        logger.info("【开始执行给绍兴大数据传公厕数据】{}", System.currentTimeMillis());
        //1.公厕数据
        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        // Deleted toilets are never loaded, so they are never pushed or refreshed by this job.
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        // Returning here also keeps the IN queries below from being built with an empty id list.
        if (CollectionUtils.isEmpty(toiletList)) {
            return;
        }
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
        }
        //2.公厕详情
        QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
        toiletDetailQueryWrapper.in("toilet_id", toiletIdList);
        List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
        // If a toilet has several detail rows, put overwrites, so the last row returned wins.
        Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>(toiletDetailList.size());
        for (ToiletDetail detail : toiletDetailList) {
            toiletIdToDetailMap.put(detail.getToiletId(), detail);
        }
        //3.绍兴大数据公厕数据信息
        List<TToilet> tToiletList = itToiletService.getToiletListById(toiletIdList);
        // Existing TToilet rows are keyed by their toiletId; that key is the only way the loop
        // decides between update and insert.
        Map<Long, TToilet> toiletIdToTToiletBeanMap = new HashMap<>(tToiletList.size());
        for (TToilet tToilet : tToiletList) {
            toiletIdToTToiletBeanMap.put(tToilet.getToiletId(), tToilet);
        }
        //4.区域名称（不含省级）
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // Province-level regions are skipped because the province name is set as a fixed literal
        // below; only city, area and street ids are looked up here.
        regionLevelConfigQueryWrapper.ne("region_level", Constant.REGION_LEVEL_PROVINCE);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        Map<Long, String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
        }
        List<TToilet> updateList = new ArrayList<>();
        List<TToilet> insertList = new ArrayList<>();
        Date now = new Date();
        for (Toilet toilet : toiletList) {
            // A toilet without a detail row is copied with empty detail fields.
            ToiletDetail detail = toiletIdToDetailMap.getOrDefault(toilet.getId(), new ToiletDetail());
            // For an existing row, the loaded object itself is mutated, so any TToilet field not
            // set in this loop keeps its stored value instead of being cleared.
            TToilet tToilet = new TToilet();
            boolean exists = false;
            if (toiletIdToTToiletBeanMap.get(toilet.getId()) != null) {
                tToilet = toiletIdToTToiletBeanMap.get(toilet.getId());
                exists = true;
            }
            //公厕基本信息
            tToilet.setToiletId(toilet.getId());
            // regionCode is the area id as text, for example area 330602 gives "330602"; a null
            // area gives a null code instead of the string "null".
            tToilet.setRegionCode(toilet.getArea() == null ? null : toilet.getArea().toString());
            tToilet.setToiletName(toilet.getToiletName());
            tToilet.setToiletCode(toilet.getToiletCode());
            tToilet.setProvinceToiletCode(toilet.getProvinceToiletCode());
            tToilet.setManager(toilet.getManager());
            tToilet.setManagerContactPhone(toilet.getManagerContactPhone());
            tToilet.setManagerCensusRegister(toilet.getManagerCensusRegister());
            tToilet.setManagerIdCard(toilet.getManagerIdCard());
            tToilet.setManagerGender(toilet.getManagerGender());
            tToilet.setManagerAge(toilet.getManagerAge());
            tToilet.setProvince(toilet.getProvince());
            tToilet.setProvinceName("浙江省");
            tToilet.setCity(toilet.getCity());
            // A region id that is null or not in the config map gives a null name rather than an
            // error.
            tToilet.setCityName(regionIdToNameMap.get(toilet.getCity()));
            tToilet.setArea(toilet.getArea());
            tToilet.setAreaName(regionIdToNameMap.get(toilet.getArea()));
            tToilet.setStreet(toilet.getStreet());
            tToilet.setStreetName(regionIdToNameMap.get(toilet.getStreet()));
            tToilet.setGovernmentCommunityId(toilet.getGovernmentCommunityId());
            tToilet.setGovernmentCommunityName(toilet.getGovernmentCommunityName());
            tToilet.setToiletLevel(toilet.getToiletLevel());
            tToilet.setToiletLevelSpecial(toilet.getToiletLevelSpecial());
            tToilet.setxCoordinates(toilet.getxCoordinates());
            tToilet.setyCoordinates(toilet.getyCoordinates());
            tToilet.setTianMapXCoordinates(toilet.getTianMapXCoordinates());
            tToilet.setTianMapYCoordinates(toilet.getTianMapYCoordinates());
            tToilet.setStatus(toilet.getStatus());
            tToilet.setThirdBathroom(toilet.getThirdBathroom());
            tToilet.setThirdBathroomSeatNum(toilet.getThirdBathroomSeatNum());
            tToilet.setThirdBathroomPissoirNum(toilet.getThirdBathroomPissoirNum());
            tToilet.setMonChildRoom(toilet.getMonChildRoom());
            tToilet.setMonChildRoomArea(toilet.getMonChildRoomArea());
            tToilet.setVideo(toilet.getVideo());
            tToilet.setToiletPaper(toilet.getToiletPaper());
            tToilet.setHotWater(toilet.getHotWater());
            tToilet.setHandDrier(toilet.getHandDrier());

            tToilet.setToiletType(toilet.getToiletType());
            tToilet.setOtherType(toilet.getOtherType());
            tToilet.setCosts(toilet.getCosts());
            tToilet.setCoveredArea(toilet.getCoveredArea());
            tToilet.setFloorArea(toilet.getFloorArea());
            tToilet.setToiletManagement(toilet.getToiletManagement());
            tToilet.setWashForm(toilet.getWashForm());
            tToilet.setGuideSign(toilet.getGuideSign());
            tToilet.setCharge(toilet.getCharge());
            tToilet.setPlanApproval(toilet.getPlanApproval());

            //公厕详细信息
            tToilet.setSlogan(detail.getSlogan());
            tToilet.setMaleToiletSeat(detail.getMaleToiletSeat());
            tToilet.setSquatManNum(detail.getSquatManNum());
            tToilet.setSeatManNum(detail.getSeatManNum());
            tToilet.setMalePissoir(detail.getMalePissoir());
            tToilet.setBarrierFreeMan(detail.getBarrierFreeMan());
            tToilet.setFemaleToiletSeat(detail.getFemaleToiletSeat());
            tToilet.setSquatWomanNum(detail.getSquatWomanNum());
            tToilet.setSeatWomanNum(detail.getSeatWomanNum());
            tToilet.setBarrierFreeWoman(detail.getBarrierFreeWoman());
            tToilet.setAddress(detail.getAddress());
            tToilet.setPhoto(detail.getPhoto());
            tToilet.setUseTime(detail.getUseTime());
            tToilet.setClearTime(detail.getClearTime());
            tToilet.setClearWorker(detail.getClearWorker());
            tToilet.setClearWorkerPhone(detail.getClearWorkerPhone());
            tToilet.setClearWorkerIdCard(detail.getClearWorkerIdCard());
            tToilet.setClearWorkerGender(detail.getClearWorkerGender());
            tToilet.setClearWorkerStartTime(detail.getClearWorkerStartTime());
            tToilet.setClearWorkerEndTime(detail.getClearWorkerEndTime());
            tToilet.setBuildingAge(detail.getBuildingAge());
            tToilet.setDesignPeriod(detail.getDesignPeriod());
            tToilet.setDesignUnit(detail.getDesignUnit());
            tToilet.setOpenTime(detail.getOpenTime());
            tToilet.setEndTime(detail.getEndTime());
            tToilet.setFacilityServiceId(detail.getFacilityServiceId());
            tToilet.setIntelligentDeviceId(detail.getIntelligentDeviceId());
            tToilet.setBuildUnit(detail.getBuildUnit());
            tToilet.setBuildContact(detail.getBuildContact());
            tToilet.setBuildPhone(detail.getBuildPhone());
            tToilet.setManageUnit(detail.getManageUnit());
            tToilet.setManageContact(detail.getManageContact());
            tToilet.setManagePhone(detail.getManagePhone());
            tToilet.setEquityUnit(detail.getEquityUnit());
            tToilet.setEquityContact(detail.getEquityContact());
            tToilet.setEquityPhone(detail.getEquityPhone());
            tToilet.setBasicDeviceNum(detail.getBasicDeviceNum());
            tToilet.setServiceDeviceNum(detail.getServiceDeviceNum());
            tToilet.setOwnerShip(detail.getOwnerShip());
            tToilet.setCleaningForm(detail.getCleaningForm());
            tToilet.setBarrierFreeSquatting(detail.getBarrierFreeSquatting());
            tToilet.setToiletServiceTime(detail.getToiletServiceTime());
            // Create and update audit fields come from the detail row, not the toilet; a toilet
            // without a detail row gets them from a fresh ToiletDetail.
            tToilet.setCreateTime(detail.getCreateTime());
            tToilet.setCreatorId(detail.getCreatorId());
            tToilet.setUpdateTime(detail.getUpdateTime());
            tToilet.setUpdateId(detail.getUpdateId());

            //接口信息默认值
            tToilet.setHyyyUpdatetime(now);
            // Because the query above loads only not-deleted toilets, this yields 1 whenever the
            // loaded value equals that constant; 0 appears only for another value.
            tToilet.setHyyyStatus(toilet.getDeleteStatus().equals(Constant.TOILET_DEL_STATUS_NO) ? 1 : 0);
            if (exists) {
                updateList.add(tToilet);
            } else {
                // The create time is set only on insert, so updated rows keep the create time they
                // were first written with.
                tToilet.setHyyyCreatetime(now);
                insertList.add(tToilet);
            }
        }

        // All writes happen after the loop in one call.
        itToiletService.updateOrInsert(updateList, insertList);
        logger.info("【结束执行给绍兴大数据传公厕数据】{}", System.currentTimeMillis());
    }
    
}
