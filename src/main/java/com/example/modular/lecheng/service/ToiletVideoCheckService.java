/*
 * Declares the camera video operations keyed by toilet id, each returning a Result: getting an
 * access token, fetching live and playback video, reading device storage status, and querying or
 * configuring local recordings over a time window.
 */
package com.example.modular.lecheng.service;

import com.example.util.Result;

import java.util.Date;

public interface ToiletVideoCheckService {
    /**
     * 获取access_token
     */
    public Result getAccessToken();

    /**
     * 通过redis获取token
     */
    String getAccessTokenByRedis();

    /**
     * 获取某一个摄像头的videoUrl
     */
    public Result getVideo(Long toiletId);

    Result getImouLiveVideo(Long toiletId);

    //imou提供的回放
    public Result getImouReturnVideo(Long toiletId,Date beginTime,Date endTime);

    Result getDeviceSaveStatus(Long toiletId);

    public Result getLocalVideo(Long toiletId, Date beginTime, Date endTime);

    public Result getLocalVideoNum(Long toiletId, Date beginTime, Date endTime);

    Result setLocalVideoPlan(Long toiletId);

    Result setLocalVideoMain(Long toiletId);
}
