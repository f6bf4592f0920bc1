package com.yc.elefit.netModule.cfg;

/**
 * 用于管理用户模块 接口 URL 地址
 */

public interface UserCfg {

    /**
     * /account/login 用户登录
     */
    String userLoginByPwd = "/account/login";


    /**
     * /account/register 用户注册
     */
    String userRegister = "/account/register";


    /**
     * /account/idLogin 快速注册
     */
    String fastRegister = "/account/idLogin";


    /**
     * /account/forgetPwd 用户重设密码
     */
    String userResetPwd = "/account/forgetPwd";


    /**
     * 用户注册并登陆
     */
    String userRegisterAndLogin = "";


    /**
     * /account/sendVerify 发送验证码
     */
    String sendCode = "/account/sendVerify";


    /**
     * /user/editUserinfo  设置用户信息
     */
    String saveUserInfo = "/user/editUserinfo";


    /**
     * /user/getUserinfo  获取用户信息
     */
    String getUserInfo = "/user/getUserinfo";

    /**
     * /common/countryList  获取国家 code 列表 /common/countryList
     */
    String listCountry = "/common/countryList";


    /**
     * /account/thirdLogin  第三方登录
     */
    String userThirdLogin = "/account/thirdLogin";

    /**
     * /user/getOtherinfo  获取其他人信息
     */
    String getOtherUserInfo = "/user/getOtherinfo";

    /**
     * /system/feddback  意见反馈
     */
    String feedback = "/system/feddback";


    /**
     * /common/weather  获取天气地址
     */
    String getWeatherUrl = "/common/weather";


    /**
     * /user/contactList  获取紧急联系人列表
     */
    String getContactList = "/user/contactList";

    /**
     * /user/saveContact  保存联系人列表
     */
    String saveContact = "/user/saveContact";


    /**
     * /user/deleteMesssage  删除消息
     */
    String deleteMessage = "/user/deleteMesssage";


    /**
     * /user/messageList  获取消息列表
     */
    String getMessageList = "/user/messageList";



    /**
     * /friend/addFreiend  添加好友
     */
    String addFriend = "/friend/addFreiend";

    /**
     * /friend/deleteFriend  删除好友
     */
    String deleteFriend = "/friend/deleteFriend";


    /**
     * /friend/agreeFriend  同意好友
     */
    String agreeFriend = "/friend/agreeFriend";


    /**
     * 版本更新 /common/appUpdate
     */

    String getVersionInfo = "/common/appUpdate";
}
