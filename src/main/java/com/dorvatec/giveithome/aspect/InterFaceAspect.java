/*
 * Runs a login-status check before every method annotated with CheckLoginStatus by passing the
 * current request to RedisUtils.checkStatus; if that call throws, the annotated method is not
 * invoked.
 */
package com.dorvatec.giveithome.aspect;

import com.dorvatec.giveithome.utils.RedisUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class InterFaceAspect {
    private static final Logger log = LogManager.getLogger(InterFaceAspect.class);

    /**
     * A Spring request proxy, so this singleton aspect reads the request of whichever thread is
     * calling.
     */
    @Autowired
    private HttpServletRequest request;

    @Autowired
    private RedisUtils redisUtils;

    @Before("@annotation(com.dorvatec.giveithome.annoaction.CheckLoginStatus)")
    public void CheckLoginStatus(JoinPoint joinPoint) throws Throwable {
        // 执行被标注的方法前校验登录状态
        redisUtils.checkStatus(request);
    }


}
