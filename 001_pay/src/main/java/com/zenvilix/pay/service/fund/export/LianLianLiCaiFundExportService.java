/*
 * Builds the LianLianLiCai offline-fund export. A DAO query supplies the base rows for the
 * request's site, duration and date range, and each row is then filled in from the prepayment
 * detail found by its accept number. Fixed texts, the current date, a maturity amount at 17%
 * simple interest on a 360-day basis, location strings and fields parsed from the detail's JSON
 * extra data are written onto the row in place. A failure is logged for its own row and the loop
 * moves on, so the returned list keeps every queried row, whether fully filled or not.
 */
package com.zenvilix.pay.service.fund.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.payment.request.Contact;
import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.LianLianLiCaiExportVo;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.fqgj.common.utils.CollectionUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.common.utils.DecimalUtils;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LianLianLiCaiFundExportService extends AbstractFundExportService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LianLianLiCaiFundExportService.class);

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    private POrderPrePaymentService pOrderPrePaymentService;

    @PostConstruct
    public void init() {
        FundExportService.handler.put(FundSiteEnum.FUND_SITE_LIANLIAN, this);
    }

    @Override
    public List<LianLianLiCaiExportVo> exportOffLineFund(FundDetailExportRequest fundDetailExportRequest) {
        List<LianLianLiCaiExportVo> lianLianLiCaiExportVos = pOrderPrePaymentDao.selectLianLianLiCaiExportList(fundDetailExportRequest.getFundSiteEnum().getCode(),
                fundDetailExportRequest.getDuration(), fundDetailExportRequest.getStartDate(),
                fundDetailExportRequest.getEndDate());

        // Running row number starting at 1. It advances only after a row gets past the detail
        // lookup, so a row whose lookup throws gets no number and the next row takes it.
        int sequence = 0;
        for (LianLianLiCaiExportVo lianLianLiCaiExportVo : lianLianLiCaiExportVos) {
            try {
                POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(lianLianLiCaiExportVo.getAcceptNo());
                // A missing detail is replaced by a new empty one, so the fields below are read
                // from that object and the row is still filled.
                if (pOrderPrePaymentDetail == null) {
                    pOrderPrePaymentDetail = new POrderPrePaymentDetail();
                }

                //序号
                lianLianLiCaiExportVo.setSequence((++sequence) + "");
                //平台
                lianLianLiCaiExportVo.setPlatform("分期管家");
                //还款方式
                lianLianLiCaiExportVo.setPaymentWay("一次性还本付息");
                //项目名称
                lianLianLiCaiExportVo.setBidName("闪电周转");
                //项目年化
                lianLianLiCaiExportVo.setRatio("17%");
                //起息日
                Date nowDate = new Date();
                // Value date and payment time come from the same instant, so both reflect when the
                // export ran. The repayment date is the payment time offset by duration minus one,
                // for example 29 for a duration of 30.
                lianLianLiCaiExportVo.setValueDate(DateUtil.getDate(nowDate));
                //付款日
                lianLianLiCaiExportVo.setPaidTime(DateUtil.getPatternDate(nowDate, DateUtil.getDatePattern()));
                //还款日
                lianLianLiCaiExportVo.setRepaymentDate(DateUtil.addDate(lianLianLiCaiExportVo.getPaidTime(), lianLianLiCaiExportVo.getDuration()-1));
                //回款总额（本金+利息）
                BigDecimal expiredAmount = DecimalUtils.div(DecimalUtils.mul(DecimalUtils.mul(lianLianLiCaiExportVo.getContractAmount(), new BigDecimal(0.17)), new BigDecimal(lianLianLiCaiExportVo.getDuration())).doubleValue(), 360d).add(lianLianLiCaiExportVo.getContractAmount());
                // Maturity amount is principal plus principal × 0.17 × duration / 360, rounded to
                // two places. For example, 1000 over 30 gives 1000 × 0.17 × 30 / 360 ≈ 14.1667, so
                // the amount is 1014.17.
                lianLianLiCaiExportVo.setExpiredAmount(DecimalUtils.round(expiredAmount.doubleValue(), 2));
                //身份信息所在地区
                lianLianLiCaiExportVo.setIdArea(pOrderPrePaymentDetail.getUserProvince() + pOrderPrePaymentDetail.getUserCity());
                //设备信息所在地区
                lianLianLiCaiExportVo.setDeviceArea(pOrderPrePaymentDetail.getUserProvince() + pOrderPrePaymentDetail.getUserCity() + pOrderPrePaymentDetail.getUserAddress());
                //联系人及其他扩展信息
                String extraData = pOrderPrePaymentDetail.getExtraData();
                // Only non-empty extra data is parsed; otherwise contacts, marriage status, income
                // and education are left as the query returned them.
                if (StringUtils.isNotEmpty(extraData)) {
                    JSONObject jsonObject = JSON.parseObject(extraData);
                    // If the JSON has no contactList, the array is null and the next call throws.
                    // Control jumps to the catch, and this row's remaining fields, address and
                    // zmScore included, stay unset.
                    JSONArray jsonArray = jsonObject.getJSONArray("contactList");
                    List<Contact> contacts = jsonArray.toJavaList(Contact.class);
                    // Contacts are copied only when there are at least two. The first two entries
                    // fill the first and second contact columns, and any further entries are
                    // ignored.
                    if (CollectionUtils.isNotEmpty(contacts) && contacts.size() >= 2) {
                        lianLianLiCaiExportVo.setFirstContactName(contacts.get(0).getContactName());
                        lianLianLiCaiExportVo.setFirstContactRelation(contacts.get(0).getContactRelation());
                        lianLianLiCaiExportVo.setFirstContactMobile(contacts.get(0).getContactMobile());
                        lianLianLiCaiExportVo.setSecondContactName(contacts.get(1).getContactName());
                        lianLianLiCaiExportVo.setSecondContactRelation(contacts.get(1).getContactRelation());
                        lianLianLiCaiExportVo.setSecondContactMobile(contacts.get(1).getContactMobile());
                    }
                    //婚姻状况
                    lianLianLiCaiExportVo.setMarriageStatus(jsonObject.getString("marriageStatus"));
                    //月均收入
                    lianLianLiCaiExportVo.setMonthIncome(jsonObject.getString("monthIncome"));
                    //学历
                    lianLianLiCaiExportVo.setQualifications(jsonObject.getString("education"));
                }

                //年龄
                lianLianLiCaiExportVo.setAge(null);
                //行业
                lianLianLiCaiExportVo.setProfession(null);
                //居住地址
                lianLianLiCaiExportVo.setAddress(pOrderPrePaymentDetail.getUserAddress());
                //芝麻分
                lianLianLiCaiExportVo.setZmScore(pOrderPrePaymentDetail.getZmScore());
            } catch (Exception e) {
                // Any failure in the row ends up here, not only JSON parsing. The row stays in the
                // result with whatever was set before the failure.
                LOGGER.error("*** json转换异常 ***");
                e.printStackTrace();
            }
        }
        // Rows were changed in place, so this is the list the DAO returned.
        return lianLianLiCaiExportVos;
    }
}
