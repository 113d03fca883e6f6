/*
 * Serves the yearly transformation schedule. Paging shows only rows whose year column equals the
 * current calendar year on the server clock. Import checks the user token before handing the
 * uploaded workbook and its format to ExcelDataUtil, whose Result is returned.
 */
package com.example.modular.transform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.ResultCodeConstant;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.transform.mapper.ToiletTransformScheduleInfoMapper;
import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import com.example.modular.transform.service.IToiletTransformScheduleInfoService;
import com.example.modular.transform.vo.ToiletTransformScheduleInfoVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.util.ExcelDataUtil;
import com.example.util.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 公厕改造提升模块年度计划主表
 服务实现类
 * </p>
 *
 */
@Service
public class ToiletTransformScheduleInfoServiceImpl extends ServiceImpl<ToiletTransformScheduleInfoMapper, ToiletTransformScheduleInfo> implements IToiletTransformScheduleInfoService {

	public final Logger logger = LoggerFactory.getLogger(ToiletTransformScheduleInfoServiceImpl.class);

	@Autowired
	private IUserInfoService userInfoService;

	@Autowired
	private ExcelDataUtil excelDataUtil;

	@Autowired
	private IToiletService toiletService;

	@Autowired
	private IRegionLevelConfigService regionLevelConfigService;

	/**
	 * Pages the current year's schedule. The year is the four-digit string from the clock, so rows
	 * of an earlier year drop out of this view once the year turns. The total comes from a
	 * separate count query with the same filter.
	 */
	@Override
	public Result getPage(Integer startPage, Integer pageSize) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String year = sdf.format(date);
		QueryWrapper<ToiletTransformScheduleInfo> toiletTransformScheduleInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformScheduleInfoQueryWrapper.eq("year", year);
		Integer count = count(toiletTransformScheduleInfoQueryWrapper);
		IPage<ToiletTransformScheduleInfo> pages = page(new Page<>(startPage, pageSize), toiletTransformScheduleInfoQueryWrapper);
		List<ToiletTransformScheduleInfo> toiletTransformScheduleInfoList = pages.getRecords();
		// An empty page returns a fresh Page with default fields, so the caller sees no total even
		// when the count was non-zero, for instance when startPage lies past the last page.
		if (CollectionUtils.isEmpty(toiletTransformScheduleInfoList)) {
			IPage<ToiletTransformScheduleInfoVO> page = new Page<>();
			return new Result(page);
		}
		List<ToiletTransformScheduleInfoVO> voList = new ArrayList<>(toiletTransformScheduleInfoList.size());
		for (ToiletTransformScheduleInfo toiletTransformScheduleInfo : toiletTransformScheduleInfoList) {
			ToiletTransformScheduleInfoVO vo = new ToiletTransformScheduleInfoVO(toiletTransformScheduleInfo);
			voList.add(vo);
		}
		IPage<ToiletTransformScheduleInfoVO> page = new Page<>();
		page.setRecords(voList);
		page.setCurrent(pages.getCurrent());
		page.setTotal(count);
		page.setPages(pages.getPages());
		page.setSize(pages.getSize());
		return new Result(page);
	}

	/**
	 * Imports a yearly schedule sheet. A blank token, or one that maps to no user id, returns
	 * LOGIN_OUT before the file is read. Any exception after that, including one raised while
	 * opening the upload or inside ExcelDataUtil, is logged at info level and becomes a generic
	 * failure.
	 */
	@Override
	public Result importYearScheduleData(String userToken, MultipartFile excelFile){
		Result result = new Result();
		try {
			if (StringUtils.isBlank(userToken)) {
				return new Result(ResultCodeConstant.LOGIN_OUT, "token不能为空！");
			}
			UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
			if (userInfo == null || userInfo.getId() == null) {
				return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
			}
			String fileName = excelFile.getOriginalFilename();
			// The text after the last dot is the format, so "plan.v2.xlsx" gives "xlsx". A name with
			// no dot gives the whole name.
			String suffixName = fileName.substring(fileName.lastIndexOf(".") + 1);
			// Unlike the month import, no file-name prefix is passed; only the stream, the format
			// and the user reach the utility.
			result = excelDataUtil.getYearTransformDataFromExcel(excelFile.getInputStream(), suffixName, userInfo);
		} catch (Exception e) {
			logger.info("【导入改造提升年度计划数据接口】：{}", e.toString());
			return new Result(ResultCodeConstant.FAIL_CODE, "导入失败！");
		}
		return result;
	}
}
