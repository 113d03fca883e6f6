/*
 * Service contract for toilet detail rows, adding a lookup of the details for a list of toilet
 * ids.
 */
package com.example.modular.toilet.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.toilet.po.ToiletDetail;

import java.util.List;

public interface IToiletDetailService extends IService<ToiletDetail> {

    List<ToiletDetail> getToiletDetailByToiletIdList(List<Long> toiletIdList);
}
