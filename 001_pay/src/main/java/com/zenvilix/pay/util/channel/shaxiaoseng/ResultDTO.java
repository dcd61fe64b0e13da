package com.zenvilix.pay.util.channel.shaxiaoseng;

/**
 * Sex and birthday read from an ID card number.
 */
public class ResultDTO {

    private String sex;

    private String birthday;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
