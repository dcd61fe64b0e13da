/*
 * Reads fund-pool stat history by business number and FundPollStatStatusEnum. It can return either
 * a single entity or a list for the same pair of arguments.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PFundPoolStatHistoryEntity;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PFundPoolStatHistoryDao extends BaseMapper<PFundPoolStatHistoryEntity> {

    PFundPoolStatHistoryEntity selectFundPoolStatHistoryByBizNo(String bizNo, FundPollStatStatusEnum fundPollStatStatusEnum);

    List<PFundPoolStatHistoryEntity> selectFundPoolStatHistoryByBizNoAndStatus(String bizNo, FundPollStatStatusEnum fundPollStatStatusEnum);

}
