package com.example.modular.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.sys.po.SysConfig;

/**
 * @Description  sys-配置表 服务类
 */
public interface ISysConfigService extends IService<SysConfig> {
}
