/*
 * Backs the offline prepayment fund screens as a Spring and Motan service. It offers a paged order
 * list with totals, reading and updating fund pool sides, an export list, and an Excel-driven
 * status import. Each public method calls DAOs or services and wraps the outcome in a
 * `PrePaymentOrderResponse` carrying `CodeResponse` `SUCCESS` or `FAIL` code and message. Caught
 * exceptions are logged and turned into `FAIL`. `getPrePaymentOrder` relies on `takeFindType` to
 * turn the request's search type into query criteria.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.domain.query.request.FundPoolRequest;
import com.zenvilix.pay.client.domain.query.request.PrePaymentOrderQueryRequest;
import com.zenvilix.pay.client.enums.FindTypeEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.FundManagerService;
import com.zenvilix.pay.dao.FundManagerDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.domain.offLinefundManager.OrderMoveDetailVo;
import com.zenvilix.pay.domain.offLinefundManager.PrePaymentOrderResponse;
import com.zenvilix.pay.domain.offLinefundManager.PrePaymentOrderVo;
import com.zenvilix.pay.domain.query.FundPoolParam;
import com.zenvilix.pay.domain.query.PrePaymentOrderQueryParam;
import com.zenvilix.pay.domain.query.PrePaymentParam;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.service.fund.FundPollService;
import com.zenvilix.pay.service.fund.export.FundExportService;
import com.zenvilix.pay.util.BatchNoUtills;
import com.fqgj.common.api.Page;
import com.fqgj.common.utils.CollectionUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.common.utils.StringUtils;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("fundManagerService")
@MotanService(basicService = "basicServiceConfig")
public class FundManagerServiceImpl implements FundManagerService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FundManagerServiceImpl.class);

    @Autowired
    private FundManagerDao      fundManagerDao;

    @Autowired
    private FundPollService     fundPollService;

    @Autowired
    private FundExportService   fundExportService;
    
    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;


    @Override
    public PrePaymentOrderResponse getPrePaymentOrder(PrePaymentOrderQueryRequest prePaymentOrderQueryRequest, Page page) {
        LOGGER.info("===========【prePaymentOrderQueryRequest】{}", JSON.toJSON(prePaymentOrderQueryRequest));

        List<PrePaymentOrderVo> prePaymentOrderVoList = null;
        PrePaymentOrderResponse prePaymentOrderResponse = new PrePaymentOrderResponse();
        Double totalAmount = null;
        // Starts at zero and adds only non-null arrival amounts of the rows on this page; for
        // example, 100.00, null and 50.50 give 150.50.
        BigDecimal totalArriveAmount = BigDecimal.ZERO;
        try {
            PrePaymentOrderQueryParam prePaymentOrderQueryParam = new PrePaymentOrderQueryParam();
            // Copies properties with matching names from the request into the query param, which
            // `takeFindType` then refines.
            BeanUtils.copyProperties(prePaymentOrderQueryRequest, prePaymentOrderQueryParam);

            PrePaymentParam prePaymentParam = takeFindType(prePaymentOrderQueryParam);
            List<POrderPrePaymentEntity> pOrderPrePaymentEntities = fundManagerDao.selectPrePaymentOrder(prePaymentParam, page);
            //这里是统计总金额
            totalAmount = fundManagerDao.selectPrePaymentOrderTotalAmount(prePaymentParam);
            prePaymentOrderVoList = new ArrayList<PrePaymentOrderVo>();
            for (POrderPrePaymentEntity pOrderPrePaymentEntity : pOrderPrePaymentEntities) {
                PrePaymentOrderVo prePaymentOrderVo = new PrePaymentOrderVo();
                BeanUtils.copyProperties(pOrderPrePaymentEntity, prePaymentOrderVo);

                // An unknown payment system code leaves the display name unset.
                PaymentSysEnum paymentSysEnum = PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode());
                if (paymentSysEnum != null) {
                    prePaymentOrderVo.setPaymentSysName(paymentSysEnum.getName());
                }
                if (pOrderPrePaymentEntity.getArrivalAmount() != null) {
                    totalArriveAmount = totalArriveAmount.add(pOrderPrePaymentEntity.getArrivalAmount());
                }
                // Runs one extra query per row, and each move-detail record is stamped with the
                // entity's `orderId`.
                List<OrderMoveDetailVo> orderMoveDetailVoList = fundManagerDao.selectOrderMoveDetail(pOrderPrePaymentEntity.getAcceptNo());
                if (CollectionUtils.isNotEmpty(orderMoveDetailVoList)) {
                    for (OrderMoveDetailVo orderMoveDetailVo : orderMoveDetailVoList) {
                        orderMoveDetailVo.setOrderId(pOrderPrePaymentEntity.getOrderId());
                    }
                }
                prePaymentOrderVo.setProductCategory(pOrderPrePaymentEntity.getChannelFrom());
                prePaymentOrderVo.setOrderMoveDetailVoList(orderMoveDetailVoList);
                // This overwrites the `orderId` copied from the entity with its `bizNo`, so the
                // row shows `bizNo` while its move details keep the entity's `orderId`.
                prePaymentOrderVo.setOrderId(pOrderPrePaymentEntity.getBizNo());
                prePaymentOrderVoList.add(prePaymentOrderVo);
            }
        } catch (BeansException e) {
            LOGGER.info("*** 获取线下资金列表失败失败 ***, 异常原因: {} ", e);
            prePaymentOrderResponse.setMsg(CodeResponse.FAIL.getMsg()).setCode(CodeResponse.FAIL.getCode().toString());
            return prePaymentOrderResponse;
        }
        // On success the data is a map with the keys `prePaymentOrderVoList`, `page`,
        // `totalAmount` and `totalArriveAmount`.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("prePaymentOrderVoList", prePaymentOrderVoList);
        paramMap.put("page", page);
        paramMap.put("totalAmount", totalAmount);
        paramMap.put("totalArriveAmount", totalArriveAmount);
        prePaymentOrderResponse.setData(paramMap).setMsg(CodeResponse.SUCCESS.getMsg()).setCode(CodeResponse.SUCCESS.getCode().toString());
        LOGGER.info("=========【prePaymentOrderResponse】={}", JSON.toJSON(prePaymentOrderResponse));
        return prePaymentOrderResponse;
    }


    @Override
    public PrePaymentOrderResponse updateFundPoolSide(FundPoolRequest fundPoolRequest,Integer fundCode) {
        PrePaymentOrderResponse prePaymentOrderResponse = new PrePaymentOrderResponse();
        FundPoolParam fundPoolParam = new FundPoolParam();
        BeanUtils.copyProperties(fundPoolRequest, fundPoolParam);
        try {
            // Any exception from the pool update becomes a `FAIL` response, not a thrown error.
            fundPollService.updateFundPoolSide(fundPoolParam,fundCode);
        } catch (Exception e) {
            LOGGER.info("*** 更新资金池失败 ***, 异常原因: {} ", e);
            prePaymentOrderResponse.setMsg(CodeResponse.FAIL.getMsg()).setCode(CodeResponse.FAIL.getCode().toString());
            return prePaymentOrderResponse;
        }
        prePaymentOrderResponse.setMsg(CodeResponse.SUCCESS.getMsg()).setCode(CodeResponse.SUCCESS.getCode().toString());
        return prePaymentOrderResponse;
    }


    @Override
    public PrePaymentOrderResponse getFundPoolSide() {
        // The empty list is replaced by the service result on success; on failure the response
        // carries no data.
        List<FundPoolSideVo> fundPollSideList = new ArrayList<FundPoolSideVo>();
        PrePaymentOrderResponse prePaymentOrderResponse = new PrePaymentOrderResponse();
        try {
            fundPollSideList = fundPollService.getFundPollSideList();
        } catch (Exception e) {
            LOGGER.info("*** 获取资金池失败 ***, 异常原因: {} ", e);
            prePaymentOrderResponse.setMsg(CodeResponse.FAIL.getMsg()).setCode(CodeResponse.FAIL.getCode().toString());
            return prePaymentOrderResponse;
        }
        prePaymentOrderResponse.setData(fundPollSideList).setMsg(CodeResponse.SUCCESS.getMsg()).setCode(CodeResponse.SUCCESS.getCode().toString());
        return prePaymentOrderResponse;
    }


    @Override
    public PrePaymentOrderResponse getFundDetailExportList(FundDetailExportRequest fundDetailExportRequest) {
        LOGGER.info("======【fundDetailExportRequest】{}", JSON.toJSON(fundDetailExportRequest));
        List list = null;
        PrePaymentOrderResponse prePaymentOrderResponse = new PrePaymentOrderResponse();
        try {
            list = fundExportService.exportOffLineFundByCode(fundDetailExportRequest);
            // Because `size()` is called inside the try, a null export list ends in the catch and
            // returns `FAIL`.
            LOGGER.info("*** 需要导出的List大小 " + " size: {}  ***", list.size());
        } catch (Exception e) {
            LOGGER.info("*** 导出Excel失败 ***, 异常原因: {} ", e);
            prePaymentOrderResponse.setMsg(CodeResponse.FAIL.getMsg()).setCode(CodeResponse.FAIL.getCode().toString());
            return prePaymentOrderResponse;
        }
        prePaymentOrderResponse.setMsg(CodeResponse.SUCCESS.getMsg()).setData(list).setCode(CodeResponse.SUCCESS.getCode().toString());
        return prePaymentOrderResponse;
    }


    /**
     * step1,遍历由Excel数据转换成的Map列表
     * step2,校验Excel中的数据完整性如果校验失败就会抛出异常
     * step3,更新入库
     */
    @Override
    @Transactional
    public PrePaymentOrderResponse insertOrUpdatePrePayment(List<Map<String, String>> list) {
        //跑批ExcelID
        BatchNoUtills.generateBatchNo();
        // Each row must carry `acceptNo`, `status` and `fundCode`, and the status must be either
        // 放款 or 拒绝. A bad row throws an unchecked exception that this method does not catch.
        // Spring's default rule for `@Transactional` rolls back on such exceptions, so rows
        // already updated in the same call are undone. An empty list returns `SUCCESS` without any
        // updates.
        PrePaymentOrderResponse prePaymentOrderResponse = new PrePaymentOrderResponse();
        try {
            for (Map<String, String> map : list) {
            	String acceptNo = map.get("acceptNo");
            	String fundCode = map.get("fundCode");
                //步骤2,校验Excel中的数据完整性
                if (StringUtils.isEmpty(acceptNo) || StringUtils.isEmpty(map.get("status")) || StringUtils.isEmpty(fundCode)) {
                    LOGGER.error("*** Excel导入数据不完整 ***");
                    throw new RuntimeException("Excel导入数据不完整");
                }
                if (!map.get("status").equals("放款") && !map.get("status").equals("拒绝")) {
                    LOGGER.error("*** Excel导入数据错误 ***");
                    throw new RuntimeException("Excel导入数据错误");
                }
                //步骤3,执行更新
                POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
                // An `acceptNo` with no stored prepayment order is skipped silently.
                if (pOrderPrePaymentEntity != null) {
                	// 放款 moves the order to `PAY_WAIT`, while 拒绝 returns it to `PAY_INIT` and
                	// clears its fund code and payment channel code.
                	if(map.get("status").equals("放款")){
                		pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_WAIT.getType());
                	}else{
                		pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_INIT.getType());
                		pOrderPrePaymentEntity.setFundCode(null);
                		pOrderPrePaymentEntity.setPaymentChannelCode(null);
                	}
                	pOrderPrePaymentDao.updateOrderPrePayment(pOrderPrePaymentEntity);
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.info("*** 导入Excel失败 ***, 异常原因: {} ", e);
            prePaymentOrderResponse.setMsg(CodeResponse.FAIL.getMsg()).setCode(CodeResponse.FAIL.getCode().toString());
            return prePaymentOrderResponse;
        }
        prePaymentOrderResponse.setMsg(CodeResponse.SUCCESS.getMsg()).setCode(CodeResponse.SUCCESS.getCode().toString());
        return prePaymentOrderResponse;
    }


    /**
     * 判断findType（查询类型）：用来组装查询传递的不同参数条件
     */
    private PrePaymentParam takeFindType(PrePaymentOrderQueryParam prePaymentOrderQueryParam) {
        // Starts from a property copy, so fields with the same name carry over before the
        // search-type rules apply.
        PrePaymentParam prePaymentParam = new PrePaymentParam();
        BeanUtils.copyProperties(prePaymentOrderQueryParam, prePaymentParam);
        // `verifiedTime` is computed from the current time at every call, so an identical request
        // can match different rows at different times.
        prePaymentParam.setVerifiedTime(DateUtil.addDate(new Date(), -2));
        // The `findType` decides which single field receives `inputValue`. For example, the
        // `MOBILE` value with input `abc` sets only the mobile field. A null or unmatched
        // `findType` leaves `inputValue` unused, because `equals` is called on the enum value.
        if (FindTypeEnum.IDENTITYNO.getvalue().equals(prePaymentOrderQueryParam.getFindType())) {
            prePaymentParam.setIdentityNo(prePaymentOrderQueryParam.getInputValue());
        }
        if (FindTypeEnum.NAME.getvalue().equals(prePaymentOrderQueryParam.getFindType())) {
            prePaymentParam.setName(prePaymentOrderQueryParam.getInputValue());
        }
        if (FindTypeEnum.MOBILE.getvalue().equals(prePaymentOrderQueryParam.getFindType())) {
            prePaymentParam.setMobile(prePaymentOrderQueryParam.getInputValue());
        }
        if (FindTypeEnum.TRADENO.getvalue().equals(prePaymentOrderQueryParam.getFindType())) {
            prePaymentParam.setBizNo(prePaymentOrderQueryParam.getInputValue());
        }
        // An explicit `bizNo` takes priority over a `TRADENO` search. For example, `inputValue`
        // `T1` with `bizNo` `T2` ends with `bizNo` `T2`.
        String bizNo = prePaymentOrderQueryParam.getBizNo();
        if (StringUtils.isNotEmpty(bizNo)) {
            prePaymentParam.setBizNo(bizNo);
        }
        return prePaymentParam;
    }
}
