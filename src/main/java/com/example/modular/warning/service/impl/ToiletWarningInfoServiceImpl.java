package com.example.modular.warning.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.warning.mapper.ToiletWarningInfoMapper;
import com.example.modular.warning.po.ToiletWarningInfo;
import com.example.modular.warning.service.IToiletWarningInfoService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ToiletWarningInfoServiceImpl extends ServiceImpl<ToiletWarningInfoMapper, ToiletWarningInfo> implements IToiletWarningInfoService {

}
