/*
 * MyBatis mapper for Toilet that adds filtered queries on top of the BaseMapper CRUD. Most queries
 * take a map from string keys to lists of strings, plus an optional category and name; list, count
 * and manually paged variants share these inputs. The @Param names are the names the mapping
 * statements bind to, so renaming one breaks the query binding.
 */
package com.example.modular.toilet.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.toilet.po.Toilet;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface ToiletMapper extends BaseMapper<Toilet> {
    List<Toilet> getToiletListByParams(@Param("map") Map<String, List<String>> map, @Param("toiletLevel") Integer toiletLevel,
                                   @Param("toiletName") String toiletName, @Param("searchType") Integer searchType);

    int getAllToiletCountByParams(@Param("map") Map<String, List<String>> map, @Param("toiletLevel") Integer toiletLevel,
                                  @Param("toiletName") String toiletName);

    int getVideoToiletCountByParams(@Param("map") Map<String, List<String>> map, @Param("toiletLevel") Integer toiletLevel,
                                    @Param("toiletName") String toiletName);
    /***
     *
     * 根据街道id列表获取公厕
     */
    List<Toilet> getToiletByRegionIds(@Param("streetIdList") List<String> streetIdList);

    List<Toilet> getToiletListByRegionIdMap(@Param("map") Map<String, List<String>> map);

    /**
     * Paging is explicit: startPage and pageSize are passed through as ints.
     * countManageToiletPageByParams takes the same map and name filters, so its total matches this
     * page query.
     */
    List<Toilet> getManageToiletPageByParams(@Param("map") Map<String, List<String>> map, @Param("toiletName") String toiletName,
                                             @Param("startPage") int startPage, @Param("pageSize") int pageSize);

    int countManageToiletPageByParams(@Param("map") Map<String, List<String>> map, @Param("toiletName") String toiletName);
}
