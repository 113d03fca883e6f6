/*
 * Issues Qiniu upload tokens to logged-in users. It first requires a user row whose token column
 * equals the caller's token. It then serves a token-and-time map cached in Redis under one shared
 * key, and only when that entry is absent does it build a fresh token from the configured
 * credentials and cache it. Every user gets the same cached token.
 */
package com.example.modular.appuser.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.ResultCodeConstant;
import com.example.modular.appuser.service.AppUserService;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.service.IUserInfoService;
import com.example.util.RedisUtil;
import com.example.util.Result;
import com.qiniu.util.Auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AppUserServiceImpl implements AppUserService {

    /**
     * Each value defaults to empty when the property is absent, which the blank check below turns
     * into a configuration error reply.
     */
    @Value("${qiniu.accessKey:}")
    private String accessKey;
    @Value("${qiniu.secretKey:}")
    private String secretKey;
    @Value("${qiniu.bucket:}")
    private String bucket;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private IUserInfoService userInfoService;


    /**
     * 获取七牛云图片上传token
     */
    @Override
    public Result getQiniuToken(String userToken) {
        Result result = new Result();
        Map<String, Object> resultMap = new HashMap<>();
        //用户身份校验
        QueryWrapper<UserInfo> userInfoQueryWrapper = new QueryWrapper<UserInfo>();
        userInfoQueryWrapper.eq("token", userToken);
        List<UserInfo> userInfoList = userInfoService.list(userInfoQueryWrapper);
        // No matching row means not logged in; several matching rows are accepted, since only
        // emptiness is checked.
        if(CollectionUtils.isEmpty(userInfoList)){
            return new Result(ResultCodeConstant.LOGIN_OUT, "用户未登录!");
        }
        //先从缓存获取
        if(redisUtil.get("toiletQiniuCloudToken")!=null){
            // The cached JSON holds the same token and time map built below, so cached and fresh
            // replies have the same shape.
            resultMap = (Map<String, Object>)JSON.parse((String)redisUtil.get("toiletQiniuCloudToken"));
            result.setData(resultMap);
            return result;
        }
        if(StringUtils.isBlank(accessKey)||StringUtils.isBlank(secretKey)||StringUtils.isBlank(bucket)){
            result.setCode(ResultCodeConstant.FAIL_CODE);
            result.setMessage("配置出错！");
            return result;
        }
        Auth auth = Auth.create(accessKey,secretKey);
        // Valid for two hours, so a token served late from the one-hour cache below still has an hour left.
        String token = auth.uploadToken(bucket, null, 2L * 60 * 60, null);
        if(StringUtils.isBlank(token)){
            result.setCode(ResultCodeConstant.FAIL_CODE);
            result.setMessage("获取token失败！");
            return result;
        }
        resultMap.put("token", token);
        // Issue time in epoch milliseconds; a cached reply keeps this original value, not the time
        // it was served.
        resultMap.put("time", System.currentTimeMillis());
        result.setData(resultMap);
        // Only a successful token reaches the cache, because configuration and token errors return
        // earlier and leave it empty.
        redisUtil.set("toiletQiniuCloudToken", JSON.toJSONString(resultMap), 60L * 60);
        return result;
    }
}
