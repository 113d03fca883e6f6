/*
 * Entity for one step of a rectification task with an auto-increment key. It links to the task
 * both by the task table's numeric key and by the task's string id. It holds the step's users,
 * description, image, conclusion, status and time. sort, conclusion and status carry no
 * @TableField and map by default naming, and taskName is excluded from every insert, update and
 * select.
 */
package com.example.modular.rectify.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.util.Date;

/**
 * 公厕问题整改明细：一条整改任务（task_id + content_type）下按 sort 排列的处理步骤。
 */
@Data
@TableName("toilet_rectify_detail")
public class ToiletRectifyDetail extends Model<ToiletRectifyDetail> {

    private static final long serialVersionUID = 1L;

    /*主键id*/
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /*整改任务表主键id*/
    @TableField(value = "rectify_task_id")
    private Long rectifyTaskId;

    /*整改任务id*/
    @TableField(value = "task_id")
    private String taskId;

    /* 检查内容类型*/
    @TableField(value = "content_type")
    private Integer contentType;

    /*步骤序号*/
    private Integer sort;

    /*提交人name,处置人*/
    @TableField(value = "commit_user")
    private String commitUser;

    /*下一处理人name*/
    @TableField(value = "next_user")
    private String nextUser;

    /* 描述信息*/
    @TableField(value = "describe_info")
    private String describeInfo;

    /*附件-图片地址*/
    @TableField(value = "img_url")
    private String imgUrl;

    /*审核结果说明*/
    private String conclusion;

    /*任务状态*/
    private Integer status;

    /*当前节点的提交/处理/审核/完成时间*/
    @TableField(value = "as_of_time")
    private Date asOfTime;

    /*创建时间*/
    @TableField(value = "create_time")
    private Date createTime;

    /*任务名（取自整改任务，不入库）*/
    @TableField(exist = false)
    private String taskName;
}
