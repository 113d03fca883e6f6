/*
 * Implements toilet detail lookups on the generic MyBatis-Plus service and hands the id-list query
 * to the mapper.
 */
package com.example.modular.toilet.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.toilet.mapper.ToiletDetailMapper;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ToiletDetailServiceImpl extends ServiceImpl<ToiletDetailMapper, ToiletDetail> implements IToiletDetailService {

    @Override
    public List<ToiletDetail> getToiletDetailByToiletIdList(List<Long> toiletIdList){
        // A null or empty id list returns an empty list without calling the mapper, so the mapper
        // query never receives an empty id list.
        if(toiletIdList == null || toiletIdList.size() == 0){
            return new ArrayList<>();
        }else {
            return baseMapper.getToiletDetailByToiletIdList(toiletIdList);
        }
    }
}
