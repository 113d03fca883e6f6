/*
 * Copies toilet monitoring and consumption rows from one set of services into a matching set of
 * T-prefixed services, each record type on its own schedule. Every job builds a create_time window
 * from the current time in the JVM's default time zone. It queries the source with inclusive ge/le
 * bounds and returns at once if nothing matches. The near-info and air-average jobs then read the
 * same window from the target, key those rows by id, and split the source rows into new rows and
 * changed rows. The jobs share no state beyond the injected services, and none relies on another
 * having run first.
 */
package com.example.task;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.modular.bigdata.po.TToiletAirExceedIndex;
import com.example.modular.bigdata.po.TToiletAirIndexAverage;
import com.example.modular.bigdata.po.TToiletElectricityConsumption;
import com.example.modular.bigdata.po.TToiletNearInfo;
import com.example.modular.bigdata.po.TToiletPassengerFlow;
import com.example.modular.bigdata.po.TToiletWaterConsumption;
import com.example.modular.bigdata.service.ITToiletAirExceedIndexService;
import com.example.modular.bigdata.service.ITToiletAirIndexAverageService;
import com.example.modular.bigdata.service.ITToiletElectricityConsumptionService;
import com.example.modular.bigdata.service.ITToiletNearInfoService;
import com.example.modular.bigdata.service.ITToiletPassengerFlowService;
import com.example.modular.bigdata.service.ITToiletWaterConsumptionService;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Scheduled jobs that copy toilet monitoring and consumption records from the source services into
 * the matching T-prefixed target services. Near info, air averages and air exceed rows are
 * upserted by id; the other record types are only inserted.
 */
@Component
public class BigDataUploadTask {


    /**
     * Source read by the near-info job; only its list method is called here.
     */
    @Autowired
    private IToiletNearInfoService toiletNearInfoService;

    /**
     * Target for near-info rows. It is queried with the same window as the source so that known
     * ids can be told apart from new ones, then written with saveBatch and updateBatchById.
     */
    @Autowired
    private ITToiletNearInfoService itToiletNearInfoService;

    /**
     * Source of air-average rows, read by the job that runs every ten minutes.
     */
    @Autowired
    private IToiletAirIndexAverageService toiletAirIndexAverageService;

    /**
     * Target for air-average rows, read and written the same way as the near-info target.
     */
    @Autowired
    private ITToiletAirIndexAverageService itToiletAirIndexAverageService;

    /**
     * Source of air exceed rows, read over the last 30 minutes.
     */
    @Autowired
    private IToiletAirExceedIndexService toiletAirExceedIndexService;

    /**
     * Target for air exceed rows; it is never read, and only saveOrUpdateBatch is called on it.
     */
    @Autowired
    private ITToiletAirExceedIndexService itToiletAirExceedIndexService;

    /**
     * Source of passenger-flow rows, read once a day for the previous calendar day.
     */
    @Autowired
    private IToiletPassengerFlowService toiletPassengerFlowService;

    /**
     * Target for passenger-flow rows; only saveBatch is called on it.
     */
    @Autowired
    private ITToiletPassengerFlowService itToiletPassengerFlowService;

    /**
     * Source of electricity rows, read once a day for the previous calendar day.
     */
    @Autowired
    private IToiletElectricityConsumptionService toiletElectricityConsumptionService;

    /**
     * Target for electricity rows; only saveBatch is called on it.
     */
    @Autowired
    private ITToiletElectricityConsumptionService itToiletElectricityConsumptionService;

    /**
     * Source of water rows, read once a day for the previous calendar day.
     */
    @Autowired
    private IToiletWaterConsumptionService toiletWaterConsumptionService;

    /**
     * Target for water rows; only saveBatch is called on it.
     */
    @Autowired
    private ITToiletWaterConsumptionService itToiletWaterConsumptionService;

