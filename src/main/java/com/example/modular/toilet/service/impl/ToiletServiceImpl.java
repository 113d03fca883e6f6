/*
 * Spring service behind the toilet archive: it creates, updates and soft-deletes toilet rows, each
 * paired with a detail row keyed by toilet_id, and serves paged lists, a single-toilet view, a map
 * view, an Excel export and an Excel import. Each user-facing write first resolves the caller from
 * the token through IUserInfoService and stamps that user's id and the current time. Listing
 * methods load toilets first, batch-load details and region names into id-keyed maps, and merge
 * them into ToiletVO objects, turning coded fields into labels through the Constant maps. Two
 * scheduled jobs fill in coordinates: one copies map coordinates from a temporary table by toilet
 * name, and the other converts those coordinates through gcj02ToWgs into the tian-map fields,
 * which the add and update paths also fill when conversion succeeds.
 */
package com.example.modular.toilet.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.device.po.ToiletDeviceBasicInfo;
import com.example.modular.device.po.ToiletDeviceServiceInfo;
import com.example.modular.device.service.IToiletDeviceBasicInfoService;
import com.example.modular.device.service.IToiletDeviceServiceInfoService;
import com.example.modular.lecheng.service.ToiletVideoCheckService;
import com.example.modular.lecheng.util.HttpSend;
import com.example.modular.picturemanage.vo.OnePictureParamVO;
import com.example.modular.picturemanage.vo.RegionParamVO;
import com.example.modular.picturemanage.vo.ServiceDeviceExistVO;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.temporary.po.ShaoxingTemporary;
import com.example.modular.temporary.service.IShaoxingTemporaryService;
import com.example.modular.toilet.mapper.ToiletMapper;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.toilet.vo.ToiletVO;
import com.example.modular.user.service.IUserInfoService;
import com.example.modular.user.vo.UserInfoVO;
import com.example.modular.video.po.ToiletVideoConfig;
import com.example.modular.video.service.IToiletVideoConfigService;
import com.example.util.ExcelDataUtil;
import com.example.util.MapCoordinatesTransformUtil;
import com.example.util.RedisUtil;
import com.example.util.Result;
import com.example.util.ToiletCodeUtil;

import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Extends MyBatis-Plus ServiceImpl, so this.list, this.save, this.updateById, this.count,
 * this.page and this.baseMapper all run against the toilet table through ToiletMapper; every other
 * table is reached through the injected services.
 */
@Service
public class ToiletServiceImpl extends ServiceImpl<ToiletMapper, Toilet> implements IToiletService {

	private final Logger logger = LoggerFactory.getLogger(ToiletServiceImpl.class);
	
	@Autowired
	private IUserInfoService userInfoService;

	@Autowired
	private IToiletDetailService toiletDetailService;
	
	@Autowired
	private IToiletDeviceServiceInfoService toiletDeviceServiceInfoService;
	
	@Autowired
	private IRegionLevelConfigService regionLevelConfigService;
	
	@Autowired
	private IToiletDeviceBasicInfoService toiletDeviceBasicInfoService;

	/**
	 * Gives access to the Redis hash shaoxing_toilet_near_status, whose per-seat occupancy entries
	 * getToiletList reads to colour each toilet by how busy it is.
	 */
	@Autowired
	private RedisUtil redisUtil;

	@Autowired
	private IToiletVideoConfigService toiletVideoConfigService;

	/**
	 * Supplies the access token that setVideoStatus sends with its device-online request; a blank
	 * token makes the toilet count as having no video.
	 */
	@Autowired
	private ToiletVideoCheckService toiletVideoCheckService;

	/**
	 * Sends the deviceOnline request in setVideoStatus; a null reply is treated the same as an
	 * offline camera.
	 */
	@Autowired
	private HttpSend httpSend;

	/**
	 * Value of the toilet.prefix property; both add methods put it at the front of each new toilet
	 * code and also pass it to ToiletCodeUtil when generating the rest of the code.
	 */
	@Value("${toilet.prefix:}")
	private String toiletPrefixCode;

	/**
	 * Parses uploaded spreadsheets in importToiletData; the whole import result, including its
	 * success or failure code, comes from this helper.
	 */
	@Autowired
	private ExcelDataUtil excelDataUtil;

	/**
	 * Source of fallback coordinates for the setToiletXY job, matched to toilets by exact name.
	 */
	@Autowired
	private IShaoxingTemporaryService shaoxingTemporaryService;
	
	/**
	 * Creates a toilet and its detail row, or, when a live toilet already has the submitted code,
	 * hands the call to updateToilet for that toilet, so the same entry point works as an upsert.
	 * Token, required fields and a level present in TOILET_LEVEL_MAP are checked first, and each
	 * failure returns a FAIL_CODE or LOGIN_OUT result before anything is written. On success the
	 * saved Toilet entity, carrying its generated code and id, is the result data.
	 */
	@Override
	public Result addToilet(ToiletVO vo, String userToken) {
		if (StringUtils.isBlank(userToken)) {
			return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空！");
		}
		UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
		if (userInfo == null || userInfo.getId() == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
		}
		// Required: name, level, both coordinates, men's seats, urinals, women's seats,
		// third-bathroom flag, mother-and-child-room flag, area and street; every other field may
		// be null.
		if (vo == null 
				|| StringUtils.isBlank(vo.getToiletName())
				|| vo.getToiletLevel() == null
				|| StringUtils.isBlank(vo.getxCoordinates())
				|| StringUtils.isBlank(vo.getyCoordinates())
				|| vo.getMaleToiletSeat() == null
				|| vo.getMalePissoir() == null
				|| vo.getFemaleToiletSeat() == null
				|| vo.getThirdBathroom() == null
				|| vo.getMonChildRoom() == null
				|| vo.getArea() == null
				|| vo.getStreet() == null
				) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
		}
		// The level must be a key of TOILET_LEVEL_MAP, the same map the listings use to label it.
		if (!Constant.TOILET_LEVEL_MAP.containsKey(vo.getToiletLevel())) {
			return new Result(ResultCodeConstant.FAIL_CODE, "公厕类别参数不正确！");
		}
		// Upsert check: a soft-deleted toilet with the same code does not count, so re-adding a
		// deleted code creates a new row; when several live rows match, only the first one is
		// used.
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.eq("toilet_code", vo.getToiletCode());
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
		List<Toilet> toiletList = this.list(toiletQueryWrapper);
		if (!CollectionUtils.isEmpty(toiletList)) {
			// The matched id is put into vo so that updateToilet, which checks the token and
			// fields again, edits that row.
			vo.setId(toiletList.get(0).getId());
			return updateToilet(vo, userToken);
		}

