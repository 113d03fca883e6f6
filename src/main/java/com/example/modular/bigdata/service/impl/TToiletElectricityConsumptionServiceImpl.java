package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletElectricityConsumptionMapper;
import com.example.modular.bigdata.po.TToiletElectricityConsumption;
import com.example.modular.bigdata.service.ITToiletElectricityConsumptionService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletElectricityConsumptionServiceImpl extends ServiceImpl<TToiletElectricityConsumptionMapper, TToiletElectricityConsumption> implements ITToiletElectricityConsumptionService {

}
