/*
 * Spring component that receives an IToiletNearInfoService through field injection and keeps a
 * static logger for this class; it declares no methods.
 */
package com.example.task;

import com.example.modular.monitoringdata.service.IToiletNearInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公厕数据上报任务
 */
@Component
public class ToiletDataUploadTask {

    private static final Logger log = LoggerFactory.getLogger(ToiletDataUploadTask.class);

    @Autowired
    private IToiletNearInfoService toiletNearInfoService;
}
