// Stand-in for the maker's common API library: what an error code hands to a Response, its
// number and its message.
package com.fqgj.common.api.enums;

public interface ErrorCodeEnum {

    Integer getCode();

    String getMsg();
}
