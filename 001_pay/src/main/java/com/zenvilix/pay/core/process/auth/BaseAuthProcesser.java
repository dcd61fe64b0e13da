/*
 * Defines the user account and bank card operations that a channel's auth processor offers,
 * covering card binding and unbinding, registration, account opening, password setting and cash
 * authorization. Each operation takes its own request type and returns a BaseResponse. Because it
 * extends BaseProcesser, every implementation also reports its payment channel, so a caller
 * holding several processors can tell them apart by channel.
 */
package com.zenvilix.pay.core.process.auth;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.core.process.BaseProcesser;

public interface BaseAuthProcesser extends BaseProcesser {
    BaseResponse doBindCard(BindCardRequest bindCardRequest);

    BaseResponse doBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest);

    BaseResponse doUnBindCard(UnBindCardRequest unBindCardRequest);

    BaseResponse doUserRegister(UserRegisterRequest userRegisterRequest);

    BaseResponse doOpenAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest);

    BaseResponse doOpenAccount(OpenAccountRequest openAccountRequest);

    BaseResponse doSetPassword(SetPasswordRequest setPasswordRequest);

    BaseResponse doUserCashAuth(UserCashAuthRequest userCashAuthRequest);
}
