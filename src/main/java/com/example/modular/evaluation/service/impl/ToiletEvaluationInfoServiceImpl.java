/*
 * Builds one page of toilet evaluations limited to the regions the calling user may see. The token
 * is resolved to a user, and the requested street IDs are intersected with the user's region IDs.
 * Non-deleted toilets in those regions are loaded, and only their evaluations are paged. Each
 * evaluation becomes a view object filled in with toilet name, code, region name and labels from
 * Constant's lookup maps. Any step that finds nothing returns an empty Page, not an error.
 */
package com.example.modular.evaluation.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.evaluation.mapper.ToiletEvaluationInfoMapper;
import com.example.modular.evaluation.po.ToiletEvaluationInfo;
import com.example.modular.evaluation.service.IToiletEvaluationInfoService;
import com.example.modular.evaluation.vo.ToiletEvaluationInfoVO;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 公厕评价表 服务实现类
 * </p>
 */
@Service
public class ToiletEvaluationInfoServiceImpl extends ServiceImpl<ToiletEvaluationInfoMapper, ToiletEvaluationInfo> implements IToiletEvaluationInfoService {

    // 打印日志
    private final Logger logger = LoggerFactory.getLogger(ToiletEvaluationInfoServiceImpl.class);
    /**
     * Within this class the user, toilet and region services are used only by the page query, in
     * that order.
     */
    @Autowired
    private IUserInfoService userInfoService;
    @Autowired private IToiletService toiletService;
    @Autowired private IRegionLevelConfigService regionLevelConfigService;

    /**
     * 公厕评价数据分页查询接口
     */
    @Override
    public Result getToiletEvaluationPage(String userToken, String streetIds, String toiletName, Integer toiletLevel, Integer evaluation, Integer startPage, Integer pageSize) {
        // 校验token是否为空
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        } else {
            logger.info("【公厕评价数据分页查询接口】入参：token：{} ； 参数类：{}", userToken);
            // A null user gets the same please-log-in Result as a blank token.
            UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
            // 校验当前用户是否不为空
            if (userInfoVO == null) {
                return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
            }
            if (StringUtils.isBlank(userInfoVO.getRegionIds())) {
                // A user with no regions can see nothing, so the result is an empty page.
                return new Result(new Page());
            }
            // Region IDs are split on commas and compared as exact strings, so " 2" with a space
            // does not match "2".
            List<String> userRegionIdList = Arrays.asList(userInfoVO.getRegionIds().split(","));
            if (StringUtils.isBlank(streetIds)) {
                // Without a street filter, all of the user's regions are used.
                streetIds = userInfoVO.getRegionIds();
            }
            // 将区域ids转成list，仅保留当前用户权限范围内的区域
            List<String> areaIdList = new ArrayList<>(Arrays.asList(streetIds.split(",")));
            // With user regions 1,2,3 and streetIds "2,5", only [2] remains. streetIds "5" alone
            // leaves an empty list and therefore an empty page.
            areaIdList.retainAll(userRegionIdList);
            if (CollectionUtils.isEmpty(areaIdList)) {
                return new Result(new Page());
            }
            // 根据条件查找数据
            QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
            toiletQueryWrapper.in("area",areaIdList);
            if (StringUtils.isNotBlank(toiletName)) {
                // The name filter is exact equality, not a partial match.
                toiletQueryWrapper.eq("toilet_name",toiletName);
            }
            if (toiletLevel != null) {
                toiletQueryWrapper.eq("toilet_level",toiletLevel);
            }
            // Deleted toilets are excluded, so their evaluations never appear.
            toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
            List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
            // 如果为空，则直接返回
            if (CollectionUtils.isEmpty(toiletList)) {
                return new Result(new Page());
            }

            // These collect the IDs for the evaluation query and a lookup used to fill in each
            // record. Both are sized to the toilet list.
            List<Long> toiletIdList = new ArrayList<>(toiletList.size());
            Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
            for (Toilet toilet : toiletList) {
                toiletIdList.add(toilet.getId());
                toiletIdToToiletMap.put(toilet.getId(),toilet);
            }

            QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
            regionLevelConfigQueryWrapper.in("id",areaIdList);
            regionLevelConfigQueryWrapper.eq("status",Constant.REGION_STATUS_YES);
            // Only active regions are loaded. A toilet whose area is missing from this list gets a
            // null area name.
            List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
            Map<Long,String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
            for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
                regionIdToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
            }
            
            QueryWrapper<ToiletEvaluationInfo> queryWrapper = new QueryWrapper<>();
            // toiletIdList is non-empty at this point, so the IN clause always has values.
            queryWrapper.in("toilet_id",toiletIdList);
            if (evaluation != null) {
                // evaluation is a single value here, so this IN works as an equality match.
                queryWrapper.in("evaluation",evaluation);
            }
            // Page numbers start at 1: startPage 2 with pageSize 10 returns rows 11 to 20.
            IPage<ToiletEvaluationInfo> pages = this.page(new Page<ToiletEvaluationInfo>(startPage, pageSize), queryWrapper);
            // The total comes from a separate count that uses the same wrapper, and it is written
            // into the page below.
            Integer count = this.count(queryWrapper);

            List<ToiletEvaluationInfo> toiletEvaluationInfoList = pages.getRecords();
            List<ToiletEvaluationInfoVO> voList = new ArrayList<>(toiletEvaluationInfoList.size());
            // The formatter is created per call, so this non-thread-safe SimpleDateFormat stays
            // within one request.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (ToiletEvaluationInfo toiletEvaluationInfo : toiletEvaluationInfoList) {
                ToiletEvaluationInfoVO vo = new ToiletEvaluationInfoVO(toiletEvaluationInfo);
                // Every evaluation's toilet_id was drawn from toiletIdList, so this lookup finds a
                // toilet loaded above.
                Toilet toilet = toiletIdToToiletMap.get(toiletEvaluationInfo.getToiletId());
                vo.setToiletName(toilet.getToiletName());
                vo.setToiletCode(toilet.getToiletCode());
                vo.setAreaName(regionIdToNameMap.get(toilet.getArea()));
                // The labels come from Constant maps keyed by code, and a code with no entry gives
                // a null label.
                vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
                vo.setEvaluationResourceStr(Constant.TOILET_EVALUATION_RESOURCE_MAP.get(toiletEvaluationInfo.getEvaluationResource()));
                vo.setEvaluationStr(Constant.TOILET_EVALUATION_MAP.get(toiletEvaluationInfo.getEvaluation()));
                vo.setEvaluationTimeStr(sdf.format(toiletEvaluationInfo.getEvaluationTime()));
                voList.add(vo);
            }
            // Builds a page of view objects, keeping the records in query order and copying
            // current, pages and size from the entity page.
            IPage<ToiletEvaluationInfoVO> page = new Page<ToiletEvaluationInfoVO>();
            page.setRecords(voList);
            page.setCurrent(pages.getCurrent());
            page.setTotal(count);
            page.setPages(pages.getPages());
            page.setSize(pages.getSize());

            return new Result(page);
        }
    }
}
