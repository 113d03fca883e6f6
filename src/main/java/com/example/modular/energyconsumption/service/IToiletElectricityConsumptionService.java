package com.example.modular.energyconsumption.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.energyconsumption.po.ToiletElectricityConsumption;
import com.example.util.Result;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 公厕电量消耗 服务类
 * </p>
 */
public interface IToiletElectricityConsumptionService extends IService<ToiletElectricityConsumption> {

    /**
     * userToken and passengerChartParamVO are the filters shared by every method in this interface.
     */
    Result getToiletElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO);

    /**
     * startPage and pageSize are plain ints with no bound in the signature, while type is boxed
     * and can be null.
     */
    Result getToiletElectricityConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type);

    /**
     * Takes the same filters as the page query but no startPage or pageSize, plus the servlet response.
     */
    Result exportToiletElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type);

    Result getPeopleElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO);

    Result getPeopleElectricityConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type);

    Result exportPeopleElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type);
}
