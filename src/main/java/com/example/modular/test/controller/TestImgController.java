/*
 * Accepts one uploaded file from the optional "files" part and writes it into a fixed directory,
 * created on first use, keeping only the last segment of the client's file name.
 */
package com.example.modular.test.controller;

import com.example.common.ResultCodeConstant;
import com.example.util.Result;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/test")
public class TestImgController {

    @PostMapping("/test-img")
    @CrossOrigin //跨域
    public Result receiveImg(HttpServletRequest request, @RequestParam(value = "files", required = false) MultipartFile fileImage) throws IOException {
        // The part is optional, so a request without it arrives here as null and gets a failure
        // result instead of a Spring binding error.
        if (fileImage == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        String parentPath = "D:/java/img";
        //保存文件夹路径，判断文件夹是否存在
        File fileDir = new File(parentPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs(); //如果文件夹不存在，创建文件夹
        }
        // If the client sends no name, String.valueOf below turns null into the text "null", which
        // then becomes the saved file name.
        String imgName = fileImage.getOriginalFilename(); //图片名
        //只保留文件名部分，防止路径穿越
        String path = parentPath + "/" + new File(String.valueOf(imgName)).getName(); //保存路径+图片名
        fileImage.transferTo(new File(path).getAbsoluteFile()); //保存图片（相对路径会被 Tomcat 解析到其临时目录下）
        return new Result();
    }
}
