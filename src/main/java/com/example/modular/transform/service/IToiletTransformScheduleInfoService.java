package com.example.modular.transform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import com.example.util.Result;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IToiletTransformScheduleInfoService extends IService<ToiletTransformScheduleInfo> {

    /**
     * 查询工程进度数据
     * @param startPage 页码
     * @param pageSize 页大小
     * @return
     */
    Result getPage(Integer startPage,Integer pageSize);

    /**
     * 导入一个年度计划数据
     * @param excelFile
     * @return
     */
    Result importYearScheduleData(String userToken,MultipartFile excelFile);
}
