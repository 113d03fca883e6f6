package com.example.modular.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.user.po.UserDepartmentInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 单位表（部门表） Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UserDepartmentInfoMapper extends BaseMapper<UserDepartmentInfo> {

}
