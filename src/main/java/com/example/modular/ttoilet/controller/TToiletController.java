/*
 * Serves GET /v1/t-toilet/test with cross-origin calls allowed, handing straight to
 * ITToiletService.test and returning its Result; the request argument is accepted but not read.
 */
package com.example.modular.ttoilet.controller;

import com.example.modular.ttoilet.service.ITToiletService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/t-toilet")
public class TToiletController {
    @Autowired
    private ITToiletService itToiletService;

    @GetMapping("/test")
    @CrossOrigin
    public Result test(HttpServletRequest request){
        return itToiletService.test();
    }

}
