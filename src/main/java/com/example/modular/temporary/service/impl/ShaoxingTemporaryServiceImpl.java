package com.example.modular.temporary.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.modular.temporary.mapper.ShaoxingTemporaryMapper;
import com.example.modular.temporary.po.ShaoxingTemporary;
import com.example.modular.temporary.service.IShaoxingTemporaryService;

import org.springframework.stereotype.Service;

/**
 * @Description 绍兴钉钉数据云表service实现
 */
@Service
public class ShaoxingTemporaryServiceImpl extends ServiceImpl<ShaoxingTemporaryMapper, ShaoxingTemporary> implements IShaoxingTemporaryService {
}
