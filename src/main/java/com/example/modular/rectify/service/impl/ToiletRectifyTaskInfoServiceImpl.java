/*
 * Handles toilet rectification task records through MyBatis-Plus, keyed by task id plus content
 * type and soft-deleted through a delete status column. The save method validates required fields,
 * then inserts a new row or copies the incoming fields onto the existing live row, all inside one
 * transaction. Listing and export apply the same filters: live rows only, fuzzy task name, area
 * and commit user, exact rectify type, newest first. Listing pages the rows and fills display
 * strings, while export maps every match to template rows. Deletion marks a row deleted and
 * records the user resolved from the token.
 */
package com.example.modular.rectify.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.rectify.excel.expt.ToiletRectifyTaskInfoTemplate;
import com.example.modular.rectify.mapper.ToiletRectifyTaskInfoMapper;
import com.example.modular.rectify.po.ToiletRectifyTaskInfo;
import com.example.modular.rectify.service.IToiletRectifyTaskInfoService;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;
import com.haidapu.core.common.msg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * list, save, updateById, page and count are inherited from ServiceImpl and run against
 * ToiletRectifyTaskInfoMapper, which is also reachable as baseMapper.
 */
@Service
public class ToiletRectifyTaskInfoServiceImpl extends ServiceImpl<ToiletRectifyTaskInfoMapper, ToiletRectifyTaskInfo> implements IToiletRectifyTaskInfoService {
    private static final Logger log = LoggerFactory.getLogger(ToiletRectifyTaskInfoServiceImpl.class);

