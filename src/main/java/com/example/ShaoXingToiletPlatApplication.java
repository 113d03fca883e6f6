/*
 * Boots the Spring Boot application. It scans MyBatis mappers under each modular subpackage's
 * mapper package, registers servlet components from the filter package, enables scheduled tasks
 * and loads application.yml as UTF-8.
 */
package com.example;

import com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceAutoConfigure;

import java.util.TimeZone;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Druid's auto-configuration is excluded, so Spring Boot does not build a Druid data source from
 * properties by itself.
 */
@SpringBootApplication(exclude = {DruidDataSourceAutoConfigure.class})
@MapperScan(value = {"com.example.modular.*.mapper"})
@ServletComponentScan(basePackages = {"com.example.filter"})
@EnableScheduling
@PropertySource(value = {"classpath:application.yml"}, encoding = "utf-8")
public class ShaoXingToiletPlatApplication {

    public static void main(String[] args) {
        // Set before run, so components created during startup see GMT+8 as the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SpringApplication.run(ShaoXingToiletPlatApplication.class, args);
    }
}
