package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletWaterConsumptionMapper;
import com.example.modular.bigdata.po.TToiletWaterConsumption;
import com.example.modular.bigdata.service.ITToiletWaterConsumptionService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletWaterConsumptionServiceImpl extends ServiceImpl<TToiletWaterConsumptionMapper, TToiletWaterConsumption> implements ITToiletWaterConsumptionService {

}
