/*
 * Returns every department row as a view object, with no filtering or paging, on top of the
 * MyBatis-Plus generic service for the department table. The login log service also uses this
 * service to map department ids to names.
 */
package com.example.modular.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.user.mapper.UserDepartmentInfoMapper;
import com.example.modular.user.po.UserDepartmentInfo;
import com.example.modular.user.service.IUserDepartmentInfoService;
import com.example.modular.user.vo.UserDepartmentInfoVO;
import com.example.util.Result;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 单位表（部门表） 服务实现类
 * </p>
 *
 */
@Service
public class UserDepartmentInfoServiceImpl extends ServiceImpl<UserDepartmentInfoMapper, UserDepartmentInfo> implements IUserDepartmentInfoService {

    @Override
    public Result getDepartmentList() {
        // list() with no wrapper loads the whole table. Each row is wrapped one to one in a VO,
        // and an empty table yields an empty list.
        List<UserDepartmentInfo> userDepartmentInfoList = list();
        List<UserDepartmentInfoVO> userDepartmentInfoVOList = new ArrayList<>(userDepartmentInfoList.size());
        for (UserDepartmentInfo userDepartmentInfo : userDepartmentInfoList) {
            UserDepartmentInfoVO vo = new UserDepartmentInfoVO(userDepartmentInfo);
            userDepartmentInfoVOList.add(vo);
        }
        return new Result(userDepartmentInfoVOList);
    }
}
