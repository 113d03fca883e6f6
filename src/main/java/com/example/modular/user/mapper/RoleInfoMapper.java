package com.example.modular.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.user.po.RoleInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 角色 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface RoleInfoMapper extends BaseMapper<RoleInfo> {

}
