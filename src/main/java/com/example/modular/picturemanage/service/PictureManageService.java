/*
 * Contract for a toilet's real-time data and line chart, and the warning list built from a user
 * token and optional name.
 */
package com.example.modular.picturemanage.service;

import com.example.util.Result;

/**
 *@ClassName PictureManageService
 *@Description 一图管理
 */
public interface PictureManageService {

    Result getToiletRealTimeInfo(Long toiletId);

    Result getPassengerLineChart(Long toiletId);

    Result getWarnToiletList(String userToken, String toiletName);
}
