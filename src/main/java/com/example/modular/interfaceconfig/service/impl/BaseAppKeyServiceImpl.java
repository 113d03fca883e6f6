/*
 * Keeps BaseAppKey records in the database with a Redis copy keyed by app ID. Saving writes the
 * database first and only then refreshes the cache entry. A lookup reads the cache and falls back
 * to a database query whose hit is saved back, so later lookups are served from Redis.
 */
package com.example.modular.interfaceconfig.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.modular.interfaceconfig.mapper.BaseAppKeyMapper;
import com.example.modular.interfaceconfig.po.BaseAppKey;
import com.example.modular.interfaceconfig.service.IBaseAppKeyService;
import com.example.util.RedisUtil;
import com.haidapu.core.common.utils.RedisKeys;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BaseAppKeyServiceImpl  extends ServiceImpl<BaseAppKeyMapper, BaseAppKey> implements IBaseAppKeyService {

    @Autowired
    private RedisUtil redisUtil;

    @Override
    public boolean saveOrUpdate(BaseAppKey appKeyEntity) {
        // A null entity or a failed database write returns false before the cache is touched, so
        // this method caches nothing the database rejected.
        if (appKeyEntity == null || !super.saveOrUpdate(appKeyEntity)) {
            return false;
        }
        String key = RedisKeys.getAppKey(appKeyEntity.getAppId());
        redisUtil.set(key, appKeyEntity);

        return true;
    }

    @Override
    public BaseAppKey getKeyByAppId(String appId) {
        String key = RedisKeys.getAppKey(appId);
        // The cast throws ClassCastException if something other than a BaseAppKey is stored under
        // this key.
        BaseAppKey appKeyEntity = (BaseAppKey) redisUtil.get(key);
        if( null == appKeyEntity){
            QueryWrapper<BaseAppKey> baseAppKeyQueryWrapper = new QueryWrapper<>();
            baseAppKeyQueryWrapper.eq("APP_ID", appId);
            // Only rows whose DELETED column equals the not-deleted constant qualify.
            baseAppKeyQueryWrapper.eq("DELETED", Constant.TOILET_DEL_STATUS_NO);
            List<BaseAppKey> baseAppKeyList = this.list(baseAppKeyQueryWrapper);
            // A miss returns null without caching anything, so each later lookup for an unknown
            // app ID queries the database again.
            if(CollectionUtils.isEmpty(baseAppKeyList)){
                return null;
            }
            // With several matching rows the first one in list order is used.
            appKeyEntity = baseAppKeyList.get(0);
            // Calls the overridden saveOrUpdate, which writes the row back to the database before
            // caching it.
            this.saveOrUpdate(appKeyEntity);
        }
        return appKeyEntity;
    }
}
