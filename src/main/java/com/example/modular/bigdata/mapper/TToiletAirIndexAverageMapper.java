package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletAirIndexAverage;

import org.apache.ibatis.annotations.Mapper;

/**
 * 空气指标平均表 Mapper 接口
 */
@Mapper
public interface TToiletAirIndexAverageMapper extends BaseMapper<TToiletAirIndexAverage> {}
