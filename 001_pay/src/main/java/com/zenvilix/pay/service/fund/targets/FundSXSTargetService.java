/*
 * Syncs one ShaXiaoSeng fund-side target bill with that channel's loan state, after init registers
 * this service in FundTargetService's static handlers map under FUND_SITE_SHAXIAOSENG.
 * doSyncTarget finds the pre-payment order by accept number. queryStatusParams and getRsa then
 * build a query whose payload is RSA-encrypted, and ShaXiaoSengPaymentService.queryLoan sends it.
 * On code "0", a withdraw-success state sets the stored bill's interest, management fee, amount
 * and dates, and a reject state cancels the bill.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSQueryLoanResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.SXSLoanStateEnum;
import com.zenvilix.pay.service.channel.ShaXiaoSengPaymentService;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.RSAUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundSXSTargetService extends AbstractFundTargetService{

    private static Log logger = LogFactory.getLog(FundSXSTargetService.class);

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    /**
     * This config supplies the platform number and the channel public key used to encrypt the
     * query.
     */
    @Autowired
    ShaXiaoSengConfig shaXiaoSengConfig;

    @Autowired
    ShaXiaoSengPaymentService shaXiaoSengPaymentService;

    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;


    /**
     * Until this runs, syncTarget has no handler for ShaXiaoSeng bills and ignores them.
     */
    @PostConstruct
    public void init() {
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_SHAXIAOSENG, this);
    }

    /**
     *查询沙小僧单笔标数据
     */
    @Override
    public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {
        // If there is no pre-payment order, no query is sent and the bill is not changed.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
        if(null == pOrderPrePaymentEntity){ //预订单表无该订单记录
            return;
        }
        String acceptNo = pOrderPrePaymentEntity.getAcceptNo();
        // The accept number serves as both the request number and the loan number in the query.
        HttpParams httpParams = queryStatusParams(acceptNo);
        SXSQueryLoanResponse  sxsQueryLoanResponse= shaXiaoSengPaymentService.queryLoan(httpParams);

        // The stored bill is reloaded by id, and every change below goes to this entity and is
        // written with updateByPrimaryKey.
        PFundSideTargetBillEntity pTargetBillEntity = pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
        String loanDays = pOrderPrePaymentEntity.getLoanDays().toString();

        String code = sxsQueryLoanResponse.getCode();
        // The code is compared as a string. Any value other than "0", or any state besides the two
        // handled, leaves the bill unchanged.
        if("0".equals(code)){
            String status = sxsQueryLoanResponse.getState();
            if(SXSLoanStateEnum.LOAN_STATE_WITHDRAW_SUCCESS.getStatus().equals(status)){  //放款成功
                logger.info(".....................................沙小僧同步放款信息......,放款成功..................");

                // The channel's operation time, parsed with the yyyy-MM-dd pattern, becomes the
                // start date and the base for both due dates.
                String applyTime = sxsQueryLoanResponse.getOperationTime();
                //修改标信息.
                POrderPrePaymentEntity prePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
                // Unlike the KouDai calculation, the interest and the management fee are each
                // rounded half-up only once, after multiplying by days. For example, capital 1000
                // over 30 days gives 1000 × 0.108 × 30 / 360 = 9.00 interest and 1000 × 0.132 × 30
                // / 360 = 11.00 fee.
                pTargetBillEntity.setInterest(   //利息为10.8%, 按天计算Interest * LoanDays / 360天
                        pTargetBillEntity.getCapital().multiply(new BigDecimal(0.108))
                                .multiply(new BigDecimal(prePaymentEntity.getLoanDays().intValue()))
                                .divide(new BigDecimal(360),2,BigDecimal.ROUND_HALF_UP));
                //管理费为13.2%，按天计算ManagerFee = 借款本金*13.2%*借款天数/360
                pTargetBillEntity.setManagerFee(pTargetBillEntity.getCapital().multiply(new BigDecimal(0.132))
                        .multiply(new BigDecimal(prePaymentEntity.getLoanDays().intValue()))
                        .divide(new BigDecimal(360),2,BigDecimal.ROUND_HALF_UP));

                // The amount takes its capital from the passed-in bill, not from the reloaded
                // entity, then adds interest and fee. With the example above it comes to 1020.00.
                pTargetBillEntity.setAmount(pFundSideTargetBill.getCapital().add(pTargetBillEntity.getInterest()).add(pTargetBillEntity.getManagerFee()));


                //期数大于1时按月计算到期日
                if(pOrderPrePaymentEntity.getDuration().intValue() > 1 ){

                    // The due date is the stage in months after the applyTime date.
                    pTargetBillEntity.setUserDueAt(com.zenvilix.pay.helpers.DateUtil.getMonthNowDate(pTargetBillEntity.getStage(), DateUtil.getDate(applyTime,"yyyy-MM-dd")));
                } else {

                    // The single-period due date adds the full loan days to the operation date,
                    // with no minus one.
                    pTargetBillEntity.setUserDueAt(DateUtil.addDate( DateUtil.getDate(applyTime,"yyyy-MM-dd"),pOrderPrePaymentEntity.getLoanDays()));
                }
                pTargetBillEntity.setUserStartAt(DateUtil.getDate(applyTime,"yyyy-MM-dd"));
                // The fund-side due date is always the operation date plus loan days, even for
                // multi-period orders whose user due date comes from the stage.
                pTargetBillEntity.setDueAt(DateUtil.addDate(DateUtil.getDate(applyTime,"yyyy-MM-dd"),pOrderPrePaymentEntity.getLoanDays()));


                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
            }else if(SXSLoanStateEnum.LOAN_STATE_REJECT.getStatus().equals(status)){  //审核驳回
                logger.info("...................................................沙小僧同步放款信息，审核驳回...................................................");
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);

            }
        }
    }

    /**
     * Builds the query form from the configured platform number, a fixed platform name and the
     * service name QUERY_LOAN_STATE. Its reqData holds the encrypted JSON of requestNo and loanNo.
     */
    private HttpParams queryStatusParams(String acceptNo) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("platformNo", this.shaXiaoSengConfig.getPlatformNo());
        httpParams.put("platformName", "示例平台");
        httpParams.put("serviceName", "QUERY_LOAN_STATE");

        Map<String, String> map = new HashMap<String, String>();
        map.put("requestNo", acceptNo);
        map.put("loanNo", acceptNo);
        String json = JSONObject.toJSONString(map);
        System.out.println(json);

        json = getRsa(json);
        httpParams.put("reqData", json);
        return httpParams;
    }

    /**
     * Encrypts with the channel public key from config. On any exception it prints the stack trace
     * and returns an empty string, which is then sent as reqData.
     */
    private String getRsa(String json){
        String sxs_publicKey = shaXiaoSengConfig.getSxsPubicKey();
        try {
            String aaa = RSAUtils.encryptByPublicKey(json, sxs_publicKey);
            return aaa;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
