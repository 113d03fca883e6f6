package com.example.modular.monitoringdata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;
import com.example.modular.monitoringdata.service.IToiletPassengerFlowService;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class ToiletPassengerFlowServiceImpl extends ServiceImpl<ToiletPassengerFlowMapper, ToiletPassengerFlow> implements IToiletPassengerFlowService {

}
