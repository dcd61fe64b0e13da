/*
 * Spring repository for sequence entities; all its data access comes from the inherited base
 * mapper.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.SequenceDao;
import com.zenvilix.pay.entity.SequenceEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class SequenceDaoImpl extends AbstractBaseMapper<SequenceEntity> implements SequenceDao {

}
