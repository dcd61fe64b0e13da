/*
 * Talks to one payment channel's HTTP gateway for three operations: bank-card identity
 * verification, a withholding charge, and a withholding status query. Each public operation gets a
 * form parameter list; packageParams and withHoldParam build the XML payload and its signature,
 * while the query takes a list from the caller. The list goes through requestPost, which opens and
 * closes its own HTTP client per call. The XML reply is parsed with org.json's XML.toJSONObject,
 * and a few fields are copied into a response object. A successful verification is stored through
 * PUserAuthPaymentDao, with the returned contract number as the user key. Failures come back as
 * sentinel codes or a null return, not as exceptions.
 */
package com.zenvilix.pay.service.channel;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.config.FuYouConfig;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.channel.fuyou.FyWithHoldResponse;
import com.zenvilix.pay.domain.channel.fuyou.WithHoldQueryResponse;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.bankcode.FuYouBankCardEnum;
import com.zenvilix.pay.util.channel.fuyou.MD5Util;
import com.zenvilix.pay.util.channel.fuyou.SignatureUtil;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FuYouPayService {

    private static Log logger = LogFactory.getLog(FuYouPayService.class);

    /**
     * Supplies the gateway URLs, the merchant number and the signing key read by the request
     * builders.
     */
    @Autowired
    FuYouConfig fuYouConfig;

    /**
     * Used only by insertUserAuth, to store verifications that succeeded.
     */
    @Autowired
    PUserAuthPaymentDao pUserAuthPaymentDao;

    /**
     * 富友三要素验证签名
     * @param withHoldRequest
     * @return
     */
    public WithHoldResponse checkSign(WithHoldRequest withHoldRequest){
        logger.info("............................................富友三要素验证签名开始................");

        //封装请求参数
        List<NameValuePair> params = packageParams(withHoldRequest);

        //请求富友
        String checkSignRes = requestPost(fuYouConfig.getFyChecksignUrl(),params);

        WithHoldResponse withHoldResponse =new WithHoldResponse();

        // -2 means the gateway gave no body: either null from requestPost after an I/O failure, or
        // an empty string. It is kept apart from CodeResponse.FAIL, which is used when a reply
        // arrived but was negative or unreadable.
        if(StringUtils.isEmpty(checkSignRes)){
            logger.info("........................................富友验证签名接口无响应.......................");
            withHoldResponse.setCode(-2);
            return withHoldResponse;
        }
        //xml转化为json

        JSONObject result = null;
        try {
            // getJSONObject and getString throw JSONException when custmrBusi or one of its fields
            // is absent, so a malformed reply ends in the catch below and is reported as FAIL.
            result = XML.toJSONObject(checkSignRes);
            logger.info("..........................富友代扣验证签名返回结果："+result);
            //获取result中的custmrBusi
            JSONObject custmrBusi = result.getJSONObject("custmrBusi");
            //签约状态: 1：签约成功
            String contractSt = custmrBusi.getString("contractSt");
            //签约后的用户的绑定关系（签约ID）
            String contractNo = custmrBusi.getString("contractNo");
            // Only contractSt "1" counts as success and leads to the database insert, keyed by
            // contractNo. Any other status returns FAIL without writing anything.
            if ("1".equals(contractSt)) {
                logger.info(".........................................富友三要素验证成功，用户身份证号:"+withHoldRequest.getIdNo());
                //插入数据库数据

                insertUserAuth(contractNo, UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType(),withHoldRequest);

                withHoldResponse.setCode(CodeResponse.SUCCESS.getCode());
                return withHoldResponse;
            }else {
                logger.info("...........................................富友三要素验证失败,用户身份证号:"+withHoldRequest.getIdNo());
                withHoldResponse.setCode(CodeResponse.FAIL.getCode());
                return withHoldResponse;
            }
        } catch (JSONException e) {
            logger.info(".........................................................................富友返回的xml转化为json失败，xml:"+checkSignRes);
            withHoldResponse.setCode(CodeResponse.FAIL.getCode());
            return withHoldResponse;
        }

    }

    /*
    * 富友代扣
    * @method doWithHold
    * @params [accetNo, withHoldRequest]
    * @return com.zenvilix.pay.domain.channel.fuyou.FyWithHoldResponse
    * */
    public FyWithHoldResponse doWithHold(String accetNo,WithHoldRequest withHoldRequest){
        //组装参数
        List<NameValuePair> withHoldParam = withHoldParam(accetNo,withHoldRequest);

        // accetNo is used unchanged as the orderno inside the signed XML.
        String withHoldRes = requestPost(fuYouConfig.getFyWithholdUrl(),withHoldParam);

        FyWithHoldResponse withHoldResponse = new FyWithHoldResponse();

        // -1 marks a missing reply. A reply that cannot be parsed instead returns null from the
        // catch below, so callers have to handle both outcomes.
        if (StringUtils.isEmpty(withHoldRes)){
            logger.info("................................................调用富友代扣接口无响应..........................");
            withHoldResponse.setRetCode("-1");
            return withHoldResponse;
        }

        try {
            JSONObject jsonObject = XML.toJSONObject(withHoldRes);
            logger.info("............................................调用富友接口返回结果..................."+jsonObject+"acceptNo:"+accetNo);
            //获取incomeforrsp
            JSONObject custmrBusi = jsonObject.getJSONObject("incomeforrsp");
            //返回码
            String ret = custmrBusi.getString("ret");
            //返回说明
            String memo = custmrBusi.getString("memo");
            //封装返回对象并将对象返回，供父方法使用
            withHoldResponse.setRetCode(ret);
            withHoldResponse.setMemo(memo);
            return withHoldResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /*
    * 富友代扣状态查询
    * @method getQueryStatus
    * @params [pairList]
    * @return com.zenvilix.pay.domain.channel.fuyou.WithHoldQueryResponse
    * */
    public WithHoldQueryResponse getQueryStatus(List<NameValuePair> pairList){

        // The caller supplies the complete, already signed parameter list, and it is posted to the
        // same configured withhold URL as doWithHold.
        String queryRed = requestPost(fuYouConfig.getFyWithholdUrl(),pairList);
        WithHoldQueryResponse withHoldQueryResponse = new WithHoldQueryResponse();
        // Only null is treated as no reply. An empty body parses to an object without qrytransrsp,
        // getJSONObject then throws, and the catch returns the response with no fields set.
        if (queryRed == null){
            logger.info(".........................................富友查询未返回结果");
            withHoldQueryResponse.setResCode("-2");
            return withHoldQueryResponse;
        }

        //转josn对象
        JSONObject jsonObject = null;
        try {
            jsonObject = XML.toJSONObject(queryRed);
            logger.info("...........................................................查询代扣状态富友返回结果...............："+jsonObject);
            //获取qrytransrsp 对象
            JSONObject qrytransrsp = jsonObject.getJSONObject("qrytransrsp");
            //响应码
            String ret = qrytransrsp.getString("ret");
            //响应信息
            String memo = qrytransrsp.getString("memo");
            //判断
            if ("000000".equals(ret)){
                logger.info("......................富友查询代扣状态成功..............................响应码....................："+ret);

                //封装返回参数
                //获取trans对象
                JSONObject trans = qrytransrsp.getJSONObject("trans");
                //交易状态
                String state = trans.getString("state");
                // state is filled only when ret is 000000. For any other ret the caller gets ret
                // and memo but no state.
                withHoldQueryResponse.setResCode("000000");
                withHoldQueryResponse.setState(state);
                return withHoldQueryResponse;
            }
            withHoldQueryResponse.setResCode(ret);
            withHoldQueryResponse.setMes(memo);
        } catch (JSONException e) {
            // After a parse failure the response is still returned, empty or partly filled, never
            // null.
            e.printStackTrace();
        }
        return withHoldQueryResponse;
    }

    /**
     * 获取当前时间
     * @method getDate
     * @params []
     * @return java.lang.String
    * */
    public static String getDate(){
        // yyyyMMdd gives an eight-digit local date, used as merdt in the withhold XML. A new
        // SimpleDateFormat is made on each call because that class is not thread-safe and must not
        // be shared.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String date1 = sf.format(date);
        return date1;
    }

    /*
    * 获取富友代扣请求相关参数
    * @method withHoldParam
    * @params [acceptNo, withHoldRequest]
    * @return java.util.List<org.apache.http.NameValuePair>
    * */
    private List<NameValuePair> withHoldParam(String acceptNo,WithHoldRequest withHoldRequest){
        //请求参数
        //1、订单号
        String orderNo = acceptNo;
        //2、银行代码
        String bankName = withHoldRequest.getBankName();
        // The bank name from the request is mapped to the gateway's bank code. If the lookup
        // yields null, escapeXml passes the null through and the concatenation below writes the
        // text "null" into bankno.
        String bankNo = FuYouBankCardEnum.getBankCode(bankName);
        //3、银行卡账户
        String accntNO = withHoldRequest.getCardNo();
        //4、银行卡用户名
        String accntName = withHoldRequest.getAcctName();
        //5、代扣金额
        String amount = withHoldRequest.getMoneyOrder();
        //改成 分
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        // Converts the amount to fen and truncates it without rounding. For example, "12.345"
        // times 100 is 1234.500; the dot is at index 4, so amt becomes "1234". "5" becomes "500"
        // with no dot. A non-numeric amount makes new BigDecimal throw NumberFormatException.
        BigDecimal transAmount = bigDecimalAmount.multiply(new BigDecimal(100));
        String transAmountToString = transAmount.toString();
        int dotIndex = transAmountToString.indexOf(".");
        String intAmount = dotIndex < 0 ? transAmountToString : transAmountToString.substring(0,dotIndex);
        //6、预留手机号
        String mobile = withHoldRequest.getUserInfoBindPhone();
        //7商户代码
        FuYouConfig fuYouConfig = this.fuYouConfig;
        //8、证件类型
        String idCardType = "0";
        //9、证件号码
        String idCardNo = withHoldRequest.getIdNo();

        // Values from the request are XML-escaped; the date, the version (including its leading
        // space), the memo and the certificate type are fixed. This exact string is also the tail
        // of the MAC source, so any edit to it, even to whitespace, changes the signature.
        String WithHoldXml = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
                "<incomeforreq>" +
                "<ver> 1.00</ver>" +
                "<merdt>"+getDate()+"</merdt>" +
                "<orderno>"+escapeXml(orderNo)+"</orderno>" +
                "<bankno>"+escapeXml(bankNo)+"</bankno>" +
                "<accntno>"+escapeXml(accntNO)+"</accntno>" +
                "<accntnm>"+escapeXml(accntName)+"</accntnm>" +
                "<amt>"+escapeXml(intAmount)+"</amt>" +
                "<memo>备注</memo>" +
                "<mobile>"+escapeXml(mobile)+"</mobile>" +
                "<certtp>"+idCardType+"</certtp>" +
                "<certno>"+escapeXml(idCardNo)+"</certno>" +
                "</incomeforreq>";

        // The MAC source is a fixed pipe-joined prefix, then the request type, then the full XML.
        // The mac field is the MD5Util.encode result of that text as UTF-8, in upper case.
        String macSource = "MERCHANT_ID|MERCHANT_KEY|sincomeforreq|" + WithHoldXml;
        String mac = MD5Util.encode(macSource, "UTF-8").toUpperCase();

        // Four form fields are sent: merid from config; reqtype, which repeats the type used in
        // the MAC source; the XML; and the MAC.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("merid",this.fuYouConfig.getFyTenantNumber()));
        params.add(new BasicNameValuePair("reqtype","sincomeforreq"));
        params.add(new BasicNameValuePair("xml",WithHoldXml));
        params.add(new BasicNameValuePair("mac",mac));
        logger.info("............................................富友代扣请求参数封装完成，acceptNo:"+orderNo);
        return params;
    }


    /*
     * 封装富友三要素验证请求参数
     */
    public List<NameValuePair> packageParams(WithHoldRequest withHoldRequest){

        //1、是否异步回调： 0:不回调   1：回调
        String isCallback = "0";
        FuYouConfig fuYouConfig = this.fuYouConfig;
        //2、业务功能代码
        String busiCd = "AC01";
        FuYouConfig fuYouConfig1 = this.fuYouConfig;
        //3、证件类型 0为身份证
        String credtTp = "0";
        //4、账户号码(银行卡号)
        String acntNo = withHoldRequest.getCardNo();
        //5、银行卡代码
        String bankName = withHoldRequest.getBankName();
        String bankCd = FuYouBankCardEnum.getBankCode(bankName);
        //6、用户名称用户姓名
        String userNm = withHoldRequest.getAcctName();
        //7、证件号码(证件类型为身份证，则此处为身份证号码)
        String credtNo = withHoldRequest.getIdNo();
        FuYouConfig fuYouConfig2 = this.fuYouConfig;
        //8、来源渠道
        String srcChnl = "DSF";
        FuYouConfig fuYouConfig3 = this.fuYouConfig;
        //9、账户类型
        String acntTp = "01";
        //10、用户手机号
        String mobileNo = withHoldRequest.getUserInfoBindPhone();
        //11、商户代码
        String mchntCd = this.fuYouConfig.getFyTenantNumber();
        //12.预留
        String reserved1 = "test1";

        // The list order fixes the signature input. SignatureUtil.hex signs these twelve values in
        // this order with the configured key, and the XML below carries the same fields in the
        // same order. Adding or moving a field means changing both places together.
        ArrayList<String> list = new ArrayList<>();
        list.add(isCallback);
        list.add(busiCd);
        list.add(credtTp);
        list.add(acntNo);
        list.add(bankCd);
        list.add(userNm);
        list.add(credtNo);
        list.add(srcChnl);
        list.add(acntTp);
        list.add(mobileNo);
        list.add(mchntCd);
        list.add(reserved1);

        //签名（signature）
        String s = SignatureUtil.hex(list, this.fuYouConfig.getFyKey());
        String signature = s;

        //封装xml格式字符串
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<custmrBusi>" +
                "<isCallback>"+isCallback+"</isCallback>" +
                "<busiCd>"+busiCd+"</busiCd>" +
                "<credtTp>"+credtTp+"</credtTp>" +
                "<acntNo>"+escapeXml(acntNo)+"</acntNo>" +
                "<bankCd>"+escapeXml(bankCd)+"</bankCd>" +
                "<userNm>"+escapeXml(userNm)+"</userNm>" +
                "<credtNo>"+escapeXml(credtNo)+"</credtNo>" +
                "<srcChnl>"+srcChnl+"</srcChnl>" +
                "<acntTp>"+acntTp+"</acntTp>" +
                "<mobileNo>"+escapeXml(mobileNo)+"</mobileNo>" +
                "<mchntCd>"+escapeXml(mchntCd)+"</mchntCd>" +
                "<reserved1>"+reserved1+"</reserved1>" +
                "<signature>"+signature+"</signature>" +
                "</custmrBusi>";

        logger.info("........................................富友请求代扣xml参数封装完成");

        // Only one form field, xml, is sent; unlike the withhold request, the signature travels
        // inside the XML.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("xml",xmlRequest));

        return params;
    }

    /**
     * Replaces the five XML special characters with entities so a request value stays text inside
     * its element. For example, "A&B<C" becomes "A&amp;B&lt;C". Null is returned as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /*
     * @method requestPost
     * @params [url, params]
     * @return java.lang.String
     * */
    public String requestPost(String url, List<NameValuePair> params){

        //创建httpclient对象
        CloseableHttpClient httpclient = HttpClientBuilder.create().build();

        //创建post方式
        HttpPost httppost = new HttpPost(url);

        try {
            //添加请求参数
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //发送请求
        CloseableHttpResponse response = null;
        // An I/O failure while sending closes the client and returns null. Callers test for null
        // (or empty) to report that there was no reply.
        try {
            response = httpclient.execute(httppost);
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(httpclient);
            return null;
        }
        System.out.println(response.toString());
        //获取响应对象
        HttpEntity entity = response.getEntity();
        //获取响应结果
        String jsonStr = null;
        // If reading the body fails, jsonStr stays null, but the response and client are still
        // closed below before it is returned.
        try {
            jsonStr = EntityUtils.toString(entity,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        //释放链接
        httppost.releaseConnection();
        // Each call builds and closes its own client, so no connection state is shared between
        // requests.
        IOUtils.closeQuietly(response);
        IOUtils.closeQuietly(httpclient);
        return jsonStr;
    }


    /**
     * 插入用户绑定卡信息
     *
     * @param userKey
     * @param validStatus
     * @param withHoldRequest
     */
    private void insertUserAuth(String userKey, Integer validStatus, WithHoldRequest withHoldRequest) {
        /**
         * 插入数据库数据
         */
        PUserAuthPaymentEntity pUserAuthPaymentEntity = new PUserAuthPaymentEntity();
        // Every field comes from the caller's request, except validStatus, the channel type and
        // userKey. userKey holds the contract number the gateway returned.
        pUserAuthPaymentEntity.setPaymentSysCode(withHoldRequest.getPaymentSysEnum().getType());
        pUserAuthPaymentEntity.setUserCode(withHoldRequest.getUserCode());
        pUserAuthPaymentEntity.setCardNo(withHoldRequest.getCardNo());
        pUserAuthPaymentEntity.setBankName(withHoldRequest.getBankName());
        pUserAuthPaymentEntity.setAcctName(withHoldRequest.getAcctName());
        pUserAuthPaymentEntity.setIdNo(withHoldRequest.getIdNo());
        pUserAuthPaymentEntity.setValidStatus(validStatus);
        pUserAuthPaymentEntity.setType(UserBindCardTypeEnum.CARD_FUYOU.getCode());
        pUserAuthPaymentEntity.setUserKey(userKey);
        logger.info("........................................富友验证签名成功，插入数据库,pUserAuthPaymentEntity："+pUserAuthPaymentEntity);
        pUserAuthPaymentDao.insert(pUserAuthPaymentEntity);
    }

}
