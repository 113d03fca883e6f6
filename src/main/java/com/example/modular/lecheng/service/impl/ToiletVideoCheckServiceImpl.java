/*
 * Serves a toilet's camera features (live and playback links, SD card status, local recording
 * queries and recording settings) using that toilet's row in the video configuration table. Most
 * methods follow one path: check the toilet id, get an access token through getAccessTokenByRedis,
 * load the first ToiletVideoConfig for the toilet, then pass a parameter map and a request method
 * name to HttpSend. The access token is shared state held in Redis under one key, fetched from the
 * remote platform only when that key is absent. The two imou methods skip the access token and
 * instead pair a kit token from SdkClient with a url built from the device id and channel.
 * Validation and remote failures come back as a Result carrying FAIL_CODE and a message rather
 * than as exceptions.
 */
package com.example.modular.lecheng.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.ResultCodeConstant;
import com.example.modular.lecheng.service.ToiletVideoCheckService;
import com.example.modular.lecheng.util.HttpSend;
import com.example.modular.lecheng.util.SdkClient;
import com.example.modular.video.po.ToiletVideoConfig;
import com.example.modular.video.service.IToiletVideoConfigService;
import com.example.util.RedisUtil;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Spring service bean; its three collaborators are field-injected, so the class holds no state of
 * its own beyond them.
 */
@Service
public class ToiletVideoCheckServiceImpl implements ToiletVideoCheckService {

    private final Logger logger = LoggerFactory.getLogger(ToiletVideoCheckServiceImpl.class);
    @Autowired
    private RedisUtil redisUtil;
    /**
     * Remote client for every platform call here; each caller treats a null reply from execute as
     * a failed request and returns its own failure message.
     */
    @Autowired
    private HttpSend httpSend;
    /**
     * Supplies the ToiletVideoConfig rows, matched on toilet_id, that give each method its
     * deviceId and channel.
     */
    @Autowired
    private IToiletVideoConfigService toiletVideoConfigService;

    /**
     * 获取乐橙开发平台号access_token
     * */
    @Override
    public Result getAccessToken() {
        // On a cache hit the stored token is returned with no remote call; getAccessTokenByRedis
        // reads and writes the same key, so a token fetched by either method serves both.
        Object accessToken = redisUtil.get("shaoxing_lecheng_account_token");
        if (accessToken == null){
            // No parameters are added; the request is identified only by this method name.
            String requestMethod = "accessToken";
            HashMap<String, Object> paramsMap = new HashMap<>();
            JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
            if (jsonObject == null){
                return new Result(ResultCodeConstant.FAIL_CODE, "获取视频信息失败，请稍后重试！");
            }
            // The platform status is nested under result; a code that is missing, blank or
            // anything other than the string "0" counts as failure.
            JSONObject resultObject = JSONObject.parseObject(jsonObject.getString("result"));

            if (resultObject == null || StringUtils.isBlank(resultObject.getString("code"))
                    || !"0".equals(resultObject.getString("code"))){
                return new Result(ResultCodeConstant.FAIL_CODE, "获取视频信息失败，请稍后重试！");
            } else {
                JSONObject dataObject = JSONObject.parseObject(resultObject.getString("data"));
                accessToken = dataObject.getString("accessToken");
                Long expireTime = Long.parseLong(dataObject.getString("expireTime"));
                // The expireTime from the reply is passed unchanged as the lifetime of the cache
                // entry; once the entry lapses, the next call fetches a new token.
                redisUtil.set("shaoxing_lecheng_account_token", accessToken, expireTime.longValue());
            }
        }

        // Both the cached path and the fresh path end here with the token as the Result payload.
        return new Result(accessToken);
    }

