/*
 * Implements that contract by inheriting MyBatis-Plus CRUD over the mapper, with every query
 * routed to the dynamic data source named db2.
 */
package com.example.modular.bigdata.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.bigdata.mapper.TToiletAirExceedIndexMapper;
import com.example.modular.bigdata.po.TToiletAirExceedIndex;
import com.example.modular.bigdata.service.ITToiletAirExceedIndexService;
import com.example.util.Result;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DS("db2")
public class TToiletAirExceedIndexServiceImpl extends ServiceImpl<TToiletAirExceedIndexMapper, TToiletAirExceedIndex> implements ITToiletAirExceedIndexService {

    @Override
    public Result test() {
        // The inherited list() runs with no condition, so every row in the table is loaded at
        // once; an empty table still yields an empty list wrapped in a Result.
        List<TToiletAirExceedIndex> toiletAirExceedIndexList = this.list();
        return new Result(toiletAirExceedIndexList);
    }
}
