/*
 * Service contract for rectification detail entries. It adds a save that replies with R and a
 * per-task listing that replies with Result to the standard MyBatis-Plus service.
 */
package com.example.modular.rectify.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.rectify.po.ToiletRectifyDetail;
import com.example.util.Result;
import com.haidapu.core.common.msg.R;

/**
 * <p>
 * 公厕问题整改明细
 详情表 服务类
 * </p>
 *
 */
public interface IToiletRectifyDetailService extends IService<ToiletRectifyDetail> {
    R saveToiletRectifyDetail(ToiletRectifyDetail toiletRectifyDetail);
    Result getRectifyDetailList(Long rectifyTaskId);
}
