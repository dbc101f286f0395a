/*
 * Handles logins for a WeChat mini program and checks login tokens. The login endpoint sends the
 * client's code through ApiService to get an openId and session key. It then finds or creates the
 * user through UserFeiController and issues a token: the Base64 user id followed by an encoded
 * random id. The user is cached in Redis under that token for seven days, and the token goes back
 * in a "Set-Cookie" header. The check endpoint reads that header on later requests, loads the
 * cached user and adds fresh user data, volunteer state and day count. A development endpoint,
 * enabled only by configuration, runs the same find-or-create flow from a raw openId.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.code.AuthCode;
import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.code.FeiCode;
import com.dorvatec.giveithome.entity.PutUser;
import com.dorvatec.giveithome.entity.PutUserFei;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.WxInfo;
import com.dorvatec.giveithome.entity.WxLogin;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.result.Result;
import com.dorvatec.giveithome.service.ApiService;
import com.dorvatec.giveithome.utils.Base64Utils;
import com.dorvatec.giveithome.utils.DateTime;
import com.dorvatec.giveithome.utils.IdWorker;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "授权模块")
@RequestMapping("/auth")
@RestController
public class AuthController {

    /**
     * Exchanges the login code for session info (openid and session_key) and decrypts user details
     * for first-time users.
     */
    @Autowired
    private ApiService apiService;

    /*
     * 调用用户模块controller里接口
     * 保存用户信息
     */
    @Autowired
    private UserFeiController userFeiController;

    /*
     * redis token验证
     */
    @Autowired
    private RedisTemplate redisTemplate;


    /*
     * id生成器
     */
    @Autowired
    private IdWorker idWorker;

    /*
     * 加密生成会话id
     */
    @Autowired
    private PasswordEncoder passwordEncode;

    /*
     * 是否开放开发测试登录,默认关闭
     */
    @Value("${auth.devLogin:false}")
    private boolean devLogin;

    /**
     * 授权验证
     *
     * @return 返回一个对象，包括微信用户的信息
     */
    @ApiOperation("验证Token")
    @PostMapping(value = "/check",name = "验证Token")
    public Result check(HttpServletRequest httpServletRequest){
        // The token is read from a request header named "Set-Cookie", the same header name that
        // the login endpoints write it to.
        String session = httpServletRequest.getHeader("Set-Cookie");
        //获取用户信息
        if (!StringUtils.isBlank(session)){
            //获取用户信息
            if (redisTemplate.hasKey(session)){
                //判断redis中是否存在该key值
                UserDetails userDetails=(UserDetails)redisTemplate.opsForValue().get(session);
                //查询用户数据
                userDetails.setUserData(userFeiController.queryUserData(userDetails.getId()));

                //根据志愿者时间计算天数
                userDetails.setDays(DateTime.getDays(userDetails.getVolunteerTime()));

                //查询用户志愿者状态
                userDetails.setVolunteerUsers(userFeiController.queryUserVolunteer(userDetails.getId()));

                //清除openId
                userDetails.setOpenId(null);

                // The cached object is reused without writing it back to Redis, so the extra data
                // and the cleared openId only affect this response.
                return Result.success(userDetails);
            }else {
                //redis中不存在该key值
                ExceptionUtils.error(CommonCode.TOKEN_ERROR);
            }
        }
        // Reached when the request carries no token header at all.
        return Result.error(CommonCode.AUTH_NOT_SUCCESS);
    }


    /**
     * The flow runs in this order: validate the code, exchange it for an openId, stop early if no
     * iv is sent, then update or create the user and issue the token. Each successful call issues
     * a fresh token and Redis entry; earlier tokens are not removed here.
     */
    @ApiOperation("获取授权")
    @PostMapping(value = "/getAuth",name = "获取授权")
    public Result auth(@RequestBody WxLogin wxLogin, HttpServletResponse httpServletResponse) {

        //判断code是否为null
        if (StringUtils.isBlank(wxLogin.getCode())) {
            // A blank code is reported as CODE_NOT before the code exchange is attempted.
            ExceptionUtils.error(AuthCode.CODE_NOT);
        }

        //根据code获取会话信息
        WxInfo wxInfo = apiService.getSession(wxLogin.getCode());

        // A missing openid from the exchange is reported as OPEN_ID_ERROR.
        if (StringUtils.isBlank(wxInfo.getOpenid()))
            ExceptionUtils.error(AuthCode.OPEN_ID_ERROR);

        //获取openId
        String openId = wxInfo.getOpenid();
        // Without an iv the user details cannot be decrypted, so the raw session info is returned
        // under AUTH_NOT_SUCCESS and no token is issued.
        if (StringUtils.isBlank(wxLogin.getIv())) {
            return Result.success(CommonCode.AUTH_NOT_SUCCESS,wxInfo);
        }

        //调用fei接口判断数据库中是否有该数据
        //根据openId查询数据
        UserDetails userDetails = userFeiController.queryByOpenId(openId);

        //生成会话id
        String sessionId = passwordEncode.encode(String.valueOf(idWorker.nextId()));

        //判断userDetails是否为空
        if (userDetails != null) {
            //userDetails不为空

            //判断该数据是否有变化
            if (!(StringUtils.equals(userDetails.getName(), wxLogin.getName())
                    && StringUtils.equals(userDetails.getPicture(), wxLogin.getImage()))) {
                //封装新数据
                PutUser putUser = new PutUser(wxLogin.getName(), userDetails.getPhone(), wxLogin.getImage());
                // copyProperties copies the properties whose names match from PutUser to
                // PutUserFei.
                PutUserFei putUserFei = new PutUserFei();
                BeanUtils.copyProperties(putUser,putUserFei);

                // The stored user's openId is set separately so the update is made against that
                // record.
                putUserFei.setOpenId(userDetails.getOpenId());
                //更改原数据
                userFeiController.PutUser(putUserFei);
                //更改userDetails
                userDetails.setName(wxLogin.getName());
                userDetails.setPhone(userDetails.getPhone());
                // The cached copy is kept in step with what was just written, so the Redis entry
                // carries the new name and picture.
                userDetails.setPicture(wxLogin.getImage());
            }
            // The token has the form Base64(user id) + encoded random id, so the user id can be
            // read back from its prefix.
            String idBase64 = Base64Utils.encodeToString(userDetails.getId().toString());

            //拼接token字符串
            sessionId = idBase64 + sessionId;

            //将会话数据存放到redis
            //设置session过期时间七天
            redisTemplate.opsForValue().set(sessionId, userDetails, 7L, TimeUnit.DAYS);
            //存放到响应头
            httpServletResponse.setHeader("Set-Cookie", sessionId);

            //查询志愿者信息
            userDetails.setVolunteerUsers(userFeiController.queryUserVolunteer(userDetails.getId()));
            //清除openId
            userDetails.setOpenId(null);

            //查询用户数据
            userDetails.setUserData(userFeiController.queryUserData(userDetails.getId()));
            // The Redis entry was written before the volunteer users and user data were added and
            // before openId was cleared. It therefore still holds the openId and none of the extra
            // data, which check fills in again on each call.
            return Result.success(userDetails);
        } else {
            //userDetails为空

            UserInfo info = apiService.getDetails(wxLogin, wxInfo.getSession_key());

            //保存用户信息
            info.setName(wxLogin.getName());
            // Name and picture come from the login request rather than from the decrypted info;
            // openId comes from the code exchange.
            info.setPicture(wxLogin.getImage());
            info.setOpenId(openId);

            //创建用户
            userDetails = userFeiController.create(info);


            //判断创建结果是否为空
            if (userDetails == null)
                ExceptionUtils.error(FeiCode.FEI_ERROR);

            // Same token shape as the existing-user branch, built from the id the create call
            // returned.
            String idBase64 = Base64Utils.encodeToString(userDetails.getId().toString());

            //拼接token字符串
            sessionId = idBase64 + sessionId;

            //将会话数据存放到redis
            //设置session过期时间七天
            redisTemplate.opsForValue().set(sessionId, userDetails, 7L, TimeUnit.DAYS);
            //存放到响应头
            httpServletResponse.setHeader("Set-Cookie", sessionId);

            //清除不需要返回的数据
            userDetails.setId(null);
            // These fields are cleared only after the Redis write, so the session entry still
            // holds the id that check needs.
            userDetails.setOpenId(null);
            userDetails.setVolunteerUsers(null);

            userDetails.setOpenId(null);
            // A new user gets no volunteer users or user data in this response; a later check call
            // supplies them.
            return Result.success(userDetails);
        }
    }

    /**
     * Request body for the development login: it carries the openId directly instead of a WeChat
     * code.
     */
    @Data
    static
    class TestWxLogin {
        private String openId;
        private String name;
        private String image;
    }

    /**
     * Skips the code exchange and decryption and trusts the openId sent in the body; the rest of
     * the flow mirrors auth.
     */
    @ApiOperation("开发测试获取授权")
    @PostMapping(value = "/devTestGetAuth",name = "开发测试获取授权")
    public Result devTestGetAuth(@RequestBody TestWxLogin wxLogin, HttpServletResponse httpServletResponse) {
        // Controlled by auth.devLogin, which defaults to false when the property is absent.
        if (!devLogin) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }

        //获取openId
        String openId = wxLogin.getOpenId();

        // Built up front so its fixed phone is available both to the change check and as the phone
        // for a newly created user.
        UserInfo info = new UserInfo();
        // Fixed placeholder phone given to development users.
        info.setPhone("12345678901");

        //调用fei接口判断数据库中是否有该数据
        //根据openId查询数据
        UserDetails userDetails = userFeiController.queryByOpenId(openId);

        //生成会话id
        String sessionId = passwordEncode.encode(String.valueOf(idWorker.nextId()));

        //判断userDetails是否为空
        if (userDetails != null) {
            //userDetails不为空

            //判断该数据是否有变化
            if (!(StringUtils.equals(userDetails.getName(), wxLogin.getName())
                    && StringUtils.equals(userDetails.getPicture(), wxLogin.getImage()) && StringUtils.equals(userDetails.getPhone(), info.getPhone()))) {
                //封装新数据
                PutUser putUser = new PutUser(wxLogin.getName(), userDetails.getPhone(), wxLogin.getImage());
                // Unlike auth, the change check also compares the stored phone with the fixed one,
                // so any user whose phone differs triggers the name and picture update.
                PutUserFei putUserFei = new PutUserFei();
                BeanUtils.copyProperties(putUser,putUserFei);

                putUserFei.setOpenId(userDetails.getOpenId());
                //更改原数据
                userFeiController.PutUser(putUserFei);
                //更改userDetails
                userDetails.setName(wxLogin.getName());
                userDetails.setPhone(userDetails.getPhone());
                userDetails.setPicture(wxLogin.getImage());
            }
            // Token shape is Base64(user id) + encoded random id, the same as in auth.
            String idBase64 = Base64Utils.encodeToString(userDetails.getId().toString());

            //拼接token字符串
            sessionId = idBase64 + sessionId;

            //将会话数据存放到redis
            //设置session过期时间七天
            redisTemplate.opsForValue().set(sessionId, userDetails, 7L, TimeUnit.DAYS);
            //存放到响应头
            httpServletResponse.setHeader("Set-Cookie", sessionId);

            //查询志愿者信息
            userDetails.setVolunteerUsers(userFeiController.queryUserVolunteer(userDetails.getId()));
            //清除openId
            userDetails.setOpenId(null);

            //查询用户数据
            userDetails.setUserData(userFeiController.queryUserData(userDetails.getId()));
            // As in auth, the cached entry keeps the openId and lacks the volunteer users and user
            // data added afterwards.
            return Result.success(userDetails);
        } else {
            //userDetails为空

            //保存用户信息
            info.setName(wxLogin.getName());
            info.setPicture(wxLogin.getImage());
            // The openId comes straight from the request body.
            info.setOpenId(openId);

            //创建用户
            userDetails = userFeiController.create(info);


            //判断创建结果是否为空
            if (userDetails == null)
                ExceptionUtils.error(FeiCode.FEI_ERROR);

            // Only reached with a non-null create result, the same as in auth.
            String idBase64 = Base64Utils.encodeToString(userDetails.getId().toString());

            //拼接token字符串
            sessionId = idBase64 + sessionId;

            //将会话数据存放到redis
            //设置session过期时间七天
            redisTemplate.opsForValue().set(sessionId, userDetails, 7L, TimeUnit.DAYS);
            //存放到响应头
            httpServletResponse.setHeader("Set-Cookie", sessionId);

            //清除不需要返回的数据
            userDetails.setId(null);
            // Cleared after caching, so the Redis copy still holds the id.
            userDetails.setOpenId(null);
            userDetails.setVolunteerUsers(null);

            userDetails.setOpenId(null);

            // New development users are returned without volunteer users or user data, the same as
            // in auth.
            return Result.success(userDetails);
        }
    }

}
