/*
 * HTTP endpoints for rectify tasks: a filtered, paged list, a detail view, deletion, and an Excel
 * export of the filtered set. Every method delegates to IToiletRectifyTaskInfoService. The list
 * and export endpoints take the same four filters, and delete reads the caller's token from a
 * request header before passing it on. Only export writes straight to the response stream instead
 * of returning a Result.
 */
package com.example.modular.rectify.controller;

import com.alibaba.excel.EasyExcel;
import com.example.modular.rectify.excel.expt.ToiletRectifyTaskInfoTemplate;
import com.example.modular.rectify.service.IToiletRectifyTaskInfoService;
import com.example.util.Result;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/rectify-task")
public class ToiletRectifyTaskInfoController {

    @Autowired
    private IToiletRectifyTaskInfoService toiletRectifyTaskInfoService;

    /**
     * 查询
     * @param taskName
     * @param area
     * @param rectifyType
     * @param commitUser
     * @param startPage
     * @param pageSize
     * @return
     */
    @GetMapping("/list")
    @CrossOrigin
    public Result getTaskInfoList(@RequestParam(value = "taskName",required = false) String taskName,
                                  @RequestParam(value = "area" ,required = false) String area,
                                  @RequestParam(value = "rectifyType" ,required = false) Integer rectifyType,
                                  @RequestParam(value = "commitUser" ,required = false) String commitUser,
                                  @RequestParam(value = "startPage" ,required = false , defaultValue = "1") Integer startPage,
                                  @RequestParam(value = "pageSize" ,required = false, defaultValue = "10") Integer pageSize){
        return toiletRectifyTaskInfoService.getTaskInfoList(taskName,area,rectifyType,commitUser,startPage,pageSize);
    }

    /**
     * 查询详情
     * @param taskId
     * @param contentType
     * @return
     */
    @GetMapping("/detail")
    @CrossOrigin
    public Result getTaskInfoDetail(@RequestParam(value = "taskId" ,required = true) String taskId,
                                    @RequestParam(value = "contentType" ,required = true) Integer contentType){
        return toiletRectifyTaskInfoService.getTaskInfoDetail(taskId , contentType);
    }

    /**
     * If the token header is absent, getHeader returns null and the service receives a null token.
     */
    @GetMapping("/del")
    @CrossOrigin
    public Result delTask(HttpServletRequest request,
                          @RequestParam(value = "id" ,required = true) Long id){
        String userToken = request.getHeader("token");
        return toiletRectifyTaskInfoService.delTask(userToken, id);
    }

    /**
     * 批量导出
     * @param response
     * @param taskName
     * @param area
     * @param rectifyType
     * @param commitUser
     */
    @GetMapping("/export")
    public void export(HttpServletResponse response,
                       @RequestParam(value = "taskName",required = false) String taskName,
                       @RequestParam(value = "area",required = false) String area,
                       @RequestParam(value = "rectifyType" ,required = false) Integer rectifyType,
                       @RequestParam(value = "commitUser" ,required = false) String commitUser) throws IOException {
        // The headers must be set before EasyExcel writes to the output stream, because once the
        // body starts the response is committed and later header changes are ignored.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        //这里是设置导出表名字
        String fileName = URLEncoder.encode("监督考核任务数据", "UTF-8").replaceAll("\\+", "%20");
        response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");
        //这里是写入出表格内容
        EasyExcel.write(response.getOutputStream(), ToiletRectifyTaskInfoTemplate.class).sheet("监督考核任务数据").doWrite(toiletRectifyTaskInfoService.queryExportData(taskName,area,rectifyType,commitUser));

    }


}
