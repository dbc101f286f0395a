/*
 * Receives complaints from logged-in users and saves them through ComplaintService after tagging
 * each one with the caller's user id.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.annoaction.CheckLoginStatus;
import com.dorvatec.giveithome.entity.ComplaintDO;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ComplaintService;
import com.dorvatec.giveithome.utils.RedisUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/complaint")
public class ComplaintController {

    @Autowired
    private ComplaintService complaintService;

    @Autowired
    private HttpServletRequest request;

    @Autowired
    private RedisUtils redisUtils;


    /**
     * Returns whatever saveComplaint returns, wrapped as a success.
     */
    @PostMapping(value = "/saveComplaint", name = "更新用户信息")
    @CheckLoginStatus
    public Result saveComplaint(@RequestBody ComplaintDO complaintDO) {
        // Resolves the logged-in user from the request's token by way of RedisUtils.
        UserDetails userDetails = redisUtils.getHeader(request);
        // The user id always comes from the session, overwriting any usId sent in the body.
        complaintDO.setUsId(userDetails.getId());
        return Result.success(complaintService.saveComplaint(complaintDO));
    }


}
