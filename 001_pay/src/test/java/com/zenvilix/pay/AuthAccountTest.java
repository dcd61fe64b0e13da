package com.zenvilix.pay;

import com.alibaba.fastjson.JSONObject;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayAuthService;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.enums.PlatformEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static com.zenvilix.pay.AuthCardTest.data;
import static com.zenvilix.pay.AuthCardTest.user;
import static com.zenvilix.pay.AuthCardTest.withChannel;
import static com.zenvilix.pay.AuthCardTest.withSetting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Depository accounts (HuiYing, ShaXiaoSeng), trade password, no-password withdraw and their callbacks. */
class AuthAccountTest extends ProgramTestBase {

    private static final String NOTIFY = "http://localhost:18090/notify/auth";

    @Autowired
    ConfigUtil configUtil;
    @Autowired
    ShaXiaoSengConfig shaXiaoSengConfig;

    private final RestTemplate web = new RestTemplate();

    static OpenAccountRequest openAccount(String userCode, PaymentChannelEnum channel) {
        OpenAccountRequest request = new OpenAccountRequest();
        request.setUserCode(userCode);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        request.setNotifyUrl(NOTIFY);
        request.setUrlReturn("http://localhost/return");
        request.setMobile(" 13800000002 ");
        request.setAcctName("李四");
        request.setIdNo("110101199003070011");
        request.setCardNo("6214830000000101");
        request.setBankName("招商银行");
        request.setSmsCode("111111");
        request.setMessageOrderId("HYO1");
        request.setPlatform(PlatformEnum.ANDROID);
        return request;
    }

    static SetPasswordRequest setPassword(String userCode) {
        SetPasswordRequest request = new SetPasswordRequest();
        request.setUserCode(userCode);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(PaymentChannelEnum.HUIYING_PAY);
        request.setNotifyUrl(NOTIFY);
        request.setUrlReturn("http://localhost/return");
        return request;
    }

    /** A HuiYing notice: signed by the channel over the status alone. */
    String huiYingNotice(String method, String status, String accountId, String acceptNo, String chkValue) {
        JSONObject body = new JSONObject();
        body.put("status", status);
        body.put("statusDesc", "desc-" + status);
        body.put("accountId", accountId);
        body.put("acqRes", acceptNo);
        body.put("chkValue", chkValue);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return web.postForObject(WEB + "/gateway/" + method, new HttpEntity<>(body.toJSONString(), headers), String.class);
    }

    static String huiYingSign(String status) {
        return StubCrypto.signBase64(StubCrypto.privateKey("huiying.channel-private-key"), status);
    }

    Map<String, Object> accept(String acceptNo) {
        return jdbcTemplate.queryForMap("SELECT accept_type, status, accept_message FROM p_accept WHERE accept_no = ?", acceptNo);
    }

