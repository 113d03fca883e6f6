/*
 * Serves two GET endpoints under /v1/login-log, both open to cross-origin calls: a paged,
 * optionally filtered query of login records and a verify-code request. Both forward to
 * IUserLoginLogService and return its Result. The verify-code handler passes the raw servlet
 * request and response on, and lets any IOException from the service propagate out of the handler.
 */
package com.example.modular.user.controller;

import com.example.modular.user.service.IUserLoginLogService;
import com.example.util.Result;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/login-log")
public class UserLoginLogController {
    @Autowired
    private IUserLoginLogService userLoginLogService;

    @GetMapping("/page")
    @CrossOrigin
    public Result getLoginLogPage(@RequestParam(value = "account", required = false) String account,
                                  @RequestParam(value = "departmentId", required = false) Integer departmentId,
                                  @RequestParam(value = "loginStartTime", required = false) Date loginStartTime,
                                  @RequestParam(value = "loginEndTime", required = false) Date loginEndTime,
                                  @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                  @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize){
        // Every filter is optional and is null when absent, and paging defaults to page 1 with 10
        // rows. Spring converts loginStartTime and loginEndTime from request strings to Date
        // before this call.
        return userLoginLogService.getLoginLogPage(account,departmentId,loginStartTime,loginEndTime,startPage,pageSize);
    }

    @GetMapping("/verify")
    @CrossOrigin
    public Result getVerifyCode(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike the other handlers, this one hands the service the response object itself as well
        // as the request.
        return userLoginLogService.getVerifyCode(request, response);
    }

}
