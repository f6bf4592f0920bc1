/*
 * Carries three per-user counts as strings (follows, posts and collections, per the field
 * comments) with plain getters and setters. UserInfoBean holds it next to the user entity.
 */
package com.yc.elefit.netModule.entity.user;

public class NumberBean {
    private String followNumber;//     关注数量
    private String postNumber;//       发帖数量
    private String collectNumber;//    收藏数量


    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }
}
