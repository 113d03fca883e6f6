package com.example.modular.sys.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.sys.mapper.SysConfigMapper;
import com.example.modular.sys.po.SysConfig;
import com.example.modular.sys.service.ISysConfigService;

import org.springframework.stereotype.Service;

/**
 * @Description sys-配置表 服务实现类
 */
@Service
public class SysConfigServiceImpl extends ServiceImpl<SysConfigMapper, SysConfig> implements ISysConfigService {
}
