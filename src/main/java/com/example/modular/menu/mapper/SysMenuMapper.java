package com.example.modular.menu.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.menu.po.SysMenu;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SysMenuMapper extends BaseMapper<SysMenu> {

}
