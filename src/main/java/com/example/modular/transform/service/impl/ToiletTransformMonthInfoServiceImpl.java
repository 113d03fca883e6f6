/*
 * Serves the monthly plan master records. Paging filters by upload_time within a range that
 * defaults to the current calendar year. Deletion removes a plan together with its detail rows,
 * the ones whose transform_month_id equals its id, in one transaction.
 */
package com.example.modular.transform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.ResultCodeConstant;
import com.example.modular.transform.mapper.ToiletTransformMonthInfoMapper;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;
import com.example.modular.transform.po.ToiletTransformMonthInfo;
import com.example.modular.transform.service.IToiletTransformMonthDetailInfoService;
import com.example.modular.transform.service.IToiletTransformMonthInfoService;
import com.example.modular.transform.vo.ToiletTransformMonthInfoVO;
import com.example.util.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * <p>
 * 公厕改造提升模块月度计划主表
 服务实现类
 * </p>
 *
 */
@Service
public class ToiletTransformMonthInfoServiceImpl extends ServiceImpl<ToiletTransformMonthInfoMapper, ToiletTransformMonthInfo> implements IToiletTransformMonthInfoService {

	private final Logger logger = LoggerFactory.getLogger(ToiletTransformMonthInfoServiceImpl.class);

	@Autowired
	private IToiletTransformMonthDetailInfoService toiletTransformMonthDetailInfoService;

	/**
	 * Pages the plans whose upload_time lies between startTime and endTime, with both ends
	 * inclusive. Each missing bound is filled in on its own from the current year, so with no
	 * arguments the range runs from 1 January 00:00:00 to 31 December 23:59:59 of that year.
	 */
	@Override
	public Result getPage(Date startTime, Date endTime, int startPage, int pageSize) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
		String year = yearSdf.format(new Date());
		if (startTime == null) {
			try {
				startTime = sdf.parse(year + "-01-01 00:00:00");
			} catch (ParseException e) {
				logger.error("【分页查询公厕改造提升模块月度计划主表数据】时间转换错误：{}", e.toString());
				return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
			}
		}
		if (endTime == null) {
			try {
				endTime = sdf.parse(year + "-12-31 23:59:59");
			} catch (ParseException e) {
				logger.error("【分页查询公厕改造提升模块月度计划主表数据】时间转换错误：{}", e.toString());
				return new Result(ResultCodeConstant.FAIL_CODE, "系统错误！");
			}
		}
		QueryWrapper<ToiletTransformMonthInfo> toiletTransformMonthInfoQueryWrapper = new QueryWrapper<>();
		toiletTransformMonthInfoQueryWrapper.ge("upload_time", startTime);
		toiletTransformMonthInfoQueryWrapper.le("upload_time", endTime);
		Integer count = count(toiletTransformMonthInfoQueryWrapper);
		IPage<ToiletTransformMonthInfo> pages = page(new Page<>(startPage, pageSize), toiletTransformMonthInfoQueryWrapper);
		List<ToiletTransformMonthInfo> toiletTransformMonthInfoList = pages.getRecords();
		// Unlike the other paging methods, an empty page is not cut short here: the result still
		// carries the count and the requested page number.
		List<ToiletTransformMonthInfoVO> voList = new ArrayList<>(toiletTransformMonthInfoList.size());
		for (ToiletTransformMonthInfo toiletTransformMonthInfo : toiletTransformMonthInfoList) {
			ToiletTransformMonthInfoVO vo = new ToiletTransformMonthInfoVO(toiletTransformMonthInfo);
			// Upload time is shown in the same yyyy-MM-dd HH:mm:ss pattern that builds the default
			// range.
			vo.setUploadTimeStr(sdf.format(toiletTransformMonthInfo.getUploadTime()));
			voList.add(vo);
		}
		IPage<ToiletTransformMonthInfoVO> page = new Page<>();
		page.setRecords(voList);
		page.setCurrent(pages.getCurrent());
		page.setTotal(count);
		page.setPages(pages.getPages());
		page.setSize(pages.getSize());
		return new Result(page);
	}

	/**
	 * Deletes the plan row by id, then its detail rows by transform_month_id. Because every
	 * exception is caught, nothing propagates, so Spring would commit unless the transaction is
	 * marked rollback-only here. Without that mark, a failed detail delete could leave the master
	 * row gone while its details stay. The caller gets a failure Result instead of an exception.
	 */
	@Override
	@Transactional
	public Result delMonthTransform(Long transformMonthInfoId) {
		try {
			baseMapper.deleteById(transformMonthInfoId);
			QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
			toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id", transformMonthInfoId);
			// Details are removed through the detail service's mapper using a condition, so a plan
			// with no details deletes zero rows without error.
			toiletTransformMonthDetailInfoService.getBaseMapper().delete(toiletTransformMonthDetailInfoQueryWrapper);
		} catch (Exception e) {
			logger.error("【删除改造提升月度计划接口】删除失败：{}", e.toString());
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return new Result(ResultCodeConstant.FAIL_CODE, "删除失败！");
		}
		return new Result();
	}
}
