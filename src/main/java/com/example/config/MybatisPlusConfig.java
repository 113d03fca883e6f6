/*
 * Spring configuration that registers mapper interfaces found in each module's mapper.mapping
 * package and adds MyBatis-Plus's pagination interceptor as a bean, so paged queries get their
 * limits applied.
 */
package com.example.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MybatisPlus 配置
 */
@MapperScan(basePackages = {"com.example.modular.*.mapper.mapping"})
@Configuration
public class MybatisPlusConfig {
    /**
     * 分页插件
     **/
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new  PaginationInterceptor();
    }

}
