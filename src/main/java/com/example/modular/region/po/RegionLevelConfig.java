/*
 * Entity for one administrative region with an auto-increment key; following parentId from row to
 * row climbs the levels until the 0 at province level, and columns follow default name mapping as
 * no field is annotated.
 */
package com.example.modular.region.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * <p>
 * 行政区域配置：省(1) → 市(2) → 区县(3) → 乡镇/街道(4)
 * </p>
 */
@Data
@TableName("region_level_config")
public class RegionLevelConfig extends Model<RegionLevelConfig> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 区域名称
     */
    private String name;
    /**
     * 行政区划代码
     */
    private String code;
    /**
     * 上级区域ID，省级为 0
     */
    private Long parentId;
    /**
     * 区域等级
     */
    private Integer regionLevel;
    /**
     * 状态 0:禁用 1:启用
     */
    private Integer status;
}
