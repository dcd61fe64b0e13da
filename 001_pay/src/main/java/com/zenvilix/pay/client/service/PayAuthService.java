/*
 * Declares account and card authorization steps, each taking its own request type and answering a
 * matching response inside Response. Card binding comes as a bind call and a confirm call,
 * alongside unbinding. Account opening likewise has a send-code call next to the open call. User
 * registration, password setting and cash authorization are separate operations.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardConfirmResponse;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.domain.auth.response.OpenAccountResponse;
import com.zenvilix.pay.client.domain.auth.response.OpenAccountSendCodeResponse;
import com.zenvilix.pay.client.domain.auth.response.SetPasswordResponse;
import com.zenvilix.pay.client.domain.auth.response.UnBindCardResponse;
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.client.domain.auth.response.UserRegisterResponse;

public interface PayAuthService {

    Response<BindCardResponse> bindCard(BindCardRequest bindCardRequest);

    /**
     * Confirmation takes a BindCardConfirmRequest rather than the BindCardRequest of the bind
     * call, so the two calls share no parameter type.
     */
    Response<BindCardConfirmResponse> bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest);

    Response<UnBindCardResponse> unBindCard(UnBindCardRequest unBindCardRequest);

    Response<UserRegisterResponse> userRegister(UserRegisterRequest userRegisterRequest);

    Response<OpenAccountSendCodeResponse> openAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest);

    /**
     * openAccount and openAccountSendCode likewise use distinct request and response types.
     */
    Response<OpenAccountResponse> openAccount(OpenAccountRequest openAccountRequest);

    Response<SetPasswordResponse> setPassword(SetPasswordRequest setPasswordRequest);

    Response<UserCashAuthResponse> userCashAuth(UserCashAuthRequest userCashAuthRequest);
}
