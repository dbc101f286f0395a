/*
 * Exposes the website's /mechanism REST endpoints for listing organisations, managing an
 * organisation's own profile, and handling volunteer applications and their review. Most handlers
 * first get the caller's organisation id from the injected request through
 * RedisUtils.getMechanismCheck, treat -1 as lacking rights, and then pass that session-derived id,
 * never one sent by the client, to MechanismService, VolunteerService or PetFeiServer. The
 * endpoints that create an organisation or a volunteer application take the user id from
 * RedisUtils.getHeader instead. Responses are wrapped in Result, and approving a volunteer also
 * refreshes the organisation entry held through RedisUtils.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.MechanismCode;
import com.dorvatec.giveithome.entity.AsylumScreen;
import com.dorvatec.giveithome.entity.MechanismById;
import com.dorvatec.giveithome.entity.MechanismScreen;
import com.dorvatec.giveithome.entity.MechanismSing;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.VolunteerCreate;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.MechanismService;
import com.dorvatec.giveithome.service.VolunteerService;
import com.dorvatec.giveithome.utils.RedisUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：网站用机构接口
 */
@Api(tags = "机构模块")
@RestController
@RequestMapping("/mechanism")
public class MechanismController {
	@Autowired
	private MechanismService mechanismService;

	/**
	 * Used only by queryAsylumOnId, to fetch paged shelter records for the caller's organisation.
	 */
	@Resource
	private PetFeiServer petFeiServer;

	@Autowired
	private RedisUtils redisUtils;

	/**
	 * Spring injects a proxy that resolves to the current thread's request, so handlers can read
	 * session headers without taking the request as a parameter.
	 */
	@Autowired
	private HttpServletRequest request;

	@Autowired
	private VolunteerService volunteerService;

	/**
	 * Called as a local bean, not over HTTP, to reload organisation details after a volunteer is
	 * approved.
	 */
	@Resource
	private MechanismServer mechanismServer;

	/**
	 * 网站用机构服务接口
	 * 
	 * @param mechanismScreen 筛选条件
	 * @param pageable        分页参数
	 * @return 分页机构列表
	 */
	@ApiOperation("根据筛选条件查询机构列表")
	@GetMapping(value = "/queryByScreen", name = "根据筛选条件查询机构列表")
	public Result queryByScreen(MechanismScreen mechanismScreen, @PageableDefault(page = 0, size = 10) Pageable pageable) {
		// Without page or size query parameters the pageable is page 0 with 10 items; filter
		// fields bind from query parameters onto MechanismScreen.
		PageableDetails pageableDetails = mechanismService.queryByScreen(mechanismScreen, pageable);
		return Result.success(pageableDetails);
	}

	@ApiOperation(value = "查询机构数据")
	@GetMapping("/queryMechanismData")
	public Result queryMechanism() {
		// A result of -1 is the only failure signal checked. Read endpoints report
		// USER_NOT_S_AUTH, while write endpoints (update, approve, reject, delete) report
		// USER_NOT_U_AUTH.
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(mechanismService.queryByData(mechanismId));
	}

	/**
	 * 根据id查询收容机构详情服务接口
	 * 
	 * @param id 机构id
	 * @return 机构详情
	 */
	@ApiOperation("根据id查询机构详情")
	@GetMapping(value = "/queryById", name = "根据id查询机构详情")
	public Result queryById(Long id) {
		MechanismById mechanismById = mechanismService.queryById(id);
		// A null result means no organisation matched the id, and it is returned as a DATA_ERROR
		// Result rather than passed to ExceptionUtils.
		if (mechanismById == null) {
			return Result.error(CommonCode.DATA_ERROR);
		}
		return Result.success(mechanismById);
	}

	@ApiOperation(value = "根据条件查询义工列表")
	@PostMapping("/queryVolunteer")
	public Result queryVolunteerListAndToExamine(@RequestParam("sps") List<String> sps,
			@PageableDefault(page = 0, size = 10) Pageable pageable) {
		// sps is a required request parameter, bound from repeated or comma-separated values, for
		// example sps=a&sps=b.
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(volunteerService.queryVolunteerListAndToExamine(sps, mechanismId, pageable));
	}

	@ApiOperation("根据查询义工审核列表")
	@PostMapping("/queryVolunteerToExamine")
	public Result queryVolunteerListAndToExamine(@PageableDefault(page = 0, size = 10) Pageable pageable) {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(volunteerService.queryVolunteerListToExamine(mechanismId, pageable));
	}

	// 查看详情
	@ApiOperation(value = "查看义工详情")
	@GetMapping("/queryVolunteerDetails/{id}")
	public Result queryVolunteerDetails(@PathVariable Long id) {
		// The caller's organisation id is passed alongside the path id, so the lookup is tied to
		// the session organisation and not only to the requested volunteer.
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(volunteerService.queryVolunteerDetails(mechanismId, id));
	}

