/*
 * Exposes six PUT endpoints under /v1/electricity for toilet electricity use and per-person
 * electricity use, each taking its filter criteria as a JSON body bound to PassengerChartParamVO.
 * Every handler reads the token request header and passes it, with the body, straight to the
 * injected service, returning the service's Result unchanged. Each of the two measures has a chart
 * call, a paged call and an export call. Paged calls pass type 1 and export calls pass type 2, so
 * the service always receives the same flag for a given kind of call.
 */
package com.example.modular.energyconsumption.controller;

import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.energyconsumption.service.IToiletElectricityConsumptionService;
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
 * 厕所用电
 */
@RestController
@RequestMapping("/v1/electricity")
public class ToiletElectricityConsumptionController {


    /**
     * Injected by Spring field injection; every handler delegates to it, and the controller keeps
     * no other state.
     */
    @Autowired
    private IToiletElectricityConsumptionService toiletElectricityConsumptionService;

    /**
     * 根据传入条件获取厕所用电统计图表
     *
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/toilet-electricity")
    @CrossOrigin
    public Result getToiletElectricityConsumption(HttpServletRequest request,
                                                  @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // getHeader returns null when the token header is missing, and that null is passed on
        // without any check in this class.
        String userToken = request.getHeader("token");
        return toiletElectricityConsumptionService.getToiletElectricityConsumption(userToken, passengerChartParamVO);
    }

    /**
     * 根据传入参数，分页检索用电数据
     * @param request
     * @param passengerChartParamVO
     * @param startPage
     * @param pageSize
     * @return
     */
    @PutMapping("/toilet-electricity-page")
    @CrossOrigin
    public Result getToiletElectricityConsumptionPage(HttpServletRequest request,
                                                      @RequestBody PassengerChartParamVO passengerChartParamVO,
                                                      @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                                      @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // When the query parameters are omitted, the defaults give startPage 1 and pageSize 10.
        // Values such as 0 or negative numbers are forwarded without checks.
        String userToken = request.getHeader("token");
        // Paged retrieval always sends type 1, the value the export handlers replace with 2.
        Integer type=1;
        return toiletElectricityConsumptionService.getToiletElectricityConsumptionPage(userToken, passengerChartParamVO, startPage,pageSize, type);
    }

    /**
     * 根据传入参数导出厕所用电记录
     * @param response
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/toilet-electricity-export")
    @CrossOrigin
    public Result exportToiletElectricityConsumption(HttpServletResponse response, HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // The servlet response is handed to the service together with the token and criteria,
        // giving the service access to it. This method itself returns only the service's Result.
        String userToken = request.getHeader("token");
        Integer type = 2;
        return toiletElectricityConsumptionService.exportToiletElectricityConsumption(userToken, passengerChartParamVO, response, type);
    }


    /**
     * 根据传入条件获取人均用电能耗统计图表
     *
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/people-electricity")
    @CrossOrigin
    public Result getPeopleElectricityConsumption(HttpServletRequest request,
                                                  @RequestBody PassengerChartParamVO passengerChartParamVO) {
        String userToken = request.getHeader("token");
        return toiletElectricityConsumptionService.getPeopleElectricityConsumption(userToken, passengerChartParamVO);
    }

    /**
     * 根据传入参数，分页检索人均用电能耗数据统计
     * @param request
     * @param passengerChartParamVO
     * @param startPage
     * @param pageSize
     * @return
     */
    @PutMapping("/people-electricity-page")
    @CrossOrigin
    public Result getPeopleElectricityConsumptionPage(HttpServletRequest request,
                                              @RequestBody PassengerChartParamVO passengerChartParamVO,
                                              @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                              @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // Same pattern as the toilet paged call: defaults 1 and 10 apply when the parameters are
        // absent, and type 1 is the value both paged handlers send.
        String userToken = request.getHeader("token");
        Integer type=1;
        return toiletElectricityConsumptionService.getPeopleElectricityConsumptionPage(userToken, passengerChartParamVO, startPage,pageSize, type);
    }

    /**
     * 根据传入参数导出人均用电能耗数据记录
     * @param response
     * @param request
     * @param passengerChartParamVO
     * @return
     */
    @PutMapping("/people-electricity-export")
    @CrossOrigin
    public Result exportPeopleElectricityConsumption(HttpServletResponse response, HttpServletRequest request, @RequestBody PassengerChartParamVO passengerChartParamVO) {
        // Mirrors the toilet export: the response goes to the per-person export method along with
        // type 2.
        String userToken = request.getHeader("token");
        Integer type = 2;
        return toiletElectricityConsumptionService.exportPeopleElectricityConsumption(userToken, passengerChartParamVO, response, type);
    }


}
