/*
 * Reads payment channel records, either as a list filtered by channel type or as one record by
 * channel code. Each method wraps its argument in a single-key map for a named statement.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PPaymentChannelDao;
import com.zenvilix.pay.entity.PPaymentChannelEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PPaymentChannelDaoImpl extends AbstractBaseMapper<PPaymentChannelEntity> implements PPaymentChannelDao {

    @Override
    public List<PPaymentChannelEntity> selectPaymentChannelList(Integer channelType) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // channelType is put even when null, so the statement decides how a null type affects the
        // list.
        paramMap.put("channelType", channelType);
        return this.getSqlSession().selectList(this.getStatement("selectPaymentChannelList"), paramMap);
    }

    @Override
    public PPaymentChannelEntity selectPaymentChannel(Integer paymentChannelCode) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("paymentChannelCode", paymentChannelCode);
        return (PPaymentChannelEntity) this.getSqlSession().selectOne(this.getStatement("selectPaymentChannel"), paramMap);
    }

}
