/*
 * Read-only view of a region level config row; the constructor copies the row's five columns, and
 * @NoArgsConstructor restores the empty constructor that @Data leaves out once another exists.
 */
package com.example.modular.region.vo;

import com.example.modular.region.po.RegionLevelConfig;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 行政区域
 */
@Data
@NoArgsConstructor
public class RegionLevelConfigVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String code;

    private Long parentId;

    private Integer regionLevel;

    /**
     * po must not be null, or the first getter call throws NullPointerException.
     */
    public RegionLevelConfigVO(RegionLevelConfig po) {
        this.id = po.getId();
        this.name = po.getName();
        this.code = po.getCode();
        this.parentId = po.getParentId();
        this.regionLevel = po.getRegionLevel();
    }
}
