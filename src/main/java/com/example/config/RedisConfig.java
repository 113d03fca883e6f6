/*
 * Builds the RedisTemplate used for Redis access: keys and hash keys are plain strings, ordinary
 * values are stored as JSON with their type, and hash values as JSON without type.
 */
package com.example.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class RedisConfig {

    /**
     * Keys are plain strings; values keep their type; hash values are plain JSON, as the outside
     * gateway writes the near-status hash.
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setHashKeySerializer(new StringRedisSerializer());
        // GenericJackson2JsonRedisSerializer stores class information with each value, so a read
        // returns an object of the type that was written.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        // With Object.class and no type information, hash values read back as plain maps, lists,
        // strings or numbers, not as entity classes.
        template.setHashValueSerializer(new Jackson2JsonRedisSerializer<>(Object.class));
        template.afterPropertiesSet();
        return template;
    }
}
