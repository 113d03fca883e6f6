/*
 * MyBatis-Plus mapper for ToiletDetail: it inherits generic CRUD from BaseMapper and adds a batch
 * fetch of details for a list of toilet ids, bound under the name toiletIdList.
 */
package com.example.modular.toilet.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.toilet.po.ToiletDetail;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface ToiletDetailMapper extends BaseMapper<ToiletDetail> {
    List<ToiletDetail> getToiletDetailByToiletIdList(@Param("toiletIdList") List<Long> toiletIdList);

}
