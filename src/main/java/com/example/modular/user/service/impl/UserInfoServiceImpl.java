/*
 * Manages user accounts and login sessions on top of a MyBatis-Plus service for the user table,
 * with Redis holding captcha codes, failed-login counters, lockouts and session data. login checks
 * a per-IP captcha and verifies the BCrypt password. It then issues a random token and caches a
 * UserInfoVO under it, carrying the user's role, menu tree and region list. getUserInfo reads that
 * cache back, and addUser, updateUser and updateUserStatus use it to identify the operator.
 * Updating a user, changing their status or deleting them removes that user's cached token, so the
 * next call with it is treated as logged out.
 */
package com.example.modular.user.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.menu.po.SysMenu;
import com.example.modular.menu.service.ISysMenuService;
import com.example.modular.menu.vo.SysMenuVO;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.region.vo.RegionLevelConfigVO;
import com.example.modular.user.mapper.UserInfoMapper;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.po.UserLoginLog;
import com.example.modular.user.service.IRoleInfoService;
import com.example.modular.user.service.IUserDepartmentInfoService;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.service.IUserLoginLogService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.DeleteFileUtil;
import com.example.util.RedisUtil;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description  用户表 服务实现类
 **/
@Service
public class UserInfoServiceImpl extends ServiceImpl<UserInfoMapper, UserInfo> implements IUserInfoService {

    private static final Logger logger = LoggerFactory.getLogger(UserInfoServiceImpl.class);

    /**
     * Shared BCrypt encoder: encode salts each call, so two hashes of the same password differ and
     * stored hashes are checked with matches rather than compared as strings.
     */
    private static final PasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

    @Autowired
    private IRoleInfoService roleInfoService;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Used only to delete a single field from the captcha hash; other Redis access in this class
     * goes through redisUtil.
     */
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private ISysMenuService sysMenuService;

    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    @Autowired
    private IUserLoginLogService userLoginLogService;

    @Autowired
    private IUserDepartmentInfoService userDepartmentInfoService;

