/*
 * Validates one imported spreadsheet row of public-toilet data and sorts it into rejected, new or
 * update. toiletValidateMustImport first checks the required fields. It then looks up the city,
 * area and street names in a region-name map and the category text in Constant.TOILET_LEVEL_MAP. A
 * key built from street id plus toilet name decides whether the row matches an existing toilet; on
 * a match, that Toilet and its ToiletDetail, taken from caller-supplied maps, are overwritten from
 * the row and appended to the caller's update lists. getMapKeyByValue turns display text back into
 * integer codes, and the caller reads the 0/1/2 result and the row's error message.
 */
package com.example.modular.toilet.excel.rule;

import com.example.common.Constant;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.toilet.excel.impt.ToiletData;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.po.ToiletDetail;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Holds no state of its own: all lookup data and output lists arrive as arguments. The caller owns
 * those maps and lists and sees every change made to them.
 */
@Component
public class ToiletImportRule {



//    校验必填项
    static final String CHECK_REQUIRED_FIELDS = "请检查必填项";
//    市名称不存在
    static final String CITY_NAME_NOT_EXIST = "市名称不存在";
//    区名称不存在
    static final String AREA_NAME_NOT_EXIST = "区名称不存在";
//    街道名称不存在
    static final String STREET_NAME_NOT_EXIST = "街道名称不存在";
//    公厕类别不存在
    static final String TOILET_LEVEL_ERROR = "公厕类别不存在（一类、二类、三类）";


