/*
 * Returns one text entry for each URL pattern registered with Spring MVC's annotation handler
 * mapping, paired with that mapping's name, giving a catalogue of the application's endpoints. The
 * mapping bean is fetched from the web application context on each call, so the list reflects
 * whatever handlers are registered at that moment.
 */
package com.dorvatec.giveithome.controller;

import com.dorvatec.giveithome.result.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@RestController
@RequestMapping("/utils")
public class UtilsController {

    @Autowired
    private WebApplicationContext applicationContext;


    @RequestMapping("/queryApi")
    public Result queryApi(){
        List<String> urls = new ArrayList<>();
        RequestMappingHandlerMapping requestMappingHandlerMapping =
                applicationContext.getBean(RequestMappingHandlerMapping.class);
        // Keys describe each mapping's patterns and name; the handler methods themselves are not
        // used.
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        handlerMethods.forEach((requestMappingInfo,handlerMethod )->{
            // One mapping can declare several patterns, and each pattern yields its own entry.
            Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
            patterns.forEach(url->{
                // Leaves out the framework's /error mapping.
                if(!StringUtils.equals(url,"/error")){
                    // A mapping without a name attribute appends the text null, e.g.
                    // "/seekhelp/createSeekHelp null", while "/user/perfect" carries its declared
                    // name.
                    urls.add(url+" "+requestMappingInfo.getName());
                }
            });
        });
       return Result.success(urls);
    }
}