    /*
     * @description  用户登录
     */
    @Override
    public Result login(String account, String password, String verifyCode, String ip) {
        // Stays empty unless the success branch sets the session VO as data; each failure path
        // returns a new Result instead.
        Result result = new Result();

        Map<Object, Object> verifyCodeMap = redisUtil.hmget("shaoxing_toilet_verify_code");
        String redisIp = ip.replaceAll("\\.", "");
        // 判断有没有验证码
        if (verifyCodeMap.get(redisIp) == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "验证码不正确!");
        }
        String verifyCodeRedis = verifyCodeMap.get(redisIp).toString();
        // Input is upper-cased before the exact comparison, so a stored code containing lower-case
        // letters can never match.
        verifyCode = verifyCode.toUpperCase();
        if (!verifyCodeRedis.equals(verifyCode)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "验证码不正确!");
        }

        // 删除验证码图片和redis中保存的验证码
        redisTemplate.opsForHash().delete("shaoxing_toilet_verify_code", redisIp);
        // The captcha entry has just been removed, and the image file for this IP under the
        // classpath root's img folder is deleted next. Both happen before the credentials are
        // checked, so a code serves a single attempt whether or not the password is right.
        String path = this.getClass().getResource("/").getPath() + "img/";
        DeleteFileUtil.deleteFile(path + redisIp + ".jpg");


        // A blank account or password falls to the final else, after the captcha has already been
        // consumed.
        if (!StringUtils.isBlank(account) && !StringUtils.isBlank(password)) {
            QueryWrapper<UserInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("account", account);
            // Only accounts in the active status are found, so a disabled account gets the same
            // message as a wrong password.
            queryWrapper.eq("user_status", Constant.USER_STATUS_YES);
            List<UserInfo> userInfoList = list(queryWrapper);
            if (CollectionUtils.isEmpty(userInfoList)) {
                return new Result(ResultCodeConstant.FAIL_CODE, "用户名或密码错误!");
            }
            // If several rows share the account, the first returned is used; addUser and
            // updateUser reject an account name already taken.
            UserInfo userInfo = userInfoList.get(0);
            if (!passwordEncoder.matches(password, userInfo.getPassword())) {
                // An active lockout key returns before any counting, so wrong attempts during the
                // lock don't add to the count; the reply shows the key's remaining seconds.
                Integer fiveTime = (Integer) redisUtil.get("user_login_five_times_error_" + userInfo.getId());
                if (fiveTime != null) {
                    Long expire = redisUtil.getExpire("user_login_five_times_error_" + userInfo.getId());
                    return new Result(ResultCodeConstant.FAIL_CODE, "账号密码错误达到五次，请在" + expire + "秒后重试!");
                }

                // 统计当前用户第几次输入错误
                String userLoginError = (String)redisUtil.get("user_login_error");
                // Failed attempts of all users share one Redis string holding a JSON object from
                // user id to count as text, for example {"7":"2"}.
                Map<String, String> userIdToTimeMap = new HashMap<>();
                if (StringUtils.isNotBlank(userLoginError)) {
                    userIdToTimeMap = (Map<String, String>) JSON.parse(userLoginError);
                }
                // Trace for user 7: with no entry, time is 1; with an entry of "4", time becomes
                // 5, which triggers the lock below.
                Integer time = 1;
                if (StringUtils.isNotBlank(userIdToTimeMap.get(userInfo.getId().toString()))) {
                    time = Integer.parseInt(userIdToTimeMap.get(userInfo.getId().toString())) + 1;
                }
                userIdToTimeMap.put(userInfo.getId().toString(), time.toString());

                // At five, the user gets a lock key lasting 30*60 = 1800 seconds and the counter
                // entry is dropped, so counting restarts from 1 once the lock expires.
                if (time >= 5) {
                    redisUtil.set("user_login_five_times_error_" + userInfo.getId(), time, 30*60);
                    userIdToTimeMap.remove(userInfo.getId().toString());
                    redisUtil.set("user_login_error", JSON.toJSONString(userIdToTimeMap));
                    return new Result(ResultCodeConstant.FAIL_CODE, "账号密码错误达到五次，请在1800秒后重试!");
                } else {
                    redisUtil.set("user_login_error", JSON.toJSONString(userIdToTimeMap));
                    // The attempt number is returned as the result data alongside the message.
                    return new Result(ResultCodeConstant.FAIL_CODE, "用户名或密码错误!", time);
                }

            } else {
                // A correct password is still refused while the lock key exists.
                Integer fiveTime = (Integer) redisUtil.get("user_login_five_times_error_" + userInfo.getId());
                if (fiveTime != null) {
                    Long expire = redisUtil.getExpire("user_login_five_times_error_" + userInfo.getId());
                    return new Result(ResultCodeConstant.FAIL_CODE, "账号密码错误达到五次，请在" + expire + "秒后重试!");
                }

                // Deleting the cache entry of the token stored on the row ends the session from
                // the previous login before a new token replaces it.
                if (StringUtils.isNotBlank(userInfo.getToken())) {
                    if (redisUtil.get(userInfo.getToken()) !=null) {
                        redisUtil.del(userInfo.getToken());
                    }
                }
                // A random UUID without dashes gives a 32-character lowercase hex token, which is
                // saved on the row and used as the Redis key.
                String token = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                userInfo.setToken(token);
                userInfo.setUpdateTime(new Date());
                updateById(userInfo);
                UserInfoVO vo = new UserInfoVO(userInfo);
                // The role's level and cockpit flag are copied onto the VO that is cached for the
                // session.
                RoleInfo roleInfo = roleInfoService.getBaseMapper().selectById(userInfo.getRoleId());
                vo.setRoleLevel(roleInfo.getRoleLevel());
                vo.setCockpitSign(roleInfo.getCockpitSign());

                List<SysMenuVO> sysMenuVOList = setUserMenuAccess(userInfo);
                vo.setSysMenuVOList(sysMenuVOList);

                // Region data is built only when the user has region ids, stored comma-separated
                // such as "3,5".
                if (StringUtils.isNotBlank(userInfo.getRegionIds())) {
                    List<String> regionIdList = Arrays.asList(userInfo.getRegionIds().split(","));
                    // All region configs are loaded once so the upward walk in setUserRegionList
                    // runs in memory. The next query finds active regions whose parent is one of
                    // the user's regions.
                    List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list();
                    QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
                    regionLevelConfigQueryWrapper.in("parent_id", regionIdList);
                    regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
                    List<RegionLevelConfig> streetRegionList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
                    List<String> streetIdList = new ArrayList<>(streetRegionList.size());
                    for (RegionLevelConfig regionLevelConfig : streetRegionList) {
                        streetIdList.add(regionLevelConfig.getId().toString());
                    }
                    List<RegionLevelConfigVO> regionLevelConfigVOList = new ArrayList<>(regionLevelConfigList.size());
                    // Starts from those child regions and climbs parents, so the list holds the
                    // children and each ancestor present in the config table. When no active child
                    // exists, the list stays empty.
                    setUserRegionList(regionLevelConfigList, streetIdList, regionLevelConfigVOList);
                    vo.setRegionLevelConfigVOList(regionLevelConfigVOList);
                }

                // 用户token保存redis
                redisUtil.set(token, JSON.toJSONString(vo), 2*24*60*60);
                // The VO was just cached under the token for 2*24*60*60 = 172800 seconds.
                // getUserInfo and getUserInfoByToken parse that JSON back, so later requests see
                // the VO as built here until it expires or is deleted.
                result.setData(vo);

                // 保存登录日志
                try {
                    // A failure writing the login log is only logged, so it does not fail an
                    // otherwise successful login.
                    addUserLoginLog(userInfo, ip);
                } catch (Exception e) {
                    logger.error("【用户登录接口】新增用户登录日志失败：{}", e.toString());
                }

                // 删除当前用户输入错误的次数
                String userLoginError = (String)redisUtil.get("user_login_error");
                // Other users' counts are written back unchanged; if no counter string exists,
                // nothing is written.
                Map<String, String> userIdToTimeMap = new HashMap<>();
                if (StringUtils.isNotBlank(userLoginError)) {
                    userIdToTimeMap = (Map<String, String>) JSON.parse(userLoginError);
                    userIdToTimeMap.remove(userInfo.getId().toString());
                    redisUtil.set("user_login_error", JSON.toJSONString(userIdToTimeMap));
                }

            }
        } else {
            return new Result(ResultCodeConstant.FAIL_CODE, "用户名或密码不能为空!");
        }
        // Reached only by a successful login, carrying the VO as data.
        return result;
    }

    /*
     * @description  保存用户登录日志
     */
    private void addUserLoginLog(UserInfo userInfo, String ip) {
        // Copies identifying fields from the user row, plus the current time and the caller IP,
        // into one login-log record; an exception from save propagates to login's catch.
        UserLoginLog userLoginLog = new UserLoginLog();
        userLoginLog.setUserId(userInfo.getId());
        userLoginLog.setUserName(userInfo.getUserName());
        userLoginLog.setAccount(userInfo.getAccount());
        userLoginLog.setPhone(userInfo.getPhone());
        userLoginLog.setDepartmentId(userInfo.getDepartmentId());
        userLoginLog.setLoginTime(new Date());
        userLoginLog.setLoginIp(ip);
        userLoginLogService.save(userLoginLog);
    }

    /**
     * @description  查询用户权限区域信息
     */
    private void setUserRegionList(List<RegionLevelConfig> regionLevelConfigList, List<String> regionIdList, List<RegionLevelConfigVO> regionLevelConfigVOList) {
        // Walks region ancestry bottom-up. Each pass adds every config whose id is in regionIdList
        // and collects its parent id for the next pass, stopping when a pass matches nothing.
        // Example: ids [11,12] with parent 3, region 3 with parent 1, and region 1 whose parent 0
        // is absent give passes adding 11 and 12, then 3, then 1, then none. Results accumulate in
        // the caller's list, children before ancestors.
        List<String> parentIdList = new ArrayList<>();
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            if (regionIdList.contains(regionLevelConfig.getId().toString())) {
                regionLevelConfigVOList.add(new RegionLevelConfigVO(regionLevelConfig));
                parentIdList.add(regionLevelConfig.getParentId().toString());
            }
        }

        if (parentIdList.size() > 0) {
            setUserRegionList(regionLevelConfigList, parentIdList, regionLevelConfigVOList);
        }
    }

    /**
     * @description  设置用户可以访问的菜单
     */
    private List<SysMenuVO> setUserMenuAccess(UserInfo userInfo) {
        // A user without a role, or whose role row is missing, gets an empty menu list instead of
        // an error.
        if (userInfo.getRoleId() == null) {
            return new ArrayList<>();
        }
        Integer roleId = userInfo.getRoleId();
        RoleInfo roleInfo = roleInfoService.getBaseMapper().selectById(roleId);
        if (roleInfo == null || roleInfo.getId() == null) {
            return new ArrayList<>();
        }
        String menuIds = roleInfo.getMenuIds();
        // The role stores its menus as comma-separated ids; the query returns them ordered by
        // sort, so roots and children keep that order.
        List<String> idList = Arrays.asList(menuIds.split(","));
        QueryWrapper<SysMenu> sysMenuQueryWrapper = new QueryWrapper<>();
        sysMenuQueryWrapper.in("id", idList);
        sysMenuQueryWrapper.orderByAsc("sort");
        List<SysMenu> sysMenuList = sysMenuService.list(sysMenuQueryWrapper);
        List<SysMenuVO> rootSysMenuList = new ArrayList<>();
        // Roots are entries with a null parent; each is moved out of sysMenuList, and i-- re-reads
        // the index the next element shifted into so none is skipped.
        for (int i = 0; i < sysMenuList.size(); i++) {
            if (sysMenuList.get(i).getParentId() == null) {
                rootSysMenuList.add(new SysMenuVO(sysMenuList.get(i)));
                sysMenuList.remove(sysMenuList.get(i));
                i--;
            }
        }
        // What remains in sysMenuList are the non-root menus, consumed by setSysMenuList.
        setSysMenuList(rootSysMenuList, sysMenuList);
        return rootSysMenuList;
    }

    /**
     * @description  为一级菜单挂载其子菜单
     */
    private void setSysMenuList(List<SysMenuVO> rootSysMenuList, List<SysMenu> sysMenuList) {
        // Builds only two levels: each root receives the remaining menus whose parent id equals
        // its id, removed as they are attached, with j-- for the shift. A menu whose parent is not
        // one of these roots, such as a third-level entry, is attached nowhere and does not appear
        // in the result.
        if (sysMenuList.size() == 0) return;
        for (int i = 0; i < rootSysMenuList.size(); i++) {
            List<SysMenuVO> childrenMenu = new ArrayList<>();
            for (int j = 0; j < sysMenuList.size(); j++) {
                if (sysMenuList.get(j).getParentId().equals(rootSysMenuList.get(i).getId())) {
                    childrenMenu.add(new SysMenuVO(sysMenuList.get(j)));
                    sysMenuList.remove(sysMenuList.get(j));
                    j--;
                }
            }
            // Each root gets a children list, empty when it has none, except when the early return
            // above fires because no non-root menus remain.
            rootSysMenuList.get(i).setChildren(childrenMenu);
        }

    }

    /**
     * 添加用户信息
     */
    @Override
    public Result addUser(UserInfoVO vo, String userToken) {
        // The caller must be logged in; blank or unknown tokens return LOGIN_OUT rather than
        // FAIL_CODE.
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "token不能为空!");
        }
        UserInfoVO loginUser = getUserInfo(userToken);
        if (loginUser == null || loginUser.getId() == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "用户登录超时，请重新登录!");
        }

        Result result = new Result();
        // Password, phone, account, role and region ids are required; user name, gender, avatar
        // and department may be null.
        if (vo == null || StringUtils.isBlank(vo.getPassword()) || StringUtils.isBlank(vo.getPhone()) || StringUtils.isBlank(vo.getAccount())
                || vo.getRoleId() == null || StringUtils.isBlank(vo.getRegionIds())) {
            return new Result(ResultCodeConstant.FAIL_CODE, "必填参数不能为空!");
        }

        // 判断账户类型是否正确
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper<>();
        roleInfoQueryWrapper.eq("id", vo.getRoleId());
        // Only a role in the active status is accepted.
        roleInfoQueryWrapper.eq("role_status", Constant.ROLE_STATUS_YES);
        List<RoleInfo> roleInfoList = roleInfoService.list(roleInfoQueryWrapper);
        if (CollectionUtils.isEmpty(roleInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "角色不存在!");
        }

        // 账户是否存在
        QueryWrapper<UserInfo> userInfoQueryWrapper = new QueryWrapper<>();
        // Uniqueness is checked across all users whatever their status, so a disabled account
        // still blocks reuse of its name.
        userInfoQueryWrapper.eq("account", vo.getAccount());
        List<UserInfo> userInfoList = list(userInfoQueryWrapper);
        if (!CollectionUtils.isEmpty(userInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "账号已存在!");
        }

        Date date = new Date();
        UserInfo userInfo = new UserInfo();
        userInfo.setAccount(vo.getAccount());
        userInfo.setUserName(vo.getUserName());
        // Stored as a BCrypt hash, never as the plain password from the VO.
        userInfo.setPassword(passwordEncoder.encode(vo.getPassword()));
        userInfo.setRoleId(vo.getRoleId());
        userInfo.setGender(vo.getGender());
        userInfo.setPhone(vo.getPhone());
        userInfo.setAvatar(vo.getAvatar());
        userInfo.setUserStatus(Constant.USER_STATUS_YES);
        // Region level is set to the area constant regardless of input, both here and in
        // updateUser.
        userInfo.setRegionLevel(Constant.REGION_LEVEL_AREA);
        userInfo.setRegionIds(vo.getRegionIds());
        userInfo.setDepartmentId(vo.getDepartmentId());
        userInfo.setCreateTime(date);
        userInfo.setCreatorId(loginUser.getId());
        userInfo.setUpdateTime(date);
        userInfo.setUpdateId(loginUser.getId());

        save(userInfo);

        // Success is an empty Result; the new user's id is not returned.
        return result;
    }

    /**
     * 修改用户信息
     */
    @Override
    public Result updateUser(UserInfoVO vo, String userToken) {
        if (StringUtils.isBlank(userToken)) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "token不能为空!");
        }
        UserInfoVO loginUser = getUserInfo(userToken);
        if (loginUser == null || loginUser.getId() == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "用户登录超时，请重新登录!");
        }

        Result result = new Result();
        // Unlike addUser, id and user status are also required, and the password must be present
        // even when it isn't changing.
        if (vo == null || vo.getId() == null || StringUtils.isBlank(vo.getPassword()) || StringUtils.isBlank(vo.getPhone()) || StringUtils.isBlank(vo.getAccount())
                || vo.getRoleId() == null || StringUtils.isBlank(vo.getRegionIds()) || vo.getUserStatus() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "必填参数不能为空!");
        }

        QueryWrapper<UserInfo> userInfoQueryWrapper = new QueryWrapper<>();
        userInfoQueryWrapper.eq("id", vo.getId());
        List<UserInfo> userInfoList = list(userInfoQueryWrapper);
        if (CollectionUtils.isEmpty(userInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "账号不存在!");
        }

        // 判断账户类型是否正确
        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper<>();
        roleInfoQueryWrapper.eq("id", vo.getRoleId());
        roleInfoQueryWrapper.eq("role_status", Constant.ROLE_STATUS_YES);
        List<RoleInfo> roleInfoList = roleInfoService.list(roleInfoQueryWrapper);
        if (CollectionUtils.isEmpty(roleInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "角色不存在!");
        }

        // 账户是否存在
        QueryWrapper<UserInfo> existUserInfoQueryWrapper = new QueryWrapper<>();
        // The duplicate check excludes this user's own id, so keeping the same account name
        // passes.
        existUserInfoQueryWrapper.ne("id", vo.getId());
        existUserInfoQueryWrapper.eq("account", vo.getAccount());
        List<UserInfo> existUserInfoList = list(existUserInfoQueryWrapper);
        if (!CollectionUtils.isEmpty(existUserInfoList)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "账号已存在!");
        }

        UserInfo userInfo = userInfoList.get(0);
        // The submitted value is checked against the stored hash. The plain current password
        // leaves the hash unchanged, while any other value is hashed and stored as the new
        // password.
        if (!passwordEncoder.matches(vo.getPassword(), userInfo.getPassword())) {
            userInfo.setPassword(passwordEncoder.encode(vo.getPassword()));
        }
        Date date = new Date();
        userInfo.setAccount(vo.getAccount());
        userInfo.setUserName(vo.getUserName());
        userInfo.setRoleId(vo.getRoleId());
        userInfo.setGender(vo.getGender());
        userInfo.setPhone(vo.getPhone());
        userInfo.setAvatar(vo.getAvatar());
        userInfo.setRegionLevel(Constant.REGION_LEVEL_AREA);
        userInfo.setRegionIds(vo.getRegionIds());
        userInfo.setUserStatus(vo.getUserStatus());
        userInfo.setDepartmentId(vo.getDepartmentId());
        userInfo.setUpdateTime(date);
        userInfo.setUpdateId(loginUser.getId());

        updateById(userInfo);

        // Dropping the cached session after the row changes logs the user out, so role, menus and
        // regions are rebuilt at their next login.
        if (StringUtils.isNotBlank(userInfo.getToken())) {
            redisUtil.del(userInfo.getToken());
        }

        return result;
    }

    /**
     * 修改用户密码
     */
    @Override
    public Result updatePassword(UserInfoVO vo) {
        Result result = new Result();
        // Needs the current password, the new password and the user id; no token is checked here.
        if (vo == null || StringUtils.isBlank(vo.getPassword()) || StringUtils.isBlank(vo.getNewPassword()) || vo.getId() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "必填参数不能为空!");
        }

        UserInfo userInfo = baseMapper.selectById(vo.getId());
        if (userInfo == null || userInfo.getId() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "用户不存在!");
        }
        if (!passwordEncoder.matches(vo.getPassword(), userInfo.getPassword())) {
            return new Result(ResultCodeConstant.FAIL_CODE, "原密码不正确!");
        }
        // Matching the new password against the old hash rejects a no-op change; the user's cached
        // session is left in place.
        if (passwordEncoder.matches(vo.getNewPassword(), userInfo.getPassword())) {
            return new Result(ResultCodeConstant.FAIL_CODE, "新密码与原密码一致!");
        }
        userInfo.setPassword(passwordEncoder.encode(vo.getNewPassword()));
        userInfo.setUpdateTime(new Date());

        updateById(userInfo);
        return result;
    }

    /**
     * 修改用户状态
     */
    @Override
    public Result updateUserStatus(Long userId, Integer userStatus, String userToken) {
        Result result = new Result();
        // The operator is resolved from the token before the parameters are validated, so an
        // expired session answers LOGIN_OUT even for bad input.
        UserInfoVO operatorUser = getUserInfo(userToken);
        if (operatorUser == null || operatorUser.getId() == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "用户登录超时，请重新登录!");
        }
        if (userId == null || userStatus == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "必填参数不能为空!");
        }
        UserInfo userInfo = baseMapper.selectById(userId);
        if (userInfo == null || userInfo.getId() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "用户不存在!");
        }

        // A status other than the active constant makes login's query find no account, and the
        // token deletion below ends any current session.
        userInfo.setUserStatus(userStatus);
        userInfo.setUpdateId(operatorUser.getId());
        userInfo.setUpdateTime(new Date());

        updateById(userInfo);
        if (StringUtils.isNotBlank(userInfo.getToken())) {
            redisUtil.del(userInfo.getToken());
        }
        return result;
    }

    @Override
    public Result getUserInfoByToken(String token) {
        Result result = new Result();
        // A blank token gives FAIL_CODE, while a token with no cached entry gives LOGIN_OUT.
        if (StringUtils.isBlank(token)) {
            return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空!");
        }
        if (redisUtil.get(token) == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "token失效，请重新登录！");
        } else {
            UserInfoVO vo = JSON.parseObject(redisUtil.get(token).toString(), UserInfoVO.class);
            result.setData(vo);
        }
        return result;
    }

    /**
     * 分页查询账户信息
     */
    @Override
    public Result getUserInfoPage(String account, Integer roleId, int startPage, int pageSize) {
        // The account filter is a substring LIKE match; both filters are optional.
        QueryWrapper<UserInfo> userInfoQueryWrapper = new QueryWrapper<>();
        if (StringUtils.isNotBlank(account)) {
            userInfoQueryWrapper.like("account", account);
        }
        if (roleId != null) {
            userInfoQueryWrapper.eq("role_id", roleId);
        }
        // The total comes from a separate count with the same wrapper rather than from the page
        // result.
        Integer count = count(userInfoQueryWrapper);
        IPage<UserInfo> pages = page(new Page(startPage, pageSize), userInfoQueryWrapper);
        List<UserInfo> userInfoList = pages.getRecords();
        List<UserInfoVO> userInfoVOList = new ArrayList<>(userInfoList.size());
        if (userInfoList == null || userInfoList.size() == 0) {
            // An empty page still returns pagination fields copied from the query page, with no
            // role or department lookups.
            IPage<UserInfoVO> page = new Page();
            page.setRecords(userInfoVOList);
            page.setCurrent(pages.getCurrent());
            page.setTotal(count);
            page.setPages(pages.getPages());
            page.setSize(pages.getSize());
            return new Result(page);
        }

        List<Integer> roleIdList = new ArrayList<>();
        // A set, so each department id appears once in the IN query; roleIdList may repeat ids.
        Set<Integer> departmentIdList = new HashSet<>();
        // Created per call because SimpleDateFormat holds mutable state; it formats with 24-hour
        // time to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (UserInfo userInfo : userInfoList) {
            roleIdList.add(userInfo.getRoleId());
            UserInfoVO userInfoVO = new UserInfoVO(userInfo);
            userInfoVO.setCreateTimeStr(dateFormat.format(userInfo.getCreateTime()));
            userInfoVO.setUpdateTimeStr(dateFormat.format(userInfo.getUpdateTime()));
            userInfoVO.setUserStatusStr(Constant.ROLE_STATUS_MAP.get(userInfo.getUserStatus()));
            userInfoVOList.add(userInfoVO);
            departmentIdList.add(userInfo.getDepartmentId());
        }

        // Role and department names are resolved with one IN query each over the ids on this page,
        // then filled into the VOs. An id with no matching row leaves the name null.
        Map<Integer, String> departmentIdToNameMap = new HashMap<>();
        if (departmentIdList.size() > 0) {
            QueryWrapper<UserDepartmentInfo> userDepartmentInfoQueryWrapper = new QueryWrapper<>();
            userDepartmentInfoQueryWrapper.in("id", departmentIdList);
            List<UserDepartmentInfo> userDepartmentInfoList = userDepartmentInfoService.list(userDepartmentInfoQueryWrapper);
            for (UserDepartmentInfo userDepartmentInfo : userDepartmentInfoList) {
                departmentIdToNameMap.put(userDepartmentInfo.getId(), userDepartmentInfo.getDepartmentName());
            }
        }

        QueryWrapper<RoleInfo> roleInfoQueryWrapper = new QueryWrapper<>();
        roleInfoQueryWrapper.in("id", roleIdList);
        List<RoleInfo> roleInfoList = roleInfoService.list(roleInfoQueryWrapper);
        Map<Integer, String> roleIdToNameMap = new HashMap<>();
        for (RoleInfo roleInfo : roleInfoList) {
            roleIdToNameMap.put(roleInfo.getId(), roleInfo.getRoleName());
        }
        for (UserInfoVO userInfoVO : userInfoVOList) {
            userInfoVO.setRoleName(roleIdToNameMap.get(userInfoVO.getRoleId()));
            userInfoVO.setDepartmentName(departmentIdToNameMap.get(userInfoVO.getDepartmentId()));
        }

        // Records are swapped from entities to VOs by copying current page, total, page count and
        // size into a new Page.
        IPage<UserInfoVO> page = new Page();
        page.setRecords(userInfoVOList);
        page.setCurrent(pages.getCurrent());
        page.setTotal(count);
        page.setPages(pages.getPages());
        page.setSize(pages.getSize());
        return new Result(page);
    }

    /**
     * 根据token获取用户信息接口，内部使用
     */
    @Override
    public UserInfoVO getUserInfo(String token) {

        // Returns null both when the token has no cached entry and when the JSON fails to parse;
        // callers in this class treat null as an expired login.
        if (redisUtil.get(token) == null) {
            logger.info("【根据token获取用户信息接口,内部接口调用】用户信息不存在，token：{}", token);
            return null;
        }
        UserInfoVO vo;
        try {
            vo = JSON.parseObject(redisUtil.get(token).toString(), UserInfoVO.class);
        } catch (Exception e) {
            logger.error("【从redis获取用户信息】json转对象失败：{}", e.toString());
            return null;
        }
        return vo;
    }

    /**
     * 初始化密码
     */
    @Override
    public Result initPassword(Long userId, String password) {
        // Sets the hash directly, with no old-password check and no operator token, and leaves any
        // cached session in place.
        if (userId == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "账户id不能为空！");
        }
        UserInfo userInfo = baseMapper.selectById(userId);
        if (userInfo != null && userInfo.getId() != null) {
            userInfo.setPassword(passwordEncoder.encode(password));
            updateById(userInfo);
            return new Result();
        }
        return new Result(ResultCodeConstant.FAIL_CODE, "账户不存在！");
    }

    /**
     * 删除账户
     */
    @Override
    public Result delAccount(Long userId) {
        if (userId == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        UserInfo userInfo = baseMapper.selectById(userId);
        // The cached session is removed first, while the token is still readable from the row. The
        // delete by id runs even when no row was found, and an empty Result is returned either
        // way.
        if (userInfo != null && StringUtils.isNotBlank(userInfo.getToken())) {
            redisUtil.del(userInfo.getToken());
        }
        baseMapper.deleteById(userId);
        return new Result();
    }

}
