/*
 * Declares the login log queries: a paged, filtered log search and the generation of the login
 * verification code image.
 */
package com.example.modular.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.user.po.UserLoginLog;
import com.example.util.Result;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 登录日志表 服务类
 * </p>
 *
 */
public interface IUserLoginLogService extends IService<UserLoginLog> {

    Result getLoginLogPage(String account, Integer departmentId, Date loginStartTime, Date loginEndTime, Integer startPage, Integer pageSize);

    /**
     * The implementation writes the image straight to the response and stores the code in Redis.
     */
    Result getVerifyCode(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
