package com.zenvilix.pay.domain.router;

import com.zenvilix.pay.domain.router.rule.RuleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule results of one routing decision, in the order the rules ran.
 */
public class RouterResult {

    private List<RuleResult> ruleResults = new ArrayList<>();

    public void addRuleResult(RuleResult ruleResult) {
        ruleResults.add(ruleResult);
    }

    public List<RuleResult> getRuleResults() {
        return ruleResults;
    }
}
