/*
 * Lets a host check whether it is the machine assigned to one of four jobs. Each method compares
 * the local host address with the matching configured IP from ConfigUtil. The result is true only
 * on an exact string match. Any exception, such as a failed local lookup or a null configured IP,
 * is caught and yields false.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.config.ConfigUtil;

import java.net.InetAddress;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IpChooseHandler {

    @Autowired
    ConfigUtil configUtil;

    public Boolean job1Choose 
        (
        ) {
        Boolean flag = false;
        try {
            // getLocalHost resolves to a single address. On a host with several interfaces, the
            // result depends on which address that lookup returns.
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (configUtil.getJobIp1().equals(ip)) {
                flag = true;
            }
        } catch (Exception e) {}
        return flag;
    }

    public Boolean job2Choose 
        (
        ) {
        Boolean flag = false;
        try {
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (configUtil.getJobIp2().equals(ip)) {
                flag = true;
            }
        } catch (Exception e) {}
        return flag;
    }

    public Boolean job3Choose 
        (
        ) {
        Boolean flag = false;
        try {
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (configUtil.getJobIp3().equals(ip)) {
                flag = true;
            }
        } catch (Exception e) {}
        return flag;
    }

    public Boolean job4Choose 
        (
        ) {
        Boolean flag = false;
        try {
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (configUtil.getJobIp4().equals(ip)) {
                flag = true;
            }
        } catch (Exception e) {}
        return flag;
    }
}
