/*
 * Serves the login log and the login verification code. The paged log search builds an optional
 * filter, counts and pages with it, then resolves department names in one batch query through the
 * department service. The verification code step draws a four-character image to a file named
 * after the client address. It copies that file to the HTTP response and records the code in a
 * Redis hash keyed by the same address, so the login step can compare against it.
 */
package com.example.modular.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.user.mapper.UserLoginLogMapper;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.modular.user.po.UserLoginLog;
import com.example.modular.user.service.IUserDepartmentInfoService;
import com.example.modular.user.service.IUserLoginLogService;
import com.example.modular.user.vo.UserLoginLogVO;
import com.example.util.RedisUtil;
import com.example.util.Result;
import com.example.util.VerifyCodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 登录日志表 服务实现类
 * </p>
 *
 */

@Service
public class UserLoginLogServiceImpl extends ServiceImpl<UserLoginLogMapper, UserLoginLog> implements IUserLoginLogService {
    private static final Logger logger = LoggerFactory.getLogger(UserLoginLogServiceImpl.class);

    @Autowired
    private IUserDepartmentInfoService userDepartmentInfoService;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Directory for verification images, read from login.verifyImgPath, with an empty default.
     */
    @Value("${login.verifyImgPath:}")
    private String verifyImgPath;

    @Override
    public Result getLoginLogPage(String account, Integer departmentId, Date loginStartTime, Date loginEndTime, Integer startPage, Integer pageSize) {
        QueryWrapper<UserLoginLog> userLoginLogQueryWrapper = new QueryWrapper();
        // Each filter is added only when its argument is present. The account filter is a
        // substring match, and the two time bounds are inclusive and can be used alone or
        // together.
        if (StringUtils.isNotBlank(account)) {
            userLoginLogQueryWrapper.like("account",account);
        }
        if (departmentId != null) {
            userLoginLogQueryWrapper.eq("department_id", departmentId);
        }
        if (loginStartTime != null) {
            userLoginLogQueryWrapper.ge("login_time", loginStartTime);
        }
        if (loginEndTime != null) {
            userLoginLogQueryWrapper.le("login_time", loginEndTime);
        }
        // Newest logins come first on each page.
        userLoginLogQueryWrapper.orderByDesc("login_time");

        // The total is counted with the same filtered wrapper and becomes the returned page's
        // total.
        Integer count = count(userLoginLogQueryWrapper);
        IPage<UserLoginLog> pages = page(new Page<>(startPage, pageSize), userLoginLogQueryWrapper);
        List<UserLoginLog> userLoginLogList = pages.getRecords();
        List<UserLoginLogVO> voList = new ArrayList<>(userLoginLogList.size());
        // The set removes duplicates from department ids. For logs from departments 2, 2 and 5, a
        // single IN query runs with ids 2 and 5.
        Set<Integer> departmentIdList = new HashSet<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (UserLoginLog userLoginLog : userLoginLogList) {
            UserLoginLogVO vo = new UserLoginLogVO(userLoginLog);
            vo.setLoginTimeStr(dateFormat.format(userLoginLog.getLoginTime()));
            voList.add(vo);
            departmentIdList.add(userLoginLog.getDepartmentId());
        }
        Map<Integer,String> departmentIdToNameMap = new HashMap<>();
        // An empty page skips the department query entirely.
        if (departmentIdList.size() > 0) {
            QueryWrapper<UserDepartmentInfo> userDepartmentInfoQueryWrapper = new QueryWrapper();
            userDepartmentInfoQueryWrapper.in("id", departmentIdList);
            List<UserDepartmentInfo> userDepartmentInfoList = userDepartmentInfoService.list(userDepartmentInfoQueryWrapper);
            for (UserDepartmentInfo userDepartmentInfo : userDepartmentInfoList) {
                departmentIdToNameMap.put(userDepartmentInfo.getId(), userDepartmentInfo.getDepartmentName());
            }
        }
        for (UserLoginLogVO vo : voList) {
            // A department id with no matching row leaves the name null.
            vo.setDepartmentName(departmentIdToNameMap.get(vo.getDepartmentId()));
        }
        IPage<UserLoginLogVO> page = new Page();
        page.setRecords(voList);
        page.setCurrent(pages.getCurrent());
        page.setTotal(count);
        page.setPages(pages.getPages());
        page.setSize(pages.getSize());
        return new Result(page);
    }

    @Override
    public Result getVerifyCode(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String ip = request.getRemoteAddr();
        ip = ip.replaceAll("\\.","");
        File dir = new File(verifyImgPath);
        int w = 200, h = 80;
        String verifyCode = VerifyCodeUtils.generateVerifyCode(4);
        // There is one file per client address, and it is overwritten on each request from that
        // address.
        File file = new File(dir, ip + ".jpg");
        VerifyCodeUtils.outputImage(w, h, file, verifyCode);
        FileInputStream fis = new FileInputStream(file);
        long size = file.length();
        // The buffer is sized from the file length, so the whole image is read in a single read
        // call.
        byte[] data = new byte[(int) size];
        fis.read(data, 0, (int) size);
        fis.close();

        // The image bytes are written straight to the servlet response and the stream is closed.
        // The caller therefore gets no Result body.
        response.setContentType("image/png");
        OutputStream out = response.getOutputStream();
        out.write(data);
        out.flush();
        out.close();

        // 验证码按客户端地址存入 Redis 哈希
        Map<Object,Object> verifyCodeMap = new HashMap<>();
        // The field is the stripped address used for the file name, so a newer code from the same
        // address replaces the old one in the hash.
        verifyCodeMap.put(ip,verifyCode);
        redisUtil.hmset("shaoxing_toilet_verify_code",verifyCodeMap);
        // Returns null because the response body has already been written above.
        return null;
    }
}
