package com.example.modular.monitoringdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;

/**
 * <p>
 *  服务类
 * </p>
 *
 */

public interface IToiletPassengerFlowService extends IService<ToiletPassengerFlow> {

}
