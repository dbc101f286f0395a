/*
 * Serves /petFei endpoints that return PageableDetails directly instead of wrapping it in Result.
 * They list one owner's records: shelter records by mechanism, adopted pets, placements still
 * waiting or finished, and owner and pet searches in progress or finished. Each handler forwards
 * its id and paging to PetFeiService, except the shelter query, which goes to AsylumService with
 * explicit page and size integers.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.entity.AsylumScreen;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.service.AsylumService;
import com.dorvatec.giveithome.service.PetFeiService;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.stereotype.Component;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * pet相关的服务
 */
@Component
@RestController
@RequestMapping("/petFei")
public class PetFeiServer {

    @Autowired
    private PetFeiService petFeiService;

    @Autowired
    private AsylumService asylumService;

    /**
     * 根据机构id查询收容记录
     */
    @ApiOperation(value = "根据机构id查看收容记录")
    @PostMapping(value = "/queryByAsylumById")
    public PageableDetails queryByAsylumById(
            @Validated @RequestBody AsylumScreen asylumScreen,
            @RequestParam("page") Integer pageNum, @RequestParam("size") Integer pageSize) {
        // page and size are required request parameters here, so a call missing either fails
        // binding. The AsylumScreen body is checked by @Validated before the service runs.
        return asylumService.queryByMechId(asylumScreen, pageNum, pageSize);

    }

    /**
     * 根据用户id查询已领养信息
     */
    @ApiOperation(value = "根据用户id查询已领养信息")
    @GetMapping(value = "/queryFeiAdoptionUs/{id}", name = "根据用户id查询已领养信息")
    public PageableDetails queryByAdoptionUs(@PathVariable Long id, @PageableDefault(page = 0, size = 10) Pageable pageable) {

        // Without page or size in the query, @PageableDefault gives the first page of 10 items.
        return petFeiService.queryByUserAdop(id, pageable);
    }

    /**
     * 根据用户id查询已送养-待领养信息
     */
    @ApiOperation(value = "根据用户id查询已送养-待领养信息")
    @GetMapping(value = "/queryByPlaceUs/{id}", name = "根据用户id查询已送养-待领养信息")
    public PageableDetails queryByPlaceUs( @PathVariable Long id, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        // Paged like queryByAdoptionUs: page 0 and size 10 unless the request overrides them.
        return petFeiService.queryByPlaceUs(id, pageable);
    }

    /**
     * 根据用户id查询已送养-历史信息
     */
    @ApiOperation(value = "根据用户id查询已送养-历史信息")
    @GetMapping(value = "/queryByPlaceHistory/{id}", name = "根据用户id查询已送养-历史信息")
    public PageableDetails queryByPlaceHistory( @PathVariable Long id, @PageableDefault(page = 0, size = 10) Pageable pageable) {
        return petFeiService.queryByPlaceHistory(id, pageable);
    }

    /**
     * 根据用户id查询寻主-寻找中
     */
    @ApiOperation(value = "根据用户id查询寻主-寻找中")
    @GetMapping(value = "/searchPeople/{id}", name = "根据用户id查询寻主-寻找中")
    public PageableDetails searchPeople( @PathVariable Long id, Pageable pageable) {
        // This Pageable has no @PageableDefault, so missing page or size fall back to the
        // resolver's global default, not 10; the same holds for the three endpoints below.
        return petFeiService.searchPeople(id ,pageable);
    }

    /**
     * 根据用户id查询寻主-历史
     */
    @ApiOperation(value = "根据用户id查询寻主-历史")
    @GetMapping(value = "/searchPeopleHistory/{id}", name = "根据用户id查询寻主-历史")
    public PageableDetails searchPeopleHistory( @PathVariable Long id, Pageable pageable) {
        return petFeiService.searchPeopleHistory(id, pageable);
    }

    /**
     * 根据用户id查询寻宠-寻找中
     */
    @ApiOperation(value = "根据用户id查询寻主-寻找中")
    @GetMapping(value = "/searchPet/{id}", name = "根据用户id查询寻主-寻找中")
    public PageableDetails searchPet( @PathVariable Long id, Pageable pageable) {
        // Forwards the user id to searchPet for that user's pet searches still in progress.
        return petFeiService.searchPet(id, pageable);
    }

    /**
     * 根据用户id查询寻宠-历史
     */
    @ApiOperation(value = "根据用户id查询寻主-历史")
    @GetMapping(value = "/searchPetHistory/{id}", name = "根据用户id查询寻主-历史")
    public PageableDetails searchPetHistory( @PathVariable Long id, Pageable pageable) {
        // Forwards the user id to searchPetHistory for that user's finished pet searches.
        return petFeiService.searchPetHistory(id, pageable);
    }
}
