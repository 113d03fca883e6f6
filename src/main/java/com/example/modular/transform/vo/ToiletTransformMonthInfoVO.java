/*
 * Display form of ToiletTransformMonthInfo. The constructor copies all seven persisted fields, and
 * the single extra text field is filled later.
 */
package com.example.modular.transform.vo;

import com.example.modular.transform.po.ToiletTransformMonthInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 公厕改造提升月度计划VO
 */
@Data
public class ToiletTransformMonthInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String scheduleName;

    private String month;

    private Date uploadTime;

    private Long uploadId;

    private Date createTime;

    private Long creatorId;

    /**
     * uploadTime as "yyyy-MM-dd HH:mm:ss", set by the service
     */
    private String uploadTimeStr;

    public ToiletTransformMonthInfoVO() {
    }

    /**
     * A null po throws NullPointerException at the first getter.
     */
    public ToiletTransformMonthInfoVO(ToiletTransformMonthInfo po) {
        this.id = po.getId();
        this.scheduleName = po.getScheduleName();
        this.month = po.getMonth();
        this.uploadTime = po.getUploadTime();
        this.uploadId = po.getUploadId();
        this.createTime = po.getCreateTime();
        this.creatorId = po.getCreatorId();
    }
}
