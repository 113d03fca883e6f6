/*
 * Exposes GET /v1/bigdata/test-nearinfo with cross-origin access allowed, delegating straight to
 * the air-exceed-index service's test method and returning its Result unchanged.
 */
package com.example.modular.bigdata.controller;

import com.example.modular.bigdata.service.ITToiletAirExceedIndexService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 大数据平台用户api
 */
@RestController
@RequestMapping("/v1/bigdata")
public class ToiletNearInfoController {

    @Autowired
    private ITToiletAirExceedIndexService toiletAirExceedIndexService;

    /**
     * 测试接口
     */
    @CrossOrigin
    @GetMapping(value = "/test-nearinfo")
    public Result test(HttpServletRequest request){
        // The request is accepted but never read, so headers and parameters do not affect the
        // reply.
        return toiletAirExceedIndexService.test();
    }
}
