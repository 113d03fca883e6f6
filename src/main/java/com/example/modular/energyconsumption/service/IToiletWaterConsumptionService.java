/*
 * Adds water consumption queries and exports to the generic MyBatis-Plus IService operations for
 * ToiletWaterConsumption. Every added method takes the caller's token and a PassengerChartParamVO
 * filter and returns a Result, and the page methods also take startPage, pageSize and a nullable
 * type.
 */
package com.example.modular.energyconsumption.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.energyconsumption.po.ToiletWaterConsumption;
import com.example.util.Result;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 公厕用水消耗 服务类
 * </p>
 */
public interface IToiletWaterConsumptionService extends IService<ToiletWaterConsumption> {


    Result getToiletWaterConsumption(String userToken, PassengerChartParamVO passengerChartParamVO);

    Result getPeopleWaterConsumption(String userToken, PassengerChartParamVO passengerChartParamVO);

    /**
     * startPage and pageSize are plain ints with no bound in the signature; type is boxed
     * and can be null.
     */
    Result getToiletWaterConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type);

    /**
     * Takes the same token, filter and nullable type as the page query, but receives the
     * HttpServletResponse in place of startPage and pageSize.
     */
    Result exportToiletWaterConsumptionList(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type);

    Result getPeopleWaterConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type);

    Result exportPeopleWaterConsumptionList(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type);
}
