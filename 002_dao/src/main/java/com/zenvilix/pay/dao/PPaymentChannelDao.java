/*
 * Lists payment channels by an Integer status, and fetches a single channel by its Integer channel
 * type.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PPaymentChannelEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PPaymentChannelDao extends BaseMapper<PPaymentChannelEntity> {
    List<PPaymentChannelEntity> selectPaymentChannelList(Integer status);

    PPaymentChannelEntity selectPaymentChannel(Integer channelType);

}
