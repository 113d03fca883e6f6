/*
 * Service contract for TToilet on MyBatis-Plus IService: a test listing, lookup by toilet ids, and
 * a combined update-and-insert.
 */
package com.example.modular.ttoilet.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.ttoilet.po.TToilet;
import com.example.util.Result;

import java.util.List;

public interface ITToiletService extends IService<TToilet> {
    /**
     * 测试接口
     * @return
     */
    Result test();

    List<TToilet> getToiletListById(List<Long> toiletIdList);

    boolean updateOrInsert(List<TToilet> updateList, List<TToilet> insertList);
}
