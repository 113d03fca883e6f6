/*
 * Serves GET /v1/department/list with cross-origin calls allowed, returning the Result of
 * IUserDepartmentInfoService.getDepartmentList; it takes no parameters and reads no token.
 */
package com.example.modular.user.controller;

import com.example.modular.user.service.IUserDepartmentInfoService;
import com.example.util.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/department")
public class UserDepartmentInfoController {
    @Autowired
    private IUserDepartmentInfoService userDepartmentInfoService;

    @GetMapping("/list")
    @CrossOrigin
    public Result getDepartmentList(){
        return userDepartmentInfoService.getDepartmentList();
    }

}
