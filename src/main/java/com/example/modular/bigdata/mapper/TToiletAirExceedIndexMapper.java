package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletAirExceedIndex;

import org.apache.ibatis.annotations.Mapper;

/**
 * 空气超标指数表 Mapper 接口
 */
@Mapper
public interface TToiletAirExceedIndexMapper extends BaseMapper<TToiletAirExceedIndex> {}
