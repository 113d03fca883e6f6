package com.example.modular.evaluation.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.evaluation.po.ToiletEvaluationInfo;
import com.example.util.Result;

/**
 * <p>
 * 公厕评价表 服务类
 * </p>
 */
public interface IToiletEvaluationInfoService extends IService<ToiletEvaluationInfo> {
    /**
     * 公厕评价数据分页查询接口
     */
    Result getToiletEvaluationPage(String userToken, String streetIds, String toiletName, Integer toiletLevel, Integer evaluation, Integer startPage, Integer pageSize);

}
