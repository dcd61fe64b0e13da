// Channel stand-in: the channels whose replies the program decrypts or verifies (BaoFu, HeLiBao,
// ZhongJin, NewPay, 51 open API, ShaXiaoSeng, Sina, Alipay open API). Each reads the request the
// way the channel would (decrypting it with the channel side's key where it is encrypted) and
// answers its success reply, encrypted or signed with the channel side's test keys.
package com.zenvilix.pay.channelstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class SignedChannels {

    private static Log logger = LogFactory.getLog(SignedChannels.class);

    private SignedChannels() {
    }

    // ---- BaoFu: data_content = hex(RSA(private key, Base64(json))); reply the same way back ----

    static StubRequest.Reply baoFu(StubRequest request) {
        // The reply always carries resp_code 0000 and echoes the request's ids. succ_amt is set to
        // the requested txn_amt, so any amount asked for is reported as paid in full.
        String content = StubCrypto.decryptHex(StubCrypto.publicKey("baofu.merchant-public-key"), request.param("data_content"));
        JSONObject in = StubRequest.parseJson(StubCrypto.fromBase64(content));
        JSONObject out = new JSONObject(true);
        out.put("resp_code", "0000");
        out.put("resp_msg", "交易成功");
        out.put("member_id", request.param("member_id"));
        out.put("terminal_id", request.param("terminal_id"));
        out.put("txn_sub_type", request.param("txn_sub_type"));
        out.put("trans_id", in.getString("trans_id"));
        out.put("trans_serial_no", in.getString("trans_serial_no"));
        out.put("orig_trans_id", in.getString("orig_trans_id"));
        out.put("succ_amt", in.getString("txn_amt"));
        out.put("trans_no", "BF" + PlainChannels.nextId());
        String base64 = StubCrypto.base64(out.toJSONString().getBytes(StandardCharsets.UTF_8));
        return StubRequest.Reply.text("text/plain", StubCrypto.encryptHex(StubCrypto.privateKey("baofu.channel-private-key"), base64));
    }

    // ---- HeLiBao: form in; JSON out, sign = md5("&" + values in field order + "&" + key) ----

    static StubRequest.Reply heLiBao(StubRequest request) {
        String retMsg = "成功";
        String orderStatus = "SUCCESS";
        JSONObject out = new JSONObject(true);
        out.put("rt1_bizType", request.param("P1_bizType"));
        out.put("rt2_retCode", "0000");
        out.put("rt3_retMsg", retMsg);
        out.put("rt4_customerNumber", request.param("P2_customerNumber"));
        out.put("rt5_orderId", request.param("P3_orderId"));
        out.put("rt6_orderAmount", request.param("P11_orderAmount"));
        out.put("rt13_orderStatus", orderStatus);
        out.put("rt14_reason", "");
        // the program signs over the fields it reads: rt3_retMsg and rt13_orderStatus
        out.put("sign", StubCrypto.md5Hex("&" + retMsg + "&" + orderStatus + "&" + StubCrypto.key("helibao.signkey-md5")));
        return StubRequest.Reply.json(out);
    }

    // ---- ZhongJin: message = Base64(xml), signature = hex; reply "Base64(xml),hex(sign)" ----

    static StubRequest.Reply zhongJin(StubRequest request) {
        String xml = StubCrypto.fromBase64(request.param("message"));
        String txCode = PlainChannels.xmlValue(xml, "TxCode");
        String body = "<InstitutionID>" + nz(PlainChannels.xmlValue(xml, "InstitutionID")) + "</InstitutionID>"
                + "<TxSN>" + nz(PlainChannels.xmlValue(xml, "TxSN")) + "</TxSN>"
                + "<Amount>" + nz(PlainChannels.xmlValue(xml, "Amount")) + "</Amount>"
                + "<Status>20</Status>"
                + "<BankTxTime>" + PlainChannels.now("yyyyMMddHHmmss") + "</BankTxTime>"
                + "<ResponseCode>2000</ResponseCode><ResponseMessage>OK</ResponseMessage>";
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response version=\"2.0\">"
                + "<Head><TxCode>" + nz(txCode) + "</TxCode><Code>2000</Code><Message>OK</Message></Head>"
                + "<Body>" + body + "</Body></Response>";
        String signature = org.apache.commons.codec.binary.Hex.encodeHexString(
                StubCrypto.sign("SHA1withRSA", StubCrypto.privateKey("zhongjin.channel-private-key"), reply));
        return StubRequest.Reply.text("text/plain", StubCrypto.base64(reply.getBytes(StandardCharsets.UTF_8)) + "," + signature);
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    // ---- NewPay withhold: form in; JSON out signed over "k=[v]..." ----

    static StubRequest.Reply newPayWithhold(StubRequest request) {
        // An unreadable msgCiphertext is not refused here, only logged. The call still gets a
        // signed success reply, with tranAmt null.
        String tranAmt = null;
        try {
            JSONObject cipher = StubRequest.parseJson(StubCrypto.decryptBase64(StubCrypto.privateKey("newpay.private-key"), request.param("msgCiphertext")));
            tranAmt = cipher.getString("tranAmt");
        } catch (RuntimeException e) {
            logger.warn("NewPay: msgCiphertext not readable: {}", e.toString());
        }
        JSONObject signed = new JSONObject(true);
        signed.put("version", request.param("version"));
        signed.put("tranCode", request.param("tranCode"));
        signed.put("merOrderId", request.param("merOrderId"));
        signed.put("merId", request.param("merId"));
        signed.put("charset", request.param("charset"));
        signed.put("signType", request.param("signType"));
        signed.put("resultCode", "0000");
        signed.put("hnapayOrderId", "HN" + PlainChannels.nextId());
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, Object> field : signed.entrySet()) {
            source.append(field.getKey()).append("=[").append(field.getValue()).append(']');
        }
        JSONObject out = new JSONObject(true);
        out.putAll(signed);
        out.put("tranAmt", tranAmt);
        out.put("errorMsg", "");
        out.put("signValue", StubCrypto.signBase64(StubCrypto.privateKey("newpay.private-key"), source.toString()));
        return StubRequest.Reply.json(out);
    }

    /** NewPay order query: a query string whose last queryDetails entry has state code 2 (paid). */
    static StubRequest.Reply newPayQuery(StubRequest request) {
        // The asked orderID is reported as paid whether or not any withhold for it was ever sent
        // here; nothing is remembered between calls.
        String orderId = nz(request.param("orderID"));
        String time = PlainChannels.now("yyyyMMddHHmmss");
        String detail = orderId + ",0,0," + time + "," + time + ",HN" + PlainChannels.nextId() + ",2";
        return StubRequest.Reply.text("text/plain", "version=" + nz(request.param("version")) + "&serialID=" + nz(request.param("serialID"))
                + "&mode=" + nz(request.param("mode")) + "&type=" + nz(request.param("type")) + "&resultCode=0000&queryDetailsSize=1"
                + "&queryDetails=" + detail + "&partnerID=" + nz(request.param("partnerID")) + "&charset=1&signType=" + nz(request.param("signType")));
    }

    // ---- 51 open API: {data: RSA(channel key, json), sign}; reply {code, msg, data: RSA(our key, json)} ----

    static StubRequest.Reply fc51(StubRequest request, String path) {
        JSONObject envelope = request.json();
        // The envelope's sign field is never read, so the request's signature goes unchecked; only
        // data is decrypted.
        String plain = StubCrypto.decryptBase64(StubCrypto.privateKey("fc.rp-private-key"), envelope.getString("data"));
        JSONObject in = StubRequest.parseJson(plain);
        String api = path.replaceFirst("^/fc-openapi-service/api", "");
        String now = PlainChannels.now("yyyy-MM-dd HH:mm:ss");
        Object data;
        if (api.endsWith("/schedule/preview") || api.endsWith("/repaymentSchedule/query") || api.endsWith("/schedule/query")) {
            JSONObject stage = new JSONObject(true);
            String amount = PlainChannels.or(PlainChannels.find(in, "amount"), PlainChannels.or(PlainChannels.find(in, "loanAmount"), "0.00"));
            stage.put("stage", 1);
            stage.put("capital", amount);
            stage.put("interest", "0.00");
            stage.put("penalty", "0.00");
            stage.put("userStartAt", PlainChannels.now("yyyy-MM-dd"));
            stage.put("userDueAt", PlainChannels.now("yyyy-MM-dd"));
            stage.put("dueAt", PlainChannels.now("yyyy-MM-dd"));
            stage.put("repayAt", PlainChannels.now("yyyy-MM-dd"));
            stage.put("amount", amount);
            stage.put("isClear", 0);
            stage.put("status", 1);
            JSONArray stages = new JSONArray();
            stages.add(stage);
            data = stages;
        } else {
            JSONObject out = new JSONObject(true);
            out.putAll(in);
            if (api.endsWith("/sign/bindCard")) {
                out.put("serialNo", "FC" + PlainChannels.nextId());
                out.put("userAccountId", "UA" + PlainChannels.nextId());
            } else if (api.contains("confirm") || api.endsWith("SmsVerify")) {
                out.put("status", "0");
            } else if (api.endsWith("/openSign") || api.endsWith("/setDefaultCard")) {
                out.put("expire", 5);
                out.put("interval", 60);
                out.put("orderNo", PlainChannels.or(in.getString("orderNo"), "FCO" + PlainChannels.nextId()));
                out.put("smsSerialNo", "SMS" + PlainChannels.nextId());
            } else if (api.endsWith("/queryCards")) {
                out.put("list", new JSONArray());
            } else if (api.endsWith("/agreement/query")) {
                out.put("contextMimeType", "application/pdf");
                out.put("base64Context", StubCrypto.base64(("%PDF-1.4\n% loan agreement " + PlainChannels.or(in.getString("orderOriginalId"), "") + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8)));
            } else if (api.contains("/repayment/") || api.contains("/repay/")) {
                out.put("result", 1);
                out.put("resultMsg", "成功");
                out.put("status", 1);
                // The repaid total is the request's own amount echoed back, or 0.00 when the
                // request names none.
                out.put("totalAmount", PlainChannels.or(PlainChannels.find(in, "amount"), "0.00"));
                out.put("detailList", "[]");
            } else {
                out.put("orderOriginalId", PlainChannels.or(in.getString("orderOriginalId"), "FCL" + PlainChannels.nextId()));
                out.put("status", 6);
                out.put("p2pFullfilledAt", now);
                out.put("arrivalTime", now);
                out.put("paySucTime", now);
            }
            data = out;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0");
        reply.put("msg", "成功");
        reply.put("data", StubCrypto.encryptBase64(StubCrypto.publicKey("fc.sdzz-public-key"), JSON.toJSONString(data)));
        return StubRequest.Reply.json(reply);
    }

    // ---- ShaXiaoSeng: form with reqData = RSA(channel key, json); reply {respData: RSA(our key, json)} ----

    static StubRequest.Reply shaXiaoSeng(StubRequest request) {
        JSONObject in = StubRequest.parseJson(StubCrypto.decryptBase64(StubCrypto.privateKey("shaxiaoseng.sxs-private-key"), request.param("reqData")));
        String service = nz(request.param("serviceName"));
        JSONObject out = new JSONObject(true);
        out.put("code", "0");
        out.put("requestNo", PlainChannels.or(in.getString("requestNo"), PlainChannels.nextId()));
        out.put("batchNo", PlainChannels.or(in.getString("batchNo"), "B" + PlainChannels.nextId()));
        out.put("loanNo", in.getString("loanNo"));
        out.put("operationTime", PlainChannels.now("yyyy-MM-dd HH:mm:ss"));
        if ("QUERY_LOAN_STATE".equals(service)) {
            out.put("state", "WITHDRAW_SUCCESS");
        } else if ("OPEN_STORAGE_USER".equals(service)) {
            out.put("userNumber", "SXSU" + PlainChannels.nextId());
            out.put("openUrl", "http://localhost/shaxiaoseng/open?no=" + out.getString("requestNo"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("respData", StubCrypto.encryptBase64(StubCrypto.publicKey("shaxiaoseng.yt-public-key"), out.toJSONString()));
        return StubRequest.Reply.json(reply);
    }

    // ---- Sina: query-string form in; JSON out with URL-encoded values, RSA-signed ----

    static StubRequest.Reply sina(StubRequest request) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("response_time", PlainChannels.now("yyyyMMddHHmmss"));
        fields.put("partner_id", request.param("partner_id"));
        fields.put("_input_charset", PlainChannels.or(request.param("_input_charset"), "UTF-8"));
        fields.put("response_code", "APPLY_SUCCESS");
        fields.put("response_message", "提交成功");
        // Every service gets APPLY_SUCCESS with the request's ids echoed. The balances below are
        // fixed, and trades always come back finished, whatever was asked.
        for (String echoed : new String[] {"identity_id", "out_trade_no", "out_request_no", "card_id", "ticket"}) {
            if (request.param(echoed) != null) {
                fields.put(echoed, request.param(echoed));
            }
        }
        String service = nz(request.param("service"));
        if (service.startsWith("query_balance")) {
            fields.put("balance", "99999999.00");
            fields.put("available_balance", "99999999.00");
        } else if (service.startsWith("binding_bank_card")) {
            fields.put("card_id", "SC" + PlainChannels.nextId());
            fields.put("ticket", "T" + PlainChannels.nextId());
        } else if (service.startsWith("query_is_set_pay_password")) {
            fields.put("is_set_paypass", "Y");
        } else if (service.contains("trade") || service.contains("deposit") || service.contains("withdraw")) {
            fields.put("trade_status", "TRADE_FINISHED");
            fields.put("deposit_status", "SUCCESS");
            fields.put("withdraw_status", "SUCCESS");
        }
        String sign = StubCrypto.signBase64(StubCrypto.privateKey("sina.private-key"), StubCrypto.linkString(fields));
        fields.put("sign_type", "RSA");
        fields.put("sign", sign);
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.put(field.getKey(), urlEncode(field.getValue()));
        }
        return StubRequest.Reply.json(out);
    }

    private static String urlEncode(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Alipay open API: {"<method>_response": {...}, "sign": RSA2 over that object's text} ----

    static StubRequest.Reply alipay(StubRequest request) {
        String method = PlainChannels.or(request.param("method"), "alipay.trade.query");
        JSONObject biz = StubRequest.parseJson(nz(request.param("biz_content")));
        JSONObject response = new JSONObject(true);
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("out_trade_no", biz.getString("out_trade_no"));
        response.put("trade_no", PlainChannels.or(biz.getString("trade_no"), "AP" + PlainChannels.nextId()));
        response.put("trade_status", "TRADE_SUCCESS");
        // total_amount is fixed at 0.01 and trade_status at TRADE_SUCCESS for every trade queried,
        // whatever its actual amount or state.
        response.put("total_amount", "0.01");
        response.put("buyer_logon_id", "buy***@example.com");
        response.put("send_pay_date", PlainChannels.now("yyyy-MM-dd HH:mm:ss"));
        String content = response.toJSONString();
        String sign = StubCrypto.base64(StubCrypto.sign("SHA256withRSA", StubCrypto.privateKey("alipayori.alipay-private-key"), content));
        return StubRequest.Reply.json("{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":\"" + sign + "\"}");
    }
}
