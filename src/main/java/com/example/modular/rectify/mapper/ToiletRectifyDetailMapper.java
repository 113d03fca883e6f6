package com.example.modular.rectify.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.rectify.po.ToiletRectifyDetail;

/**
 * <p>
 * 公厕问题整改明细
 详情表 Mapper 接口
 * </p>
 *
 */
public interface ToiletRectifyDetailMapper extends BaseMapper<ToiletRectifyDetail> {

}
