/*
 * Maps base_app_key with an auto-increment key; PushSignFilter finds a row by appId and appends
 * its appSecret as the last part of the signed text, and a missing secret is reported as an
 * unknown appId.
 */
package com.example.modular.interfaceconfig.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

/**
 * 接口应用秘钥：每个推送系统一行，appSecret 用于校验推送签名。
 * 也以带类型的对象缓存在 Redis 中（BaseAppKeyServiceImpl）。
 */
@Data
@TableName("base_app_key")
public class BaseAppKey extends Model<BaseAppKey> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /*应用id*/
    @TableField("app_id")
    private String appId;

    /*签名秘钥*/
    @TableField("app_secret")
    private String appSecret;

    /*删除状态 0正常 1删除*/
    @TableField("deleted")
    private Integer deleted;
}
