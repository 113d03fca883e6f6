package com.example.modular.toilet.controller;

import com.alibaba.excel.EasyExcel;
import com.example.common.ResultCodeConstant;
import com.example.modular.picturemanage.vo.RegionParamVO;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.excel.event.ExcelProcessEvent;
import com.example.modular.toilet.excel.handle.ToiletExcelEventListener;
import com.example.modular.toilet.excel.impt.ToiletData;
import com.example.modular.toilet.excel.listener.ToiletDataListener;
import com.example.modular.toilet.excel.rule.ToiletImportRule;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.toilet.vo.ToiletVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.Result;
import com.google.common.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 厕所web前端接口
 */
@RestController
@RequestMapping("/v1/toilet")
public class ToiletController {
    /**
     * toiletService, rule, regionLevelConfigService and toiletDetailService are all handed to each
     * new ToiletDataListener built in importToiletData, together with that import's own event bus
     * and listener.
     */
    @Autowired
    private IToiletService toiletService;
    @Autowired
    private ToiletImportRule rule;
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;
    @Autowired
    private IToiletDetailService toiletDetailService;
    @Autowired
    private IUserInfoService userInfoService;

    /**
     * Defaults to an empty string when toilet.prefix is not configured; it is only passed to the
     * import listener.
     */
    @Value("${toilet.prefix:}")
    private String toiletPrefixCode;

    /**
     * 新增厕所信息
     *
     * @param vo      厕所信息VO
     * @param request 请求
     * @return
     */
    @PostMapping("/add")
    public Result addToilet(@Valid @RequestBody ToiletVO vo, HttpServletRequest request) {
        // The raw "token" header is passed on as is; a request without the header gives null, and
        // the service decides how to handle it.
        String userToken = request.getHeader("token");
        return toiletService.addToilet(vo, userToken);
    }

    /**
     * 编辑厕所信息
     *
     * @param vo      厕所信息VO
     * @param request 请求
     * @return
     */
    @PostMapping("/edit")
    @CrossOrigin
    public Result updateToilet(@Valid @RequestBody ToiletVO vo, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        return toiletService.updateToilet(vo, userToken);
    }

    /**
     * 厕所信息分页查询
     *
     * @param request       请求
     * @param toiletName    模糊查询厕所名称
     * @param areaIds       查询地区
     * @param toiletCode    厕所编号
     * @param toiletType    厕所类型
     * @param toiletLevel   厕所等级
     * @param thirdBathroom 是否第三独立卫生间：0-否，1-是
     * @param monChildRoom  是否母婴室：0-否，1-是
     * @return Result
     */
    @GetMapping(value = "/page")
    @CrossOrigin
    public Result selectToiletPage(HttpServletRequest request,
                                  @RequestParam(value = "toiletName", required = false) String toiletName,
                                  @RequestParam(value = "areaIds", required = false) String areaIds,
                                  @RequestParam(value = "toiletCode", required = false) String toiletCode,
                                  @RequestParam(value = "toiletType", required = false) Integer toiletType,
                                  @RequestParam(value = "toiletLevel", required = false) Integer toiletLevel,
                                  @RequestParam(value = "thirdBathroom", required = false) Integer thirdBathroom,
                                  @RequestParam(value = "monChildRoom", required = false) Integer monChildRoom,
                                  @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                  @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        String userToken = request.getHeader("token");
        // With no paging parameters this returns page 1 with 10 rows.
        return toiletService.selectToiletPage(toiletName, areaIds, toiletCode, toiletType, toiletLevel, thirdBathroom, monChildRoom, userToken, startPage, pageSize);
    }

    /**
     * 删除厕所信息
     *
     * @param request 请求
     * @param toiletId 厕所ID
     * @return Result
     */
    @GetMapping(value = "/del")
    @CrossOrigin
    public Result delToiletById(HttpServletRequest request,
                                @RequestParam(value = "toiletId", required = true) Long toiletId) {
        // Deletion is exposed as a GET with a required toiletId; a missing or non-numeric id is
        // rejected by Spring before this line.
        String userToken = request.getHeader("token");
        return toiletService.delToiletById(toiletId, userToken);
    }

