/*
 * Reads POrderPaymentEntity rows by accept number, optionally narrowed by fund code. The
 * one-argument lookup passes the accept number bare, while the two-argument one wraps both values
 * in a map under "acceptNo" and "fundCode". Each lookup casts the single result and returns a null
 * result unchanged.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.POrderPaymentDao;
import com.zenvilix.pay.entity.POrderPaymentEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class POrderPaymentDaoImpl extends AbstractBaseMapper<POrderPaymentEntity> implements POrderPaymentDao {

    @Override
    public POrderPaymentEntity selectOrderPaymentByAcceptNo(String acceptNo) {
        return (POrderPaymentEntity) getSqlSession().selectOne(getStatement("selectOrderPaymentByAcceptNo"), acceptNo);
    }
    
    @Override
    public POrderPaymentEntity selectOrderPaymentByAcceptNoAndFundCode(String acceptNo, Integer fundCode) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("acceptNo", acceptNo);
        paramMap.put("fundCode", fundCode);
        return (POrderPaymentEntity) getSqlSession().selectOne(getStatement("selectOrderPaymentByAcceptNoAndFundCode"), paramMap);
    }
}
