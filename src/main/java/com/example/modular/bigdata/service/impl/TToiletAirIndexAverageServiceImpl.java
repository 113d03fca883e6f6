package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletAirIndexAverageMapper;
import com.example.modular.bigdata.po.TToiletAirIndexAverage;
import com.example.modular.bigdata.service.ITToiletAirIndexAverageService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletAirIndexAverageServiceImpl extends ServiceImpl<TToiletAirIndexAverageMapper, TToiletAirIndexAverage> implements ITToiletAirIndexAverageService {

}
