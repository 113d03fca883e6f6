package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletWaterConsumption;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用水总量表 Mapper 接口
 */
@Mapper
public interface TToiletWaterConsumptionMapper extends BaseMapper<TToiletWaterConsumption> {}
