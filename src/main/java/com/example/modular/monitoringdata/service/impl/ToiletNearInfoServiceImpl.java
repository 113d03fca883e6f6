/*
 * Builds a whole-day window for the current date and reads the rows created in it from two places:
 * the bigdata near-info records through ITToiletNearInfoService, and this service's own near-info
 * table.
 */
package com.example.modular.monitoringdata.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.po.TToiletNearInfo;
import com.example.modular.bigdata.service.ITToiletNearInfoService;
import com.example.modular.monitoringdata.mapper.ToiletNearInfoMapper;
import com.example.modular.monitoringdata.po.ToiletNearInfo;
import com.example.modular.monitoringdata.service.IToiletNearInfoService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class ToiletNearInfoServiceImpl extends ServiceImpl<ToiletNearInfoMapper, ToiletNearInfo> implements IToiletNearInfoService {

    /**
     * Field-injected service over the bigdata package's TToiletNearInfo records, queried first in
     * the upload method.
     */
    @Autowired
    private ITToiletNearInfoService itToiletNearInfoService;

    @Override
    public void uploadToiletNearDataToBigData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The window bounds are strings built from the yyyy-MM-dd date in the JVM's default time
        // zone; appending 00:00:00 and 23:59:59 spans that day.
        String startTime = simpleDateFormat.format(new Date()) + " 00:00:00";
        String endTime = simpleDateFormat.format(new Date()) + " 23:59:59";

        QueryWrapper<TToiletNearInfo> tToiletNearInfoQueryWrapper = new QueryWrapper<>();
        // ge and le make both bounds inclusive on create_time. The same two conditions are
        // repeated for the local table below, so both reads use one window.
        tToiletNearInfoQueryWrapper.ge("create_time",startTime);
        tToiletNearInfoQueryWrapper.le("create_time",endTime);
        List<TToiletNearInfo> tToiletNearInfoList = itToiletNearInfoService.list(tToiletNearInfoQueryWrapper);

        QueryWrapper<ToiletNearInfo> toiletNearInfoQueryWrapper = new QueryWrapper<>();
        toiletNearInfoQueryWrapper.ge("create_time",startTime);
        toiletNearInfoQueryWrapper.le("create_time",endTime);
        this.list(toiletNearInfoQueryWrapper);

        if (CollectionUtils.isEmpty(tToiletNearInfoList)){

        }
    }
}
