package com.zenvilix.pay.util.channel.shaxiaoseng;

/**
 * Reads a mainland ID card number.
 */
public class IdCardUtil {

    /**
     * Sex ("男" for an odd sequence digit, "女" for an even one) and birthday (yyyy-MM-dd) of an
     * 18-digit number, or of a 15-digit one (born 19yy). Throws on any other form.
     */
    public static ResultDTO parseCertificateNo(String certificateNo) {
        String no = certificateNo == null ? "" : certificateNo.trim();
        String birth;
        char sexDigit;
        if (no.length() == 18 && no.substring(0, 17).matches("\\d{17}")) {
            birth = no.substring(6, 14);
            sexDigit = no.charAt(16);
        } else if (no.length() == 15 && no.matches("\\d{15}")) {
            birth = "19" + no.substring(6, 12);
            sexDigit = no.charAt(14);
        } else {
            throw new IllegalArgumentException("not an ID card number: " + certificateNo);
        }
        ResultDTO resultDTO = new ResultDTO();
        resultDTO.setSex((sexDigit - '0') % 2 == 1 ? "男" : "女");
        resultDTO.setBirthday(birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8));
        return resultDTO;
    }
}
