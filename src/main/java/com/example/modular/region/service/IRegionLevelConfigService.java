package com.example.modular.region.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.region.po.RegionLevelConfig;

/**
 * <p>
 * 行政区域配置 服务类
 * </p>
 *
 */
public interface IRegionLevelConfigService extends IService<RegionLevelConfig> {

}
