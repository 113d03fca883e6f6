/*
 * MyBatis-Plus mapper giving generic CRUD over ToiletDeviceBasicInfo rows; @Mapper registers it
 * with MyBatis.
 */
package com.example.modular.device.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.device.po.ToiletDeviceBasicInfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ToiletDeviceBasicInfoMapper extends BaseMapper<ToiletDeviceBasicInfo> {
}
