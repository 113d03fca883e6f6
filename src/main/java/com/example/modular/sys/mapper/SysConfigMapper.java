package com.example.modular.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.sys.po.SysConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description sys-配置表 Mapper 接口
 */
@Mapper
public interface SysConfigMapper extends BaseMapper<SysConfig> {
}
