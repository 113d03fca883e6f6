package com.example.modular.transform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.transform.po.ToiletTransformMonthInfo;
import com.example.util.Result;

import java.util.Date;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IToiletTransformMonthInfoService extends IService<ToiletTransformMonthInfo> {

    /**
     * 获取月计划
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param startPage 页码
     * @param pageSize 每页记录数
     * @return
     */
    Result getPage(Date startDate, Date endDate, int startPage, int pageSize);

    /**
     * 根据月度改造表主键id删除月度改造表以及追改造表id删除明细表
     * @param monthId 月度改造表主键id
     * @return
     */
    Result delMonthTransform(Long monthId);
}
