/*
 * Declares the user account operations: login, create, edit, password and status changes, paged
 * search and deletion. Only getUserInfo returns a plain UserInfoVO instead of a Result.
 */
package com.example.modular.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 */
public interface IUserInfoService extends IService<UserInfo> {

    Result login(String account, String password, String verifyCode, String ip);

    Result addUser(UserInfoVO userInfoVO, String userToken);

    Result updateUser(UserInfoVO userInfoVO, String userToken);

    Result updatePassword(UserInfoVO userInfoVO);

    Result updateUserStatus(Long userId, Integer userStatus, String userToken);

    Result getUserInfoByToken(String userToken);

    Result getUserInfoPage(String account, Integer roleId, int startPage, int pageSize);

    /**
     * The role service calls this to resolve a token and treats a null result as an expired login.
     */
    UserInfoVO getUserInfo(String userToken);

    Result initPassword(Long userId, String password);

    Result delAccount(Long id);
}
