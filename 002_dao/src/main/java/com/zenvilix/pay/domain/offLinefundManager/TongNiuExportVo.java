package com.zenvilix.pay.domain.offLinefundManager;

/**
 * One order of the TongNiu offline-fund export.
 */
public class TongNiuExportVo extends OrderExportVo {

    private static final long serialVersionUID = 1L;
}
