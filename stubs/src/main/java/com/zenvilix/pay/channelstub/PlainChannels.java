// Channel stand-in: the channels whose replies carry no signature the program checks (LianLian,
// FuYou, KouDai, TuanDai, WeiDai, Zcm, BeiMi, HuiYing), the merchants' notify URL and the OSS
// PutObject. Each answers its success reply with the request's ids and amounts echoed.
package com.zenvilix.pay.channelstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlainChannels {

    /**
     * The counter restarts at 100000 on every run, so nextId repeats ids across restarts on the
     * same day, while a live channel's ids do not repeat. Each run's first id is that day's
     * yyyyMMdd followed by 100001.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger(100000);

    private PlainChannels() {
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** A fresh numeric id, unique while the stand-in runs. */
    static String nextId() {
        return now("yyyyMMdd") + SEQUENCE.incrementAndGet();
    }

    /** The first value of the key anywhere in the JSON tree, as text; null when absent. */
    static String find(Object node, String key) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.get(key) != null && !(object.get(key) instanceof JSONObject) && !(object.get(key) instanceof JSONArray)) {
                return object.getString(key);
            }
            for (Object value : object.values()) {
                String found = find(value, key);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                String found = find(value, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The whole-number part of a decimal text; "0" when it is none. */
    static String whole(String value) {
        try {
            return new java.math.BigDecimal(value.trim()).toBigInteger().toString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    // ---- LianLian: JSON in, JSON out; ret_code 0000 ----

    static StubRequest.Reply lianLian(StubRequest request, String path) {
        // Unlike a live channel, every endpoint under this path, known or not, answers ret_code
        // 0000. Every request field except sign, sign_type and pay_load is echoed back, so an
        // unsigned or wrong request still reads as success.
        JSONObject in = request.json();
        JSONObject out = new JSONObject(true);
        out.put("ret_code", "0000");
        out.put("ret_msg", "交易成功");
        for (Map.Entry<String, Object> field : in.entrySet()) {
            if (!"sign".equals(field.getKey()) && !"sign_type".equals(field.getKey()) && !"pay_load".equals(field.getKey())) {
                out.put(field.getKey(), field.getValue());
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String today = now("yyyyMMdd");
        switch (name) {
            case "orderquery.htm":
            case "queryPayment.htm":
                out.put("result_pay", "SUCCESS");
                out.put("oid_paybill", or(in.getString("oid_paybill"), nextId()));
                out.put("money_order", or(in.getString("money_order"), "0.01"));
                out.put("dt_order", or(in.getString("dt_order"), now("yyyyMMddHHmmss")));
                out.put("settle_date", today);
                break;
            case "bankcardbin.htm":
            case "prcptcdquery.htm":
                out.put("bank_code", "03080000");
                out.put("bank_name", "招商银行");
                out.put("card_type", "2");
                out.put("card_list", new JSONArray());
                break;
            case "bankcardbindlist.htm":
                JSONObject agreement = new JSONObject(true);
                agreement.put("no_agree", "AGR" + nextId());
                agreement.put("card_no", or(in.getString("card_no"), "0001"));
                agreement.put("bind_mobile", "138****0000");
                JSONArray agreements = new JSONArray();
                agreements.add(agreement);
                out.put("agreement_list", agreements);
                out.put("count", "1");
                break;
            case "traderAcctQuery.htm":
                // A fixed balance, whatever the account holds.
                out.put("amt_balance", "99999999.00");
                break;
            case "signcreatebill":
            case "paycreatebill":
                out.put("token", "TK" + nextId());
                out.put("dt_order", or(in.getString("dt_order"), now("yyyyMMddHHmmss")));
                break;
            case "agreenoauthapply.htm":
                out.put("repayment_no", or(in.getString("repayment_no"), nextId()));
                break;
            case "bankcardrepayment.htm":
                out.put("oid_paybill", nextId());
                out.put("settle_date", today);
                break;
            case "payment.htm":
            case "confirmPayment.htm":
                // the order travels encrypted for the channel alone; only oid_partner is in the clear
                out.put("oid_paybill", nextId());
                break;
            default:
                break;
        }
        return StubRequest.Reply.json(out);
    }

    // ---- FuYou: form with an xml field in, XML out ----

    private static final Pattern XML_ELEMENT = Pattern.compile("<([A-Za-z0-9_]+)>([^<]*)</\\1>");

    static String xmlValue(String xml, String element) {
        if (xml == null) {
            return null;
        }
        Matcher matcher = XML_ELEMENT.matcher(xml);
        while (matcher.find()) {
            if (matcher.group(1).equals(element)) {
                return matcher.group(2).trim();
            }
        }
        return null;
    }

    /** An element whose text stays text for any XML reader (digits included). */
    static String cdata(String element, String value) {
        return "<" + element + "><![CDATA[" + (value == null ? "" : value) + "]]></" + element + ">";
    }

    /**
     * This never fails. When the form has no xml field, xmlValue gives null and cdata writes it as
     * empty, so orderno, amt and the account fields come back empty inside a success reply.
     */
    static StubRequest.Reply fuYou(StubRequest request, String path) {
        String xml = request.param("xml");
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        if (path.startsWith("/checksign") || (xml != null && xml.contains("<custmrBusi>"))) {
            return StubRequest.Reply.text("text/xml", head + "<custmrBusi>"
                    + cdata("respCd", "0000") + cdata("respDesc", "成功")
                    + cdata("acntNo", xmlValue(xml, "acntNo")) + cdata("mchntCd", xmlValue(xml, "mchntCd"))
                    + cdata("contractSt", "1") + cdata("contractNo", "FY" + nextId())
                    + "</custmrBusi>");
        }
        if ("qrytransreq".equals(request.param("reqtype"))) {
            return StubRequest.Reply.text("text/xml", head + "<qrytransrsp>"
                    + cdata("ret", "000000") + cdata("memo", "成功")
                    + "<trans>" + cdata("orderno", xmlValue(xml, "orderno")) + cdata("state", "1") + "</trans>"
                    + "</qrytransrsp>");
        }
        return StubRequest.Reply.text("text/xml", head + "<incomeforrsp>"
                + cdata("ret", "000000") + cdata("memo", "成功")
                + cdata("orderno", xmlValue(xml, "orderno")) + cdata("amt", xmlValue(xml, "amt"))
                + "</incomeforrsp>");
    }

    // ---- KouDai: JSON asset API, form withdraw ----

    static StubRequest.Reply kouDai(StubRequest request, String path) {
        JSONObject out = new JSONObject(true);
        out.put("code", 0);
        if (path.startsWith("/withdraw")) {
            out.put("msg", "success");
            JSONObject data = new JSONObject(true);
            data.put("order_id", request.param("order_id"));
            data.put("opr_dat", now("yyyy-MM-dd HH:mm:ss"));
            out.put("data", data);
            return StubRequest.Reply.json(out);
        }
        JSONObject in = request.json();
        out.put("message", "success");
        String orderId = find(in, "order_id");
        // An order_id of one to nine digits is echoed as a number. Any other id, or none, is
        // replaced by the next counter value, so the reply need not name the order that was asked
        // for.
        out.put("order_id", orderId != null && orderId.matches("\\d{1,9}") ? Integer.valueOf(orderId) : SEQUENCE.incrementAndGet());
        out.put("status", path.contains("query-repayment-status") ? 31 : 21);
        out.put("loan_time", now("yyyy-MM-dd HH:mm:ss"));
        return StubRequest.Reply.json(out);
    }

    // ---- TuanDai: form in, JSON out ----

    static StubRequest.Reply tuanDai(StubRequest request, String path) {
        JSONObject out = new JSONObject(true);
        out.put("retCode", "0");
        out.put("retMsg", "成功");
        out.put("orgOrderNo", request.param("orgOrderNo"));
        out.put("niiwooOrderNo", "TD" + nextId());
        if (path.startsWith("/query")) {
            out.put("orderStatus", 5);
            out.put("withdrawStatus", 2);
            out.put("orderMsg", "放款成功");
            out.put("fullBidDate", now("yyyy-MM-dd HH:mm:ss"));
            out.put("withdrawSuccessDate", now("yyyy-MM-dd HH:mm:ss"));
            out.put("withdrawDesc", "提现成功");
            out.put("repaymentList", "[]");
        }
        return StubRequest.Reply.json(out);
    }

    // ---- WeiDai: signed form in, JSON with a jsonData string out ----

    static StubRequest.Reply weiDai(StubRequest request, String path) {
        JSONObject detail = new JSONObject(true);
        detail.put("code", "0000");
        detail.put("message", "成功");
        detail.put("uid", or(request.param("uid"), "WD" + nextId()));
        detail.put("loanOrder", request.param("loanOrder"));
        detail.put("depositoryStatus", "2");
        detail.put("bankCardJson", "[]");
        detail.put("advanceMoneyStatus", "2");
        detail.put("okTime", now("yyyy-MM-dd HH:mm:ss"));
        JSONObject out = new JSONObject(true);
        out.put("code", "0000");
        out.put("message", "成功");
        out.put("jsonData", detail.toJSONString());
        return StubRequest.Reply.json(out);
    }

    // ---- Zcm: JSON in, JSON out ----

    static StubRequest.Reply zcm(StubRequest request, String path) {
        JSONObject in = request.json();
        JSONObject out = new JSONObject(true);
        out.put("ret_code", "0000");
        out.put("ret_msg", "成功");
        out.put("Order_no", in.getString("Order_no"));
        if (path.startsWith("/query")) {
            JSONObject result = new JSONObject(true);
            result.put("Order_no", in.getString("Order_no"));
            result.put("State", "SUCCESS");
            result.put("Ope_time", now("yyyy-MM-dd HH:mm:ss"));
            result.put("Fail_msg", "");
            out.put("result", result);
        }
        return StubRequest.Reply.json(out);
    }

    // ---- BeiMi: JSON in, JSON out; server time ----

    static StubRequest.Reply beiMi(StubRequest request, String path) {
        JSONObject out = new JSONObject(true);
        out.put("code", "0");
        out.put("message", "success");
        JSONObject result = new JSONObject(true);
        if (path.endsWith("/datetime")) {
            result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.put("result", result);
            return StubRequest.Reply.json(out);
        }
        JSONObject in = request.json();
        JSONObject loan = new JSONObject(true);
        loan.put("loanNo", or(find(in, "loanNo"), "BM" + nextId()));
        loan.put("merchantLoanNo", find(in, "merchantLoanNo"));
        loan.put("status", "paid");
        loan.put("applyDate", now("yyyy-MM-dd"));
        loan.put("startDate", now("yyyy-MM-dd"));
        // whole numbers here: the program reads them with Integer.parseInt, the times as epoch seconds
        loan.put("termAsDay", whole(or(find(in, "termAsDay"), "30")));
        String amount = whole(or(find(in, "loanAmount"), or(find(in, "amount"), "0")));
        loan.put("loanAmount", amount);
        loan.put("payAmount", whole(or(find(in, "payAmount"), amount)));
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        loan.put("createdAt", seconds);
        loan.put("updatedAt", seconds);
        loan.put("note", "");
        JSONObject borrower = new JSONObject(true);
        borrower.put("realName", find(in, "realName"));
        borrower.put("idCardNumber", find(in, "idCardNumber"));
        JSONObject bankcard = new JSONObject(true);
        bankcard.put("bank", find(in, "bank"));
        bankcard.put("number", find(in, "number"));
        bankcard.put("securityMobile", find(in, "securityMobile"));
        result.put("loan", loan);
        result.put("borrower", borrower);
        result.put("bankcard", bankcard);
        out.put("result", result);
        return StubRequest.Reply.json(out);
    }

    // ---- HuiYing: JSON in, JSON out (an HTML form for setPassword) ----

    static StubRequest.Reply huiYing(StubRequest request, String path) {
        JSONObject in = request.json();
        if (path.endsWith("/setPassword.do")) {
            String html = "<html><body><form id=\"huiyingForm\" method=\"post\" action=\"" + or(in.getString("retUrl"), "/") + "\">"
                    + "<input type=\"hidden\" name=\"accountId\" value=\"" + or(in.getString("accountId"), "") + "\"/>"
                    + "</form><script>document.getElementById(\"huiyingForm\").submit();</script></body></html>";
            return StubRequest.Reply.text("text/html", html);
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "000");
        out.put("statusDesc", "成功");
        if (path.endsWith("/register.do")) {
            out.put("huiYingUserId", "HY" + nextId());
            out.put("huiYingUserName", or(in.getString("mobile"), "hy-user"));
        } else if (path.endsWith("/sendCode.do")) {
            out.put("orderId", "HYO" + nextId());
        } else if (path.endsWith("/open.do")) {
            out.put("openAccount", true);
            out.put("accountId", "HYA" + nextId());
        } else if (path.endsWith("/push.do")) {
            JSONArray details = new JSONArray();
            Object assets = in.get("reqData");
            if (assets instanceof String) {
                assets = com.alibaba.fastjson.JSON.parse((String) assets);
            }
            if (assets instanceof JSONArray) {
                for (Object asset : (JSONArray) assets) {
                    JSONObject detail = new JSONObject(true);
                    detail.put("retCode", "000");
                    detail.put("retMsg", "成功");
                    detail.put("assetId", find(asset, "assetId"));
                    details.add(detail);
                }
            }
            out.put("data", details);
        } else if (path.endsWith("/status.do")) {
            out.put("assetId", in.getString("assetId"));
            out.put("assetStatus", "11");
        }
        return StubRequest.Reply.json(out);
    }

    // ---- the merchants' notify URL and the object store ----

    static StubRequest.Reply notify(StubRequest request) {
        JSONObject out = new JSONObject(true);
        out.put("code", "0");
        out.put("msg", "success");
        return StubRequest.Reply.json(out);
    }

    /** OSS PutObject (and any other object call): 200 with the object's ETag. */
    static StubRequest.Reply oss(StubRequest request) {
        return new StubRequest.Reply(200, null, "")
                .header("ETag", "\"" + StubCrypto.md5Hex(request.getBody()).toUpperCase() + "\"")
                .header("x-oss-request-id", nextId());
    }
}
