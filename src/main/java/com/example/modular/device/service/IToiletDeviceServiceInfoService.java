/*
 * Declares the device service-info service: IService CRUD over ToiletDeviceServiceInfo plus the
 * list, add and per-toilet list operations.
 */
package com.example.modular.device.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.device.po.ToiletDeviceServiceInfo;
import com.example.modular.device.vo.ToiletDeviceServiceInfoVO;
import com.example.util.Result;

public interface IToiletDeviceServiceInfoService extends IService<ToiletDeviceServiceInfo> {

    public Result getDeviceList();

    public Result addDevice(ToiletDeviceServiceInfoVO vo);

    public Result getToiletDeviceList(Long toiletId);
}
