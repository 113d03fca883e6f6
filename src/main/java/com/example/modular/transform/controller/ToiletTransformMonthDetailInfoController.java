/*
 * Exposes four HTTP endpoints under /v1/transform-detail: a paged query, an Excel import, a list
 * query and an export, each keyed by a month id except the import. Every handler forwards its
 * inputs to the injected IToiletTransformMonthDetailInfoService. The query and import handlers
 * return the service's Result as the response body, while the export handler hands the raw servlet
 * response to the service. Each handler carries @CrossOrigin, so Spring accepts cross-origin calls
 * with its default CORS settings.
 */
package com.example.modular.transform.controller;

import com.example.modular.transform.service.IToiletTransformMonthDetailInfoService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
@RequestMapping("/v1/transform-detail")
public class ToiletTransformMonthDetailInfoController {

    @Autowired
    private IToiletTransformMonthDetailInfoService toiletTransformMonthDetailInfoService;

    /**
     * 根据月度改造编号查询页面数据
     * @param transformMonthId 月度改造表id
     * @param startPage 页码
     * @param pageSize 每页记录数
     * @return
     */
    @GetMapping(value = "/page")
    @CrossOrigin
    public Result getPage(HttpServletRequest request,
                          @RequestParam(value = "transformMonthId",required = true)Long transformMonthId,
                          @RequestParam(value = "startPage",required = false,defaultValue = "1")Integer startPage,
                          @RequestParam(value = "pageSize",required = false,defaultValue = "10")Integer pageSize){
        // Spring fills in startPage as 1 and pageSize as 10 when they are omitted, so unboxing
        // them into the service's int parameters always has a value. A missing or non-numeric
        // transformMonthId is rejected by Spring with a 400 before this line runs.
        return toiletTransformMonthDetailInfoService.getPage(transformMonthId,startPage,pageSize);
    }

    /**
     * 导入月度改造计划数据
     * @param request
     * @param excelFile
     * @return
     */
    @PostMapping(value = "/import")
    @CrossOrigin
    public Result importMonthDetailData(HttpServletRequest request,
                                        @RequestParam MultipartFile excelFile){
        // getHeader returns null when the request has no token header, so the service then
        // receives null rather than an empty string.
        String userToken = request.getHeader("token");
        return toiletTransformMonthDetailInfoService.importMonthDetailData(userToken,excelFile);
    }

    /**
     * 获取可导出的月度改造记录
     * @param request
     * @return
     */
    @GetMapping(value = "/list")
    @CrossOrigin
    public Result getExportList(HttpServletRequest request,
                                @RequestParam(value = "transformMonthId",required = true)Long transformMonthId){
        return toiletTransformMonthDetailInfoService.getExportList(transformMonthId);
    }

    /**
     * 根据月改造主键id导出月计划改造数据
     * @param response
     * @param transformMonthId
     */
    @GetMapping(value = "/export")
    @CrossOrigin
    public void exportMonthDetailData(HttpServletResponse response,
                                      @RequestParam(value = "transformMonthId",required = true)Long transformMonthId){
        // The method returns void and takes the response object, so the client gets whatever the
        // service writes into that response instead of a serialized Result.
        toiletTransformMonthDetailInfoService.exportMonthDetailData(response,transformMonthId);
    }
}