    /**
     * 导出厕所信息
     *
     * @param request 请求对象
     * @param response 响应对象
     * @param toiletName 厕所名称
     * @param toiletCode 厕所编号
     * @param toiletType 厕所类型
     * @param toiletLevel 厕所等级
     * @param thirdBathroom 是否第三独立卫生间
     * @param monChildRoom 是否母婴室
     */
    @GetMapping(value = "/export")
    @CrossOrigin
    public void exportToilet(HttpServletRequest request,
                             HttpServletResponse response,
                             @RequestParam(value = "toiletName", required = false) String toiletName,
                             @RequestParam(value = "toiletCode", required = false) String toiletCode,
                             @RequestParam(value = "toiletType", required = false) Integer toiletType,
                             @RequestParam(value = "toiletLevel", required = false) Integer toiletLevel,
                             @RequestParam(value = "thirdBathroom", required = false) Integer thirdBathroom,
                             @RequestParam(value = "monChildRoom", required = false) Integer monChildRoom) {
        String userToken = request.getHeader("token");
        // The service writes the export straight into the response, so nothing is returned here.
        // Unlike the page query, areaIds is not accepted.
        toiletService.exportToilet(userToken, response, toiletName, toiletCode, toiletType, toiletLevel, thirdBathroom, monChildRoom);
    }

    /**
     * 导入厕所信息
     *
     * @param request 获取用户id
     * @param excelFile 文件
     * @return
     */
    @PostMapping(value = "/import")
    @CrossOrigin
    public Result importToiletData(HttpServletRequest request, @RequestParam MultipartFile excelFile) throws IOException {
        String userToken = request.getHeader("token");
        UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
        // The token is checked before the file is opened, because the listener needs a non-null
        // user id for every imported row.
        if (userInfo == null || userInfo.getId() == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
        }
        // The first sheet is read synchronously, row by row, through a new ToiletDataListener. A
        // listener of this import alone, on a bus of its own, collects the outcome, so imports
        // running at the same time do not mix their totals; the result is complete once doRead
        // returns.
        EventBus eventBus = new EventBus();
        ToiletExcelEventListener listener = new ToiletExcelEventListener();
        EasyExcel.read(excelFile.getInputStream(), ToiletData.class,
                new ToiletDataListener(toiletService, eventBus, listener, rule, regionLevelConfigService,
                        toiletDetailService, userInfo.getId(), toiletPrefixCode))
                .sheet().doRead();
        // The outcome is read from this import's listener rather than from the ToiletDataListener.
        ExcelProcessEvent result = listener.getProcessEventInListener();
        // Handled events are cleared only when every row passed; after a failed import the
        // collected state stays in this import's listener.
        if (result.getAllOk()) {
            listener.resetEventHandled();
        }
        // The process event is returned in the Result whether or not all rows passed.
        return new Result(result);
    }

    /**
     * 用户端新增厕所信息
     *
     * @param vo      厕所信息VO
     * @param request 请求
     * @return
     */
    @PostMapping("/manage-add")
    @CrossOrigin
    public Result manageAddToilet(@Valid @RequestBody ToiletVO vo, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        // Same body and validation as /add, but routed to the user-side service method.
        return toiletService.manageAddToilet(vo, userToken);
    }

    /**
     * 用户端编辑厕所信息
     *
     * @param vo      厕所信息VO
     * @param request 请求
     * @return
     */
    @PutMapping("/manage-update")
    @CrossOrigin
    public Result manageUpdateToilet(@Valid @RequestBody ToiletVO vo, HttpServletRequest request) {
        String userToken = request.getHeader("token");
        // Mapped as PUT, unlike /edit, which is a POST for the same VO.
        return toiletService.manageUpdateToilet(vo, userToken);
    }

    /**
     * 用户端厕所信息分页查询
     *
     * @param request 请求
     * @param toiletName 厕所名称
     * @param regionParamVOList 厕所区划信息
     * @return Result
     */
    @PutMapping(value = "/manage-page")
    public Result selectToiletPage(HttpServletRequest request,
                                   @RequestParam(value = "toiletName", required = false) String toiletName,
                                   @RequestBody List<RegionParamVO> regionParamVOList,
                                   @RequestParam(value = "startPage", required = false, defaultValue = "1") Integer startPage,
                                   @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // This is PUT because the region filter arrives as a JSON list in the body. Paging
        // defaults are the same as /page: page 1, 10 rows.
        String userToken = request.getHeader("token");
        return toiletService.selectToiletPage(toiletName, regionParamVOList, userToken, startPage, pageSize);
    }

}
