/*
 * Service contract for averaged toilet air readings, adding one grouped lookup by toilet id to the
 * MyBatis-Plus IService operations.
 */
package com.example.modular.monitoringdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.monitoringdata.po.ToiletAirIndexAverage;

import java.util.List;

/**
 * <p>
 * 厕所实时空气质量 服务类
 * </p>
 *
 */

public interface IToiletAirIndexAverageService extends IService<ToiletAirIndexAverage> {

    List<ToiletAirIndexAverage> getAirGroupByNearType(Long toiletId);

}
