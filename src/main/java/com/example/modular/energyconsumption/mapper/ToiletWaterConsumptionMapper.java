package com.example.modular.energyconsumption.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.energyconsumption.po.ToiletWaterConsumption;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 公厕用水消耗 Mapper 接口
 * </p>
 */
@Mapper
@Component
public interface ToiletWaterConsumptionMapper extends BaseMapper<ToiletWaterConsumption> {
    /**
     * 按条件获取数据
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    List<ToiletWaterConsumption> getByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                          @Param("startTime") Date startTime,
                                                          @Param("endTime") Date endTime);
    /**
     * 按条件分页获取数据
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @param startPage
     * @param pageSize
     * @return
     */
    List<ToiletWaterConsumption> getPageByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                              @Param("startTime") Date startTime,
                                                              @Param("endTime") Date endTime,
                                                              @Param("startPage") int startPage,
                                                              @Param("pageSize") int pageSize);


    /**
     * 根据公厕ID和时间统计数据数量
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    Integer countByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                       @Param("startTime") Date startTime,
                                       @Param("endTime") Date endTime);
    /**
     * 根据公厕ID和时间统计每人次用水量分页数据列表
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @param startPage
     * @param pageSize
     * @return
     */
    List<ToiletWaterConsumption> getPeopleWaterConsumptionPage(@Param("toiletIdList") List<Long> toiletIdList,
                                                               @Param("startTime") Date startTime,
                                                               @Param("endTime") Date endTime,
                                                               @Param("startPage") int startPage,
                                                               @Param("pageSize") int pageSize);

    /**
     * 根据公厕ID和时间统计每人次用水量数据数量
     */
    Integer countPeopleWaterConsumptionPage(@Param("toiletIdList") List<Long> toiletIdList,
                                            @Param("startTime") Date startTime,
                                            @Param("endTime") Date endTime);

    /**
     * 按条件查询上月公厕用水量总和
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    Double sumLastMonthUseWaterByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                     @Param("startTime") Date startTime,
                                                     @Param("endTime") Date endTime);
}
