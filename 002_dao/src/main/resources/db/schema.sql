-- Pay tables, one per entity: column names are the snake_case of the entity fields, and id, gmt_create, gmt_modified and deleted come from BaseEntity.

CREATE TABLE IF NOT EXISTS p_accept (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    accept_type INT,
    status INT,
    from_type INT,
    payment_sys_code INT,
    payment_channel_code INT,
    partner_code INT,
    accept_amount DECIMAL(18,2),
    payment_account VARCHAR(64),
    receive_account VARCHAR(64),
    name_goods VARCHAR(128),
    notify_url VARCHAR(512),
    accept_message VARCHAR(512),
    info_order VARCHAR(256),
    triple_accept_date DATETIME,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_accept_flow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    type INT,
    status INT,
    accept_message VARCHAR(512),
    created_by VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_order_pre_payment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    order_id VARCHAR(64),
    user_code VARCHAR(64),
    payment_sys_code INT,
    payment_channel_code INT,
    fund_code INT,
    product_code VARCHAR(64),
    channel_from VARCHAR(64),
    acct_name VARCHAR(64),
    id_no VARCHAR(64),
    mobile VARCHAR(64),
    bank_name VARCHAR(64),
    card_no VARCHAR(64),
    contract_amount DECIMAL(18,2),
    arrival_amount DECIMAL(18,2),
    duration INT,
    stages INT,
    loan_days INT,
    status INT,
    ret_msg VARCHAR(512),
    notify_url VARCHAR(512),
    extra_json TEXT,
    info_order VARCHAR(256),
    apply_time DATETIME,
    verified_time DATETIME,
    next_paid_date DATETIME,
    paid_time DATETIME,
    paid_by VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_order_pre_payment_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    bank_card_phone_num VARCHAR(64),
    identity_card_url VARCHAR(512),
    identity_reverse_url VARCHAR(512),
    life_url VARCHAR(512),
    user_province VARCHAR(64),
    user_city VARCHAR(64),
    user_address VARCHAR(256),
    user_company VARCHAR(128),
    zm_score VARCHAR(64),
    confirm_code VARCHAR(64),
    extra_data TEXT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_order_payment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    payment_sys_code INT,
    payment_channel_code INT,
    fund_code INT,
    acct_name VARCHAR(64),
    id_no VARCHAR(64),
    mobile VARCHAR(64),
    bank_name VARCHAR(64),
    card_no VARCHAR(64),
    payment_account VARCHAR(64),
    contract_amount DECIMAL(18,2),
    arrival_amount DECIMAL(18,2),
    service_fee DECIMAL(18,2),
    name_goods VARCHAR(128),
    info_order VARCHAR(256),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_order_repayment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    payment_sys_code INT,
    payment_channel_code INT,
    fund_code INT,
    card_no VARCHAR(64),
    receive_account VARCHAR(64),
    amount DECIMAL(18,2),
    service_fee DECIMAL(18,2),
    deduct_amount DECIMAL(18,2),
    triple_no VARCHAR(64),
    name_goods VARCHAR(128),
    settle_date DATETIME,
    created_by VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_user_auth_payment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_code VARCHAR(64),
    payment_sys_code INT,
    type INT,
    user_key VARCHAR(128),
    thirdpart_user_key VARCHAR(128),
    valid_status INT,
    acct_name VARCHAR(64),
    id_no VARCHAR(64),
    bank_name VARCHAR(64),
    card_no VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_user_auth_history (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    payment_sys_code INT,
    user_code VARCHAR(64),
    card_no VARCHAR(64),
    type INT,
    action VARCHAR(64),
    detail TEXT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_callback_history (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    notify_url VARCHAR(512),
    notify_msg TEXT,
    callback_msg TEXT,
    callback_status INT,
    callback_times INT,
    notify_next_time DATETIME,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_callback_triple_history (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    payment_channel_code VARCHAR(64),
    method_url VARCHAR(512),
    notify_msg TEXT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_gate_trans_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    payment_sys_code INT,
    user_code VARCHAR(64),
    action VARCHAR(64),
    param TEXT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_request_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    payment_sys_code INT,
    user_code VARCHAR(64),
    request_no VARCHAR(64),
    action VARCHAR(64),
    param TEXT,
    response_code VARCHAR(64),
    response_message VARCHAR(512),
    response_detail TEXT,
    detail TEXT,
    created_dt DATE,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_side (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    fund_name VARCHAR(64),
    fund_type INT,
    weight INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_pool (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    dt DATE,
    quota DECIMAL(18,2),
    stock_quota DECIMAL(18,2),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_pool_stat (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    dt DATE,
    total_quota DECIMAL(18,2),
    used_quota DECIMAL(18,2),
    occupy_quota DECIMAL(18,2),
    used_stock_quota DECIMAL(18,2),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_pool_stat_history (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    biz_no VARCHAR(64),
    fund_code INT,
    quota DECIMAL(18,2),
    type INT,
    status INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_side_channel_map (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    payment_channel_code INT,
    status INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_payment_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    payment_channel_code INT,
    channel_type INT,
    weight INT,
    status INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_payment_channel_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    partner_type INT,
    partner_code VARCHAR(64),
    pri_key TEXT,
    md5_key VARCHAR(128),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_router_rule_fund_product_map (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    product_code VARCHAR(64),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_fund_side_target_bill (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    order_original_id VARCHAR(64),
    third_account_code VARCHAR(64),
    fund_code INT,
    stage INT,
    status INT,
    is_clear INT,
    capital DECIMAL(18,2),
    interest DECIMAL(18,2),
    manager_fee DECIMAL(18,2),
    penalty DECIMAL(18,2),
    amount DECIMAL(18,2),
    user_start_at DATETIME,
    user_due_at DATETIME,
    due_at DATETIME,
    repay_at DATETIME,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS p_user_loan_agreement (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    payment_sys_code INT,
    fund_code INT,
    type INT,
    agreement_url VARCHAR(512),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS s_abnormal_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    accept_no VARCHAR(64),
    biz_no VARCHAR(64),
    user_code VARCHAR(64),
    abnormal_order_type VARCHAR(64),
    order_type VARCHAR(64),
    resolved INT,
    ori_order_create DATETIME,
    info_order VARCHAR(256),
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS s_fund_settlement_summary (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    fund_code INT,
    period INT,
    loan_period VARCHAR(64),
    loan_date DATETIME,
    repayment_date DATETIME,
    loan_amount DECIMAL(18,2),
    amount DECIMAL(18,2),
    capital DECIMAL(18,2),
    interest DECIMAL(18,2),
    manager_fee DECIMAL(18,2),
    is_manual INT,
    repayment_status INT,
    extra_info TEXT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sequence (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    biz_code VARCHAR(64),
    max_id BIGINT,
    `offset` INT,
    gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
    gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted TINYINT(1) DEFAULT 0
);
