package com.example.modular.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.user.po.UserInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UserInfoMapper extends BaseMapper<UserInfo> {

}
