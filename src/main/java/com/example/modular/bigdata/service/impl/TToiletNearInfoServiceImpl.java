package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletNearInfoMapper;
import com.example.modular.bigdata.po.TToiletNearInfo;
import com.example.modular.bigdata.service.ITToiletNearInfoService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletNearInfoServiceImpl extends ServiceImpl<TToiletNearInfoMapper, TToiletNearInfo> implements ITToiletNearInfoService {

}
