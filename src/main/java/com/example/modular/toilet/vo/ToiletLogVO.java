/*
 * Display copy of a ToiletLog without id or creatorId, plus one text field filled after
 * construction.
 */
package com.example.modular.toilet.vo;

import com.example.modular.toilet.po.ToiletLog;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 公厕运行日志VO
 */
@Data
public class ToiletLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long toiletId;

    private String logTitle;

    private String logContent;

    private String imgUrl;

    private Date createTime;

    /**
     * createTime as "yyyy-MM-dd HH:mm:ss", set by the service
     */
    private String createTimeStr;

    public ToiletLogVO() {
    }

    /**
     * Copies five fields; createTimeStr is left null here.
     */
    public ToiletLogVO(ToiletLog po) {
        this.toiletId = po.getToiletId();
        this.logTitle = po.getLogTitle();
        this.logContent = po.getLogContent();
        this.imgUrl = po.getImgUrl();
        this.createTime = po.getCreateTime();
    }
}
