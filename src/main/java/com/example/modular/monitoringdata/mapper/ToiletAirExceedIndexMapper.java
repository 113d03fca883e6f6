package com.example.modular.monitoringdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.monitoringdata.po.ToiletAirExceedIndex;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ToiletAirExceedIndexMapper extends BaseMapper<ToiletAirExceedIndex> {

}
