/*
 * Syncs one fund-side target bill with the remote channel reached through ZcmPayService and
 * records the outcome on the stored bill. On startup the bean registers itself in
 * FundTargetService.handlers under FUND_SITE_ZHAOCAIMAO, so dispatch by fund site reaches
 * doSyncTarget. doSyncTarget finds the pre-payment order by the bill's acceptNo, builds a signed
 * JSON query with pakageQueryParams and getSign, and sends it. It then maps the reported State
 * onto the bill: SUCCESS marks payment success with start and due dates, FAIL marks it cancelled,
 * and any other reply writes nothing.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.config.ZcmConfig;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.channel.ZcmPayService;
import com.zenvilix.pay.util.Md5Algorithm;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZcmFundTargetService extends AbstractFundTargetService {

    private static Log logger = LogFactory.getLog(ZcmFundTargetService.class);

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    ZcmPayService zcmPayService;

    @Autowired
    ZcmConfig zcmConfig;

    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;

    /**
     * Runs after the autowired fields are set, so the instance placed in the shared handler map is
     * already fully wired when another caller takes it out.
     */
    @PostConstruct
    public void init(){
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_ZHAOCAIMAO, this);
    }

    @Override
    public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {

        // A bill whose acceptNo has no pre-payment order is skipped with no log line and no status
        // change.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
        if(null == pOrderPrePaymentEntity){
            return;
        }
        String queryParam = pakageQueryParams(pOrderPrePaymentEntity.getAcceptNo());

        JSONObject queryRes = zcmPayService.doQuery(pOrderPrePaymentEntity.getAcceptNo(), queryParam);
        // A null reply is only logged, and the bill keeps its current status.
        if(queryRes == null){
            logger.info("..........标的调用招财猫查询接口无返回结果, acceptNo:" + pOrderPrePaymentEntity.getAcceptNo() );
            return;
        }

        // The bill is reloaded by id and that entity is written back, so the passed-in domain
        // object supplies only its acceptNo and id.
        PFundSideTargetBillEntity pTargetBillEntity = pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
        String resCode = queryRes.getString("ret_code");
        // Only ret_code "0000" is inspected further; any other code falls through and nothing is
        // written.
        if("0000".equals(resCode)){

            JSONObject result = queryRes.getJSONObject("result");
            String state = result.getString("State");
            String ope_time = result.getString("Ope_time");
            String fail_msg = result.getString("Fail_msg");

            // The start day is Ope_time read with the pattern yyyy-MM-dd, and the due day is that
            // date plus the order's loanDays; with loanDays 14 the due day lands 14 days after the
            // start day.
            if("SUCCESS".equals(state)){

                logger.info( "..............................招财猫target查询放款成功，acceptNo:" +  pOrderPrePaymentEntity.getAcceptNo());

                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
                pTargetBillEntity.setUserStartAt(DateUtil.getDate(ope_time, "yyyy-MM-dd"));
                Date date = DateUtil.addDate(DateUtil.getDate(ope_time, "yyyy-MM-dd"), pOrderPrePaymentEntity.getLoanDays());
                pTargetBillEntity.setDueAt(date);

                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
                return;

            }else if("FAIL".equals(state)){

                logger.info( "..............................招财猫target查询放款失败，acceptNo:" +  pOrderPrePaymentEntity.getAcceptNo());

                // FAIL maps to the cancel status; State values other than SUCCESS and FAIL leave
                // the bill unchanged.
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
                return;

            }
        }

    }


    /**
     * 包装参数
     * @return
     */
    public String pakageQueryParams(String acceptNo){

        JSONObject queryParams = new JSONObject();
        queryParams.put("Version", zcmConfig.VERSION);
        queryParams.put("Oid_plat", zcmConfig.getOidPlat());
        queryParams.put("Order_no", acceptNo);

        // The same time string is both sent as Timestamp and passed to getSign, so the Sign always
        // matches the Timestamp field that travels with it.
        String time = String.valueOf(System.currentTimeMillis());
        queryParams.put("Timestamp", time);

        String sign = getSign(time);
        queryParams.put("Sign", sign);
        queryParams.put("Order_time", com.zenvilix.pay.helpers.DateUtil.getCurrentTime());
        return JSONObject.toJSONString(queryParams);
    }

    /**
     * md5(Oid_plat+md5(password)+md5(code)+md5(license)+Timestamp)
     * @param timestamp
     * @return
     */
    public String getSign( String timestamp){

        String business_password = zcmConfig.getBusinessPassword();
        String business_code = zcmConfig.getBusinessCode();
        String business_license = zcmConfig.getBusinessLicense();

        String password = Md5Algorithm.getInstance().md5Digest(business_password);
        String code = Md5Algorithm.getInstance().md5Digest(business_code);
        String license = Md5Algorithm.getInstance().md5Digest(business_license);

        // The three config values are hashed one by one, while Oid_plat and the timestamp go in
        // raw; changing the order or any config value changes the resulting signature.
        String sign = zcmConfig.getOidPlat()  + password + code + license + timestamp;

        String md5Sign = Md5Algorithm.getInstance().md5Digest(sign);
        return md5Sign;
    }

}