    /**
     * Spring cron fields are second, minute, hour. This runs at minute 0 of every hour and
     * re-syncs the whole current day each time; the midnight run also re-syncs the day before,
     * so rows created or changed after its 23:00 run are not left out.
     */
    @Scheduled(cron = "0 0 0/1 * * ?")
    public void uploadToiletNearInfoToBigData(){
        // A single timestamp sets both ends of the window, so the start and end dates cannot drift
        // apart if midnight passes during the run.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Stepping back one hour reaches the day before only at the midnight run. For a run at
        // 14:00 on day D, 13:00 still falls on D, giving D 00:00:00 to D 23:59:59. For a run at
        // 00:00 on D, 23:00 falls on D-1, so the window widens to D-1 00:00:00 through D 23:59:59.
        String startTime = dateFormat.format(new Date(date.getTime() - 3600 * 1000)) + " 00:00:00";
        String endTime = dateFormat.format(date) + " 23:59:59";
        QueryWrapper<ToiletNearInfo> toiletNearInfoQueryWrapper = new QueryWrapper<>();
        // Both bounds are passed as yyyy-MM-dd HH:mm:ss strings in the JVM's default time zone,
        // and both ends are inclusive.
        toiletNearInfoQueryWrapper.ge("create_time", startTime);
        toiletNearInfoQueryWrapper.le("create_time", endTime);
        List<ToiletNearInfo> toiletNearInfoList = this.toiletNearInfoService.list(toiletNearInfoQueryWrapper);
        // If the source has no rows in the window, nothing is written and the target is not
        // queried at all.
        if (CollectionUtils.isEmpty(toiletNearInfoList)) {
            return;
        }
        // The target is filtered by the same window, so only target rows created in that window
        // take part in the id match below. Target rows with no source counterpart are left
        // untouched.
        QueryWrapper<TToiletNearInfo> tToiletNearInfoQueryWrapper = new QueryWrapper<>();
        tToiletNearInfoQueryWrapper.ge("create_time", startTime);
        tToiletNearInfoQueryWrapper.le("create_time", endTime);
        List<TToiletNearInfo> tToiletNearInfoList = this.itToiletNearInfoService.list(tToiletNearInfoQueryWrapper);
        if (CollectionUtils.isEmpty(tToiletNearInfoList)) {
            //如果目标为空，批量插入
            List<TToiletNearInfo> insertList = new ArrayList<>();
            // Every field, id included, is copied, so the target row keeps the source's primary
            // key and later runs can match it by id.
            for (ToiletNearInfo toiletNearInfo : toiletNearInfoList) {
                TToiletNearInfo tToiletNearInfo = new TToiletNearInfo();
                tToiletNearInfo.setId(toiletNearInfo.getId());
                tToiletNearInfo.setToiletId(toiletNearInfo.getToiletId());
                tToiletNearInfo.setToiletNearType(toiletNearInfo.getToiletNearType());
                tToiletNearInfo.setNearUseCount(toiletNearInfo.getNearUseCount());
                tToiletNearInfo.setNearUseTime(toiletNearInfo.getNearUseTime());
                tToiletNearInfo.setNearDetail(toiletNearInfo.getNearDetail());
                tToiletNearInfo.setCreateTime(toiletNearInfo.getCreateTime());
                tToiletNearInfo.setUpdateTime(toiletNearInfo.getUpdateTime());
                insertList.add(tToiletNearInfo);
            }
            this.itToiletNearInfoService.saveBatch(insertList);
            return;
        }
        //如果目标不为空，比较差异
        //将目标库中的数据放入hash中
        Map<Long, TToiletNearInfo> idToNearInfoMap = new HashMap<>();
        for (TToiletNearInfo tToiletNearInfo : tToiletNearInfoList) {
            idToNearInfoMap.put(tToiletNearInfo.getId(), tToiletNearInfo);
        }
        //将数据分为更新和插入两部分
        List<TToiletNearInfo> insertList = new ArrayList<>();
        List<TToiletNearInfo> updateList = new ArrayList<>();
        for (ToiletNearInfo toiletNearInfo : toiletNearInfoList) {
            // A source id not among the window's target rows becomes a new row carrying the source
            // id. An id that is present updates the existing target row.
            if (!idToNearInfoMap.containsKey(toiletNearInfo.getId())) {
                TToiletNearInfo tToiletNearInfo = new TToiletNearInfo();
                tToiletNearInfo.setId(toiletNearInfo.getId());
                tToiletNearInfo.setToiletId(toiletNearInfo.getToiletId());
                tToiletNearInfo.setToiletNearType(toiletNearInfo.getToiletNearType());
                tToiletNearInfo.setNearUseCount(toiletNearInfo.getNearUseCount());
                tToiletNearInfo.setNearUseTime(toiletNearInfo.getNearUseTime());
                tToiletNearInfo.setNearDetail(toiletNearInfo.getNearDetail());
                tToiletNearInfo.setCreateTime(toiletNearInfo.getCreateTime());
                tToiletNearInfo.setUpdateTime(toiletNearInfo.getUpdateTime());
                insertList.add(tToiletNearInfo);
            } else {
                // The target entity taken from the map is changed in place and queued. It keeps
                // its own id and any target fields that this branch does not set.
                TToiletNearInfo updateToiletNearInfo = idToNearInfoMap.get(toiletNearInfo.getId());
                updateToiletNearInfo.setToiletId(toiletNearInfo.getToiletId());
                updateToiletNearInfo.setToiletNearType(toiletNearInfo.getToiletNearType());
                updateToiletNearInfo.setNearUseCount(toiletNearInfo.getNearUseCount());
                updateToiletNearInfo.setNearUseTime(toiletNearInfo.getNearUseTime());
                updateToiletNearInfo.setNearDetail(toiletNearInfo.getNearDetail());
                // Every copied field is overwritten whether or not it changed, so each matched row
                // is written again on every run.
                updateToiletNearInfo.setCreateTime(toiletNearInfo.getCreateTime());
                updateToiletNearInfo.setUpdateTime(toiletNearInfo.getUpdateTime());
                updateList.add(updateToiletNearInfo);
            }
        }
        // Each source row lands in exactly one of the two lists, so no id is both inserted and
        // updated. Each batch call is skipped when its list is empty.
        if (!CollectionUtils.isEmpty(insertList)) {
            this.itToiletNearInfoService.saveBatch(insertList);
        }
        if (!CollectionUtils.isEmpty(updateList)) {
            this.itToiletNearInfoService.updateBatchById(updateList);
        }
    }

