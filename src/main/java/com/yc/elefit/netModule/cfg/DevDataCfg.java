package com.yc.elefit.netModule.cfg;

/**
 * 用于管理设备模块 接口 URL 地址
 */

public interface DevDataCfg {


    /**
     * 获取服务器 walk 数据 /task/walkList
     */
    String walkList = "/task/walkList";

    /**
     * 添加计⾏数据； /task/addwalk
     */
    String addWalk = "/task/addwalk";

    /**
     * 获取服务器 sleep 数据 /task/sleepList
     */
    String sleepList = "/task/sleepList";

    /**
     * 添加睡眠数据； /task/addSleep
     */
    String addSleep = "/task/addSleep";

    /**
     * 获取运动记录数据； /task/trainList
     */
    String getTrainList = "/task/trainList";

    /**
     * 添加运动记录数据； /task/addTrain
     */
    String addTrainData = "/task/addTrain";

    /**
     * 获取心率列表信息； /body/heartRateList
     */
    String heartRateList = "/body/heartRateList";

    /**
     * 创建心率记录； /body/addHeartRate
     */
    String addHeartRate = "/body/addHeartRate";

    /**
     * 获取血压列表信息； /body/bloodPressureList
     */
    String bloodPressureList = "/body/bloodPressureList";

    /**
     * 添加血压记录 /body/addBloodPressure
     */
    String addBloodPressure = "/body/addBloodPressure";

    /**
     * 获取固件升级⽂件信息 /common/firmwareUpdate
     */
    String firmwareInfo = "/common/firmwareUpdate";

    /**
     * 绑定设备 /system/BindDevice
     */
    String bindDevice = "/system/BindDevice";

    /**
     * 解绑定设备 /system/cancelDevice
     */
    String unbindDevice = "/system/cancelDevice";

    /**
     * 删除运动记录数据； /task/delTrain
     */
    String delTrain = "/task/delTrain";

}
