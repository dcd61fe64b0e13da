package com.zenvilix.pay.domain.query;

/**
 * A payment order found for an accept number and fund code; its callers only test whether one
 * exists.
 */
public class OrderPayment {
}
