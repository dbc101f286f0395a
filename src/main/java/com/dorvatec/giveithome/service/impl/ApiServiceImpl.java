/*
 * Calls an external API at SettingConfig.ApiUrl with the configured AppId and Secret to trade a
 * login code for session data and to fetch an access token. Separately, it decrypts a phone number
 * from encrypted data using a session key. Responses arrive as strings and are parsed with Jackson
 * or fastjson, and failures are reported through ExceptionUtils with AuthCode values.
 */
package com.dorvatec.giveithome.service.impl;

import cn.hutool.core.codec.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvatec.giveithome.code.AuthCode;
import com.dorvatec.giveithome.config.SettingConfig;
import com.dorvatec.giveithome.entity.UserInfo;
import com.dorvatec.giveithome.entity.WxInfo;
import com.dorvatec.giveithome.entity.WxLogin;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.service.ApiService;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ApiServiceImpl implements ApiService {
    private static final Logger log = LoggerFactory.getLogger(ApiServiceImpl.class);
    @Autowired
    private RestTemplate restTemplate;
    @Override
    public WxInfo getSession(String code) {
        // The login code is appended as js_code beside appid, secret and grant_type
        // authorization_code.
        String url = SettingConfig.ApiUrl + "/sns/jscode2session?appid="+SettingConfig.AppId+"&secret="+SettingConfig.Secret+"&js_code="+code+"&grant_type=authorization_code";
        ResponseEntity<String> forEntity = restTemplate.getForEntity(url, String.class);
        String body = forEntity.getBody();
        if (body == null) ExceptionUtils.error(AuthCode.OPEN_ID_ERROR);
        // 解析json
        ObjectMapper objectMapper = new ObjectMapper();
        WxInfo wxInfo = null;
        // A parse failure is printed and reported as OPEN_ID_ERROR.
        try {
            // A new ObjectMapper maps the body onto WxInfo; wxInfo keeps null if parsing fails.
            wxInfo = objectMapper.readValue(body, WxInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            ExceptionUtils.error(AuthCode.OPEN_ID_ERROR);
        }
        return wxInfo;
    }

    @Override
    public UserInfo getDetails(WxLogin wxLogin, String session_key) {
        UserInfo userInfo = new UserInfo();
        try {
            // Any decryption or parse exception, such as a wrong key, IV or padding, is caught
            // below and reported as PHONE_ERROR, and the method then returns null.
            userInfo.setPhone(decryptData(wxLogin.getEncryptedData(),session_key,wxLogin.getIv()));
            return userInfo;
        }catch (Exception e){
            ExceptionUtils.error(AuthCode.PHONE_ERROR);
            log.error("手机号码获取失败");
            return null;
        }
    }
    /**
     * 获取access-token
     */
    @Override
    public String getAccessToken(){
        String url = SettingConfig.ApiUrl + "/cgi-bin/token?grant_type=client_credential&appid="+SettingConfig.AppId+"&secret="+SettingConfig.Secret;
        // 获取json字符串
        String jsonStr = restTemplate.getForObject(url, String.class);
        // 解析字符串为json对象
        JSONObject json = JSONObject.parseObject(jsonStr);
        // A reply without an access_token field reports ACCESS_TOKEN_ERROR, and the null value is
        // returned.
        String access_token = json.getString("access_token");
        if (access_token == null){
            ExceptionUtils.error(AuthCode.ACCESS_TOKEN_ERROR);
            log.error("access_token获取失败");
        }
        return access_token;
    }

    /**
     * Base64-decodes the data, IV and session key, then decrypts with AES/CBC/PKCS5Padding using
     * the decoded session key as the AES key. The plaintext is read as UTF-8 JSON, and its
     * purePhoneNumber field is returned, or null when that field is absent. The decoded key must
     * be 16, 24 or 32 bytes and the IV 16 bytes, or init throws; a wrong key usually surfaces as
     * BadPaddingException from doFinal. Every exception propagates to the caller.
     */
    public static String decryptData(String encryptedData, String sessionKey, String iv) throws Exception{
        byte[] encData = Base64.decode(encryptedData);
        byte[] ivs = Base64.decode(iv);
        byte[] key = Base64.decode(sessionKey);
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivs);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] doFinal = cipher.doFinal(encData);
        String result = new String(doFinal,"UTF-8");
        JSONObject jsonObject = JSON.parseObject(result);
        return jsonObject.getString("purePhoneNumber");
    }
}
