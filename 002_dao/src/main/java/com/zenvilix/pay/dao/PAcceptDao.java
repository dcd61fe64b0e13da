/*
 * Declares lookups and updates for accept records. Single records are found by accept number, by
 * business number or by user code, the last two together with an AcceptTypeEnum. List queries
 * return records for a type and user.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PAcceptDao extends BaseMapper<PAcceptEntity> {

    void updatePAccept(PAcceptEntity pAccept);

    PAcceptEntity selectPAcceptEntityByAcceptNo(String acceptNo);

    /**
     * Takes the accept type alongside bizNo, in the same way that selectPAcceptEntityByUserCode
     * pairs the type with userCode.
     */
    PAcceptEntity selectPAcceptEntityByBizNo(String bizNo, AcceptTypeEnum acceptType);

    /**
     * Both handling-list queries take the same three arguments, an accept type, a user code and
     * the last accept number, and return lists rather than a single entity.
     */
    List<PAcceptEntity> selectHandingPAcceptEntityByTime(AcceptTypeEnum acceptType, String userCode, String lastAcceptNo);

    List<PAcceptEntity> selectHandingWithHoldPAcceptEntityByAcceptType(AcceptTypeEnum acceptType, String userCode, String lastAcceptNo);

    /**
     * Adds a date and a reason as strings and an Integer day count to the userCode and
     * lastAcceptNo arguments used by the handling-list queries.
     */
    List<PAcceptEntity> selectFyWithHoldFailOver(String date, String reason, String userCode, Integer days, String lastAcceptNo);

    PAcceptEntity selectPAcceptEntityByUserCode(String userCode, AcceptTypeEnum acceptType);

}
