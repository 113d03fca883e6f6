package com.example.modular.region.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.region.mapper.RegionLevelConfigMapper;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 行政区域配置 服务实现类
 * </p>
 *
 */
@Service
public class RegionLevelConfigServiceImpl extends ServiceImpl<RegionLevelConfigMapper, RegionLevelConfig> implements IRegionLevelConfigService {

}
