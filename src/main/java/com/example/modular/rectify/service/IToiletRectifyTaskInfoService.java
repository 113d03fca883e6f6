/*
 * Service contract for rectification task records: save or update, a paged listing by filters, a
 * lookup by task id and content type, deletion by id with a user token, and an unpaged export
 * query.
 */
package com.example.modular.rectify.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.rectify.excel.expt.ToiletRectifyTaskInfoTemplate;
import com.example.modular.rectify.po.ToiletRectifyTaskInfo;
import com.example.util.Result;
import com.haidapu.core.common.msg.R;

import java.util.List;

/**
 * <p>
 * 公厕问题整改任务单表 服务类
 * </p>
 *
 */
public interface IToiletRectifyTaskInfoService extends IService<ToiletRectifyTaskInfo> {
    R saveOrUpdateToiletRectifyTaskInfo(ToiletRectifyTaskInfo toiletRectifyTaskInfo);
    /**
     * The four filter arguments here are the same ones queryExportData takes, so an export can
     * cover what a listing shows without paging.
     */
    Result getTaskInfoList(String taskName, String area, Integer rectifyType,
                           String commitUser, Integer startPage, Integer pageSize);
    /**
     * When a detail entry is saved, the detail service finds its task record by this same task_id
     * and content_type pair.
     */
    Result getTaskInfoDetail(String taskId, Integer contentType);
    Result delTask(String userToken, Long id);
    /**
     * Takes the filters of getTaskInfoList except paging, and returns rows shaped for the Excel
     * export template.
     */
    List<ToiletRectifyTaskInfoTemplate> queryExportData(String taskName, String area, Integer rectifyType,
               String commitUser);
}
