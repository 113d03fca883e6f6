package com.example.modular.monitoringdata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.monitoringdata.mapper.ToiletAirExceedIndexMapper;
import com.example.modular.monitoringdata.po.ToiletAirExceedIndex;
import com.example.modular.monitoringdata.service.IToiletAirExceedIndexService;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class ToiletAirExceedIndexServiceImpl extends ServiceImpl<ToiletAirExceedIndexMapper, ToiletAirExceedIndex> implements IToiletAirExceedIndexService {

}
