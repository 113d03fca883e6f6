/*
 * Serves toilet electricity reports: a consumption chart with its average, a paged or full
 * consumption list with toilet details, a per-visitor chart and list, and two spreadsheet exports.
 * Every query method first checks the token and time type, resolves the user, asks
 * AllDataAnalyseService for the toilets that user may see, and turns the time type into a start
 * and end date through DateUtils. Consumption rows then come from the base mapper for those toilet
 * ids and that window. They are joined in memory with toilet names, details, active region names
 * and, for per-visitor figures, per-toilet passenger counts. The export methods call the matching
 * page method with the caller's type and stream the returned list into an xlsx written to the HTTP
 * response.
 */
package com.example.modular.energyconsumption.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.dataanalyse.service.AllDataAnalyseService;
import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.energyconsumption.mapper.ToiletElectricityConsumptionMapper;
import com.example.modular.energyconsumption.po.ToiletElectricityConsumption;
import com.example.modular.energyconsumption.service.IToiletElectricityConsumptionService;
import com.example.modular.energyconsumption.vo.ToiletElectricityConsumptionVO;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.mapper.ToiletDetailMapper;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.DateUtils;
import com.example.util.Result;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 公厕用电量表 服务实现类
 * </p>
 *
 */
@Service
public class ToiletElectricityConsumptionServiceImpl extends ServiceImpl<ToiletElectricityConsumptionMapper, ToiletElectricityConsumption> implements IToiletElectricityConsumptionService {

    /**
     * One logger for the whole class; each method tags its messages with its own bracketed report
     * name.
     */
    private final Logger logger = LoggerFactory.getLogger(ToiletElectricityConsumptionServiceImpl.class);

