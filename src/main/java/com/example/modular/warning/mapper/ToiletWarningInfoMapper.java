/*
 * MyBatis mapper for warning records: BaseMapper supplies the generic CRUD methods, and three
 * added queries each take a list of toilet ids, bound by the @Param name that the mapped
 * statements refer to.
 */
package com.example.modular.warning.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.warning.po.ToiletWarningInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
@Mapper
@Component
public interface ToiletWarningInfoMapper extends BaseMapper<ToiletWarningInfo> {
    List<ToiletWarningInfo> getToiletWarningList(@Param("toiletIdList") List<Long> toiletIdList);

    /**
     * Besides the id list, startTime and endTime are bound as separate named parameters for the
     * mapped statement to use as a time window.
     */
    Integer getYesterdayDealNum(@Param("toiletIdList") List<Long> toiletIdList, @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * Each result row comes back as a map from column label to integer value rather than as an
     * entity.
     */
    List<Map<String, Integer>> getToiletWarningNumList(@Param("toiletIdList") List<Long> toiletIdList);
}
