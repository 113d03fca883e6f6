package com.example.modular.monitoringdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.monitoringdata.po.ToiletNearInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ToiletNearInfoMapper extends BaseMapper<ToiletNearInfo> {

}
