/*
 * REST endpoints under /v1/user for login, adding and updating users, password changes, enabling
 * and disabling accounts, token lookup, paged listing, password initialisation and account
 * deletion, all open to cross-origin calls. Each handler only gathers input from the request,
 * hands it to IUserInfoService and returns its Result unchanged. Handlers acting for a logged-in
 * user read the header named token. Login instead passes the client address, and the password
 * change, paging, password initialisation and deletion handlers pass neither.
 */
package com.example.modular.user.controller;

import com.example.common.Constant;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台登录用户信息表-前端控制器
 *
 */
@RestController
@RequestMapping("/v1/user")
public class UserInfoController {
    @Autowired
    private IUserInfoService userInfoService;

    /**
     * 登录获取
     * @param account         用户名
     * @param password        密码
     * @param verifyCode      验证码
     * @param request
     * @return
     */
    @GetMapping("/login")
    @CrossOrigin
    public Result login(@RequestParam("account") String account,
                        @RequestParam("password") String password,
                        @RequestParam("verifyCode") String verifyCode,
                        HttpServletRequest request){
        // getRemoteAddr gives the address of the immediate peer, so behind a proxy this is the
        // proxy's address rather than the end client's.
        String ip = request.getRemoteAddr();
        // The service receives account, password, verifyCode and ip in that order; all three
        // request parameters are required.
        return userInfoService.login(account,password,verifyCode,ip);
    }

    /**
     * 增加用户信息
     *
     * @param vo
     * @param request
     * @return
     */
    @PostMapping("/add-user")
    @CrossOrigin
    public Result addUser(@RequestBody UserInfoVO vo, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        return userInfoService.addUser(vo, userToken);
    }

    /**
     * 修改用户信息
     *
     * @param vo
     * @param request
     * @return
     */
    @PutMapping("/update-user")
    @CrossOrigin
    public Result updateUser(@RequestBody UserInfoVO vo, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        return userInfoService.updateUser(vo, userToken);
    }

    /**
     * 修改密码
     * @param vo
     * @return
     */
    @PutMapping("/password")
    @CrossOrigin
    public Result updatePassword(@RequestBody UserInfoVO vo){
        return userInfoService.updatePassword(vo);
    }

    /**
     * 停用用户
     *
     * @param userId
     * @param request
     * @return
     */
    @PutMapping("/close-user")
    @CrossOrigin
    public Result closeUser(@RequestParam("userId") Long userId, HttpServletRequest request) {
        // The same service method as openUser; only the status constant differs, USER_STATUS_NO
        // here and USER_STATUS_YES there.
        return userInfoService.updateUserStatus(userId, Constant.USER_STATUS_NO, request.getHeader("token"));
    }

    /**
     * 启用用户
     *
     * @param userId
     * @param request
     * @return
     */
    @PutMapping("/open-user")
    @CrossOrigin
    public Result openUser(@RequestParam("userId") Long userId, HttpServletRequest request) {
        return userInfoService.updateUserStatus(userId, Constant.USER_STATUS_YES, request.getHeader("token"));
    }

    /**
     * 根据登录token获取用户详细信息
     *
     * @return
     */
    @GetMapping("/info-token")
    @CrossOrigin
    public Result getUserInfoByToken(HttpServletRequest request){
        // The token header is the only input; if it is missing, null is passed to the service.
        return userInfoService.getUserInfoByToken(request.getHeader("token"));
    }

    /**
     * 获取用户信息-分页
     *
     * @param account
     * @param roleId
     * @param startPage
     * @param pageSize
     * @return
     */
    @GetMapping("/page")
    @CrossOrigin
    public Result getUserInfoPage(@RequestParam(value = "account", required = false) String account,
                                  @RequestParam(value = "roleId", required = false) Integer roleId,
                                  @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                  @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize){
        // account and roleId are null when absent; paging defaults to page 1 with 10 rows.
        return userInfoService.getUserInfoPage(account,roleId,startPage,pageSize);
    }

    /**
     * 管理员密码初始化
     *
     * @param userId
     * @param password
     * @param request
     * @return
     */
    @GetMapping("/init-password")
    @CrossOrigin
    public Result initPassword(@RequestParam("userId") Long userId, @RequestParam("password") String password,
                               HttpServletRequest request){
        // Only userId and the new password go to the service; no token is read.
        return userInfoService.initPassword(userId,password);
    }


    /**
     * Forwards only the userId to IUserInfoService.delAccount and reads nothing else from the
     * request.
     */
    @GetMapping("/del-account")
    @CrossOrigin
    public Result delAccount(@RequestParam("userId") Long userId, HttpServletRequest request){
        return userInfoService.delAccount(userId);
    }
}
