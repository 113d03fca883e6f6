/*
 * Produces passenger-flow analytics for public toilets, scoped to what the logged-in user may see.
 * Every public entry point checks the token and timeType, loads the user through userInfoService,
 * and picks toilets with getToiletList. It then turns timeType into a start/end window with
 * DateUtils and reads flow rows from toiletPassengerFlowMapper; each row carries toilet_id, allNum
 * and optional maleNum/femaleNum. getAllDataAnalyse sums these into totals and shares,
 * getPassengerAnalyse returns per-toilet chart entries, and getPassengerAnalysePageOrList builds
 * table rows either paged or whole. exportPassengerAnalyseList reuses that whole list to stream an
 * xlsx file.
 */
package com.example.modular.dataanalyse.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.dataanalyse.service.AllDataAnalyseService;
import com.example.modular.dataanalyse.vo.AllDataAnalyseVO;
import com.example.modular.dataanalyse.vo.PassengerChartParamVO;
import com.example.modular.dataanalyse.vo.PassengerChartReturnVO;
import com.example.modular.dataanalyse.vo.PassengerListReturnVO;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.picturemanage.vo.RegionParamVO;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.mapper.ToiletDetailMapper;
import com.example.modular.toilet.mapper.ToiletMapper;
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
import java.util.Arrays;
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

@Service
public class AllDataAnalyseServiceImpl implements AllDataAnalyseService {

    private final Logger logger = LoggerFactory.getLogger(AllDataAnalyseServiceImpl.class);

    @Autowired
    private IUserInfoService userInfoService;

    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    @Autowired
    private ToiletMapper toiletMapper;

    /**
     * Returns flow rows as maps, and every value is read back through toString() and parsed, so
     * each column's text must be a whole number.
     */
    @Autowired
    private ToiletPassengerFlowMapper toiletPassengerFlowMapper;

    /**
     * Supplies the male and female seat counts per toilet, used as the denominator for usage and
     * busyness.
     */
    @Autowired
    private ToiletDetailMapper toiletDetailMapper;

