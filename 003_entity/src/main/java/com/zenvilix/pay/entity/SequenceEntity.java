/*
 * Holds one sequence record keyed by bizCode, with maxId and offset behind chained setters. The
 * class never advances maxId or applies offset; it only stores the values it is given.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class SequenceEntity extends BaseEntity {

    private String bizCode;
    /**
     * A Long and an Integer, so either can be null.
     */
    private Long maxId;
    private Integer offset;

    public String getBizCode() {
        return bizCode;
    }

    public SequenceEntity setBizCode(String bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    public Long getMaxId() {
        return maxId;
    }

    public SequenceEntity setMaxId(Long maxId) {
        this.maxId = maxId;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public SequenceEntity setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }
}
