/*
 * Implements the toilet service against the db2 data source, which the dynamic-datasource DS
 * annotation on the class selects. Updates are split into chunks of at most 100 rows, each sent
 * through updateBatchById, and then all inserts go through one saveBatch call. The boolean
 * returned is false if any of those calls returned false.
 */
package com.example.modular.ttoilet.service.impl;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.ttoilet.mapper.TToiletMapper;
import com.example.modular.ttoilet.po.TToilet;
import com.example.modular.ttoilet.service.ITToiletService;
import com.example.util.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@DS("db2")
public class TToiletServiceImpl extends ServiceImpl<TToiletMapper, TToilet> implements ITToiletService {

    private final Logger logger = LoggerFactory.getLogger(TToiletServiceImpl.class);

    @Override
    public Result test(){

        List<TToilet> tToiletList = this.list();
        return new Result(tToiletList);
    }

    @Override
    public List<TToilet> getToiletListById(List<Long> toiletIdList) {
        QueryWrapper<TToilet> tToiletQueryWrapper = new QueryWrapper<>();
        // The column is named as a raw string, so it must match the database column name exactly.
        tToiletQueryWrapper.in("toiletId",toiletIdList);
        return list(tToiletQueryWrapper);
    }

    @Override
    public boolean updateOrInsert(List<TToilet> updateList, List<TToilet> insertList) {
        boolean success = true;

        if(!CollectionUtils.isEmpty(updateList)){
            // 每批最多更新100条
            int batchCount = 1;
            if(updateList.size()>100){
                // Ceiling division: 250 rows give (250 + 99) / 100 = 3 batches, covering indexes
                // 0–100, 100–200 and 200–250.
                batchCount = (updateList.size() + 99)/100;
            }

            for(int i = 0; i<batchCount; i++){
                int beginIndex = i*100;
                int endIndex = beginIndex+100;
                if(updateList.size() < endIndex){
                    endIndex = updateList.size();
                }
                List<TToilet> list = updateList.subList(beginIndex,endIndex);
                // The batch call sits before && so every batch still runs after an earlier one has
                // returned false; reversing the operands would skip later batches.
                success = this.updateBatchById(list) && success;
            }
        }

        if(!CollectionUtils.isEmpty(insertList)){
            // Inserts run after all updates and are not chunked, so the whole list goes to
            // saveBatch in one call.
            success = this.saveBatch(insertList) && success;
        }

        return success;
    }


}