    /**
     * Runs at minutes 0, 10, 20, 30, 40 and 50 of every hour. Each run re-syncs the rows of the
     * current clock hour; the run at minute 0 also re-syncs the hour before, so rows created or
     * changed after its xx:50 run are not left out.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void uploadToiletAirInfoToBigData(){
        // One timestamp feeds both bounds, as in the near-info job.
        Date date = new Date();
        // The pattern stops at the hour; minutes and seconds come from the literal suffixes
        // appended below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        // The window covers the clock hour of the run. A run at 14:20 reads create_time from
        // yyyy-MM-dd 14:00:00 to yyyy-MM-dd 14:59:59, inclusive at both ends; a run at 14:00
        // reads from 13:00:00.
        String startTime = dateFormat.format(new Date(date.getTime() - 10 * 60 * 1000)) + ":00:00";
        String endTime = dateFormat.format(date) + ":59:59";
        QueryWrapper<ToiletAirIndexAverage> toiletAirIndexAverageQueryWrapper = new QueryWrapper<>();
        // The target query below must use this same pair of strings so that the id split covers
        // the same rows.
        toiletAirIndexAverageQueryWrapper.ge("create_time", startTime);
        toiletAirIndexAverageQueryWrapper.le("create_time", endTime);
        List<ToiletAirIndexAverage> toiletAirIndexAverageList = this.toiletAirIndexAverageService.list(toiletAirIndexAverageQueryWrapper);
        // If the source window is empty, the run ends before the target is read.
        if (CollectionUtils.isEmpty(toiletAirIndexAverageList)) {
            return;
        }
        QueryWrapper<TToiletAirIndexAverage> tToiletAirIndexAverageQueryWrapper = new QueryWrapper<>();
        tToiletAirIndexAverageQueryWrapper.ge("create_time", startTime);
        tToiletAirIndexAverageQueryWrapper.le("create_time", endTime);
        List<TToiletAirIndexAverage> tToiletAirIndexAverageList = this.itToiletAirIndexAverageService.list(tToiletAirIndexAverageQueryWrapper);
        // When the target has nothing in the window, every source row is copied as a new row that
        // keeps its source id.
        if (CollectionUtils.isEmpty(tToiletAirIndexAverageList)) {
            //目标为空，直接插入
            List<TToiletAirIndexAverage> insertList = new ArrayList<>();
            for (ToiletAirIndexAverage toiletAirIndexAverage : toiletAirIndexAverageList) {
                TToiletAirIndexAverage tToiletAirIndexAverage = new TToiletAirIndexAverage();
                tToiletAirIndexAverage.setId(toiletAirIndexAverage.getId());
                tToiletAirIndexAverage.setToiletId(toiletAirIndexAverage.getToiletId());
                tToiletAirIndexAverage.setToiletNearType(toiletAirIndexAverage.getToiletNearType());
                tToiletAirIndexAverage.setTemperatureAverage(toiletAirIndexAverage.getTemperatureAverage());
                tToiletAirIndexAverage.setHumidityAverage(toiletAirIndexAverage.getHumidityAverage());
                tToiletAirIndexAverage.setPmAverage(toiletAirIndexAverage.getPmAverage());
                tToiletAirIndexAverage.setAmmoniaAverage(toiletAirIndexAverage.getAmmoniaAverage());
                tToiletAirIndexAverage.setHudrogenSulfideAverage(toiletAirIndexAverage.getHudrogenSulfideAverage());
                tToiletAirIndexAverage.setCreateTime(toiletAirIndexAverage.getCreateTime());
                tToiletAirIndexAverage.setUpdateTime(toiletAirIndexAverage.getUpdateTime());
                insertList.add(tToiletAirIndexAverage);
            }
            this.itToiletAirIndexAverageService.saveBatch(insertList);
            return;
        }
        // Target rows are keyed by id, so each source row costs one lookup.
        Map<Long, TToiletAirIndexAverage> idToAirMap = new HashMap<>();
        for (TToiletAirIndexAverage tToiletAirIndexAverage : tToiletAirIndexAverageList) {
            idToAirMap.put(tToiletAirIndexAverage.getId(), tToiletAirIndexAverage);
        }
        List<TToiletAirIndexAverage> insertList = new ArrayList<>();
        List<TToiletAirIndexAverage> updateList = new ArrayList<>();
        for (ToiletAirIndexAverage toiletAirIndexAverage : toiletAirIndexAverageList) {
            // Ids missing from the target's window go to the insert list. Others update the
            // existing target entity.
            if (!idToAirMap.containsKey(toiletAirIndexAverage.getId())) {
                TToiletAirIndexAverage tToiletAirIndexAverage = new TToiletAirIndexAverage();
                tToiletAirIndexAverage.setId(toiletAirIndexAverage.getId());
                tToiletAirIndexAverage.setToiletId(toiletAirIndexAverage.getToiletId());
                tToiletAirIndexAverage.setToiletNearType(toiletAirIndexAverage.getToiletNearType());
                tToiletAirIndexAverage.setTemperatureAverage(toiletAirIndexAverage.getTemperatureAverage());
                tToiletAirIndexAverage.setHumidityAverage(toiletAirIndexAverage.getHumidityAverage());
                tToiletAirIndexAverage.setPmAverage(toiletAirIndexAverage.getPmAverage());
                tToiletAirIndexAverage.setAmmoniaAverage(toiletAirIndexAverage.getAmmoniaAverage());
                tToiletAirIndexAverage.setHudrogenSulfideAverage(toiletAirIndexAverage.getHudrogenSulfideAverage());
                tToiletAirIndexAverage.setCreateTime(toiletAirIndexAverage.getCreateTime());
                tToiletAirIndexAverage.setUpdateTime(toiletAirIndexAverage.getUpdateTime());
                insertList.add(tToiletAirIndexAverage);
            } else {
                // The target object itself is changed and queued, so updateBatchById writes it
                // back under the same id, and target fields not set here stay as they were read.
                TToiletAirIndexAverage tToiletAirIndexAverage = idToAirMap.get(toiletAirIndexAverage.getId());
                tToiletAirIndexAverage.setToiletId(toiletAirIndexAverage.getToiletId());
                tToiletAirIndexAverage.setToiletNearType(toiletAirIndexAverage.getToiletNearType());
                tToiletAirIndexAverage.setTemperatureAverage(toiletAirIndexAverage.getTemperatureAverage());
                tToiletAirIndexAverage.setHumidityAverage(toiletAirIndexAverage.getHumidityAverage());
                tToiletAirIndexAverage.setPmAverage(toiletAirIndexAverage.getPmAverage());
                tToiletAirIndexAverage.setAmmoniaAverage(toiletAirIndexAverage.getAmmoniaAverage());
                tToiletAirIndexAverage.setHudrogenSulfideAverage(toiletAirIndexAverage.getHudrogenSulfideAverage());
                tToiletAirIndexAverage.setCreateTime(toiletAirIndexAverage.getCreateTime());
                tToiletAirIndexAverage.setUpdateTime(toiletAirIndexAverage.getUpdateTime());
                updateList.add(tToiletAirIndexAverage);
            }
        }
        // No field is compared before writing, so a row that has not changed still counts as an
        // update.
        if (!CollectionUtils.isEmpty(insertList)) {
            this.itToiletAirIndexAverageService.saveBatch(insertList);
        }
        if (!CollectionUtils.isEmpty(updateList)) {
            this.itToiletAirIndexAverageService.updateBatchById(updateList);
        }
    }

    /**
     * Runs at minutes 0 and 30 of every hour. The window is the 30 minutes up to the moment the
     * run starts, passed as Date values rather than formatted strings, so it is not aligned to
     * whole hours. For example, a run at 14:30:00 reads create_time from 14:00:00 to 14:30:00,
     * with both ends included.
     */
    @Scheduled(cron = "0 0/30 * * * ?")
    public void uploadToiletExceedAirInfoToBigData() {
        Calendar c = new GregorianCalendar();
        Date endTime = new Date();
        c.setTime(endTime);
        // Calendar.add subtracts 30 minutes from the same instant used as endTime, so consecutive
        // runs meet end to end.
        c.add(Calendar.MINUTE, -30);
        Date startTime = c.getTime();
        QueryWrapper<ToiletAirExceedIndex> toiletAirExceedIndexQueryWrapper = new QueryWrapper<>();
        toiletAirExceedIndexQueryWrapper.ge("create_time", startTime);
        toiletAirExceedIndexQueryWrapper.le("create_time", endTime);
        List<ToiletAirExceedIndex> toiletAirExceedIndexList = this.toiletAirExceedIndexService.list(toiletAirExceedIndexQueryWrapper);
        // If no rows fall in the window, the run ends before any write.
        if (CollectionUtils.isEmpty(toiletAirExceedIndexList)) {
            return;
        }
        // This job does not look up the target table first. Every fetched row is passed straight
        // to saveOrUpdateBatch with its source id, so a row the previous run copied too (one on
        // the window's edge) is updated instead of failing the batch.
        List<TToiletAirExceedIndex> insertList = new ArrayList<>(toiletAirExceedIndexList.size());
        // The list is sized to the source count because every fetched row is copied, and each copy
        // keeps its source id for the upsert.
        for (ToiletAirExceedIndex toiletAirExceedIndex : toiletAirExceedIndexList) {
            TToiletAirExceedIndex tToiletAirExceedIndex = new TToiletAirExceedIndex();
            tToiletAirExceedIndex.setId(toiletAirExceedIndex.getId());
            tToiletAirExceedIndex.setToiletId(toiletAirExceedIndex.getToiletId());
            tToiletAirExceedIndex.setToiletNearType(toiletAirExceedIndex.getToiletNearType());
            tToiletAirExceedIndex.setTemperature(toiletAirExceedIndex.getTemperature());
            tToiletAirExceedIndex.setHumidity(toiletAirExceedIndex.getHumidity());
            tToiletAirExceedIndex.setPm(toiletAirExceedIndex.getPm());
            tToiletAirExceedIndex.setAmmonia(toiletAirExceedIndex.getAmmonia());
            tToiletAirExceedIndex.setHudrogenSulfide(toiletAirExceedIndex.getHudrogenSulfide());
            tToiletAirExceedIndex.setCreateTime(toiletAirExceedIndex.getCreateTime());
            tToiletAirExceedIndex.setUpdateTime(toiletAirExceedIndex.getUpdateTime());
            insertList.add(tToiletAirExceedIndex);
        }
        this.itToiletAirExceedIndexService.saveOrUpdateBatch(insertList);
    }

