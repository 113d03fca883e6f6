/*
 * MyBatis-Plus mapper for ToiletLog that only offers the inherited BaseMapper CRUD.
 */
package com.example.modular.toilet.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.toilet.po.ToiletLog;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ToiletLogMapper extends BaseMapper<ToiletLog> {
}
