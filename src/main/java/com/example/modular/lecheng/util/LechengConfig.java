package com.example.modular.lecheng.util;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Copies the settings lecheng.host, lecheng.port, lecheng.appId and lecheng.secret into CONST at
 * start. A setting that is absent or blank leaves CONST's value as it is.
 */
@Configuration
public class LechengConfig {

    @Autowired
    private Environment environment;

    @PostConstruct
    public void init() {
        String host = environment.getProperty("lecheng.host");
        String port = environment.getProperty("lecheng.port");
        String appId = environment.getProperty("lecheng.appId");
        String secret = environment.getProperty("lecheng.secret");
        if (StringUtils.isNotBlank(host)) {
            CONST.HOST = host.trim();
        }
        if (StringUtils.isNotBlank(port)) {
            CONST.PORT = port.trim();
        }
        if (StringUtils.isNotBlank(appId)) {
            CONST.APPID = appId.trim();
        }
        if (StringUtils.isNotBlank(secret)) {
            CONST.SECRET = secret.trim();
        }
    }
}
