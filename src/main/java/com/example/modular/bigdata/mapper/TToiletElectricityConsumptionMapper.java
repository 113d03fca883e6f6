package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletElectricityConsumption;

import org.apache.ibatis.annotations.Mapper;

/**
 * 电耗表 Mapper 接口
 */
@Mapper
public interface TToiletElectricityConsumptionMapper extends BaseMapper<TToiletElectricityConsumption> {}
