/*
 * MyBatis-Plus mapper for toilet passenger-flow rows that adds custom queries filtered by one
 * toilet id or an id list and a start/end time. Results come back as raw column maps, entities or
 * integer totals. The @Param names are the keys the mapped statements bind to, so renaming one
 * detaches its query argument.
 */
package com.example.modular.monitoringdata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.monitoringdata.po.ToiletPassengerFlow;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
@Component
public interface ToiletPassengerFlowMapper extends BaseMapper<ToiletPassengerFlow> {

    /**
     * Unpaged form of the list-and-time query, with each row returned as a map keyed by column
     * name.
     */
    List<Map<String, Object>> getByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                       @Param("startTime") Date startTime,
                                                       @Param("endTime") Date endTime);


    /**
     * Returns one page for the same filter arguments as getByToiletIdListAndTime. Pair it with
     * countByToiletIdListAndTime, which takes identical filter arguments, to report a total
     * alongside the page.
     */
    List<Map<String, Object>> getPageByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                       @Param("startTime") Date startTime,
                                                       @Param("endTime") Date endTime,
                                                       @Param("startPage") int startPage,
                                                       @Param("pageSize") int pageSize);


    Integer countByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                       @Param("startTime") Date startTime,
                                       @Param("endTime") Date endTime);

    List<Map<String, Object>> getByToiletIdListAndTimeGroupBy(@Param("toiletIdList") List<Long> toiletIdList,
                                                       @Param("startTime") Date startTime,
                                                       @Param("endTime") Date endTime);

    List<ToiletPassengerFlow> getByToiletIdListAndTimeGroupByNearType(@Param("toiletIdList") List<Long> toiletIdList,
                                                              @Param("startTime") Date startTime,
                                                              @Param("endTime") Date endTime);

    /**
     * Unlike the Date-based queries, this method and sumTodayPassengerNum take their time bounds
     * as strings, so callers must format them in a form the statement's comparison accepts.
     */
    List<ToiletPassengerFlow> selectLineChartHour(@Param("toiletId") Long toiletId,
                                                  @Param("startTime") String startTime,
                                                  @Param("endTime") String endTime);

    Integer sumTodayPassengerNum(@Param("toiletId") Long toiletId,
                                   @Param("startTime") String startTime,
                                   @Param("endTime") String endTime);
}
