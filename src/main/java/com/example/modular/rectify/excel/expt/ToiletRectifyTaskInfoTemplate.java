/*
 * Row model for the Excel export of rectification task data. Each annotated field becomes one
 * column, headed by the Chinese title in its annotation, and Lombok's @Data supplies the accessors
 * the Excel library reads and writes.
 */
package com.example.modular.rectify.excel.expt;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

@Data
public class ToiletRectifyTaskInfoTemplate {
    @ExcelProperty("任务名称")
    private String taskName;
    @ExcelProperty("公厕名称")
    private String toiletName;
    @ExcelProperty("地区（区/县）")
    private String area;
    @ExcelProperty("公厕类型")
    private String rectifyTypeStr;
    @ExcelProperty("公厕得分")
    private Double detailScore;
    @ExcelProperty("问题描述")
    private String describe;
    @ExcelProperty("图片")
    private String imgUrl;
    @ExcelProperty("扣分")
    private Double points;
    @ExcelProperty("检查时间")
    private String checkTimeStr;
    @ExcelProperty("完成时间")
    private String completeTimeStr;
    @ExcelProperty("状态")
    private String statusStr;
}
