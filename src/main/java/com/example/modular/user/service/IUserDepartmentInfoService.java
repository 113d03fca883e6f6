/*
 * Declares the department lookup on top of the generic MyBatis-Plus service for department rows.
 */
package com.example.modular.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.util.Result;

/**
 * <p>
 * 单位表（部门表） 服务类
 * </p>
 *
 */
public interface IUserDepartmentInfoService extends IService<UserDepartmentInfo> {

    Result getDepartmentList();
}
