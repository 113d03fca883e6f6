/*
 * MyBatis-Plus mapper for averaged toilet air readings that adds two grouped queries; the @Param
 * names are the keys the mapped statements bind to.
 */
package com.example.modular.monitoringdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.monitoringdata.po.ToiletAirIndexAverage;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 厕所实时空气质量 Mapper 接口
 * </p>
 *
 */
@Mapper
@Component
public interface ToiletAirIndexAverageMapper extends BaseMapper<ToiletAirIndexAverage> {

    List<ToiletAirIndexAverage> getAirGroupByNearType(@Param("toiletId") Long toiletId);

    /**
     * List variant of getAirGroupByNearType, bound under the toiletIdList parameter name.
     */
    List<ToiletAirIndexAverage> getAirGroupByToiletIdList(@Param("toiletIdList") List<Long> toiletIdList);
}
