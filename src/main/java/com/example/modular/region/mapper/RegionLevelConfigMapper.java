package com.example.modular.region.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.region.po.RegionLevelConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 行政区域配置 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface RegionLevelConfigMapper extends BaseMapper<RegionLevelConfig> {

}
