package com.example.modular.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.user.po.UserLoginLog;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 登录日志表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UserLoginLogMapper extends BaseMapper<UserLoginLog> {

}