    /**
     * Stand-alone entry point. It prints the date 24 hours before now as yyyy-MM-dd, the same
     * value the daily jobs below use to build their window. It ignores its arguments and uses no
     * service.
     */
    public static void main(String[] args) {
        Calendar c = new GregorianCalendar();
        Date endTime = new Date();
        c.setTime(endTime);
        c.add(Calendar.HOUR_OF_DAY, -24);
        Date startTime = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println(dateFormat.format(startTime));
    }

    /**
     * Runs daily at 00:00:30 and copies every passenger-flow row created on the previous calendar
     * day. The electricity and water jobs below follow the same steps at 00:00:45 and 00:00:55.
     */
    @Scheduled(cron = "30 0 0 1/1 * ?")
    public void uploadToiletPassengerInfoToBigData() {
        Calendar c = new GregorianCalendar();
        Date day = new Date();
        c.setTime(day);
        // Subtracting 24 hours from a run just after midnight lands on the day before. A run at D
        // 00:00:30 gives D-1 00:00:30, so the window is D-1 00:00:00 to D-1 23:59:59.
        c.add(Calendar.HOUR_OF_DAY, -24);
        Date yesterday = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both bounds use the same date, so the window is one whole calendar day in the JVM's
        // default time zone, inclusive at both ends.
        String startTime = dateFormat.format(yesterday) + " 00:00:00";
        String endTime = dateFormat.format(yesterday) + " 23:59:59";
        QueryWrapper<ToiletPassengerFlow> toiletPassengerFlowQueryWrapper = new QueryWrapper<>();
        toiletPassengerFlowQueryWrapper.ge("create_time", startTime);
        toiletPassengerFlowQueryWrapper.le("create_time", endTime);
        List<ToiletPassengerFlow> toiletPassengerFlowList = this.toiletPassengerFlowService.list(toiletPassengerFlowQueryWrapper);
        // If there are no rows for the previous day, nothing is written.
        if (CollectionUtils.isEmpty(toiletPassengerFlowList)) {
            return;
        }
        List<TToiletPassengerFlow> tToiletPassengerFlowList = new ArrayList<>(toiletPassengerFlowList.size());
        for (ToiletPassengerFlow toiletPassengerFlow : toiletPassengerFlowList) {
            TToiletPassengerFlow tToiletPassengerFlow = new TToiletPassengerFlow();
            // The source id is copied, so the target row carries the same primary key.
            tToiletPassengerFlow.setId(toiletPassengerFlow.getId());
            tToiletPassengerFlow.setToiletId(toiletPassengerFlow.getToiletId());
            tToiletPassengerFlow.setToiletNearType(toiletPassengerFlow.getToiletNearType());
            tToiletPassengerFlow.setPassengerNumToday(toiletPassengerFlow.getPassengerNumToday());
            tToiletPassengerFlow.setPassengerNumHour(toiletPassengerFlow.getPassengerNumHour());
            tToiletPassengerFlow.setCreateTime(toiletPassengerFlow.getCreateTime());
            tToiletPassengerFlow.setUpdateTime(toiletPassengerFlow.getUpdateTime());
            tToiletPassengerFlowList.add(tToiletPassengerFlow);
        }
        // Only saveBatch is called. The target is not read first, so every row in the window is
        // inserted regardless of what the target already holds.
        this.itToiletPassengerFlowService.saveBatch(tToiletPassengerFlowList);
    }

