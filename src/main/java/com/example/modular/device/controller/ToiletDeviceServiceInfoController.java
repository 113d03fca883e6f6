/*
 * Exposes endpoints under /v1/device-service that list service-info devices, add one from a JSON
 * body, and list the devices tied to one toilet id. Each handler forwards to the injected service
 * and returns its Result unchanged.
 */
package com.example.modular.device.controller;

import com.example.modular.device.service.IToiletDeviceServiceInfoService;
import com.example.modular.device.vo.ToiletDeviceServiceInfoVO;
import com.example.util.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/device-service")
public class ToiletDeviceServiceInfoController {

    @Autowired
    private IToiletDeviceServiceInfoService toiletDeviceServiceInfoService;

    @GetMapping("/list")
    @CrossOrigin
    public Result getDeviceList(){

        return this.toiletDeviceServiceInfoService.getDeviceList();
    }

    @PostMapping("/add")
    @CrossOrigin
    public Result addDevice(@RequestBody ToiletDeviceServiceInfoVO vo){

        return this.toiletDeviceServiceInfoService.addDevice(vo);
    }

    @GetMapping("/toilet-device")
    @CrossOrigin
    public Result getToiletDeviceList(@RequestParam(value = "toiletId",required = true) Long toiletId){
        return this.toiletDeviceServiceInfoService.getToiletDeviceList(toiletId);
    }
}
