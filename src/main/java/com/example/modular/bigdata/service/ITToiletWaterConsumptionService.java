package com.example.modular.bigdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.bigdata.po.TToiletWaterConsumption;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface ITToiletWaterConsumptionService extends IService<TToiletWaterConsumption> {

}
