package com.zenvilix.pay.enums;

/**
 * Level of a router rule result. removeRule: the rule took a candidate out of the list.
 */
public enum RuleResultLevelEnum {

    removeRule
}
