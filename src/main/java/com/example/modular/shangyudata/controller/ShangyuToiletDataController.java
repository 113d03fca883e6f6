/*
 * Exposes five push endpoints at the application root. Each one turns the request body into its
 * own VO with the inherited getInputObject, passes it to ShangyuToiletDataService, and returns
 * that service's R unchanged. The controller keeps no state of its own.
 */
package com.example.modular.shangyudata.controller;

import com.example.common.controller.BaseSupport;
import com.example.modular.shangyudata.service.ShangyuToiletDataService;
import com.example.modular.shangyudata.vo.ToiletAirDataVO;
import com.example.modular.shangyudata.vo.ToiletInfoVO;
import com.example.modular.shangyudata.vo.ToiletNearStatusVO;
import com.example.modular.shangyudata.vo.ToiletPassengerFlowVO;
import com.example.modular.shangyudata.vo.ToiletPowerVO;
import com.haidapu.core.common.msg.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 上虞公厕数据推送：请求体经 PushSignFilter 验签后，以 rqsBody 交给各接口。
 */
@RestController
@RequestMapping("")
public class ShangyuToiletDataController extends BaseSupport {

    /**
     * Field injection: the service is set by Spring after construction, so it is null inside a
     * constructor.
     */
    @Autowired
    private ShangyuToiletDataService shangyuToiletDataService;

    @RequestMapping("/pushToiletInfo")
    public R pushToiletInfo(){
        // The argument is built first, so the service gets only the parsed ToiletInfoVO and never
        // the raw body; the other four handlers follow the same pattern with their own VO types.
        return shangyuToiletDataService.pushToiletInfo(getInputObject(ToiletInfoVO.class));
    }

    @RequestMapping("/pushToiletStatus")
    public R pushToiletStatus(){
        return shangyuToiletDataService.pushToiletStatus(getInputObject(ToiletNearStatusVO.class));
    }

    @RequestMapping("/pushToiletPedeVolume")
    public R pushToiletPedeVolume(){
        return shangyuToiletDataService.pushToiletPedeVolume(getInputObject(ToiletPassengerFlowVO.class));
    }

    @RequestMapping("/pushToiletAir")
    public R pushToiletAir(){
        return shangyuToiletDataService.pushToiletAir(getInputObject(ToiletAirDataVO.class));
    }

    @RequestMapping("/pushToiletPower")
    public R pushToiletPower(){
        return shangyuToiletDataService.pushToiletPower(getInputObject(ToiletPowerVO.class));
    }
}
