/*
 * Spring calls the @Value setters once at startup and copies the configured values into public
 * static fields, so code that has no injection can read them, but they stay unset until this bean
 * exists. The two image setters share ImageProperties state, and each rebuilds IMG_RESOURCE
 * because Spring does not fix their call order.
 */
package com.dorvatec.giveithome.config;

import com.dorvatec.giveithome.properties.ImageProperties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 小程序及图片地址配置,启动时从配置文件读入静态字段
 */
@Component
public class SettingConfig {

    /**
     * wx.appId and wx.secret have no default, so startup fails if either property is missing.
     */
    public static String AppId;

    public static String Secret;

    /**
     * 微信接口地址
     */
    public static String ApiUrl;

    @Value("${wx.appId}")
    public void setAppId(String appId) {
        SettingConfig.AppId = appId;
    }

    @Value("${wx.secret}")
    public void setSecret(String secret) {
        SettingConfig.Secret = secret;
    }

    /**
     * The text after the colon is used when wx.apiUrl is not configured.
     */
    @Value("${wx.apiUrl:https://api.weixin.qq.com}")
    public void setApiUrl(String apiUrl) {
        SettingConfig.ApiUrl = apiUrl;
    }

    /**
     * 图片访问地址,同时重新计算 IMG_RESOURCE
     */
    @Value("${image.domainName:http://203.0.113.13}")
    public void setImgDomainName(String domainName) {
        ImageProperties.IMG_DOMAIN_NAME = domainName;
        ImageProperties.IMG_RESOURCE = ImageProperties.IMG_DOMAIN_NAME + ":" + ImageProperties.IMG_ACCESS_PORT + "/";
    }

    @Value("${image.accessPort:9091}")
    public void setImgAccessPort(String accessPort) {
        // Also writes IMG_RESOURCE, so changing the port at runtime through this setter keeps the
        // combined prefix in step.
        ImageProperties.IMG_ACCESS_PORT = accessPort;
        ImageProperties.IMG_RESOURCE = ImageProperties.IMG_DOMAIN_NAME + ":" + ImageProperties.IMG_ACCESS_PORT + "/";
    }
}
