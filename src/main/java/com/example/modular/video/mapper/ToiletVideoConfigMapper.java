package com.example.modular.video.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.video.po.ToiletVideoConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ToiletVideoConfigMapper extends BaseMapper<ToiletVideoConfig> {

}
