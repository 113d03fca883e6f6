/*
 * Exposes two push endpoints that turn a request into a rectification object through the inherited
 * getInputObject. Each hands the object straight to a service and returns the service's R result
 * unchanged. One saves or updates a rectification task, the other saves a rectification detail;
 * neither checks input itself.
 */
package com.example.modular.inspection.controller;

import com.example.common.controller.BaseSupport;
import com.example.modular.rectify.po.ToiletRectifyDetail;
import com.example.modular.rectify.po.ToiletRectifyTaskInfo;
import com.example.modular.rectify.service.IToiletRectifyDetailService;
import com.example.modular.rectify.service.IToiletRectifyTaskInfoService;
import com.haidapu.core.common.msg.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
public class InspectionController extends BaseSupport {

    private static final Logger log = LoggerFactory.getLogger(InspectionController.class);

    @Autowired
    private IToiletRectifyTaskInfoService toiletRectifyTaskInfoService;

    @Autowired
    private IToiletRectifyDetailService toiletRectifyDetailService;

    /**
     * No HTTP method is restricted, so any verb reaches this handler.
     */
    @RequestMapping("/pushExamineData")
    public R saveOrUpdateToiletRectifyTaskInfo(){
        ToiletRectifyTaskInfo toiletRectifyTaskInfo = getInputObject(ToiletRectifyTaskInfo.class);
        return toiletRectifyTaskInfoService.saveOrUpdateToiletRectifyTaskInfo(toiletRectifyTaskInfo);
    }

    @RequestMapping("pushRectifyData")
    public R saveToiletRectifyDetail(){
        // No check is made here before the service call; whatever getInputObject returns is passed
        // on as is.
        ToiletRectifyDetail toiletRectifyDetail = getInputObject(ToiletRectifyDetail.class);
        return toiletRectifyDetailService.saveToiletRectifyDetail(toiletRectifyDetail);
    }
}
