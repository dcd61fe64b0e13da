/*
 * Looks up and invalidates bank-card authorization records keyed by user code, card type and
 * system code. Each method fills a raw parameter map with the keys its named statement reads and
 * runs it through the inherited SQL session. The single-record lookups return whatever one entity
 * their statement yields, and the list lookup returns every match.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 用户授权银行卡号DAO实现类
 * </p>
 */
@Repository
public class PUserAuthPaymentDaoImpl extends AbstractBaseMapper<PUserAuthPaymentEntity> implements PUserAuthPaymentDao {

    @Override
    public PUserAuthPaymentEntity selectLatestUserAuthKeyByUserCode(String userCode, int userBindCardType, Integer sysCode) {
        Map params = new HashMap();
        params.put("userCode", userCode);
        params.put("type", userBindCardType);
        params.put("sysCode", sysCode);
        return (PUserAuthPaymentEntity) getSqlSession().selectOne(getStatement("selectLatestUserAuthKeyByUserCode"),
                params);
    }

    @Override
    public List<PUserAuthPaymentEntity> selectUserAuthedKeysByUserCode(String userCode, Integer sysCode) {
        Map params = new HashMap();
        params.put("userCode", userCode);
        params.put("sysCode", sysCode);
        return getSqlSession().selectList(getStatement("selectUserAuthedKeysByUserCode"), params);
    }

    @Override
    public PUserAuthPaymentEntity selectUserAuthedKeyByUserCode(String userCode, int type, Integer sysCode) {
        Map params = new HashMap();
        params.put("userCode", userCode);
        params.put("type", type);
        params.put("sysCode", sysCode);
        return (PUserAuthPaymentEntity) getSqlSession().selectOne(getStatement("selectUserAuthedKeyByUserCode"),
                params);
    }

    @Override
    public PUserAuthPaymentEntity selectByUserAuthKey(String userAuthKey, int type, Integer sysCode) {
        Map params = new HashMap();
        // The auth key goes under "userAuthKey", which is the name the statement
        // reads.
        params.put("userAuthKey", userAuthKey);
        params.put("type", type);
        params.put("sysCode", sysCode);
        return (PUserAuthPaymentEntity) getSqlSession().selectOne(getStatement("selectByUserAuthKey"), params);
    }

    @Override
    public PUserAuthPaymentEntity selectUserAuthByCardNo(String CardNo, int type) {
        Map params = new HashMap();
        // The card number is bound under the capitalised key CardNo, and no system code is passed.
        params.put("CardNo", CardNo);
        params.put("type", type);
        return (PUserAuthPaymentEntity) getSqlSession().selectOne(getStatement("selectUserAuthByCardNo"), params);
    }

    @Override
    public void updateUserAuthKeyInvalid(String userCode, int type, Integer sysCode, Long id) {

        Map params = new HashMap();
        params.put("userCode", userCode);
        params.put("type", type);
        params.put("sysCode", sysCode);
        params.put("id", id);
        getSqlSession().update(getStatement("updateUserAuthKeyInvalid"), params);
    }
}
