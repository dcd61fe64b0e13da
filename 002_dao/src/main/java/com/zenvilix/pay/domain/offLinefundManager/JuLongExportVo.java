package com.zenvilix.pay.domain.offLinefundManager;

/**
 * One order of the JuLong offline-fund export.
 */
public class JuLongExportVo extends OrderExportVo {

    private static final long serialVersionUID = 1L;
}
