package com.example.modular.digitalcockpit.service;

import com.example.util.Result;

/**
 * 数字驾驶舱服务类
 */
public interface DigitalCockpitService {

    /**
     * 分页获取数字驾驶舱厕所列表
     * @param userToken
     * @param toiletLevel
     * @param toiletLevelSpecial
     * @param regionLevel
     * @param regionId
     * @return
     */
    Result getToiletList(String userToken,
                         Integer toiletLevel,
                         Integer toiletLevelSpecial,
                         Integer regionLevel,
                         Long regionId);

    /**
     * 获取数字驾驶舱厕所统计数据
     * @param userToken
     * @param regionLevel
     * @param regionId
     * @return
     */
    Result getToiletStatistics(String userToken, Integer regionLevel, Long regionId);

    /**
     * 获取各区厕所月客流人数
     * @param userToken
     * @return
     */
    Result getAreaToiletPassengerChart(String userToken);

    /**
     * 获取厕所预警图
     */
    Result getToiletWarningChart(String userToken);

    /**
     * 获取最近厕所预警列表
     * @param userToken
     * @return
     */
    Result getToiletWarningList(String userToken);

    /**
     * 获取厕所好评率
     * @param userToken
     * @return
     */
    Result getToiletGoodEvaluationScale(String userToken);

}
