/*
 * MyBatis-Plus mapper for BaseAppKey records, offering only the generic CRUD methods inherited
 * from BaseMapper.
 */
package com.example.modular.interfaceconfig.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.interfaceconfig.po.BaseAppKey;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BaseAppKeyMapper extends BaseMapper<BaseAppKey> {

}