    int merchantCallbacks(String acceptNo) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_callback_history WHERE accept_no = ? AND callback_status = 1",
                Integer.class, acceptNo);
    }

    @Test
    void opensHuiYingAccountThenPasswordAndCashAuthCompleteByCallback() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUH");

        UserRegisterRequest register = new UserRegisterRequest();
        register.setUserCode(userCode);
        register.setPaymentChannelEnum(PaymentChannelEnum.HUIYING_PAY);
        register.setMobile("13800000002");
        register.setPlatform(PlatformEnum.ANDROID);
        assertTrue(data(auth.userRegister(register)).getString("userId").startsWith("HY"));
        OpenAccountSendCodeRequest sendCode = new OpenAccountSendCodeRequest();
        sendCode.setUserCode(userCode);
        sendCode.setPaymentChannelEnum(PaymentChannelEnum.HUIYING_PAY);
        sendCode.setMobile(" 13800000002 ");
        assertTrue(data(auth.openAccountSendCode(sendCode)).getString("messageOrderId").startsWith("HYO"));
        JSONObject opened = data(auth.openAccount(openAccount(userCode, PaymentChannelEnum.HUIYING_PAY)));
        assertEquals(CodeResponse.SUCCESS.getCode(), opened.getInteger("code"));
        String accountId = opened.getString("accountId");
        assertEquals(accountId, jdbcTemplate.queryForObject(
                "SELECT user_key FROM p_user_auth_payment WHERE user_code = ? AND type = 3 AND valid_status = 0", String.class, userCode));

        // trade password: the channel's page comes back, the result comes by the callback
        JSONObject page = data(auth.setPassword(setPassword(userCode)));
        assertTrue(page.getString("form").endsWith("</form>") && page.getString("submitMsg").endsWith("submit();"), page.toJSONString());
        JSONObject params = page.getJSONObject("params");
        assertEquals(accountId, params.getString("accountId"));
        assertTrue(params.getString("bgRetUrl").endsWith("/gateway/api.pay.huiying.setPassword"));
        String passwordAccept = params.getString("acqRes");
        assertEquals("success", huiYingNotice("api.pay.huiying.setPassword", "000", accountId, passwordAccept, huiYingSign("000")));
        AcceptInfo info = motan(QueryService.class).selectAcceptInfoByAcceptNo(passwordAccept).getData();
        assertEquals(3, info.getAcceptType());
        assertEquals(2, info.getStatus());
        assertEquals(userCode, info.getUserCode());
        assertEquals(1, merchantCallbacks(passwordAccept));

        // no-password withdraw: signed parameters for the page, then the callback validates the account
        UserCashAuthRequest cash = new UserCashAuthRequest();
        cash.setUserCode(userCode);
        cash.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        cash.setPaymentChannelEnum(PaymentChannelEnum.HUIYING_PAY);
        cash.setNotifyUrl(NOTIFY);
        cash.setUrlReturn("http://localhost/return");
        cash.setTransactionUrl("http://localhost/trade");
        cash.setForgotPwdUrl("http://localhost/forgot");
        JSONObject cashPage = data(auth.userCashAuth(cash));
        assertTrue(cashPage.getString("requestUrl").endsWith("/server/userCashauth/cashWithdrawal.do"));
        String cashAccept = cashPage.getJSONObject("params").getString("acqRes");
        assertEquals("success", huiYingNotice("api.pay.huiying.authCash", "000", accountId, cashAccept, huiYingSign("000")));
        assertEquals(2, accept(cashAccept).get("status"));
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT valid_status FROM p_user_auth_payment WHERE user_code = ? AND type = 3", Integer.class, userCode));
        assertEquals(List.of("bindCard", "authCash"), jdbcTemplate.queryForList(
                "SELECT action FROM p_user_auth_history WHERE user_code = ? ORDER BY id", String.class, userCode));
        assertEquals(1, merchantCallbacks(cashAccept));
    }

    @Test
    void huiYingCallbackChecks() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUC");
        String accountId = data(auth.openAccount(openAccount(userCode, PaymentChannelEnum.HUIYING_PAY))).getString("accountId");
        String first = data(auth.setPassword(setPassword(userCode))).getJSONObject("params").getString("acqRes");
        String second = data(auth.setPassword(setPassword(userCode))).getJSONObject("params").getString("acqRes");
        String method = "api.pay.huiying.setPassword";

        // a missing field or a signature not the channel's changes nothing
        assertEquals("error", huiYingNotice(method, "000", accountId, first, null));
        assertEquals("error", huiYingNotice(method, "000", accountId, first, huiYingSign("999")));
        assertEquals(1, accept(first).get("status"));
        // a status other than success closes the accept, and the merchant is told
        assertEquals("success", huiYingNotice(method, "999", accountId, first, huiYingSign("999")));
        assertEquals(-1, accept(first).get("status"));
        assertEquals("desc-999", accept(first).get("accept_message"));
        assertEquals(1, merchantCallbacks(first));
        // a repeated success notice is acknowledged without a second merchant callback
        assertEquals("success", huiYingNotice(method, "000", accountId, second, huiYingSign("000")));
        assertEquals("success", huiYingNotice(method, "000", accountId, second, huiYingSign("000")));
        assertEquals(2, accept(second).get("status"));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT callback_times FROM p_callback_history WHERE accept_no = ?", Integer.class, second));
    }

    @Test
    void huiYingGuardsAndChannelCodes() {
        PayAuthService auth = motan(PayAuthService.class);
        // no opened account: password and withdraw authorisation are refused, the accept is still recorded
        String userCode = user("AUG");
        Response<?> refused = auth.setPassword(setPassword(userCode));
        assertEquals(CodeResponse.BIZ_ERROR.getCode(), refused.getCode());
        assertEquals(List.of(3), jdbcTemplate.queryForList("SELECT accept_type FROM p_accept WHERE user_code = ?", Integer.class, userCode));

        // the channel's own codes: already opened may be retried; any other status is a business error
        withChannel(path -> path.endsWith("/open.do") ? "{\"status\":\"ZC000015\",\"statusDesc\":\"opened\"}"
                        : "{\"status\":\"ZT000008\",\"statusDesc\":\"refused\"}",
                url -> withSetting(configUtil, "huiYingBaseUrl", url, () -> {
                    JSONObject again = data(auth.openAccount(openAccount(userCode, PaymentChannelEnum.HUIYING_PAY)));
                    assertEquals(CodeResponse.CAN_REPEAT.getCode(), again.getInteger("code"));
                    UserRegisterRequest register = new UserRegisterRequest();
                    register.setUserCode(userCode);
                    register.setPaymentChannelEnum(PaymentChannelEnum.HUIYING_PAY);
                    register.setMobile("13800000002");
                    register.setPlatform(PlatformEnum.PC);
                    Response<?> notRegistered = auth.userRegister(register);
                    assertEquals(CodeResponse.BIZ_ERROR.getCode(), notRegistered.getCode());
                    assertEquals("refused", notRegistered.getMsg());
                }));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_user_auth_payment WHERE user_code = ?", Integer.class, userCode));
    }

    @Test
    void opensShaXiaoSengAccountCompletedByCallback() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUS");
        JSONObject opened = data(auth.openAccount(openAccount(userCode, PaymentChannelEnum.SHAXIAOSENG_PAY)));
        String acceptNo = jdbcTemplate.queryForObject("SELECT accept_no FROM p_accept WHERE user_code = ? AND accept_type = 3", String.class, userCode);
        assertTrue(opened.getString("url").endsWith(acceptNo), opened.toJSONString());
        String userKey = jdbcTemplate.queryForObject(
                "SELECT user_key FROM p_user_auth_payment WHERE user_code = ? AND type = 4 AND valid_status = 0", String.class, userCode);

        String notice = "{\"code\":\"0\",\"userNumber\":\"" + userKey + "\",\"isEffect\":\"1\",\"requestNo\":\"" + acceptNo + "\"}";
        String reqData = URLEncoder.encode(StubCrypto.encryptBase64(StubCrypto.publicKey("shaxiaoseng.yt-public-key"), notice), StandardCharsets.UTF_8);
        assertEquals("success", web.postForObject(URI.create(WEB + "/gateway/api.pay.sxs.callback?serviceName=OPEN_STORAGE_USER&reqData=" + reqData),
                null, String.class));
        assertEquals(2, accept(acceptNo).get("status"));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT valid_status FROM p_user_auth_payment WHERE user_code = ?", Integer.class, userCode));
        assertEquals(1, merchantCallbacks(acceptNo));

        // no open URL from the channel: a failure with its message, and no account stored
        String failed = "{\"respData\":\"" + StubCrypto.encryptBase64(StubCrypto.publicKey("shaxiaoseng.yt-public-key"),
                "{\"code\":\"1\",\"errorMessage\":\"card refused\"}") + "\"}";
        String other = user("AUS");
        withChannel(path -> failed, url -> withSetting(shaXiaoSengConfig, "baseUrl", url, () -> {
            JSONObject refused = data(auth.openAccount(openAccount(other, PaymentChannelEnum.SHAXIAOSENG_PAY)));
            assertEquals(CodeResponse.FAIL.getCode(), refused.getInteger("code"));
            assertEquals("card refused", refused.getString("message"));
        }));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_user_auth_payment WHERE user_code = ?", Integer.class, other));
    }
}
