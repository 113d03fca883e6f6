/*
 * MyBatis-Plus mapper for toilet_evaluation_info. It gets generic CRUD from BaseMapper and adds
 * one custom query.
 */
package com.example.modular.evaluation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.evaluation.po.ToiletEvaluationInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 公厕评价表 Mapper 接口
 * </p>
 */
@Mapper
@Component
public interface ToiletEvaluationInfoMapper extends BaseMapper<ToiletEvaluationInfo> {
    /**
     * The toilet IDs and time window are bound as toiletIdList, startTime and endTime for the
     * mapped SQL, and each result row comes back as a column-to-value map.
     */
    List<Map<String,Object>> getToiletGoodEvaluationScale(@Param("toiletIdList")List<Long> toiletIdList, @Param(value = "startTime") Date startTime, @Param(value = "endTime") Date endTime);
}
