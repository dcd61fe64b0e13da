package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundPoolDao;
import com.zenvilix.pay.entity.PFundPoolEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundPoolDaoImpl extends AbstractBaseMapper<PFundPoolEntity> implements PFundPoolDao {

    /**
     * The pool row of one fund for one day; the day is the "yyyy-MM-dd" text the caller passes.
     */
    @Override
    public PFundPoolEntity selectPFundPoolQuotaByDateAndFundCode(String nowDate, Integer fundCode) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("nowDate", nowDate);
        paramMap.put("fundCode", fundCode);
        return (PFundPoolEntity) getSqlSession().selectOne(getStatement("selectPFundPoolQuotaByDateAndFundCode"), paramMap);
    }

}
