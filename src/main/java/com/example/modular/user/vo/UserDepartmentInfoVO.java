/*
 * Serializable view of a department that holds only its id and name, copied from the stored row by
 * the one-argument constructor.
 */
package com.example.modular.user.vo;

import com.example.modular.user.po.UserDepartmentInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 单位（部门）信息
 */
@Data
@NoArgsConstructor
public class UserDepartmentInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String departmentName;

    public UserDepartmentInfoVO(UserDepartmentInfo po) {
        this.id = po.getId();
        this.departmentName = po.getDepartmentName();
    }
}
