/*
 * Exposes HTTP endpoints under /v1/device-basic for paging, exporting, adding, deleting, repairing
 * and editing device basic-info records. Each handler binds request parameters or a JSON body,
 * passes them unchanged to the injected service, and returns the service's Result as the response
 * body. All the filter parameters are optional, so a missing one arrives as null, and the service
 * decides whether null means no filter. The controller keeps no state of its own beyond the
 * injected service.
 */
package com.example.modular.device.controller;

import com.example.modular.device.service.IToiletDeviceBasicInfoService;
import com.example.modular.device.vo.ToiletDeviceBasicInfoVO;
import com.example.util.Result;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/device-basic")
public class ToiletDeviceBasicInfoController {

    /**
     * Spring fills this field at startup, and every handler relies on it being non-null.
     */
    @Autowired
    private IToiletDeviceBasicInfoService toiletDeviceBasicInfoService;

    /**
     * The six filters bind to null when they are absent. startPage and pageSize fall back to 1 and
     * 10 when the parameter is missing, so GET /v1/device-basic/page?toiletName=x asks for page 1
     * with 10 rows.
     */
    @GetMapping("/page")
    @CrossOrigin
    public Result getDevicePage(
            @RequestParam(value = "toiletName",required = false)String toiletName,
            @RequestParam(value = "manager",required = false)String manager,
            @RequestParam(value = "toiletStatus",required = false)Integer toiletStatus,
            @RequestParam(value = "toiletLevel",required = false)Integer toiletLevel,
            @RequestParam(value = "thirdBathroom",required = false)Integer thirdBathroom,
            @RequestParam(value = "monChildRoom",required = false)Integer monChildRoom,
            @RequestParam(value = "startPage",required = false,defaultValue = "1") Integer startPage,
            @RequestParam(value = "pageSize",required = false,defaultValue = "10") Integer pageSize){

        return this.toiletDeviceBasicInfoService.getDevicePage(toiletName,manager,toiletStatus,toiletLevel,thirdBathroom,monChildRoom,startPage,pageSize);
    }

    @GetMapping("/export")
    @CrossOrigin
    public void exportDevice(HttpServletResponse response,
            @RequestParam(value = "toiletName",required = false)String toiletName,
            @RequestParam(value = "manager",required = false)String manager,
            @RequestParam(value = "toiletStatus",required = false)Integer toiletStatus,
            @RequestParam(value = "toiletLevel",required = false)Integer toiletLevel,
            @RequestParam(value = "thirdBathroom",required = false)Integer thirdBathroom,
            @RequestParam(value = "monChildRoom",required = false)Integer monChildRoom){
        this.toiletDeviceBasicInfoService.exportDevice(response,toiletName,manager,toiletStatus,toiletLevel,thirdBathroom,monChildRoom);
    }

    @PostMapping("/add")
    @CrossOrigin
    public Result addDevice(@RequestBody ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO){

        return this.toiletDeviceBasicInfoService.addDevice(toiletDeviceBasicInfoVO);
    }

    @DeleteMapping("/del")
    @CrossOrigin
    public Result delDevice(@RequestParam(value = "id",required = true) Integer id){

        return this.toiletDeviceBasicInfoService.delDevice(id);
    }

    @PutMapping("/repair")
    @CrossOrigin
    public Result repairDevice(@RequestParam(value = "id",required = true) Integer id){

        return this.toiletDeviceBasicInfoService.repairDevice(id);
    }

    @PutMapping("/edit")
    @CrossOrigin
    public Result updateDevice(@RequestBody ToiletDeviceBasicInfoVO toiletDeviceBasicInfoVO){

        return this.toiletDeviceBasicInfoService.updateDevice(toiletDeviceBasicInfoVO);
    }
}
