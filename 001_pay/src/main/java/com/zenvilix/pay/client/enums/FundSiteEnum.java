package com.zenvilix.pay.client.enums;

/**
 * Fund sites (the lenders behind a disbursement). Codes run from 1 without gaps: the payout task
 * maps shard item i to the site with code i + 1.
 */
public enum FundSiteEnum {

    FUND_SITE_LIANLIAN(1, "连连"),
    FUND_SITE_FC(2, "51"),
    FUND_SITE_BEIMI(3, "贝米"),
    FUND_SITE_BEIMIDIRECT(4, "贝米直连"),
    FUND_SITE_HUIYING(5, "汇盈"),
    FUND_SITE_SHAXIAOSENG(6, "沙小僧"),
    FUND_SITE_KOUDAI(7, "口袋"),
    FUND_SITE_TUANDAI(8, "团贷网"),
    FUND_SITE_WEIDAI(9, "微贷网"),
    FUND_SITE_ZHAOCAIMAO(10, "招财猫"),
    FUND_SITE_HAINANXIAODAI(11, "海南小贷"),
    FUND_SITE_ZONGHENG(12, "纵横"),
    FUND_SITE_TONGNIU(13, "铜牛"),
    FUND_SITE_MALAO(14, "玛瑙湾"),
    FUND_SITE_JULONG(15, "聚龙");

    private final Integer code;
    private final String name;

    FundSiteEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The site with this code, or null for a null or unknown code.
     */
    public static FundSiteEnum getFundSiteEnum(Integer code) {
        if (null == code) {
            return null;
        }
        for (FundSiteEnum fundSiteEnum : values()) {
            if (fundSiteEnum.code.equals(code)) {
                return fundSiteEnum;
            }
        }
        return null;
    }
}
