/*
 * Thin wrapper over the injected RedisTemplate for string-keyed values with an optional expiry in
 * seconds, whole-hash reads and writes, and key deletion. get, set and getExpire accept a null
 * key, skip Redis and return null, do nothing, or report -2.
 */
package com.example.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Redis 工具类
 */
@Component
public class RedisUtil {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    public Object get(String key) {
        return key == null ? null : redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        // a user who never signed in has no token key to rewrite
        if (key == null) {
            return;
        }
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * @param time 秒; 小于等于0时不过期
     */
    public void set(String key, Object value, long time) {
        // Any time of zero or less goes to the two-argument set, so for example time 0 stores the
        // value with no expiry.
        if (time > 0) {
            redisTemplate.opsForValue().set(key, value, time, TimeUnit.SECONDS);
        } else {
            set(key, value);
        }
    }

    /**
     * @return 秒; -1 不过期, -2 不存在
     */
    public long getExpire(String key) {
        Long expire = key == null ? null : redisTemplate.getExpire(key, TimeUnit.SECONDS);
        // A null reply, whether from a null key or from the template, is reported as -2, the same
        // as a missing key.
        return expire == null ? -2 : expire;
    }

    /**
     * Each key is deleted with its own call.
     */
    public void del(String... keys) {
        for (String key : keys) {
            redisTemplate.delete(key);
        }
    }

    public Map<Object, Object> hmget(String key) {
        // The entries are copied into a new HashMap, so callers can change the result freely.
        return new HashMap<>(redisTemplate.opsForHash().entries(key));
    }

    public void hmset(String key, Map<Object, Object> map) {
        redisTemplate.opsForHash().putAll(key, map);
    }
}