    /**
     *
     * @param toiletData  导入的公厕数据
     * @param regionNameToIdMap  key为行政规划名称，value为行政规划名称的实体类
     * @param toiletStreetNameToIdMap  key为【街道id_公厕名称】，value为公厕对象
     * @param toiletIdToDetailMap  key为公厕id，value为公厕详情对象
     * @param toiletUpdateList  要更新的公厕列表
     * @param toiletDetailUpdateList  更新的公厕详情list
     * @param userId  操作用户id
     * @return 0为校验失败，1为新增的公厕，2为更新的公厕
     */
    public Integer toiletValidateMustImport(ToiletData toiletData,
                                            Map<String, RegionLevelConfig> regionNameToIdMap,
                                            Map<String, Toilet> toiletStreetNameToIdMap,
                                            Map<Long, ToiletDetail> toiletIdToDetailMap,
                                            List<Toilet> toiletUpdateList,
                                            List<ToiletDetail> toiletDetailUpdateList,
                                            Long userId){
//        验证公厕名称、市区街道名称、公厕类别、经纬度，
//        以及男厕坐便器数、蹲位数、坐位数、小便器数和女厕坐便器数、蹲位数、坐位数
        if (!StringUtils.isBlank(toiletData.getToiletName()) && !StringUtils.isBlank(toiletData.getCitiName()) &&
                !StringUtils.isBlank(toiletData.getAreaName()) && !StringUtils.isBlank(toiletData.getStreetName()) &&
                !StringUtils.isBlank(toiletData.getToiletLevel())&&
                toiletData.getMaleToiletSeat() != null && toiletData.getSquatManNum() != null &&
                toiletData.getSeatManNum() != null && toiletData.getMalePissoir() != null &&
                toiletData.getFemaleToiletSeat() != null && toiletData.getSeatWomanNum() != null &&
                toiletData.getSquatWomanNum() != null &&
                !StringUtils.isBlank(toiletData.getLongitude()) && !StringUtils.isBlank(toiletData.getLatitude())){
//            判断名称是否正确
//            市
            if (!regionNameToIdMap.containsKey(toiletData.getCitiName())){
                // Checks run in fixed order (city, area, street, category) and stop at the first
                // failure, so a row carries only one error message. Each check is only a
                // membership test on the name map; the ids are read from it later.
                toiletData.setErrorMsg(CITY_NAME_NOT_EXIST);
                return 0;
            }

//            区
            if (!regionNameToIdMap.containsKey(toiletData.getAreaName())){
                toiletData.setErrorMsg(AREA_NAME_NOT_EXIST);
                return 0;
            }

//            街道
            if (!regionNameToIdMap.containsKey(toiletData.getStreetName())){
                toiletData.setErrorMsg(STREET_NAME_NOT_EXIST);
                return 0;
            }

//            公厕类别
            if (!Constant.TOILET_LEVEL_MAP.containsValue(toiletData.getToiletLevel())){
                toiletData.setErrorMsg(TOILET_LEVEL_ERROR);
                return 0;
            }
//           根据街道id和公厕名称进行拼接，判断是否已经存在
            Long streetId = regionNameToIdMap.get(toiletData.getStreetName()).getId();
            String toiletName = toiletData.getToiletName();
            // The lookup key is the street id joined to the name with an underscore, e.g. street
            // id 12 and name "North Gate" give "12_North Gate". The caller must build
            // toiletStreetNameToIdMap keys the same way, otherwise every row takes the new-toilet
            // branch. The same name in two streets counts as two toilets.
            if (toiletStreetNameToIdMap.containsKey(streetId + "_" + toiletName)){
//                判断为更新的
                Toilet toilet = toiletStreetNameToIdMap.get(streetId + "_" + toiletName);
                // This Toilet is the instance held in the caller's map and is changed in place. A
                // later row with the same key overwrites it again and adds it to toiletUpdateList
                // a second time.
                toilet.setManager(toiletData.getManager());
                toilet.setManagerContactPhone(toiletData.getManagerContactPhone());
                toilet.setManagerCensusRegister(toiletData.getManagerCensusRegister());
                toilet.setManagerIdCard(toiletData.getManagerIdCard());
                // Plain fields above are copied as-is, so blank cells clear them. Coded fields
                // like this one are set only when the cell text is non-blank, otherwise the stored
                // code is kept. Non-blank text that is not in the map makes getMapKeyByValue
                // return null, and null is stored.
                if (StringUtils.isNotBlank(toiletData.getManagerGenderStr())){
                    toilet.setManagerGender(this.getMapKeyByValue(Constant.TOILET_GENDER_MAP, toiletData.getManagerGenderStr()));
                }
                toilet.setManagerAge(toiletData.getManagerAge());

                // These lookups cannot miss, because all three names passed the membership checks
                // above.
                toilet.setCity(regionNameToIdMap.get(toiletData.getCitiName()).getId());
                toilet.setArea(regionNameToIdMap.get(toiletData.getAreaName()).getId());
                toilet.setStreet(regionNameToIdMap.get(toiletData.getStreetName()).getId());
                toilet.setGovernmentCommunityId(toiletData.getCommId());
                toilet.setGovernmentCommunityName(toiletData.getCommName());
                // The category text was already confirmed to be a value of TOILET_LEVEL_MAP, so
                // this reverse lookup finds a key.
                toilet.setToiletLevel(this.getMapKeyByValue(Constant.TOILET_LEVEL_MAP, toiletData.getToiletLevel()));
                if (StringUtils.isNotBlank(toiletData.getToiletLevelSpecial())){
                    toilet.setToiletLevelSpecial(this.getMapKeyByValue(Constant.TOILET_LEVEL_SPECIAL_MAP, toiletData.getToiletLevelSpecial()));
                }
                // Latitude goes to the x coordinate and longitude to the y coordinate; both stay
                // the strings read from the row.
                toilet.setxCoordinates(toiletData.getLatitude());
                toilet.setyCoordinates(toiletData.getLongitude());
                if (StringUtils.isNotBlank(toiletData.getStatusStr())){
                    toilet.setStatus(this.getMapKeyByValue(Constant.TOILET_STATUS_MAP, toiletData.getStatusStr()));
                }
                if (StringUtils.isNotBlank(toiletData.getThirdBathroomStr())){
                    toilet.setThirdBathroom(this.getMapKeyByValue(Constant.THIRD_ROOM_MAP, toiletData.getThirdBathroomStr()));
                }
                toilet.setThirdBathroomSeatNum(toiletData.getThirdBathroomSeatNum());
                toilet.setThirdBathroomPissoirNum(toiletData.getThirdBathroomPissoirNum());
                if (StringUtils.isNotBlank(toiletData.getMonChildRoomStr())){
                    toilet.setMonChildRoom(this.getMapKeyByValue(Constant.MON_CHILD_ROOM_MAP, toiletData.getMonChildRoomStr()));
                }

                toilet.setMonChildRoomArea(toiletData.getMonChildRoomArea());
                // Each call creates its own Date, so rows in one import get slightly different
                // update times.
                toilet.setUpdateTime(new Date());
                toilet.setUpdateId(userId);
                if (StringUtils.isNotBlank(toiletData.getToiletType())){
                    toilet.setToiletType(this.getMapKeyByValue(Constant.TOILET_TYPE_MAP, toiletData.getToiletType()));
                }
                if (StringUtils.isNotBlank(toiletData.getOtherTypeStr())){
                    toilet.setOtherType(this.getMapKeyByValue(Constant.TOILET_OTHER_TYPE_MAP, toiletData.getOtherTypeStr()));
                    }
                toilet.setCosts(toiletData.getCosts());
                toilet.setCoveredArea(toiletData.getCoveredArea());
                toilet.setFloorArea(toiletData.getFloorArea());
                if (StringUtils.isNotBlank(toiletData.getToiletManagementStr())){
                    toilet.setToiletManagement(this.getMapKeyByValue(Constant.TOILET_MANAGEMENT_MAP, toiletData.getToiletManagementStr()));
                }
                if (StringUtils.isNotBlank(toiletData.getWashFormStr())){
                    toilet.setWashForm(this.getMapKeyByValue(Constant.TOILET_WASH_FORM_MAP, toiletData.getWashFormStr()));
                }
                if (StringUtils.isNotBlank(toiletData.getGuideSignStr())){
                    toilet.setGuideSign(this.getMapKeyByValue(Constant.TOILET_GUIDE_SIGN_MAP, toiletData.getGuideSignStr()));
                }
                if (StringUtils.isNotBlank(toiletData.getChargeStr())){
                    toilet.setCharge(this.getMapKeyByValue(Constant.TOILET_CHARGE_MAP, toiletData.getChargeStr()));
                }
                if (StringUtils.isNotBlank(toiletData.getPlanApprovalStr())){
                    toilet.setPlanApproval(this.getMapKeyByValue(Constant.TOILET_PLAN_APPROVAL_MAP, toiletData.getPlanApprovalStr()));
                }
                toiletUpdateList.add(toilet);

                // The detail is looked up by the existing toilet's id. The method expects
                // toiletIdToDetailMap to hold an entry for every toilet in
                // toiletStreetNameToIdMap, since it writes to the result directly.
                ToiletDetail toiletDetail = toiletIdToDetailMap.get(toilet.getId());
                toiletDetail.setSlogan(toiletData.getSlogan());
                toiletDetail.setMaleToiletSeat(toiletData.getMaleToiletSeat());
                toiletDetail.setSquatManNum(toiletData.getSquatManNum());
                toiletDetail.setSeatManNum(toiletData.getSeatManNum());
                toiletDetail.setMalePissoir(toiletData.getMalePissoir());
                toiletDetail.setBarrierFreeMan(toiletData.getBarrierFreeMan());
                toiletDetail.setFemaleToiletSeat(toiletData.getFemaleToiletSeat());
                toiletDetail.setSquatWomanNum(toiletData.getSquatWomanNum());
                toiletDetail.setSeatWomanNum(toiletData.getSeatWomanNum());
                toiletDetail.setBarrierFreeWoman(toiletData.getBarrierFreeWoman());
                toiletDetail.setAddress(toiletData.getAddress());
                toiletDetail.setPhoto(toiletData.getPhoto());
                toiletDetail.setClearWorkerStartTime(toiletData.getClearWorkerStartTime());
                toiletDetail.setClearWorkerEndTime(toiletData.getClearWorkerEndTime());
                toiletDetail.setOpenTime(toiletData.getOpenTime());
                toiletDetail.setEndTime(toiletData.getEndTime());
                toiletDetail.setManageUnit(toiletData.getManageUnit());
                toiletDetail.setEquityUnit(toiletData.getEquityUnit());
                toiletDetail.setUpdateTime(new Date());
                toiletDetail.setUpdateId(userId);
                if (StringUtils.isNotBlank(toiletData.getCleaningFormStr())){
                    toiletDetail.setCleaningForm(this.getMapKeyByValue(Constant.TOILET_CLEANING_FORM_MAP, toiletData.getCleaningFormStr()));
                }
                toiletDetailUpdateList.add(toiletDetail);
                // 2 tells the caller the row has been applied to objects now in both update lists;
                // for 1 nothing is built here and the caller creates the new toilet.
                return 2;
            }else {
//            为新增的公厕
                return  1;
            }
        }else {
        //        不满足必填项，存到错误信息列
            toiletData.setErrorMsg(CHECK_REQUIRED_FIELDS);
            // Reached when any required text is blank (null, empty or whitespace) or any required
            // count is null. A count of zero passes.
            return 0;
        }

    }

    /**
     * Reverse lookup by linear scan over the entries. It returns the key of the first entry whose
     * value equals the text, in the map's iteration order, or null when none matches; e.g. map
     * {1:"A", 2:"B"} with "B" gives 2.
     */
    public Integer getMapKeyByValue(Map<Integer,String> map, String value){
        Set<Map.Entry<Integer,String>> set = map.entrySet();
        for (Map.Entry<Integer,String> entry:set){
           // The entry value is the receiver of equals, so a null argument simply never matches.
           if (entry.getValue().equals(value)){
               return entry.getKey();
           }
        }
        // A null result flows into the caller's setter, leaving that field null.
        return null;
    }


}
