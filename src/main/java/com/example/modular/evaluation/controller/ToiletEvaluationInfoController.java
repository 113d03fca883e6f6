/*
 * Serves a GET endpoint at /v1/evaluation/page. It reads the caller's token from the request
 * header and passes it to the evaluation service together with the filter and paging parameters,
 * then returns the service's Result unchanged. No checks are made here: the service handles login
 * and region scoping.
 */
package com.example.modular.evaluation.controller;

import com.example.modular.evaluation.service.IToiletEvaluationInfoService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/evaluation")
public class ToiletEvaluationInfoController {

    /**
     * Spring injects the service, and all query logic sits behind this interface.
     */
    @Autowired private IToiletEvaluationInfoService toiletEvaluationInfoService;

    /**
     * 权限单位-公厕评价数据分页查询接口
     */
    @GetMapping("/page")
    @CrossOrigin
    public Result getToiletEvaluationPage(HttpServletRequest request, @RequestParam(value = "streetIds") String streetIds,
                                          @RequestParam(value = "toiletName") String toiletName, @RequestParam(value = "toiletLevel") Integer toiletLevel,
                                          @RequestParam(value = "evaluation") Integer evaluation, @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                          @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // If the header is absent, getHeader returns null, and the service answers that with a
        // please-log-in Result rather than an exception.
        String userToken = request.getHeader("token");
        // streetIds, toiletName, toiletLevel and evaluation have no required = false, so Spring
        // rejects a request that omits any of them. startPage and pageSize fall back to 1 and 10.
        return toiletEvaluationInfoService.getToiletEvaluationPage(userToken,streetIds,toiletName,toiletLevel,evaluation,startPage,pageSize);
    }
}
