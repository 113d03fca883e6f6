/*
 * Exposes two HTTP endpoints under /v1/transform-year: a paged query of schedule records and an
 * Excel import of a yearly plan. Both forward straight to the injected
 * IToiletTransformScheduleInfoService, return its Result as the response body and carry
 * @CrossOrigin for Spring's default CORS handling.
 */
package com.example.modular.transform.controller;

import com.example.modular.transform.service.IToiletTransformScheduleInfoService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/v1/transform-year")
public class ToiletTransformScheduleInfoController {

    @Autowired
    private IToiletTransformScheduleInfoService toiletTransformScheduleInfoService;

    /**
     * 查询工程进度数据
     * @param request
     * @param startPage 页码
     * @param pageSize 每页记录数
     * @return
     */
    @GetMapping(value = "/page")
    @CrossOrigin
    public Result getPage(HttpServletRequest request,
                          @RequestParam(value = "startPage",required = false,defaultValue = "1")Integer startPage,
                          @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){
        // This service method takes Integer parameters, so the defaults 1 and 10 that Spring
        // supplies for omitted parameters are passed on boxed, with no conversion.
        return toiletTransformScheduleInfoService.getPage(startPage, pageSize);
    }

    /**
     * 导入一个年度改造计划
     * @param request
     * @param excelFile
     * @return
     */
    @PostMapping(value = "/import")
    @CrossOrigin
    public Result importYearScheduleData(HttpServletRequest request,
                                         @RequestParam MultipartFile excelFile){
        // The token goes to the service as the first argument together with the uploaded file, and
        // it is null if the request has no token header.
        String userToken = request.getHeader("token");
        return toiletTransformScheduleInfoService.importYearScheduleData(userToken, excelFile);
    }
}
