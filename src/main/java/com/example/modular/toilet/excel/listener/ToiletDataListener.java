/*
 * Imports public-toilet rows from a spreadsheet read by EasyExcel, which calls invoke once per
 * parsed row, onException for rows that fail, and doAfterAllAnalysed once at the end. The
 * constructor loads lookup maps of active regions, non-deleted toilets and their details, and the
 * import rule consults these for every row. For each row the rule either accepts it as new,
 * rejects it into listNotValid, or queues it for update through the update lists it receives. A
 * new Toilet is saved immediately, but its ToiletDetail waits in a buffer flushed every 500 rows.
 * Queued updates are applied only after the last row, and each flush posts an ExcelProcessEvent on
 * the Guava EventBus.
 */
package com.example.modular.toilet.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.exception.ExcelDataConvertException;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.excel.event.ExcelProcessEvent;
import com.example.modular.toilet.excel.handle.ToiletExcelEventListener;
import com.example.modular.toilet.excel.impt.ToiletData;
import com.example.modular.toilet.excel.rule.ToiletImportRule;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.util.ToiletCodeUtil;
import com.google.common.eventbus.EventBus;
import com.haidapu.core.common.utils.FastJsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToiletDataListener extends AnalysisEventListener<ToiletData> {

	private static final Logger log = LoggerFactory.getLogger(ToiletDataListener.class);



	private final IToiletService toiletService;

	private final IToiletDetailService toiletDetailService;


	/**
	 * Flush threshold for buffered details: with 1234 accepted rows, detail batches of 500, 500
	 * and then 234 are written.
	 */
	private static final int BATCH_COUNT = 500;

	/**
	 * 缓存的数据  （需要插入的数据）
	 */
	List<ToiletDetail> list = new ArrayList<>();

	/**
	 * 不合法的数据
	 */
	List<ToiletData> listNotValid = new ArrayList<>();

	/**
	 * 行政区域名称 -> 核心配置表
	 */
	Map<String, RegionLevelConfig> regionNameToIdMap = new HashMap<>();

	/**
	 * 乡镇+公厕名称  -> 公厕表
	 */
	Map<String, Toilet> toiletStreetNameToIdMap = new HashMap<>();

	/**
	 * 公厕ID -> 公厕详情表
	 */
	Map<Long,ToiletDetail> toiletIdToDetailMap = new HashMap<>();


	/**
	 * 需要更新的公厕表
	 */
	List<Toilet> toiletUpdateList = new ArrayList<>();

	/**
	 * 需要更新的公厕详情表
	 */
	List<ToiletDetail> toiletDetailUpdateList = new ArrayList<>();

	private EventBus eventBus;

	private ToiletImportRule rule;

	/**
	 * 登录用户ID
	 * */
	Long userId;

	/**
	 * 公厕编码前缀
	 * */
	private String toiletPrefixCode;


	

	/**
	 * The listener passed in is registered on the event bus here, so it already receives the
	 * events posted by this instance. All three queries run once per listener, so rows added to
	 * the database by others during the import are not seen by the lookup maps.
	 */
	public ToiletDataListener(IToiletService toiletService,EventBus eventBus,ToiletExcelEventListener listener,
							  ToiletImportRule rule, IRegionLevelConfigService regionLevelConfigService,IToiletDetailService toiletDetailService,
							  Long userId,String toiletPrefixCode) {
		this.toiletService = toiletService;
		this.toiletDetailService = toiletDetailService;
		this.eventBus = eventBus;
		this.rule = rule;
		this.userId = userId;
		this.toiletPrefixCode = toiletPrefixCode;
		this.eventBus.register(listener);
		QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
		regionLevelConfigQueryWrapper.eq("status",Constant.REGION_STATUS_YES);
		List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
		// Keys are region names, so if two active regions share a name, the one listed later
		// replaces the earlier one.
		for(RegionLevelConfig regionLevelConfig : regionLevelConfigList){
			regionNameToIdMap.put(regionLevelConfig.getName(),regionLevelConfig);
		}

		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.eq("delete_status",Constant.TOILET_DEL_STATUS_NO);
		List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
		List<Long> toiletIdList = new ArrayList<>(toiletList.size());
		for(Toilet toilet : toiletList){
			// The key is the street region id, an underscore and the toilet name, for example
			// 12_Central. This lets the rule detect a toilet that already exists in the same
			// street.
			toiletStreetNameToIdMap.put(toilet.getStreet()+"_"+toilet.getToiletName(),toilet);
			toiletIdList.add(toilet.getId());
		}


		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.in("toilet_id",toiletIdList);
		// The detail query is skipped when there are no toilets, so an empty id list never reaches
		// the IN condition.
		List<ToiletDetail> toiletDetailList = toiletIdList.isEmpty() ? new ArrayList<>() : toiletDetailService.list(toiletDetailQueryWrapper);
		for(ToiletDetail toiletDetail : toiletDetailList){
			toiletIdToDetailMap.put(toiletDetail.getToiletId(),toiletDetail);
		}



	}

	/**
	 * 这个每一条数据解析都会来调用
	 *
	 * @param data
	 *            one row value. Is is same as {@link AnalysisContext#readRowHolder()}
	 * @param context
	 */
	@Override
	public void invoke(ToiletData data, AnalysisContext context) {
		log.info("解析到一条数据:{}", FastJsonUtil.toJSONString(data));
		// 规则验证：1 新增，0 不合法
		Integer ruleResult = rule.toiletValidateMustImport(data,regionNameToIdMap,toiletStreetNameToIdMap,toiletIdToDetailMap,toiletUpdateList,toiletDetailUpdateList,userId);
		if (ruleResult.equals(1)) {
				Toilet toilet = new Toilet();
				toilet.setToiletName(data.getToiletName());
				//公厕编码 = 编码前缀+区域编码+公厕流水号
				toilet.setToiletCode(toiletPrefixCode+regionNameToIdMap.get(data.getAreaName()).getCode()+ ToiletCodeUtil.getToiletCode(toiletPrefixCode));
				toilet.setManager(data.getManager());
				toilet.setManagerContactPhone(data.getManagerContactPhone());
				toilet.setManagerCensusRegister(data.getManagerCensusRegister());
				toilet.setManagerIdCard(data.getManagerIdCard());
				if(StringUtils.isNotBlank(data.getManagerGenderStr())){
					// Each optional text cell is turned into its stored key through the matching
					// constant map, and only when the cell is not blank. Otherwise the field stays
					// unset.
					toilet.setManagerGender(rule.getMapKeyByValue(Constant.TOILET_GENDER_MAP,data.getManagerGenderStr()));
				}
				toilet.setManagerAge(data.getManagerAge()); // 协管员年龄
				// 市（区）
				toilet.setCity(regionNameToIdMap.get(data.getCitiName()).getId());
				// 区域
				toilet.setArea(regionNameToIdMap.get(data.getAreaName()).getId());
				// 街道
				toilet.setStreet(regionNameToIdMap.get(data.getStreetName()).getId());
				toilet.setGovernmentCommunityId(data.getCommId());
				toilet.setGovernmentCommunityName(data.getCommName());
				// Unlike the optional fields, the level is mapped without a blank check.
				toilet.setToiletLevel(rule.getMapKeyByValue(Constant.TOILET_LEVEL_MAP,data.getToiletLevel()));
				if(StringUtils.isNotBlank(data.getToiletLevelSpecial())){
					toilet.setToiletLevelSpecial(rule.getMapKeyByValue(Constant.TOILET_LEVEL_SPECIAL_MAP,data.getToiletLevelSpecial()));
				}
				toilet.setxCoordinates(data.getLatitude());
				toilet.setyCoordinates(data.getLongitude());
				if(StringUtils.isNotBlank(data.getStatusStr())){
					toilet.setStatus(rule.getMapKeyByValue(Constant.TOILET_STATUS_MAP,data.getStatusStr()));
				}
				if(StringUtils.isNotBlank(data.getThirdBathroomStr())) {
					toilet.setThirdBathroom(rule.getMapKeyByValue(Constant.THIRD_ROOM_MAP, data.getThirdBathroomStr()));
				}
				toilet.setThirdBathroomSeatNum(data.getThirdBathroomSeatNum());
				toilet.setThirdBathroomPissoirNum(data.getThirdBathroomPissoirNum());
				if(StringUtils.isNotBlank(data.getMonChildRoomStr())) {
					toilet.setMonChildRoom(rule.getMapKeyByValue(Constant.MON_CHILD_ROOM_MAP, data.getMonChildRoomStr()));
				}
				toilet.setMonChildRoomArea(data.getMonChildRoomArea());
			    toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);
			    toilet.setCreateId(userId);
			    toilet.setCreateTime(new Date());
			    toilet.setUpdateTime(new Date());
			    toilet.setUpdateId(userId);
				if(StringUtils.isNotBlank(data.getToiletType())) {
					toilet.setToiletType(rule.getMapKeyByValue(Constant.TOILET_TYPE_MAP, data.getToiletType()));
				}
				if(StringUtils.isNotBlank(data.getOtherTypeStr())) {
					toilet.setOtherType(rule.getMapKeyByValue(Constant.TOILET_OTHER_TYPE_MAP, data.getOtherTypeStr()));
				}
				toilet.setCosts(data.getCosts());
				toilet.setCoveredArea(data.getCoveredArea());
				toilet.setFloorArea(data.getFloorArea());
				if(StringUtils.isNotBlank(data.getToiletManagementStr())) {
					toilet.setToiletManagement(rule.getMapKeyByValue(Constant.TOILET_MANAGEMENT_MAP, data.getToiletManagementStr()));
				}
				if(StringUtils.isNotBlank(data.getWashFormStr())) {
					toilet.setWashForm(rule.getMapKeyByValue(Constant.TOILET_WASH_FORM_MAP, data.getWashFormStr()));
				}

				if(StringUtils.isNotBlank(data.getGuideSignStr())) {
					toilet.setGuideSign(rule.getMapKeyByValue(Constant.TOILET_GUIDE_SIGN_MAP, data.getGuideSignStr()));
				}
				if(StringUtils.isNotBlank(data.getChargeStr())) {
					toilet.setCharge(rule.getMapKeyByValue(Constant.TOILET_CHARGE_MAP, data.getChargeStr()));
				}
				if(StringUtils.isNotBlank(data.getPlanApprovalStr())) {
					toilet.setPlanApproval(rule.getMapKeyByValue(Constant.TOILET_PLAN_APPROVAL_MAP, data.getPlanApprovalStr()));
				}
			    // The toilet is saved row by row rather than batched, because the detail below
			    // needs the id filled in by this save.
			    toiletService.save(toilet);
				ToiletDetail toiletDetail = new ToiletDetail();
				toiletDetail.setToiletId(toilet.getId());
				toiletDetail.setSlogan(data.getSlogan());
				toiletDetail.setMaleToiletSeat(data.getMaleToiletSeat());
				toiletDetail.setSquatManNum(data.getSquatManNum());
				toiletDetail.setSeatManNum(data.getSeatManNum());
				toiletDetail.setMalePissoir(data.getMalePissoir());
				toiletDetail.setBarrierFreeMan(data.getBarrierFreeMan());
				toiletDetail.setFemaleToiletSeat(data.getFemaleToiletSeat());
				toiletDetail.setSquatWomanNum(data.getSquatWomanNum());
				toiletDetail.setSeatWomanNum(data.getSeatWomanNum());
				toiletDetail.setBarrierFreeWoman(data.getBarrierFreeWoman());
				toiletDetail.setAddress(data.getAddress());
				toiletDetail.setPhoto(data.getPhoto());
				toiletDetail.setClearWorkerStartTime(data.getClearWorkerStartTime());
				toiletDetail.setClearWorkerEndTime(data.getClearWorkerEndTime());
				toiletDetail.setOpenTime(data.getOpenTime());
				toiletDetail.setEndTime(data.getEndTime());
				toiletDetail.setManageUnit(data.getManageUnit());
				toiletDetail.setEquityUnit(data.getEquityUnit());
				toiletDetail.setCreatorId(userId);
				toiletDetail.setCreateTime(new Date());
				toiletDetail.setUpdateTime(new Date());
				toiletDetail.setUpdateId(userId);
				if(StringUtils.isNotBlank(data.getCleaningFormStr())) {
					toiletDetail.setCleaningForm(rule.getMapKeyByValue(Constant.TOILET_CLEANING_FORM_MAP, data.getCleaningFormStr()));
				}
				list.add(toiletDetail);
				// 达到BATCH_COUNT了，需要去存储一次数据库
				if (list.size() >= BATCH_COUNT) {
					// The batch count posted is the buffer size, 500, because it is read before
					// the clear below.
					toiletDetailService.saveBatch(list);

					// 发送消息
					postEvent(list.size(),true);
					// 存储完成清理 list
					list.clear();
				}
		} else if (ruleResult.equals(0)) {
			// Rejected rows accumulate for the whole import and are never cleared.
			listNotValid.add(data);
		}
	}

	/**
	 * Hands the listener's own listNotValid list to the event, so every event holds the same
	 * growing list. Both callers pass true for allOk.
	 */
	private void postEvent(Integer size,Boolean allOk){
		ExcelProcessEvent processEvent = new ExcelProcessEvent();
		processEvent.setListNotValid(listNotValid);
		processEvent.setAllOk(allOk);
		processEvent.setSuccessCount(size);
		eventBus.post(processEvent);
	}

	/**
	 * 所有数据解析完成了 都会来调用
	 *
	 * @param context
	 */
	@Override
	public void doAfterAllAnalysed(AnalysisContext context) {
		// 这里也要保存数据，确保最后遗留的数据也存储到数据库
		if (list.size() > 0) {
			// The leftover details are stored before updates run, and the buffer is not cleared,
			// so the final event reports this remainder. For example, exactly 1000 accepted rows
			// give a final count of 0.
			toiletDetailService.saveBatch(list);
		}
		//更新公厕表
		if(toiletUpdateList.size()>0){
			// Updates queued by the rule are written only here, so an import stopped before the
			// last row applies none of them.
			toiletService.updateBatchById(toiletUpdateList);
		}
		//更新公厕详情表
		if(toiletDetailUpdateList.size()>0){
			toiletDetailService.updateBatchById(toiletDetailUpdateList);
		}
		log.info("所有数据解析完成！");
		// 发送消息
		postEvent(list.size(),true);
	}

	/**
	 * 在转换异常 获取其他异常下会调用本接口。抛出异常则停止读取。如果这里不抛出异常则 继续读取下一行。
	 */
	@Override
	public void onException(Exception exception, AnalysisContext context) throws Exception {
		// Returning without rethrowing tells EasyExcel to go on with the next row.
		log.error("解析失败，但是继续解析下一行:{}", exception.getMessage());
		if (exception instanceof ExcelDataConvertException) {
			ExcelDataConvertException excelDataConvertException = (ExcelDataConvertException) exception;
			// 如果是某一个单元格的数据类型不对，不会停止
			String errorMsg = String.format("数据解析失败第%1$s行，第%2$s列解析异常", excelDataConvertException.getRowIndex() + 1, excelDataConvertException.getColumnIndex() + 1);
			log.error(errorMsg);
			// A placeholder row holding only the message records the failure in listNotValid.
			ToiletData toiletData = new ToiletData();
			toiletData.setErrorMsg(errorMsg);
			listNotValid.add(toiletData);
		} else {
			// Other exceptions, e.g. a failed save, record the row the same way instead of losing it.
			ToiletData toiletData = new ToiletData();
			// The row number comes from the context's current row holder, converted to one-based
			// the same way.
			toiletData.setErrorMsg(String.format("数据处理失败第%1$s行", context.readRowHolder().getRowIndex() + 1));
			listNotValid.add(toiletData);
		}
	}







}
