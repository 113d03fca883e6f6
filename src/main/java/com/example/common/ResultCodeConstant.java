package com.example.common;

/**
 * 自定义返回码常量类
 */
public class ResultCodeConstant {
    /**
     * 成功返回CODE
     */
    public static final String SUCCESS_CODE="200";
    /**
     * 未登陆返回CODE码
     */
    public static final String LOGIN_OUT = "201";
    /**
     * 执行失败CODE码
     */
    public static final String FAIL_CODE="500";
}
