/*
 * Builds water-use analytics for the toilets selected for a request and its user. It produces a
 * usage chart ranked with an average, a per-visitor usage chart, two table views that either page
 * or return every row, and two Excel exports built on those table views. Each query method takes
 * the same path: check the token and time type, resolve the user, get the toilets in scope from
 * the data-analysis service, and turn the time type into a start/end range. It then reads water
 * records through this service's own mapper and joins them with names, details, region names and
 * passenger counts held in HashMaps keyed by toilet id. The exports call the table methods with
 * page 0, size 0 and the caller's type, then stream the returned rows into a workbook on the HTTP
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
import com.example.modular.energyconsumption.mapper.ToiletWaterConsumptionMapper;
import com.example.modular.energyconsumption.po.ToiletWaterConsumption;
import com.example.modular.energyconsumption.service.IToiletWaterConsumptionService;
import com.example.modular.energyconsumption.vo.ToiletWaterConsumptionVO;
import com.example.modular.monitoringdata.mapper.ToiletPassengerFlowMapper;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.mapper.ToiletDetailMapper;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletService;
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
 * 用水量 服务实现类
 * </p>
 *
 */
@Service
public class ToiletWaterConsumptionServiceImpl extends ServiceImpl<ToiletWaterConsumptionMapper, ToiletWaterConsumption> implements IToiletWaterConsumptionService {

    private final Logger logger = LoggerFactory.getLogger(ToiletWaterConsumptionServiceImpl.class);

    @Autowired
    private IUserInfoService userInfoService;
    /**
     * Supplies the toilets in scope from the request parameters and the resolved user; every query
     * method starts from that list.
     */
    @Autowired
    private AllDataAnalyseService allDataAnalyseService;
    @Autowired
    private IToiletService toiletService;
    /**
     * Supplies passenger counts grouped per toilet, as maps read by the keys toilet_id and
     * passenger_num_hour, for the per-visitor figures.
     */
    @Autowired
    private ToiletPassengerFlowMapper toiletPassengerFlowMapper;
    /**
     * Supplies seat and urinal counts per toilet for the table rows.
     */
    @Autowired
    private ToiletDetailMapper toiletDetailMapper;
    /**
     * Supplies region configs whose ids are matched against a toilet's city and area.
     */
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;

