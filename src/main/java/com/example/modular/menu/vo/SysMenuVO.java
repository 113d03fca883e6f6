/*
 * Menu view that copies an entity's six fields and adds a children list, so menus can be nested
 * into a tree.
 */
package com.example.modular.menu.vo;

import com.example.modular.menu.po.SysMenu;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单（含子菜单）
 */
@Data
@NoArgsConstructor
public class SysMenuVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer parentId;

    private Integer sort;

    private String name;

    private String path;

    private String icon;
    /**
     * 子菜单
     */
    private List<SysMenuVO> children;

    /**
     * children is not set here and stays null until the caller fills it; a null entity throws
     * NullPointerException.
     */
    public SysMenuVO(SysMenu po) {
        this.id = po.getId();
        this.parentId = po.getParentId();
        this.sort = po.getSort();
        this.name = po.getName();
        this.path = po.getPath();
        this.icon = po.getIcon();
    }
}
