/*
 * MyBatis-Plus service contract for TToiletAirExceedIndex records, inheriting generic CRUD and
 * adding one test() method that returns a Result.
 */
package com.example.modular.bigdata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.bigdata.po.TToiletAirExceedIndex;
import com.example.util.Result;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface ITToiletAirExceedIndexService extends IService<TToiletAirExceedIndex> {

    Result test();
}
