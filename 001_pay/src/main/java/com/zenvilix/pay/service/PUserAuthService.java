/*
 * Stores and reads users' payment authorization (card binding) records, keyed by user code, bind
 * type and payment system, and keeps a separate authorization history log. A row is added by
 * addUserAuthKey. updateUserAuthSuccess then marks the latest row for that user, type and system
 * as valid and makes the DAO call that invalidates the others, so later lookups see the active
 * binding. The read methods copy entities into UserAuthPayment by matching property names and
 * return null when no row matches. The map lookup instead returns a possibly empty map keyed by
 * bind type.
 */
package com.zenvilix.pay.service;

import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.dao.PUserAuthHistoryDao;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.entity.PUserAuthHistoryEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PUserAuthService {
    
    private static final Logger logger = LoggerFactory.getLogger(PUserAuthService.class);
    
    @Autowired
    PUserAuthPaymentDao pUserAuthPaymentDao;
    
    @Autowired
    PUserAuthHistoryDao pUserAuthHistoryDao;
    
    /**
     * 保存用户授权用户信息
     */
    public void addUserAuthKey(PaymentSysEnum paymentSysEnum, UserAuthPayment userAuthPayment, UserBindCardTypeEnum userBindCardTypeEnum) {
        PUserAuthPaymentEntity userAuthPaymentEntity = new PUserAuthPaymentEntity();
        // Properties with matching names are copied first. Type, third-party user key and payment
        // system code are then overwritten, so those values from the input object are not kept.
        // The third-party key is taken from the user code.
        BeanUtils.copyProperties(userAuthPayment, userAuthPaymentEntity);
        userAuthPaymentEntity.setType(userBindCardTypeEnum.getCode());
        userAuthPaymentEntity.setThirdpartUserKey(userAuthPayment.getUserCode());
        userAuthPaymentEntity.setPaymentSysCode(paymentSysEnum.getType());
        pUserAuthPaymentDao.insert(userAuthPaymentEntity);
    }
    
    /**
     * 保存用户授权用户信息,保存成功时更新历史用户信息状态
     */
    public void updateUserAuthSuccess(String userCode, String userKey, PaymentSysEnum paymentSysEnum, UserBindCardTypeEnum userBindCardTypeEnum) {
        // Only the latest row for this user, type and system is changed; when none exists the
        // method does nothing.
        PUserAuthPaymentEntity userAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(userCode, userBindCardTypeEnum.getCode(), paymentSysEnum.getType());
        if (userAuthPaymentEntity != null) {
            userAuthPaymentEntity.setValidStatus(UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType());
            // A user key already stored is kept; the key passed in only fills a blank one.
            if (StringUtils.isBlank(userAuthPaymentEntity.getUserKey())) {
                userAuthPaymentEntity.setUserKey(userKey);
            }
            pUserAuthPaymentDao.updateByPrimaryKey(userAuthPaymentEntity);
            
            // Runs after the promoted row is saved. It gets the same user, type and system filters
            // plus that row's id.
            pUserAuthPaymentDao.updateUserAuthKeyInvalid(userCode, userBindCardTypeEnum.getCode(), paymentSysEnum.getType(), userAuthPaymentEntity.getId());
        }
    }
    
    /**
     * 添加授权用户信息历史
     * @param pUserAuthHistory
     */
    public void addPUserAuthHistory(PUserAuthHistory pUserAuthHistory) {
        // Any failure is only logged at info level, so writing history never throws to the caller
        // and a lost history row goes unnoticed.
        try {
            PUserAuthHistoryEntity pUserAuthHistoryEntity = new PUserAuthHistoryEntity();
            BeanUtils.copyProperties(pUserAuthHistory, pUserAuthHistoryEntity);
            pUserAuthHistoryDao.insert(pUserAuthHistoryEntity);
        } catch (Exception e) {
            logger.info("addPUserAuthHistory Exception ,", e);
        }
    }
    
    /**
     * 获取用户的绑卡最新信息
     */
    public UserAuthPayment selectLatestUserAuthKeyByUserCode(PaymentSysEnum paymentSysEnum, String userCode, UserBindCardTypeEnum userBindCardTypeEnum) {
        // Uses the same latest-row DAO query as updateUserAuthSuccess, whatever that row's valid
        // status is.
        PUserAuthPaymentEntity userAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(userCode, userBindCardTypeEnum.getCode(), paymentSysEnum.getType());
        if (null != userAuthPaymentEntity) {
            UserAuthPayment userAuthPayment = new UserAuthPayment();
            BeanUtils.copyProperties(userAuthPaymentEntity, userAuthPayment);
            return userAuthPayment;
        }
        return null;
    }
    
    /**
     * 获取用户已绑卡信息
     */
    public UserAuthPayment selectUserAuthedKeyByUserCode(PaymentSysEnum paymentSysEnum, String userCode, UserBindCardTypeEnum userBindCardTypeEnum) {
        // Uses a different DAO query from the latest-row lookup above and returns null when it
        // finds no row.
        PUserAuthPaymentEntity userAuthPaymentEntity = pUserAuthPaymentDao.selectUserAuthedKeyByUserCode(userCode, userBindCardTypeEnum.getCode(), paymentSysEnum.getType());
        if (null != userAuthPaymentEntity) {
            UserAuthPayment userAuthPayment = new UserAuthPayment();
            BeanUtils.copyProperties(userAuthPaymentEntity, userAuthPayment);
            return userAuthPayment;
        }
        return null;
    }

    /**
     * 获取用户所有绑定的渠道
     */
    public Map<Integer, UserAuthPayment> getUserAuthMapByUserCode(PaymentSysEnum paymentSysEnum, String userCode) {
        List<PUserAuthPaymentEntity> userAuthPaymentEntityList =
                pUserAuthPaymentDao.selectUserAuthedKeysByUserCode(userCode, paymentSysEnum.getType());
        Map<Integer, UserAuthPayment> userAuthPaymentMap = new HashMap<Integer, UserAuthPayment>();
        // An empty result gives an empty map, never null.
        if (userAuthPaymentEntityList.size() > 0) {
            for (PUserAuthPaymentEntity userAuthPaymentEntity : userAuthPaymentEntityList) {
                UserAuthPayment userAuthPayment = new UserAuthPayment();
                BeanUtils.copyProperties(userAuthPaymentEntity, userAuthPayment);
                // Keyed by bind type, so if two rows share a type, the later one in the list
                // replaces the earlier.
                userAuthPaymentMap.put(userAuthPayment.getType(), userAuthPayment);
            }
        }
        return userAuthPaymentMap;
    }

    /**
     * 根据userKey获取分期内的userKey
     */
    public UserAuthPayment getUserCodeAndSysCode(String userKey, UserBindCardTypeEnum userBindCardTypeEnum,
            PaymentSysEnum paymentSysEnum) {
        // A null payment system is passed to the DAO as a null system code instead of being
        // rejected.
        PUserAuthPaymentEntity userAuthPaymentEntity =
                pUserAuthPaymentDao.selectByUserAuthKey(userKey, userBindCardTypeEnum.getCode(), paymentSysEnum != null?paymentSysEnum.getType():null);
        if (null != userAuthPaymentEntity) {
            UserAuthPayment userAuthPayment = new UserAuthPayment();
            BeanUtils.copyProperties(userAuthPaymentEntity, userAuthPayment);
            return userAuthPayment;
        }
        return null;
    }
    
}
