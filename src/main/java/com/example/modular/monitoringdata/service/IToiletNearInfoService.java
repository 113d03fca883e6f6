/*
 * Service contract for toilet near-info records, adding uploadToiletNearDataToBigData to the
 * MyBatis-Plus IService operations.
 */
package com.example.modular.monitoringdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.monitoringdata.po.ToiletNearInfo;

/**
 * <p>
 *  服务类
 * </p>
 *
 */

public interface IToiletNearInfoService extends IService<ToiletNearInfo> {

    void uploadToiletNearDataToBigData();
}
