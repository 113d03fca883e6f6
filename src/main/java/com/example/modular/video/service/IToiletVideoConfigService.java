package com.example.modular.video.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.video.po.ToiletVideoConfig;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IToiletVideoConfigService extends IService<ToiletVideoConfig> {

}
