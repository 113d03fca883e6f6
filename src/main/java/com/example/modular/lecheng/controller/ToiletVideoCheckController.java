/*
 * Maps GET endpoints under /v1/video to ToiletVideoCheckService. Each handler selects a toilet by
 * its toiletId and returns the service's Result unchanged. The endpoints cover an access token,
 * live streams, playback over a time window, device storage status, local recording counts, and
 * settings for the local recording plan and stream. Every handler carries @CrossOrigin, which with
 * no arguments admits requests from any origin.
 */
package com.example.modular.lecheng.controller;

import com.example.modular.lecheng.service.ToiletVideoCheckService;
import com.example.util.Result;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/video")
public class ToiletVideoCheckController {

    @Autowired
    private ToiletVideoCheckService toiletVideoCheckService;

    /**
     * Takes no parameters; the token request is handled entirely by the service.
     */
    @GetMapping("/login")
    @CrossOrigin
    public Result getAccessToken() {
        return toiletVideoCheckService.getAccessToken();
    }

    @GetMapping("/m3u8-live")
    @CrossOrigin
    public Result getVideo(@RequestParam("toiletId") Long toiletId){
        return toiletVideoCheckService.getVideo(toiletId);
    }

    @GetMapping("/imou-live")
    @CrossOrigin
    public Result getImouLiveVideo(@RequestParam("toiletId") Long toiletId){
        return toiletVideoCheckService.getImouLiveVideo(toiletId);
    }

    /**
     * startTime and endTime are required and bound from request strings to Date by Spring; nothing
     * here checks that the start precedes the end.
     */
    @GetMapping("/imou-return")
    @CrossOrigin
    public Result getImouReturnVideo(@RequestParam("toiletId") Long toiletId, @RequestParam("startTime")Date startTime, @RequestParam("endTime")Date endTime){
        return toiletVideoCheckService.getImouReturnVideo(toiletId, startTime, endTime);
    }

    @GetMapping("/save-status")
    @CrossOrigin
    public Result getDeviceSaveStatus(@RequestParam("toiletId") Long toiletId){
        return toiletVideoCheckService.getDeviceSaveStatus(toiletId);
    }

    @GetMapping("/local-video")
    @CrossOrigin
    public Result getLocalVideo(@RequestParam("toiletId") Long toiletId, @RequestParam("startTime")Date startTime, @RequestParam("endTime")Date endTime){
        return toiletVideoCheckService.getLocalVideo(toiletId, startTime, endTime);
    }

    /**
     * Takes the same toiletId and time window as local-video but returns the service's count
     * result.
     */
    @GetMapping("/local-video-num")
    @CrossOrigin
    public Result getLocalVideoNum(@RequestParam("toiletId") Long toiletId, @RequestParam("startTime")Date startTime, @RequestParam("endTime")Date endTime){
        return toiletVideoCheckService.getLocalVideoNum(toiletId, startTime, endTime);
    }

    /**
     * Although mapped as GET, this handler and local-video-stream call set-style service methods,
     * so a plain fetch of the URL triggers them.
     */
    @GetMapping("/local-video-plan")
    @CrossOrigin
    public Result setLocalVideoPlan(@RequestParam("toiletId") Long toiletId){
        return toiletVideoCheckService.setLocalVideoPlan(toiletId);
    }

    @GetMapping("/local-video-stream")
    @CrossOrigin
    public Result setLocalVideoMain(@RequestParam("toiletId") Long toiletId){
        return toiletVideoCheckService.setLocalVideoMain(toiletId);
    }
}
