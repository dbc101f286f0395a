/*
 * Serves /mechanismFei endpoints described as being for remote calls from other services. The
 * lookup and update methods return raw entities or nothing at all, without a Result wrapper. The
 * application-review endpoints do wrap their output in Result. Every method delegates directly to
 * MechanismFeiService and adds no checks of its own. The class is also a Spring bean, which lets
 * MechanismController call queryByMe in-process.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.MechanismDataUp;
import com.dorvatec.giveithome.entity.MechanismDetails;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.VolunteerUser;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.MechanismFeiService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：供其他服务远程调用的机构相关接口
 */
@Api(tags = "机构Fei")
@Component
@RestController
@RequestMapping("/mechanismFei")
public class MechanismServer {

	/**
	 * This is the class's only collaborator; each endpoint is a one-line pass-through to it.
	 */
	@Autowired
	private MechanismFeiService mechanismFeiService;
	
	/**
	 * 根据用户id查询所属机构
	 * @param id 用户id
	 * @return 机构管理信息
	 */
	@ApiOperation(value = "根据用户id查询所属机构管理信息")
	@PostMapping(value = "/queryByMe", name = "根据用户id查询所属机构管理信息")
	public MechanismDetails queryByMe(Long id) {
		// id is bound from a query or form parameter named id, not from the body, and is null if
		// that parameter is absent.
		return mechanismFeiService.queryByMe(id);
	}
	
	/**
	 * 根据机构id查询机构信息
	 * @param meId 机构id
	 * 
	 * @return 机构信息
	 */
	@ApiOperation(value = "简单查询机构名称与图片")
	@GetMapping(value = "/queryMechanismId/{meId}")
	public Mechanism queryByMechanismId(@PathVariable Long meId) {
		// The documentation matches queryByMechanismAsylum, but the two call different service
		// methods.
		return mechanismFeiService.queryByMechanismId(meId);
	}
	
	/**
	 * 根据机构id查询机构信息
	 * @param me_id 机构id
	 * @return 机构信息
	 */
	@ApiOperation(value = "")
	@GetMapping(value = "/queryMechanismAsylum/{me_id}")
	public Mechanism queryByMechanismAsylum(@PathVariable("me_id") Long me_id) {
		// The path variable name is given explicitly because the parameter name me_id is used in
		// the URL template.
		return mechanismFeiService.queryByMechanismAsylum(me_id);
	}
	
	/**
	 * 查询机构id
	 * @param id 请求id
	 * @return 机构id
	 */
	@ApiOperation(value = "")
	@GetMapping(value = "/queryId")
	 public Long queryById(Long id) {
		// id is an optional request parameter that is passed through unchanged.
		return mechanismFeiService.queryById(id);
	}
	
	/**
	 * 查询用户活动信息
	 * @param id 用户id
	 * @param offSet 偏移值
	 * @return 分页查询结果
	 */
	@ApiOperation(value = "查询用户活动信息")
	@GetMapping(value = "/queryUserActivity/{id}/{offSet}")
	public PageableDetails queryUserActivity(@PathVariable Long id,@PathVariable Long offSet,Pageable pageable) {
		// offSet comes from the path, separately from the Pageable. The Pageable has no
		// @PageableDefault, so it uses the application-wide defaults rather than the size of 10
		// used elsewhere.
		return mechanismFeiService.queryUserActivity(id,offSet,pageable);
	}

	/**
	 * 查询用户活动信息-历史
	 * @param id 用户id
	 * @param offSet 偏移值
	 * @return 分页查询结果
	 */
	@ApiOperation(value = "查询用户活动信息-历史")
	@GetMapping(value = "/queryUserActivityHistory/{id}/{offSet}")
	public PageableDetails queryUserActivityHistory(@PathVariable Long id,@PathVariable Long offSet,Pageable pageable) {
		// This has the same parameter shape as queryUserActivity but calls the history query.
		return mechanismFeiService.queryUserActivityHistory(id,offSet,pageable);
	}
	
	/**
	 * 查询用户-领养相关信息
	 * @param mes 机构id
	 * @return 查询结果
	 */
	@ApiOperation(value = "查询用户-领养相关信息")
	@GetMapping(value = "/queryByUserAdoption")
	public List<Mechanism> queryByUserAdoption(@RequestParam("mes") List<Long> mes) {
		// mes is a required list of organisation ids, for example mes=1&mes=2 or mes=1,2.
		return mechanismFeiService.queryByUserAdoption(mes);
	}
	
	/**
	 * 查询用户的义工信息
	 * @param us_id 用户id
	 * @return 义工信息列表
	 */
	@ApiOperation(value = "")
	@GetMapping(value = "/queryUserVolunteer/{us_id}")
	public List<VolunteerUser> queryByUserVolunteer(@PathVariable Long us_id) {
		return mechanismFeiService.queryVolunteer(us_id);
	}


	/**
	 * 修改机构基本数据
	 * @param mechanismDataUp 机构基本数据
	 * @return 空
	 */
	@ApiOperation(value = "修改机构数据")
	@PostMapping(value = "/updateMechanismData")
	public void updateMechanismData(@RequestBody MechanismDataUp mechanismDataUp) {
		// The return type is void, so a normal return sends an empty response body.
		mechanismFeiService.upMechanismData(mechanismDataUp);
	}

	/**
	 * 查看申请成为机构的信息
	 * @return 机构申请集合
	 */
	@ApiOperation(value = "查看申请成为机构的信息")
	@GetMapping(value = "/queryMechanismApply")
	public Result queryMechanismApply(@PageableDefault(page = 0, size = 10) Pageable pageable) {
		// Defaults to page 0 with 10 items when no paging parameters are given.
		return Result.success(mechanismFeiService.queryMechanismApply(pageable));
	}


	@ApiOperation(value = "通过")
	@PostMapping("/successMechanism")
	public Result successMechanism(Long id) {
		// Result.success is returned whenever the service call returns normally; the review
		// outcome itself is not echoed back.
		mechanismFeiService.success(id);
		return Result.success();
	}

	@ApiOperation(value = "不通过")
	@PostMapping("/errorMechanism")
	public Result errorMechanism(Long id) {
		// Rejection has the same shape as approval: the id comes from a request parameter and the
		// method returns an empty success on normal completion.
		mechanismFeiService.error(id);
		return Result.success();
	}
}
