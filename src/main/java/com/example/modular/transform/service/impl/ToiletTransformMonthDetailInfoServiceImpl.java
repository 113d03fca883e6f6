/*
 * Serves the detail rows of a monthly transformation plan, each tied to its plan by
 * transform_month_id. Paging and the export list read those rows and turn them into view objects.
 * The export list and the spreadsheet export also read the schedule rows whose year equals the
 * current calendar year on the server clock. Import checks the user token and hands the uploaded
 * file to ExcelDataUtil, which builds the result. A scheduled job takes the plan with the latest
 * upload_time and copies coordinates, matched by toilet name from the temporary table, into those
 * of its rows that have none.
 */
package com.example.modular.transform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.temporary.po.ShaoxingTemporary;
import com.example.modular.temporary.service.IShaoxingTemporaryService;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.transform.mapper.ToiletTransformMonthDetailInfoMapper;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;
import com.example.modular.transform.po.ToiletTransformMonthInfo;
import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import com.example.modular.transform.service.IToiletTransformMonthDetailInfoService;
import com.example.modular.transform.service.IToiletTransformMonthInfoService;
import com.example.modular.transform.service.IToiletTransformScheduleInfoService;
import com.example.modular.transform.vo.ToiletTransformMonthDetailInfoVO;
import com.example.modular.transform.vo.ToiletTransformScheduleInfoVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.ExcelDataUtil;
import com.example.util.Result;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 公厕改造提升模块月度计划子表
 服务实现类
 * </p>
 *
 */
@Service
public class ToiletTransformMonthDetailInfoServiceImpl extends ServiceImpl<ToiletTransformMonthDetailInfoMapper, ToiletTransformMonthDetailInfo> implements IToiletTransformMonthDetailInfoService {

	private final Logger logger = LoggerFactory.getLogger(ToiletTransformMonthDetailInfoServiceImpl.class);

	@Autowired
	private IToiletService toiletService;

	@Autowired
	private IToiletDetailService toiletDetailService;

	@Autowired
	private IRegionLevelConfigService regionLevelConfigService;

	@Autowired
	private IUserInfoService userInfoService;

	@Autowired
	private ExcelDataUtil excelDataUtil;

	/**
	 * Read by the export list and the spreadsheet export to get the current year's schedule rows.
	 */
	@Autowired
	private IToiletTransformScheduleInfoService toiletTransformScheduleInfoService;

	/**
	 * Used only by the scheduled coordinate job, to find the most recently uploaded plan.
	 */
	@Autowired
	private IToiletTransformMonthInfoService toiletTransformMonthInfoService;

	/**
	 * Source of coordinates for the scheduled job; its rows are matched to detail rows by
	 * toilet_name.
	 */
	@Autowired
	private IShaoxingTemporaryService shaoxingTemporaryService;

