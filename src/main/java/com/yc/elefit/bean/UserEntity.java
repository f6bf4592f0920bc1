/*
 * Holds the user's profile as a Serializable bean, so the whole object can be put into an Intent
 * or Bundle. The numeric profile values are kept as strings and must be parsed before any
 * arithmetic.
 */
package com.yc.elefit.bean;

import java.io.Serializable;

/**
 * The app user: profile values are strings holding integers (age in years, height cm, weight kg,
 * step length cm); sex 1 male, 2 female.
 */
public class UserEntity implements Serializable {

    /**
     * Has a getter but no setter in this class.
     */
    private String uid;
    /**
     * Has a setter but no getter, and toString leaves it out.
     */
    private String userName;
    private String nickName;
    private String iconUrl;
    private int sex;
    private String age;
    private String height;
    private String weight;
    private String step;
    /**
     * Like uid, it can be read but is never set in this class.
     */
    private String sign;
    private String goalStep;

    public String getUid() {
        return uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getSign() {
        return sign;
    }

    public String getGoalStep() {
        return goalStep;
    }

    public void setGoalStep(String goalStep) {
        this.goalStep = goalStep;
    }

    @Override
    public String toString() {
        // Leaves out userName, iconUrl and sign; the numeric strings print as they are, null
        // included.
        return "UserEntity{uid='" + uid + "', nickName='" + nickName + "', sex=" + sex + ", age=" + age
                + ", height=" + height + ", weight=" + weight + ", step=" + step + ", goalStep=" + goalStep + "}";
    }
}
