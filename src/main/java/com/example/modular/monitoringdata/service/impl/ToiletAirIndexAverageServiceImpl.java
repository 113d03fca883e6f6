/*
 * Spring service that answers grouped air lookups by passing the toilet id straight through to its
 * mapper.
 */
package com.example.modular.monitoringdata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.monitoringdata.mapper.ToiletAirIndexAverageMapper;
import com.example.modular.monitoringdata.po.ToiletAirIndexAverage;
import com.example.modular.monitoringdata.service.IToiletAirIndexAverageService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 厕所实时空气质量 服务实现类
 * </p>
 *
 */
@Service
public class ToiletAirIndexAverageServiceImpl extends ServiceImpl<ToiletAirIndexAverageMapper, ToiletAirIndexAverage> implements IToiletAirIndexAverageService {

    @Override
    public List<ToiletAirIndexAverage> getAirGroupByNearType(Long toiletId) {
        // baseMapper is the ToiletAirIndexAverageMapper that ServiceImpl holds from its type
        // parameter, so all grouping happens in that mapper's statement.
        return baseMapper.getAirGroupByNearType(toiletId);
    }
}
