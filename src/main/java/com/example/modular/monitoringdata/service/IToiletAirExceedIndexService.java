package com.example.modular.monitoringdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.monitoringdata.po.ToiletAirExceedIndex;

/**
 * <p>
 *  服务类
 * </p>
 *
 */

public interface IToiletAirExceedIndexService extends IService<ToiletAirExceedIndex> {

}
