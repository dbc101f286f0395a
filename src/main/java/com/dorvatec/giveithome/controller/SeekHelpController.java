/*
 * Serves the help-request endpoints under /seekhelp: viewing one record, paged lists for a user or
 * an organisation, creating a record, and organisation-side remark, delete, status and
 * donation-image updates. Caller identity never comes from the request body or parameters;
 * RedisUtils reads it from the injected request, where getHeader yields the user's details and
 * getMechanismCheck yields an organisation id or -1. Each organisation-only endpoint compares that
 * id with -1 and reports through ExceptionUtils before handing work to SeekHelpService. Every
 * handler wraps its outcome in Result.success except deleteSeekHelp, which returns nothing.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.PetCode;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDImgDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpMeRemarkDTO;
import com.dorvatec.giveithome.entity.seekhelp.SeekHelpStatusDTO;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.SeekHelpService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "求助APi")
@RestController
@RequestMapping("/seekhelp")
public class SeekHelpController {


    @Autowired
    private SeekHelpService seekHelpService;

    @Autowired
    private RedisUtils redisUtils;

    /**
     * Spring supplies a proxy that resolves to the request being handled on the current thread, so
     * this singleton controller can read per-request headers through one field.
     */
    @Autowired
    private HttpServletRequest httpServletRequest;

    /**
     * Hands the path id straight to the service; the caller's identity plays no part in which
     * record is returned.
     */
    @ApiOperation(value = "查看求助详情")
    @GetMapping(value = "/querySeekHelpDetailById/{id}")
    @CheckLoginStatus
    public Result querySeekHelpDetails(@PathVariable @NotNull(message = "主键不能为空") Long id) {

        return Result.success(seekHelpService.querySeekHelpDetailById(id));
    }

    /**
     * With no page or size in the query string the Pageable is page 0 of 10 rows; a query string
     * carrying only page=2 overrides the page and keeps the size of 10.
     */
    @ApiOperation(value = "用户查询求助列表")
    @GetMapping(value = "/querySeekHelpListByUser")
    @CheckLoginStatus
    public Result querySeekHelpListByUser(@PageableDefault(page = 0, size = 10) Pageable pageable) {
        // The user id comes from the header data rather than from any parameter, so the list is
        // always the caller's own records.
        UserDetails userDetails = redisUtils.getHeader(httpServletRequest);
        return Result.success(seekHelpService.queryByUserId(userDetails.getId(), pageable));
    }

    @GetMapping(value = "/querySeekHelpListByMe")
    @CheckLoginStatus
    @ApiOperation(value = "机构查询求助列表")
    public Result querySeekHelpListByMe(@PageableDefault(page = 0, size = 10) Pageable pageable) {
        // A return of -1 means the caller has no organisation, which is the case each
        // organisation-only handler in this class checks for.
        Long meManageId = redisUtils.getMechanismCheck(httpServletRequest);
        if (meManageId == -1L) {
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        return Result.success(seekHelpService.queryByMeId(meManageId, pageable));
    }


    @ApiOperation(value = "创建求助记录")
    @PostMapping(value = "/createSeekHelp")
    public Result createSeekHelp(@RequestBody @Validated SeekHelpDTO seekHelpDTO) {
        UserDetails userDetails = redisUtils.getHeader(httpServletRequest);
        // Overwrites whatever usId the client sent, so a new record is always tied to the caller
        // from the header.
        seekHelpDTO.setUsId(userDetails.getId());
        seekHelpService.create(seekHelpDTO);
        return Result.success();
    }

    @ApiOperation(value = "添加机构求助备注")
    @PutMapping(value = "/updateMeRemarkSeekHelp")
    public Result updateMeRemarkSeekHelp(@RequestBody @Validated SeekHelpMeRemarkDTO seekHelpDTO) {
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if (mechanismId == -1L) {
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        SeekHelpDO seekHelpDO = new SeekHelpDO();
        // Copies the same-named readable and writable properties from the DTO; properties of
        // SeekHelpDO that the DTO lacks stay at their defaults.
        BeanUtils.copyProperties(seekHelpDTO, seekHelpDO);
        // Set after the copy, so the timestamp is the server time even if a same-named DTO
        // property was copied.
        seekHelpDO.setUpdateTime(new Date());
        seekHelpService.updateMeRemark(seekHelpDO);
        return Result.success();
    }

    @ApiOperation(value = "删除求助记录")
    @DeleteMapping(value = "/deleteSeekHelp/{id}")
    public void deleteSeekHelp(@Valid @PathVariable @NotNull(message = "求助id不能为空") Long id) {
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if (mechanismId == -1L) {
            ExceptionUtils.error(PetCode.NOT_AUTH_DEL_DATA);
        }
        seekHelpService.delete(id);
    }


    @ApiOperation(value = "修改求助状态")
    @PutMapping(value = "/updateSeekHelpStatus")
    @CheckLoginStatus
    public Result updateSeekHelpStatus(@RequestBody SeekHelpStatusDTO seekHelpStatus) {
        // The organisation id is used only for the -1 check; the status DTO goes to the service
        // unchanged.
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if (mechanismId == -1L) {
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        seekHelpService.updateStatus(seekHelpStatus);
        return Result.success();
    }


    @ApiOperation(value = "添加求助募捐图片")
    @PutMapping(value = "/updateSeekHelpDImg")
    @CheckLoginStatus
    public Result updateSeekHelpDImg(@RequestBody SeekHelpDImgDTO seekHelpDImgDTO) {
        // As with the status update, the organisation id only gates the call and is not passed on.
        Long mechanismId = redisUtils.getMechanismCheck(httpServletRequest);
        if (mechanismId == -1L) {
            ExceptionUtils.error(PetCode.NOT_AUTH_UP_DATA);
        }
        seekHelpService.updateSeekHelpDImg(seekHelpDImgDTO);
        return Result.success();
    }


}
