package com.example.modular.warning.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.warning.po.ToiletWarningInfo;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IToiletWarningInfoService extends IService<ToiletWarningInfo> {

}
