package com.example.modular.rectify.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.rectify.po.ToiletRectifyTaskInfo;

/**
 * <p>
 * 公厕问题整改任务单表 Mapper 接口
 * </p>
 *
 */
public interface ToiletRectifyTaskInfoMapper extends BaseMapper<ToiletRectifyTaskInfo> {

}
