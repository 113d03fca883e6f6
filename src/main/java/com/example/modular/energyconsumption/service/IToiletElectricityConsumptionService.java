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
     * property and passengerChart are the filters shared by every method in this interface.
     */
    Result getToiletElectricityConsumption(String property, PassengerChartParamVO passengerChart);

    /**
     * page and limit are plain ints with no bound in the signature, while electricityType is boxed
     * and can be null.
     */
    Result getToiletElectricityConsumptionPage(String property, PassengerChartParamVO passengerChart, int page, int limit, Integer electricityType);

    /**
     * Takes the same filters as the page query but no page or limit, plus the servlet response.
     */
    Result exportToiletElectricityConsumption(String property, PassengerChartParamVO passengerChart, HttpServletResponse response, Integer electricityType);

    Result getPeopleElectricityConsumption(String property, PassengerChartParamVO passengerChart);

    Result getPeopleElectricityConsumptionPage(String property, PassengerChartParamVO passengerChart, int page, int limit, Integer electricityType);

    Result exportPeopleElectricityConsumption(String property, PassengerChartParamVO passengerChart, HttpServletResponse response, Integer electricityType);
}
