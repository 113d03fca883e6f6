/*
 * REST endpoint that returns rectify detail records by passing an optional task id straight to the
 * service and returning its Result unchanged.
 */
package com.example.modular.rectify.controller;

import com.example.modular.rectify.service.IToiletRectifyDetailService;
import com.example.util.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/rectify-detail")
public class ToiletRectifyDetailController {

    @Autowired
    private IToiletRectifyDetailService toiletRectifyDetailService;

    /**
     * rectifyTaskId is optional, so a request without it reaches the service with null, and the
     * service decides what that means.
     */
    @GetMapping("/list")
    @CrossOrigin
    public Result getRectifyDetailList(@RequestParam(value = "rectifyTaskId" ,required = false) Long rectifyTaskId){
        return toiletRectifyDetailService.getRectifyDetailList(rectifyTaskId);
    }

}
