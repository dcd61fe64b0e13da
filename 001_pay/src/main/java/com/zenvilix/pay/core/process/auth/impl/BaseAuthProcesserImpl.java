/*
 * Implements the eight auth operations as a template: each public do* method calls the matching
 * protected abstract hook and returns its result unchanged. The type parameter R lets a subclass
 * declare the concrete response type its hooks produce, while callers still receive BaseResponse.
 * This class holds no checks, logging or state, and it leaves getPayType to the subclass, so a
 * concrete channel class must supply all nine methods.
 */
package com.zenvilix.pay.core.process.auth.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.core.process.auth.BaseAuthProcesser;

public abstract class BaseAuthProcesserImpl<R extends BaseResponse> implements BaseAuthProcesser {

    @Override
    public BaseResponse doBindCard(BindCardRequest bindCardRequest) {
        // The local R variable adds no conversion, so a null from the hook is passed straight back
        // to the caller.
        R response = bindCard(bindCardRequest);
        return response;
    }

    @Override
    public BaseResponse doBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
        R response = bindCardConfirm(bindCardConfirmRequest);
        return response;
    }

    @Override
    public BaseResponse doUnBindCard(UnBindCardRequest unBindCardRequest) {
        R response = unBindCard(unBindCardRequest);
        return response;
    }

    @Override
    public BaseResponse doUserRegister(UserRegisterRequest userRegisterRequest) {
        R response = userRegister(userRegisterRequest);
        return response;
    }

    @Override
    public BaseResponse doOpenAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
        R response = openAccountSendCode(openAccountSendCodeRequest);
        return response;
    }

    @Override
    public BaseResponse doOpenAccount(OpenAccountRequest openAccountRequest) {
        R response = openAccount(openAccountRequest);
        return response;
    }

    @Override
    public BaseResponse doSetPassword(SetPasswordRequest setPasswordRequest) {
        R response = setPassword(setPasswordRequest);
        return response;
    }

    @Override
    public BaseResponse doUserCashAuth(UserCashAuthRequest userCashAuthRequest) {
        R response = userCashAuth(userCashAuthRequest);
        return response;
    }

    /**
     * The hooks are protected, so only subclasses and this package can call them directly; outside
     * callers go through the do* methods.
     */
    protected abstract R bindCard(BindCardRequest bindCardRequest);

    protected abstract R bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest);

    protected abstract R unBindCard(UnBindCardRequest unBindCardRequest);

    protected abstract R userRegister(UserRegisterRequest userRegisterRequest);

    protected abstract R openAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest);

    protected abstract R openAccount(OpenAccountRequest openAccountRequest);

    protected abstract R setPassword(SetPasswordRequest setPasswordRequest);

    protected abstract R userCashAuth(UserCashAuthRequest userCashAuthRequest);
}
