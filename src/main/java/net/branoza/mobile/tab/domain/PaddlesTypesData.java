/*
 * Plain holder of a response's data: a MessageEntity, and min, max, default price and current
 * credit as strings. It also carries a list of name/value type entries and a QiupuBean.
 */
package net.branoza.mobile.tab.domain;

import java.util.List;

import net.branoza.mobile.common.MessageEntity;

/**
 * 请求获取打赏类型返回data数据
 */

public class PaddlesTypesData {

    public MessageEntity Message;
    public String min;
    public String max;
    public String defaultprice;
    public String currentcredit;
    public List<TypesEntity> types;
    public QiupuBean qiupu;

    /**
     * Static nested class, so it can be created without a PaddlesTypesData instance.
     */
    public static class QiupuBean {
        /**
         * message : 支付0积分订阅的电子版谱。
         * type : ["新增人数","新增人数#0","新增人数#1","新增人数#2"]
         */

        public String message;
        public List<String> type;

    }

    /**
     * Non-static inner class, so each TypesEntity instance is tied to an enclosing
     * PaddlesTypesData instance.
     */
    public class TypesEntity {

        public String name;
        public String value;
    }
}
