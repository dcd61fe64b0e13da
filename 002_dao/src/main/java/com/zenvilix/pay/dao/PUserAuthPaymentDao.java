/*
 * Reads and invalidates user payment-authorisation keys. Most calls take a user code or key, an
 * int auth type and an Integer fund code. Lookups return the latest key, the authed key or keys,
 * or the key matching a given value.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PUserAuthPaymentDao extends BaseMapper<PUserAuthPaymentEntity> {

    PUserAuthPaymentEntity selectLatestUserAuthKeyByUserCode(String userCode, int userAuthType, Integer fundCode);

    List<PUserAuthPaymentEntity> selectUserAuthedKeysByUserCode(String userCode, Integer fundCode);

    PUserAuthPaymentEntity selectUserAuthedKeyByUserCode(String userCode, int userAuthType, Integer fundCode);

    PUserAuthPaymentEntity selectByUserAuthKey(String userAuthKey, int userAuthType, Integer fundCode);

    /**
     * Unlike the other lookups, this one takes a card number and an auth type, with no fund code.
     */
    PUserAuthPaymentEntity selectUserAuthByCardNo(String cardNo, int authType);

    /**
     * Takes the same user, auth-type and fund-code arguments as the lookups, plus a Long fundId,
     * and returns nothing.
     */
    void updateUserAuthKeyInvalid(String userCode, int userAuthType, Integer fundCode, Long fundId);
}
