package com.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationTest extends WebTestBase {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Test
    void startsAgainstMariaDbAndRedisAndAnswersHttp() {
        assertTrue(rest.getForEntity("/", String.class).getStatusCodeValue() > 0);
        redisTemplate.opsForValue().set("application_test", 7);
        assertEquals(7, redisTemplate.opsForValue().get("application_test"));
    }
}
