/*
 * Reads callback history: entries for one business number, and failure entries chosen by an int
 * day count.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PCallbackHistoryDao extends BaseMapper<PCallbackHistoryEntity> {

    List<PCallbackHistoryEntity> selectLastPCallbackHistory(String bizNo);

    List<PCallbackHistoryEntity> selectPCallbackFailHistory(int days);
}