    /**
     * Used only by delTask, to turn the caller's token into the user id stored as the updater.
     */
    @Autowired
    private IUserInfoService userInfoService;
    /**
     * Rolls back on any Exception, so a failure in save or updateById leaves no partial write from
     * this call.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public R saveOrUpdateToiletRectifyTaskInfo(ToiletRectifyTaskInfo toiletRectifyTaskInfo){
        /**
         * 参数校验
         */
        if(toiletRectifyTaskInfo == null ||
                StringUtils.isBlank(toiletRectifyTaskInfo.getTaskId())
                || StringUtils.isBlank(toiletRectifyTaskInfo.getTaskName()) ||
                toiletRectifyTaskInfo.getRectifyType() == null ||
                toiletRectifyTaskInfo.getContentType() == null ||
                toiletRectifyTaskInfo.getToiletAllScore() == null ||
                toiletRectifyTaskInfo.getToiletAllPoints() == null ||
                toiletRectifyTaskInfo.getStandardScore() == null ||
                toiletRectifyTaskInfo.getDetailScore() == null ||
                toiletRectifyTaskInfo.getStatus() == null){
            // Returns an error code instead of throwing, so nothing is written. Toilet name, area,
            // address and the other fields not checked above may be absent.
            return R.error(201, "参数不能为空！");
        }
        // Logs the whole incoming entity through its toString before any lookup.
        log.info("【新增监督考核任务数据】入参：{}",toiletRectifyTaskInfo.toString());
        /**
         * 基于任务id、整改内容类型去查询，如果已经存在则更新
         */
        QueryWrapper<ToiletRectifyTaskInfo> toiletRectifyTaskInfoQueryWrapper = new QueryWrapper();
        // The lookup key is task id plus content type among rows not marked deleted. A
        // soft-deleted row with the same key is ignored, so saving again inserts a fresh row.
        toiletRectifyTaskInfoQueryWrapper.eq("task_id",toiletRectifyTaskInfo.getTaskId());
        toiletRectifyTaskInfoQueryWrapper.eq("content_type",toiletRectifyTaskInfo.getContentType());
        toiletRectifyTaskInfoQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<ToiletRectifyTaskInfo> toiletRectifyTaskInfoList = list(toiletRectifyTaskInfoQueryWrapper);
        if(CollectionUtils.isEmpty(toiletRectifyTaskInfoList)){
            // Insert path: the caller's delete status and create time are overridden, and the
            // describe value is stored in describeInfo, the field queryExportData later reads.
            toiletRectifyTaskInfo.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);
            toiletRectifyTaskInfo.setCreateTime(new Date());
            toiletRectifyTaskInfo.setDescribeInfo(toiletRectifyTaskInfo.getDescribe());
            save(toiletRectifyTaskInfo);
        }else{
            // If several live rows share the key, only the first returned is updated. Its id, task
            // id, content type and delete status stay as stored, and the listed fields take the
            // incoming values.
            ToiletRectifyTaskInfo updateToiletRectifyTaskInfo = toiletRectifyTaskInfoList.get(0);
            updateToiletRectifyTaskInfo.setTaskName(toiletRectifyTaskInfo.getTaskName());
            updateToiletRectifyTaskInfo.setToiletName(toiletRectifyTaskInfo.getToiletName());
            updateToiletRectifyTaskInfo.setArea(toiletRectifyTaskInfo.getArea());
            updateToiletRectifyTaskInfo.setAddress(toiletRectifyTaskInfo.getAddress());
            updateToiletRectifyTaskInfo.setPointLocation(toiletRectifyTaskInfo.getPointLocation());
            updateToiletRectifyTaskInfo.setRectifyType(toiletRectifyTaskInfo.getRectifyType());
            updateToiletRectifyTaskInfo.setTemplate(toiletRectifyTaskInfo.getTemplate());
            updateToiletRectifyTaskInfo.setPeriod(toiletRectifyTaskInfo.getPeriod());
            updateToiletRectifyTaskInfo.setToiletAllScore(toiletRectifyTaskInfo.getToiletAllScore());
            updateToiletRectifyTaskInfo.setToiletAllPoints(toiletRectifyTaskInfo.getToiletAllPoints());
            updateToiletRectifyTaskInfo.setStandardScore(toiletRectifyTaskInfo.getStandardScore());
            updateToiletRectifyTaskInfo.setDetailScore(toiletRectifyTaskInfo.getDetailScore());
            updateToiletRectifyTaskInfo.setPoints(toiletRectifyTaskInfo.getPoints());
            updateToiletRectifyTaskInfo.setScoringCriteria(toiletRectifyTaskInfo.getScoringCriteria());
            updateToiletRectifyTaskInfo.setScoringRule(toiletRectifyTaskInfo.getScoringRule());
            updateToiletRectifyTaskInfo.setDescribeInfo(toiletRectifyTaskInfo.getDescribe());
            updateToiletRectifyTaskInfo.setImgUrl(toiletRectifyTaskInfo.getImgUrl());
            updateToiletRectifyTaskInfo.setCommitUser(toiletRectifyTaskInfo.getCommitUser());
            updateToiletRectifyTaskInfo.setNextUser(toiletRectifyTaskInfo.getNextUser());
            updateToiletRectifyTaskInfo.setCheckTime(toiletRectifyTaskInfo.getCheckTime());
            updateToiletRectifyTaskInfo.setCompleteTime(toiletRectifyTaskInfo.getCompleteTime());
            updateToiletRectifyTaskInfo.setAsOfTime(toiletRectifyTaskInfo.getAsOfTime());
            updateToiletRectifyTaskInfo.setStatus(toiletRectifyTaskInfo.getStatus());
            updateToiletRectifyTaskInfo.setConclusion(toiletRectifyTaskInfo.getConclusion());
            // Keeps the stored creation time, so only update time changes to now.
            updateToiletRectifyTaskInfo.setCreateTime(toiletRectifyTaskInfoList.get(0).getCreateTime());
            updateToiletRectifyTaskInfo.setUpdateTime(new Date());
            updateById(updateToiletRectifyTaskInfo);
        }
        // A default R is returned in both branches to signal success.
        return new R();
    }
    /**
     * startPage is the page number and pageSize the row count per page; both unbox to long for
     * Page, so neither may be null. For example, startPage 2 and pageSize 10 return matches 11 to
     * 20 in descending create time.
     */
    @Override
    public Result getTaskInfoList(String taskName, String area, Integer rectifyType, String commitUser, Integer startPage, Integer pageSize){
        QueryWrapper<ToiletRectifyTaskInfo> toiletRectifyTaskInfoQueryWrapper = new QueryWrapper();
        toiletRectifyTaskInfoQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        if(StringUtils.isNotBlank(taskName)){
            // like matches the value anywhere in the column, so "north" also finds "Northgate"
            // rows subject to the database collation.
            toiletRectifyTaskInfoQueryWrapper.like("task_name",taskName);
        }
        if(StringUtils.isNotBlank(area)){
            toiletRectifyTaskInfoQueryWrapper.like("area",area);
        }
        if(rectifyType != null){
            toiletRectifyTaskInfoQueryWrapper.eq("rectify_type",rectifyType);
        }
        if(StringUtils.isNotBlank(commitUser)){
            toiletRectifyTaskInfoQueryWrapper.like("commit_user",commitUser);
        }
        toiletRectifyTaskInfoQueryWrapper.orderByDesc("create_time");
        IPage<ToiletRectifyTaskInfo> pages = this.page(new Page(startPage, pageSize), toiletRectifyTaskInfoQueryWrapper);
        // A separate count with the same conditions supplies the total placed in the returned
        // page.
        Integer count = this.count(toiletRectifyTaskInfoQueryWrapper);
        List<ToiletRectifyTaskInfo> toiletRectifyTaskInfoList = pages.getRecords();
        // A local formatter used only within this call renders every date column in one pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(ToiletRectifyTaskInfo toiletRectifyTaskInfo : toiletRectifyTaskInfoList){
            // Codes missing from the constant maps yield null display strings rather than an
            // error.
            toiletRectifyTaskInfo.setRectifyTypeStr(Constant.TOILET_RECTIFY_TYPE_MAP.get(toiletRectifyTaskInfo.getRectifyType()));
            toiletRectifyTaskInfo.setContentTypeStr(Constant.TOILET_CONTENT_TYPE_MAP.get(toiletRectifyTaskInfo.getContentType()));
            toiletRectifyTaskInfo.setStatusStr(Constant.TOILET_RECTIFY_STATUS_MAP.get(toiletRectifyTaskInfo.getStatus()));
            // Null dates stay null instead of being formatted.
            toiletRectifyTaskInfo.setCheckTimeStr(toiletRectifyTaskInfo.getCheckTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getCheckTime()));
            toiletRectifyTaskInfo.setCompleteTimeStr(toiletRectifyTaskInfo.getCompleteTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getCompleteTime()));
            toiletRectifyTaskInfo.setAsOfTimeStr(toiletRectifyTaskInfo.getAsOfTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getAsOfTime()));
            toiletRectifyTaskInfo.setCreateTimeStr(toiletRectifyTaskInfo.getCreateTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getCreateTime()));
        }
        // Builds a new page carrying the decorated records, the separate count as total, and the
        // current page, page count and size from the query result.
        IPage<ToiletRectifyTaskInfo> page = new Page<>();
        page.setRecords(toiletRectifyTaskInfoList);
        page.setCurrent(pages.getCurrent());
        page.setTotal(count);
        page.setPages(pages.getPages());
        page.setSize(pages.getSize());
        return new Result(page);

    }

    /**
     * Both taskId and contentType are required. The lookup uses the same key and live-row rule as
     * the save method.
     */
    @Override
    public Result getTaskInfoDetail(String taskId, Integer contentType){
        if(!StringUtils.isBlank(taskId) && contentType != null){
            QueryWrapper<ToiletRectifyTaskInfo> toiletRectifyTaskInfoQueryWrapper = new QueryWrapper();
            toiletRectifyTaskInfoQueryWrapper.eq("task_id",taskId);
            toiletRectifyTaskInfoQueryWrapper.eq("content_type",contentType);
            toiletRectifyTaskInfoQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
            List<ToiletRectifyTaskInfo> toiletRectifyTaskInfoList = list(toiletRectifyTaskInfoQueryWrapper);
            if(CollectionUtils.isEmpty(toiletRectifyTaskInfoList)){
                // When no live row matches, an empty Result is returned rather than an error.
                return new Result();
            }else{
                // When several rows match, only the first returned is given back.
                return new Result(toiletRectifyTaskInfoList.get(0));
            }
        }else {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
    }

    /**
     * Soft delete: the row stays in the table and is only hidden from the queries here that filter
     * on delete status.
     */
    @Override
    public Result delTask(String userToken, Long id){
        // Only a null id is rejected; the token is not checked at this point.
        if(id == null ){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不能为空！");
        }
        ToiletRectifyTaskInfo toiletRectifyTaskInfo = baseMapper.selectById(id);
        // An id with no row returns the same empty Result as a successful delete.
        if(toiletRectifyTaskInfo == null || toiletRectifyTaskInfo.getId() == null){
            return new Result();
        }

        // The token is resolved only after the row is found, so a missing row needs no user
        // lookup.
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        toiletRectifyTaskInfo.setDeleteStatus(Constant.TOILET_DEL_STATUS_YES);
        toiletRectifyTaskInfo.setUpdateTime(new Date());
        toiletRectifyTaskInfo.setUpdateId(userInfo.getId());
        // The row keeps its key fields, so a later save with the same task id and content type
        // inserts a new live row.
        this.updateById(toiletRectifyTaskInfo);
        return new Result();
    }

    /**
     * Applies the same conditions as getTaskInfoList but without paging, so every matching row
     * becomes one template row.
     */
    @Override
    public List<ToiletRectifyTaskInfoTemplate> queryExportData(String taskName, String area, Integer rectifyType, String commitUser){
        QueryWrapper<ToiletRectifyTaskInfo> toiletRectifyTaskInfoQueryWrapper = new QueryWrapper();
        toiletRectifyTaskInfoQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        if(StringUtils.isNotBlank(taskName)){
            toiletRectifyTaskInfoQueryWrapper.like("task_name",taskName);
        }
        if(StringUtils.isNotBlank(area)){
            toiletRectifyTaskInfoQueryWrapper.like("area",area);
        }
        if(rectifyType != null){
            toiletRectifyTaskInfoQueryWrapper.eq("rectify_type",rectifyType);
        }
        if(StringUtils.isNotBlank(commitUser)){
            toiletRectifyTaskInfoQueryWrapper.like("commit_user",commitUser);
        }
        toiletRectifyTaskInfoQueryWrapper.orderByDesc("create_time");
        List<ToiletRectifyTaskInfo> toiletRectifyTaskInfoList = list(toiletRectifyTaskInfoQueryWrapper);
        // Presized to the match count, since each entity produces exactly one template.
        List<ToiletRectifyTaskInfoTemplate> toiletRectifyTaskInfoTemplateList = new ArrayList<>(toiletRectifyTaskInfoList.size());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(ToiletRectifyTaskInfo toiletRectifyTaskInfo : toiletRectifyTaskInfoList){
            ToiletRectifyTaskInfoTemplate toiletRectifyTaskInfoTemplate = new ToiletRectifyTaskInfoTemplate();
            toiletRectifyTaskInfoTemplate.setTaskName(toiletRectifyTaskInfo.getTaskName());
            toiletRectifyTaskInfoTemplate.setToiletName(toiletRectifyTaskInfo.getToiletName());
            toiletRectifyTaskInfoTemplate.setArea(toiletRectifyTaskInfo.getArea());
            // Only the rectify type and status codes are translated for export; content type is
            // not carried into the template.
            toiletRectifyTaskInfoTemplate.setRectifyTypeStr(Constant.TOILET_RECTIFY_TYPE_MAP.get(toiletRectifyTaskInfo.getRectifyType()));
            toiletRectifyTaskInfoTemplate.setDetailScore(toiletRectifyTaskInfo.getDetailScore());
            // The template's describe column is filled from describeInfo, the field written by the
            // save method.
            toiletRectifyTaskInfoTemplate.setDescribe(toiletRectifyTaskInfo.getDescribeInfo());
            toiletRectifyTaskInfoTemplate.setImgUrl(toiletRectifyTaskInfo.getImgUrl());
            toiletRectifyTaskInfoTemplate.setPoints(toiletRectifyTaskInfo.getPoints());


            // Check and completion times use the same pattern as the list view, and null dates
            // give empty cells.
            toiletRectifyTaskInfoTemplate.setCheckTimeStr(toiletRectifyTaskInfo.getCheckTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getCheckTime()));
            toiletRectifyTaskInfoTemplate.setCompleteTimeStr(toiletRectifyTaskInfo.getCompleteTime() == null ? null : dateFormat.format(toiletRectifyTaskInfo.getCompleteTime()));
            toiletRectifyTaskInfoTemplate.setStatusStr(Constant.TOILET_RECTIFY_STATUS_MAP.get(toiletRectifyTaskInfo.getStatus()));
            toiletRectifyTaskInfoTemplateList.add(toiletRectifyTaskInfoTemplate);
        }
        // Rows keep the newest-first order of the query.
        return toiletRectifyTaskInfoTemplateList;
    }
}
