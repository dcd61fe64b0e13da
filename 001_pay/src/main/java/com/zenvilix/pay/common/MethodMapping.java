package com.zenvilix.pay.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a callback receiver method with the url path segment it answers, for example
 * "api.pay.lianlian.payment" for POST /gateway/api.pay.lianlian.payment.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    String value();
}
