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

/**
 * Toilet records and their management operations; results travel in Result objects.
 */
public interface IToiletService extends IService<Toilet> {

    Result addToilet(ToiletVO vo, String userToken);

    Result updateToilet(ToiletVO vo, String userToken);

    Result selectToiletPage(String toiletName, String managerName, String areaId, Integer status, Integer pageNum, Integer pageSize, Integer thirdBathroom, String keyword, Integer unisexToilet, Integer toiletLevel);

    Result delToiletById(Long toiletId, String userToken);

    /**
     * Lists toilets matching the picture parameters within a department.
     */
    Result getToiletList(OnePictureParamVO param, Integer deptId);

    Result test();

    /**
     * Writes the export straight into the response, so nothing is returned.
     */
    void exportToilet(String toiletName, HttpServletResponse response, String uuid, String managerName, Integer thirdBathroom, Integer deptId, Integer pageType, Integer keyword);

    Result getToiletInfo(Long id);

    Result importToiletData(String toiletName, MultipartFile params);

    Result manageAddToilet(ToiletVO vo,String userToken);

    Result manageUpdateToilet(ToiletVO vo,String userToken);

    /**
     * Paged query driven by region parameters and the caller's token instead of individual filter
     * fields.
     */
    Result selectToiletPage(String userToken,List<RegionParamVO> paramVOList, String areaId, int pageNum, int pageSize);
}
