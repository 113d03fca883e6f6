/*
 * Service contract for toilet records, extending the generic MyBatis-Plus service with create,
 * update, paged search, delete, export, import and single-toilet lookup operations. Most
 * operations return a Result wrapper and take a user token. Export writes to the HTTP response
 * instead of returning a Result, and import reads an uploaded Excel file.
 */
package com.example.modular.toilet.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.example.modular.picturemanage.vo.OnePictureParamVO;
import com.example.modular.picturemanage.vo.RegionParamVO;
import com.example.modular.toilet.po.Toilet;
import com.example.modular.toilet.vo.ToiletVO;
import com.example.util.Result;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IToiletService extends IService<Toilet> {

    Result addToilet(ToiletVO vo, String userToken);

    Result updateToilet(ToiletVO vo, String userToken);

    /**
     * This search filters by area ids given as one string, plus name, code, type, level and
     * facility flags, and pages with boxed Integers. The overload at the end filters by name and a
     * list of region parameters, and pages with plain ints.
     */
    Result selectToiletPage(String toiletName, String areaIds, String toiletCode, Integer toiletType, Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom, String userToken, Integer startPage, Integer pageSize);

    Result delToiletById(Long toiletId, String userToken);

    /**
     * Lists toilets matching the picture parameters; searchType 2 keeps only toilets with video.
     */
    Result getToiletList(OnePictureParamVO onePictureParamVO, Integer searchType);

    Result test();

    void exportToilet(String userToken, HttpServletResponse response, String toiletName, String toiletCode, Integer toiletType, Integer toiletLevel, Integer thirdBathroom, Integer monChildRoom);

    Result getToiletInfo(Long toiletId);

    Result importToiletData(String userToken, MultipartFile excelFile);

    Result manageAddToilet(ToiletVO vo,String userToken);

    Result manageUpdateToilet(ToiletVO vo,String userToken);

    Result selectToiletPage(String toiletName,List<RegionParamVO> regionParamVOList, String userToken, int startPage, int pageSize);
}
