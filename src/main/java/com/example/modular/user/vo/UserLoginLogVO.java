/*
 * Serializable view of one login log row. The constructor copies eight stored fields, including
 * the raw loginTime. loginTimeStr and departmentName stay null until other code formats the time
 * and looks up the department name.
 */
package com.example.modular.user.vo;

import com.example.modular.user.po.UserLoginLog;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 登录日志
 */
@Data
@NoArgsConstructor
public class UserLoginLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long userId;

    private String userName;

    private String account;

    private String phone;

    private Integer departmentId;

    private String loginIp;

    private Date loginTime;

    /**
     * The constructor does not derive this text from loginTime, so it is null until it is set
     * separately.
     */
    private String loginTimeStr;

    private String departmentName;

    public UserLoginLogVO(UserLoginLog po) {
        this.id = po.getId();
        this.userId = po.getUserId();
        this.userName = po.getUserName();
        this.account = po.getAccount();
        this.phone = po.getPhone();
        this.departmentId = po.getDepartmentId();
        this.loginIp = po.getLoginIp();
        this.loginTime = po.getLoginTime();
    }
}