		// All region rows are loaded into an id map here only to read the area's region code for
		// the new toilet code.
		List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list();
		Map<Long, RegionLevelConfig> regionIdToRegionMap = new HashMap<>();
		for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
			regionIdToRegionMap.put(regionLevelConfig.getId(), regionLevelConfig);
		}
		Date now = new Date();
		Toilet toilet = new Toilet();
		toilet.setToiletName(vo.getToiletName());

		// The code is prefix + area region code + the part ToiletCodeUtil returns for the prefix;
		// for example prefix P, area code 0602 and generated part 0001 give P06020001.
		// vo.getArea() must be the id of an existing region row for its code to be read.
		toilet.setToiletCode( toiletPrefixCode + regionIdToRegionMap.get(vo.getArea()).getCode() + ToiletCodeUtil.getToiletCode(toiletPrefixCode));

		toilet.setManager(vo.getManager());
		toilet.setManagerContactPhone(vo.getManagerContactPhone());
		toilet.setManagerIdCard(vo.getManagerIdCard());
		toilet.setManagerGender(vo.getManagerGender());
		toilet.setManagerCensusRegister(vo.getManagerCensusRegister());
		toilet.setManagerAge(vo.getManagerAge());
		// Fills street, area, city and province from the region tree; since street is required
		// above, setToiletRegionInfo takes its street branch here.
		setToiletRegionInfo(toilet, vo);
		toilet.setGovernmentCommunityId(vo.getGovernmentCommunityId());
		toilet.setGovernmentCommunityName(vo.getGovernmentCommunityName());
		toilet.setToiletLevel(vo.getToiletLevel());
		toilet.setToiletLevelSpecial(vo.getToiletLevelSpecial());
		toilet.setxCoordinates(vo.getxCoordinates());
		toilet.setyCoordinates(vo.getyCoordinates());

		// Converts the submitted coordinates with gcj02ToWgs, passing y first and x second and
		// reading the result back the same way round (index 1 to X, index 0 to Y). A parse or
		// conversion error is only logged: the toilet is still saved with empty tian-map
		// coordinates, which the setToiletTianMapXY job selects and retries on its next run.
		if (StringUtils.isNotBlank(vo.getxCoordinates()) && StringUtils.isNotBlank(vo.getyCoordinates())) {
			try {
				double[] ds = MapCoordinatesTransformUtil.gcj02ToWgs(Double.parseDouble(vo.getyCoordinates()), Double.parseDouble(vo.getxCoordinates()));
				toilet.setTianMapXCoordinates(String.valueOf(ds[1]));
				toilet.setTianMapYCoordinates(String.valueOf(ds[0]));
			} catch (Exception e) {
				logger.error("【数字化档案管理新增公厕接口】高德地图转换天地图错误：{}", e.toString());
			}
		}

		toilet.setStatus(vo.getStatus());
		toilet.setThirdBathroom(vo.getThirdBathroom());
		toilet.setThirdBathroomSeatNum(vo.getThirdBathroomSeatNum());
		toilet.setThirdBathroomPissoirNum(vo.getThirdBathroomPissoirNum());

		toilet.setMonChildRoom(vo.getMonChildRoom());
		toilet.setMonChildRoomArea(vo.getMonChildRoomArea());
		toilet.setVideo(vo.getVideo());
		toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);
		toilet.setCreateTime(now);
		toilet.setCreateId(userInfo.getId());
		toilet.setUpdateTime(now);
		toilet.setUpdateId(userInfo.getId());
		toilet.setToiletType(vo.getToiletType());
		toilet.setOtherType(vo.getOtherType());
		toilet.setCosts(vo.getCosts());
		toilet.setCoveredArea(vo.getCoveredArea());
		toilet.setFloorArea(vo.getFloorArea());
		toilet.setToiletManagement(vo.getToiletManagement());
		toilet.setWashForm(vo.getWashForm());
		toilet.setGuideSign(vo.getGuideSign());
		toilet.setCharge(vo.getCharge());
		toilet.setPlanApproval(vo.getPlanApproval());
		// save assigns the generated id to toilet, and the detail row below uses that id as its
		// toilet_id, so the toilet must be saved before the detail.
		this.save(toilet);
		
		// The detail row holds seat counts, opening and cleaning times, unit contacts and the
		// comma-separated device id lists; the read paths find it through toilet_id.
		ToiletDetail detail = new ToiletDetail();
		detail.setToiletId(toilet.getId());
		detail.setPhoto(vo.getPhoto());
		detail.setSlogan(vo.getSlogan());
		detail.setMaleToiletSeat(vo.getMaleToiletSeat());
		detail.setSquatManNum(vo.getSquatManNum());
		detail.setSeatManNum(vo.getSeatManNum());
		detail.setMalePissoir(vo.getMalePissoir());
		detail.setBarrierFreeMan(vo.getBarrierFreeMan());

		detail.setFemaleToiletSeat(vo.getFemaleToiletSeat());
		detail.setSquatWomanNum(vo.getSquatWomanNum());
		detail.setSeatWomanNum(vo.getSeatWomanNum());
		detail.setBarrierFreeWoman(vo.getBarrierFreeWoman());

		detail.setAddress(vo.getAddress());
		detail.setPhoto(vo.getPhoto());
		detail.setUseTime(vo.getUseTime());
		detail.setClearTime(vo.getClearTime());
		detail.setClearWorker(vo.getClearWorker());
		detail.setClearWorkerPhone(vo.getClearWorkerPhone());
		detail.setClearWorkerStartTime(vo.getClearWorkerStartTime());
		detail.setClearWorkerEndTime(vo.getClearWorkerEndTime());
		detail.setBuildingAge(vo.getBuildingAge());
		detail.setDesignPeriod(vo.getDesignPeriod());
		detail.setDesignUnit(vo.getDesignUnit());
		detail.setOpenTime(vo.getOpenTime());
		detail.setEndTime(vo.getEndTime());
		detail.setFacilityServiceId(vo.getFacilityServiceId());
		detail.setIntelligentDeviceId(vo.getIntelligentDeviceId());
		detail.setBuildUnit(vo.getBuildUnit());
		detail.setBuildContact(vo.getBuildContact());
		detail.setBuildPhone(vo.getBuildPhone());
		detail.setManageUnit(vo.getManageUnit());
		detail.setManageContact(vo.getManageContact());
		detail.setManagePhone(vo.getManagePhone());
		detail.setEquityUnit(vo.getEquityUnit());
		detail.setEquityContact(vo.getEquityContact());
		detail.setEquityPhone(vo.getEquityPhone());
		detail.setBasicDeviceNum(vo.getBasicDeviceNum());
		detail.setServiceDeviceNum(vo.getServiceDeviceNum());
		detail.setCreateTime(now);
		detail.setCreatorId(userInfo.getId());
		detail.setUpdateTime(now);
		detail.setUpdateId(userInfo.getId());
		detail.setOwnerShip(vo.getOwnerShip());
		detail.setCleaningForm(vo.getCleaningForm());
		detail.setBarrierFreeSquatting(vo.getBarrierFreeSquatting());
		detail.setToiletServiceTime(vo.getToiletServiceTime());
		toiletDetailService.save(detail);
		
		Result result = new Result();
		result.setData(toilet);
		
		return result;
	}

	/**
	 * Derives all four region levels from the most specific one given, walking up parent ids in
	 * region_level_config. Example: street 101 whose parent is area 11, whose parent is city 1,
	 * whose parent is province 33, sets street 101, area 11, city 1 and province 33. Levels below
	 * the one given are set to null, and with no level at all every region field of the toilet is
	 * cleared. Each step reads a row by id, so every id on the walk must exist.
	 */
	private void setToiletRegionInfo(Toilet toilet, ToiletVO vo) {
		Long street = null;
		Long area = null;
		Long city = null;
		Long province = null;

		if (vo.getStreet() != null) {
			RegionLevelConfig streetRegion = regionLevelConfigService.getById(vo.getStreet());
			RegionLevelConfig areaRegion = regionLevelConfigService.getById(streetRegion.getParentId());
			RegionLevelConfig cityRegion = regionLevelConfigService.getById(areaRegion.getParentId());

			street = vo.getStreet();
			area = streetRegion.getParentId();
			city = areaRegion.getParentId();
			province = cityRegion.getParentId();
		} else if (vo.getArea() != null) {
			// Without a street the area becomes the starting point, and street stays null.
			RegionLevelConfig areaRegion = regionLevelConfigService.getById(vo.getArea());
			RegionLevelConfig cityRegion = regionLevelConfigService.getById(areaRegion.getParentId());

			area = vo.getArea();
			city = areaRegion.getParentId();
			province = cityRegion.getParentId();
		} else if (vo.getCity() != null) {
			RegionLevelConfig cityRegion = regionLevelConfigService.getById(vo.getCity());

			city = vo.getCity();
			province = cityRegion.getParentId();
		} else if (vo.getProvince() != null) {
			province = vo.getProvince();
		}

		// All four fields are always written, replacing any earlier region values on an existing
		// toilet.
		toilet.setStreet(street);
		toilet.setArea(area);
		toilet.setCity(city);
		toilet.setProvince(province);
	}
	
	/**
	 * Applies the archive form to an existing toilet and its detail row, found by vo.getId(); the
	 * required fields match addToilet, but the level is not checked against TOILET_LEVEL_MAP. The
	 * toilet code, video flag, delete status and creation stamps keep their stored values. On the
	 * detail row only the display fields listed below change; the device id lists and device
	 * counts are changed through manageUpdateToilet.
	 */
	@Override
	public Result updateToilet(ToiletVO vo, String userToken) {
		if (StringUtils.isBlank(userToken)) {
			return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空！");
		}
		UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
		if (userInfo == null || userInfo.getId() == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
		}
		if (vo == null 
				|| StringUtils.isBlank(vo.getToiletName())
				|| vo.getToiletLevel() == null
				|| StringUtils.isBlank(vo.getxCoordinates())
				|| StringUtils.isBlank(vo.getyCoordinates())
				|| vo.getMaleToiletSeat() == null
				|| vo.getMalePissoir() == null
				|| vo.getFemaleToiletSeat() == null
				|| vo.getThirdBathroom() == null
				|| vo.getMonChildRoom() == null
				|| vo.getArea() == null
				|| vo.getStreet() == null
				) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
		}
		
		// A null id and a missing row both end here with 厕所不存在; selectById does not filter on
		// delete status, so a soft-deleted toilet is still found.
		Toilet toilet = this.baseMapper.selectById(vo.getId());
		if (toilet == null || toilet.getId() == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "厕所不存在！");
		}
		// A toilet without a detail row is rejected before anything is written; when several
		// detail rows exist, only the first is updated.
		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.eq("toilet_id", vo.getId());
		List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
		if (toiletDetailList == null || toiletDetailList.size() == 0) {
			return new Result(ResultCodeConstant.FAIL_CODE,"厕所信息不存在！");
		}

		Date now = new Date();
		toilet.setToiletName(vo.getToiletName());
		setToiletRegionInfo(toilet, vo);
		toilet.setGovernmentCommunityId(vo.getGovernmentCommunityId());
		toilet.setGovernmentCommunityName(vo.getGovernmentCommunityName());
		toilet.setToiletType(vo.getToiletType());
		toilet.setToiletLevel(vo.getToiletLevel());
		toilet.setToiletLevelSpecial(vo.getToiletLevelSpecial());
		toilet.setGuideSign(vo.getGuideSign());
		toilet.setCharge(vo.getCharge());
		toilet.setPlanApproval(vo.getPlanApproval());
		toilet.setCosts(vo.getCosts());
		toilet.setCoveredArea(vo.getCoveredArea());
		toilet.setFloorArea(vo.getFloorArea());
		toilet.setStatus(vo.getStatus());
		toilet.setThirdBathroom(vo.getThirdBathroom());
		toilet.setThirdBathroomSeatNum(vo.getThirdBathroomSeatNum());
		toilet.setThirdBathroomPissoirNum(vo.getThirdBathroomPissoirNum());
		toilet.setMonChildRoom(vo.getMonChildRoom());
		toilet.setMonChildRoomArea(vo.getMonChildRoomArea());
		toilet.setToiletManagement(vo.getToiletManagement());
		toilet.setWashForm(vo.getWashForm());
		toilet.setOtherType(vo.getOtherType());
		toilet.setxCoordinates(vo.getxCoordinates());
		toilet.setyCoordinates(vo.getyCoordinates());

		if (StringUtils.isNotBlank(vo.getxCoordinates()) && StringUtils.isNotBlank(vo.getyCoordinates())) {
			try {
				double[] ds = MapCoordinatesTransformUtil.gcj02ToWgs(Double.parseDouble(vo.getyCoordinates()), Double.parseDouble(vo.getxCoordinates()));
				toilet.setTianMapXCoordinates(String.valueOf(ds[1]));
				toilet.setTianMapYCoordinates(String.valueOf(ds[0]));
			} catch (Exception e) {
				logger.error("【数字化档案管理修改公厕接口】高德地图转换天地图错误：{}", e.toString());
			}
		}

		toilet.setManager(vo.getManager());
		toilet.setManagerContactPhone(vo.getManagerContactPhone());
		toilet.setManagerIdCard(vo.getManagerIdCard());
		toilet.setManagerGender(vo.getManagerGender());
		toilet.setManagerCensusRegister(vo.getManagerCensusRegister());
		toilet.setManagerAge(vo.getManagerAge());
		
		toilet.setUpdateTime(now);
		toilet.setUpdateId(userInfo.getId());
		this.updateById(toilet);
		
		// 更新公厕详细信息
		ToiletDetail detail = toiletDetailList.get(0);
		detail.setPhoto(vo.getPhoto());
		detail.setOwnerShip(vo.getOwnerShip());
		detail.setManageUnit(vo.getManageUnit());
		detail.setEquityUnit(vo.getEquityUnit());
		detail.setOpenTime(vo.getOpenTime());
		detail.setEndTime(vo.getEndTime());
		detail.setMaleToiletSeat(vo.getMaleToiletSeat());
		detail.setSquatManNum(vo.getSquatManNum());
		detail.setSeatManNum(vo.getSeatManNum());
		detail.setMalePissoir(vo.getMalePissoir());
		detail.setBarrierFreeMan(vo.getBarrierFreeMan());

		detail.setFemaleToiletSeat(vo.getFemaleToiletSeat());
		detail.setSquatWomanNum(vo.getSquatWomanNum());
		detail.setSeatWomanNum(vo.getSeatWomanNum());
		detail.setBarrierFreeWoman(vo.getBarrierFreeWoman());

		detail.setClearWorkerStartTime(vo.getClearWorkerStartTime());
		detail.setClearWorkerEndTime(vo.getClearWorkerEndTime());
		detail.setCleaningForm(vo.getCleaningForm());
		detail.setSlogan(vo.getSlogan());
		detail.setAddress(vo.getAddress());
		detail.setUpdateTime(now);
		detail.setUpdateId(userInfo.getId());
		// The detail row gets the same time and user as the toilet row, so both rows record one
		// edit.
		toiletDetailService.updateById(detail);
		
		return new Result();
	}

	public static void main(String[] args) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			Date d = sdf.parse("05:00");
			System.out.println(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paged archive list limited to the caller's regions: a user with no region ids, or requested
	 * areas that share no id with the user's, gets an empty Result rather than an error. The
	 * filters are ANDed, name and code use LIKE, rows are sorted newest first, and each row on the
	 * page becomes a ToiletVO with region names, code labels and device counts.
	 */
	@Override
	public Result selectToiletPage(String toiletName, String areaIds, String toiletCode, Integer toiletType, Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom, String userToken, Integer startPage, Integer pageSize) {
		UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
		if (userInfoVO == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "账户登录失效，请重新登录！");
		}

		if (StringUtils.isBlank(userInfoVO.getRegionIds())) {
			return new Result();
		}

		// regionIds is a comma-separated id list; ids are compared as strings, so " 2" with a
		// leading space does not match "2".
		List<String> areaIdList = Arrays.asList(userInfoVO.getRegionIds().split(","));
		if (StringUtils.isNotBlank(areaIds)) {
			// Requested areas are narrowed to those the user may see: user ids 1,2,3 and request
			// 2,5 give [2], while a request of 5 alone leaves nothing and returns an empty Result.
			// The list is copied because Arrays.asList is fixed-size and retainAll has to remove
			// entries.
			List<String> requestedAreaIdList = new ArrayList<>(Arrays.asList(areaIds.split(",")));
			requestedAreaIdList.retainAll(areaIdList);
			if (requestedAreaIdList.isEmpty()) {
				return new Result();
			}
			areaIdList = requestedAreaIdList;
		}

		// Only the area column is filtered, so the user's region ids take effect here only when
		// they are area ids.
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.in("area", areaIdList);
		if (StringUtils.isNotBlank(toiletName)) {
			toiletQueryWrapper.like("toilet_name", toiletName);
		}
		if (StringUtils.isNotBlank(toiletCode)) {
			toiletQueryWrapper.like("toilet_code", toiletCode);
		}
		if (toiletType != null) {
			toiletQueryWrapper.eq("toilet_type", toiletType);
		}
		if (toiletLevel != null) {
			// Asking for TOILET_OTHER_LEVEL also returns toilets with no level; the nested and()
			// wraps the OR in brackets so it does not escape the other AND conditions.
			if (toiletLevel.equals(Constant.TOILET_OTHER_LEVEL)) {
				toiletQueryWrapper.and(wq -> wq.eq("toilet_level", toiletLevel).or().isNull("toilet_level"));
			} else {
				toiletQueryWrapper.eq("toilet_level", toiletLevel);
			}
		}
		if (thirdBathroom != null) {
			toiletQueryWrapper.eq("third_bathroom", thirdBathroom);
		}
		if (monChildRoom != null) {
			toiletQueryWrapper.eq("mon_child_room", monChildRoom);
		}
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
		toiletQueryWrapper.orderByDesc("create_time");
		// The total comes from a separate count with the same wrapper, and the returned page
		// reports this count as its total.
		Integer count = this.count(toiletQueryWrapper);
		IPage<Toilet> pages = this.page(new Page<>(startPage, pageSize), toiletQueryWrapper);
		List<Toilet> toiletList = pages.getRecords();
		// An empty page still carries position, size and total so the client can draw its paging
		// controls.
		if (toiletList == null || toiletList.size() == 0) {
			IPage<ToiletVO> page = new Page<>();
			page.setCurrent(pages.getCurrent());
			page.setTotal(count);
			page.setPages(pages.getPages());
			page.setSize(pages.getSize());
			return new Result(page);
		}

		// All four region levels of every row go into one set for a single IN query; null levels
		// enter the set as well.
		Set<Long> regionIdSet = new HashSet<>();
		for (Toilet toilet : toiletList) {
			regionIdSet.add(toilet.getStreet());
			regionIdSet.add(toilet.getArea());
			regionIdSet.add(toilet.getCity());
			regionIdSet.add(toilet.getProvince());
		}
		Map<Long, String> regionIdToNameMap = new HashMap<>();
		QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
		regionLevelConfigQueryWrapper.in("id", regionIdSet);
		List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
		for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
			regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
		}

		// Details for the whole page come from one query; a toilet without a detail row is
		// returned with its base fields only, without labels, region names or device counts.
		Map<Long, ToiletDetail> toiletIdToDetailMap = getToiletDetailMap(toiletList);
		List<ToiletVO> voList = new ArrayList<>(toiletList.size());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		for (Toilet toilet : toiletList) {
			ToiletDetail detail = toiletIdToDetailMap.get(toilet.getId());
			if (detail == null) {
				ToiletVO vo = new ToiletVO(toilet);
				voList.add(vo);
				continue;
			}
			ToiletVO vo = new ToiletVO(toilet, detail);
			// photo is a comma-separated list, so "a.jpg,b.jpg" becomes two image entries; a blank
			// photo gives null rather than an empty array.
			vo.setImgs(StringUtils.isNotBlank(detail.getPhoto()) ? detail.getPhoto().split(",") : null);

			// SimpleDateFormat.format needs a non-null createTime, which both add methods set when
			// a toilet is created.
			vo.setCreateTimeStr(sdf.format(toilet.getCreateTime()));
			vo.setProvinceName(regionIdToNameMap.get(vo.getProvince()));
			vo.setCityName(regionIdToNameMap.get(vo.getCity()));
			vo.setAreaName(regionIdToNameMap.get(vo.getArea()));
			vo.setStreetName(regionIdToNameMap.get(vo.getStreet()));
			vo.setToiletTypeStr(Constant.TOILET_TYPE_MAP.get(toilet.getToiletType()));
			vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(vo.getToiletLevel()));
			vo.setStatusStr(Constant.TOILET_STATUS_MAP.get(vo.getStatus()));
			vo.setThirdBathroomStr(Constant.THIRD_ROOM_MAP.get(vo.getThirdBathroom()));
			vo.setMonChildRoomStr(Constant.MON_CHILD_ROOM_MAP.get(vo.getMonChildRoom()));
			// 导向标识
			vo.setGuideSignStr(Constant.TOILET_GUIDE_SIGN_MAP.get(vo.getGuideSign()));
			// 是否收费
			vo.setChargeStr(Constant.TOILET_CHARGE_MAP.get(vo.getCharge()));
			// 规划许可
			vo.setPlanApprovalStr(Constant.TOILET_PLAN_APPROVAL_MAP.get(vo.getPlanApproval()));
			// 管理形式
			vo.setToiletManagementStr(Constant.TOILET_MANAGEMENT_MAP.get(vo.getToiletManagement()));
			// 冲洗形式
			vo.setWashFormStr(Constant.TOILET_WASH_FORM_MAP.get(vo.getWashForm()));
			// 公厕保洁形式
			vo.setCleaningFormStr(Constant.TOILET_CLEANING_FORM_MAP.get(vo.getCleaningForm()));
			// 非环卫公厕所分类
			vo.setOtherTypeStr(Constant.TOILET_OTHER_TYPE_MAP.get(vo.getOtherType()));
			
			// One count query per row gives the number of basic devices actually linked to this
			// toilet, shown next to the declared count from the detail row.
			QueryWrapper<ToiletDeviceBasicInfo> toiletDeviceBasicInfoQueryWrapper = new QueryWrapper<>();
			toiletDeviceBasicInfoQueryWrapper.eq("toilet_id", toilet.getId());
			int realBasicDeviceNum = toiletDeviceBasicInfoService.count(toiletDeviceBasicInfoQueryWrapper);
			vo.setRealBasicDeviceNum(realBasicDeviceNum);
			// The service device total is the number of comma-separated ids in both lists: "3,5"
			// and "7" give 3, and a blank list adds nothing.
			int realServiceDeviceNum = 0;
			if (StringUtils.isNotBlank(vo.getFacilityServiceId())) {
				realServiceDeviceNum += vo.getFacilityServiceId().split(",").length;
			}
			if (StringUtils.isNotBlank(vo.getIntelligentDeviceId())) {
				realServiceDeviceNum += vo.getIntelligentDeviceId().split(",").length;
			}
			vo.setRealServiceDeviceNum(realServiceDeviceNum);
			
			voList.add(vo);
		}
		
		// A new page of ToiletVO is built because the mapper's page holds Toilet entities; its
		// paging fields come from that page and from the separate count.
		IPage<ToiletVO> page = new Page<>();
		page.setRecords(voList);
		page.setCurrent(pages.getCurrent());
		page.setTotal(count);
		page.setPages(pages.getPages());
		page.setSize(pages.getSize());

		return new Result(page);
	}

	/**
	 * Loads the detail rows for the given toilets with one IN query and indexes them by toilet id.
	 * When one toilet has several detail rows the last one returned is kept, while updateToilet
	 * and getToiletInfo use the first. Both callers return early on an empty toilet list before
	 * calling this.
	 */
	private Map<Long, ToiletDetail> getToiletDetailMap(List<Toilet> toiletList) {
		Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>();
		List<Long> toiletIdList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			toiletIdList.add(toilet.getId());
		}
		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.in("toilet_id", toiletIdList);
		List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
		for (ToiletDetail toiletDetail : toiletDetailList) {
			toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
		}
		return toiletIdToDetailMap;
	}

	/**
	 * Soft delete: only the delete status and the update stamps change, the detail row stays, and
	 * the list queries drop the toilet because they filter on delete_status. Deleting an already
	 * deleted toilet succeeds again and just refreshes the stamps.
	 */
	@Override
	public Result delToiletById(Long toiletId, String userToken) {
		logger.info("【删除厕所接口】入参厕所id：{}", toiletId);
		if (toiletId == null || StringUtils.isBlank(userToken)) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
		}
		
		UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
		if (userInfo == null || userInfo.getId() == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
		}
		
		Toilet toilet = this.baseMapper.selectById(toiletId);
		if (toilet == null || toilet.getId() == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "厕所不存在！");
		}
		
		toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_YES);
		toilet.setUpdateId(userInfo.getId());
		toilet.setUpdateTime(new Date());
		this.updateById(toilet);
		return new Result();
	}

	/**
	 * Map-view data: toilets matching the region, level and name filters from the mapper, plus the
	 * total and video counts for the same filters, with each toilet coloured by current seat
	 * occupancy. The result is a map with the keys toiletInfo, allCount and videoCount.
	 * onePictureParamVO and its region list must be non-null, because they are logged and iterated
	 * before any check.
	 */
	@Override
	public Result getToiletList(OnePictureParamVO onePictureParamVO, Integer searchType) {
		logger.info("【一图管理查询接口】入参：{}", onePictureParamVO.toString());
		// Turns the region filters into id lists keyed by level name, the form the mapper queries
		// take.
		Map<String, List<String>> map = setRegionParamMap(onePictureParamVO.getRegionParamVOList());

		List<Toilet> toiletList = new ArrayList<>();
		try {
			// searchType reaches only the list query; the two counts below use the other filters
			// alone.
			toiletList = this.baseMapper.getToiletListByParams(map, onePictureParamVO.getToiletLevel(), onePictureParamVO.getToiletName(), searchType);
		} catch (Exception e) {
			logger.error("【一图管理查询接口】查询公厕数据错误：{}", e.toString());
			return new Result(ResultCodeConstant.FAIL_CODE, "查询公厕数据错误！");
		}

		// The counts are taken even when the list is empty, so the result still shows totals.
		Integer allCount = this.baseMapper.getAllToiletCountByParams(map, onePictureParamVO.getToiletLevel(), onePictureParamVO.getToiletName());
		Integer videoCount = this.baseMapper.getVideoToiletCountByParams(map, onePictureParamVO.getToiletLevel(), onePictureParamVO.getToiletName());

		Map<String, Object> resultMap = new HashMap<>();
		if (CollectionUtils.isEmpty(toiletList)) {
			resultMap.put("toiletInfo", toiletList);
			resultMap.put("allCount", allCount);
			resultMap.put("videoCount", videoCount);
			return new Result(resultMap);
		}
		
		List<Long> toiletIdList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			toiletIdList.add(toilet.getId());
		}
		List<ToiletDetail> toiletDetailList = toiletDetailService.getToiletDetailByToiletIdList(toiletIdList);
		Map<Long, ToiletDetail> toiletIdToDetailMap = new HashMap<>();
		for (ToiletDetail toiletDetail : toiletDetailList) {
			toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
		}

		List<ToiletVO> toiletVOList = new ArrayList<>(toiletList.size());
		// Each toilet has two entries in this hash, "<id>_1" for the men's side and "<id>_2" for
		// the women's side, each holding per-seat states in which "1" counts as occupied.
		Map<Object, Object> toiletNearStatusMap = redisUtil.hmget("shaoxing_toilet_near_status");
		System.out.println("开始：" + System.currentTimeMillis());
		QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
		toiletVideoConfigQueryWrapper.in("toilet_id", toiletIdList);
		List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);
		Map<Long,Long> toiletIdToIdMap = new HashMap<>();
		for (ToiletVideoConfig toiletVideoConfig : toiletVideoConfigList) {
			toiletIdToIdMap.put(toiletVideoConfig.getToiletId(), toiletVideoConfig.getId());
		}

		for (Toilet toilet : toiletList) {
			ToiletVO vo = new ToiletVO(toilet);
			// A colour is computed only when the detail row and both occupancy entries exist;
			// otherwise the toilet is shown green.
			if (toiletIdToDetailMap.get(toilet.getId()) != null && toiletNearStatusMap.get(toilet.getId() + "_1") != null && toiletNearStatusMap.get(toilet.getId() + "_2") != null) {
				Integer maleNearNum = toiletIdToDetailMap.get(toilet.getId()).getMaleToiletSeat();
				// The Redis value is written out as JSON and parsed back to get a map from seat
				// key to state string, whatever type Redis returned.
				Map<String, String> maleNearStatusMap = (Map<String, String>) JSON.parse(JSON.toJSONString(toiletNearStatusMap.get(toilet.getId() + "_1")));
				Integer femaleNearNum = toiletIdToDetailMap.get(toilet.getId()).getFemaleToiletSeat();
				Map<String, String> femaleNearStatusMap = (Map<String, String>) JSON.parse(JSON.toJSONString(toiletNearStatusMap.get(toilet.getId() + "_2")));

				// Occupied seats from both sides are added together, and each side looks at no
				// more entries than its configured seat count.
				Integer useNearNum = 0;
				useNearNum = getUseNearNum(maleNearStatusMap, maleNearNum, useNearNum);
				useNearNum = getUseNearNum(femaleNearStatusMap, femaleNearNum, useNearNum);

				// Share of occupied seats among all configured seats: 3 men's and 2 women's seats
				// occupied out of 4 and 6 gives 5 / 10 = 0.5. With zero seats on both sides
				// nothing is counted, and 0 / 0 is NaN, which fails both comparisons below and
				// falls through to green.
				Double useScale = Double.parseDouble(useNearNum.toString()) / (Double.parseDouble(maleNearNum.toString()) + Double.parseDouble(femaleNearNum.toString()));
				// At or above the red threshold the toilet is red, from the green threshold up to
				// below red it is yellow, and below green it is green.
				if (useScale >= Constant.TOILET_NEAR_STATUS_RED_STANDARD) {
					vo.setToiletBusyColor(Constant.TOILET_RED_COLOR);
				} else if (useScale < Constant.TOILET_NEAR_STATUS_RED_STANDARD && useScale >= Constant.TOILET_NEAR_STATUS_GREEN_STANDARD) {
					vo.setToiletBusyColor(Constant.TOILET_YELLOW_COLOR);
				} else {
					vo.setToiletBusyColor(Constant.TOILET_GREEN_COLOR);
				}
				toiletVOList.add(vo);
			} else {
				vo.setToiletBusyColor(Constant.TOILET_GREEN_COLOR);
				toiletVOList.add(vo);
			}
		}

		resultMap.put("toiletInfo", toiletVOList);
		resultMap.put("allCount", allCount);
		resultMap.put("videoCount", videoCount);
		return new Result(resultMap);
	}

	@Override
	public Result test() {
		Map<Object,Object> redisMap = new HashMap<>();
		redisMap.put("shaoxing_toilet_id_1_1","{2:1}");
		redisMap.put("shaoxing_toilet_id_1_2","{2:1}");
		redisUtil.hmset("shaoxing_toilet_near_status",redisMap);
		Map<Object, Object> map = redisUtil.hmget("shaoxing_toilet_near_status");
		System.out.println(map.get("shaoxing_toilet_id_1_1"));
		System.out.println(map.get("shaoxing_toilet_id_1_2"));
		return null;
	}

	/**
	 * Groups region ids by level into a map under the keys province, city, area and street. A
	 * level with no entry gets no key, and a later entry of the same level replaces the earlier
	 * one instead of adding to it. regionType must be non-null on every entry, because equals is
	 * called on it.
	 */
	private Map<String,List<String>> setRegionParamMap(List<RegionParamVO> regionParamVOList){
		Map<String,List<String>> map = new HashMap<>();

		List<String> provinceIds = new ArrayList<>();
		List<String> cityIds = new ArrayList<>();
		List<String> areaIds = new ArrayList<>();
		List<String> streetIds = new ArrayList<>();

		for (RegionParamVO vo : regionParamVOList) {
			if (vo.getRegionType().equals(Constant.REGION_LEVEL_PROVINCE)) {
				provinceIds = Arrays.asList(vo.getRegionIds());
				map.put("province",provinceIds);
			}
			if (vo.getRegionType().equals(Constant.REGION_LEVEL_CITY)) {
				cityIds = Arrays.asList(vo.getRegionIds());
				map.put("city",cityIds);
			}
			if (vo.getRegionType().equals(Constant.REGION_LEVEL_AREA)) {
				areaIds = Arrays.asList(vo.getRegionIds());
				map.put("area",areaIds);
			}
			if (vo.getRegionType().equals(Constant.REGION_LEVEL_STREET)) {
				streetIds = Arrays.asList(vo.getRegionIds());
				map.put("street",streetIds);
			}
		}

		return map;
	}

	/**
	 * Adds to useNearNum the number of entries whose value is "1" among the first nearNum entries
	 * of the map, in its iteration order, and returns the new total, so the men's and women's
	 * sides can be chained. Example: nearNum 2 with entries a=1, b=0, c=1 visited in that order
	 * adds 1, because c lies past the limit. nearNum must be non-null, since it is unboxed for the
	 * comparison.
	 */
	private Integer getUseNearNum(Map<String, String> nearStatusMap, Integer nearNum, Integer useNearNum) {
		int i = 1;
		for (Map.Entry<String, String> entry : nearStatusMap.entrySet()) {
			if (i > nearNum) {
				break;
			}
			if (entry.getValue().equals("1")) {
				useNearNum ++;
			}
			i ++;
		}
		return useNearNum;
	}

	/**
	 * Writes every matching live toilet in the caller's regions to an .xlsx attachment on the
	 * response, one row per toilet under a header row. A missing user, or a user with no region
	 * ids, returns without writing anything to the response. Unlike selectToiletPage there is no
	 * paging and no narrowing to requested areas, and TOILET_OTHER_LEVEL matches only that value,
	 * not toilets with no level. Errors while writing are printed, and the workbook's temporary
	 * files are removed in every case.
	 */
	@Override
	public void exportToilet(String userToken, HttpServletResponse response, String toiletName, String toiletCode, Integer toiletType, Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom) {
		UserInfoVO userInfoVO = userInfoService.getUserInfo(userToken);
		if (userInfoVO == null) {
			return;
		}

		if (StringUtils.isBlank(userInfoVO.getRegionIds())) {
			return;
		}

		List<String> areaIdList = Arrays.asList(userInfoVO.getRegionIds().split(","));
		// getVoList runs the query and maps the labels; rows keep the order the database returns,
		// since no sort is set.
		List<ToiletVO> voList = getVoList(toiletName, toiletCode, toiletType, toiletLevel, thirdBathroom, monChildRoom, areaIdList);

		// 创建导出表格
		// 声明总工作簿
		SXSSFWorkbook wb = new SXSSFWorkbook(100);
		// 声明工作表
		Sheet sh = wb.createSheet();
		// The header order must match the cell indexes below, 57 titles for cells 0 to 56, so
		// moving a column means changing both places. SXSSFWorkbook(100) keeps at most 100 rows in
		// memory and flushes older ones to temporary files, so a large export does not hold every
		// row at once.
		String[] titles = new String[]{"序号", "公厕名称", "省公厕编码", "公厕编码", "市名称", "区ID","区名称", "社区ID",
				"社区名称", "街道ID", "街道名称", "公厕类型", "公厕类别", "等级", "所有权归属", "导向标识", "收费情况",
				"规划许可", "造价", "建筑面积(㎡)","占地面积(㎡)", "管理单位", "产权单位", "公厕状态", "对公众开放起始时间",
				"对公众开放结束时间", "男厕坑位总数", "男蹲位数", "男座位数", "小便斗数", "男无障碍厕位数","女厕坑位总数",
				"女蹲位数", "女座位数", "女无障碍厕位数", "第三卫生间", "座位数量", "小便斗数量", "母婴室", "母婴室面积(㎡)",
				"保洁上班时间", "保洁下班时间", "公厕管理形式", "污物清洗形式", "保洁形式", "非环卫厕所分类","照片","标语", "详细地址","坐标X", "坐标Y", "管理人员名字", "手机号",
				"身份证号","性别","户籍","年龄"};//序号占一列
		Row row = sh.createRow(0);
		for (int i = 0; i < titles.length; i++) {//列循环
			String title = titles[i];
			Cell cell1 = row.createCell(i);
			cell1.setCellValue(title);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		// Data rows start at row 1 because row 0 is the header, and the first cell of each holds a
		// 1-based serial number.
		for (int rowNum = 0; rowNum < voList.size(); rowNum++) {//行循环
			Row rowData = sh.createRow(rowNum + 1);
			int index = rowNum + 1;
			ToiletVO vo = voList.get(rowNum);
			//生成第1列数据
			Cell cellData0 = rowData.createCell(0);
			cellData0.setCellValue(index);

			Cell cellData1 = rowData.createCell(1);
			cellData1.setCellValue(vo.getToiletName());

			Cell cellData2 = rowData.createCell(2);
			cellData2.setCellValue(vo.getProvinceToiletCode());

			Cell cellData3 = rowData.createCell(3);
			cellData3.setCellValue(vo.getToiletCode());

			Cell cellData4 = rowData.createCell(4);
			cellData4.setCellValue(vo.getCityName());

			Cell cellData5 = rowData.createCell(5);
			// Calling toString on a null id or count would throw, so an empty string is written
			// instead; such numbers are stored as text cells.
			cellData5.setCellValue(vo.getArea() == null ? "" : vo.getArea().toString());

			Cell cellData6 = rowData.createCell(6);
			cellData6.setCellValue(vo.getAreaName());

			Cell cellData7 = rowData.createCell(7);
			cellData7.setCellValue(vo.getGovernmentCommunityId());

			Cell cellData8 = rowData.createCell(8);
			cellData8.setCellValue(vo.getGovernmentCommunityName());

			Cell cellData9 = rowData.createCell(9);
			cellData9.setCellValue(vo.getStreet() == null ? "" : vo.getStreet().toString());

			Cell cellData10 = rowData.createCell(10);
			cellData10.setCellValue(vo.getStreetName());

			Cell cellData11 = rowData.createCell(11);
			cellData11.setCellValue(vo.getToiletTypeStr());

			Cell cellData12 = rowData.createCell(12);
			cellData12.setCellValue(vo.getToiletLevelStr());

			Cell cellData13 = rowData.createCell(13);
			cellData13.setCellValue(vo.getToiletLevelSpecialStr());

			Cell cellData14 = rowData.createCell(14);
			cellData14.setCellValue(vo.getOwnerShip());

			Cell cellData15 = rowData.createCell(15);
			cellData15.setCellValue(vo.getGuideSignStr());

			Cell cellData16 = rowData.createCell(16);
			cellData16.setCellValue(vo.getChargeStr());

			Cell cellData17 = rowData.createCell(17);
			cellData17.setCellValue(vo.getPlanApprovalStr());

			Cell cellData18 = rowData.createCell(18);
			cellData18.setCellValue(vo.getCosts() == null ? "" : vo.getCosts().toString());

			Cell cellData19 = rowData.createCell(19);
			cellData19.setCellValue(vo.getCoveredArea());

			Cell cellData20 = rowData.createCell(20);
			cellData20.setCellValue(vo.getFloorArea());

			Cell cellData21 = rowData.createCell(21);
			cellData21.setCellValue(vo.getManageUnit());

			Cell cellData22 = rowData.createCell(22);
			cellData22.setCellValue(vo.getEquityUnit());

			Cell cellData23 = rowData.createCell(23);
			cellData23.setCellValue(vo.getStatusStr());

			Cell cellData24 = rowData.createCell(24);
			cellData24.setCellValue(vo.getOpenTime());

			Cell cellData25 = rowData.createCell(25);
			cellData25.setCellValue(vo.getEndTime());

			Cell cellData26 = rowData.createCell(26);
			cellData26.setCellValue(vo.getMaleToiletSeat() == null ? "" : vo.getMaleToiletSeat().toString());

			Cell cellData27 = rowData.createCell(27);
			cellData27.setCellValue(vo.getSquatManNum() == null ? "" : vo.getSquatManNum().toString());

			Cell cellData28 = rowData.createCell(28);
			cellData28.setCellValue(vo.getSeatManNum() == null ? "" : vo.getSeatManNum().toString());

			Cell cellData29 = rowData.createCell(29);
			cellData29.setCellValue(vo.getMalePissoir() == null ? "" : vo.getMalePissoir().toString());

			Cell cellData30 = rowData.createCell(30);
			cellData30.setCellValue(vo.getBarrierFreeMan() == null ? "" : vo.getBarrierFreeMan().toString());

			Cell cellData31 = rowData.createCell(31);
			cellData31.setCellValue(vo.getFemaleToiletSeat() == null ? "" : vo.getFemaleToiletSeat().toString());

			Cell cellData32 = rowData.createCell(32);
			cellData32.setCellValue(vo.getSquatWomanNum() == null ? "" : vo.getSquatWomanNum().toString());

			Cell cellData33 = rowData.createCell(33);
			cellData33.setCellValue(vo.getSeatWomanNum() == null ? "" : vo.getSeatWomanNum().toString());

			Cell cellData34 = rowData.createCell(34);
			cellData34.setCellValue(vo.getBarrierFreeWoman() == null ? "" : vo.getBarrierFreeWoman().toString());

			Cell cellData35 = rowData.createCell(35);
			cellData35.setCellValue(vo.getThirdBathroomStr());
			
			Cell cellData36 = rowData.createCell(36);
			cellData36.setCellValue(vo.getThirdBathroomSeatNum());

			Cell cellData37 = rowData.createCell(37);
			cellData37.setCellValue(vo.getThirdBathroomPissoirNum());

			Cell cellData38 = rowData.createCell(38);
			cellData38.setCellValue(vo.getMonChildRoomStr());

			Cell cellData39 = rowData.createCell(39);
			cellData39.setCellValue(vo.getMonChildRoomArea());

			Cell cellData40 = rowData.createCell(40);
			cellData40.setCellValue(vo.getClearWorkerStartTime());

			Cell cellData41 = rowData.createCell(41);
			cellData41.setCellValue(vo.getClearWorkerEndTime());

			Cell cellData42 = rowData.createCell(42);
			cellData42.setCellValue(vo.getToiletManagementStr());

			Cell cellData43 = rowData.createCell(43);
			cellData43.setCellValue(vo.getWashFormStr());

			Cell cellData44 = rowData.createCell(44);
			cellData44.setCellValue(vo.getCleaningFormStr());

			Cell cellData45 = rowData.createCell(45);
			cellData45.setCellValue(vo.getOtherTypeStr());

			Cell cellData46 = rowData.createCell(46);
			cellData46.setCellValue(vo.getPhoto());

			Cell cellData47 = rowData.createCell(47);
			cellData47.setCellValue(vo.getSlogan());

			Cell cellData48 = rowData.createCell(48);
			cellData48.setCellValue(vo.getAddress());

			Cell cellData49 = rowData.createCell(49);
			cellData49.setCellValue(vo.getxCoordinates());

			Cell cellData50 = rowData.createCell(50);
			cellData50.setCellValue(vo.getyCoordinates());

			Cell cellData51 = rowData.createCell(51);
			cellData51.setCellValue(vo.getManager());

			Cell cellData52 = rowData.createCell(52);
			cellData52.setCellValue(vo.getManagerContactPhone());

			Cell cellData53 = rowData.createCell(53);
			cellData53.setCellValue(vo.getManagerIdCard());

			Cell cellData54 = rowData.createCell(54);
			cellData54.setCellValue(vo.getManagerGenderStr());

			Cell cellData55 = rowData.createCell(55);
			cellData55.setCellValue(vo.getManagerCensusRegister());

			Cell cellData56 = rowData.createCell(56);
			cellData56.setCellValue(vo.getManagerAge() == null ? "" : vo.getManagerAge().toString());

		}
		
		// The UTF-8 bytes of the Chinese file name are reread as ISO-8859-1, so each byte passes
		// unchanged through a header value handled as ISO-8859-1.
		String fileName = "公厕数字化档案表格.xlsx";
		try {
			fileName = new String(fileName.getBytes("utf-8"), "iso8859-1");
			response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
			OutputStream output = response.getOutputStream();
			wb.write(output);
			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// dispose deletes the temporary files SXSSF wrote; it sits in finally so they are
			// removed even when writing fails.
			wb.dispose();
		}
	}

	/**
	 * Runs the export query over the given area ids with the same optional filters as the paged
	 * list, but the level is matched by equality only, and turns each live toilet into a ToiletVO
	 * with region names and labels. It also sets the special-level and manager-gender labels that
	 * the export reads for columns 13 and 54. No matching toilets gives an empty list.
	 */
	private List<ToiletVO> getVoList(String toiletName, String toiletCode, Integer toiletType, Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom, List<String> areaIdList) {
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.in("area", areaIdList);
		if (StringUtils.isNotBlank(toiletName)) {
			toiletQueryWrapper.like("toilet_name", toiletName);
		}
		if (StringUtils.isNotBlank(toiletCode)) {
			toiletQueryWrapper.like("toilet_code", toiletCode);
		}
		if (toiletType != null) {
			toiletQueryWrapper.eq("toilet_type", toiletType);
		}
		if (toiletLevel != null) {
			toiletQueryWrapper.eq("toilet_level", toiletLevel);
		}
		if (thirdBathroom != null) {
			toiletQueryWrapper.eq("third_bathroom", thirdBathroom);
		}
		if (monChildRoom != null) {
			toiletQueryWrapper.eq("mon_child_room", monChildRoom);
		}
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);

		List<Toilet> toiletList = this.list(toiletQueryWrapper);
		if (CollectionUtils.isEmpty(toiletList)) {
			return new ArrayList<>();
		}

		Map<Long, String> regionIdToNameMap = new HashMap<>();
		Set<Long> regionIdList = new HashSet<>();
		for (Toilet toilet : toiletList) {
			regionIdList.add(toilet.getArea());
			regionIdList.add(toilet.getCity());
			regionIdList.add(toilet.getProvince());
			regionIdList.add(toilet.getStreet());
		}
		QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
		regionLevelConfigQueryWrapper.in("id", regionIdList);
		List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
		for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
			regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
		}
		// Toilets without a detail row become bare ToiletVOs, so their label and region-name
		// columns stay empty in the export.
		Map<Long, ToiletDetail> toiletIdToDetailMap = getToiletDetailMap(toiletList);

		List<ToiletVO> voList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			ToiletDetail detail = toiletIdToDetailMap.get(toilet.getId());
			if (detail == null) {
				ToiletVO vo = new ToiletVO(toilet);
				voList.add(vo);
				continue;
			}
			ToiletVO vo = new ToiletVO(toilet, detail);
			if (StringUtils.isNotBlank(detail.getPhoto())) {
				vo.setImgs(detail.getPhoto().split(","));
			}
			vo.setToiletTypeStr(Constant.TOILET_TYPE_MAP.get(toilet.getToiletType()));
			vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(vo.getToiletLevel()));
			vo.setStatusStr(Constant.TOILET_STATUS_MAP.get(vo.getStatus()));
			vo.setThirdBathroomStr(Constant.THIRD_ROOM_MAP.get(vo.getThirdBathroom()));
			vo.setMonChildRoomStr(Constant.MON_CHILD_ROOM_MAP.get(vo.getMonChildRoom()));
			// 导向标识
			vo.setGuideSignStr(Constant.TOILET_GUIDE_SIGN_MAP.get(vo.getGuideSign()));
			// 是否收费
			vo.setChargeStr(Constant.TOILET_CHARGE_MAP.get(vo.getCharge()));
			// 规划许可
			vo.setPlanApprovalStr(Constant.TOILET_PLAN_APPROVAL_MAP.get(vo.getPlanApproval()));
			// 管理形式
			vo.setToiletManagementStr(Constant.TOILET_MANAGEMENT_MAP.get(vo.getToiletManagement()));
			// 冲洗形式
			vo.setWashFormStr(Constant.TOILET_WASH_FORM_MAP.get(vo.getWashForm()));
			// 公厕保洁形式
			vo.setCleaningFormStr(Constant.TOILET_CLEANING_FORM_MAP.get(vo.getCleaningForm()));
			// 非环卫公厕所分类
			vo.setOtherTypeStr(Constant.TOILET_OTHER_TYPE_MAP.get(vo.getOtherType()));
			vo.setAreaName(regionIdToNameMap.get(vo.getArea()));
			vo.setProvinceName(regionIdToNameMap.get(vo.getProvince()));
			vo.setCityName(regionIdToNameMap.get(vo.getCity()));
			vo.setStreetName(regionIdToNameMap.get(vo.getStreet()));
			vo.setToiletLevelSpecialStr(Constant.TOILET_LEVEL_SPECIAL_MAP.get(vo.getToiletLevelSpecial()));
			vo.setManagerGenderStr(Constant.TOILET_GENDER_MAP.get(vo.getManagerGender()));
			voList.add(vo);
		}
		return voList;
	}

	/**
	 * Builds the single-toilet view: the base row with its first detail row, code labels, a
	 * barrier-free text, a yes/no entry for every service device in the system, and the camera's
	 * online state. A missing toilet or missing detail row gives an empty success Result with no
	 * data; only a null id is a failure. selectById ignores delete status, so a soft-deleted
	 * toilet is still returned.
	 */
	@Override
	public Result getToiletInfo(Long toiletId) {
		logger.info("【查询公厕信息接口】入参：{}", toiletId);
		if (toiletId == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不能为空！");
		}
		
		Toilet toilet = this.baseMapper.selectById(toiletId);
		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.eq("toilet_id", toiletId);
		List<ToiletDetail> toiletDetail = toiletDetailService.list(toiletDetailQueryWrapper);

		if (toilet == null || toilet.getId() == null || CollectionUtils.isEmpty(toiletDetail)) {
			return new Result();
		}

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		ToiletVO vo = new ToiletVO(toilet, toiletDetail.get(0));
		vo.setToiletTypeStr(Constant.TOILET_TYPE_MAP.get(vo.getToiletType()));
		vo.setToiletLevelStr(Constant.TOILET_LEVEL_MAP.get(vo.getToiletLevel()));
		vo.setMonChildRoomStr(Constant.MON_CHILD_ROOM_MAP.get(vo.getMonChildRoom()));
		vo.setThirdBathroomStr(Constant.THIRD_ROOM_MAP.get(vo.getThirdBathroom()));
		vo.setToiletLevelSpecialStr(Constant.TOILET_LEVEL_SPECIAL_MAP.get(vo.getToiletLevelSpecial()));
		// Any positive barrier-free count shows 有; zero, a negative value or null shows 无.
		if (vo.getBarrierFreeSquatting() != null && vo.getBarrierFreeSquatting() > 0) {
			vo.setBarrierFreeSquattingStr("有");
		} else {
			vo.setBarrierFreeSquattingStr("无");
		}

		// Ids from both comma-separated lists are gathered: "3,5" and "7" give ["3","5","7"].
		List<String> idList = new ArrayList<>();
		// 收集已配置的服务设备id
		if (StringUtils.isNotBlank(toiletDetail.get(0).getFacilityServiceId()) || StringUtils.isNotBlank(toiletDetail.get(0).getIntelligentDeviceId())) {
			if (StringUtils.isNotBlank(toiletDetail.get(0).getFacilityServiceId())) {
				List<String> list = Arrays.asList(toiletDetail.get(0).getFacilityServiceId().split(","));
				idList.addAll(list);
			}
			if (StringUtils.isNotBlank(toiletDetail.get(0).getIntelligentDeviceId())) {
				List<String> list = Arrays.asList(toiletDetail.get(0).getIntelligentDeviceId().split(","));
				idList.addAll(list);
			}
		}

		// Every service device in the system is listed, marked 1 when its id as a string is among
		// the gathered ids and 0 otherwise; with the ids above, device 5 gets 1 and device 4 gets
		// 0.
		List<ToiletDeviceServiceInfo> toiletDeviceServiceInfoList = toiletDeviceServiceInfoService.list();
		List<ServiceDeviceExistVO> serviceDeviceExistVOList = new ArrayList<>();
		for (ToiletDeviceServiceInfo toiletDeviceServiceInfo : toiletDeviceServiceInfoList) {
			ServiceDeviceExistVO serviceDeviceExistVO = new ServiceDeviceExistVO();
			serviceDeviceExistVO.setDeviceName(toiletDeviceServiceInfo.getDeviceName());
			if (idList.contains(toiletDeviceServiceInfo.getId().toString())) {
				serviceDeviceExistVO.setExist(1);
			} else {
				serviceDeviceExistVO.setExist(0);
			}
			serviceDeviceExistVOList.add(serviceDeviceExistVO);
		}
		vo.setServiceDeviceExistVOList(serviceDeviceExistVOList);
		// When a video config exists this makes a remote request, which adds network time to the
		// lookup.
		setVideoStatus(toiletId, vo);
		
		return new Result(vo);
	}

	/**
	 * Sets the video status to YES only when the toilet has a video config, an access token is
	 * available, the remote deviceOnline call answers with result code "0", and its data says
	 * onLine is "1"; any other outcome gives NO. Only the device id and channel of the first
	 * config row are checked.
	 */
	private void setVideoStatus(Long toiletId, ToiletVO vo) {
		QueryWrapper<ToiletVideoConfig> toiletVideoConfigQueryWrapper = new QueryWrapper<>();
		toiletVideoConfigQueryWrapper.eq("toilet_id", toiletId);
		List<ToiletVideoConfig> toiletVideoConfigList = toiletVideoConfigService.list(toiletVideoConfigQueryWrapper);
		if (CollectionUtils.isEmpty(toiletVideoConfigList)) {
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_NO);
			return;
		}

		String accessToken = toiletVideoCheckService.getAccessTokenByRedis();
		if (StringUtils.isBlank(accessToken)) {
			logger.info("【获取一图管理视频公厕详情接口】获取视频账户信息失败");
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_NO);
			return;
		}
		String requestMethod = "deviceOnline";
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("deviceId", toiletVideoConfigList.get(0).getDeviceId());
		paramsMap.put("token", accessToken);
		paramsMap.put("channelId", toiletVideoConfigList.get(0).getChannel());
		JSONObject jsonObject = httpSend.execute(paramsMap,requestMethod);
		if (jsonObject == null) {
			logger.info("【获取一图管理视频公厕详情接口】获取视频信息失败");
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_NO);
			return;
		}

		// The reply nests a JSON string under result that holds code and data; code must be
		// exactly "0".
		JSONObject resultObject = JSONObject.parseObject(jsonObject.getString("result"));
		if (resultObject == null || StringUtils.isBlank(resultObject.getString("code")) || !"0".equals(resultObject.getString("code"))) {
			logger.info("【获取一图管理视频公厕详情接口】获取视频信息失败");
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_NO);
			return;
		}
		// onLine must be the string "1"; any other value, or a missing key, gives NO.
		JSONObject dataObject = JSONObject.parseObject(resultObject.getString("data"));
		if ("1".equals(dataObject.getString("onLine"))) {
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_YES);
		} else {
			vo.setVideoStatus(Constant.TOILET_THIRD_VIDEO_STATUS_NO);
		}
	}

	/**
	 * Checks the token and hands the uploaded file's stream and extension to ExcelDataUtil,
	 * returning whatever Result it produces. Any exception on the way, reading the file included,
	 * is logged and reported as 导入失败.
	 */
	@Override
	public Result importToiletData(String userToken, MultipartFile excelFile) {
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
			// The extension is whatever follows the last dot: "data.xlsx" gives "xlsx", while a
			// name with no dot gives the whole name, because lastIndexOf returns -1 and the
			// substring starts at 0. A null file name throws and ends in the failure result.
			String suffixName = fileName.substring(fileName.lastIndexOf(".") + 1);

			result = excelDataUtil.getDataFromExcel(excelFile.getInputStream(), suffixName, userInfo);
		} catch (Exception e) {
			logger.info("【导入公厕数据接口】：{}", e.toString());
			return new Result(ResultCodeConstant.FAIL_CODE, "导入失败！");
		}
		return result;
	}

	/**
	 * Creates a toilet from the device-management form, which requires a name, both device counts
	 * and both device id lists instead of the archive fields. As in addToilet, a live toilet with
	 * the same code turns the call into an update, here through manageUpdateToilet. The status is
	 * always TOILET_USEING_STATUS, and fields this form does not set stay null.
	 */
	@Override
	public Result manageAddToilet(ToiletVO vo, String userToken) {
		if (StringUtils.isBlank(userToken)) {
			return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空！");
		}
		UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
		if (userInfo == null || userInfo.getId() == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
		}
		if (vo == null 
				|| StringUtils.isBlank(vo.getToiletName())
				|| vo.getBasicDeviceNum() == null
				|| vo.getServiceDeviceNum() == null
				|| StringUtils.isBlank(vo.getFacilityServiceId())
				|| StringUtils.isBlank(vo.getIntelligentDeviceId())
				) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
		}
		// The same upsert check as addToilet, with vo.getToiletCode() compared exactly as
		// submitted.
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.eq("toilet_code", vo.getToiletCode());
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
		List<Toilet> toiletList = this.list(toiletQueryWrapper);
		if (!CollectionUtils.isEmpty(toiletList)) {
			vo.setId(toiletList.get(0).getId());
			return manageUpdateToilet(vo, userToken);
		}
		Date now = new Date();
		Toilet toilet = new Toilet();
		toilet.setToiletName(vo.getToiletName());

		// This code is prefix + generated part, without the area code that addToilet puts between
		// them.
		String toiletCode = toiletPrefixCode + ToiletCodeUtil.getToiletCode(toiletPrefixCode);
		toilet.setToiletCode(toiletCode);

		toilet.setManager(vo.getManager());
		toilet.setManagerContactPhone(vo.getManagerContactPhone());
		toilet.setManagerCensusRegister(vo.getManagerCensusRegister());
		toilet.setManagerAge(vo.getManagerAge());
		// Street and area are optional here, so setToiletRegionInfo starts from the most specific
		// level given, and with none the region fields stay null.
		setToiletRegionInfo(toilet, vo);
		toilet.setGovernmentCommunityId(vo.getGovernmentCommunityId());
		toilet.setGovernmentCommunityName(vo.getGovernmentCommunityName());
		toilet.setToiletLevel(vo.getToiletLevel());
		toilet.setxCoordinates(vo.getxCoordinates());
		toilet.setyCoordinates(vo.getyCoordinates());

		if (StringUtils.isNotBlank(vo.getxCoordinates()) && StringUtils.isNotBlank(vo.getyCoordinates())) {
			try {
				double[] ds = MapCoordinatesTransformUtil.gcj02ToWgs(Double.parseDouble(vo.getyCoordinates()), Double.parseDouble(vo.getxCoordinates()));
				toilet.setTianMapXCoordinates(String.valueOf(ds[1]));
				toilet.setTianMapYCoordinates(String.valueOf(ds[0]));
			} catch (Exception e) {
				logger.error("【公厕管理新增接口】高德地图转换天地图错误：{}", e.toString());
			}
		}

		toilet.setStatus(Constant.TOILET_USEING_STATUS);
		toilet.setThirdBathroom(vo.getThirdBathroom());
		toilet.setMonChildRoom(vo.getMonChildRoom());
		toilet.setMonChildRoomArea(vo.getMonChildRoomArea());
		toilet.setVideo(vo.getVideo());
		toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);
		toilet.setCreateTime(now);
		toilet.setCreateId(userInfo.getId());
		toilet.setUpdateTime(now);
		toilet.setUpdateId(userInfo.getId());
		toilet.setToiletType(vo.getToiletType());
		toilet.setOtherType(vo.getOtherType());
		toilet.setCosts(vo.getCosts());
		toilet.setCoveredArea(vo.getCoveredArea());
		toilet.setFloorArea(vo.getFloorArea());
		toilet.setToiletManagement(vo.getToiletManagement());
		toilet.setWashForm(vo.getWashForm());
		toilet.setGuideSign(vo.getGuideSign());
		toilet.setCharge(vo.getCharge());
		toilet.setPlanApproval(vo.getPlanApproval());
		this.save(toilet);
		
		// The detail row uses the id that save has just assigned; this form does not copy the
		// per-side squat, seat and barrier-free counts or the cleaning worker hours.
		ToiletDetail detail = new ToiletDetail();
		detail.setToiletId(toilet.getId());
		detail.setSlogan(vo.getSlogan());
		detail.setMaleToiletSeat(vo.getMaleToiletSeat());
		detail.setMalePissoir(vo.getMalePissoir());
		detail.setFemaleToiletSeat(vo.getFemaleToiletSeat());
		detail.setAddress(vo.getAddress());
		detail.setPhoto(vo.getPhoto());
		detail.setUseTime(vo.getUseTime());
		detail.setClearTime(vo.getClearTime());
		detail.setClearWorker(vo.getClearWorker());
		detail.setClearWorkerPhone(vo.getClearWorkerPhone());
		detail.setBuildingAge(vo.getBuildingAge());
		detail.setDesignPeriod(vo.getDesignPeriod());
		detail.setDesignUnit(vo.getDesignUnit());
		detail.setOpenTime(vo.getOpenTime());
		detail.setEndTime(vo.getEndTime());
		detail.setFacilityServiceId(vo.getFacilityServiceId());
		detail.setIntelligentDeviceId(vo.getIntelligentDeviceId());
		detail.setBuildUnit(vo.getBuildUnit());
		detail.setBuildContact(vo.getBuildContact());
		detail.setBuildPhone(vo.getBuildPhone());
		detail.setManageUnit(vo.getManageUnit());
		detail.setManageContact(vo.getManageContact());
		detail.setManagePhone(vo.getManagePhone());
		detail.setEquityUnit(vo.getEquityUnit());
		detail.setEquityContact(vo.getEquityContact());
		detail.setEquityPhone(vo.getEquityPhone());
		detail.setBasicDeviceNum(vo.getBasicDeviceNum());
		detail.setServiceDeviceNum(vo.getServiceDeviceNum());
		detail.setCreateTime(now);
		detail.setCreatorId(userInfo.getId());
		detail.setUpdateTime(now);
		detail.setUpdateId(userInfo.getId());
		detail.setOwnerShip(vo.getOwnerShip());
		detail.setCleaningForm(vo.getCleaningForm());
		detail.setBarrierFreeSquatting(vo.getBarrierFreeSquatting());
		detail.setToiletServiceTime(vo.getToiletServiceTime());
		toiletDetailService.save(detail);
		
		Result result = new Result();
		result.setData(toilet);
		
		return result;
	}

	/**
	 * Updates only what the device-management form owns: the toilet name on the toilet row, and
	 * the two device id lists and the two device counts on the first detail row. Every other field
	 * keeps its stored value. A missing toilet or detail row returns FAIL_CODE before anything is
	 * written.
	 */
	@Override
	public Result manageUpdateToilet(ToiletVO vo, String userToken) {
		if (StringUtils.isBlank(userToken)) {
			return new Result(ResultCodeConstant.FAIL_CODE, "token不能为空！");
		}
		UserInfoVO userInfo = userInfoService.getUserInfo(userToken);
		if (userInfo == null || userInfo.getId() == null) {
			return new Result(ResultCodeConstant.LOGIN_OUT, "token已失效，请重新登录！");
		}
		if (vo == null 
				|| StringUtils.isBlank(vo.getToiletName())
				|| vo.getId() == null 
				) {
			return new Result(ResultCodeConstant.FAIL_CODE, "参数不正确！");
		}
		
		Toilet toilet = this.baseMapper.selectById(vo.getId());
		if (toilet == null || toilet.getId() == null) {
			return new Result(ResultCodeConstant.FAIL_CODE, "厕所不存在！");
		}
		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.eq("toilet_id", vo.getId());
		List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
		if (toiletDetailList == null || toiletDetailList.size() == 0) {
			return new Result(ResultCodeConstant.FAIL_CODE,"厕所信息不存在！");
		}

		Date now = new Date();
		toilet.setToiletName(vo.getToiletName());
		toilet.setUpdateTime(now);
		toilet.setUpdateId(userInfo.getId());
		this.updateById(toilet);
		
		// 更新公厕详细信息
		ToiletDetail detail = toiletDetailList.get(0);
		detail.setFacilityServiceId(vo.getFacilityServiceId());
		detail.setIntelligentDeviceId(vo.getIntelligentDeviceId());
		detail.setBasicDeviceNum(vo.getBasicDeviceNum());
		detail.setServiceDeviceNum(vo.getServiceDeviceNum());
		detail.setUpdateTime(now);
		detail.setUpdateId(userInfo.getId());
		toiletDetailService.updateById(detail);
		
		return new Result();
	}

	/**
	 * Paged device-management list whose offset and limit are computed here and passed to the
	 * mapper instead of a Page object. The region filters come from setRegionParamMap, and
	 * userToken is not read. Each row shows base and detail fields, 0 in place of missing device
	 * counts, and the names of active city, area and street regions.
	 */
	@Override
	public Result selectToiletPage(String toiletName, List<RegionParamVO> regionParamVOList, String userToken, int startPage, int pageSize) {
		Map<String, List<String>> map = setRegionParamMap(regionParamVOList);

		// Page numbers start at 1, and 0 or 1 both mean offset 0; page 3 with size 10 gives offset
		// 20. pageSize must be positive for the page count below.
		int currentPage = startPage;
		if (startPage < 2) {
			startPage = 0;
		} else {
			startPage = (startPage-1)*pageSize;
		}

		List<Toilet> toiletList = this.baseMapper.getManageToiletPageByParams(map, toiletName, startPage, pageSize);
		// An empty page returns total 0 and pages 0 without running the count query.
		if (toiletList == null || toiletList.size() == 0) {
			IPage<ToiletVO> page = new Page<>();
			page.setRecords(new ArrayList<>());
			page.setCurrent(currentPage);
			page.setTotal(0);
			page.setPages(0);
			page.setSize(pageSize);
			return new Result(page);
		}

		// The count must use the same filters as the page query for the total to agree with the
		// rows.
		int count = this.baseMapper.countManageToiletPageByParams(map, toiletName);
		List<Long> toiletIdList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			toiletIdList.add(toilet.getId());
		}

		QueryWrapper<ToiletDetail> toiletDetailQueryWrapper = new QueryWrapper<>();
		toiletDetailQueryWrapper.in("toilet_id", toiletIdList);
		List<ToiletDetail> toiletDetailList = toiletDetailService.list(toiletDetailQueryWrapper);
		Map<Long,ToiletDetail> toiletIdToDetailMap = new HashMap<>(toiletDetailList.size());
		for (ToiletDetail toiletDetail : toiletDetailList) {
			toiletIdToDetailMap.put(toiletDetail.getToiletId(), toiletDetail);
		}

		// Only regions with REGION_STATUS_YES are loaded, so a toilet in an inactive region gets a
		// null name; the whole table is read, not just the ids on this page.
		QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
		regionLevelConfigQueryWrapper.eq("status", Constant.REGION_STATUS_YES);
		List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list(regionLevelConfigQueryWrapper);
		Map<Long, String> regionIdToNameMap = new HashMap<>(regionLevelConfigList.size());
		for (RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
			regionIdToNameMap.put(regionLevelConfig.getId(), regionLevelConfig.getName());
		}
		
		List<ToiletVO> voList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			ToiletVO vo = new ToiletVO(toilet, toiletIdToDetailMap.get(toilet.getId()));
			// Missing device counts are shown as 0.
			if (vo.getServiceDeviceNum() == null) {
				vo.setServiceDeviceNum(0);
			}
			if (vo.getBasicDeviceNum() == null) {
				vo.setBasicDeviceNum(0);
			}
			vo.setCityName(regionIdToNameMap.get(toilet.getCity()));
			vo.setAreaName(regionIdToNameMap.get(toilet.getArea()));
			vo.setStreetName(regionIdToNameMap.get(toilet.getStreet()));
			voList.add(vo);
		}

		// The page count rounds up: count 25 with size 10 gives 3, count 20 gives 2, and any count
		// below the page size gives 1.
		int pages = 0;
		if (count < pageSize) {
			pages = 1;
		} else if (count%pageSize == 0) {
			pages = count/pageSize;
		} else {
			pages = count/pageSize + 1;
		}
		IPage<ToiletVO> page = new Page<>();
		page.setRecords(voList);
		page.setCurrent(currentPage);
		page.setTotal(count);
		page.setPages(pages);
		page.setSize(pageSize);
		return new Result(page);
	}


	/**
	 * 为天地图赋值
	 */
	@Scheduled(cron = "0 7/30 * * * ? ")
	public void setToiletTianMapXY() {
		// Runs at second 0 of minutes 7 and 37 of every hour. It selects live toilets that have
		// both map coordinates but no tian-map coordinates and converts them the way addToilet
		// does. A failed conversion leaves the row's tian-map fields empty, so the row matches
		// again on the next run.
		logger.info("【为天地图坐标赋值定时任务】开始：{}", System.currentTimeMillis());
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.isNotNull("x_coordinates");
		toiletQueryWrapper.isNotNull("y_coordinates");
		toiletQueryWrapper.isNull("tian_map_x_coordinates");
		toiletQueryWrapper.isNull("tian_map_y_coordinates");
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
		List<Toilet> toiletList = this.list(toiletQueryWrapper);
		if (CollectionUtils.isEmpty(toiletList)) {
			return;
		}

		List<Toilet> updateList = new ArrayList<>(toiletList.size());

		for (Toilet toilet : toiletList) {
			if (StringUtils.isNotBlank(toilet.getxCoordinates()) && StringUtils.isNotBlank(toilet.getyCoordinates())) {
				try {
					double[] ds = MapCoordinatesTransformUtil.gcj02ToWgs(Double.parseDouble(toilet.getyCoordinates()), Double.parseDouble(toilet.getxCoordinates()));
					toilet.setTianMapXCoordinates(String.valueOf(ds[1]));
					toilet.setTianMapYCoordinates(String.valueOf(ds[0]));
				} catch (Exception e) {
					logger.error("【公厕管理新增接口】高德地图转换天地图错误：{}", e.toString());
				}
			}
			// Every selected row is written back, converted or not.
			updateList.add(toilet);
		}

		// One batch update covers the whole run.
		this.updateBatchById(updateList);
		logger.info("【为天地图坐标赋值定时任务】结束：{}", System.currentTimeMillis());
	}

	/**
	 * 按公厕名称从临时表补全高德地图坐标
	 */
	@Scheduled(cron = "0 3/5 * * * ? ")
	public void setToiletXY() {
		// Runs at second 0 of every fifth minute starting at minute 3 (3, 8, ... 58). Only live
		// toilets with both x and y null are selected, and a name match sets both at once. The
		// coordinates filled here are what setToiletTianMapXY converts on its later runs.
		logger.info("【从小程序定位获取高德地图经纬度定时任务】开始：{}", System.currentTimeMillis());
		QueryWrapper<Toilet> toiletQueryWrapper = new QueryWrapper<>();
		toiletQueryWrapper.isNull("x_coordinates");
		toiletQueryWrapper.isNull("y_coordinates");
		toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);

		List<Toilet> toiletList = this.list(toiletQueryWrapper);
		if (CollectionUtils.isEmpty(toiletList)) {
			return;
		}
		List<String> toiletNameList = new ArrayList<>(toiletList.size());
		for (Toilet toilet : toiletList) {
			toiletNameList.add(toilet.getToiletName());
		}
		QueryWrapper<ShaoxingTemporary> shaoxingTemporaryQueryWrapper = new QueryWrapper<>();
		shaoxingTemporaryQueryWrapper.in("toilet_name", toiletNameList);
		List<ShaoxingTemporary> shaoxingTemporaryList = shaoxingTemporaryService.list(shaoxingTemporaryQueryWrapper);
		// When the temporary table holds several rows with one name, the last one returned is
		// used.
		Map<String,ShaoxingTemporary> toiletNameToBeanMap = new HashMap<>();
		for (ShaoxingTemporary shaoxingTemporary : shaoxingTemporaryList) {
			toiletNameToBeanMap.put(shaoxingTemporary.getToiletName(), shaoxingTemporary);
		}
		// Toilets with no matching name keep null coordinates and are looked up again on the next
		// run.
		for (Toilet toilet : toiletList) {
			ShaoxingTemporary shaoxingTemporary = toiletNameToBeanMap.get(toilet.getToiletName());
			if (shaoxingTemporary != null) {
				toilet.setxCoordinates(shaoxingTemporary.getxCoordinates());
				toilet.setyCoordinates(shaoxingTemporary.getyCoordinates());
			}
		}

		// All selected toilets are written back, including those left unchanged.
		this.updateBatchById(toiletList);
		logger.info("【从小程序定位获取高德地图经纬度定时任务】结束：{}", System.currentTimeMillis());
	}
}
