/*
 * Person part nested under user_base in CreateOrder, set once through the four-argument
 * constructor because there are no setters. @JSONField writes idNumber as id_number, while name,
 * phone and sex keep their names. sex is free text, not an enum.
 */
package com.zenvilix.pay.domain.channel.koudai;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBase implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "id_number")
    private String idNumber;
    private String name;
    private String phone;
    private String sex;

    public UserBase(String idNumber, String name, String phone, String sex) {
        this.idNumber = idNumber;
        this.name = name;
        this.phone = phone;
        this.sex = sex;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }
}
