/*
 * Entity for one menu entry with an auto-increment key; entries form a tree through parentId, are
 * ordered by sort, and their columns follow MyBatis-Plus default name mapping since no field is
 * annotated.
 */
package com.example.modular.menu.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * <p>
 * 系统菜单
 * </p>
 */
@Data
@TableName("sys_menu")
public class SysMenu extends Model<SysMenu> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 上级菜单ID，一级菜单为 null
     */
    private Integer parentId;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 菜单名称
     */
    private String name;
    /**
     * 前端路由
     */
    private String path;
    /**
     * 图标
     */
    private String icon;
}
