package com.zenvilix.pay.domain.router.rule;

import com.zenvilix.pay.enums.RuleResultLevelEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * What one routing rule did in one run, as the list of events it reported in order.
 */
public class RuleResult {

    private List<Result> results = new ArrayList<>();

    public void addResult(RuleResultLevelEnum level, String event, String reason) {
        results.add(new Result(level, event, reason));
    }

    public List<Result> getResults() {
        return results;
    }
}
