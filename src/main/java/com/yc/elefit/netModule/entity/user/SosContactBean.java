/*
 * Holds an SOS contact payload: contact keeps a JSON array as raw text, and msgContent holds the
 * message. getContactList turns that text into ContactBean objects on demand.
 */
package com.yc.elefit.netModule.entity.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SosContactBean implements Serializable {
    /**
     * 联系人
     */
    private String contact;
    /**
     * 消息内容
     */
    private String msgContent;

    public String getContact() {
        return contact;
    }

    /**
     * Returns an empty list when contact is null or empty. Otherwise fastjson parses the text on
     * every call into a new list, so editing the result leaves the stored string unchanged.
     */
    public List<ContactBean> getContactList(){
        List<ContactBean> result=new ArrayList<>();
        if(!TextUtils.isEmpty(contact)){
            result.addAll(JSONArray.parseArray(contact,ContactBean.class));
        }
        return result;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
