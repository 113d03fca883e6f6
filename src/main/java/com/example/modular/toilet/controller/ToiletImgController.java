/*
 * Exposes POST /v1/img/download, which takes a required uploaded file and a required toilet name
 * and passes both straight to ToiletImgService, returning its Result unchanged.
 */
package com.example.modular.toilet.controller;

import com.example.modular.toilet.service.ToiletImgService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 厕所照片相关接口
 */
@RestController
@RequestMapping("/v1/img")
public class ToiletImgController {
    /**
     * This is the only collaborator, and the controller adds no checks of its own around it.
     */
    @Autowired
    private ToiletImgService toiletImgService;

    /**
     * 图片下载接口
     *
     * @param request 请求对象
     * @param files 图片文件
     * @param toiletName 厕所名称
     * @return
     */
    @PostMapping(value = "/download")
    @CrossOrigin
    public Result downloadImg(HttpServletRequest request, @RequestParam(value = "files", required = true) MultipartFile files,
                              @RequestParam(value = "toiletName", required = true) String toiletName) {
        // The request object is not read here; a request missing either parameter is rejected by
        // Spring before this line runs, since both are required.
        return toiletImgService.downloadImg(files, toiletName);
    }
}