    /**
     * 数据分析用水量趋势图报表查询接口
     * @param userToken
     * @param passengerChartParamVO
     * @return
     */
    @Override
    public Result getToiletWaterConsumption(String userToken, PassengerChartParamVO passengerChartParamVO) {
        // Validation runs before the log line, because that line calls toString on the parameter
        // object.
        if(StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        logger.info("【数据分析用水量趋势图报表查询接口】入参：token：{} ； 参数类：{}",userToken,passengerChartParamVO.toString());
        // When no user resolves from the token, LOGIN_OUT is returned instead of data.
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if(userInfoVO == null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"请重新登录！");
        }
        List<Toilet> toiletList = new ArrayList<>();
        // A failure in the toilet lookup is logged and answered with a bare Result carrying no
        // data, not with FAIL_CODE.
        try{
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO,userInfoVO);
        }catch (Exception e){
            logger.error("【数据分析用水量趋势图报表查询接口】查询公厕数据报错：{}",e.toString());
            return new Result();
        }
        if(toiletList == null || toiletList.size() == 0){
            return new Result();
        }
        // The id list drives the query by toilet ids. The name map attaches names to water
        // records, which carry only the toilet id.
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long,String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(),toilet.getToiletName());
        }
        // The time type becomes a concrete range, read from the map by the keys startTime and
        // endTime.
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        List<ToiletWaterConsumption> toiletWaterConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList,startTime,endTime);
        List<ToiletWaterConsumptionVO> toiletWaterConsumptionVOList = new ArrayList<>(toiletList.size());
        Double allUseWaterNum = Double.valueOf(0);
        // Records with no usage or zero usage are dropped, so they neither appear in the chart nor
        // lower the average.
        for(ToiletWaterConsumption toiletWaterConsumption:toiletWaterConsumptionList){
            if(toiletWaterConsumption.getUseWater() == null || toiletWaterConsumption.getUseWater().equals(0.0)){
                continue;
            }
            ToiletWaterConsumptionVO toiletWaterConsumptionVO = new ToiletWaterConsumptionVO(toiletWaterConsumption);
            toiletWaterConsumptionVO.setToiletName(toiletIdToNameMap.get(toiletWaterConsumption.getToiletId()));
            toiletWaterConsumptionVOList.add(toiletWaterConsumptionVO);
            allUseWaterNum += (toiletWaterConsumptionVO.getUseWater());
        }
        // When every record was dropped, returning here also keeps the average below from dividing
        // by zero.
        if(toiletWaterConsumptionVOList.size() == 0){
            return new Result();
        }
        // The average is per kept record. For example, kept usages 10.0 and 20.0, with one 0.0
        // skipped, give 30.0 / 2 = 15.0, shown as 15.00.
        Double averageNum = allUseWaterNum/toiletWaterConsumptionVOList.size();
        Map<String,Object> resultMap = new HashMap<>();
        // 按用水量从大到小排序
        Comparator<ToiletWaterConsumptionVO> useWaterComparator = new Comparator<ToiletWaterConsumptionVO>() {
            @Override
            public int compare(ToiletWaterConsumptionVO o1,ToiletWaterConsumptionVO o2) {
                // Returns 1 when o2 uses more, so larger values sort first: for o1 = 5.0 and o2 =
                // 8.0 the result is 1, and 8.0 leads. Equal boxed values give 0; every other case
                // gives -1.
                return ((o2.getUseWater().doubleValue() - o1.getUseWater().doubleValue()) > 0 ? 1 : (o1.getUseWater().equals(o2.getUseWater()) ? 0 : -1));
            }
        };
        Collections.sort(toiletWaterConsumptionVOList, useWaterComparator);
        // The average goes out as a string with two decimals, while the list keeps its raw usage
        // values.
        DecimalFormat df = new DecimalFormat("0.00");
        resultMap.put("averageNum",df.format(averageNum));
        resultMap.put("data",toiletWaterConsumptionVOList);
        return new Result(resultMap);
    }

    /**
     * 数据分析人均用水量趋势图报表查询接口
     * @param userToken
     * @param passengerChartParamVO
     * @return
     */
    @Override
    public Result getPeopleWaterConsumption(String userToken, PassengerChartParamVO passengerChartParamVO) {
        if(StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        logger.info("【数据分析人均用水量趋势图报表查询接口】入参：token：{} ； 参数类：{}",userToken,passengerChartParamVO.toString());
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if(userInfoVO == null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"请重新登录！");
        }
        List<Toilet> toiletList = new ArrayList<>();
        try{
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO,userInfoVO);
        }catch (Exception e){
            logger.error("【数据分析人均用水量趋势图报表查询接口】查询公厕数据报错：{}",e.toString());
            return new Result();
        }
        if(toiletList == null || toiletList.size() == 0){
            return new Result();
        }
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long,String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(),toilet.getToiletName());
        }
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        List<ToiletWaterConsumption> toiletWaterConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList,startTime,endTime);
        // Passenger rows are keyed by toilet_id, parsed from its string form into a Long. A later
        // row with the same id replaces an earlier one.
        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList, startTime, endTime);
        Map<Long,Map<String,Object>> toiletIdToPassengerMap = new HashMap<>();
        for(Map<String,Object> map:toiletPassengerFlowList){
            toiletIdToPassengerMap.put(Long.parseLong(map.get("toilet_id").toString()),map);
        }
        List<ToiletWaterConsumptionVO> toiletWaterConsumptionVOList = new ArrayList<>(toiletList.size());
        DecimalFormat df = new DecimalFormat("0.00");
        for(ToiletWaterConsumption toiletWaterConsumption:toiletWaterConsumptionList){
            // A record is skipped when its toilet has no passenger row, its passenger count reads
            // "0", or its usage is missing or zero. In those cases the division below is not done.
            if(toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()) == null || toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()).get("passenger_num_hour").toString().equals("0") || toiletWaterConsumption.getUseWater() == null || toiletWaterConsumption.getUseWater().equals(0.0)){
                continue;
            }
            ToiletWaterConsumptionVO toiletWaterConsumptionVO = new ToiletWaterConsumptionVO(toiletWaterConsumption);
            toiletWaterConsumptionVO.setToiletName(toiletIdToNameMap.get(toiletWaterConsumption.getToiletId()));
            // Per-visitor usage is usage divided by the passenger count, rounded to two places
            // through DecimalFormat and parsed back to a Double. For example, 10.0 over 3 visitors
            // is 3.333..., stored as 3.33.
            toiletWaterConsumptionVO.setPeopleWater(Double.parseDouble(df.format(toiletWaterConsumption.getUseWater().doubleValue()/Long.parseLong(toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()).get("passenger_num_hour").toString()))));
            toiletWaterConsumptionVOList.add(toiletWaterConsumptionVO);
        }
        // Unlike the usage chart, this list is neither sorted nor averaged, and an empty list is
        // still returned as data.
        return new Result(toiletWaterConsumptionVOList);
    }

    /**
     * Builds table rows of water usage with toilet, region and seat details. Type 1 pages in the
     * database and wraps the rows in an IPage. Type 2 returns every row as a plain List, which the
     * export reads. Any other type takes the full-fetch path and is then wrapped in a page like
     * type 1.
     */
    @Override
    public Result getToiletWaterConsumptionPage(String userToken,PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize,Integer type) {
        if(StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        logger.info("【数据分析公厕用水量列表】入参：token：{} ； 参数类：{}",userToken,passengerChartParamVO.toString());
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if(userInfoVO == null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"请重新登录！");
        }
        List<Toilet> toiletList = new ArrayList<>();
        try{
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO,userInfoVO);
        }catch (Exception e){
            logger.error("【数据分析公厕用水量列表】查询公厕数据报错：{}",e.toString());
            return new Result();
        }
        if(toiletList == null || toiletList.size() == 0){
            return new Result();
        }

        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        // The whole Toilet is kept, since each row needs its city, area, level and room codes as
        // well as its name.
        Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            toiletIdToToiletMap.put(toilet.getId(),toilet);
        }
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // Only region configs with status REGION_STATUS_YES are loaded; a city or area id not
        // among them gives a null name.
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        Map<Long,String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            regionIdToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }



        // Details are keyed by toilet id, and a later detail for the same id replaces an earlier
        // one.
        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        Map<Long,ToiletDetail> toiletIdToDetailMap = new HashMap<>();
        for(ToiletDetail toiletDetail:toiletDetailList){
            toiletIdToDetailMap.put(toiletDetail.getToiletId(),toiletDetail);
        }

        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        // The requested page number is kept for the result, then startPage is reused as a row
        // offset. Page 0 or 1 gives offset 0; page 3 with size 10 gives (3 - 1) * 10 = 20.
        int currentPage = startPage;
        if(startPage <= 1){
            startPage = 0;
        }else{
            startPage = (startPage - 1) * pageSize;
        }
        List<ToiletWaterConsumption> toiletWaterConsumptionList;
        // Only type 1 passes offset and size to the query; every other type reads the whole range.
        if(type.equals(1)){
            toiletWaterConsumptionList = baseMapper.getPageByToiletIdListAndTime(toiletIdList,startTime,endTime,startPage,pageSize);
        }else{
            toiletWaterConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList,startTime,endTime);
        }
        // The total comes from a separate count query over the same ids and range, not from the
        // size of the fetched list.
        Integer count = baseMapper.countByToiletIdListAndTime(toiletIdList,startTime,endTime);

        List<ToiletWaterConsumptionVO> toiletWaterConsumptionVOList = new ArrayList<>(toiletWaterConsumptionList.size());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Unlike the charts, no record is skipped here, zero usage included.
        for(ToiletWaterConsumption toiletWaterConsumption:toiletWaterConsumptionList){
            ToiletWaterConsumptionVO vo = new ToiletWaterConsumptionVO(toiletWaterConsumption);
            // Both lookups are dereferenced directly, so every record must belong to a toilet in
            // toiletList that also has a ToiletDetail.
            Toilet toilet = toiletIdToToiletMap.get(toiletWaterConsumption.getToiletId());
            ToiletDetail toiletDetail = toiletIdToDetailMap.get(toiletWaterConsumption.getToiletId());
            vo.setToiletName(toilet.getToiletName());
            vo.setCityName(regionIdToNameMap.get(toilet.getCity()));
            vo.setAreaName(regionIdToNameMap.get(toilet.getArea()));
            // Level and room codes become display text through the lookup maps on Constant; a code
            // missing from a map gives null.
            vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            vo.setMaleNearSeats(toiletDetail.getMaleToiletSeat());
            vo.setMalePissior(toiletDetail.getMalePissoir());
            vo.setFemaleNearSeats(toiletDetail.getFemaleToiletSeat());
            vo.setMonChildRoom(Constant.MON_CHILD_ROOM_MAP.get(toilet.getMonChildRoom()));
            vo.setThirdRoom(Constant.THIRD_ROOM_MAP.get(toilet.getThirdBathroom()));
            // Every row carries the same range text, formatted to the minute as start--end.
            vo.setTime(sdf.format(startTime)+"--"+sdf.format(endTime));
            toiletWaterConsumptionVOList.add(vo);
        }
        // Type 2 returns all rows here, before any page arithmetic, so the pageSize of 0 passed by
        // the export is never divided by.
        if(type.equals(2)){
            return new Result(toiletWaterConsumptionVOList);
        }
        int pages = 0;

        // The page count rounds up with a minimum of one. Count 25 with size 10 gives 2 + 1 = 3
        // pages, count 20 gives 2, and counts 5 and 0 each give 1.
        if(count < pageSize){
            pages = 1;
        }else{
            if(count % pageSize == 0){
                pages = count / pageSize;
            }else{
                pages = count / pageSize + 1;
            }
        }
        IPage<ToiletWaterConsumptionVO> page = new Page<>();
        page.setRecords(toiletWaterConsumptionVOList);
        page.setCurrent(currentPage);
        page.setTotal(count);
        page.setPages(pages);
        page.setSize(pageSize);
        return new Result(page);
    }

    /**
     * Writes the usage table rows as an xlsx download: a title row, then one row per record, sent
     * through the response under a timestamped file name.
     */
    @Override
    public Result exportToiletWaterConsumptionList(String userToken,PassengerChartParamVO passengerChartParamVO, HttpServletResponse response,Integer type) {
        // For type 2 the page 0 and size 0 passed here are never used.
        Result result = getToiletWaterConsumptionPage(userToken,passengerChartParamVO,0,0,type);
        // Only FAIL_CODE and LOGIN_OUT are passed back to the caller; every other Result goes on
        // to the export.
        if(result.getCode().equals(ResultCodeConstant.FAIL_CODE) || result.getCode().equals(ResultCodeConstant.LOGIN_OUT)){
            return result;
        }
        // This cast holds only when the data is a List, which is what type 2 returns. For type 1
        // the data is an IPage. With no toilets in scope, or when their lookup fails, there is no
        // list, and the file holds the title row only.
        List<ToiletWaterConsumptionVO> voList = result.getData() == null ? new ArrayList<>() : (List<ToiletWaterConsumptionVO>)result.getData();
        // SXSSF keeps a window of 100 rows in memory and flushes older rows to temporary files, so
        // a long list does not sit in the heap.
        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        Sheet sh = wb.createSheet();
        String[] titles = {"公厕名称","所属市","所属区","公厕类别","男厕位数","小便池数","女厕位数","母婴室","第三卫生间","用水量","时间"};
        Row row = sh.createRow(0);
        for(int i=0;i<titles.length;i++){
            String title = titles[i];
            Cell cell1 = row.createCell(i);
            cell1.setCellValue(title);
        }

        // Data rows start at index 1, below the title row, and fill their cells in the same column
        // order as titles.
        for(int rowNum = 0;rowNum < voList.size();rowNum++){
            Row rowData1 = sh.createRow(rowNum + 1);
            ToiletWaterConsumptionVO vo = voList.get(rowNum);

            Cell cellData1 = rowData1.createCell(0);
            cellData1.setCellValue(vo.getToiletName());

            Cell cellData2 = rowData1.createCell(1);
            cellData2.setCellValue(vo.getCityName());

            Cell cellData3 = rowData1.createCell(2);
            cellData3.setCellValue(vo.getAreaName());

            Cell cellData4 = rowData1.createCell(3);
            cellData4.setCellValue(vo.getToiletLevelStr());

            Cell cellData5 = rowData1.createCell(4);
            // Seat counts are written as numbers through intValue, which needs the detail counts
            // to be set.
            cellData5.setCellValue(vo.getMaleNearSeats().intValue());

            Cell cellData6 = rowData1.createCell(5);
            cellData6.setCellValue(vo.getMalePissior().intValue());

            Cell cellData7 = rowData1.createCell(6);
            cellData7.setCellValue(vo.getFemaleNearSeats().intValue());

            Cell cellData8 = rowData1.createCell(7);
            cellData8.setCellValue(vo.getMonChildRoom());

            Cell cellData9 = rowData1.createCell(8);
            cellData9.setCellValue(vo.getThirdRoom());

            Cell cellData10 = rowData1.createCell(9);
            // Raw usage goes out as a numeric cell, not as formatted text.
            cellData10.setCellValue(vo.getUseWater().doubleValue());

            Cell cellData11 = rowData1.createCell(10);
            cellData11.setCellValue(vo.getTime());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name carries the export time to the second, and URL encoding keeps the header value
        // in ASCII.
        String fileName = "use_water_" + sdf.format(new Date()) + ".xlsx";
        try{
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            // The workbook is written straight to the response stream; any failure here is logged
            // and reported as FAIL_CODE.
            wb.write(response.getOutputStream());
            wb.close();
        }catch (Exception e){
            logger.error("【导出公厕用水量可视化列表数据】导出数据失败：{}",e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE,"未知错误");
        }finally{
            // dispose runs on both success and failure and deletes the temporary files SXSSF used.
            wb.dispose();
        }
        return new Result();
    }

    /**
     * Builds per-visitor table rows, filtered like the per-visitor chart and filled in like the
     * usage table, then pages them in memory. Type 2 returns the whole filtered list; any other
     * type slices one page out of it.
     */
    @Override
    public Result getPeopleWaterConsumptionPage(String userToken, PassengerChartParamVO passengerChartParamVO, int startPage, int pageSize, Integer type) {
        if(StringUtils.isBlank(userToken) || passengerChartParamVO == null || passengerChartParamVO.getTimeType() == null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        logger.info("【数据分析人均用水量趋势图报表查询接口】入参：token：{} ； 参数类：{}",userToken,passengerChartParamVO.toString());
        UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
        if(userInfoVO == null){
            return new Result(ResultCodeConstant.LOGIN_OUT,"请重新登录！");
        }
        List<Toilet> toiletList = new ArrayList<>();
        try{
            toiletList = allDataAnalyseService.getToiletList(passengerChartParamVO,userInfoVO);
        }catch (Exception e){
            logger.error("【数据分析人均用水量趋势图报表查询接口】查询公厕数据报错：{}",e.toString());
            return new Result();
        }
        if(toiletList == null || toiletList.size() == 0){
            return new Result();
        }
        List<Long> toiletIdList = new ArrayList<>(toiletList.size());
        Map<Long,String> toiletIdToNameMap = new HashMap<>(toiletList.size());
        Map<Long,Toilet> toiletIdToToiletMap = new HashMap<>(toiletList.size());
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            toiletIdToNameMap.put(toilet.getId(),toilet.getToiletName());
            toiletIdToToiletMap.put(toilet.getId(),toilet);
        }
        Map<String,Date> dateMap = DateUtils.getStartTimeAndEndTime(passengerChartParamVO.getTimeType());
        Date startTime = dateMap.get("startTime");
        Date endTime = dateMap.get("endTime");
        List<ToiletWaterConsumption> toiletWaterConsumptionList = baseMapper.getByToiletIdListAndTime(toiletIdList,startTime,endTime);



        List<ToiletDetail> toiletDetailList = toiletDetailMapper.getToiletDetailByToiletIdList(toiletIdList);
        Map<Long,ToiletDetail> toiletIdToDetailMap = new HashMap<>();
        for(ToiletDetail toiletDetail:toiletDetailList){
            toiletIdToDetailMap.put(toiletDetail.getToiletId(),toiletDetail);
        }

        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        Map<Long,String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            regionIdToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }


        List<Map<String, Object>> toiletPassengerFlowList = toiletPassengerFlowMapper.getByToiletIdListAndTimeGroupBy(toiletIdList, startTime, endTime);
        Map<Long,Map<String,Object>> toiletIdToPassengerMap = new HashMap<>();
        for(Map<String,Object> map:toiletPassengerFlowList){
            toiletIdToPassengerMap.put(Long.parseLong(map.get("toilet_id").toString()),map);
        }
        List<ToiletWaterConsumptionVO> toiletWaterConsumptionVOList = new ArrayList<>(toiletList.size());
        DecimalFormat df = new DecimalFormat("0.00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for(ToiletWaterConsumption toiletWaterConsumption:toiletWaterConsumptionList){
            // The skip rule matches the per-visitor chart: no passenger row, a count reading "0",
            // or usage that is missing or zero.
            if(toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()) == null || toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()).get("passenger_num_hour").toString().equals("0") || toiletWaterConsumption.getUseWater() == null || toiletWaterConsumption.getUseWater().equals(0.0)){
                continue;
            }
            ToiletWaterConsumptionVO toiletWaterConsumptionVO = new ToiletWaterConsumptionVO(toiletWaterConsumption);
            Toilet toilet = toiletIdToToiletMap.get(toiletWaterConsumption.getToiletId());
            // A record whose toilet is not in scope is skipped rather than dereferenced.
            if(toilet == null){
                continue;
            }
            ToiletDetail toiletDetail = toiletIdToDetailMap.get(toilet.getId());
            toiletWaterConsumptionVO.setToiletName(toilet.getToiletName());
            toiletWaterConsumptionVO.setCityName(regionIdToNameMap.get(toilet.getCity()));
            toiletWaterConsumptionVO.setAreaName(regionIdToNameMap.get(toilet.getArea()));
            toiletWaterConsumptionVO.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(toilet.getToiletLevel()));
            // The detail is dereferenced directly, so each kept toilet needs a ToiletDetail.
            toiletWaterConsumptionVO.setMaleNearSeats(toiletDetail.getMaleToiletSeat());
            toiletWaterConsumptionVO.setMalePissior(toiletDetail.getMalePissoir());
            toiletWaterConsumptionVO.setFemaleNearSeats(toiletDetail.getFemaleToiletSeat());
            toiletWaterConsumptionVO.setMonChildRoom(Constant.MON_CHILD_ROOM_MAP.get(toilet.getMonChildRoom()));
            toiletWaterConsumptionVO.setThirdRoom(Constant.THIRD_ROOM_MAP.get(toilet.getThirdBathroom()));
            // The division matches the chart, with the count parsed as an Integer: 10.0 over 3
            // still gives 3.33.
            Integer passengerNumHour = Integer.parseInt(toiletIdToPassengerMap.get(toiletWaterConsumption.getToiletId()).get("passenger_num_hour").toString());
            toiletWaterConsumptionVO.setPeopleWater(Double.parseDouble(df.format(toiletWaterConsumption.getUseWater().doubleValue()/passengerNumHour.intValue())));
            // The range text here has spaces around the dashes, unlike the usage table.
            toiletWaterConsumptionVO.setTime(sdf.format(startTime)+" -- "+sdf.format(endTime));
            toiletWaterConsumptionVOList.add(toiletWaterConsumptionVO);
        }
        // Returning before paging gives the export the complete filtered list, and the pageSize of
        // 0 it passes is never used.
        if(type.equals(2)){
            return new Result(toiletWaterConsumptionVOList);
        }
        int currentPage = startPage;
        // The offset works as in the usage table: pages below 2 start at 0, and page 3 with size
        // 10 starts at 20.
        if(startPage < 2){
            startPage = 0;
        }else{
            startPage = (startPage - 1) * pageSize;
        }
        IPage<ToiletWaterConsumptionVO> page = new Page<>();
        // An offset past the end returns an IPage with no records, total or size set here. For
        // example, 25 rows with offset 30 land here.
        if(toiletWaterConsumptionVOList.size() < startPage){
            return new Result(page);
        }
        // The total is taken before slicing, so it counts every filtered row, not only this page.
        int count = toiletWaterConsumptionVOList.size();
        // On the last page the slice stops at the list end: 25 rows, offset 20 and size 10 give
        // rows 20 to 24. Otherwise exactly pageSize rows are taken, and an offset equal to the
        // list size yields an empty slice with the totals still set.
        if(toiletWaterConsumptionVOList.size() < startPage + pageSize){
            toiletWaterConsumptionVOList = toiletWaterConsumptionVOList.subList(startPage,toiletWaterConsumptionVOList.size());
        }else{
            toiletWaterConsumptionVOList = toiletWaterConsumptionVOList.subList(startPage,startPage + pageSize);
        }
        int pages = 0;

        // The page count rounds up with a minimum of one, as in the usage table.
        if(count < pageSize){
            pages = 1;
        }else{
            if(count % pageSize == 0){
                pages = count / pageSize;
            }else{
                pages = count / pageSize + 1;
            }
        }
        page.setRecords(toiletWaterConsumptionVOList);
        page.setCurrent(currentPage);
        page.setTotal(count);
        page.setPages(pages);
        page.setSize(pageSize);
        return new Result(page);
    }

    /**
     * Works like the usage export but reads the per-visitor rows and puts the per-visitor figure
     * in the tenth column.
     */
    @Override
    public Result exportPeopleWaterConsumptionList(String userToken, PassengerChartParamVO passengerChartParamVO, HttpServletResponse response, Integer type) {
        // With type 2 the full filtered list comes back, and the page 0 and size 0 go unused.
        Result result = getPeopleWaterConsumptionPage(userToken,passengerChartParamVO,0,0,type);
        if(result.getCode().equals(ResultCodeConstant.FAIL_CODE) || result.getCode().equals(ResultCodeConstant.LOGIN_OUT)){
            return result;
        }
        // No toilets in scope gives a Result without a list: the file holds the title row only.
        List<ToiletWaterConsumptionVO> voList = result.getData() == null ? new ArrayList<>() : (List<ToiletWaterConsumptionVO>)result.getData();
        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        Sheet sh = wb.createSheet();
        String[] titles = {"公厕名称","所属市","所属区","公厕类别","男厕位数","小便池数","女厕位数","母婴室","第三卫生间","人均用水量","时间"};
        Row row = sh.createRow(0);
        for(int i=0;i<titles.length;i++){
            String title = titles[i];
            Cell cell1 = row.createCell(i);
            cell1.setCellValue(title);
        }

        for(int rowNum = 0;rowNum < voList.size();rowNum++){
            Row rowData1 = sh.createRow(rowNum + 1);
            ToiletWaterConsumptionVO vo = voList.get(rowNum);

            Cell cellData1 = rowData1.createCell(0);
            cellData1.setCellValue(vo.getToiletName());

            Cell cellData2 = rowData1.createCell(1);
            cellData2.setCellValue(vo.getCityName());

            Cell cellData3 = rowData1.createCell(2);
            cellData3.setCellValue(vo.getAreaName());

            Cell cellData4 = rowData1.createCell(3);
            cellData4.setCellValue(vo.getToiletLevelStr());

            Cell cellData5 = rowData1.createCell(4);
            cellData5.setCellValue(vo.getMaleNearSeats().intValue());

            Cell cellData6 = rowData1.createCell(5);
            cellData6.setCellValue(vo.getMalePissior().intValue());

            Cell cellData7 = rowData1.createCell(6);
            cellData7.setCellValue(vo.getFemaleNearSeats().intValue());

            Cell cellData8 = rowData1.createCell(7);
            cellData8.setCellValue(vo.getMonChildRoom());

            Cell cellData9 = rowData1.createCell(8);
            cellData9.setCellValue(vo.getThirdRoom());

            Cell cellData10 = rowData1.createCell(9);
            // The per-visitor value was already rounded to two places when the row was built.
            cellData10.setCellValue(vo.getPeopleWater().doubleValue());

            Cell cellData11 = rowData1.createCell(10);
            cellData11.setCellValue(vo.getTime());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name prefix matches the usage export's, so only the timestamp tells the two
        // files apart.
        String fileName = "use_water_" + sdf.format(new Date()) + ".xlsx";
        try{
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            wb.write(response.getOutputStream());
            wb.close();
        }catch (Exception e){
            logger.error("【导出公厕人均用水量可视化列表数据】导出数据失败：{}",e.toString());
            return new Result(ResultCodeConstant.FAIL_CODE,"未知错误");
        }finally{
            // Temporary SXSSF files are deleted here on both success and failure.
            wb.dispose();
        }
        return new Result();
    }
}
