package com.example.modular.menu.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.menu.po.SysMenu;

/**
 * <p>
 * 服务类
 * </p>
 *
 */

public interface ISysMenuService extends IService<SysMenu> {

}
