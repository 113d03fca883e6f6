/*
 * Turns the first sheet of an uploaded .xlsx workbook into database rows for three imports: toilet
 * archive records with their details, this year's renovation schedule, and this month's renovation
 * detail list. Each import opens the workbook from the stream, closes the stream, and requires the
 * header row to have at least one cell. It then walks data rows from index 1 to the sheet's last
 * row index, forcing each cell to string type before reading it. The toilet import checks every
 * row against region configs, stored toilet names and constant lookup maps (via getKey) before
 * saving anything, and it stops at the first bad row with a message naming that row's index. The
 * two renovation imports run in a Spring transaction, replace the stored rows for the current year
 * or month, and mark the transaction rollback-only when a write fails so that the earlier delete
 * or update is undone.
 */
package com.example.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.common.Constant;
import com.example.common.ResultCodeConstant;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;
import com.example.modular.toilet.service.IToiletDetailService;
import com.example.modular.toilet.service.IToiletService;
import com.example.modular.transform.po.ToiletTransformMonthDetailInfo;
import com.example.modular.transform.po.ToiletTransformMonthInfo;
import com.example.modular.transform.po.ToiletTransformScheduleInfo;
import com.example.modular.transform.service.IToiletTransformMonthDetailInfoService;
import com.example.modular.transform.service.IToiletTransformMonthInfoService;
import com.example.modular.transform.service.IToiletTransformScheduleInfoService;
import com.example.modular.user.vo.UserInfoVO;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Component
public class ExcelDataUtil {
    public final Logger logger = LoggerFactory.getLogger(ExcelDataUtil.class);

    /**
     * Region configs are read only by the toilet import, which uses them to resolve city, area and
     * street names to ids and codes.
     */
    @Autowired
    private IRegionLevelConfigService regionLevelConfigService;
    /**
     * toiletService supplies the stored names for the existing-name check and saves each new
     * Toilet, whose id is then copied into its ToiletDetail.
     */
    @Autowired
    private IToiletService toiletService;
    @Autowired
    private IToiletDetailService toiletDetailService;
    /**
     * Yearly plan rows are deleted and re-saved per year by getYearTransformDataFromExcel.
     */
    @Autowired
    private IToiletTransformScheduleInfoService toiletTransformScheduleInfoService;
    /**
     * Month header rows are looked up by month within the current year; detail rows point to their
     * header through transform_month_id.
     */
    @Autowired
    private IToiletTransformMonthInfoService toiletTransformMonthInfoService;
    @Autowired
    private IToiletTransformMonthDetailInfoService toiletTransformMonthDetailInfoService;

    /**
     * Prefix passed to ToiletCodeUtil when each toilet code is built; the empty default after the
     * colon lets the bean start when toilet.prefix is not configured.
     */
    @Value("${toilet.prefix:}")
    private String toiletPrefixCode;

