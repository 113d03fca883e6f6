/*
 * Exposes REST endpoints under /v1/picture for the one-picture management screen, each enabled for
 * cross-origin calls and each a single delegation that returns the service's Result unchanged.
 * Toilet lists and toilet details go to the toilet service, while real-time data, the passenger
 * line chart and the warning panel go to the picture management service. The picture and video
 * list endpoints share one service method and differ only in the search type they pass.
 */
package com.example.modular.picturemanage.controller;

import com.example.modular.picturemanage.service.PictureManageService;
import com.example.modular.picturemanage.vo.OnePictureParamVO;
import com.example.modular.toilet.service.IToiletService;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *@ClassName PictureManageController
 *@Description 一图管理
 */
@RestController
@RequestMapping("/v1/picture")
public class PictureManageController {

    private final Logger logger = LoggerFactory.getLogger(PictureManageController.class);

    /**
     * Shared toilet service behind the list, detail and test endpoints.
     */
    @Autowired
    private IToiletService toiletService;
    @Autowired
    private PictureManageService pictureManageService;

    /**
     * 获取图片管理厕所数据
     * @param onePictureParamVO
     * @return
     */
    @PutMapping("/list")
    @CrossOrigin
    public Result getToiletList(@RequestBody OnePictureParamVO onePictureParamVO){
        // 图片类型为1
        Integer searchType = 1;
        // Type 1 selects picture data, and the video endpoint calls the same method with 2.
        return toiletService.getToiletList(onePictureParamVO,searchType);
    }

    /**
     * 测试接口
     * @return
     */
    @PutMapping("/test")
    @CrossOrigin
    public Result test(){
        // Takes no input and returns whatever the toilet service's test method produces.
        return toiletService.test();
    }

    /**
     * 获取视频管理厕所数据
     * @param onePictureParamVO
     * @return
     */
    @PutMapping("/vedio-list")
    @CrossOrigin
    public Result getVedioToiletList(@RequestBody OnePictureParamVO onePictureParamVO){
        // 视频类型为2
        Integer searchType = 2;
        // Identical to the picture list apart from searchType 2.
        return toiletService.getToiletList(onePictureParamVO,searchType);
    }

    /**
     * 获取厕所详情
     * @param toiletId
     * @return
     */
    @GetMapping("/info")
    @CrossOrigin
    public Result getToiletInfo(@RequestParam(value = "toiletId", required = true) Long toiletId){
        // toiletId is required, so Spring rejects a request without it before this call is
        // reached.
        return toiletService.getToiletInfo(toiletId);
    }

    /**
     * 获取厕所实时数据
     * @param toiletId
     * @return
     */
    @GetMapping("/time-info")
    @CrossOrigin
    public Result getToiletRealTimeInfo(@RequestParam(value = "toiletId", required = true) Long toiletId){
        return pictureManageService.getToiletRealTimeInfo(toiletId);
    }

    /**
     * 获取厕所折线图数据
     * @param toiletId
     * @return
     */
    @GetMapping("/line-chart")
    @CrossOrigin
    public Result getPassengerLineChart(@RequestParam(value = "toiletId", required = true) Long toiletId){
        return pictureManageService.getPassengerLineChart(toiletId);
    }

    /**
     * 告警展示面板数据
     * @return
     */
    @GetMapping("/warn-list")
    @CrossOrigin
    public Result getWarnToiletList(HttpServletRequest request, @RequestParam(value = "toiletName", required = false) String toiletName){
        // The caller's token comes from the "token" header and is null when that header is absent;
        // toiletName is optional and may also be null.
        String userToken = request.getHeader("token");
        return pictureManageService.getWarnToiletList(userToken, toiletName);
    }
}