    @Override
    public String getAccessTokenByRedis() {
        // Same lookup-then-fetch as getAccessToken. It returns the raw string, or null on any
        // remote failure, so callers test the value with isBlank before they use it.
        Object accessToken = redisUtil.get("shaoxing_lecheng_account_token");
        if (accessToken == null){
            String requestMethod = "accessToken";
            HashMap<String, Object> paramsMap = new HashMap<>();
            JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
            if (jsonObject == null){
                return null;
            }
            JSONObject resultObject = JSONObject.parseObject(jsonObject.getString("result"));

            if (resultObject == null || StringUtils.isBlank(resultObject.getString("code"))
                    || !"0".equals(resultObject.getString("code"))){
                return null;
            } else {
                JSONObject dataObject = JSONObject.parseObject(resultObject.getString("data"));
                accessToken = dataObject.getString("accessToken");
                Long expireTime = Long.parseLong(dataObject.getString("expireTime"));
                redisUtil.set("shaoxing_lecheng_account_token", accessToken, expireTime.longValue());
            }
        }

        // Redis hands back an Object; toString turns it back into the token text that is placed in
        // request parameters.
        return accessToken.toString();
    }

    /**
     * 获取m3u8视频监控地址
     */
    @Override
    public Result getVideo(Long toiletId) {
        logger.info("【获取m3u8视频监控地址接口】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        // The token is obtained first; without it no device lookup or stream request is made.
        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频账户信息失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        // The same toilet_id filter is built by every per-toilet method in this class.
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频设备信息失败，请联系管理员！");
        }

        // Several rows may match one toilet; only the first row in the returned list is used.
        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();

        String requestMethod = "getLiveStreamInfo";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);
        // channelId is sent as the Integer taken from the config row.
        paramsMap.put("channelId", channel);

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频信息失败，请联系管理员！");
        }

        JSONObject resultObject = JSONObject.parseObject(jsonObject.getString("result"));
        if (resultObject == null || StringUtils.isBlank(resultObject.getString("code"))
                || !"0".equals(resultObject.getString("code"))){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频信息失败，请联系管理员！");
        } else {
            JSONObject dataObject = JSONObject.parseObject(resultObject.getString("data"));
            // streams arrives as a JSON array string and is parsed into a list of maps.
            List<Map<String, Object>> streams = (List)JSON.parse(dataObject.getString("streams"));
            // The entry at index 3, the fourth stream, is returned, so the list must hold at least
            // four entries.
            Map<String, Object> stream = streams.get(3);

            return new Result(stream);
        }
    }

    @Override
    public Result getImouLiveVideo(Long toiletId) {
        logger.info("【获取imou直播视频监控地址接口】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        // No access token is used here; the device row alone feeds the kit token request.
        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频设备信息失败，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();
        // A kit token is requested for this device and channel on every call; this method does not
        // cache it.
        String kitToken = SdkClient.getKitToken(deviceId,channel.toString());

        // Spring's isEmpty treats both null and the empty string as missing.
        if (org.springframework.util.StringUtils.isEmpty(kitToken)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "获取身份信息失败！");
        }
        JSONObject data = new JSONObject();
        data.put("url",String.format("imou://open.lechange.com/%s/%s/1?streamId=1", deviceId, channel));
        // The caller receives the url and the kitToken together in one JSON object.
        data.put("kitToken",kitToken);

        return new Result(data);
    }

    @Override
    public Result getImouReturnVideo(Long toiletId,Date startTime,Date endTime) {
        logger.info("【获取imou视频监控地址接口】入参:{}",toiletId);

        // All three arguments are required here, unlike getLocalVideo, which checks only the
        // toilet id.
        if (toiletId == null || startTime == null || endTime == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        // Working in epoch milliseconds lets the length and order of the range be checked by
        // subtraction and comparison.
        long startTimes = startTime.getTime();
        long endTimes = endTime.getTime();
        // 一天的毫秒
        long day = 24L * 60L * 60L * 1000;
        // Day strings are formatted in the JVM default time zone, so the same-day test follows
        // that zone's midnight.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String startTimeDate = sdf1.format(startTime);
        // Example: 08:00 to 09:30 on one day gives 5,400,000 ms, the end is after the start and
        // the day strings match, so the request passes; 09:30 to 08:00 fails the order test.
        String endTimeDate = sdf1.format(endTime);

        // Both checks are needed. The formatted dates catch ranges that cross midnight, such as
        // 23:00 to 01:00, which span only two hours. The millisecond check rejects anything of
        // 86,400,000 ms or more. An end time earlier than the start is rejected too.
        if ((endTimes - startTimes) >= day || endTimes < startTimes || !startTimeDate.equals(endTimeDate)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "日期参数不正确，回看录像不能跨天！");
        }
        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频设备信息失败，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();

        // A kit token held under this key is reused whatever the device. Only when it is blank is
        // one requested for this device and channel, and this method only reads the key, never
        // writes it.
        String kitToken = (String)redisUtil.get("shaoxing_lecheng_kit_token");
        if (StringUtils.isBlank(kitToken)) {
            kitToken = SdkClient.getKitToken(deviceId,channel.toString());
            if (org.springframework.util.StringUtils.isEmpty(kitToken)) {
                return new Result(ResultCodeConstant.FAIL_CODE, "获取身份信息失败！");
            }
        }
        // Playback bounds go into the url as full timestamps with seconds, for example 08:00:00
        // and 09:30:00 after the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTimeStr = sdf.format(startTime);
        String endTimeStr = sdf.format(endTime);
        JSONObject data = new JSONObject();
        data.put("url",String.format("imou://open.lechange.com/%s/%s/2?recordType=%s&streamId=1&beginTime=%s&endTime=%s",
                deviceId, channel,"localRecord", startTimeStr, endTimeStr));
        data.put("kitToken",kitToken);

        return new Result(data);
    }

    /**
     * 获取设备存储状态
     */
    @Override
    public Result getDeviceSaveStatus(Long toiletId) {
        logger.info("【获取设备存储状态】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        // Without a token the storage query cannot be sent, so the method stops before touching
        // the database.
        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取设备存储状态失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "未配置设备信息，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        // Only deviceId is sent; this query takes no channel.
        String deviceId = toiletVideoConfig.getDeviceId();

        String requestMethod = "deviceSdcardStatus";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取设备存储状态失败，请联系管理员！");
        }

        JSONObject resultObject = JSONObject.parseObject(jsonObject.getString("result"));
        if (resultObject == null || StringUtils.isBlank(resultObject.getString("code"))
                || !"0".equals(resultObject.getString("code"))){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取设备存储状态失败，请联系管理员！");
        } else {
            JSONObject dataObject = JSONObject.parseObject(resultObject.getString("data"));

            // The status text becomes a number: normal 1, empty 0, abnormal 2, recovering 3, and
            // blank or missing 4.
            String sdStatus = dataObject.getString("status");
            Map<String, Integer> resultMap = new HashMap<>();
            if (StringUtils.isBlank(sdStatus)){
                resultMap.put("sdStatus", 4);
            } else {
                if (sdStatus.equals("normal")){
                    resultMap.put("sdStatus", 1);
                } else if (sdStatus.equals("empty")){
                    resultMap.put("sdStatus", 0);
                } else if (sdStatus.equals("abnormal")){
                    resultMap.put("sdStatus", 2);
                } else if (sdStatus.equals("recovering")){
                    resultMap.put("sdStatus", 3);
                }
            }

            // resultMap holds one sdStatus key, or none when the status is a non-blank value that
            // matches no branch above.
            return new Result(resultMap);
        }
    }

    /**
     * 获取视频监控本地存储视频
     */
    @Override
    public Result getLocalVideo(Long toiletId, Date startTime, Date endTime) {
        logger.info("【获取视频监控本地存储视频】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频账户信息失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频设备信息失败，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();
        // Bounds are sent as text with second precision; no cross-day or ordering check is applied
        // here, unlike getImouReturnVideo.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The range goes out as this fixed string on every call.
        String queryRange = "1-29";

        String requestMethod = "queryLocalRecords";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);
        paramsMap.put("channelId", channel);
        paramsMap.put("beginTime", sdf.format(startTime));
        paramsMap.put("endTime", sdf.format(endTime));
        paramsMap.put("queryRange", queryRange);

        // The full parameter map, token included, is written to the info log.
        logger.info("获取视频监控本地存储视频参数：{}", paramsMap.toString());

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取设备存储状态失败，请联系管理员！");
        }

        // The whole remote reply is returned without checking its result code, so the platform
        // status reaches the caller inside the payload.
        return new Result(jsonObject);
    }

    /**
     * 获取视频监控本地存储视频总数
     */
    @Override
    public Result getLocalVideoNum(Long toiletId, Date startTime, Date endTime) {
        logger.info("【获取视频监控本地存储视频总数】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频账户信息失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "视频设备信息未配置，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();
        // Same second-precision bounds as getLocalVideo, but without queryRange, because this
        // request only counts recordings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String requestMethod = "queryLocalRecordNum";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);
        paramsMap.put("channelId", channel);
        paramsMap.put("beginTime", sdf.format(startTime));
        paramsMap.put("endTime", sdf.format(endTime));

        logger.info("获取视频监控本地存储视频参数：{}", paramsMap.toString());

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频监控本地存储视频总数，请联系管理员！");
        }

        // As in getLocalVideo, the raw reply is passed through and its result code is left for the
        // caller to read.
        return new Result(jsonObject);
    }

    /**
     * 设置设备本地录像计划
     */
    @Override
    public Result setLocalVideoPlan(Long toiletId) {
        logger.info("【设置设备本地录像计划】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频账户信息失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频设备信息失败，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();

        String requestMethod = "setLocalRecordPlanRules";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);
        paramsMap.put("channelId", channel);

        // A single rule covering 00:00:00 to 23:59:59 on all seven weekdays, so the plan spans the
        // whole week with no gap.
        List<Map<String, Object>> rulesMapList = new ArrayList<>();
        Map<String, Object> rulesMap = new HashMap<>();
        rulesMap.put("beginTime", "00:00:00");
        rulesMap.put("endTime", "23:59:59");
        rulesMap.put("period", "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday");
        rulesMapList.add(rulesMap);
        // rules is stored as a list of maps, not a string, and goes to HttpSend in that form.
        paramsMap.put("rules", rulesMapList);

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取设备存储状态失败，请联系管理员！");
        }

        // The raw reply is returned; success or failure of the plan change shows only in its
        // nested result.
        return new Result(jsonObject);
    }

    /**
     * 设置设备本地录像流
     */
    @Override
    public Result setLocalVideoMain(Long toiletId) {
        logger.info("【设置设备本地录像流】入参:{}",toiletId);

        if (toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }

        String accessToken = this.getAccessTokenByRedis();
        if (StringUtils.isBlank(accessToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "获取视频账户信息失败，请稍后重试！");
        }

        QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
        toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
        List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);

        if (CollectionUtils.isEmpty(toiletVideoConfigList)){
            return new Result(ResultCodeConstant.FAIL_CODE, "视频设备信息未配置，请联系管理员！");
        }

        ToiletVideoConfig toiletVideoConfig = toiletVideoConfigList.get(0);
        String deviceId = toiletVideoConfig.getDeviceId();
        Integer channel = toiletVideoConfig.getChannel();

        String requestMethod = "setLocalRecordStream";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("token", accessToken);
        paramsMap.put("channelId", channel);
        // streamType is always main; the method takes no argument to choose another stream.
        paramsMap.put("streamType", "main");

        JSONObject jsonObject = httpSend.execute(paramsMap, requestMethod);
        if (jsonObject == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "设置设备本地录像流，请联系管理员！");
        }

        // The raw reply is returned unchecked, as with the other setting and query methods above.
        return new Result(jsonObject);
    }
}
