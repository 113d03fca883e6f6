/*
 * Exposes two endpoints under /v1/toilet-log: one adds an operation log for a toilet on behalf of
 * the caller named by the token header, and the other lists the logs of a required toilet ID. Both
 * log their input and hand the work to IToiletLogService, returning its Result.
 */
package com.example.modular.toilet.controller;

import com.example.modular.toilet.service.IToiletLogService;
import com.example.modular.toilet.vo.ToiletLogVO;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 厕所日志相关接口
 */
@RestController
@RequestMapping("/v1/toilet-log")
public class ToiletLogController {
    private final Logger logger = LoggerFactory.getLogger(ToiletLogController.class);

    @Autowired
    private IToiletLogService toiletLogService;

    /**
     * 新增厕所操作日志
     *
     * @param vo 厕所操作日志vo
     * @param request 请求对象
     * @return
     */
    @PostMapping(value = "/add")
    @CrossOrigin
    public Result addToiletLog(@RequestBody ToiletLogVO vo, HttpServletRequest request) {
        // The whole body is logged at info level through toString before any check is made.
        logger.info("【新增厕所日志接口】，入参：{}", vo.toString());
        // The token is passed on as read, and is null when the header is absent; the service
        // decides how to treat it.
        String userToken = request.getHeader("token");
        return toiletLogService.addToiletLog(vo, userToken);
    }

    /**
     * 获取厕所日志列表
     *
     * @param toiletId 厕所ID
     * @return
     */
    @GetMapping(value = "/list")
    @CrossOrigin
    public Result getToiletLogList(@RequestParam(value = "toiletId", required = true) Long toiletId) {
        logger.info("【查询厕所日志接口】，入参：{}", toiletId);
        return toiletLogService.getToiletLogList(toiletId);
    }
}
