package com.zenvilix.pay.domain.router.rule;

import com.zenvilix.pay.enums.RuleResultLevelEnum;

/**
 * One event reported by a routing rule: its level, what was affected and why.
 */
public class Result {

    private RuleResultLevelEnum level;
    private String event;
    private String reason;

    public Result(RuleResultLevelEnum level, String event, String reason) {
        this.level = level;
        this.event = event;
        this.reason = reason;
    }

    public RuleResultLevelEnum getLevel() {
        return level;
    }

    public String getEvent() {
        return event;
    }

    public String getReason() {
        return reason;
    }
}
