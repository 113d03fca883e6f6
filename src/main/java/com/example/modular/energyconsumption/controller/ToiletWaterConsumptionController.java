/*
 * Exposes six PUT endpoints under /v1/water covering toilet water use and per-person water use,
 * each taking its filters as a JSON body bound to PassengerChartParamVO. Every handler reads the
 * token header and hands it, with the body, to the injected water service, returning that
 * service's Result as is. For each measure there is a chart handler, a paged handler and an export
 * handler. The paged handlers fix type at 1 and the export handlers fix it at 2 before delegating.
 * The handlers share no state beyond the injected service.
 */
package com.example.modular.energyconsumption.controller;

import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.energyconsumption.service.IToiletWaterConsumptionService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 厕所用水
 */
@RestController
@RequestMapping("/v1/water")
public class ToiletWaterConsumptionController {

    /**
     * Field-injected by Spring and shared by all six handlers.
     */
    @Autowired
    private IToiletWaterConsumptionService toiletWaterConsumptionService;

    /**
     * 根据传入条件获取厕所用水统计图表
     *
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/toilet-water")
    @CrossOrigin
    public Result getToiletWaterConsumption(HttpServletRequest request,
                                            @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // A missing token header yields null from getHeader, and that null is forwarded without a
        // check.
        String userToken = request.getHeader("token");
        return toiletWaterConsumptionService.getToiletWaterConsumption(userToken, passengerChartParamVO);
    }

    /**
     * 根据传入条件获取人均用水能耗统计图表
     *
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/people-water")
    @CrossOrigin
    public Result getPeopleWaterConsumption(HttpServletRequest request,
                                            @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // Unlike the paged calls, the chart calls take no paging parameters and pass no type
        // value.
        String userToken = request.getHeader("token");
        return toiletWaterConsumptionService.getPeopleWaterConsumption(userToken, passengerChartParamVO);
    }

    /**
     * 根据传入参数，分页检索用水数据
     * @param request
     * @param passengerChartParamVO
     * @param startPage
     * @param pageSize
     * @return
     */
    @PutMapping("/toilet-water-page")
    @CrossOrigin
    public Result getToiletWaterConsumptionPage(HttpServletRequest request,
                                                @RequestBody PassengerChartParamVO passengerChartParamVO,
                                                @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                                @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // Omitting startPage or pageSize gives 1 and 10. Other values, including zero, reach the
        // service unchanged.
        String userToken = request.getHeader("token");
        Integer type=1;
        return toiletWaterConsumptionService.getToiletWaterConsumptionPage(userToken, passengerChartParamVO, startPage,pageSize, type);
    }

    /**
     * 根据传入参数导出厕所用水记录
     * @param response
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/toilet-water-export")
    @CrossOrigin
    public Result exportToiletWaterConsumptionList(HttpServletResponse response, HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // The response object is passed through to the service for the export. The Result returned
        // here is whatever the service gives back.
        String userToken = request.getHeader("token");
        Integer type = 2;
        return toiletWaterConsumptionService.exportToiletWaterConsumptionList(userToken, passengerChartParamVO, response, type);
    }

    /**
     * 根据传入参数，分页检索人均用水数据
     * @param request
     * @param passengerChartParamVO
     * @param startPage
     * @param pageSize
     * @return
     */
    @PutMapping("/people-water-page")
    @CrossOrigin
    public Result getPeopleWaterConsumptionPage(HttpServletRequest request,
                                                @RequestBody PassengerChartParamVO passengerChartParamVO,
                                                @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                                @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // Per-person paging uses the same defaults, page 1 and size 10, and the same type 1.
        String userToken = request.getHeader("token");
        Integer type=1;
        return toiletWaterConsumptionService.getPeopleWaterConsumptionPage(userToken, passengerChartParamVO, startPage,pageSize, type);
    }

    /**
     * 根据传入参数导出人均用水记录
     * @param response
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/people-water-export")
    @CrossOrigin
    public Result exportPeopleWaterConsumptionList(HttpServletResponse response, HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        String userToken = request.getHeader("token");
        // Type 2 here matches the value the toilet export sends, so both export handlers reach the
        // service with the same flag.
        Integer type = 2;
        return toiletWaterConsumptionService.exportPeopleWaterConsumptionList(userToken, passengerChartParamVO, response, type);
    }

}
