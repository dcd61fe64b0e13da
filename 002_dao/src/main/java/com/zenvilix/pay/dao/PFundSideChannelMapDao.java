/*
 * Lists fund-side-to-channel mapping rows for an Integer fund code, filtered by an Integer status.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PFundSideChannelMapEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PFundSideChannelMapDao extends BaseMapper<PFundSideChannelMapEntity> {

    List<PFundSideChannelMapEntity> selectPFundSideChannelMapByFundCode(Integer fundCode, Integer status);

}
