package com.example.modular.bigdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.bigdata.po.TToiletNearInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 周边基本详细信息表 Mapper 接口
 */
@Mapper
public interface TToiletNearInfoMapper extends BaseMapper<TToiletNearInfo> {}
