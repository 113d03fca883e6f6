package com.example.modular.transform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;
import com.example.util.Result;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IToiletTransformMonthDetailInfoService extends IService<ToiletTransformMonthDetailInfo> {

    /**
     * 根据月度改造编号查询页面数据
     * @param transformMonthId 月度改造表id
     * @param startPage 页码
     * @param pageSize 每页记录数
     * @return
     */
    Result getPage(Long transformMonthId, int startPage, int pageSize);

    /**
     * 月度明细计划excel导入
     * @param excelFile
     * @return
     */
    Result importMonthDetailData(String userToken,MultipartFile excelFile);

    /**
     * 获取月计划导出记录列表
     * @return
     */
    Result getExportList(Long transformMonthId);

    /**
     * 导出年改造下的月计划明细
     * @param response
     * @param transformMonthId
     */
    void exportMonthDetailData(HttpServletResponse response,Long transformMonthId);
}
