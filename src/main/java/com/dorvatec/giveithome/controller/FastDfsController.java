/*
 * Uploads and deletes image files for the logged-in user. Uploads pass the session user, an
 * optional id and the file to ImgFeiService. Deletes look the image up by id and then hand it to
 * the same service. Both endpoints are transactional, so database work inside them rolls back when
 * a runtime exception escapes.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.ImgFeiCode;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.ImgMapper;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ImgFeiService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;

import java.util.Arrays;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "文件上传")
@RestController
@RequestMapping("/img")
public class FastDfsController {

    private static final Logger log = LoggerFactory.getLogger(FastDfsController.class);

    @Autowired
    private HttpServletRequest request;

    @Autowired
    private RedisUtils redisUtils;

    @Resource
    private ImgMapper imgMapper;

    @Autowired
    private ImgFeiService imgFeiService;

    /**
     * 文件上传
     *
     * @param multipartFile 上传的文件
     * @return 保存后的图片数据
     */
    @PostMapping(value = "/upload",name = "上传文件")
    @Transactional
    public Result upload(@RequestParam(value = "id", required = false) Long id, @RequestParam("file") MultipartFile multipartFile) {
        // The session user is fetched first and passed to inset together with the optional id.
        UserDetails header = redisUtils.getHeader(request);
        //判断上传文件是否为空
        if (multipartFile == null)
            ExceptionUtils.error(ImgFeiCode.UPLOAD_NOT_NULL);

        //保存图片
        Img inset = imgFeiService.inset(header, id, multipartFile);

        // The saved Img is returned wrapped as a success.
        return Result.success(inset);
    }

    /*
     * 根据id删除图片文件
     */
    @DeleteMapping(value = "/delete",name = "根据id删除图片文件")
    @Transactional
    public Result delete(Long id) {
        UserDetails header = redisUtils.getHeader(request);
        // Looks up the image record by id before deleting anything.
        Img img = imgMapper.queryById(id);
        // An unknown id returns DATA_ERROR and deletes nothing.
        if (img == null)
            return Result.error(CommonCode.DATA_ERROR);

        // The single image is wrapped in a one-element list to fit the list-based delete, and the
        // service's Result is returned unchanged.
        return imgFeiService.delete(header, Arrays.asList(img));
    }
}