    /**
     * Runs daily at 00:00:45 and copies the previous calendar day's electricity rows, using the
     * same window as the passenger-flow job.
     */
    @Scheduled(cron = "45 0 0 1/1 * ?")
    public void uploadToiletElectricityInfoToBigData() {
        Calendar c = new GregorianCalendar();
        Date day = new Date();
        c.setTime(day);
        // A run at D 00:00:45 gives D-1 00:00:45, so both bounds below are on date D-1.
        c.add(Calendar.HOUR_OF_DAY, -24);
        Date yesterday = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = dateFormat.format(yesterday) + " 00:00:00";
        String endTime = dateFormat.format(yesterday) + " 23:59:59";
        QueryWrapper<ToiletElectricityConsumption> toiletElectricityConsumptionQueryWrapper = new QueryWrapper<>();
        toiletElectricityConsumptionQueryWrapper.ge("create_time", startTime);
        toiletElectricityConsumptionQueryWrapper.le("create_time", endTime);
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList = this.toiletElectricityConsumptionService.list(toiletElectricityConsumptionQueryWrapper);
        // If there are no electricity rows for the previous day, the run ends without a write.
        if (CollectionUtils.isEmpty(toiletElectricityConsumptionList)) {
            return;
        }
        List<TToiletElectricityConsumption> insertList = new ArrayList<>(toiletElectricityConsumptionList.size());
        for (ToiletElectricityConsumption toiletElectricityConsumption : toiletElectricityConsumptionList) {
            TToiletElectricityConsumption tToiletElectricityConsumption = new TToiletElectricityConsumption();
            // Only the id, toilet id, amount used and the two timestamps are carried over, and the
            // id is kept as is.
            tToiletElectricityConsumption.setId(toiletElectricityConsumption.getId());
            tToiletElectricityConsumption.setToiletId(toiletElectricityConsumption.getToiletId());
            tToiletElectricityConsumption.setUseElectricity(toiletElectricityConsumption.getUseElectricity());
            tToiletElectricityConsumption.setCreateTime(toiletElectricityConsumption.getCreateTime());
            tToiletElectricityConsumption.setUpdateTime(toiletElectricityConsumption.getUpdateTime());
            insertList.add(tToiletElectricityConsumption);
        }
        // Insert only, with no lookup of existing target rows.
        this.itToiletElectricityConsumptionService.saveBatch(insertList);
    }

