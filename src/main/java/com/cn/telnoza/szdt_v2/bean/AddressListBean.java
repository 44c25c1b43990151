/*
 * Holds a response of an error code and a list of address entries with address, id, phone, status
 * and user name.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class AddressListBean {
    public String errorCode;//错误码 0000000代表成功，1111111代表失败
    public List<AddressBean> data;

    public class AddressBean{
        public String addr;
        public long id;
        public String phone;
        public int status;//是否是默认收货地址：0(默认)，1(非默认)
        public String userName;
    }
}
