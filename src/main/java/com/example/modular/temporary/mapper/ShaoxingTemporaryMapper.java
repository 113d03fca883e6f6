package com.example.modular.temporary.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.example.modular.temporary.po.ShaoxingTemporary;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description 绍兴钉钉云表mapper
 */
@Mapper
public interface ShaoxingTemporaryMapper extends BaseMapper<ShaoxingTemporary> {
}
