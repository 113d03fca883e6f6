/*
 * Declares the device basic-info service: generic MyBatis-Plus CRUD from IService plus six
 * operations, each mirroring one controller endpoint's parameters.
 */
package com.example.modular.device.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.device.po.ToiletDeviceBasicInfo;
import com.example.modular.device.vo.ToiletDeviceBasicInfoVO;
import com.example.util.Result;

import javax.servlet.http.HttpServletResponse;

public interface IToiletDeviceBasicInfoService extends IService<ToiletDeviceBasicInfo> {

    /**
     * From the controller, startPage and pageSize always arrive non-null because of its defaults,
     * while any of the filters may be null.
     */
    public Result getDevicePage(String toiletName, String manager, Integer toiletStatus,
                                Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom, Integer startPage, Integer pageSize);

    /**
     * This method returns nothing, so the response object is its only way to send data back to the
     * client.
     */
    public void exportDevice(HttpServletResponse response, String toiletName, String manager, Integer toiletStatus,
                                Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom);

    public Result addDevice(ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO);

    public Result delDevice(Integer id);

    public Result repairDevice(Integer id);

    public Result updateDevice(ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO);

}
