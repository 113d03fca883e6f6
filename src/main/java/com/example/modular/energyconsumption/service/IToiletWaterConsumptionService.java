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


    Result getToiletWaterConsumption(String property, PassengerChartParamVO passengerChart);

    Result getPeopleWaterConsumption(String property, PassengerChartParamVO passengerChart);

    /**
     * currentPage and pageSize are plain ints with no bound in the signature; waterType is boxed
     * and can be null.
     */
    Result getToiletWaterConsumptionPage(String property, PassengerChartParamVO passengerChart, int currentPage, int pageSize, Integer waterType);

    /**
     * Same filters as getToiletWaterConsumptionPage but with no paging, plus the servlet response.
     */
    Result exportToiletWaterConsumptionList(String property, PassengerChartParamVO passengerChart, HttpServletResponse response, Integer waterType);

    Result getPeopleWaterConsumptionPage(String property, PassengerChartParamVO passengerChart, int currentPage, int pageSize, Integer waterType);

    /**
     * Same filters as getPeopleWaterConsumptionPage but with no paging, plus the servlet response.
     */
    Result exportPeopleWaterConsumptionList(String property, PassengerChartParamVO passengerChart, HttpServletResponse response, Integer waterType);
}
