/*
 * Exposes read-only dashboard endpoints under /v1/cockpit. Each GET reads the caller's credential
 * from the "token" request header and passes it, with any query parameters, unchanged to the
 * digital cockpit service. The controller does no checks or shaping of its own, and as a
 * RestController it writes the returned Result back as the response body.
 */
package com.example.modular.digitalcockpit.controller;

import com.example.modular.digitalcockpit.service.DigitalCockpitService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/cockpit")
public class DigitalCockpitController {

    @Autowired
    private DigitalCockpitService digitalCockpitService;


    //获取当前账号可以管理的厕所列表
    @GetMapping("/toilet-list")
    @CrossOrigin
    public Result getToiletList(HttpServletRequest request, @RequestParam(value = "toiletLevel", required = false) Integer toiletLevel,
                                @RequestParam(value = "toiletLevelSpecial", required = false) Integer toiletLevelSpecial,
                                @RequestParam(value = "regionLevel", required = true) Integer regionLevel,
                                @RequestParam(value = "regionId", required = true) Long regionId) {
        // getHeader returns null when the header is absent, and that null is passed on unchanged;
        // every handler below does the same.
        String userToken = request.getHeader("token");
        return digitalCockpitService.getToiletList(userToken, toiletLevel, toiletLevelSpecial, regionLevel, regionId);
    }

    //获取当前区域的厕所统计信息
    @GetMapping("/toilet-statistic")
    @CrossOrigin
    public Result getToiletStatistics(HttpServletRequest request, @RequestParam(value = "regionLevel", required = true) Integer regionLevel,
                                      @RequestParam(value = "regionId", required = true) Long regionId) {
        String userToken = request.getHeader("token");
        return digitalCockpitService.getToiletStatistics(userToken, regionLevel, regionId);
    }

    //根据账号权限，获取当前区域的平均使用人数图表信息
    @GetMapping("/area-passenger")
    @CrossOrigin
    public Result getAreaToiletPassengerChart(HttpServletRequest request) {
        // Only the token reaches the service here, so no region or filter parameter can narrow
        // this chart.
        String userToken = request.getHeader("token");
        return digitalCockpitService.getAreaToiletPassengerChart(userToken);
    }

    //根据账号权限，获取当前区域的告警状态占比饼图
    @GetMapping("/toilet-warning-chart")
    @CrossOrigin
    public Result getToiletWarningChart(HttpServletRequest request) {
        String userToken = request.getHeader("token");
        return digitalCockpitService.getToiletWarningChart(userToken);
    }

    //根据账号权限，获取当前区域的告警信息列表
    @GetMapping("/toilet-warning-list")
    @CrossOrigin
    public Result getToiletWarningList(HttpServletRequest request) {
        String userToken = request.getHeader("token");
        return digitalCockpitService.getToiletWarningList(userToken);
    }

    //获取的当前区域的好评率数据
    @GetMapping("/good-evaluation-scale")
    @CrossOrigin
    public Result getToiletGoodEvaluationScale(HttpServletRequest request) {
        String userToken = request.getHeader("token");
        // Same token pass-through as the other handlers. @CrossOrigin on each method lets pages
        // from other origins call these endpoints under Spring's default CORS settings.
        return digitalCockpitService.getToiletGoodEvaluationScale(userToken);
    }
}
