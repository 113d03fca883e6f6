package com.example.modular.energyconsumption.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.energyconsumption.po.ToiletElectricityConsumption;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 公厕电量消耗 Mapper 接口
 * </p>
 */
@Mapper
@Component
public interface ToiletElectricityConsumptionMapper extends BaseMapper<ToiletElectricityConsumption> {
    /**
     * 按条件获取数据
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    List<ToiletElectricityConsumption> getByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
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
    List<ToiletElectricityConsumption> getPageByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                                    @Param("startTime") Date startTime,
                                                                    @Param("endTime") Date endTime,
                                                                    @Param("startPage") int startPage,
                                                                    @Param("pageSize") int pageSize);
    /**
     * 根据条件查询数据数量
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    Integer countToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                     @Param("startTime") Date startTime,
                                     @Param("endTime") Date endTime);

    /**
     * 按条件查询上月公厕用电量总和
     * @param toiletIdList
     * @param startTime
     * @param endTime
     * @return
     */
    Double sumLastMonthUseElectricityByToiletIdListAndTime(@Param("toiletIdList") List<Long> toiletIdList,
                                                           @Param("startTime") Date startTime,
                                                           @Param("endTime") Date endTime);
}
