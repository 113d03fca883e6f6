/*
 * Exposes GET /v1/app/qiniu-token with cross-origin access allowed. It reads the caller's token
 * header and passes it to AppUserService, returning whatever Result the service builds, including
 * the not-logged-in reply.
 */
package com.example.modular.appuser.controller;

import com.example.modular.appuser.service.AppUserService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  app端用户api
 */
@RestController
@RequestMapping("/v1/app")
public class AppUserController {

    @Autowired
    private AppUserService appUserService;

    /**
     * 获取七牛云图片上传token
     */
    @CrossOrigin
    @GetMapping(value = "/qiniu-token")
    public Result getQiniuToken(HttpServletRequest request){
        // A missing header yields null, which is passed on unchanged.
        String  userToken = request.getHeader("token");
        return appUserService.getQiniuToken(userToken);
    }
}
