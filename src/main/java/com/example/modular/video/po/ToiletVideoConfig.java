package com.example.modular.video.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * 公厕视频设备配置. A toilet may have several rows; the video calls use the first one found.
 */
@Data
@TableName("toilet_video_config")
public class ToiletVideoConfig extends Model<ToiletVideoConfig> {

    private static final long serialVersionUID = 1L;

    /*主键id*/
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /*公厕id*/
    @TableField("toilet_id")
    private Long toiletId;

    /*视频云设备序列号*/
    @TableField("device_id")
    private String deviceId;

    /*设备通道号*/
    private Integer channel;
}
