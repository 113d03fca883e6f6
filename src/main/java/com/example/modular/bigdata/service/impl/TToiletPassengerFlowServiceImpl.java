package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletPassengerFlowMapper;
import com.example.modular.bigdata.po.TToiletPassengerFlow;
import com.example.modular.bigdata.service.ITToiletPassengerFlowService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletPassengerFlowServiceImpl extends ServiceImpl<TToiletPassengerFlowMapper, TToiletPassengerFlow> implements ITToiletPassengerFlowService {

}
