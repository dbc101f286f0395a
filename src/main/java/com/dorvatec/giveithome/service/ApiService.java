package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.WxInfo;
import com.dorvatec.giveithome.entity.WxLogin;

import org.springframework.stereotype.Service;

/**
 * This interface holds the WeChat login steps. The session key from getSession is what getDetails
 * needs, so getSession must be called first.
 */
@Service
public interface ApiService {
    /**
     * 获取微信的wxSession_key
     * @param code 前台登录code
     * @return 微信session_key
     */
    WxInfo getSession(String code);

    /**
     * 获取openId
     * @param wxLogin 微信登录信息
     * @param sessionKey sessionKey
     * @return 登录信息
     */
    UserInfo getDetails(WxLogin wxLogin, String sessionKey);

    /**
     * 获取微信access_token
     * @return access_token
     */
    String getAccessToken();
}
