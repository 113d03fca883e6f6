/*
 * Saves and lists toilet operation logs. Saving validates the token and required fields, resolves
 * the user through the user info service, and records that user's id as the creator. Listing
 * returns one toilet's logs newest first, each wrapped in a view object whose creation time is
 * formatted as text.
 */
package com.example.modular.toilet.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.ResultCodeConstant;
import com.example.modular.toilet.mapper.ToiletLogMapper;
import com.example.modular.toilet.po.ToiletLog;
import com.example.modular.toilet.service.IToiletLogService;
import com.example.modular.toilet.vo.ToiletLogVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ToiletLogServiceImpl extends ServiceImpl<ToiletLogMapper, ToiletLog> implements IToiletLogService {
    @Autowired
    private IUserInfoService userInfoService;
    /**
     * 公厕运行日志保存
     */
    @Override
    public Result addToiletLog(ToiletLogVO vo, String userToken) {
        // The token is checked before the fields, so a missing token gets its own message.
        if(StringUtils.isBlank(userToken)){
            return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空！");
        }
        if(vo == null || vo.getToiletId() == null || StringUtils.isBlank(vo.getLogTitle())
                || StringUtils.isBlank(vo.getLogContent()) || vo.getCreateTime() == null ){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        // A token that resolves to no user, or to a user without an id, gets the LOGIN_OUT code
        // rather than FAIL_CODE.
        if(userInfo == null || userInfo.getId() == null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"用户登录超时！");
        }
        ToiletLog toiletLog = new ToiletLog();
        toiletLog.setToiletId(vo.getToiletId());
        toiletLog.setLogTitle(vo.getLogTitle());
        toiletLog.setLogContent(vo.getLogContent());
        // The image URL is optional and copied as given, possibly null. The creation time comes
        // from the caller, not from the server clock.
        toiletLog.setImgUrl(vo.getImgUrl());
        toiletLog.setCreateTime(vo.getCreateTime());
        toiletLog.setCreatorId(userInfo.getId());
        save(toiletLog);
        return new Result();
    }

    /**
     * 公厕运行日志查询
     */
    @Override
    public Result getToiletLogList(Long toiletId){
        if(toiletId == null){
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
        }
        QueryWrapper<ToiletLog> toiletLogQueryWrapper = new QueryWrapper<>();
        toiletLogQueryWrapper.eq("toilet_id",toiletId);
        // Newest first: the log created latest is element 0.
        toiletLogQueryWrapper.orderByDesc("create_time");
        List<ToiletLog> toiletLogList = list(toiletLogQueryWrapper);
        List<ToiletLogVO> voList = new ArrayList<>(toiletLogList.size());
        // SimpleDateFormat is not thread-safe, so a new one is made for each call and shared only
        // within this loop. addToiletLog rejects a null create time, so rows it saved always have
        // one to format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (ToiletLog toiletLog: toiletLogList){
            ToiletLogVO vo = new ToiletLogVO(toiletLog);
            vo.setCreateTimeStr(sdf.format(toiletLog.getCreateTime()));
            voList.add(vo);
        }
        return new Result(voList);
    }

}
