package com.example.modular.transform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
@Mapper
@Component
public interface ToiletTransformMonthDetailInfoMapper extends BaseMapper<ToiletTransformMonthDetailInfo> {

}
