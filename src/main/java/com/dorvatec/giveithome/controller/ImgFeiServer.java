/*
 * Exposes image and QR-code operations over HTTP, mostly as thin pass-throughs to ImgFeiService
 * and RqCodeService. Most endpoints return plain values rather than a Result wrapper. Lookups take
 * lists of ids or a single id, and the delete endpoints are marked with CheckLoginStatus. The
 * key-based delete first checks that every image it found matches the requested key before handing
 * them to the service. One public method has no mapping and is reached only by direct calls on
 * this bean.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.ImgFeiCode;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.RqCode;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.WxCodeUnLimit;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.ImgMapper;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ImgFeiService;
import com.dorvatec.giveithome.service.RqCodeService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "图片Fei")
@Component
@RestController
@RequestMapping("/imgFei")
public class ImgFeiServer {

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    private ImgFeiService imgFeiService;

    @Autowired
    private RqCodeService rqCodeService;


    /**
     * Spring injects a proxy here that resolves to the current request on each call, so the
     * singleton controller can read per-request headers.
     */
    @Autowired
    private HttpServletRequest request;

    /**
     * Used only by deleteKeyId to load images by key before deleting them.
     */
    @Resource
    private ImgMapper imgMapper;

    @ApiOperation("根据收容id集合查询该集合的图片数据")
    @PostMapping("/queryAsylumImages")
    public List<Img> queryImages(@RequestParam("ids") List<Long> ids) {
        return imgFeiService.queryAsylumImgs(ids);
    }


    @ApiOperation("根据img id集合查询图片路径")
    @PostMapping("/queryByIds")
    public List<Img> queryImagesByIds(@RequestParam("imgIds") List<Long> imgIds) {
        // Returns the Img records for the given image ids so that callers can read their paths.
        return imgFeiService.queryByIds(imgIds);
    }

    @ApiOperation("查看二维码数据")
    @GetMapping("/queryRqCode/{ac_id}")
    public RqCode queryRq(@PathVariable Long ac_id) {
        // Identifies the user from the token header; the user id is passed with ac_id to select
        // the QR-code record.
        UserDetails header = redisUtils.getHeader(request);
        return rqCodeService.queryRqCode(header.getId(), ac_id);
    }

    @ApiOperation("查看图片集合根据")
    @GetMapping("/queryImages/{imgId}")
    public List<Img> queryImagesByImgs(@PathVariable Long imgId) {
        // Returns the list of images that the service finds for the given image id.
        return imgFeiService.queryByImages(imgId);
    }


    @ApiOperation("查看活动二维码")
    @GetMapping("/queryRqCodeActivity/{acId}")
    public RqCode queryRqCode(@PathVariable Long acId) {
        // Returns the activity QR-code record for acId.
        return imgFeiService.queryRecode(acId);
    }

    @ApiOperation("查看机构二维码")
    @GetMapping("/queryRqCodeMechanism/{meId}")
    public RqCode queryRqCodeMe(@PathVariable Long meId) {
        // Returns the organisation QR-code record for meId.
        return imgFeiService.queryRecodeMe(meId);
    }

    @ApiOperation("保存机构二维码")
    @PostMapping("/saveRqCodeMe")
    public String saveRqCodeMe(@RequestBody RqCode rqCode) {
        // Saves an organisation QR-code record and returns the service's string result.
        return imgFeiService.saveRqcodeMe(rqCode);
    }

    @ApiOperation("保存活动二维码")
    @PostMapping("/saveRqCode")
    public String saveRqCode(@RequestBody RqCode rqCode) {
        // Saves an activity QR-code record and returns the service's string result.
        return imgFeiService.saveRqcode(rqCode);
    }

    @ApiOperation("根据活动id删除二维码")
    @DeleteMapping("/deleteRq")
    @CheckLoginStatus
    public Integer deleteRqCode(Long id) {
        // Returns the count from the service's delete.
        return imgFeiService.deleteRq(id);
    }


    @ApiOperation("根据图片路径删除图片文件")
    @DeleteMapping(value = "/delete", name = "根据图片路径删除图片文件")
    @CheckLoginStatus
    public void delete(String path) {
        // A null or empty path is reported as DATA_ERRORS before the service is called.
        if (StringUtils.isEmpty(path))
            ExceptionUtils.error(CommonCode.DATA_ERRORS);
        imgFeiService.deletePath(path);
    }

    @ApiOperation("根据key_id删除图片文件")
    @DeleteMapping(value = "/deleteKeyId", name = "根据key_id删除图片文件")
    @CheckLoginStatus
    public Result deleteKeyId(
            @RequestParam("me_id") Long me_id, @RequestParam("key_id") Long key_id) {
        // Loads every image stored under key_id.
        List<Img> imgs = imgMapper.queryByKeyId(key_id);
        // No images under the key returns DATA_ERROR.
        if (CollectionUtils.isEmpty(imgs))
            return Result.error(CommonCode.DATA_ERROR);


        // Every image must carry exactly the requested key. For example, with key_id 7 and two
        // images both keyed 7 the loop passes, while any other key returns KEY_ID_NOT_PRE and
        // deletes nothing.
        for (Img img : imgs) {
            if (!img.getKeyId().equals(key_id))
                return Result.error(ImgFeiCode.KEY_ID_NOT_PRE);
        }

        // Only after all the checks pass are the images and me_id handed to the service.
        return imgFeiService.deleteMe(me_id, imgs);
    }

    /**
     * Has no request mapping, so it is not an HTTP endpoint and is reached only by calling this
     * bean directly.
     */
    public String queryPetQrCode(WxCodeUnLimit wxCodeUnLimit){
        return imgFeiService.queryPetQrCode(wxCodeUnLimit);
    }
}