	/**
	 * Pages the detail rows of one plan, passing startPage to Page as the current page number. The
	 * total comes from a separate count query with the same filter. A null plan id fails before
	 * any query runs.
	 */
	@Override
	public Result getPage(Long transformMonthId, int startPage, int pageSize) {
		if (transformMonthId == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
		}
		QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthId);
		Integer count = count(toiletTransformMonthDetailInfoQueryWrapper);
		IPage<ToiletTransformMonthDetailInfo> pages = page(new Page<>(startPage, pageSize), toiletTransformMonthDetailInfoQueryWrapper);
		List<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoList = pages.getRecords();
		// An empty page returns a fresh Page, so current, total and size keep the Page defaults
		// rather than the request's values. This also happens when startPage lies past the last
		// page, even though the count was non-zero.
		if (CollectionUtils.isEmpty(toiletTransformMonthDetailInfoList)) {
			IPage<ToiletTransformMonthDetailInfoVO> page = new Page<>();
			return new Result(page);
		}
		List<ToiletTransformMonthDetailInfoVO> voList = new ArrayList<>(toiletTransformMonthDetailInfoList.size());
		for (ToiletTransformMonthDetailInfo po : toiletTransformMonthDetailInfoList) {
			ToiletTransformMonthDetailInfoVO vo = new ToiletTransformMonthDetailInfoVO(po);
			voList.add(vo);
		}
		// The view page copies its paging fields from the entity page, but takes its total from
		// the count query: with 25 matching rows and pageSize 10, total is 25.
		IPage<ToiletTransformMonthDetailInfoVO> page = new Page<>();
		page.setRecords(voList);
		page.setCurrent(pages.getCurrent());
		page.setTotal(count);
		page.setPages(pages.getPages());
		page.setSize(pages.getSize());
		return new Result(page);
	}

	/**
	 * Imports a detail sheet for the logged-in user. A blank token, or a token that resolves to no
	 * user id, returns LOGIN_OUT before the file is touched. Any exception inside the try,
	 * including one from reading the upload or from ExcelDataUtil, is logged at info level and
	 * turned into a generic failure. On success the utility's Result is returned as it is.
	 */
	@Override
	public Result importMonthDetailData(String userToken, MultipartFile excelFile) {
		Result result = new Result();
		try {
			if (StringUtils.isBlank(userToken)) {
				return new Result(ResultCodeConstant.LOGIN_OUT, "token不能为空！");
			}
			UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
			if (userInfo == null || userInfo.getId() == null) {
				return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
			}
			// A null original file name throws when it is split below, and that ends in the
			// generic failure.
			String fileName = excelFile.getOriginalFilename();
			// The prefix is the text before the first dot and the suffix the text after the last one.
			// "plan.xlsx" gives "plan" and "xlsx", while "a.b.xlsx" gives "a" and "xlsx". A name with
			// no dot gives the whole name for both.
			String prefixFileName = fileName.split("\\.")[0];
			String suffixName = fileName.substring(fileName.lastIndexOf(".") + 1);
			// The prefix goes with the stream, the format and the user to the utility, which
			// builds the Result returned here.
			result = excelDataUtil.getMonthDetailDataFromExcel(excelFile.getInputStream(), suffixName, userInfo, prefixFileName);
		} catch (Exception e) {
			logger.info("【导入改造提升月度详情信息数据】：{}", e.toString());
			return new Result(ResultCodeConstant.FAIL_CODE, "导入失败！");
		}
		return result;
	}

	/**
	 * Builds the data behind an export. Key "two" holds the current year's schedule view objects
	 * and key "one" holds the plan's detail view objects; each is null when no rows match. A null
	 * plan id fails before any query runs.
	 */
	@Override
	public Result getExportList(Long transformMonthId) {
		if (transformMonthId == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
		}
		Map<String, Object> resultMap = new HashMap<>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String year = sdf.format(new Date());
		QueryWrapper<ToiletTransformScheduleInfo> toiletTransformScheduleInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformScheduleInfoQueryWrapper.eq("year", year);
		List<ToiletTransformScheduleInfo> toiletTransformScheduleInfoList = toiletTransformScheduleInfoService.list(toiletTransformScheduleInfoQueryWrapper);
		if (!CollectionUtils.isEmpty(toiletTransformScheduleInfoList)) {
			List<ToiletTransformScheduleInfoVO> toiletTransformScheduleInfoVOList = new ArrayList<>(toiletTransformScheduleInfoList.size());
			for (ToiletTransformScheduleInfo toiletTransformScheduleInfo : toiletTransformScheduleInfoList) {
				ToiletTransformScheduleInfoVO vo = new ToiletTransformScheduleInfoVO(toiletTransformScheduleInfo);
				toiletTransformScheduleInfoVOList.add(vo);
			}
			resultMap.put("two", toiletTransformScheduleInfoVOList);
		} else {
			resultMap.put("two", null);
		}
		// The schedule was put in first, so the early return for a plan without details still
		// carries it.
		QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthId);
		List<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoList = list(toiletTransformMonthDetailInfoQueryWrapper);
		if (CollectionUtils.isEmpty(toiletTransformMonthDetailInfoList)) {
			resultMap.put("one", null);
			return new Result(resultMap);
		}
		List<ToiletTransformMonthDetailInfoVO> voList = new ArrayList<>(toiletTransformMonthDetailInfoList.size());
		for (ToiletTransformMonthDetailInfo po : toiletTransformMonthDetailInfoList) {
			ToiletTransformMonthDetailInfoVO vo = new ToiletTransformMonthDetailInfoVO(po);
			// The venues code is turned into its display text through the constant map; a code
			// with no entry gives null text.
			vo.setVenuesMatingStr(Constant.TOILET_TRANSFORM_VENUES_MATING_MAP.get(po.getVenuesMating()));
			// Progress text is the stored percent number with "%" appended and no rescaling,
			// unlike the spreadsheet export, which divides by 100.
			vo.setEngineeringImageStr(po.getEngineeringImage() + "%");
			voList.add(vo);
		}
		resultMap.put("one", voList);
		return new Result(resultMap);
	}

	/**
	 * Writes the plan's detail rows (sheet 1) and this year's schedule (sheet 2) in the column
	 * positions the two imports read, so a sheet can be imported again. A null id writes nothing.
	 */
	@Override
	public void exportMonthDetailData(HttpServletResponse response, Long transformMonthId) {
		// Returning here, before the response is touched, means a null id sends no headers and no
		// file.
		if (transformMonthId == null) {
			return;
		}
		QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthId);
		// Rows are ordered by id so repeated exports list them the same way; column 0 holds the
		// row's position, not its id.
		toiletTransformMonthDetailInfoQueryWrapper.orderByAsc("id");
		List<ToiletTransformMonthDetailInfo> detailList = list(toiletTransformMonthDetailInfoQueryWrapper);

		// Uses the same current-year filter as the export list, so sheet 2 matches key "two"
		// there.
		String year = new SimpleDateFormat("yyyy").format(new Date());
		QueryWrapper<ToiletTransformScheduleInfo> toiletTransformScheduleInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformScheduleInfoQueryWrapper.eq("year", year);
		toiletTransformScheduleInfoQueryWrapper.orderByAsc("id");
		List<ToiletTransformScheduleInfo> scheduleList = toiletTransformScheduleInfoService.list(toiletTransformScheduleInfoQueryWrapper);

		// Strings go to the shared-strings table: the imports call setCellType(STRING), which empties
		// SXSSF's default inline strings, so a file written with them would not import again.
		SXSSFWorkbook wb = new SXSSFWorkbook(null, 100, false, true);
		// Progress is stored as a percent number (35.0), written as the fraction 0.35 in a percent
		// cell, which the month import turns back into 35.0.
		CellStyle percentStyle = wb.createCellStyle();
		// One style object is shared by every progress cell, because styles belong to the workbook
		// and creating one per row would add a new style each time.
		percentStyle.setDataFormat(wb.createDataFormat().getFormat("0.00%"));

		// Sheet 1: the month import reads sheet 0, columns 1 to 12.
		Sheet detailSheet = wb.createSheet("月度改造计划");
		// Title positions must line up with the cells written below, with column 0 holding the
		// serial number.
		String[] detailTitles = {"序号", "所在街道", "公厕名称", "详细地址", "X坐标", "Y坐标", "工程形象进度",
				"改造类型", "改造内容", "金额", "是否配套场馆", "改造执行标准", "责任部门及责任人"};
		writeTitleRow(detailSheet, detailTitles);
		// Data rows start at row 1 because writeTitleRow fills row 0, and the serial number in
		// column 0 counts from 1.
		for (int rowNum = 0; rowNum < detailList.size(); rowNum++) {
			ToiletTransformMonthDetailInfo po = detailList.get(rowNum);
			Row rowData = detailSheet.createRow(rowNum + 1);
			rowData.createCell(0).setCellValue(rowNum + 1);
			rowData.createCell(1).setCellValue(po.getAreaName());
			rowData.createCell(2).setCellValue(po.getToiletName());
			rowData.createCell(3).setCellValue(po.getAddress());
			rowData.createCell(4).setCellValue(po.getxCoordinates());
			rowData.createCell(5).setCellValue(po.getyCoordinates());
			Cell engineeringImageCell = rowData.createCell(6);
			// A null progress leaves the cell blank and unstyled instead of writing 0%.
			if (po.getEngineeringImage() != null) {
				engineeringImageCell.setCellValue(po.getEngineeringImage() / 100);
				engineeringImageCell.setCellStyle(percentStyle);
			}
			rowData.createCell(7).setCellValue(po.getTransformTypeName());
			rowData.createCell(8).setCellValue(po.getTransformContent());
			rowData.createCell(9).setCellValue(po.getMoney());
			// Uses the same code-to-text lookup as the export list.
			rowData.createCell(10).setCellValue(Constant.TOILET_TRANSFORM_VENUES_MATING_MAP.get(po.getVenuesMating()));
			rowData.createCell(11).setCellValue(po.getTransformStandard());
			rowData.createCell(12).setCellValue(po.getResponseUtil());
		}

		// Sheet 2: the year import's layout, column 1 area, 2 toilet name, 3 to 11 March to November.
		Sheet scheduleSheet = wb.createSheet("年度改造计划");
		String[] scheduleTitles = {"序号", "所在街道", "公厕名称", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
				"10月", "11月"};
		writeTitleRow(scheduleSheet, scheduleTitles);
		// Same layout rule as sheet 1: row 0 holds the titles, and each schedule row goes one row
		// lower with its 1-based position in column 0.
		for (int rowNum = 0; rowNum < scheduleList.size(); rowNum++) {
			ToiletTransformScheduleInfo po = scheduleList.get(rowNum);
			Row rowData = scheduleSheet.createRow(rowNum + 1);
			rowData.createCell(0).setCellValue(rowNum + 1);
			rowData.createCell(1).setCellValue(po.getAreaName());
			rowData.createCell(2).setCellValue(po.getToiletName());
			rowData.createCell(3).setCellValue(po.getMarch());
			rowData.createCell(4).setCellValue(po.getApril());
			rowData.createCell(5).setCellValue(po.getMay());
			rowData.createCell(6).setCellValue(po.getJune());
			rowData.createCell(7).setCellValue(po.getJuly());
			rowData.createCell(8).setCellValue(po.getAugust());
			rowData.createCell(9).setCellValue(po.getSeptember());
			rowData.createCell(10).setCellValue(po.getOctober());
			rowData.createCell(11).setCellValue(po.getNovember());
		}

		// The file name carries the export time down to the second, so exports made in different
		// seconds get different names.
		String fileName = "transform_month_detail_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xlsx";
		// Only the writing to the response sits inside the try. A failure there is logged and the
		// method returns normally, possibly after part of the file was already sent.
		try {
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
			wb.write(response.getOutputStream());
		} catch (Exception e) {
			logger.error("【导出改造提升月度计划】导出失败：{}", e.toString());
		} finally {
			// dispose removes the temporary files where SXSSF keeps rows that left its 100-row
			// window, and it runs whether or not the write succeeded; close then releases the
			// workbook.
			wb.dispose();
			try {
				wb.close();
			} catch (IOException e) {
				logger.error("【导出改造提升月度计划】关闭工作簿失败：{}", e.toString());
			}
		}
	}

	/**
	 * Writes the titles into row 0, one cell per title, starting at column 0.
	 */
	private void writeTitleRow(Sheet sheet, String[] titles) {
		Row row = sheet.createRow(0);
		for (int i = 0; i < titles.length; i++) {
			row.createCell(i).setCellValue(titles[i]);
		}
	}

	/**
	 * Runs at second 0 of minutes 13 and 43 of every hour, per the Spring cron fields. It works
	 * only on the plan with the latest upload_time, and only on its rows where both coordinates
	 * are null; a row missing just one coordinate is left alone. Each early return ends the run
	 * without the closing log line.
	 */
	@Scheduled(cron = "0 13/30 * * * ? ")
	public void setTransformToiletXY() {
		logger.info("开始执行改造提升公厕经纬度赋值定时任务：{}", System.currentTimeMillis());
		QueryWrapper<ToiletTransformMonthInfo> toiletTransformMonthInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthInfoQueryWrapper.orderByDesc("upload_time");
		// All plans are loaded in descending upload order, and the first one is taken as the
		// latest.
		List<ToiletTransformMonthInfo> toiletTransformMonthInfoList = toiletTransformMonthInfoService.list(toiletTransformMonthInfoQueryWrapper);
		if (CollectionUtils.isEmpty(toiletTransformMonthInfoList)) {
			return;
		}
		ToiletTransformMonthInfo toiletTransformMonthInfo = toiletTransformMonthInfoList.get(0);
		Long transformMonthId = toiletTransformMonthInfo.getId();
		QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthId);
		toiletTransformMonthDetailInfoQueryWrapper.isNull("x_coordinates");
		toiletTransformMonthDetailInfoQueryWrapper.isNull("y_coordinates");
		List<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoList = list(toiletTransformMonthDetailInfoQueryWrapper);
		if (CollectionUtils.isEmpty(toiletTransformMonthDetailInfoList)) {
			return;
		}
		List<String> toiletNameList = new ArrayList<>(toiletTransformMonthDetailInfoList.size());
		for (ToiletTransformMonthDetailInfo toiletTransformMonthDetailInfo : toiletTransformMonthDetailInfoList) {
			toiletNameList.add(toiletTransformMonthDetailInfo.getToiletName());
		}
		QueryWrapper<ShaoxingTemporary> shaoxingTemporaryQueryWrapper = new QueryWrapper<>();
		// A single IN query fetches every candidate temporary row by name.
		shaoxingTemporaryQueryWrapper.in("toilet_name", toiletNameList);
		List<ShaoxingTemporary> shaoxingTemporaryList = shaoxingTemporaryService.list(shaoxingTemporaryQueryWrapper);
		if (CollectionUtils.isEmpty(shaoxingTemporaryList)) {
			return;
		}
		// Keyed by toilet name; if two temporary rows share a name, the later one in the list
		// wins.
		Map<String, ShaoxingTemporary> toiletNameToTemporaryMap = new HashMap<>(shaoxingTemporaryList.size());
		for (ShaoxingTemporary shaoxingTemporary : shaoxingTemporaryList) {
			toiletNameToTemporaryMap.put(shaoxingTemporary.getToiletName(), shaoxingTemporary);
		}
		List<ToiletTransformMonthDetailInfo> updateList = new ArrayList<>(toiletTransformMonthDetailInfoList.size());
		// Only rows whose name has a match get both coordinates copied. The rest stay null and are
		// tried again on the next run.
		for (ToiletTransformMonthDetailInfo toiletTransformMonthDetailInfo : toiletTransformMonthDetailInfoList) {
			if (toiletNameToTemporaryMap.containsKey(toiletTransformMonthDetailInfo.getToiletName())) {
				toiletTransformMonthDetailInfo.setxCoordinates(toiletNameToTemporaryMap.get(toiletTransformMonthDetailInfo.getToiletName()).getxCoordinates());
				toiletTransformMonthDetailInfo.setyCoordinates(toiletNameToTemporaryMap.get(toiletTransformMonthDetailInfo.getToiletName()).getyCoordinates());
				updateList.add(toiletTransformMonthDetailInfo);
			}
		}
		if (!CollectionUtils.isEmpty(updateList)) {
			// Writes the changed rows back by primary key in one batch call; nothing is written
			// when no name matched.
			updateBatchById(updateList);
		}
		logger.info("结束执行改造提升公厕经纬度赋值定时任务：{}", System.currentTimeMillis());
	}
}
