/*
 * Maps one row of the toilet_rectify_task_info table to a MyBatis-Plus active-record entity, so an
 * instance can insert, update or load itself through methods inherited from Model. Lombok's @Data
 * generates the accessors, equals, hashCode and toString for every field. The id is left null
 * before insert, because IdType.AUTO lets the database assign it, and MyBatis-Plus then writes the
 * generated key back into the object. Fields without @TableField map to columns by MyBatis-Plus
 * naming rules. The fields marked exist = false are never read from or written to the table; they
 * hold text forms of the type and status codes and of the dates for the caller to fill.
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
 *公厕整改任务
 */
@Data
@TableName("toilet_rectify_task_info")
public class ToiletRectifyTaskInfo extends Model<ToiletRectifyTaskInfo> {
    /**
     * Model is Serializable, so a fixed version keeps serialized instances readable after fields
     * are added or removed, instead of failing on a version computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /*主键id*/
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    /*整改任务id*/
    @TableField(value = "task_id")
    private String taskId;

    /*任务名*/
    @TableField(value = "task_name")
    private String taskName;

    /*公厕名*/
    @TableField(value = "toilet_name")
    private String toiletName;

    /*所属区域*/
    private String area;

    /*地址*/
    private String address;

    /*点位地理位置*/
    @TableField(value = "point_location")
    private String pointLocation;

    /*整改类型*/
    @TableField(value = "rectify_type")
    private Integer rectifyType;

    /* 检查内容类型*/
    @TableField(value = "content_type")
    private Integer contentType;

    /* 检测工单模版*/
    private String template;

    /*检测周期*/
    private String period;

    /*公厕总分数*/
    @TableField(value = "toilet_all_score")
    private Double toiletAllScore;

    /*公厕总积分*/
    @TableField(value = "toilet_all_points")
    private Double toiletAllPoints;

    /*标准分	标准分值*/
    @TableField(value = "standard_score")
    private Double standardScore;

    /*明细分*/
    @TableField(value = "detail_score")
    private Double detailScore;

    /*积分*/
    private Double points;

    /*打分标准*/
    @TableField(value = "scoring_criteria")
    private String scoringCriteria;

    /*计分规则*/
    @TableField(value = "scoring_rule")
    private String scoringRule;

    /* 描述信息*/
    @TableField(value = "describe_info")
    private String describeInfo;


    /*附件-图片地址*/
    @TableField(value = "img_url")
    private String imgUrl;

    /*整改提交人name,处置人*/
    @TableField(value = "commit_user")
    private String commitUser;

    /*当前待办人name*/
    @TableField(value = "next_user")
    private String nextUser;

    /*检测时间*/
    @TableField(value = "check_time")
    private Date checkTime;

    /*完成时间*/
    @TableField(value = "complete_time")
    private Date completeTime;

    /*当前节点的提交/处理/审核/完成时间*/
    @TableField( value = "as_of_time")
    private Date asOfTime;

    /*任务状态*/
    private Integer status;

    /*审核结果说明*/
    private String conclusion;

    /* 删除状态*/
    @TableField("delete_status")
    private Integer deleteStatus;


    /**
     * Row creation time; no fill strategy is declared, so the column gets only what the caller
     * sets on the object before insert.
     */
    @TableField(value = "create_time")
    private Date createTime;

    /* 最后一次更新时间*/
    @TableField("update_time")
    private Date updateTime;

    /* 最后一次更新人id*/
    @TableField("update_id")
    private Long updateId;





    /*整改类型描述*/
    @TableField(exist = false)
    private String rectifyTypeStr;

    /*检查内容类型描述*/
    @TableField(exist = false)
    private String contentTypeStr;

    /*任务状态描述*/
    @TableField(exist = false)
    private String statusStr;

    /*描述信息*/
    @TableField(exist = false)
    private  String describe;

    /*检测时间描述*/
    @TableField(exist = false)
    private String checkTimeStr;

    /*完成时间描述*/
    @TableField(exist = false)
    private String completeTimeStr;

    /*当前节点时间描述*/
    @TableField(exist = false)
    private String asOfTimeStr;

    /*任务创建时间描述*/
    @TableField(exist = false)
    private String createTimeStr;

}
