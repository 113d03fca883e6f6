package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletPassengerFlow;

import org.apache.ibatis.annotations.Mapper;

/**
 * 客流统计信息表 Mapper 接口
 */
@Mapper
public interface TToiletPassengerFlowMapper extends BaseMapper<TToiletPassengerFlow> {}
