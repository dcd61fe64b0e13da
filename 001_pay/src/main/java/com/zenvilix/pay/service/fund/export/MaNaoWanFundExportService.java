/*
 * Exports MaNaoWan offline-fund rows. A DAO query supplies the base rows, and each row's
 * prepayment detail, found by accept number, sets a yes/no stock-user flag from its JSON extra
 * data and an integer zmScore. Any failure on one row stops the whole export with a
 * PayBizException rather than returning a partly filled list.
 */
package com.zenvilix.pay.service.fund.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.MaNaoWanExportVo;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.service.POrderPrePaymentService;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MaNaoWanFundExportService extends AbstractFundExportService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LianLianLiCaiFundExportService.class);

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    private POrderPrePaymentService pOrderPrePaymentService;

    @PostConstruct
    public void init() {
        FundExportService.handler.put(FundSiteEnum.FUND_SITE_MALAO, this);
    }

    @Override
    public List<MaNaoWanExportVo> exportOffLineFund(FundDetailExportRequest fundDetailExportRequest) {
        List<MaNaoWanExportVo> maNaoWanExportVos = pOrderPrePaymentDao.selectMaNaoWanExportList(fundDetailExportRequest.getFundSiteEnum().getCode(),
                fundDetailExportRequest.getDuration(), fundDetailExportRequest.getStartDate(),
                fundDetailExportRequest.getEndDate());
        for (MaNaoWanExportVo maNaoWanExportVo : maNaoWanExportVos) {
            try {
                POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(maNaoWanExportVo.getAcceptNo());
                if(pOrderPrePaymentDetail == null){
                    pOrderPrePaymentDetail = new POrderPrePaymentDetail();
                }
                String extraData = pOrderPrePaymentDetail.getExtraData();
                JSONObject jsonObject = JSON.parseObject(extraData);
                // The flag is yes only when the JSON parses to an object whose stockUser is true;
                // a missing key, a false value or a null parse result gives no.
                if(null != jsonObject && Boolean.TRUE.equals(jsonObject.getBoolean("stockUser"))){
                    maNaoWanExportVo.setIsOld("是");
                }else {
                    maNaoWanExportVo.setIsOld("否");
                }
                // A null zmScore is replaced by the literal 620 before parsing; a non-numeric
                // value makes parseInt throw, which stops the export.
                maNaoWanExportVo.setZmScore(Integer.parseInt(pOrderPrePaymentDetail.getZmScore()!=null?pOrderPrePaymentDetail.getZmScore():"620"));
            } catch (Exception e) {
                LOGGER.error("*** json转换异常 ***", e);
                // Rethrowing after logging the cause means the caller gets no result for any row
                // once one row fails.
                throw new PayBizException("json转换异常");
            }
        }
        return maNaoWanExportVos;
    }
}
