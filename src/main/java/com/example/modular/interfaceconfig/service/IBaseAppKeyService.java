/*
 * Service contract for BaseAppKey records: the generic MyBatis-Plus operations plus a lookup by
 * app ID.
 */
package com.example.modular.interfaceconfig.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.interfaceconfig.po.BaseAppKey;

public interface IBaseAppKeyService extends IService<BaseAppKey> {
    BaseAppKey getKeyByAppId(String appId);
}
