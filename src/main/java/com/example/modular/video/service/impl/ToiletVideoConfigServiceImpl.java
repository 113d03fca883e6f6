package com.example.modular.video.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.video.mapper.ToiletVideoConfigMapper;
import com.example.modular.video.po.ToiletVideoConfig;
import com.example.modular.video.service.IToiletVideoConfigService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ToiletVideoConfigServiceImpl extends ServiceImpl<ToiletVideoConfigMapper, ToiletVideoConfig> implements IToiletVideoConfigService {

}
