/*
 * Pushes a loan disbursement to the BeiMi channel and maps its answer to a pay response. pay first
 * reads the pre-payment record for the accept number and returns early for failed, succeeded or
 * in-progress records. It then fetches the channel's server timestamp with queryServiceTime,
 * builds borrower, loan and bankcard JSON from the PayRequest, marks the record PAYING and sends
 * the order through BeiMiPaymentService. A "0" code adds a target bill through PFundTargetService;
 * known error codes map to FAIL, BIZ_ERROR or HANDING, and every other code to HANDING. Repayment
 * is not supported.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.config.BeiMiConfig;
import com.zenvilix.pay.core.process.payment.BeiMiPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.beimi.BeiMiPushOrderRequest;
import com.zenvilix.pay.domain.channel.beimi.BeiMiPushOrderResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.bankcode.BeiMiBankCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.BeiMiPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.fqgj.common.utils.DateUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BeiMiPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements BeiMiPayProcesser {

	private static final Logger logger = LoggerFactory.getLogger(BeiMiPayProcesserImpl.class);

	/** 贝米配置**/
	@Autowired
	BeiMiConfig beiMiConfig;

	/** 预打款service**/
	@Autowired
	POrderPrePaymentService pOrderPrePaymentService;
	
	/** 贝米service**/
	@Autowired
	BeiMiPaymentService beiMiPaymentService;

	/** 资方业务service**/
	@Autowired
	PFundTargetService pFundTargetService;

	/** 预打款dao**/
	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;

	@Autowired
	QueryService queryService;

	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.BEIMI_PAY;
	}

	@Override
	public PayResponse pay(String acceptNo, PayRequest payRequest) {
		PayResponse payResponse=new PayResponse();
		//1查询预打款表（防重）
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		// A record is expected to exist for this accept number; its status acts as the duplicate
		// guard, because it is moved to PAYING before the order is pushed.
		Integer pOrderStstus = pOrderPrePaymentEntity.getStatus();
		// A status other than PAY_WAIT and the three handled below falls through, and the order is
		// pushed again.
		if (pOrderStstus != PaidStatusEnum.PAY_WAIT.getType()) {
			if(pOrderStstus==(PaidStatusEnum.PAY_FAILED.getType())){
				payResponse.setCode(CodeResponse.FAIL.getCode());
				payResponse.setMessage(CodeResponse.FAIL.getMsg());
				return payResponse;
			}
			else if (pOrderStstus==(PaidStatusEnum.PAY_SUCCESS.getType())){
				payResponse.setCode(CodeResponse.SUCCESS.getCode());
				payResponse.setMessage(CodeResponse.SUCCESS.getMsg());
				return payResponse;
			}else if(pOrderStstus==(PaidStatusEnum.PAYING.getType())){
				payResponse.setCode(CodeResponse.HANDING.getCode());
				payResponse.setMessage(CodeResponse.HANDING.getMsg());
				return payResponse;
			}
		}

		//2请求贝米推单接口请求体	
		BeiMiPushOrderRequest beiMiPushOrderRequest=new BeiMiPushOrderRequest();

		//3调用贝米服务器时间接口
		BeiMiConfig beiMiConfig = this.beiMiConfig;
		// No status has been changed yet, so a failed time lookup (null on a non-200 reply or an
		// IOException) returns HANDING with the record still as it was read.
		JSONObject jsonRes= BeiMiPayProcesserImpl.queryServiceTime(beiMiConfig.getBmQueryServicetimeUrl());
		if (jsonRes == null) {
			payResponse.setCode(CodeResponse.HANDING.getCode());
			payResponse.setMessage(CodeResponse.HANDING.getMsg());
			return payResponse;
		}
		// The channel's own timestamp, read as a string from result.timestamp, is sent rather than
		// the local clock.
		String timestamp= jsonRes.getJSONObject("result").getString("timestamp");
		beiMiPushOrderRequest.setTimestamp(timestamp);

		//4组装请求体
		//borrower参数
		JSONObject borrower=new JSONObject();
		borrower.put("idCardNumber",payRequest.getIdNo());//身份证号
		borrower.put("realName",payRequest.getAcctName());//户名

		//loan参数
		JSONObject loan=new JSONObject();
		loan.put("loanNo",acceptNo);
		Date date=new Date();
		// applyDate and startDate both take this same string, today's date in the JVM's default
		// time zone.
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String dateString= formatter.format(date);

		loan.put("applyDate",dateString);//申请日(单时间)
		loan.put("startDate",dateString);//起息日
		loan.put("termAsDay",payRequest.getLoanDays());//产品期限(单位为天)

		String loanAmount=payRequest.getContractAmount();//（请款借款金额，单位元）
		String payAmount=payRequest.getArrivalAmount();//（实际打款给客户的打款金额，单位元）

		// Amounts are cut at the decimal point, not rounded: "1500.75" is sent as 1500 and "1500"
		// as 1500; a value such as ".5" leaves an empty string and Integer.valueOf throws
		// NumberFormatException.
		if(loanAmount.contains(".")){
			String loanAmount1=loanAmount.substring(0,loanAmount.indexOf("."));
			Integer la=Integer.valueOf(loanAmount1);
			loan.put("loanAmount",la);
		}else{
			loan.put("loanAmount",Integer.valueOf(loanAmount));//（请款借款金额，单位元）将String类型的数据转成int类型
		}

		// payAmount, the amount actually paid out, is truncated the same way.
		if(payAmount.contains(".")){
			String payAmount1=payAmount.substring(0,payAmount.indexOf("."));
			Integer pa=Integer.valueOf(payAmount1);
			loan.put("payAmount",pa);
		}else{
			loan.put("payAmount",Integer.valueOf(payAmount));
		}


		//bankcard参数
		JSONObject bankcard=new JSONObject();
		String bankName=payRequest.getBankName();
		// The bank name from the request is translated to the channel's bank code through
		// BeiMiBankCodeEnum.
		String bankCode= BeiMiBankCodeEnum.getBank(bankName);
		bankcard.put("bank",bankCode);//贝米银行编码
		bankcard.put("securityMobile",payRequest.getMobile());//银行保留的手机号
		bankcard.put("number",payRequest.getCardNo());//银行卡号

		beiMiPushOrderRequest.setBorrower(borrower);
		beiMiPushOrderRequest.setLoan(loan);
		// With the request complete, the record is switched to PAYING before the push, so a later
		// call with the same accept number stops at the status check with HANDING instead of
		// pushing twice.
		beiMiPushOrderRequest.setBankcard(bankcard);

		//5更改预打款表状态为打款处理中
		pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING,acceptNo,payRequest,"");

		//6请求贝米响应体
		BeiMiPushOrderResponse beiMiPushOrderResponse=beiMiPaymentService.BmPushOrder(payRequest.getPaymentSysEnum(),beiMiPushOrderRequest);
		// The outcome below is keyed only on this code string; the log line pairs it with the
		// record's business number.
		String codeRes=beiMiPushOrderResponse.getCode();
		logger.info("..............................................................贝米推单返回结果响应码，可以根据响应码判断："+codeRes+"业务单号："+pOrderPrePaymentEntity.getBizNo());

		//8更改预打款表状态（根据beiMiPushOrderResponse）
		if(beiMiPushOrderResponse!=null&&!"0".equals(codeRes)){
			// A parameter error returns FAIL with the channel's message; this method leaves the
			// record at PAYING.
			if("111110001380605920".equals(codeRes)){//所有请求参数不可以空，不传或者乱传会导致失败
				payResponse.setCode(CodeResponse.FAIL.getCode());
				payResponse.setMessage(beiMiPushOrderResponse.getMes());
				logger.info("..........................................................贝米推单失败请求参数不正确，状态码："+codeRes);
				return payResponse;
			}else if("111110001586948180".equals(codeRes)||"111110002765238020".equals(codeRes)){
				pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo,false,DateUtil.addDate(new Date(), 1), beiMiPushOrderResponse.getMes());
				payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
				payResponse.setMessage(beiMiPushOrderResponse.getMes());
				logger.info("..........................................................贝米请求超过周、日限额:"+codeRes);
				return payResponse;
			}else if("111110003619388780".equals(codeRes)){//111110003619388780:请求的借款编号重复,借款已经处理中
				payResponse.setCode(CodeResponse.HANDING.getCode());
				payResponse.setMessage(beiMiPushOrderResponse.getMes());
				logger.info("..........................................................请求的借款已经存在，状态码："+codeRes);
				return payResponse;
			}else if("111110003624791360".equals(codeRes)){//时间戳格式错误
				Boolean timestampWrong="111110003624791360".equals(codeRes);
				if(timestampWrong){
					payResponse.setCode(CodeResponse.HANDING.getCode());
					payResponse.setMessage(beiMiPushOrderResponse.getMes());
					logger.info("..................................................请求的时间戳不正确，状态码:"+codeRes);
					return payResponse;
				}
			}
		}
		// On "0" a target bill is stored with the channel's loan number as original id; capital
		// comes from the untruncated contract amount, so "1500.75" records 1500.75 though 1500 was
		// pushed.
		if(beiMiPushOrderResponse!=null&&"0".equals(codeRes)){
			pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_BEIMIDIRECT,
					new TargetBillRequest()
							.setOrderOriginalId(beiMiPushOrderResponse.getLoanNo())
							.setBizNo(payRequest.getBizNo())
							.setAcceptNo(acceptNo)
							.setUserCode(payRequest.getUserCode())
							.setCapital(new BigDecimal(payRequest.getContractAmount()))
							.setDuration(payRequest.getDuration()));

			payResponse.setCode(CodeResponse.SUCCESS.getCode());
			payResponse.setMessage(CodeResponse.SUCCESS.getMsg());
			// Only this success path puts the accept number on the response.
			payResponse.setAcceptNo(acceptNo);
			logger.info("..................................................贝米向资方推单成功，状态码:"+codeRes);
			return payResponse;
		}
		// Code "2" also maps to HANDING; only the log text differs from the fallback below.
		if("2".equals(codeRes)){
			payResponse.setCode(CodeResponse.HANDING.getCode());
			payResponse.setMessage(beiMiPushOrderResponse.getMes());
			logger.info("..................................................调贝米接口返回为空，状态码"+codeRes);
			return payResponse;
		}
		// Any other code, a null code included, ends here as HANDING, so an unrecognised reply is
		// never reported as FAIL.
		payResponse.setCode(CodeResponse.HANDING.getCode());
		payResponse.setMessage(beiMiPushOrderResponse.getMes());
		logger.info("..........................................................未知状态码："+codeRes);
		return payResponse;
	}


	@Override
	public RepaymentResponse repayment(String accepyNo, RepaymentRequest repaymentRequest) {
		// Repayment always answers BIZ_ERROR with the unsupported-operation description and calls
		// no service.
		RepaymentResponse repaymentResponse=new RepaymentResponse();
		repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		repaymentResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());
		return repaymentResponse;
	}

	/**
	 * 贝米接口：服务器时间接口
	 * @param url
	 * @return 服务器时间接口返回的JSON，请求失败时为null
	 */
	public static JSONObject queryServiceTime(String url) {
		JSONObject jsonResult = null;
		// A fresh client is built for each call and its connection manager is shut down in
		// finally, so no connection outlives the call.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			// Only a 200 reply is parsed as JSON; any other status, or an IOException caught
			// below, leaves the result null, which pay turns into HANDING.
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				JSONObject jsonO = JSONObject.parseObject(result);
				jsonResult =jsonO;
			} else {
				url = URLDecoder.decode(url, "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return jsonResult;
	}
}
