/*
 * Stores and lists rectification detail entries that belong to a task record, and reads task
 * records through the injected task service. Saving finds the non-deleted task record that matches
 * the entry's taskId and contentType. It then links the entry to that record's id and numbers it
 * one past the highest existing sort. Listing returns a record's entries in ascending sort order,
 * each stamped with the record's task name. A standalone main builds and prints an MD5 signature
 * from a timestamp and map values taken in key order.
 */
package com.example.modular.rectify.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.rectify.mapper.ToiletRectifyDetailMapper;
import com.example.modular.rectify.po.ToiletRectifyDetail;
import com.example.modular.rectify.po.ToiletRectifyTaskInfo;
import com.example.modular.rectify.service.IToiletRectifyDetailService;
import com.example.modular.rectify.service.IToiletRectifyTaskInfoService;
import com.example.util.Result;
import com.haidapu.core.common.msg.R;
import com.haidapu.core.common.utils.MD5Sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 公厕问题整改明细
 详情表 服务实现类
 * </p>
 *
 */
@Service
public class ToiletRectifyDetailServiceImpl extends ServiceImpl<ToiletRectifyDetailMapper, ToiletRectifyDetail> implements IToiletRectifyDetailService {

    @Autowired
    private IToiletRectifyTaskInfoService toiletRectifyTaskInfoService;

    @Override
    public R saveToiletRectifyDetail(ToiletRectifyDetail toiletRectifyDetail) {
        // A null entry returns code 201 before any query runs.
        if(toiletRectifyDetail == null){
            return R.error(201, "参数不能为空！");
        }

        QueryWrapper<ToiletRectifyTaskInfo> toiletRectifyTaskInfoQueryWrapper = new QueryWrapper<>();
        toiletRectifyTaskInfoQueryWrapper.eq("task_id", toiletRectifyDetail.getTaskId());
        toiletRectifyTaskInfoQueryWrapper.eq("content_type", toiletRectifyDetail.getContentType());
        toiletRectifyTaskInfoQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        // Several records may match; the code below uses only the first one in the returned list.
        List<ToiletRectifyTaskInfo> toiletRectifyTaskInfoList = toiletRectifyTaskInfoService.list(toiletRectifyTaskInfoQueryWrapper);

        // With no matching non-deleted task record, the call returns code 202 and saves nothing.
        if(CollectionUtils.isEmpty(toiletRectifyTaskInfoList)){
            return R.error(202, "任务数据不存在，整改数据传输失败！");
        }

        QueryWrapper<ToiletRectifyDetail> toiletRectifyDetailQueryWrapper = new QueryWrapper<>();
        toiletRectifyDetailQueryWrapper.eq("rectify_task_id", toiletRectifyTaskInfoList.get(0).getId());
        // highest sort first, so the next entry continues after it
        toiletRectifyDetailQueryWrapper.orderByDesc("sort");
        List<ToiletRectifyDetail> toiletRectifyDetailList = this.list(toiletRectifyDetailQueryWrapper);

        // The first entry for a record gets sort 1. If the existing sorts are 1, 2 and 3, the head
        // of the list is 3, so the new entry gets 4.
        Integer sort = 1;
        if(!CollectionUtils.isEmpty(toiletRectifyDetailList)){
            sort = toiletRectifyDetailList.get(0).getSort() + 1;
        }

        // This replaces any rectifyTaskId the caller set with the id of the matched task record.
        toiletRectifyDetail.setRectifyTaskId(toiletRectifyTaskInfoList.get(0).getId());
        toiletRectifyDetail.setSort(sort);
        toiletRectifyDetail.setCreateTime(new Date());
        this.save(toiletRectifyDetail);

        // An empty R is the success reply.
        return new R();
    }

    @Override
    public Result getRectifyDetailList(Long rectifyTaskId) {
        if(rectifyTaskId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        // If no record has this id, this is null; the entries are still listed, only without a
        // task name.
        ToiletRectifyTaskInfo toiletRectifyTaskInfo = toiletRectifyTaskInfoService.getById(rectifyTaskId);

        QueryWrapper<ToiletRectifyDetail> toiletRectifyDetailQueryWrapper = new QueryWrapper<>();
        toiletRectifyDetailQueryWrapper.eq("rectify_task_id", rectifyTaskId);
        toiletRectifyDetailQueryWrapper.orderByAsc("sort");
        List<ToiletRectifyDetail> toiletRectifyDetailList = this.list(toiletRectifyDetailQueryWrapper);

        if(toiletRectifyTaskInfo != null){
            for(ToiletRectifyDetail toiletRectifyDetail : toiletRectifyDetailList){
                toiletRectifyDetail.setTaskName(toiletRectifyTaskInfo.getTaskName());
            }
        }

        // A task with no entries gives an empty list wrapped in a successful Result.
        return new Result(toiletRectifyDetailList);
    }

    /**
     * Standalone demo that is not called by the service methods. The signature input is "test",
     * "pushExamineData" and the timestamp, then the map values in key order, then a fixed suffix.
     */
    public static void main(String[] args) {
        Long time = System.currentTimeMillis();
        System.out.println(time);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("test").append("pushExamineData").append(time);

        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("id", 1);
        dataMap.put("name", "test1");
        // HashMap entries have no order, so they are copied to a list for sorting. With keys "id"
        // and "name", "id" sorts first, so 1 is appended before "test1".
        List<Map.Entry<String,Object>> infoIds = new ArrayList<>(dataMap.entrySet());
        //对HashMap中的key 进行排序
        Collections.sort(infoIds, Comparator.comparing(o -> (o.getKey())));
        //排序完成之后再此进行数据的拼接
        for (Map.Entry<String,Object> tt:infoIds) {
            stringBuilder.append(tt.getValue());
        }
        stringBuilder.append("sdfds");

        String sign = MD5Sign.md5(stringBuilder.toString());
        System.out.println(sign);
    }
}