    /**
     * 从excel中获取数据
     */
    public Result getDataFromExcel(InputStream inputStream, String suffixName, UserInfoVO userInfoVO) throws ParseException, IOException {
        // Returns a plain success Result only after every data row passes its checks and all rows
        // are saved. Any failed check returns a FAIL_CODE Result naming i, the zero-based sheet
        // index, so the number in the message is the visible spreadsheet row minus one.
        XSSFWorkbook workbook = null;
        //创建Excel文件本身
        try {
            // XSSFWorkbook reads the whole stream into memory, so the stream can be closed in
            // finally right after, whether parsing succeeded or not.
            workbook = new XSSFWorkbook(inputStream);
        } catch (IOException e) {
            logger.error("【导入公厕信息数据(数字化档案管理模块)】解析文件参数失败");
            return new Result(ResultCodeConstant.FAIL_CODE,"解析文件失败！");
        }finally {
            inputStream.close();
        }
        //创建Excel文件自带的工作表
        Sheet sheet = workbook.getSheetAt(0);
        //获取标题行
        Row titleRowNow = sheet.getRow(0);
        //获取excel总列数
        int totalCellNum =   titleRowNow.getPhysicalNumberOfCells();
        // Only a header row with no physical cells is rejected; its width is not compared with the
        // columns read below, which reach index 54.
        if(totalCellNum<1){
            return new Result(ResultCodeConstant.FAIL_CODE,"表头的数量不对！");
        }
        //excel总行数
        int totalRowNum=sheet.getLastRowNum();

        QueryWrapper<RegionLevelConfig> regionLevelConfigQueryWrapper = new QueryWrapper<>();
        // All region configs are loaded once and keyed by name, so the city, area and street
        // lookups in the loop make no query; if two configs share a name, the one later in the
        // list owns the map entry.
        List<RegionLevelConfig> regionLevelConfigList = regionLevelConfigService.list();
        Map<String, RegionLevelConfig> regionNameToPoMap = new HashMap<>();
        for(RegionLevelConfig regionLevelConfig : regionLevelConfigList) {
            regionNameToPoMap.put(regionLevelConfig.getName(),regionLevelConfig);
        }
        // Every stored toilet name is loaded for the existing-name check; names are compared
        // exactly, with no trimming or case folding.
        List<Toilet> toiletList = toiletService.list();
        List<String> mysqlToiletNameList = new ArrayList<>(toiletList.size());
        for(Toilet toilet : toiletList) {
            mysqlToiletNameList.add(toilet.getToiletName());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // toiletInsertList and toiletDetailList grow together, one entry each per accepted row, so
        // index i in one matches index i in the other when they are saved.
        List<Toilet> toiletInsertList = new ArrayList<>();
        List<ToiletDetail> toiletDetailList = new ArrayList<>();
        // One timestamp is shared by every create and update time in the batch.
        Date now = new Date();

        // Names seen so far in this file; a repeat fails the import at its second occurrence.
        List<String> fileToiletNameList = new ArrayList<>(totalRowNum);
        //循环插入数据
        for(int i = 1;i<=totalRowNum;i++){
            // getLastRowNum is a zero-based index, so i runs from 1 up to and including it; for a
            // sheet whose last row is index 3, rows 1, 2 and 3 are read.
            Row rowNow = sheet.getRow(i);
            // A blank row that was never created has no cells and is skipped.
            if(rowNow == null){
                continue;
            }
            Cell cell = null;

            //公厕名称
            cell = rowNow.getCell(0);
            cell.setCellType(CellType.STRING);
            String toiletName = cell.getStringCellValue();
            // The file check runs before the database check, so a name repeated in the file
            // reports the file error even if it is also stored.
            if(fileToiletNameList.contains(toiletName)) {
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕名称存在重复数据！");
            } else if (mysqlToiletNameList.contains(toiletName)) {
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕名称数据库已存在！");
            }
            fileToiletNameList.add(toiletName);

            //公厕所属城市
            cell = rowNow.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            // Columns 1 and 3 are not read; CREATE_NULL_AS_BLANK turns a missing city cell into a
            // blank one, so reading it never meets null.
            cell.setCellType(CellType.STRING);
            String cityName = cell.getStringCellValue();
            // cityName must match a region config name exactly. An unknown or empty name is
            // rejected. The province is taken as the city's parent id.
            if(!regionNameToPoMap.containsKey(cityName)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行所属城市不存在！");
            }
            Long city = regionNameToPoMap.get(cityName).getId();
            Long province = regionNameToPoMap.get(cityName).getParentId();
            //所属区域
            cell = rowNow.getCell(4, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String areaName = cell.getStringCellValue();
            // Area and street are resolved through the same name map as the city, so a config with
            // a matching name is accepted whatever its level or parent.
            if(!regionNameToPoMap.containsKey(areaName)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行所属区域不存在！");
            }
            Long area = regionNameToPoMap.get(areaName).getId();
            //政务社区ID
            cell = rowNow.getCell(5);
            // Columns 5 and 6 are optional; a missing cell leaves the value null, while an
            // existing blank cell gives an empty string.
            String governmentCommunityId = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                governmentCommunityId = cell.getStringCellValue();
            }
            //政务社区名称
            cell = rowNow.getCell(6);
            String governmentCommunityName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                governmentCommunityName = cell.getStringCellValue();
            }
            //所属街道
            cell = rowNow.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            // A missing street cell is created blank, so it reaches the blank check and gets the
            // empty-street message.
            cell.setCellType(CellType.STRING);
            String streetName = cell.getStringCellValue();
            if(StringUtils.isBlank(streetName)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行街道不能为空！");
            }
            // This runs only after the blank check above, so an empty street gets the blank
            // message and an unknown one this one.
            if(!regionNameToPoMap.containsKey(streetName)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行所属街道不存在！");
            }
            Long street = regionNameToPoMap.get(streetName).getId();
            //公厕类型
            cell = rowNow.getCell(9);
            Integer toiletType = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String toiletTypeName = cell.getStringCellValue();
                // getKey returns null when the text matches no map value, and the toilet type is
                // then stored as null without an error.
                toiletType = getKey(Constant.TOILET_TYPE_MAP,toiletTypeName);
            }
            //公厕类别
            cell = rowNow.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String toiletLevelName = cell.getStringCellValue();
            Integer toiletLevel = getKey(Constant.TOILET_LEVEL_MAP,toiletLevelName);
            // The lookup runs before this check, and blank text and text matching no
            // TOILET_LEVEL_MAP value both get the same not-empty message.
            if(StringUtils.isBlank(toiletLevelName) || toiletLevel == null){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕类别不能为空！");
            }
            //公厕等级
            cell = rowNow.getCell(11);
            Integer toiletLevelSpecial  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String toiletLevelSpecialName = cell.getStringCellValue();
                toiletLevelSpecial = getKey(Constant.TOILET_LEVEL_SPECIAL_MAP,toiletLevelSpecialName);
            }
            //产权
            cell = rowNow.getCell(12);
            cell.setCellType(CellType.STRING);
            // Ownership is kept as free text on ToiletDetail rather than mapped to a key.
            String ownerShip  = cell.getStringCellValue();
            //引导标志
            cell = rowNow.getCell(13);
            Integer guideSign  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String guideSignName = cell.getStringCellValue();
                guideSign = getKey(Constant.TOILET_GUIDE_SIGN_MAP,guideSignName);
            }
            //收费情况
            cell = rowNow.getCell(14);
            cell.setCellType(CellType.STRING);
            String chargeName = cell.getStringCellValue();
            // Charge and plan approval are mapped without a check, so unmatched text is stored as
            // null.
            Integer charge = getKey(Constant.TOILET_CHARGE_MAP,chargeName);

            //计划批复
            cell = rowNow.getCell(15);
            cell.setCellType(CellType.STRING);
            String planApprovalName = cell.getStringCellValue();
            Integer planApproval = getKey(Constant.TOILET_PLAN_APPROVAL_MAP,planApprovalName);
            //经费投资
            cell = rowNow.getCell(16);
            BigDecimal costs = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String costsStr = cell.getStringCellValue();
                if(StringUtils.isNotBlank(costsStr)) {
                    // new BigDecimal keeps text such as "12.5" exactly, while non-numeric text
                    // throws NumberFormatException, which leaves the method before any row is
                    // saved.
                    costs = new BigDecimal(cell.getStringCellValue());
                }
            }
            //占地面积
            cell = rowNow.getCell(17);
            String coveredArea  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                coveredArea = cell.getStringCellValue();
            }
            //建筑面积
            cell = rowNow.getCell(18);
            String floorArea  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                floorArea = cell.getStringCellValue();
            }
            //管理单位
            cell = rowNow.getCell(19, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String manageUnit = cell.getStringCellValue();
            // Manage unit, equity unit, slogan, address, manager name and manager phone are
            // required: empty or whitespace-only text fails the import for that row.
            if(StringUtils.isBlank(manageUnit)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕管理单位不能为空！");
            }
            //产权单位
            cell = rowNow.getCell(20, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String equityUnit = cell.getStringCellValue();
            if(StringUtils.isBlank(equityUnit)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕产权单位不能为空！");
            }
            //使用状态
            cell = rowNow.getCell(21, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String toiletStatusName = cell.getStringCellValue();
            Integer toiletStatus = getKey(Constant.TOILET_STATUS_MAP,toiletStatusName);
            // Status follows the same rule as the category: blank text and text matching no
            // TOILET_STATUS_MAP value both fail with this message.
            if(StringUtils.isBlank(toiletStatusName) || toiletStatus == null){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕状态不能为空！");
            }

            //开放时间
            cell = rowNow.getCell(22);
            String openTime  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                openTime = cell.getStringCellValue();
            }
            //结束时间
            cell = rowNow.getCell(23);
            String endTime  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                endTime = cell.getStringCellValue();
            }
            //男厕坑位总数
            cell = rowNow.getCell(24, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            // The male seat total is required and parsed with Integer.parseInt; text that is not a
            // plain integer throws NumberFormatException out of the method before anything is
            // saved.
            if(StringUtils.isBlank(cell.getStringCellValue())){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行男厕坑位总数不能为空！");
            }
            Integer maleToiletSeat = Integer.parseInt(cell.getStringCellValue());
            //男厕蹲位
            cell = rowNow.getCell(25);
            // Optional counts become null when the cell is missing or blank, and otherwise parse
            // as integers, with the same NumberFormatException on bad text.
            Integer squatManNum = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                squatManNum = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //男厕坐位
            cell = rowNow.getCell(26);
            Integer seatManNum = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                seatManNum = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //男厕小便位
            cell = rowNow.getCell(27);
            Integer malePissoir = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                malePissoir = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //男厕无障碍位
            cell = rowNow.getCell(28);
            Integer barrierFreeMan = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                barrierFreeMan = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //女厕坑位总数
            cell = rowNow.getCell(29, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            if(StringUtils.isBlank(cell.getStringCellValue())){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行女厕坑位总数不能为空！");
            }
            Integer femaleToiletSeat = Integer.parseInt(cell.getStringCellValue());
            //女厕蹲位
            cell = rowNow.getCell(30);
            Integer squatWomanNum = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                squatWomanNum = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //女厕坐位
            cell = rowNow.getCell(31);
            Integer seatWomanNum = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                seatWomanNum = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //女厕无障碍位
            cell = rowNow.getCell(32);
            Integer barrierFreeWoman = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                barrierFreeWoman = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }
            //第三卫生间
            cell = rowNow.getCell(33);
            cell.setCellType(CellType.STRING);
            String thirdBathroomName = cell.getStringCellValue();
            Integer thirdBathroom = getKey(Constant.THIRD_ROOM_MAP,thirdBathroomName);
            //第三卫生间坐位数
            cell = rowNow.getCell(34);
            String thirdBathroomSeatNum  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                thirdBathroomSeatNum = cell.getStringCellValue();
            }
            //第三卫生间小便位数
            cell = rowNow.getCell(35);
            String thirdBathroomPissoirNum  = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                thirdBathroomPissoirNum = cell.getStringCellValue();
            }

            //母婴室
            cell = rowNow.getCell(36);
            // Defaults to TOILET_MON_CHILD_ROOM_NO only when column 36 has no cell; an existing
            // cell whose text matches no MON_CHILD_ROOM_MAP value replaces the default with null.
            Integer monChildRoom = Constant.TOILET_MON_CHILD_ROOM_NO;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String monChildRoomName = cell.getStringCellValue();
                monChildRoom = getKey(Constant.MON_CHILD_ROOM_MAP,monChildRoomName);
            }
            //母婴室面积
            cell = rowNow.getCell(37);
            String  monChildRoomArea = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                monChildRoomArea = cell.getStringCellValue();
            }
            //保洁人员上岗时间
            cell = rowNow.getCell(38);
            cell.setCellType(CellType.STRING);
            String clearWorkerStartTime  = cell.getStringCellValue();
            //保洁人员下岗时间
            cell = rowNow.getCell(39);
            cell.setCellType(CellType.STRING);
            String clearWorkerEndTime  = cell.getStringCellValue();
            //保洁管理制度
            cell = rowNow.getCell(40);
            Integer toiletManagement = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String toiletManagementStr = cell.getStringCellValue();
                toiletManagement = getKey(Constant.TOILET_MANAGEMENT_MAP,toiletManagementStr);
            }
            //  供水方式
            cell = rowNow.getCell(41);
            // Water supply and the other-facilities column go to Toilet, while the cleaning method
            // goes to ToiletDetail; each is null when its cell is missing or matches no map value.
            Integer washForm = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String washFormStr = cell.getStringCellValue();
                washForm = getKey(Constant.TOILET_WASH_FORM_MAP,washFormStr);
            }
            //  清洁方式
            cell = rowNow.getCell(42);
            Integer cleaningForm = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String cleaningFormStr = cell.getStringCellValue();
                cleaningForm = getKey(Constant.TOILET_CLEANING_FORM_MAP,cleaningFormStr);
            }
            //  其他
            cell = rowNow.getCell(43);
            Integer otherType = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                String otherTypeStr = cell.getStringCellValue();
                otherType = getKey(Constant.TOILET_OTHER_TYPE_MAP,otherTypeStr);
            }
            //  图片
            cell = rowNow.getCell(44);
            // Photo is stored as the cell's raw text with no format check.
            String photo = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                photo = cell.getStringCellValue();
            }
            //  标语
            cell = rowNow.getCell(45);
            String slogan = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                slogan = cell.getStringCellValue();
            }
            // Slogan is required even when its cell is missing: a missing cell leaves null, which
            // isBlank also rejects.
            if(StringUtils.isBlank(slogan)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕标语不能为空！");
            }
            //  详细地址
            cell = rowNow.getCell(46, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String address = cell.getStringCellValue();
            if(StringUtils.isBlank(address)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕详细地址不能为空！");
            }
            //  x坐标
            cell = rowNow.getCell(47);
            // Coordinates are kept as the strings read, with no numeric parsing or range check; an
            // existing blank cell is stored as an empty string.
            String xCoordinates = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                xCoordinates = cell.getStringCellValue();
            }
            //  y坐标
            cell = rowNow.getCell(48);
            String yCoordinates = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                yCoordinates = cell.getStringCellValue();
            }
            //  管理人姓名
            cell = rowNow.getCell(49, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String manager = cell.getStringCellValue();
            if(StringUtils.isBlank(manager)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕管理人姓名不能为空！");
            }
            //  管理人手机号
            cell = rowNow.getCell(50, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            cell.setCellType(CellType.STRING);
            String managerContactPhone = cell.getStringCellValue();
            if(StringUtils.isBlank(managerContactPhone)){
                return new Result(ResultCodeConstant.FAIL_CODE,"导入文件第"+i+"行公厕管理人手机号不能为空！");
            }
            //  管理人身份证号
            cell = rowNow.getCell(51);
            cell.setCellType(CellType.STRING);
            String managerIdCard = cell.getStringCellValue();
            //  管理人性别
            cell = rowNow.getCell(52);
            cell.setCellType(CellType.STRING);
            String managerGenderStr = cell.getStringCellValue();
            // Gender text that matches no TOILET_GENDER_MAP value is stored as null without an
            // error.
            Integer managerGender = getKey(Constant.TOILET_GENDER_MAP,managerGenderStr);
            //  管理人户籍
            cell = rowNow.getCell(53);
            String managerCensusRegister = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                managerCensusRegister = cell.getStringCellValue();
            }
            //  年龄
            cell = rowNow.getCell(54);
            Integer managerAge = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                managerAge = StringUtils.isBlank(cell.getStringCellValue()) ? null : Integer.parseInt(cell.getStringCellValue());
            }

            // Toilet holds the location, classification, facility flags and manager fields; the
            // units, opening and cleaning times, seat counts, photo, slogan and address go to
            // ToiletDetail.
            Toilet toilet = new Toilet();
            toilet.setToiletName(toiletName);
            // The code joins the city config's code, the area config's code and the value
            // ToiletCodeUtil returns for the configured prefix.
            String toiletCode= regionNameToPoMap.get(cityName).getCode()+regionNameToPoMap.get(areaName).getCode()+ ToiletCodeUtil.getToiletCode(toiletPrefixCode);
            toilet.setToiletCode(toiletCode);
            toilet.setCity(city);
            toilet.setProvince(province);
            toilet.setStreet(street);
            toilet.setArea(area);
            toilet.setGovernmentCommunityName(governmentCommunityName);
            toilet.setGovernmentCommunityId(governmentCommunityId);
            toilet.setToiletType(toiletType);
            toilet.setToiletLevel(toiletLevel);
            toilet.setToiletLevelSpecial(toiletLevelSpecial);
            toilet.setGuideSign(guideSign);
            toilet.setCharge(charge);
            toilet.setPlanApproval(planApproval);
            toilet.setCosts(costs);
            toilet.setCoveredArea(coveredArea);
            toilet.setFloorArea(floorArea);
            toilet.setStatus(toiletStatus);
            toilet.setThirdBathroom(thirdBathroom);
            toilet.setThirdBathroomSeatNum(thirdBathroomSeatNum);
            toilet.setThirdBathroomPissoirNum(thirdBathroomPissoirNum);
            toilet.setMonChildRoom(monChildRoom);
            toilet.setMonChildRoomArea(monChildRoomArea);
            toilet.setToiletManagement(toiletManagement);
            toilet.setWashForm(washForm);
            toilet.setOtherType(otherType);
            toilet.setxCoordinates(xCoordinates);
            toilet.setyCoordinates(yCoordinates);
            toilet.setManager(manager);
            toilet.setManagerContactPhone(managerContactPhone);
            toilet.setManagerIdCard(managerIdCard);
            toilet.setManagerGender(managerGender);
            toilet.setManagerCensusRegister(managerCensusRegister);
            toilet.setManagerAge(managerAge);
            toilet.setDeleteStatus(Constant.TOILET_DEL_STATUS_NO);
            // userInfoVO must be non-null; its id is recorded as creator and updater on both
            // records.
            toilet.setCreateId(userInfoVO.getId());
            toilet.setCreateTime(now);
            toilet.setUpdateId(userInfoVO.getId());
            toilet.setUpdateTime(now);

            toiletInsertList.add(toilet);

            // The detail is not linked to its Toilet yet; toiletId is set in the save loop once
            // the Toilet has an id.
            ToiletDetail toiletDetail = new ToiletDetail();
            toiletDetail.setOwnerShip(ownerShip);
            toiletDetail.setManageUnit(manageUnit);
            toiletDetail.setEquityUnit(equityUnit);
            toiletDetail.setOpenTime(openTime);
            toiletDetail.setEndTime(endTime);
            toiletDetail.setMaleToiletSeat(maleToiletSeat);
            toiletDetail.setSquatManNum(squatManNum);
            toiletDetail.setSeatManNum(seatManNum);
            toiletDetail.setMalePissoir(malePissoir);
            toiletDetail.setBarrierFreeMan(barrierFreeMan);
            toiletDetail.setFemaleToiletSeat(femaleToiletSeat);
            toiletDetail.setSquatWomanNum(squatWomanNum);
            toiletDetail.setSeatWomanNum(seatWomanNum);
            toiletDetail.setBarrierFreeWoman(barrierFreeWoman);
            toiletDetail.setClearWorkerStartTime(clearWorkerStartTime);
            toiletDetail.setClearWorkerEndTime(clearWorkerEndTime);
            toiletDetail.setCleaningForm(cleaningForm);
            toiletDetail.setPhoto(photo);
            toiletDetail.setSlogan(slogan);
            toiletDetail.setAddress(address);
            // The detail uses setCreatorId where Toilet uses setCreateId; both receive the
            // importing user's id.
            toiletDetail.setCreatorId(userInfoVO.getId());
            toiletDetail.setCreateTime(now);
            toiletDetail.setUpdateId(userInfoVO.getId());
            toiletDetail.setUpdateTime(now);

            toiletDetailList.add(toiletDetail);

        }
        // Saves run only after the whole sheet has passed its checks. Each Toilet is saved first
        // because the detail takes the id the Toilet carries after save; saving the detail first
        // would leave toiletId unset.
        for(int i = 0;i<toiletInsertList.size();i++) {
            toiletService.save(toiletInsertList.get(i));
            ToiletDetail toiletDetail = toiletDetailList.get(i);
            toiletDetail.setToiletId(toiletInsertList.get(i).getId());
            toiletDetailService.save(toiletDetail);
        }

        return new Result();
    }

    /**
     * Finds a display name's integer key by scanning the entries: the first entry in the map's
     * iteration order whose value equals the text wins, and null means no match. For example,
     * {1:"A", 2:"B"} with "B" gives 2. value must not be null because equals is called on it;
     * callers pass getStringCellValue results.
     */
    private Integer getKey(Map<Integer,String> map,String value) {
        Integer key = null;
        for(Map.Entry<Integer,String> entry : map.entrySet()) {
            if(value.equals(entry.getValue())) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * 从excel中获取数据
     */
    @Transactional
    public Result getYearTransformDataFromExcel(InputStream inputStream, String suffixName, UserInfoVO userInfoVO) throws ParseException, IOException {
        // Replaces the current year's schedule rows with the rows of the uploaded sheet; the only
        // row check is stopping at the first row without a toilet name.
        XSSFWorkbook workbook = null;
        //创建Excel文件本身
        try {
            workbook = new XSSFWorkbook(inputStream);
        } catch (IOException e) {
            logger.error("【导入公厕改造提升年度计划数据】解析文件参数失败");
            return new Result(ResultCodeConstant.FAIL_CODE,"解析文件失败！");
        }finally {
            inputStream.close();
        }
        //创建Excel文件自带的工作表
        Sheet sheet = workbook.getSheetAt(0);
        //获取标题行
        Row titleRowNow = sheet.getRow(0);
        //获取excel总列数
        int totalCellNum =   titleRowNow.getPhysicalNumberOfCells();
        if(totalCellNum<1){
            return new Result(ResultCodeConstant.FAIL_CODE,"表头的数量不对！");
        }
        //excel总行数
        int totalRowNum=sheet.getLastRowNum();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        List<ToiletTransformScheduleInfo> toiletTransformScheduleInfoList = new ArrayList<>(totalRowNum);

        Date now = new Date();
        // year is the current calendar year as four digits in the default time zone; it tags the
        // new rows and selects the rows to delete.
        String year = sdf.format(now);
        //循环插入数据
        for(int i = 1;i<=totalRowNum;i++){
            Row rowNow = sheet.getRow(i);
            // A row that was never created has no toilet name either, so reading stops there too.
            if(rowNow == null) {
                break;
            }
            Cell cell = null;

            //所在街道
            cell = rowNow.getCell(1);
            // Column 1 goes into areaName and column 2 is the toilet name; column 0 is not read.
            String areaName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                areaName = cell.getStringCellValue();
            }
            //公厕名称
            cell = rowNow.getCell(2);
            String toiletName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                toiletName = cell.getStringCellValue();
            }

            // Reading stops at the first row whose toilet name is blank or missing, and later rows
            // are ignored even if filled. If the first data row has no name, the list is empty and
            // the import is rejected below before anything is deleted.
            if(StringUtils.isBlank(toiletName)) {
                break;
            }

            //3月改造情况
            cell = rowNow.getCell(3);
            // Columns 3 to 11 hold the March to November entries as free text, each null when its
            // cell is missing.
            String march = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                march = cell.getStringCellValue();
            }

            //4月改造情况
            cell = rowNow.getCell(4);
            String april = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                april = cell.getStringCellValue();
            }

            //5月改造情况
            cell = rowNow.getCell(5);
            String may = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                may = cell.getStringCellValue();
            }

            //6月改造情况
            cell = rowNow.getCell(6);
            String june = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                june = cell.getStringCellValue();
            }

            //7月改造情况
            cell = rowNow.getCell(7);
            String july = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                july = cell.getStringCellValue();
            }

            //8月改造情况
            cell = rowNow.getCell(8);
            String august = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                august = cell.getStringCellValue();
            }

            //9月改造情况
            cell = rowNow.getCell(9);
            String september = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                september = cell.getStringCellValue();
            }

            //10月改造情况
            cell = rowNow.getCell(10);
            String october = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                october = cell.getStringCellValue();
            }

            //11月改造情况
            cell = rowNow.getCell(11);
            String november = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                november = cell.getStringCellValue();
            }

            // No lookup ties the row to a stored toilet; the toilet and area names are saved as
            // text.
            ToiletTransformScheduleInfo toiletTransformScheduleInfo = new ToiletTransformScheduleInfo();

            toiletTransformScheduleInfo.setToiletName(toiletName);
            toiletTransformScheduleInfo.setAreaName(areaName);
            toiletTransformScheduleInfo.setMarch(march);
            toiletTransformScheduleInfo.setApril(april);
            toiletTransformScheduleInfo.setMay(may);
            toiletTransformScheduleInfo.setJune(june);
            toiletTransformScheduleInfo.setJuly(july);
            toiletTransformScheduleInfo.setAugust(august);
            toiletTransformScheduleInfo.setSeptember(september);
            toiletTransformScheduleInfo.setOctober(october);
            toiletTransformScheduleInfo.setNovember(november);
            toiletTransformScheduleInfo.setYear(year);
            toiletTransformScheduleInfo.setCreateTime(now);
            toiletTransformScheduleInfo.setCreatorId(userInfoVO.getId());
            toiletTransformScheduleInfo.setUpdateId(userInfoVO.getId());
            toiletTransformScheduleInfo.setUpdateTime(now);

            toiletTransformScheduleInfoList.add(toiletTransformScheduleInfo);
        }

        if(CollectionUtils.isEmpty(toiletTransformScheduleInfoList)) {
            // Nothing was read, so this year's stored rows stay as they are.
            return new Result(ResultCodeConstant.FAIL_CODE,"文件内容不正确！");
        }

        QueryWrapper<ToiletTransformScheduleInfo> toiletTransformScheduleInfoQueryWrapper = new QueryWrapper<>();
        toiletTransformScheduleInfoQueryWrapper.eq("year",year);
        // Delete and insert share the method's transaction. If saveBatch throws, the catch marks
        // the transaction rollback-only, so the delete is undone even though the method returns
        // normally instead of rethrowing.
        try {
            // Every row for the year is removed, so schedule rows missing from the new file are
            // dropped rather than kept.
            toiletTransformScheduleInfoService.getBaseMapper().delete(toiletTransformScheduleInfoQueryWrapper);
            toiletTransformScheduleInfoService.saveBatch(toiletTransformScheduleInfoList);
        } catch (Exception e) {
            logger.error("【导入改造提升年度计划数据】失败：{}",e.toString());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new Result(ResultCodeConstant.FAIL_CODE,"导入失败！");
        }

        return new Result();
    }


    /**
     * 从excel中获取数据
     */
    @Transactional
    public Result getMonthDetailDataFromExcel(InputStream inputStream, String suffixName, UserInfoVO userInfoVO, String fileName) throws ParseException, IOException {
        // Keeps one header per calendar month of the current year and replaces its detail rows
        // with the sheet's rows. The header is written before the rows are read, so the method
        // relies on its transaction to undo that write when the sheet turns out empty or a later
        // write fails.
        XSSFWorkbook workbook = null;
        //创建Excel文件本身
        try {
            workbook = new XSSFWorkbook(inputStream);
        } catch (IOException e) {
            logger.error("【导入改造提升月度详情信息数据】解析文件参数失败");
            return new Result(ResultCodeConstant.FAIL_CODE,"解析文件失败！");
        }finally {
            inputStream.close();
        }
        //创建Excel文件自带的工作表
        Sheet sheet = workbook.getSheetAt(0);
        //获取标题行
        Row titleRowNow = sheet.getRow(0);
        //获取excel总列数
        int totalCellNum =   titleRowNow.getPhysicalNumberOfCells();
        if(totalCellNum<1){
            return new Result(ResultCodeConstant.FAIL_CODE,"表头的数量不对！");
        }
        //excel总行数
        int totalRowNum=sheet.getLastRowNum();
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        List<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoList = new ArrayList<>(totalRowNum);

        Date now = new Date();
        // month is the zero-padded number of the current month in the default time zone; it is
        // used both to find the header and in the header's schedule name.
        String month = sdf.format(now);

        Long transformMonthId;
        QueryWrapper<ToiletTransformMonthInfo> toiletTransformMonthInfoQueryWrapper = new QueryWrapper<>();
        // The header is found by the two-digit month, e.g. "03", among the headers uploaded since
        // the start of this year, so the same month of an earlier year keeps its header and details.
        toiletTransformMonthInfoQueryWrapper.eq("month",month);
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
        // Formatting now as a year and parsing it back drops everything below the year, giving
        // midnight at the start of the current year in the default time zone.
        toiletTransformMonthInfoQueryWrapper.ge("upload_time",yearSdf.parse(yearSdf.format(now)));
        List<ToiletTransformMonthInfo> toiletTransformMonthInfoList = toiletTransformMonthInfoService.list(toiletTransformMonthInfoQueryWrapper);
        if(!CollectionUtils.isEmpty(toiletTransformMonthInfoList)) {
            // 如果已存在当月的表单，则删除原数据，更新表单信息
            try {
                // Only the first matching header is reused if several exist. Its schedule name
                // becomes fileName-MM月, so fileName "plan" with month "03" gives "plan-03月", and
                // its upload time and uploader are refreshed.
                ToiletTransformMonthInfo toiletTransformMonthInfo = toiletTransformMonthInfoList.get(0);
                toiletTransformMonthInfo.setScheduleName(fileName+"-"+month+"月");
                toiletTransformMonthInfo.setMonth(month);
                toiletTransformMonthInfo.setUploadTime(now);
                toiletTransformMonthInfo.setUploadId(userInfoVO.getId());

                toiletTransformMonthInfoService.updateById(toiletTransformMonthInfo);
                QueryWrapper<ToiletTransformMonthDetailInfo> toiletTransformMonthDetailInfoQueryWrapper = new QueryWrapper<>();
                toiletTransformMonthDetailInfoQueryWrapper.eq("transform_month_id",toiletTransformMonthInfoList.get(0).getId());
                // The header's detail rows are deleted before new ones are read, so the import
                // replaces the month's details rather than adding to them.
                toiletTransformMonthDetailInfoService.getBaseMapper().delete(toiletTransformMonthDetailInfoQueryWrapper);
                transformMonthId = toiletTransformMonthInfo.getId();
            } catch (Exception e) {
                logger.error("【导入改造提升月度详情信息数据】删除原有数据失败：{}",e.toString());
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return new Result(ResultCodeConstant.FAIL_CODE,"删除原有数据失败，导入失败！");
            }
        } else {
            ToiletTransformMonthInfo toiletTransformMonthInfo = new ToiletTransformMonthInfo();
            toiletTransformMonthInfo.setScheduleName(fileName+"-"+month+"月");
            toiletTransformMonthInfo.setMonth(month);
            toiletTransformMonthInfo.setUploadTime(now);
            toiletTransformMonthInfo.setUploadId(userInfoVO.getId());
            toiletTransformMonthInfo.setCreateTime(now);
            toiletTransformMonthInfo.setCreatorId(userInfoVO.getId());
            // The new header's id, which it carries after save, links every detail row of this
            // import through transformMonthId.
            toiletTransformMonthInfoService.save(toiletTransformMonthInfo);
            transformMonthId = toiletTransformMonthInfo.getId();
        }

        //循环插入数据
        for(int i = 1;i<=totalRowNum;i++){
            Row rowNow = sheet.getRow(i);
            // A row that was never created has no toilet name either, so reading stops there too.
            if(rowNow == null) {
                break;
            }
            Cell cell = null;

            //所在街道
            cell = rowNow.getCell(1);
            // Columns 1 and 2 are read as in the yearly import, and the loop stops at the first
            // missing row or blank name.
            String areaName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                areaName = cell.getStringCellValue();
            }

            //公厕名称
            cell = rowNow.getCell(2);
            String toiletName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                toiletName = cell.getStringCellValue();
            }

            if(StringUtils.isBlank(toiletName)) {
                break;
            }

            //详细地址
            cell = rowNow.getCell(3);
            String address = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                address = cell.getStringCellValue();
            }

            //X坐标
            cell = rowNow.getCell(4);
            String xCoordinates = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                // Blank coordinates are stored as null rather than as an empty string, unlike the
                // address and the other text columns.
                xCoordinates = StringUtils.isBlank(cell.getStringCellValue()) ? null : cell.getStringCellValue();
            }

            //Y坐标
            cell = rowNow.getCell(5);
            String yCoordinates = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                yCoordinates = StringUtils.isBlank(cell.getStringCellValue()) ? null : cell.getStringCellValue();
            }

            //工程形象进度
            cell = rowNow.getCell(6);
            // Progress defaults to 0.0 when the cell is missing or blank. Non-numeric text left
            // after removing % throws NumberFormatException, which escapes the method; because it
            // is unchecked, Spring rolls back the header write.
            Double engineeringImage = 0d;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                if(StringUtils.isNotBlank(cell.getStringCellValue())) {
                    String engineeringImageStr = cell.getStringCellValue().replaceAll("%", "").trim();
                    // A number cell holding 0.35 (shown as 35%) is scaled by 100 and stored as 35.0.
                    // Text such as "35%" already holds the percent and is stored as 35.0 unscaled.
                    engineeringImage = Double.parseDouble(engineeringImageStr) * (cell.getStringCellValue().contains("%") ? 1 : 100);
                }
            }

            //改造类型
            cell = rowNow.getCell(7);
            String transformTypeName = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                transformTypeName = cell.getStringCellValue();
            }

            //改造内容
            cell = rowNow.getCell(8);
            String transformContent = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                transformContent = cell.getStringCellValue();
            }

            //金额
            cell = rowNow.getCell(9);
            // Money stays as free text, with no numeric parsing.
            String money = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                money = cell.getStringCellValue();
            }

            //是否配套场馆
            cell = rowNow.getCell(10);
            Integer venuesMating;
            String venuesMatingStr = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                venuesMatingStr = cell.getStringCellValue();
            }
            // venuesMating is 1 only for the text 是 after trimming, and 2 for anything else,
            // including a missing or blank cell.
            venuesMating = 2;
            if(StringUtils.isNotBlank(venuesMatingStr) && venuesMatingStr.trim().equals("是")) {
                venuesMating = 1;
            }

            //改造执行标准
            cell = rowNow.getCell(11);
            String transformStandard = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                transformStandard = cell.getStringCellValue();
            }

            //责任部门及责任人
            cell = rowNow.getCell(12);
            String responseUtil = null;
            if(cell!=null){
                cell.setCellType(CellType.STRING);
                responseUtil = cell.getStringCellValue();
            }


            // Detail rows get no creator or timestamp fields here; the header records who uploaded
            // and when.
            ToiletTransformMonthDetailInfo toiletTransformMonthDetailInfo = new ToiletTransformMonthDetailInfo();
            toiletTransformMonthDetailInfo.setTransformMonthId(transformMonthId);
            toiletTransformMonthDetailInfo.setToiletName(toiletName);
            toiletTransformMonthDetailInfo.setAreaName(areaName);
            toiletTransformMonthDetailInfo.setAddress(address);
            toiletTransformMonthDetailInfo.setxCoordinates(xCoordinates);
            toiletTransformMonthDetailInfo.setyCoordinates(yCoordinates);
            toiletTransformMonthDetailInfo.setEngineeringImage(engineeringImage);
            toiletTransformMonthDetailInfo.setTransformTypeName(transformTypeName);
            toiletTransformMonthDetailInfo.setTransformContent(transformContent);
            toiletTransformMonthDetailInfo.setMoney(money);
            toiletTransformMonthDetailInfo.setVenuesMating(venuesMating);
            toiletTransformMonthDetailInfo.setTransformStandard(transformStandard);
            toiletTransformMonthDetailInfo.setResponseUtil(responseUtil);
            toiletTransformMonthDetailInfoList.add(toiletTransformMonthDetailInfo);
        }

        // An empty list means row 1 was missing or had no toilet name. The header was already
        // updated or created and old details deleted, so rollback-only undoes those writes.
        if(CollectionUtils.isEmpty(toiletTransformMonthDetailInfoList)) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new Result(ResultCodeConstant.FAIL_CODE,"文件内容不正确！");
        }

        try {
            // saveBatch inserts every detail row; if it fails, rollback-only also undoes the
            // header write and the earlier delete.
            toiletTransformMonthDetailInfoService.saveBatch(toiletTransformMonthDetailInfoList);
        } catch (Exception e) {
            logger.error("【导入改造提升月度详情信息数据】失败：{}",e.toString());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new Result(ResultCodeConstant.FAIL_CODE,"导入失败！");
        }

        return new Result();
    }
}
