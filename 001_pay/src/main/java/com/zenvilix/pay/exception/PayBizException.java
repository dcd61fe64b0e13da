package com.zenvilix.pay.exception;

/**
 * Unchecked business failure. Built either from an ErrorCode, whose description becomes the
 * message, or from a plain message.
 */
public class PayBizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PayBizException(ErrorCode errorCode) {
        super(errorCode.getDesc());
    }

    public PayBizException(String message) {
        super(message);
    }
}
