/*
 * Manages toilet device records: listing and export first select non-deleted toilets matching the
 * filters, then load the devices of those toilets and add display names to each one. Each device
 * gets its toilet name, its city and area names from region configuration, and type and status
 * labels from the Constant maps. Both read paths share getToiletIdToRegionNameMap, whose keys join
 * a toilet id with "city" or "area". Adding and updating first reject a device code already used
 * by another row. Reporting a repair only changes the status, and deletion removes the row by id.
 */
package com.example.modular.device.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.device.mapper.ToiletDeviceBasicInfoMapper;
import com.example.modular.device.po.ToiletDeviceBasicInfo;
import com.example.modular.device.service.IToiletDeviceBasicInfoService;
import com.example.modular.device.vo.ToiletDeviceBasicInfoVO;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.service.IToiletService;
import com.example.util.Result;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ToiletDeviceBasicInfoServiceImpl extends ServiceImpl<ToiletDeviceBasicInfoMapper, ToiletDeviceBasicInfo> implements IToiletDeviceBasicInfoService{

    private final Logger logger = LoggerFactory.getLogger(ToiletDeviceBasicInfoServiceImpl.class);

    @Autowired
    private IToiletService toiletService;

    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;


    /**
     * 【设备管理接口】分页查询设备
     * @param toiletName 厕所名称
     * @param manager 管理人
     * @param toiletStatus 启用状态
     * @param toiletLevel 厕所等级
     * @param thirdBathroom 是否第三卫生间
     * @param monChildRoom 是否母婴室
     * @param startPage 起始页码
     * @param pageSize 每页数量
     */
    @Override
    public Result getDevicePage(String toiletName, String manager, Integer toiletStatus, Integer toiletLevel,
                                Integer thirdBathroom, Integer monChildRoom, Integer startPage, Integer pageSize) {
        //构建查询条件
        QueryWrapper<Toilet> toiletQueryWrapper=new QueryWrapper<>();
        // The name and manager filters use LIKE matching; every other filter uses exact equality
        // and is skipped when null.
        if(StringUtils.isNotBlank(toiletName)){//厕所名称
            toiletQueryWrapper.like("toilet_name",toiletName);
        }
        if(StringUtils.isNotBlank(manager)){//管理人
            toiletQueryWrapper.like("manager",manager);
        }
        if(toiletStatus!=null){//启用状态
            toiletQueryWrapper.eq("status",toiletStatus);
        }
        if(toiletLevel!=null){//厕所等级
            toiletQueryWrapper.eq("toilet_level",toiletLevel);
        }
        if(thirdBathroom!=null) {//是否第三卫生间
            toiletQueryWrapper.eq("third_bathroom", thirdBathroom);
        }
        if(monChildRoom!=null){//是否母婴室
            toiletQueryWrapper.eq("mon_child_room",monChildRoom);
        }
        // Always added, so toilets marked as deleted never show up, and neither do their devices.
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        // With no matching toilets, a Result with no page is returned. This also keeps the later
        // in("toilet_id", ...) from getting an empty list.
        if(CollectionUtils.isEmpty(toiletList)){
            return new Result();
        }
        // A set, so toilets in the same city or area add each region id only once. Both the city
        // id and the area id of each toilet go into this one set.
        Set<Long> regionIdList=new HashSet<>();
        List<Long> toiletIdList=new ArrayList<>(toiletList.size());
        Map<Long,String> toiletIdToNameMap=new HashMap<>();
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            regionIdList.add(toilet.getCity());
            regionIdList.add(toilet.getArea());
            toiletIdToNameMap.put(toilet.getId(),toilet.getToiletName());
        }
        // For example, a toilet with id 7, city 3 and area 12 gives the keys "7city" and "7area",
        // mapped to the names of regions 3 and 12.
        Map<String,String> toiletIdToRegionNameMap=getToiletIdToRegionNameMap(regionIdList,toiletList);
        QueryWrapper<ToiletDeviceBasicInfo> toiletDeviceBasicInfoQueryWrapper=new QueryWrapper<>();
        toiletDeviceBasicInfoQueryWrapper.in("toilet_id",toiletIdList);
        toiletDeviceBasicInfoQueryWrapper.orderByDesc("create_time");
        // The total set on the returned page comes from this separate count over the same
        // conditions, not from the page query.
        Integer count=count(toiletDeviceBasicInfoQueryWrapper);
        // Page takes long values, so a null startPage or pageSize would fail on unboxing here.
        IPage<ToiletDeviceBasicInfo> pages=page(new Page<>(startPage,pageSize),toiletDeviceBasicInfoQueryWrapper);
        List<ToiletDeviceBasicInfo> toiletDeviceBasicInfoList=pages.getRecords();
        List<ToiletDeviceBasicInfoVO> voList=new ArrayList<>(toiletDeviceBasicInfoList.size());
        for(ToiletDeviceBasicInfo toiletDeviceBasicInfo:toiletDeviceBasicInfoList) {
            ToiletDeviceBasicInfoVO vo = new ToiletDeviceBasicInfoVO(toiletDeviceBasicInfo);
            // The key is built the same way as in getToiletIdToRegionNameMap. A missing toilet or
            // region leaves the name null.
            vo.setCityName(toiletIdToRegionNameMap.get(toiletDeviceBasicInfo.getToiletId()+"city"));
            vo.setAreaName(toiletIdToRegionNameMap.get(toiletDeviceBasicInfo.getToiletId()+"area"));
            vo.setToiletName(toiletIdToNameMap.get(toiletDeviceBasicInfo.getToiletId()));
            // A type or status code that has no entry in the constant map gets a null label.
            vo.setDeviceTypeName(Constant.TOILET_BASIC_DEVICE_TYPE_MAP.get(toiletDeviceBasicInfo.getDeviceType()));
            vo.setDeviceStatusName(Constant.TOILET_BASIC_DEVICE_STATUS_MAP.get(toiletDeviceBasicInfo.getDeviceStatus()));
            voList.add(vo);
        }
        // A new page of VOs is built because the query page holds entity records. It copies the
        // paging fields from the query result and the total from the count.
        IPage<ToiletDeviceBasicInfoVO> page=new Page<>();
        page.setRecords(voList);
        page.setCurrent(pages.getCurrent());
        page.setTotal(count);
        page.setPages(pages.getPages());
        page.setSize(pages.getSize());
        return new Result(page);
    }

    /**
     * 获取厕所id对应的市、区名称，键为厕所id加"city"或"area"
     * @param regionIdList 地区id列表
     * @param toiletList 厕所信息列表
     */
    private Map<String,String> getToiletIdToRegionNameMap(Set<Long> regionIdList,List<Toilet> toiletList){
        // The caller must pass a non-empty id set. The paged query does this by returning early
        // when no toilets match, and the export checks for it.
        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper=new QueryWrapper<>();
        regionLevelConfigQueryWrapper.in("id",regionIdList);
        List<RegionLevelConfig> regionLevelConfigList=regionLevelConfigService.list(regionLevelConfigQueryWrapper);
        // Ids that have no config row are simply absent here, so their lookups below store null
        // names.
        Map<Long,String> regionIdToNameMap=new HashMap<>();
        for(RegionLevelConfig regionLevelConfig:regionLevelConfigList){
            regionIdToNameMap.put(regionLevelConfig.getId(),regionLevelConfig.getName());
        }
        Map<String,String> toiletIdToRegionNameMap=new HashMap<>();
        for(Toilet toilet:toiletList){
            // Every toilet gets both keys, even when its region name is null.
            toiletIdToRegionNameMap.put(toilet.getId()+"city",regionIdToNameMap.get(toilet.getCity()));
            toiletIdToRegionNameMap.put(toilet.getId()+"area",regionIdToNameMap.get(toilet.getArea()));
        }
        return toiletIdToRegionNameMap;
    }


    /**
     * 【设备管理接口】导出设备信息
     * @param response 响应
     * @param toiletName 厕所名称
     * @param manager 管理人
     * @param toiletStatus 启用状态
     * @param toiletLevel 厕所等级
     * @param thirdBathroom 是否第三卫生间
     * @param monChildRoom 是否母婴室
     */
    @Override
    public void exportDevice(HttpServletResponse response, String toiletName, String manager, Integer toiletStatus, Integer toiletLevel,
                             Integer thirdBathroom, Integer monChildRoom) {
        //构建查询条件
        QueryWrapper<Toilet> toiletQueryWrapper=new QueryWrapper<>();
        if(StringUtils.isNotBlank(toiletName)){//厕所名称
            toiletQueryWrapper.like("toilet_name",toiletName);
        }
        if(StringUtils.isNotBlank(manager)){//管理人
            toiletQueryWrapper.like("manager",manager);
        }
        if(toiletStatus!=null){//启用状态
            toiletQueryWrapper.eq("status",toiletStatus);
        }
        if(toiletLevel!=null){//厕所等级
            toiletQueryWrapper.eq("toilet_level",toiletLevel);
        }
        if(thirdBathroom!=null) {//是否第三卫生间
            toiletQueryWrapper.eq("third_bathroom", thirdBathroom);
        }
        if(monChildRoom!=null){//是否母婴室
            toiletQueryWrapper.eq("mon_child_room",monChildRoom);
        }
        toiletQueryWrapper.eq("delete_status", Constant.TOILET_DEL_STATUS_NO);
        // There is no early return here. When nothing matches, the two guards below skip the
        // lookups and the file holds only the header row.
        List<Toilet> toiletList = toiletService.list(toiletQueryWrapper);
        Set<Long> regionIdList=new HashSet<>();
        List<Long> toiletIdList=new ArrayList<>(toiletList.size());
        Map<Long,String> toiletIdToNameMap=new HashMap<>();
        for(Toilet toilet:toiletList){
            toiletIdList.add(toilet.getId());
            regionIdList.add(toilet.getCity());
            regionIdList.add(toilet.getArea());
            toiletIdToNameMap.put(toilet.getId(),toilet.getToiletName());
        }
        Map<String,String> toiletIdToRegionNameMap = new HashMap<>();
        // Skips the region query when no toilets matched, because getToiletIdToRegionNameMap needs
        // ids to search for.
        if(!CollectionUtils.isEmpty(regionIdList)) {
            toiletIdToRegionNameMap = getToiletIdToRegionNameMap(regionIdList, toiletList);
        }
        List<ToiletDeviceBasicInfoVO> voList=new ArrayList<>();
        if(!CollectionUtils.isEmpty(toiletIdList)) {
            QueryWrapper<ToiletDeviceBasicInfo> toiletDeviceBasicInfoQueryWrapper = new QueryWrapper<>();
            toiletDeviceBasicInfoQueryWrapper.in("toilet_id", toiletIdList);
            toiletDeviceBasicInfoQueryWrapper.orderByDesc("create_time");
            // Unlike the paged query, every matching device is loaded at once, newest first.
            List<ToiletDeviceBasicInfo> toiletDeviceBasicInfoList = list(toiletDeviceBasicInfoQueryWrapper);
            for (ToiletDeviceBasicInfo toiletDeviceBasicInfo : toiletDeviceBasicInfoList) {
                ToiletDeviceBasicInfoVO vo = new ToiletDeviceBasicInfoVO(toiletDeviceBasicInfo);
                vo.setCityName(toiletIdToRegionNameMap.get(toiletDeviceBasicInfo.getToiletId() + "city"));
                vo.setAreaName(toiletIdToRegionNameMap.get(toiletDeviceBasicInfo.getToiletId() + "area"));
                vo.setToiletName(toiletIdToNameMap.get(toiletDeviceBasicInfo.getToiletId()));
                vo.setDeviceTypeName(Constant.TOILET_BASIC_DEVICE_TYPE_MAP.get(toiletDeviceBasicInfo.getDeviceType()));
                vo.setDeviceStatusName(Constant.TOILET_BASIC_DEVICE_STATUS_MAP.get(toiletDeviceBasicInfo.getDeviceStatus()));
                voList.add(vo);
            }
        }
        //创建工作簿
        SXSSFWorkbook wb = new SXSSFWorkbook(100);
        //创建一个sheet
        Sheet sh = wb.createSheet();
        //创建第一行，设置列名
        String[] titles = new String[]{"设备类型","设备编码","所属公厕","所属市","所属区","采购时间","保修时间",
                "保修单位","保修阀值","设备状态"};
        // Row 0 holds the column titles, so data row n is written at sheet row n + 1.
        Row row = sh.createRow(0);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            Cell cell = row.createCell(i);
            cell.setCellValue(title);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //填充数据
        for (int rowNum = 0; rowNum < voList.size(); rowNum++) {
            Row rowData = sh.createRow(rowNum + 1);
            ToiletDeviceBasicInfoVO vo=voList.get(rowNum);
            Cell cellDataA = rowData.createCell(0);
            cellDataA.setCellValue(vo.getDeviceTypeName());
            Cell cellDataB= rowData.createCell(1);
            cellDataB.setCellValue(vo.getDeviceCode());
            Cell cellDataC= rowData.createCell(2);
            cellDataC.setCellValue(vo.getToiletName());
            Cell cellDataD= rowData.createCell(3);
            cellDataD.setCellValue(vo.getCityName());
            Cell cellDataE= rowData.createCell(4);
            cellDataE.setCellValue(vo.getAreaName());
            Cell cellDataF= rowData.createCell(5);
            cellDataF.setCellValue(vo.getProcurementTime());
            Cell cellDataG= rowData.createCell(6);
            cellDataG.setCellValue(vo.getWarrantyTime());
            Cell cellDataH= rowData.createCell(7);
            cellDataH.setCellValue(vo.getWarrantyUnit());
            Cell cellDataI= rowData.createCell(8);
            cellDataI.setCellValue(vo.getWarrantyThreshold());
            Cell cellDataJ= rowData.createCell(9);
            cellDataJ.setCellValue(vo.getDeviceStatusName());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        //导出文件名
        String fileName = "toilet_device_"+sdf.format(new Date())+".xlsx";
        try {
            // The header must be set before the workbook writes to the output stream, because
            // headers cannot change once the response body has started.
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            wb.write(response.getOutputStream());
            wb.close();
        } catch (Exception e) {
            // Errors are only printed. The caller gets no exception and no error status, and the
            // client may get a partial or empty body.
            e.printStackTrace();
        } finally {
            // Runs even when writing fails, so the temporary files behind the streamed rows are
            // deleted.
            wb.dispose();
        }
    }

    /**
     * 【新增设备管理接口】
     * @param toiletDeviceBasicInfoVO 设备信息
     */
    @Override
    public Result addDevice(ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO) {
        logger.info("【新增设备管理接口】入参：{}",toiletDeviceBasicInfoVO);
        // Device type, code, toilet id and status are required. Procurement and warranty fields
        // may be null and are stored as given.
        if(toiletDeviceBasicInfoVO==null || toiletDeviceBasicInfoVO.getDeviceType()==null ||
                StringUtils.isBlank(toiletDeviceBasicInfoVO.getDeviceCode()) ||
                toiletDeviceBasicInfoVO.getToiletId()==null || toiletDeviceBasicInfoVO.getDeviceStatus()==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        QueryWrapper<ToiletDeviceBasicInfo> toiletDeviceBasicInfoQueryWrapper=new QueryWrapper<>();
        //设备编码
        toiletDeviceBasicInfoQueryWrapper.eq("device_code", toiletDeviceBasicInfoVO.getDeviceCode());
        // Looks at every row with this code, so a code already used by any device blocks the
        // insert.
        List<ToiletDeviceBasicInfo> toiletDeviceBasicInfoList=list(toiletDeviceBasicInfoQueryWrapper);
        if(toiletDeviceBasicInfoList!=null && toiletDeviceBasicInfoList.size()>0){
            return new Result(ResultCodeConstant.FAIL_CODE,"设备编码已存在！");
        }
        // One Date is used for both timestamps, so a new record has equal create and update times.
        Date date=new Date();
        ToiletDeviceBasicInfo toiletDeviceBasicInfo=new ToiletDeviceBasicInfo();
        toiletDeviceBasicInfo.setDeviceType(toiletDeviceBasicInfoVO.getDeviceType());//设备类型
        toiletDeviceBasicInfo.setDeviceCode(toiletDeviceBasicInfoVO.getDeviceCode());//设备编码
        toiletDeviceBasicInfo.setToiletId(toiletDeviceBasicInfoVO.getToiletId());//公厕id
        toiletDeviceBasicInfo.setProcurementTime(toiletDeviceBasicInfoVO.getProcurementTime());//采购时间
        toiletDeviceBasicInfo.setWarrantyTime(toiletDeviceBasicInfoVO.getWarrantyTime());//保修时间
        toiletDeviceBasicInfo.setWarrantyUnit(toiletDeviceBasicInfoVO.getWarrantyUnit());//保修单位
        toiletDeviceBasicInfo.setWarrantyUnitPhone(toiletDeviceBasicInfoVO.getWarrantyUnitPhone());//保修单位联系电话
        toiletDeviceBasicInfo.setWarrantyThreshold(toiletDeviceBasicInfoVO.getWarrantyThreshold());//保修阈值
        toiletDeviceBasicInfo.setDeviceStatus(toiletDeviceBasicInfoVO.getDeviceStatus());//设备状态
        toiletDeviceBasicInfo.setCreateTime(date);//创建时间
        toiletDeviceBasicInfo.setUpdateTime(date);//更新时间
        // The id is left unset here; the save call is expected to produce it.
        this.save(toiletDeviceBasicInfo);
        return new Result();
    }

    /**
     * 【删除设备管理接口】
     * @param id 设备管理id
     */
    @Override
    public Result delDevice(Integer id) {
        if(id==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不能为空！");
        }
        // The result of removeById is ignored, so an id with no matching row still returns
        // success.
        removeById(id);
        return new Result();
    }

    /**
     * 【报修设备管理接口】
     * @param id 设备管理id
     */
    @Override
    public Result repairDevice(Integer id) {
        if(id==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不能为空！");
        }
        // A missing row and a row without an id both give "device not found".
        ToiletDeviceBasicInfo toiletDeviceBasicInfo=getById(id);
        if(toiletDeviceBasicInfo==null || toiletDeviceBasicInfo.getId()==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"设备不存在！");
        }
        // Only the status and update time change. Every other field is written back with the
        // values just read.
        toiletDeviceBasicInfo.setDeviceStatus(Constant.TOILET_BASIC_DEVICE_STATUS_REPAIR);//设备状态改为报修
        toiletDeviceBasicInfo.setUpdateTime(new Date());//更新时间
        updateById(toiletDeviceBasicInfo);
        return new Result();
    }

    /**
     * 【更新设备管理接口】
     * @param toiletDeviceBasicInfoVO 设备信息
     */
    @Override
    public Result updateDevice(ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO) {
        logger.info("【更新设备管理接口】入参：{}",toiletDeviceBasicInfoVO);
        if(toiletDeviceBasicInfoVO==null || toiletDeviceBasicInfoVO.getDeviceType()==null ||
                toiletDeviceBasicInfoVO.getId()==null || StringUtils.isBlank(toiletDeviceBasicInfoVO.getDeviceCode()) ||
                toiletDeviceBasicInfoVO.getToiletId()==null || toiletDeviceBasicInfoVO.getDeviceStatus()==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"参数不正确！");
        }
        // The code cannot be blank at this point because of the check above, so the uniqueness
        // query always runs.
        if(StringUtils.isNotBlank(toiletDeviceBasicInfoVO.getDeviceCode())){
            QueryWrapper<ToiletDeviceBasicInfo> toiletDeviceBasicInfoQueryWrapper=new QueryWrapper<>();
            //设备编码
            toiletDeviceBasicInfoQueryWrapper.eq("device_code", toiletDeviceBasicInfoVO.getDeviceCode());
            // Leaves out the device's own row, so saving a device with its current code is not
            // treated as a duplicate.
            toiletDeviceBasicInfoQueryWrapper.ne("id", toiletDeviceBasicInfoVO.getId());
            List<ToiletDeviceBasicInfo> toiletDeviceBasicInfoList=list(toiletDeviceBasicInfoQueryWrapper);
            if(toiletDeviceBasicInfoList!=null && toiletDeviceBasicInfoList.size()>0){
                return new Result(ResultCodeConstant.FAIL_CODE,"设备编码已经存在！");
            }
        }
        // The uniqueness check runs before the existence check. A missing device whose code
        // clashes with another device therefore gets the duplicate-code message.
        ToiletDeviceBasicInfo toiletDeviceBasicInfo=getById(toiletDeviceBasicInfoVO.getId());
        if(toiletDeviceBasicInfo==null || toiletDeviceBasicInfo.getId()==null){
            return new Result(ResultCodeConstant.FAIL_CODE,"设备不存在！");
        }
        // The create time is not touched, so only the update time moves forward.
        Date date=new Date();
        // Every editable field is overwritten with the incoming value, including null warranty and
        // procurement fields. The call is a full replacement, not a partial patch.
        toiletDeviceBasicInfo.setDeviceType(toiletDeviceBasicInfoVO.getDeviceType());//设备类型
        toiletDeviceBasicInfo.setDeviceCode(toiletDeviceBasicInfoVO.getDeviceCode());//设备编码
        toiletDeviceBasicInfo.setToiletId(toiletDeviceBasicInfoVO.getToiletId());//公厕id
        toiletDeviceBasicInfo.setProcurementTime(toiletDeviceBasicInfoVO.getProcurementTime());//采购时间
        toiletDeviceBasicInfo.setWarrantyTime(toiletDeviceBasicInfoVO.getWarrantyTime());//保修时间
        toiletDeviceBasicInfo.setWarrantyUnit(toiletDeviceBasicInfoVO.getWarrantyUnit());//保修单位
        toiletDeviceBasicInfo.setWarrantyUnitPhone(toiletDeviceBasicInfoVO.getWarrantyUnitPhone());//保修单位联系电话
        toiletDeviceBasicInfo.setWarrantyThreshold(toiletDeviceBasicInfoVO.getWarrantyThreshold());//保修阈值
        toiletDeviceBasicInfo.setDeviceStatus(toiletDeviceBasicInfoVO.getDeviceStatus());//设备状态
        toiletDeviceBasicInfo.setUpdateTime(date);//更新时间
        updateById(toiletDeviceBasicInfo);
        return new Result();
    }

}