	// 查看详情
	@ApiOperation("查看义工审核详情")
	@GetMapping("/queryVolunteerExamineDetails/{id}")
	public Result queryVolunteerExamineDetails(@PathVariable Long id) {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(volunteerService.queryVolunteerExamineDetails(mechanismId, id));
	}

	/**
	 * 根据机构id查询机构收容信息
	 * 
	 * @param asylumScreen 筛选条件
	 * @param pageable     分页参数
	 * @return 收容详情
	 */
	@ApiOperation("根据机构id查询机构收容信息")
	@GetMapping(value = "/queryByAsylumOnId")
	public Result queryAsylumOnId(AsylumScreen asylumScreen, @PageableDefault(page = 0, size = 10) Pageable pageable){
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		// This overwrites any id the client put in the filter with the session organisation id.
		asylumScreen.setId(mechanismId);
		// The Pageable is split into page number and page size because the remote query takes them
		// as separate values.
		PageableDetails pageableDetails = petFeiServer.queryByAsylumById(asylumScreen,pageable.getPageNumber(),pageable.getPageSize());
		// A null remote result is reported as DATA_ERROR.
		if (pageableDetails == null) {
			ExceptionUtils.error(CommonCode.DATA_ERROR);
		}
		return Result.success(pageableDetails);
	}

	/**
	 * 申请义工时机构列表查看
	 * 
	 * @return 机构列表
	 */
	@ApiOperation("查看义工申请时机构列表")
	@GetMapping("/queryMechanismVolunteer")
	@CheckLoginStatus
	public Result queryMechanismVolunteer(@PageableDefault(page = 0, size = 10) Pageable pageable) {
		// This is the only handler here marked @CheckLoginStatus, and it does no organisation
		// lookup, because it lists all organisations for someone applying as a volunteer.
		return Result.success(mechanismService.queryAllMechanism(pageable));
	}

	@ApiOperation("申请创建协会")
	@PostMapping("/createMechanism")
	public Result create(@RequestBody @Validated MechanismSing mechanismSing) {
		// The owner is always the session user; any userId in the request body is replaced.
		UserDetails userDetails = redisUtils.getHeader(request);
		mechanismSing.setUserId(userDetails.getId());
		mechanismService.creatMechanism(mechanismSing);
		return Result.success();
	}

	@ApiOperation("修改协会资料")
	@PutMapping("/updateMechanism")
	public Result update(@RequestBody @Validated MechanismSing mechanismSing) {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
		}
		// The target id comes from the session, so the body cannot name another organisation.
		mechanismSing.setId(mechanismId);
		mechanismService.updateMechanism(mechanismSing);
		return Result.success(CommonCode.UPDATE_SUCCESS);
	}

	@ApiOperation("查看机构义工邀请二维码")
	@GetMapping("/queryMeRqCode")
	public Result queryRqCode() {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_S_AUTH);
		}
		return Result.success(mechanismService.queryMechanism(mechanismId));
	}

	@ApiOperation("申请义工")
	@PostMapping("/createVolunteer")
	public Result createVolunteer(@Validated @RequestBody VolunteerCreate volunteerCreate) {
		UserDetails header = redisUtils.getHeader(request);
		// us_id is set from the session user, replacing any value in the body.
		volunteerCreate.setUs_id(header.getId());
		mechanismService.createVolunteer(volunteerCreate);
		return Result.success();
	}

	@ApiOperation("通过")
	@PutMapping("/updateVolunteerSuccess")
	public Result updateSuccessVolunteer(Long id) {
		// The header is read once and reused both for the organisation check and for reloading by
		// user id.
		UserDetails header = redisUtils.getHeader(request);
		Long mechanismId = redisUtils.getMechanismCheck(header);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
		}
		volunteerService.successVolunteer(id, mechanismId);
		// Runs only after successVolunteer returns. It reloads the organisation details for this
		// user and writes them back through updateMechanism.
		redisUtils.updateMechanism(request, mechanismServer.queryByMe(header.getId()));
		return Result.success();
	}

	@ApiOperation("拒绝")
	@PutMapping("/updateVolunteerError")
	public Result updateErrorVolunteer(Long id) {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
		}
		// Unlike approval, rejection does not rewrite the stored organisation entry.
		volunteerService.ErrorVolunteer(id, mechanismId);
		return Result.success();
	}

	@ApiOperation("删除义工")
	@DeleteMapping("/deleteVolunteer/{id}")
	public Result deleteVolunteer(@PathVariable Long id) {
		Long mechanismId = redisUtils.getMechanismCheck(request);
		if (mechanismId == -1L) {
			ExceptionUtils.error(MechanismCode.USER_NOT_U_AUTH);
		}
		// Deletion goes through MechanismService, while approval and rejection use
		// VolunteerService.
		mechanismService.deleteVolun(mechanismId, id);
		return Result.success();
	}
}