    /**
     * Turns the request token into a UserInfoVO; a null answer is treated as an expired login in
     * every query method.
     */
    @Autowired
    private IUserInfoService userInfoService;
    /**
     * Supplies the toilet list that each query method starts from; its exceptions are caught by
     * the callers and end the request with an empty Result.
     */
    @Autowired
    private AllDataAnalyseService allDataAnalyseService;
    /**
     * Loads per-toilet seat and urinal counts for the list and export columns.
     */
    @Autowired
    private ToiletDetailMapper toiletDetailMapper;
    /**
     * Used only by the per-visitor methods, for passenger counts keyed by the toilet_id column.
     */
    @Autowired
    private ToiletPassengerFlowMapper toiletPassengerFlowMapper;
    /**
     * Queried with a status filter to map region ids to names for the city and area columns.
     */
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    /**
     * Builds the consumption chart: rows with null or zero usage are dropped, and the rest get
     * toilet names and are sorted from highest to lowest usage. The result is a map with the mean
     * usage under "averageNum" and the rows under "data". A missing token, body or time type gives
     * FAIL_CODE, an unknown token gives LOGIN_OUT, and an empty scope or empty data gives a bare
     * Result.
     */
    @Override
    public Result getToiletElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO) {
        // Checked before logging, since the log line calls toString on the parameter object.
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        logger.info("【数据分析用电量趋势图报表查询接口】入参：token：{} ； 参数类：{}", userToken, passengerChartParamVO.toString());

        // 通过token获取用户信息
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            // 登录失效
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }

        // 根据角色、城市/区域、公厕名称过滤公厕
        List<Toilet> toiletList = new ArrayList<>();
        // A failure here is logged and answered with an empty Result, the same response as a user
        // with no toilets, not with an error code.
        try {
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【数据分析用电量趋势图报表查询接口】查询公厕数据报错：{}", e.toString());
            return new Result();
        }
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }

        // The id list is the query filter and the name map fills toiletName on each row; a
        // repeated id keeps the last name.
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(), toilet.getToiletName());
        }
        // The window comes only from the time type; both bounds are passed to the mapper as they
        // are and are not checked here.
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // 查询公厕用电量数据
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);

        List<ToiletElectricityConsumptionVO> toiletElectricityConsumptionVOList = new ArrayList<>(toiletElectricityConsumptionList.size());
        Double allUseElectricityNum = 0.0;
        // A row adds to the running total only after passing the filter, so the total and the list
        // size behind the average count the same rows.
        for (ToiletElectricityConsumption toiletElectricityConsumption : toiletElectricityConsumptionList) {
            if (toiletElectricityConsumption.getUseElectricity() == null
                    || toiletElectricityConsumption.getUseElectricity().equals(0.0)) {
                continue;
            }
            ToiletElectricityConsumptionVO toiletElectricityConsumptionVO = new ToiletElectricityConsumptionVO(toiletElectricityConsumption);
            toiletElectricityConsumptionVO.setToiletName(toiletIdToNameMap.get(toiletElectricityConsumption.getToiletId()));
            toiletElectricityConsumptionVOList.add(toiletElectricityConsumptionVO);
            allUseElectricityNum = allUseElectricityNum + toiletElectricityConsumptionVO.getUseElectricity();
        }
        // 没有数据列表
        if (toiletElectricityConsumptionVOList.size() == 0) {
            // Returning here also keeps the average below from dividing by zero.
            return new Result();
        }
        // 计算平均值
        Double averageNum = allUseElectricityNum / toiletElectricityConsumptionVOList.size();
        Map<String, Object> resultMap = new HashMap<>();
        // 根据用电量降序
        Comparator<ToiletElectricityConsumptionVO> useElectricityComparator = new Comparator<ToiletElectricityConsumptionVO>() {
            @Override
            public int compare(ToiletElectricityConsumptionVO o1, ToiletElectricityConsumptionVO o2) {
                // Returns 1 when o2 is larger, so the larger usage sorts first: comparing 5.0 with
                // 8.0 gives 8.0 - 5.0 > 0, hence 1, and 8.0 goes ahead. Equal values give 0, and
                // since Collections.sort is stable they keep the mapper's order.
                return (o2.getUseElectricity() - o1.getUseElectricity() > 0) ? 1
                        : (o1.getUseElectricity().equals(o2.getUseElectricity()) ? 0 : -1);
            }
        };
        // 排序
        Collections.sort(toiletElectricityConsumptionVOList, useElectricityComparator);
        // 格式化保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        // The average goes out as a formatted string, while the row values under "data" stay
        // unformatted.
        resultMap.put("averageNum", df.format(averageNum));
        resultMap.put("data", toiletElectricityConsumptionVOList);
        return new Result(resultMap);
    }


    /**
     * Lists consumption rows with toilet, region and seat details. With type 1 the database pages
     * the rows and the result is an IPage; with type 2 all rows are loaded and returned as a plain
     * list for export. startPage is 1-based and pageSize is the page length.
     */
    @Override
    public Result getToiletElectricityConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type) {
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        logger.info("【数据分析公厕用电量列表分页查询接口】入参：token：{} ； 参数类：{}", userToken, passengerChartParamVO.toString());

        // 通过token获取用户信息
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            // 登录失效
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }
        // 根据角色、城市/区域、公厕名称过滤公厕
        List<Toilet> toiletList = new ArrayList<>();
        try {
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【数据分析公厕用电量列表分页查询接口】查询公厕数据报错：{}", e.toString());
            return new Result();
        }
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }

        // Keeps the whole Toilet per id, because the row builder needs city, area, level and room
        // flags besides the name.
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToToiletMap.put(toilet.getId(), toilet);
        }
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // The requested page number is saved before startPage is reused as a row offset, so the
        // page reports the number the caller sent.
        int currentPage = startPage;
        // 处理起始页
        if (startPage < 2) {
            startPage = 0;
        } else {
            startPage = (startPage - 1) * pageSize;
        }

        // 查询公厕用电量数据
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList;
        // 总记录数
        int count = 0;
        // type为2时查询所有数据，即导出时调用
        if (type.equals(1)) {
            // Only type 1 fills count; for any other type count stays 0, and the offset and size
            // are not used for the query.
            toiletElectricityConsumptionList = baseMapper.getPageByToiletIdListAndTime(toiletIdList, startTime, endTime, startPage, pageSize);
            count = baseMapper.countToiletIdListAndTime(toiletIdList, startTime, endTime);
        } else {
            // Loads every row for the toilets and window, which is the list the export writes.
            toiletElectricityConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);
        }

        // 查询公厕详情
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>();
        for (ToiletDetail toiletDetail : toiletDetailList) {
            toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
        }

        // 查询有效区域列表
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // Only regions with the active status are mapped, so a toilet whose city or area is not
        // among them gets a null name.
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        Map<Long, String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
        }

        // 组装展示数据
        List<ToiletElectricityConsumptionVO> voList = new ArrayList<>(toiletElectricityConsumptionList.size());
        // Built per call rather than kept in a field, as SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (ToiletElectricityConsumption toiletElectricityConsumption : toiletElectricityConsumptionList) {
            ToiletElectricityConsumptionVO vo = new ToiletElectricityConsumptionVO(toiletElectricityConsumption);
            // Toilet and detail are looked up by the row's toilet id; the ids sent to the mapper
            // come from the same toilet list that filled this map.
            Toilet toilet = toiletIdToToiletMap.get(toiletElectricityConsumption.getToiletId());
            ToiletDetail toiletDetail = toiletIdToDetailMap.get(toilet.getId());
            // Level, mother-and-baby room and third-bathroom codes are turned into display text
            // through maps in Constant; a code missing from its map leaves the field null.
            vo.setToiletName(toilet.getToiletName());
            // 城市名称
            vo.setCityName(regionIdToNameMap.get(toilet.getCity()));
            // 区域名称
            vo.setAreaName(regionIdToNameMap.get(toilet.getArea()));
            // 公厕类别
            vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            // 男卫生间蹲位数
            vo.setMaleNearSeats(toiletDetail.getMaleToiletSeat());
            // 男卫生间小便池数
            vo.setMalePissior(toiletDetail.getMalePissoir());
            // 女卫生间蹲位
            vo.setFemaleNearSeats(toiletDetail.getFemaleToiletSeat());
            // 母婴室
            vo.setMonChildRoom(Constant.MON_CHILD_ROOM_MAP.get(toilet.getMonChildRoom()));
            // 第三卫生间
            vo.setThirdRoom(Constant.THIRD_ROOM_MAP.get(toilet.getThirdBathroom()));
            // 时间
            vo.setTime(sdf.format(startTime) + "--" + sdf.format(endTime));
            // Rows are added in the mapper's order, and each carries the same window text: start
            // and end joined by two dashes.
            voList.add(vo);
        }
        // 处理导出功能查询全部数据
        if (type.equals(2)) {
            // The export path leaves here with the full list, before the page math, so the zero
            // page size sent by the export never reaches it.
            return new Result(voList);
        }

        // 计算总页数
        int pages = 0;
        // Rounds up, with at least one page: count 7 and size 10 give 1, count 30 gives 3, and
        // count 25 gives 25 / 10 + 1 = 3. A count of 0 also gives 1.
        if (count < pageSize) {
            pages = 1;
        } else if (count % pageSize == 0) {
            pages = count / pageSize;
        } else {
            pages = count / pageSize + 1;
        }
        // The page is filled by hand from the count query and the offset query instead of letting
        // MyBatis-Plus page the statement.
        IPage<ToiletElectricityConsumptionVO> page = new Page();
        page.setRecords(voList);
        page.setCurrent(currentPage);
        page.setTotal(count);
        page.setPages(pages);
        page.setSize(pageSize);
        return new Result(page);
    }

    /**
     * Writes the rows from getToiletElectricityConsumptionPage to an xlsx in the response. Errors
     * for bad parameters or an expired login are returned as they are, and then nothing is
     * written.
     */
    @Override
    public Result exportToiletElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type) {
        // The caller's type is passed through unchanged; the page method returns the plain list
        // cast below only when that type is 2.
        Result result = getToiletElectricityConsumptionPage(userToken, passengerChartParamVO, 0, 0, type);
        // Only these two codes stop the export; every other Result goes on to the file.
        if (result.getCode().equals(ResultCodeConstant.FAIL_CODE) || result.getCode().equals(ResultCodeConstant.LOGIN_OUT)) {
            return result;
        }
        // With no toilets in scope, or when their lookup fails, the Result carries no list, and
        // the file holds the title row only.
        List<ToiletElectricityConsumptionVO> voList = result.getData() == null ? new ArrayList<>() : (List<ToiletElectricityConsumptionVO>) result.getData();

        // A streaming workbook keeps at most 100 rows in memory and flushes older rows to
        // temporary files.
        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        Sheet sh = wb.createSheet();

        // The order of these titles must match the cell indexes 0 to 10 written for each data row
        // below.
        String[] titles = {"公厕名称", "所属市", "所属区", "公厕类别",
                "男厕位数", "小便池数", "女厕位数", "母婴室",
                "第三卫生间", "用电量", "时间"};

        //表头
        Row row = sh.createRow(0);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            Cell cell = row.createCell(i);
            cell.setCellValue(title);
        }
        // Data rows start at sheet row 1, under the titles, so VO i lands on row i + 1.
        for (int rowNum = 0; rowNum < voList.size(); rowNum++) {
            Row rowData = sh.createRow(rowNum + 1);

            ToiletElectricityConsumptionVO vo = voList.get(rowNum);
            Cell cellData1 = rowData.createCell(0);
            cellData1.setCellValue(vo.getToiletName());

            Cell cellData2 = rowData.createCell(1);
            cellData2.setCellValue(vo.getCityName());

            Cell cellData3 = rowData.createCell(2);
            cellData3.setCellValue(vo.getAreaName());

            Cell cellData4 = rowData.createCell(3);
            cellData4.setCellValue(vo.getToiletLevelStr());

            Cell cellData5 = rowData.createCell(4);
            // Seat counts are unboxed with intValue, so each VO needs its detail counts set; usage
            // in column 9 is written as a number.
            cellData5.setCellValue(vo.getMaleNearSeats().intValue());

            Cell cellData6 = rowData.createCell(5);
            cellData6.setCellValue(vo.getMalePissior().intValue());

            Cell cellData7 = rowData.createCell(6);
            cellData7.setCellValue(vo.getFemaleNearSeats().intValue());

            Cell cellData8 = rowData.createCell(7);
            cellData8.setCellValue(vo.getMonChildRoom());

            Cell cellData9 = rowData.createCell(8);
            cellData9.setCellValue(vo.getThirdRoom());

            Cell cellData10 = rowData.createCell(9);
            cellData10.setCellValue(vo.getUseElectricity());

            Cell cellData11 = rowData.createCell(10);
            cellData11.setCellValue(vo.getTime());
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp down to the second gives each export its own name: the prefix
        // use_electricity_ followed by fourteen digits.
        String fileName = "use_electricity_" + sdf1.format(new Date()) + ".xlsx";
        //处理响应数据
        try {
            // The header is set before anything is written to the output stream, because headers
            // have to precede the body once it starts to flush.
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            wb.write(response.getOutputStream());
            // Closing runs only after a successful write; dispose below deletes the workbook's
            // temporary row files whether or not the write succeeded.
            wb.close();
        } catch (Exception e) {
            logger.error("【导出公厕用电量可视化列表数据】导出数据失败：{}", e.toString());
            // The error is logged and answered with FAIL_CODE and a generic message.
            return new Result(ResultCodeConstant.FAIL_CODE, "未知错误");
        } finally {
            wb.dispose();
        }
        // After a successful write the file is already in the response; this bare Result is only
        // what the caller gets back.
        return new Result();
    }

    /**
     * Per-visitor usage chart. For each consumption row with non-zero usage and a non-zero
     * passenger count for its toilet, usage is divided by that count and rounded to two places.
     * Rows come back unsorted and unpaged, with no average.
     */
    @Override
    public Result getPeopleElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO) {
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        logger.info("【数据分析人均用电量趋势图报表查询接口】入参：token：{} ； 参数类：{}", userToken, passengerChartParamVO.toString());

        // 通过token获取用户信息
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            // 登录失效
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }

        // 根据角色、城市/区域、公厕名称过滤公厕
        List<Toilet> toiletList = new ArrayList<>();
        try {
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【数据分析人均用电量趋势图报表查询接口】查询公厕数据报错：{}", e.toString());
            return new Result();
        }
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }

        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(), toilet.getToiletName());
        }
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");

        // 查询公厕用电量数据
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);

        // 查询用电量对应的人流量
        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList, startTime, endTime);

        // 公厕ID与人流量对应的map，每个公厕查询到的结果只有一条，所以直接用map保存数据
        Map<Long, Map<String, Object>> toiletIdToPassengerMap = new HashMap<>();
        // Keys are parsed from the toilet_id value's text, so any numeric type the mapper returns
        // becomes a Long.
        for (Map<String, Object> map : toiletPassengerFlowList) {
            toiletIdToPassengerMap.put(Long.parseLong(map.get("toilet_id").toString()), map);
        }

        List<ToiletElectricityConsumptionVO> toiletElectricityConsumptionVOList = new ArrayList<>(toiletElectricityConsumptionList.size());
        DecimalFormat df = new DecimalFormat("0.00");
        // The filters below run before any parsing: a missing map, a missing passenger_num_hour,
        // or one whose text is exactly "0" never reaches the division.
        for (ToiletElectricityConsumption toiletElectricityConsumption : toiletElectricityConsumptionList) {
            // 过滤用电量为空或者为0的用电量值
            if (toiletElectricityConsumption.getUseElectricity() == null
                    || toiletElectricityConsumption.getUseElectricity().equals(0.0)) {
                continue;
            }
            // 过滤没有人流量数据的公厕
            if (toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()) == null
                    || toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour") == null || toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour").toString().equals("0")) {
                continue;
            }
            // The count is parsed from its text, so it has to be a whole number.
            Integer passengerNum = Integer.parseInt(toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour").toString());
            ToiletElectricityConsumptionVO toiletElectricityConsumptionVO = new ToiletElectricityConsumptionVO(toiletElectricityConsumption);
            toiletElectricityConsumptionVO.setToiletName(toiletIdToNameMap.get(toiletElectricityConsumption.getToiletId()));
            // Usage over visitors, formatted to two places and parsed back: 10.0 over 3 visitors
            // gives 3.333..., stored as 3.33.
            toiletElectricityConsumptionVO.setPeopleElectricity(Double.parseDouble(df.format(toiletElectricityConsumption.getUseElectricity() / passengerNum)));
            toiletElectricityConsumptionVOList.add(toiletElectricityConsumptionVO);
        }
        // Unlike the consumption chart, an empty filtered list is still wrapped and returned, and
        // the rows keep the mapper's order.
        return new Result(toiletElectricityConsumptionVOList);
    }

    /**
     * Per-visitor list with toilet, region and seat details. All rows are loaded and filtered as
     * in getPeopleElectricityConsumption and then paged in memory, because the visitor filter runs
     * here in Java and has to come before paging. Type 2 returns the whole filtered list for
     * export.
     */
    @Override
    public Result getPeopleElectricityConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type) {
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        logger.info("【数据分析人均用电量趋势图列表查询接口】入参：token：{} ； 参数类：{}", userToken, passengerChartParamVO.toString());

        // 通过token获取用户信息
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            // 登录失效
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }

        // 根据角色、城市/区域、公厕名称过滤公厕
        List<Toilet> toiletList = new ArrayList<>();
        try {
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【数据分析人均用电量趋势图列表查询接口】查询公厕数据报错：{}", e.toString());
            return new Result();
        }
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }

        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        Map<Long, Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(), toilet.getToiletName());
            toiletIdToToiletMap.put(toilet.getId(), toilet);
        }
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");

        // 查询公厕用电量数据
        List<ToiletElectricityConsumption> toiletElectricityConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);

        // 查询公厕详情
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>();
        for (ToiletDetail toiletDetail : toiletDetailList) {
            toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
        }

        // 查询有效区域列表
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        Map<Long, String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
        }

        // 查询用电量对应的人流量
        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList, startTime, endTime);

        // 公厕ID与人流量对应的map，每个公厕查询到的结果只有一条，所以直接用map保存数据
        Map<Long, Map<String, Object>> toiletIdToPassengerMap = new HashMap<>();
        for (Map<String, Object> map : toiletPassengerFlowList) {
            toiletIdToPassengerMap.put(Long.parseLong(map.get("toilet_id").toString()), map);
        }

        // 组装数据
        List<ToiletElectricityConsumptionVO> voList = new ArrayList<>(toiletElectricityConsumptionList.size());
        DecimalFormat df = new DecimalFormat("0.00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (ToiletElectricityConsumption toiletElectricityConsumption : toiletElectricityConsumptionList) {
            // 过滤用电量为空或者为0的用电量值
            if (toiletElectricityConsumption.getUseElectricity() == null
                    || toiletElectricityConsumption.getUseElectricity().equals(0.0)) {
                continue;
            }
            // 过滤没有人流量数据的公厕
            if (toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()) == null
                    || toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour") == null || toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour").toString().equals("0")) {
                continue;
            }
            Integer passengerNum = Integer.parseInt(toiletIdToPassengerMap.get(toiletElectricityConsumption.getToiletId()).get("passenger_num_hour").toString());

            ToiletElectricityConsumptionVO vo = new ToiletElectricityConsumptionVO(toiletElectricityConsumption);
            Toilet toilet = toiletIdToToiletMap.get(toiletElectricityConsumption.getToiletId());
            // A row whose toilet id is not in the filtered toilet map is skipped rather than
            // dereferenced.
            if (toilet == null) {
                continue;
            }
            ToiletDetail toiletDetail = toiletIdToDetailMap.get(toilet.getId());
            vo.setToiletName(toilet.getToiletName());
            // 城市名称
            vo.setCityName(regionIdToNameMap.get(toilet.getCity()));
            // 区域名称
            vo.setAreaName(regionIdToNameMap.get(toilet.getArea()));
            // 公厕类别
            vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            // 男卫生间蹲位数
            vo.setMaleNearSeats(toiletDetail.getMaleToiletSeat());
            // 男卫生间小便池数
            vo.setMalePissior(toiletDetail.getMalePissoir());
            // 女卫生间蹲位
            vo.setFemaleNearSeats(toiletDetail.getFemaleToiletSeat());
            // 母婴室
            vo.setMonChildRoom(Constant.MON_CHILD_ROOM_MAP.get(toilet.getMonChildRoom()));
            // 第三卫生间
            vo.setThirdRoom(Constant.THIRD_ROOM_MAP.get(toilet.getThirdBathroom()));
            // 时间
            vo.setTime(sdf.format(startTime) + "--" + sdf.format(endTime));
            // The same two-place per-visitor value as in the chart method, stored alongside the
            // raw usage.
            vo.setPeopleElectricity(Double.parseDouble(df.format(toiletElectricityConsumption.getUseElectricity() / passengerNum)));
            voList.add(vo);
        }
        // type为2导出，不用分页直接返回
        if (type.equals(2)) {
            // The export leaves before paging, so the zero page size from
            // exportPeopleElectricityConsumption is never used.
            return new Result(voList);
        }

        // 处理分页数据
        int currentPage = startPage;
        // 处理起始页
        if (startPage < 2) {
            // Same offset rule as the consumption list: page 3 with size 10 starts at index 20.
            startPage = 0;
        } else {
            startPage = (startPage - 1) * pageSize;
        }

        IPage<ToiletElectricityConsumptionVO> page = new Page();
        // 起始位置超出数据量时返回空页
        if (voList.size() < startPage) {
            // An offset past the end returns a page with no records, total or page count set by
            // this method.
            return new Result(page);
        }
        // 截取列表
        int count = voList.size();
        // count is taken before the list is cut, so the total covers all filtered rows. The end
        // index is capped at the list size: 25 rows on page 3 with size 10 give subList(20, 25),
        // five rows. With exactly 20 rows, page 3 passes the check above and yields an empty
        // sublist while the total stays 20.
        if (voList.size() < (startPage + pageSize)) {
            voList = voList.subList(startPage, voList.size());
        } else {
            voList = voList.subList(startPage, startPage + pageSize);
        }

        // 计算总页数
        int pages = 0;
        // Same rounding as the consumption list: 25 rows with size 10 give 3 pages, and fewer rows
        // than the page size give 1.
        if (count < pageSize) {
            pages = 1;
        } else if (count % pageSize == 0) {
            pages = count / pageSize;
        } else {
            pages = count / pageSize + 1;
        }

        page.setRecords(voList);
        page.setCurrent(currentPage);
        page.setTotal(count);
        page.setPages(pages);
        page.setSize(pageSize);
        return new Result(page);
    }

    /**
     * Same flow as the consumption export, but fed by getPeopleElectricityConsumptionPage, with
     * column 9 holding the per-visitor value and a file name prefixed use_electricity_people_.
     */
    @Override
    public Result exportPeopleElectricityConsumption(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type) {
        Result result = getPeopleElectricityConsumptionPage(userToken, passengerChartParamVO, 0, 0, type);
        if (result.getCode().equals(ResultCodeConstant.FAIL_CODE) || result.getCode().equals(ResultCodeConstant.LOGIN_OUT)) {
            return result;
        }
        // No toilets in scope gives a Result without a list: the file holds the title row only.
        List<ToiletElectricityConsumptionVO> voList = result.getData() == null ? new ArrayList<>() : (List<ToiletElectricityConsumptionVO>) result.getData();

        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        Sheet sh = wb.createSheet();

        String[] titles = {"公厕名称", "所属市", "所属区", "公厕类别",
                "男厕位数", "小便池数", "女厕位数", "母婴室",
                "第三卫生间", "人均用电量", "时间"};

        //表头
        Row row = sh.createRow(0);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            Cell cell = row.createCell(i);
            cell.setCellValue(title);
        }
        for (int rowNum = 0; rowNum < voList.size(); rowNum++) {
            Row rowData = sh.createRow(rowNum + 1);

            ToiletElectricityConsumptionVO vo = voList.get(rowNum);
            Cell cellData1 = rowData.createCell(0);
            cellData1.setCellValue(vo.getToiletName());

            Cell cellData2 = rowData.createCell(1);
            cellData2.setCellValue(vo.getCityName());

            Cell cellData3 = rowData.createCell(2);
            cellData3.setCellValue(vo.getAreaName());

            Cell cellData4 = rowData.createCell(3);
            cellData4.setCellValue(vo.getToiletLevelStr());

            Cell cellData5 = rowData.createCell(4);
            cellData5.setCellValue(vo.getMaleNearSeats().intValue());

            Cell cellData6 = rowData.createCell(5);
            cellData6.setCellValue(vo.getMalePissior().intValue());

            Cell cellData7 = rowData.createCell(6);
            cellData7.setCellValue(vo.getFemaleNearSeats().intValue());

            Cell cellData8 = rowData.createCell(7);
            cellData8.setCellValue(vo.getMonChildRoom());

            Cell cellData9 = rowData.createCell(8);
            cellData9.setCellValue(vo.getThirdRoom());

            Cell cellData10 = rowData.createCell(9);
            // Writes the rounded per-visitor value, not the raw usage.
            cellData10.setCellValue(vo.getPeopleElectricity());

            Cell cellData11 = rowData.createCell(10);
            cellData11.setCellValue(vo.getTime());
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = "use_electricity_people_" + sdf1.format(new Date()) + ".xlsx";
        //处理响应数据
        try {
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            wb.write(response.getOutputStream());
            wb.close();
        } catch (Exception e) {
            logger.error("【导出公厕人均用电量可视化列表数据】导出数据失败：{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "未知错误");
        } finally {
            wb.dispose();
        }
        return new Result();
    }
}
