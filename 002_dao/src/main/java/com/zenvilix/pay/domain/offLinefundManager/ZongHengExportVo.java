package com.zenvilix.pay.domain.offLinefundManager;

/**
 * One order of the ZongHeng offline-fund export.
 */
public class ZongHengExportVo extends OrderExportVo {

    private static final long serialVersionUID = 1L;
}
