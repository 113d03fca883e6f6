/*
 * MyBatis-Plus mapper for TToilet that inherits BaseMapper's CRUD operations and adds none.
 */
package com.example.modular.ttoilet.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.ttoilet.po.TToilet;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TToiletMapper extends BaseMapper<TToilet> {
}