    /**
     * Builds one summary over all selected toilets: toilet count by level, level shares,
     * male/female usage shares and average passengers per seat. The flow rows and seat counts are
     * fetched for the same toilet id list.
     */
    @Override
    public Result getAllDataAnalyse(String userToken, PassengerChartParamVO passengerChartParamVO) {
        // timeType is required because the time window is derived from it; a missing token, body
        // or timeType returns FAIL_CODE before any lookup.
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        //判断用户登录信息过期
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            // A null user means the token no longer resolves, so the caller gets LOGIN_OUT rather
            // than FAIL_CODE.
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }
        //根据筛选参数获取筛选后的厕所列表
        List<Toilet> toiletList = new ArrayList<>();
        try {
            // Only the toilet lookup is wrapped; its exception is logged and reported as a system
            // error, while exceptions from the later mapper calls propagate.
            toiletList = getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【获取总数据分析接口】错误：{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
        }
        //判断厕所列表是否为空
        if (toiletList == null || toiletList.size() == 0) {
            // No toilets gives a Result with no data instead of an all-zero summary.
            return new Result();
        }
        //获取厕所id列表和各厕所等级厕所数
        int firstLevel = 0;
        int secondLevel = 0;
        int thirdLevel = 0;
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            // A toilet with a null or unrecognised level still contributes its id to the flow
            // queries but is left out of every level count.
            if (toilet.getToiletLevel() == null) {
                continue;
            }
            if (toilet.getToiletLevel().equals(Constant.TOILET_FIRST_LEVEL)) {
                firstLevel++;
            } else if (toilet.getToiletLevel().equals(Constant.TOILET_SECOND_LEVEL)) {
                secondLevel++;
            } else if (toilet.getToiletLevel().equals(Constant.TOILET_THIRD_LEVEL)) {
                thirdLevel++;
            }
        }
        // Only levels one to three are counted, so the reported toilet total can be smaller than
        // toiletList.size().
        int allLevelNum = firstLevel + secondLevel + thirdLevel;
        DecimalFormat df = new DecimalFormat("0.0000");
        AllDataAnalyseVO allDataAnalyseVO = new AllDataAnalyseVO();
        //获取总厕所数
        allDataAnalyseVO.setAllToiletNum(allLevelNum);
        //获取等级占比
        //三级比例=1- 一级比例- 二级比例；没有一至三级厕所时各比例为0
        Double h = 1.0;
        // Example with one toilet per level: first and second are 1/3, formatted "0.3333"; third
        // is 1 - 0.3333 - 0.3333, formatted "0.3334", so the three shares add to exactly 1.
        String firstLevelScale = df.format(allLevelNum == 0 ? 0 : Double.valueOf(firstLevel) / Double.valueOf(allLevelNum));
        String secondLevelScale = df.format(allLevelNum == 0 ? 0 : Double.valueOf(secondLevel) / Double.valueOf(allLevelNum));
        String thirdLevelScale = df.format(allLevelNum == 0 ? 0 : (h - Double.parseDouble(firstLevelScale) - Double.parseDouble(secondLevelScale)));
        //如果为负值，则三级比例设置为0
        if (Double.parseDouble(thirdLevelScale) < 0) {
            secondLevelScale = df.format(Double.parseDouble(secondLevelScale) + Double.parseDouble(thirdLevelScale));
            thirdLevelScale = "0";
        }
        allDataAnalyseVO.setFirstLevelScale(firstLevelScale);
        allDataAnalyseVO.setSecondLevelScale(secondLevelScale);
        allDataAnalyseVO.setThirdLevelScale(thirdLevelScale);
        //根据时间类型获取时间，查询晚于该时间的厕所人流表信息
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        //查询厕所人流表信息
        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);
        //拼接所有厕所人流表信息（男如厕人数、女如厕人数、所有如厕人数）
        int allPassengerNum = 0;
        int malePassengerNum = 0;
        int femalePassengerNum = 0;
        // allNum is parsed on every row, while a null maleNum or femaleNum simply adds nothing, so
        // the gender totals need not add up to allPassengerNum.
        for (Map<String, Object> toiletPassengerFlow : toiletPassengerFlowList) {
            allPassengerNum = allPassengerNum + Integer.parseInt(toiletPassengerFlow.get("allNum").toString());
            if (toiletPassengerFlow.get("maleNum") != null) {
                malePassengerNum = malePassengerNum + Integer.parseInt(toiletPassengerFlow.get("maleNum").toString());
            }
            if (toiletPassengerFlow.get("femaleNum") != null) {
                femalePassengerNum = femalePassengerNum + Integer.parseInt(toiletPassengerFlow.get("femaleNum").toString());
            }
        }
        //获取人流占比
        allDataAnalyseVO.setAllPassengerNum(allPassengerNum);
        // With no traffic the split is reported as even rather than dividing by zero.
        if (allPassengerNum == 0) {
            allDataAnalyseVO.setMaleNearUsage(0.5);
            allDataAnalyseVO.setFemaleNearUsage(0.5);
        } else {
            //男厕使用率=总男厕人流量/总厕人流量，小数点后4位
            Double maleNearUsage = Double.parseDouble(df.format(Double.parseDouble(String.valueOf(malePassengerNum)) / Double.parseDouble(String.valueOf(allPassengerNum))));
            //女厕使用率=1-男厕使用率
            Double femaleNearUsage = Double.parseDouble(df.format(1 - maleNearUsage));
            allDataAnalyseVO.setMaleNearUsage(maleNearUsage);
            allDataAnalyseVO.setFemaleNearUsage(femaleNearUsage);
        }
        //获取厕所平均使用率(人次/坑位)
        DecimalFormat df1 = new DecimalFormat("0.00");
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        int allNearNum = 0;
        // Seats from every detail row are added together, male and female alike, to form the
        // denominator.
        for (ToiletDetail toiletDetail : toiletDetailList) {
            allNearNum = allNearNum + toiletDetail.getMaleToiletSeat() + toiletDetail.getFemaleToiletSeat();
        }
        if (allNearNum == 0) {
            allDataAnalyseVO.setToiletAverageUsage(0.0);
        } else {
            //如厕人流量（如人次）/总坑位数量，小数点后2位
            Double toiletAverageUsage = Double.parseDouble(df1.format(Double.parseDouble(String.valueOf(allPassengerNum)) / Double.parseDouble(String.valueOf(allNearNum))));
            allDataAnalyseVO.setToiletAverageUsage(toiletAverageUsage);
        }
        return new Result(allDataAnalyseVO);
    }

    /**
     * Returns one chart entry per toilet that has traffic in the window, each holding its total,
     * male and female counts and the toilet name.
     */
    @Override
    public Result getPassengerAnalyse(String userToken, PassengerChartParamVO passengerChartParamVO) {
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        //判断用户登录信息过期
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }
        //根据筛选参数获取筛选后的厕所列表
        List<Toilet> toiletList = new ArrayList<>();
        try {
            toiletList = getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【获取人流数据分析接口】错误：{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
        }
        //判断厕所列表是否为空
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }
        //获取厕所ID列表
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, String> toiletIdToNameMap = new HashMap<>();
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            // Ids map to names so that each chart entry can be labelled without a second query.
            toiletIdToNameMap.put(toilet.getId(), toilet.getToiletName());
        }
        //根据时间类型获取时间，查询晚于该时间的厕所人流表信息
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        //获取返回参数
        Map<Long, PassengerChartReturnVO> toiletIdToPassengerMap = getToiletIdToPassengerMap(startTime, endTime, toiletIdList, toiletIdToNameMap);
        //排除没有人流的数据
        List<PassengerChartReturnVO> passengerChartReturnVOList = new ArrayList<>(toiletIdToPassengerMap.size());
        for (Map.Entry<Long, PassengerChartReturnVO> entry : toiletIdToPassengerMap.entrySet()) {
            // Toilets whose total is null or zero are dropped. The output follows HashMap
            // iteration order, so it has no sort.
            if (entry.getValue().getAllNum() == null || entry.getValue().getAllNum().equals(0)) {
                continue;
            }
            passengerChartReturnVOList.add(entry.getValue());
        }
        return new Result(passengerChartReturnVOList);
    }

    /**
     * 获取忙碌度列表
     */
    @Override
    public Result getPassengerAnalyseBusy(String userToken, PassengerChartParamVO passengerChartParamVO) {
        // Type 2 returns the complete unpaged list; the zero page arguments only set the offset to
        // 0 and are otherwise unused in that mode.
        return getPassengerAnalysePageOrList(userToken, passengerChartParamVO, 0, 0, 2);
    }

    @Override
    public Result getPassengerAnalysePageOrList(String userToken, PassengerChartParamVO passengerChartParamVO, Integer startPage, Integer pageSize, int type) {
        if (StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null) {
            return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
        }
        //判断用户登录信息过期
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if (userInfoVO == null) {
            return new Result(ResultCodeConstant.LOGIN_OUT, "请重新登录！");
        }
        //根据筛选参数获取筛选后的厕所列表
        List<Toilet> toiletList = new ArrayList<>();
        try {
            toiletList = getToiletList(passengerChartParamVO, userInfoVO);
        } catch (Exception e) {
            logger.error("【获取人流数据列表接口】错误：{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
        }
        //判断厕所列表是否为空
        if (toiletList == null || toiletList.size() == 0) {
            return new Result();
        }
        //获取厕所ID列表和厕所名称Map
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long, String> toiletIdToNameMap = new HashMap<>();
        // The whole Toilet is kept by id so each flow row can be joined to its coordinates, region
        // ids and level.
        Map<Long, Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
        for (Toilet toilet : toiletList) {
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(), toilet.getToiletName());
            toiletIdToToiletMap.put(toilet.getId(), toilet);
        }
        //根据时间类型获取时间，查询晚于该时间的厕所人流表信息
        Map<String, Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // currentPage keeps the 1-based number for the response, and startPage becomes a row
        // offset. Example: page 3 with size 10 gives offset 20, and page 0 or 1 gives offset 0.
        int currentPage = startPage;
        if (startPage <= 1) {
            startPage = 0;
        } else {
            startPage = (startPage - 1) * pageSize;
        }
        int count = 0;
        List<Map<String, Object>> toiletPassengerFlowList;
        // Only type 1 queries the total; in every other mode count stays 0.
        if (type == 1) {
            count = toiletPassengerFlowMapper.countByToiletIdListAndTime(toiletIdList, startTime, endTime);
            toiletPassengerFlowList = toiletPassengerFlowMapper.getPageByToiletIdListAndTime(toiletIdList, startTime, endTime, startPage, pageSize);
        } else {
            toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);
        }
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>();
        for (ToiletDetail toiletDetail : toiletDetailList) {
            // One detail per toilet id is expected; if there are duplicates, the last one wins.
            toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
        }
        //获取地区id和名称Map对应
        Map<Long, String> regionIdToNameMap = new HashMap<>();
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // Only regions with the active status are named, so a toilet in an inactive region gets
        // that part left out of its address.
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
        }
        //获取间隔天数
        Integer dayNum = ((int) ((endTime.getTime() - startTime.getTime()) / (1000 * 60 * 60 * 24)) == 0 ? 1 :
                (int) ((endTime.getTime() - startTime.getTime()) / (1000 * 60 * 60 * 24)));
        // One minute-precision format is shared by the time label on every row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //拼接返回参数
        List<PassengerListReturnVO> passengerListReturnVOList = new ArrayList<>(toiletList.size());
        // Rows come from the flow query, not the toilet list, so a toilet without flow in the
        // window has no row here.
        for (Map<String, Object> map : toiletPassengerFlowList) {
            PassengerListReturnVO passengerListReturnVO = new PassengerListReturnVO();
            Long toiletId = Long.parseLong(map.get("toilet_id").toString());
            passengerListReturnVO.setToiletId(toiletId);
            Toilet toilet = toiletIdToToiletMap.get(toiletId);
            passengerListReturnVO.setxCoordinates(toilet.getxCoordinates());
            passengerListReturnVO.setyCoordinates(toilet.getyCoordinates());
            passengerListReturnVO.setToiletName(toilet.getToiletName());
            //地址拼接
            String region = "";
            if (toilet.getProvince() != null && StringUtils.isNotBlank(regionIdToNameMap.get(toilet.getProvince()))) {
                region = region + regionIdToNameMap.get(toilet.getProvince());
            }
            if (toilet.getCity() != null && StringUtils.isNotBlank(regionIdToNameMap.get(toilet.getCity()))) {
                region = region + regionIdToNameMap.get(toilet.getCity());
            }
            if (toilet.getArea() != null && StringUtils.isNotBlank(regionIdToNameMap.get(toilet.getArea()))) {
                region = region + regionIdToNameMap.get(toilet.getArea());
            }
            if (toilet.getStreet() != null && StringUtils.isNotBlank(regionIdToNameMap.get(toilet.getStreet()))) {
                region = region + regionIdToNameMap.get(toilet.getStreet());
            }
            passengerListReturnVO.setAddress(region);
            // The level text comes from TOILET_LEVEL_MAP; a level the map lacks yields null.
            passengerListReturnVO.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            passengerListReturnVO.setAllPassengerNum(Integer.parseInt(map.get("allNum").toString()));
            passengerListReturnVO.setMaleNearNum(toiletIdToDetailMap.get(toiletId).getMaleToiletSeat());
            // Male and female passenger counts stay unset when the flow row lacks them, unlike the
            // chart path, which sets 0.
            if (map.get("maleNum") != null) {
                passengerListReturnVO.setMalePassengerNum(Integer.parseInt(map.get("maleNum").toString()));
            }
            passengerListReturnVO.setFemaleNearNum(toiletIdToDetailMap.get(toiletId).getFemaleToiletSeat());
            if (map.get("femaleNum") != null) {
                passengerListReturnVO.setFemalePassengerNum(Integer.parseInt(map.get("femaleNum").toString()));
            }
            //计算忙碌情况（繁忙、一般、空闲）
            Integer allNearNum = toiletIdToDetailMap.get(toiletId).getMaleToiletSeat() + toiletIdToDetailMap.get(toiletId).getFemaleToiletSeat();
            //每日平均人流量=人流量/天数
            double dayAveragePassengerNum = (double) passengerListReturnVO.getAllPassengerNum() / dayNum;
            //每日平均人流量/总坑位
            Double dayPassengerNumToNear = dayAveragePassengerNum / allNearNum;
            if (dayPassengerNumToNear > Constant.TOILET_NEAR_BUSY) {
                passengerListReturnVO.setBusyLevelStr("繁忙");
            } else {
                if (dayPassengerNumToNear <= Constant.TOILET_NEAR_BUSY && dayPassengerNumToNear >= Constant.TOILET_NEAR_FREE) {
                    passengerListReturnVO.setBusyLevelStr("一般");
                } else {
                    passengerListReturnVO.setBusyLevelStr("空闲");
                }
            }
            // Every row shows the same query window, not a per-row time.
            passengerListReturnVO.setTime(sdf.format(startTime) + " -- " + sdf.format(endTime));
            passengerListReturnVOList.add(passengerListReturnVO);
        }
        if (type == 2) {
            // This is the mode used by getPassengerAnalyseBusy and by the export, which casts the
            // data back to a list.
            return new Result(passengerListReturnVOList);
        }
        int pages = 0;
        // Fewer rows than one page, including none, still reports one page; otherwise the page
        // count is rounded up. Example: 25 rows of size 10 gives 3 pages, and 20 rows gives 2.
        if (count < pageSize) {
            pages = 1;
        } else {
            if (count % pageSize == 0) {
                pages = count / pageSize;
            } else {
                pages = count / pageSize + 1;
            }
        }

        // The page object is filled by hand because the offset query already did the slicing.
        IPage<PassengerListReturnVO> page = new Page();
        page.setRecords(passengerListReturnVOList);
        page.setCurrent(currentPage);
        page.setTotal(count);
        page.setPages(pages);
        page.setSize(pageSize);
        return new Result(page);
    }

    /**
     * Writes the full list of the type 2 query as an xlsx attachment to the response. Parameter
     * and login failures are passed back unchanged, and success returns an empty Result because
     * the file is the payload.
     */
    @Override
    public Result exportPassengerAnalyseList(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response) {
        Result result = getPassengerAnalysePageOrList(userToken, passengerChartParamVO, 0, 0, 2);
        if (result.getCode().equals(ResultCodeConstant.FAIL_CODE) || result.getCode().equals(ResultCodeConstant.LOGIN_OUT)) {
            return result;
        }
        //没有公厕时结果不带列表，导出只有表头的文件
        List<PassengerListReturnVO> passengerListReturnVOList = result.getData() == null ? new ArrayList<>() : (List<PassengerListReturnVO>) result.getData();
        // Streaming workbook that holds 100 rows in memory and flushes older rows to temporary
        // files, so large exports do not fill the heap.
        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        Sheet sh = wb.createSheet();
        // The two "入厕人数" headers hold the male and female passenger counts, each following its
        // seat-count column.
        String[] titles = new String[]{"公厕名称", "公厕地址", "公厕类别", "入厕总人数", "男厕位数", "入厕人数", "女厕位数", "入厕人数", "时间"};
        Row row = sh.createRow(0);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            Cell cell = row.createCell(i);
            cell.setCellValue(title);
        }
        for (int rowNum = 0; rowNum < passengerListReturnVOList.size(); rowNum++) {
            // Data starts on row 1 under the header, with cells in the same order as titles.
            Row rowData = sh.createRow(rowNum + 1);
            PassengerListReturnVO vo = passengerListReturnVOList.get(rowNum);
            Cell cellData1 = rowData.createCell(0);
            cellData1.setCellValue(vo.getToiletName());
            Cell cellData2 = rowData.createCell(1);
            cellData2.setCellValue(vo.getAddress());
            Cell cellData3 = rowData.createCell(2);
            cellData3.setCellValue(vo.getToiletLevelStr());
            Cell cellData4 = rowData.createCell(3);
            cellData4.setCellValue(vo.getAllPassengerNum());
            Cell cellData5 = rowData.createCell(4);
            cellData5.setCellValue(vo.getMaleNearNum());
            Cell cellData6 = rowData.createCell(5);
            cellData6.setCellValue(vo.getMalePassengerNum());
            Cell cellData7 = rowData.createCell(6);
            cellData7.setCellValue(vo.getFemaleNearNum());
            Cell cellData8 = rowData.createCell(7);
            // The female passenger cell is left blank when that count is null.
            if (vo.getFemalePassengerNum() != null) {
                cellData8.setCellValue(vo.getFemalePassengerNum());
            }
            Cell cellData9 = rowData.createCell(8);
            cellData9.setCellValue(vo.getTime());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name carries a timestamp to the second and is URL-encoded into the
        // Content-Disposition header.
        String fileName = "toilet_passenger_" + sdf1.format(new Date()) + ".xlsx";
        try {
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            // The workbook is written straight into the servlet output stream; dispose in finally
            // removes the temporary row files whether or not the write succeeds.
            wb.write(response.getOutputStream());
            wb.close();
        } catch (Exception e) {
            this.logger.error("【导出人流量可视化列表数据】导出数据失败：{}", e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE, "未知错误");
        } finally {
            wb.dispose();
        }
        return new Result();
    }

    //获取返回参数
    private Map<Long, PassengerChartReturnVO> getToiletIdToPassengerMap(Date startTime, Date endTime, List<Long> toiletIdList,
                                                                        Map<Long, String> toiletIdToNameMap) {
        Map<Long, PassengerChartReturnVO> toiletIdToPassengerMap = new HashMap<>();
        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTime(toiletIdList, startTime, endTime);
        for (int i = 0; i < toiletPassengerFlowList.size(); i++) {
            PassengerChartReturnVO passengerChartReturnVO = new PassengerChartReturnVO();
            Long toiletId = Long.parseLong(toiletPassengerFlowList.get(i).get("toilet_id").toString());
            passengerChartReturnVO.setToiletId(toiletId);
            passengerChartReturnVO.setToiletName(toiletIdToNameMap.get(toiletId));
            passengerChartReturnVO.setAllNum(Integer.parseInt(toiletPassengerFlowList.get(i).get("allNum").toString()));
            if (toiletPassengerFlowList.get(i).get("maleNum") != null) {
                passengerChartReturnVO.setMaleNum(Integer.parseInt(toiletPassengerFlowList.get(i).get("maleNum").toString()));
            } else {
                passengerChartReturnVO.setMaleNum(0);
            }
            if (toiletPassengerFlowList.get(i).get("femaleNum") != null) {
                passengerChartReturnVO.setFemaleNum(Integer.parseInt(toiletPassengerFlowList.get(i).get("femaleNum").toString()));
            } else {
                passengerChartReturnVO.setFemaleNum(0);
            }
            toiletIdToPassengerMap.put(toiletId, passengerChartReturnVO);
        }
        return toiletIdToPassengerMap;
    }

    @Override
    public List<Toilet> getToiletList(PassengerChartParamVO passengerChartParamVO, UserInfoVO userInfoVO) {
        List<Toilet> toiletList = new ArrayList<>();
        if (passengerChartParamVO.getRegionParamVOList() != null && passengerChartParamVO.getRegionParamVOList().size() > 0) {
            //判断每个层级是否传入参数
            Map<String, List<String>> map = new HashMap<>();
            // Each filter's regionType picks one of the keys province, city, area or street; a
            // repeated type replaces the earlier id list, and unknown types are ignored.
            for (RegionParamVO vo : passengerChartParamVO.getRegionParamVOList()) {
                if (vo.getRegionType().equals(Constant.REGION_LEVEL_PROVINCE)) {
                    List<String> provinceIds = Arrays.asList(vo.getRegionIds());
                    map.put("province", provinceIds);
                }
                if (vo.getRegionType().equals(Constant.REGION_LEVEL_CITY)) {
                    List<String> cityIds = Arrays.asList(vo.getRegionIds());
                    map.put("city", cityIds);
                }
                if (vo.getRegionType().equals(Constant.REGION_LEVEL_AREA)) {
                    List<String> areaIds = Arrays.asList(vo.getRegionIds());
                    map.put("area", areaIds);
                }
                if (vo.getRegionType().equals(Constant.REGION_LEVEL_STREET)) {
                    List<String> streetIds = Arrays.asList(vo.getRegionIds());
                    map.put("street", streetIds);
                }
            }
            toiletList = toiletMapper.getToiletListByRegionIdMap(map);
        } else {
            // The user's regionIds string is split on commas with no trimming, and the pieces are
            // passed as strings to the region query.
            List<String> streetIdList = Arrays.asList(userInfoVO.getRegionIds().split(","));
            toiletList = toiletMapper.getToiletByRegionIds(streetIdList);
        }
        return toiletList;
    }
}
