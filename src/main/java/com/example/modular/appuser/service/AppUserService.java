/*
 * Contract for issuing Qiniu upload tokens to a caller identified by token.
 */
package com.example.modular.appuser.service;

import com.example.util.Result;

public interface AppUserService {

    /**
     * 获取七牛云图片上传token
     */
    public Result getQiniuToken(String userToken);
}
