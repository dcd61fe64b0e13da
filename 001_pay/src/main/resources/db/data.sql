-- Reference rows the jobs route and pay with: fund sides and their payout channels, today's fund
-- pools, withhold channels, and the channel credentials kept in the database (test values).
INSERT INTO p_fund_side (fund_code, fund_name, fund_type, weight) VALUES
 (1, 'LIANLIAN', 1, 10), (2, 'FC', 3, 10), (3, 'BEIMI', 3, 10), (4, 'BEIMIDIRECT', 1, 10), (5, 'HUIYING', 2, 10),
 (6, 'SHAXIAOSENG', 2, 10), (7, 'KOUDAI', 3, 10), (8, 'TUANDAI', 3, 10), (9, 'WEIDAI', 2, 10), (10, 'ZHAOCAIMAO', 3, 10),
 (11, 'HAINANXIAODAI', 5, 10), (12, 'ZONGHENG', 4, 10), (13, 'TONGNIU', 4, 10), (14, 'MALAO', 4, 10), (15, 'JULONG', 4, 10);
INSERT INTO p_fund_side_channel_map (fund_code, payment_channel_code, status) VALUES
 (1, 1, 1), (2, 11, 1), (3, 14, 1), (4, 14, 1), (5, 12, 1), (6, 13, 1), (7, 15, 1), (8, 16, 1), (9, 17, 1), (10, 18, 1),
 (11, 1, 1), (12, 1, 1), (13, 1, 1), (14, 1, 1), (15, 1, 1);
INSERT INTO p_fund_pool (fund_code, dt, quota, stock_quota)
 SELECT fund_code, CURRENT_DATE, 10000000, 10000000 FROM p_fund_side;
INSERT INTO p_fund_pool_stat (fund_code, dt, total_quota, used_quota, occupy_quota, used_stock_quota)
 SELECT fund_code, CURRENT_DATE, 0, 0, 0, 0 FROM p_fund_side;
INSERT INTO p_payment_channel (payment_channel_code, channel_type, weight, status) VALUES
 (2, 3, 10, 1), (3, 3, 10, 1), (4, 3, 10, 1), (5, 3, 10, 1), (6, 3, 10, 1);
INSERT INTO p_payment_channel_config (partner_type, partner_code, pri_key, md5_key) VALUES
 (1, '201800000000001', NULL, 'lianlian-test-md5-key-0001'), (2, '201800000000001', NULL, 'lianlian-test-md5-key-0001'),
 (3, '201800000000002', NULL, 'lianlian-test-md5-key-0001'), (4, '201800000000001', NULL, 'lianlian-test-md5-key-0001'),
 (5, '201800000000001', NULL, 'lianlian-test-md5-key-0001'),
 (6, '2018000000000006', 'MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDiGsTaPtALzIg866vltKeBPCHDb2Wu0RXzUp612RLtulKufABIHRW+2rRrrfNw3lRboJV/jfYnw3JNAg/OXsQbUJxisgDhkOJ+bgxclhGCPpP2Q+sa0l971XCeHw1eqZ/pR6HMeOZ29r8snQkcS3PGWKWhG3HsatKjbAyUQtkvyhiM830oA+fRcnl66g3RHG3kjG5LVBIjTUbcALBXoXqK9e+XpxxkTcarFYuxIRRWmCz94Z7iMDvLw4QRzBR2iD+DTmoM9qyf8UfsAo5d834T/hR1rU6y0LIbhUaNAEDMQ0fxrQl4+5IYjQfGasKvUIYWXhsY2+omdESYj0sodDljAgMBAAECggEAO9ArDTUaolRsIfmSUsT0nuqCYAoDEzj6npDXrXGMYVkt8DybcnhHPWLr4aR1xwD5vfeANOsgGCrK/PYzqjtFk5hClpVSSFmkoR+Jo6CLZzIYwEf9VO4cFk1DaoD6b3Vd+T9a3RWKmiPyNOIh+9s1+F2RC0qQW6Nyr4qw1TPN8qb7b0jQqgnCh0b/35C7ivT+pGTLMx2XAcE6IpsB8xXdj93UfudxKjXNQUB3wt1RBOSEvNnOEm+fTDN7vfpTTazoLxVijSNGr34jqZXfNnHlynloo6gkfhdnPLovRiIMB2ncQaz3o4x5DSNzeL/r1fMukXJgJ4RvjSRFB1HF52MkGQKBgQD59czw2y7pb7Jp8GgWukGke/QhqJBEZ3xlv7DPPPGIJ1ULpfH5GpQVOLytMbcCGN5YDv3TN+iui7zxf7GNtWq4b1czBDAbC3RKBJhvsV3NOtf1XQFw3PGuV1U4MCcjQjDpWMhofj8AOmKOD5IhuRyFEidUOhyOC3GaJBHSRRIpZQKBgQDnkWciwRCFsqkkOFNJtdGQWLrMiolqqao5KdInCQAO5EefuorU+UPtNE3WskC+HZJ4hXs5H2xtOZsL7THaSUVAJEnhi6o8MOiAZWfko4B/espgwqHpd7lXbd+jzkbPdtGBwx7vf3t1CQ3Vv5jBtwECSrVMebWGSKPsihiK5ocPJwKBgC0U8/2Myo03pAoPXfabaTNtV76qVDrCH2GKjS0TZMyVq3UKXPX8oTCipwTlrogmTBO9wHHT55dzhIRZ74ALdFAHZMbCvppiGnsvEP80EiLttf1+5L+iWcSD487agHSPf5rWdG7ENkCoRxYwIL8MT+SAPa+nO3czAS43yy8NXhUxAoGAMvOXUdpRHFnXRZTvHoTW+3/Kej7xRXrXbYR6LQSZ8qzf5ZFSAtJl08dyaQ8Hl81B8SrNliAH53CJYPJrya/dgON7Lhlg96V7QuUNGw2utF38MZYhshEZwtb2IkC86+Ek7/xSzjeqnnHDjYh+wADYQ/zUL2OIQWeySdWI2OcoSHkCgYEA+KIffD3kleI3vS3VtFFnEJSFp2oajDnUuNd/19rRx8C41q3tPvGQJh+2Z+imzSbbJpQjY0R5BWf851ot/n7p7PYjosaKbLguUfqIBAEnDFGOCVfpAQp/PDVaezZSLxMibf+2bT75qI4hCFX2RY0PREf8hoUoXqbh7r0oH8fAZoQ=', NULL);
