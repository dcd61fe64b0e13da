package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundSideChannelMapDao;
import com.zenvilix.pay.entity.PFundSideChannelMapEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundSideChannelMapDaoImpl extends AbstractBaseMapper<PFundSideChannelMapEntity> implements PFundSideChannelMapDao {

    /**
     * The channels mapped to a fund side. The caller passes a payment channel code as the second
     * argument; a null code puts a null "paymentChannelCode", which selects every mapped channel.
     */
    @Override
    public List<PFundSideChannelMapEntity> selectPFundSideChannelMapByFundCode(Integer fundCode, Integer paymentChannelCode) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("paymentChannelCode", paymentChannelCode);
        return getSqlSession().selectList(getStatement("selectPFundSideChannelMapByFundCode"), paramMap);
    }

}
