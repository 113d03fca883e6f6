/*
 * Serves the current-year renovation progress list for the one-picture map under
 * /v1/transform-picture, passing an optional toilet name filter to the transform service and
 * returning its Result as is.
 */
package com.example.modular.picturemanage.controller;

import com.example.modular.picturemanage.service.ITransformPictureManageService;
import com.example.util.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *@ClassName TransformPictureManageController
 *@Description 一图管理改造提升厕所数据获取
 */
@RestController
@RequestMapping("/v1/transform-picture")
public class TransformPictureManageController {

    @Autowired
    private ITransformPictureManageService transformPictureManageService;

    /**
     * 获取一图管理改造提升厕所数据
     * @return
     */
    @GetMapping("/list")
    @CrossOrigin
    public Result getTransformList(@RequestParam(value = "toiletName", required = false) String toiletName){
        // A missing or blank toiletName means the service applies no name filter.
        return transformPictureManageService.getTransformList(toiletName);
    }
}
