/*
 * Serves device catalogue records through the MyBatis-Plus base service. It can list every device
 * split into two groups by type, insert a new device from a view object, and find which devices
 * one toilet uses. For the toilet lookup it reads the comma-separated id strings kept on a toilet
 * detail row. Each string becomes an id IN query against this service's own table.
 */
package com.example.modular.device.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.device.mapper.ToiletDeviceServiceInfoMapper;
import com.example.modular.device.po.ToiletDeviceServiceInfo;
import com.example.modular.device.service.IToiletDeviceServiceInfoService;
import com.example.modular.device.vo.ToiletDeviceServiceInfoVO;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.util.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ToiletDeviceServiceInfoServiceImpl extends ServiceImpl<ToiletDeviceServiceInfoMapper, ToiletDeviceServiceInfo> implements IToiletDeviceServiceInfoService {

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IToiletDetailService toiletDetailService;

    //获取所有设备信息列表
    @Override
    public Result getDeviceList() {
        // list() with no wrapper loads every row of the table, with no filter and no paging.
        List<ToiletDeviceServiceInfo> list = list();
        // Both lists are sized to the full row count as an upper bound, since each row goes into
        // at most one of them.
        List<ToiletDeviceServiceInfoVO> serviceList = new ArrayList<>(list.size());
        List<ToiletDeviceServiceInfoVO> intelligentList = new ArrayList<>(list.size());
        Map<String, List<ToiletDeviceServiceInfoVO>> returnMap = new HashMap<>();

        for (ToiletDeviceServiceInfo toiletDeviceServiceInfo : list) {
            // Rows whose type matches neither constant are left out of the response.
            if (toiletDeviceServiceInfo.getDeviceType().equals(Constant.SERVICE_DEVICE)) {
                serviceList.add(new ToiletDeviceServiceInfoVO(toiletDeviceServiceInfo));
            } else if (toiletDeviceServiceInfo.getDeviceType().equals(Constant.INTELLIGENT_DEVICE)) {
                intelligentList.add(new ToiletDeviceServiceInfoVO(toiletDeviceServiceInfo));
            }
        }

        // Both keys are always present, holding an empty list when no row has that type, so
        // callers can read "service" and "intelligent" without a null check.
        returnMap.put("service", serviceList);
        returnMap.put("intelligent", intelligentList);
        return new Result(returnMap);
    }

    // 添加设备
    @Override
    public Result addDevice(ToiletDeviceServiceInfoVO vo) {
        // Only name and type are checked; toiletId may be null and is stored as given.
        if (vo == null || StringUtils.isBlank(vo.getDeviceName()) || vo.getDeviceType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        ToiletDeviceServiceInfo toiletDeviceServiceInfo = new ToiletDeviceServiceInfo();
        toiletDeviceServiceInfo.setToiletId(vo.getToiletId());
        toiletDeviceServiceInfo.setDeviceName(vo.getDeviceName());
        toiletDeviceServiceInfo.setDeviceType(vo.getDeviceType());
        // The creation time is set on the server at insert; any time on the VO is not copied.
        toiletDeviceServiceInfo.setCreateTime(new Date());

        // save inserts through the base mapper, and its boolean result is not checked.
        save(toiletDeviceServiceInfo);
        // The response returns the incoming VO, so it carries none of the values set only on the
        // entity, such as createTime.
        return new Result(vo);

    }

    //根据id获取厕所设备列表信息
    @Override
    public Result getToiletDeviceList(Long toiletId) {
        if (toiletId == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所id不能为空！");
        }

        //获取该厕所下的详细信息
        QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
        toiletDetailQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
        // An empty result is reported as the toilet not existing, although only the detail table
        // is queried.
        if (toiletDetailList == null || toiletDetailList.size() == 0) {
            return new Result(ResultCodeConstant.FAIL_CODE, "厕所不存在！");
        }
        // When a toilet has several detail rows, only the first one returned is used.
        ToiletDetail toiletDetail = toiletDetailList.get(0);

        // 获取设备详情
        Map<Integer, List<ToiletDeviceServiceInfo>> deviceTypeToInfoMap = new HashMap<>();
        if (StringUtils.isNotBlank(toiletDetail.getFacilityServiceId())) {
            QueryWrapper<ToiletDeviceServiceInfo> toiletDeviceServiceInfoQueryWrapper = new QueryWrapper<>();
            // The id string is split on commas into an IN list; for example "3,7" queries ids 3
            // and 7, and an id with no row simply yields one fewer entry.
            toiletDeviceServiceInfoQueryWrapper.in("id", toiletDetail.getFacilityServiceId().split(","));
            List<ToiletDeviceServiceInfo> toiletDeviceServiceInfoList = list(toiletDeviceServiceInfoQueryWrapper);
            // Keys are the type constants. A type whose id string is blank gets no key at all
            // rather than an empty list, unlike the two lists in getDeviceList.
            deviceTypeToInfoMap.put(Constant.SERVICE_DEVICE, toiletDeviceServiceInfoList);
        }
        if (StringUtils.isNotBlank(toiletDetail.getIntelligentDeviceId())) {
            QueryWrapper<ToiletDeviceServiceInfo> toiletDeviceServiceInfoQueryWrapper = new QueryWrapper<>();
            toiletDeviceServiceInfoQueryWrapper.in("id", toiletDetail.getIntelligentDeviceId().split(","));
            List<ToiletDeviceServiceInfo> toiletDeviceServiceInfoList = list(toiletDeviceServiceInfoQueryWrapper);
            deviceTypeToInfoMap.put(Constant.INTELLIGENT_DEVICE, toiletDeviceServiceInfoList);
        }
        return new Result(deviceTypeToInfoMap);
    }
}
