/*
 * Scheduled job that reports toilets to a provincial platform. Each run takes undeleted toilets
 * that have an area and a street but no provincial code, and keeps the first 100. For each of
 * these it asks the province's code endpoint for a code. It then builds one upload record for each
 * toilet that got a code, filling it from the toilet row, its detail row and the region names. All
 * records are sent in a single form POST. Only when the province answers with code "00" is the
 * batch written back by id. Otherwise the codes obtained in memory are discarded, and those
 * toilets request codes again on a later run.
 */
package com.example.modular.toiletdataupload;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class ToiletDataUploadProvince {
    private final Logger logger = LoggerFactory.getLogger(ToiletDataUploadProvince.class);

    @Autowired
    private IToiletService toiletService;
    @Autowired
    private IToiletDetailService toiletDetailService;
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;



    /**
     * 获取省级公厕编码地址
     */
    @Value("${province.getProvinceCodeUrl:}")
    private String getProvinceCodeUrl;
    /**
     * appCode
     */
    @Value("${province.appcode:}")
    private String appCode;
    /**
     * 用户名
     */
    @Value("${province.username:}")
    private String userName;
    /**
     * 密码
     */
    @Value("${province.pwd:}")
    private String pwd;

    /**
     * 数据上报地址
     */
    @Value("${province.uploadToiletDataUrl:}")
    private String uploadToiletDataUrl;
    /**
     * 数据上报定时任务 - 数据上报省里
     */
    @Scheduled(cron="0 6/20 * * * ? ")
    public void uploadToiletDataToProvince(){
        // The cron fires at second 0 of minutes 6, 26 and 46 of every hour.
        logger.info("【数据上报省里定时任务】开始执行：{}",System.currentTimeMillis());

        QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
        // Only toilets still lacking a provincial code, not deleted, and with both area and street
        // set are picked. Area and street are read below without null checks, relying on this
        // filter.
        toiletQueryWrapper.isNull("province_toilet_code");
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        toiletQueryWrapper.isNotNull("area").isNotNull("street");
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        //判空
        if(CollectionUtils.isEmpty(toiletList)){
            return;
        }
        // At most 100 toilets go per run. With 250 candidates the first 100 are handled and the
        // rest wait for later runs; with 30 candidates, all 30 are handled.
        int number = 100;
        if(toiletList.size() < number){
            number = toiletList.size();
        }
        //截取要上传省里的公厕
        List<Toilet> uploadToiletList = toiletList.subList(0, number);

        List<Long> toiletIdList = new ArrayList<>(uploadToiletList.size());
        // One timestamp is shared by every toilet updated in this run.
        Date date = new Date();
        //循环用于省里获取省里公厕编码
        for (Toilet toilet : uploadToiletList){
            toiletIdList.add(toilet.getId());
            String area = toilet.getArea().toString();
            // Category is the toilet level with "0" in front, so level 2 becomes "02".
            String category = "0" + toilet.getToiletLevel();
            Map<String, String> map = new HashMap<>();
            map.put("qh", area);
            map.put("category", category);
            // Each code request carries a JSON object with keys qh (the area id as text) and
            // category.
            String infoList = JSON.toJSONString(map);

            Map<String, String> provinceToiletCodeMap = getProvinceToiletCode(infoList);
            // A toilet whose code request failed keeps no code: it is left out of this upload and
            // asks again in the next run.
            if (provinceToiletCodeMap == null) {
                continue;
            }
            // The code is read from the lavatoryNo entry of the response's msg object. If that
            // entry is absent, the toilet keeps a null code and is skipped below, just like a
            // failed request.
            String provinceToiletCode = provinceToiletCodeMap.get("lavatoryNo");
            //设置省级公厕编码
            toilet.setProvinceToiletCode(provinceToiletCode);
            toilet.setUpdateTime(date);
        }
        logger.info("【数据上报定时任务】公测数据：{}",uploadToiletList.toString());
        /** 获取封装数据所需的公厕详细表数据 */
        QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
        // toiletIdList holds every toilet of the batch, including those whose code request failed,
        // so the IN list here is never empty.
        toiletDetailQueryWrapper.in("toilet_id",toiletIdList);
        List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
        Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>(toiletDetailList.size());
        for(ToiletDetail toiletDetail : toiletDetailList){
            // If several detail rows share a toilet id, the last one listed wins.
            toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
        }

        /** 获取地区行政表数据：area、street转成省要求的区县名、街道名 */
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        // Only enabled regions are mapped. An area or street id not in this map gives a null
        // district or community name.
        Map<Long, String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList){
            regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
        }

        List<ToiletUploadVO> voList = new ArrayList<>(uploadToiletList.size());
        for (Toilet toilet : uploadToiletList){
            // Toilets without a provincial code are skipped, so voList can be shorter than the
            // batch. It can even be empty, and an empty list is still posted.
            if (toilet.getProvinceToiletCode() == null) {
                continue;
            }
            ToiletUploadVO vo = new ToiletUploadVO();
            // A toilet without a detail row is sent without the detail fields.
            ToiletDetail detail = toiletIdToDetailMap.getOrDefault(toilet.getId(), new ToiletDetail());
            vo.setLavatoryNo(toilet.getProvinceToiletCode());
            vo.setName(toilet.getToiletName());
            vo.setCategory(toilet.getToiletLevel());
            // intValue narrows the Long region ids to int for the district and community ids,
            // while the name lookups use the Long ids.
            vo.setDistrictId(toilet.getArea().intValue());
            vo.setDistrictName(regionIdToNameMap.get(toilet.getArea()));
            vo.setCommunityId(toilet.getStreet().intValue());
            vo.setCommunityName(regionIdToNameMap.get(toilet.getStreet()));
            vo.setAddress(detail.getAddress());
            // The record's longitude is filled from yCoordinates and its dimension from
            // xCoordinates.
            vo.setLongitude(toilet.getyCoordinates());
            vo.setDimension(toilet.getxCoordinates());
            vo.setStatus(toilet.getStatus());
            vo.setMaitainer(toilet.getManager());
            vo.setMainMobile(toilet.getManagerContactPhone());
            vo.setMainIdCard(toilet.getManagerIdCard());
            vo.setMainSex(toilet.getManagerGender());
            vo.setCleaner(detail.getClearWorker());
            vo.setCleanMobile(detail.getClearWorkerPhone());
            vo.setCleanIdCard(detail.getClearWorkerIdCard());
            vo.setCleanSex(detail.getClearWorkerGender());
            vo.setManNum(detail.getMaleToiletSeat());
            vo.setSquatManNum(detail.getSquatManNum());
            vo.setSeatManNum(detail.getSeatManNum());
            vo.setUrinalManNum(detail.getMalePissoir());
            vo.setBarrierFreeMan(detail.getBarrierFreeMan());
            vo.setWomanNum(detail.getFemaleToiletSeat());
            vo.setSquatWomanNum(detail.getSquatWomanNum());
            vo.setSeatWomanNum(detail.getSeatWomanNum());
            vo.setBarrierFreeWoman(detail.getBarrierFreeWoman());

            // The unisex flag is 1 when the third-bathroom value equals TOILET_THIRD_ROOM_YES and
            // 0 for any other value. It is left unset when the toilet has no value.
            if(toilet.getThirdBathroom() != null){
                if(toilet.getThirdBathroom().equals(Constant.TOILET_THIRD_ROOM_YES)){
                    vo.setUnisexToilet(1);
                }else {
                    vo.setUnisexToilet(0);
                }
            }
            vo.setToiletPaper(toilet.getToiletPaper());
            vo.setHotWater(toilet.getHotWater());
            vo.setHandDrier(toilet.getHandDrier());
            vo.setPropCompany(detail.getEquityUnit());
            vo.setMainCompany(detail.getManageUnit());
            vo.setSlogan(detail.getSlogan());
            vo.setImgMessage(null);
            voList.add(vo);
        }
        System.out.println( uploadToiletList.toString());
        /** 封装数据 */
        Map<String, List<ToiletUploadVO>> paramMap = new HashMap<>();
        // The body is one JSON object whose "list" key holds all records, and it is sent as the
        // infoList form field.
        paramMap.put("list", voList);
        String infoList = JSON.toJSONString(paramMap);

        logger.info(infoList);
        /** 数据上报 */
        boolean isSuccess = uploadToiletData(infoList);
        // Only on success is the whole batch saved by id, storing the new codes and the update
        // time. On failure nothing is saved.
        if(isSuccess){
            toiletService.updateBatchById(uploadToiletList);
        }
        logger.info("【数据上报省里定时任务】结束：{}",System.currentTimeMillis());
    }

    /**
     * 数据上报省里 - 接口
     */
    private boolean uploadToiletData(String infoList){
        // Posts the form fields username, pwd, appcode and infoList. Returns true only when the
        // cleaned response parses to a non-empty map whose code is "00". Any exception, including
        // a response that is not JSON, returns false.
        try {
            PostMethod postMethod = new PostMethod(uploadToiletDataUrl);
            postMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            NameValuePair[] data = { new NameValuePair("username", userName),
                    new NameValuePair("pwd", pwd),
                    new NameValuePair("appcode",appCode),
                    new NameValuePair("infoList",infoList)};
            postMethod.setRequestBody(data);
            HttpClient httpClient = new HttpClient();
            httpClient.executeMethod(postMethod);
            String result = postMethod.getResponseBodyAsString();
            postMethod.releaseConnection();
            logger.info("【数据上报定时任务】数据上报结果：{}",result);
            /** 解决返回值有 \ 与 “{ }” */
            result = result.replace("\\","").replace("\"{","{").replace("}\"", "}");
            Map mapType = JSON.parseObject(result, Map.class);
            if(mapType == null || mapType.size() == 0){
                return false;
            }
            // The code is compared as text: a string "00" passes, but a numeric 0 gives "0" and
            // fails.
            if(mapType.get("code") == null || !"00".equals(mapType.get("code").toString())){
                logger.error("【数据上报定时任务】获取省级公厕编码失败：{}",mapType);
                return false;
            }
            return true;
        }catch (Exception e){
            logger.error("【数据上报定时任务】数据上报失败：{}",e.toString());
            return false;
        }
    }

    /**
     * 省级公厕编码获取 - 接口
     */
    private Map<String, String> getProvinceToiletCode(String infoList){
        // Sends the same four form fields to the code endpoint and returns the msg object of a
        // response whose code is "00". It returns null when the response is empty, the code
        // differs, msg is missing or empty, or any exception occurs. That includes msg not being
        // an object, since the cast then throws inside the try.
        Map<String, String> codeMap = null;
        try {
            PostMethod postMethod = new PostMethod(getProvinceCodeUrl);
            postMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            NameValuePair[] data = { new NameValuePair("username", userName),
                    new NameValuePair("pwd", pwd),
                    new NameValuePair("appcode",appCode),
                    new NameValuePair("infoList",infoList)};
            postMethod.setRequestBody(data);
            HttpClient httpClient = new HttpClient();
            httpClient.executeMethod(postMethod);
            String result = postMethod.getResponseBodyAsString();
            postMethod.releaseConnection();
            /** 解决返回值有 \ 与 “{ }” */
            result = result.replace("\\","").replace("\"{","{").replace("}\"", "}");

            Map mapType = JSON.parseObject(result, Map.class);
            if(mapType == null || mapType.size() == 0){
                return null;
            }
            if(mapType.get("code") == null || !"00".equals(mapType.get("code").toString())){
                logger.error("【数据上报定时任务】获取省级公厕编码失败：{}",mapType);
                return null;
            }
            // The cast is unchecked, so the values inside msg are not verified to be strings here.
            codeMap = (Map<String, String>)mapType.get("msg");
            //判空
            if(codeMap == null || codeMap.size() == 0){
                logger.error("【数据上报定时任务】获取省级公厕编码数据为空：{}",mapType);
                return null;
            }
            return codeMap;
        }catch (Exception e){
            logger.error("【数据上报定时任务】获取省级公厕编码失败：{}",e.toString());
            return null;
        }
    }
}