    /**
     * Runs daily at 00:00:55 for water rows, with the same window and the same insert-only write
     * as the electricity job.
     */
    @Scheduled(cron = "55 0 0 1/1 * ?")
    public void uploadToiletWaterInfoToBigData() {
        Calendar c = new GregorianCalendar();
        Date day = new Date();
        c.setTime(day);
        // A run at D 00:00:55 gives D-1 00:00:55, so the window is D-1 00:00:00 to D-1 23:59:59.
        c.add(Calendar.HOUR_OF_DAY, -24);
        Date yesterday = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = dateFormat.format(yesterday) + " 00:00:00";
        String endTime = dateFormat.format(yesterday) + " 23:59:59";
        QueryWrapper<ToiletWaterConsumption> toiletWaterConsumptionQueryWrapper = new QueryWrapper<>();
        toiletWaterConsumptionQueryWrapper.ge("create_time", startTime);
        toiletWaterConsumptionQueryWrapper.le("create_time", endTime);
        List<ToiletWaterConsumption> toiletWaterConsumptionList = this.toiletWaterConsumptionService.list(toiletWaterConsumptionQueryWrapper);
        // If there are no water rows for the previous day, the run ends without a write.
        if (CollectionUtils.isEmpty(toiletWaterConsumptionList)) {
            return;
        }
        List<TToiletWaterConsumption> insertList = new ArrayList<>(toiletWaterConsumptionList.size());
        for (ToiletWaterConsumption toiletWaterConsumption : toiletWaterConsumptionList) {
            TToiletWaterConsumption tToiletWaterConsumption = new TToiletWaterConsumption();
            // As with electricity, only the id, toilet id, amount used and the two timestamps are
            // copied, and the id is kept.
            tToiletWaterConsumption.setId(toiletWaterConsumption.getId());
            tToiletWaterConsumption.setToiletId(toiletWaterConsumption.getToiletId());
            tToiletWaterConsumption.setUseWater(toiletWaterConsumption.getUseWater());
            tToiletWaterConsumption.setCreateTime(toiletWaterConsumption.getCreateTime());
            tToiletWaterConsumption.setUpdateTime(toiletWaterConsumption.getUpdateTime());
            insertList.add(tToiletWaterConsumption);
        }
        // Every row in the window goes through saveBatch as a new insert.
        this.itToiletWaterConsumptionService.saveBatch(insertList);
    }


}
