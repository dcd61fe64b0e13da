package com.zenvilix.pay.config;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The OkController hooks that start a payout, a withhold, a payout confirmation or a task carry no
 * rights check of their own, so only callers on this machine reach them; others get 403.
 */
@Configuration
public class OkControllerAccessConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new HandlerInterceptor() {
            @Override
            public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
                if (InetAddress.getByName(request.getRemoteAddr()).isLoopbackAddress()) {
                    return true;
                }
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                return false;
            }
        }).addPathPatterns("/test/withHold", "/test/task/paymentOrder", "/gateway/payment", "/lianlian/confirm", "/distribute", "/target");
    }
}
