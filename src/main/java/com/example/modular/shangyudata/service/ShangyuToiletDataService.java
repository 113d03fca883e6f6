package com.example.modular.shangyudata.service;

import com.example.modular.shangyudata.vo.ToiletAirDataVO;
import com.example.modular.shangyudata.vo.ToiletInfoVO;
import com.example.modular.shangyudata.vo.ToiletNearStatusVO;
import com.example.modular.shangyudata.vo.ToiletPassengerFlowVO;
import com.example.modular.shangyudata.vo.ToiletPowerVO;
import com.haidapu.core.common.msg.R;

/**
 * 上虞公厕数据推送接口
 */
public interface ShangyuToiletDataService {

    /**
     * 公厕信息新增/编辑
     */
    R pushToiletInfo(ToiletInfoVO toiletInfoVO);

    /**
     * 厕所近实时状态上报
     */
    R pushToiletStatus(ToiletNearStatusVO toiletNearStatusVO);

    /**
     * 人流量上报
     */
    R pushToiletPedeVolume(ToiletPassengerFlowVO toiletPassengerFlowVO);

    /**
     * 空气质量指标上报
     */
    R pushToiletAir(ToiletAirDataVO toiletAirDataVO);

    /**
     * 水电数据上报
     */
    R pushToiletPower(ToiletPowerVO toiletPowerVO);
}
