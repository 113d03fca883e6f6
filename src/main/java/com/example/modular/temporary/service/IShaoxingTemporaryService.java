package com.example.modular.temporary.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.temporary.po.ShaoxingTemporary;

/**
 * @Description 绍兴钉钉数据云表service
 */
public interface IShaoxingTemporaryService extends IService<ShaoxingTemporary> {
}
