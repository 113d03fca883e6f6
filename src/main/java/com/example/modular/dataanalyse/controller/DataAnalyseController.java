/*
 * Exposes the data analysis endpoints under /v1/analyse. Each PUT handler reads the caller's token
 * from the token header, binds the JSON body to a PassengerChartParamVO filter and delegates to
 * the injected AllDataAnalyseService, returning its Result unchanged. The handlers keep no state
 * of their own, and any check of the token happens in the service, not here.
 */
package com.example.modular.dataanalyse.controller;

import com.example.modular.dataanalyse.service.AllDataAnalyseService;
import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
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
 * <p>
 * 数据分析Controller
 * </p>
 *
 */
@RestController
@RequestMapping("/v1/analyse")
public class DataAnalyseController {

    /**
     * Injected by Spring; every handler in this class calls it, and none checks it for null.
     */
    @Autowired
    private AllDataAnalyseService allDataAnalyseService;

    /**
     * 上方数据汇总
     */
    @PutMapping(value = "/all")
    @CrossOrigin
    public Result getAllDataAnalyse(HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // getHeader returns null when the token header is absent, and that null is passed straight
        // to the service.
        String userToken = request.getHeader("token");
        return allDataAnalyseService.getAllDataAnalyse(userToken, passengerChartParamVO);
    }

    /**
     * 分析页面
     */
    @PutMapping(value = "/passenger")
    @CrossOrigin
    public Result getPassengerAnalyse(HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        String userToken = request.getHeader("token");
        return allDataAnalyseService.getPassengerAnalyse(userToken, passengerChartParamVO);
    }

    /**
     * 根据人次和实时人数接口
     * 呼吸灯和地图的显示、请求
     */
    @PutMapping(value = "/passenger-busy")
    @CrossOrigin
    public Result getPassengerAnalyseBusy(HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        String userToken = request.getHeader("token");
        return allDataAnalyseService.getPassengerAnalyseBusy(userToken, passengerChartParamVO);
    }

    /**
     * 监测分页列表
     */
    @PutMapping(value = "/passenger-page")
    @CrossOrigin
    public Result getPassengerAnalysePage(HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO,
                                          @RequestParam(value = "startPage", required = true, defaultValue = "1") Integer startPage,
                                          @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        String userToken = request.getHeader("token");
        // This endpoint always passes 1 as the type to the shared page-or-list method. When
        // omitted, startPage arrives as 1 and pageSize as 10, because a default value makes Spring
        // treat a parameter as optional even with required = true.
        int type = 1;
        return allDataAnalyseService.getPassengerAnalysePageOrList(userToken, passengerChartParamVO, startPage, pageSize, type);
    }

    /**
     * 监测列表数据导出
     */
    @PutMapping(value = "/passenger-export")
    @CrossOrigin
    public Result exportPassengerAnalyseList(HttpServletResponse response, HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // The servlet response is handed to the service together with the token and filters; this
        // handler writes nothing to it and returns whatever Result the service gives.
        String userToken = request.getHeader("token");
        return allDataAnalyseService.exportPassengerAnalyseList(userToken, passengerChartParamVO, response);
    }

}
