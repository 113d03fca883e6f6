package com.example.modular.dataanalyse.service;

import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 数据分析Service
 * </p>
 *
 */
public interface AllDataAnalyseService {

    /**
     * 上方数据汇总
     */
    Result getAllDataAnalyse(String userToken, PassengerChartParamVO passengerChartParamVO);

    /**
     * 分析页面
     */
    Result getPassengerAnalyse(String userToken, PassengerChartParamVO passengerChartParamVO);

    /**
     * 根据人次和实时人数接口
     * 呼吸灯和地图的显示、请求
     */
    Result getPassengerAnalyseBusy(String userToken, PassengerChartParamVO passengerChartParamVO);

    /**
     * 监测分页列表、数据表格
     */
    Result getPassengerAnalysePageOrList(String userToken, PassengerChartParamVO passengerChartParamVO, Integer startPage, Integer pageSize, int type);

    /**
     * 监测列表数据导出
     */
    Result exportPassengerAnalyseList(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response);

    /**
     * @description: 这是查询符合条件的厕所列表
     */
    List<Toilet> getToiletList(PassengerChartParamVO passengerChartParamVO, UserInfoVO userInfoVO);

}
