/*
 * Keeps a user's UserDetails in Redis under the value of the request's Set-Cookie header, and
 * reads, replaces or patches that entry. The request-based methods check for a non-blank header
 * and then for the key, reporting AUTH_NOT_SUCCESS or TOKEN_ERROR through ExceptionUtils.error.
 * Writes of user details set a seven-day expiry. getMechanismCheck reduces the cached details to a
 * mechanism id or -1, and the remaining methods are plain key get, set, exists and prefix delete.
 */
package com.dorvatec.giveithome.utils;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.UserData;
import com.dorvatec.giveithome.entity.UserDetails;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.properties.UserProperties;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis工具类
 **/
@Component
public class RedisUtils {

    /**
     * Raw template, so values come back as Object and are cast at each call site; how they are
     * serialized depends on the template's configuration.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 请求头Cookie获取用户信息
     *
     * @param request 请求参数
     * @return
     */
    public UserDetails getHeader(HttpServletRequest request) {
        // The header value itself is the Redis key, so it must match exactly the key the details
        // were stored under.
        String header = request.getHeader("Set-Cookie");
        if (StringUtils.isBlank(header)) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }
        if (redisTemplate.hasKey(header)) {
            return (UserDetails) redisTemplate.opsForValue().get(header);
        }
        ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        // Only reached if ExceptionUtils.error returns instead of throwing.
        return null;
    }

    /**
     * 更新用户信息
     *
     * @param request     请求参数
     * @param userDetails 新用户信息
     */
    public void upUserDetails(HttpServletRequest request, UserDetails userDetails) {
        String header = request.getHeader("Set-Cookie");
        if (StringUtils.isBlank(header)) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }
        if (redisTemplate.hasKey(header)) {
            // The entry is removed and written again with a fresh seven-day expiry, so the given
            // details replace the cached ones wholesale rather than being merged.
            redisTemplate.delete(header);
            redisTemplate.opsForValue().set(header, userDetails, 7, TimeUnit.DAYS);
            return;
        }
        ExceptionUtils.error(CommonCode.TOKEN_ERROR);
    }

    /**
     * 更新用户信息
     *
     * @param request  请求参数
     * @param userData 用户信息
     */
    public void updateUserData(HttpServletRequest request, UserData userData) {
        String header = request.getHeader("Set-Cookie");
        if (StringUtils.isBlank(header)) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }
        if (redisTemplate.hasKey(header)) {
            // Only the user data is swapped; role, mechanism and other cached fields are kept, and
            // the write restarts the seven-day expiry.
            UserDetails userDetails = (UserDetails) redisTemplate.opsForValue().get(header);
            userDetails.setUserData(userData);
            redisTemplate.opsForValue().set(header, userDetails, 7, TimeUnit.DAYS);
            return;
        }
        ExceptionUtils.error(CommonCode.TOKEN_ERROR);
    }

    /**
     * 更新机构信息
     *
     * @param request   请求参数
     * @param mechanism 机构信息
     */
    public void updateMechanism(HttpServletRequest request, Mechanism mechanism) {
        String header = request.getHeader("Set-Cookie");
        if (StringUtils.isBlank(header)) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }
        if (redisTemplate.hasKey(header)) {
            UserDetails userDetails = (UserDetails) redisTemplate.opsForValue().get(header);
            // Same read-modify-write as updateUserData, but replacing only the mechanism.
            userDetails.setMechanism(mechanism);
            redisTemplate.opsForValue().set(header, userDetails, 7, TimeUnit.DAYS);
            return;
        }
        ExceptionUtils.error(CommonCode.TOKEN_ERROR);
    }

    /**
     * 查询key
     *
     * @param key
     * @return
     */
    public boolean queryKey(String key) {
        return redisTemplate.hasKey(key);
    }

    /**
     * 获取拥有操作公益事业的机构id
     *
     * @param request 用户信息
     * @return
     */
    public Long getMechanismCheck(HttpServletRequest request) {
        //获取请求头信息
        UserDetails header = getHeader(request);
        return getMechanismCheck(header);
    }

    public Long getMechanismCheck(UserDetails userDetails) {
        // Both conditions must hold: a mechanism-role user whose mechanism status is false, or a
        // user with any other role, gets -1.
        if (userDetails.getMechanismStatus() && userDetails.getRole().equals(UserProperties.ROLE_MECHANISM)) {
            return userDetails.getMechanism().getId();
        }
        // -1 rather than null signals that the user may not operate on behalf of a mechanism.
        return -1L;
    }

    /**
     * 查询用户登录状态是否有效
     *
     * @param request
     */
    public void checkStatus(HttpServletRequest request) {
        String header = request.getHeader("Set-Cookie");
        if (StringUtils.isBlank(header)) {
            ExceptionUtils.error(CommonCode.AUTH_NOT_SUCCESS);
        }
        // Only validates: the cached details are neither read nor rewritten, so their expiry is
        // unchanged.
        if (!redisTemplate.hasKey(header)) {
            ExceptionUtils.error(CommonCode.TOKEN_ERROR);
        }
    }

    /**
     * 更新key及value
     *
     * @param key
     * @param obj
     * @param <T>
     */
    public <T> void setKey(String key, T obj) {
        // Stored without a timeout, unlike user details, so the key lives until it is deleted or
        // overwritten.
        redisTemplate.opsForValue().set(key, obj);
    }

    /**
     * 获取key值
     *
     * @param key
     * @param <T>
     * @return
     */
    public <T> T getRedis(String key) {
        // Unchecked cast: the caller's target type decides T, and a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) redisTemplate.opsForValue().get(key);
    }

    /**
     * 删除以某一开头的key
     *
     * @param prefix
     */
    public void deleteByPrefix(String prefix) {
        // Matches keys by pattern; for example, prefix "user:" selects every key starting with
        // "user:", and all of them are then deleted in one call.
        Set<String> keys = redisTemplate.keys(prefix + "*");
        redisTemplate.delete(keys);
    }
}
