/*
 * Contract for the renovation progress list, filtered by an optional toilet name.
 */
package com.example.modular.picturemanage.service;

import com.example.util.Result;

/**
 *@ClassName ITransformPictureManageService
 *@Description 一图管理改造提升厕所数据获取
 */
public interface ITransformPictureManageService {

    Result getTransformList(String toiletName);
}
