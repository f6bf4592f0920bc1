/*
 * Sends every account, device and health-data request as a form POST through one shared instance.
 * Each public method fills a YCReqParaObj, picks an endpoint path constant inherited from the
 * config interfaces, and lists the classes the response parser needs to decode the nested generic
 * reply. ycPost checks connectivity first. post then logs the full address and parameters,
 * attaches the shared error-code parser to the listener, and passes the joined URL, the parser and
 * the form body to the inherited post. Error codes from any request end up in
 * WelveDexCodeParserHelper.
 */
package com.yc.elefit.netModule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yc.elefit.MainApplication;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.netModule.cfg.CommunityCfg;
import com.yc.elefit.netModule.cfg.DevDataCfg;
import com.yc.elefit.netModule.cfg.UserCfg;
import com.yc.elefit.netModule.entity.LocationEntity;
import com.yc.elefit.netModule.entity.WeatherEntity;
import com.yc.elefit.netModule.entity.app.VersionInfoBean;
import com.yc.elefit.netModule.entity.device.FirmwareInfoEntity;
import com.yc.elefit.netModule.entity.measure.DownloadBloodFromNetEntity;
import com.yc.elefit.netModule.entity.measure.DownloadHrOxFromNetEntity;
import com.yc.elefit.netModule.entity.pckEntity.PackAllData;
import com.yc.elefit.netModule.entity.pckEntity.PckUserEntity;
import com.yc.elefit.netModule.entity.pckEntity.sleep.DownloadSleepFromNetEntity;
import com.yc.elefit.netModule.entity.pckEntity.step.DownLoadStepFromNetEntity;
import com.yc.elefit.netModule.entity.user.UserInfoBean;
import com.yc.elefit.utils.AppUtils;
import com.yc.elefit.utils.LogUtil;

import me.panpf.sketch.util.SketchMD5Utils;

import welvedex.runchinaup.core.abs.IRequest;
import welvedex.runchinaup.core.ycimpl.data.YCResp;
import welvedex.runchinaup.core.ycimpl.data.YCRespData;
import welvedex.runchinaup.core.ycimpl.parser.YCErrCodeParser;
import welvedex.runchinaup.core.ycimpl.parser.YCResponseParser;
import welvedex.runchinaup.core.ycimpl.request.YCReqParaObj;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;
import welvedex.runchinaup.log.welveDexLog;
import welvedex.runchinaup.utils.NetworkUtils;

/**
 * 网络请求统一入口
 */
public class NetManager extends IRequest implements UserCfg, CommunityCfg, DevDataCfg {

    private WelveDexCodeParserHelper welveDexCodeParserHelper = null;

    private static NetManager netManager = new NetManager();

    /**
     * One parser instance is shared by every listener, so all server error codes are handled in
     * one place.
     */
    private YCErrCodeParser ycErrCodeParser = null;

    public static NetManager getNetManager() {
        return netManager;
    }

    /**
     * The helper field is read each time the anonymous parser runs, so it must be set before any
     * request completes; assigning it here guarantees that.
     */
    private NetManager() {
        welveDexCodeParserHelper = WelveDexCodeParserHelper.getNetCodeParserHelper();
        ycErrCodeParser = new YCErrCodeParser() {
            @Override
            public void parser(Integer aErrCode, String aErrMsg) {
                welveDexLog.e(aErrCode + "");
                welveDexCodeParserHelper.onErrorCode(aErrCode, aErrMsg);
            }
        };
    }

    /**
     * The string builder only produces a log line; empty domain or url parts are skipped there but
     * are still concatenated as given into the real request address.
     */
    private void post(String domain, String url, final YCReqParaObj aParaArr, final YCResponseListener aListener, Class<?>... postRespDataCls) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(domain)) {
            stringBuilder.append(domain);
        }

        if (!TextUtils.isEmpty(url)) {
            stringBuilder.append(url);
        }
        stringBuilder.append("===>");
        if (aParaArr != null) {
            stringBuilder.append(aParaArr.toString());
        }
        welveDexLog.e(stringBuilder.toString());
        aListener.cfgYCErrCodeParser(ycErrCodeParser);
        // An empty varargs list is not null, so the YCResp.class default is used only when a
        // caller passes null explicitly. A null parameter object sends a null form body.
        post(domain + url, new YCResponseParser(aListener, postRespDataCls == null ?
                new Class<?>[]{YCResp.class} : postRespDataCls), aParaArr == null ? null : aParaArr.getFormBody());
    }

    /**
     * Attaches the same error parser but uses the address exactly as given, with no domain prefix
     * and no connectivity check.
     */
    private void get(String domainUrl, final YCResponseListener aListener, Class<?>... postRespDataCls) {
        aListener.cfgYCErrCodeParser(ycErrCodeParser);
        get(domainUrl, new YCResponseParser(aListener, postRespDataCls));
    }

    /**
     * When the network is unavailable it notifies NetWorkHelper and returns, so the listener
     * receives no callback for that request.
     */
    private void ycPost(String url, final YCReqParaObj aParaArr, final YCResponseListener aListener, Class<?>... postRespDataCls) {
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            LogUtil.e("debug===网络不可用哦");
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            return;
        }
        post(NetCfg.domainUrl, url, aParaArr, aListener, postRespDataCls);
    }


    /**
     * The password is sent as a lowercase MD5 hex digest, not as plain text. Response classes are
     * listed outer type first, matching YCRespData<PckUserEntity>.
     */
    public void login(String account, String password, String areaCode, YCResponseListener<YCRespData<PckUserEntity>> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", account);
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        ycReqParaObj.addPara("areaCode", areaCode);
        ycPost(userLoginByPwd, ycReqParaObj, aListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * Sends the caller's parameters unchanged to the same endpoint as login, so no hashing happens
     * here.
     */
    public void userLoginWithPwd(final YCReqParaObj ycReqParaObj, final YCResponseListener<YCRespData<PckUserEntity>> aListener) {
        ycPost(userLoginByPwd, ycReqParaObj, aListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * Caller-built parameters go to the third-party login endpoint and are decoded into a
     * PckUserEntity.
     */
    public void userThirdLogin(final YCReqParaObj ycReqParaObj, final YCResponseListener<YCRespData<PckUserEntity>> aListener) {
        ycPost(userThirdLogin, ycReqParaObj, aListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * The listener is typed with a raw YCRespData, but the reply is still decoded with
     * PckUserEntity as its data class.
     */
    public void saveUserInfo(UserEntity userEntity, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("iconUrl", userEntity.getIconUrl());
        ycReqParaObj.addPara("nickName", userEntity.getNickName());
        // Sex is turned into a string here; the other values are passed to addPara as their
        // getters return them.
        ycReqParaObj.addPara("sex", userEntity.getSex() + "");
        ycReqParaObj.addPara("height", userEntity.getHeight());
        ycReqParaObj.addPara("weight", userEntity.getWeight());
        ycReqParaObj.addPara("step", userEntity.getStep());
        ycReqParaObj.addPara("sign", userEntity.getSign());
        ycReqParaObj.addPara("age", userEntity.getAge());
        ycReqParaObj.addPara("goalStep", userEntity.getGoalStep());
        ycPost(saveUserInfo, ycReqParaObj, responseListener, YCRespData.class
                , PckUserEntity.class);
    }

    /**
     * The password and its confirmation are hashed separately, so the server compares the two
     * digests rather than the raw text.
     */
    public void userResetPwd(String account, String code, String password, String surePassword, YCResponseListener<YCRespData> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", account);
        ycReqParaObj.addPara("vcode", code);
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        ycReqParaObj.addPara("surePassword", SketchMD5Utils.md5(surePassword).toLowerCase());
        ycPost(userResetPwd, ycReqParaObj, aListener, YCRespData.class);
    }

    /**
     * The int code type is sent as its decimal string.
     */
    public void sendCode(String areaCode, String userName, int vcodeType, YCResponseListener<YCRespData> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("areaCode", areaCode);
        ycReqParaObj.addPara("userName", userName);
        ycReqParaObj.addPara("vcodeType", vcodeType+"");
        ycPost(sendCode, ycReqParaObj, aListener, YCRespData.class);
    }

    public void userRegister(String account, String code, String password, String registrationId, YCResponseListener<YCRespData<PckUserEntity>> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("userName", account);
        ycReqParaObj.addPara("vcode", code);
        ycReqParaObj.addPara("password", SketchMD5Utils.md5(password).toLowerCase());
        ycReqParaObj.addPara("registrationId", registrationId);
        ycPost(userRegister, ycReqParaObj, aListener, YCRespData.class, PckUserEntity.class);
    }

    /**
     * A null or empty uid asks for the current user's info without a uid parameter; any other
     * value switches to the other-user endpoint and adds the uid.
     */
    public void getUserInfo(String argUid, YCResponseListener<YCRespData<UserInfoBean>> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        String url = null;
        if (TextUtils.isEmpty(argUid)) {
            url = getUserInfo;
        } else {
            url = getOtherUserInfo;
            ycReqParaObj.addPara("uid", argUid);
        }
        ycPost(url, ycReqParaObj, argListener, YCRespData.class, UserInfoBean.class);
    }

    /**
     * Registers with the device's unique id from AppUtils and a fixed nickname, with no account or
     * password.
     */
    public void fastRegister(YCResponseListener<YCRespData<PckUserEntity>> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("registerId", new AppUtils(MainApplication.getMainApplication()).getUniqueID());
        ycReqParaObj.addPara("nickname", "Comfit");
        ycPost(fastRegister, ycReqParaObj, aListener, YCRespData.class, PckUserEntity.class);
    }

    public void feedback(String argContent, String argContact, String argImages, YCResponseListener<YCRespData> aListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("content", argContent);
        ycReqParaObj.addPara("contact", argContact);
        // A null or empty image string is sent as "[]", an empty JSON array.
        ycReqParaObj.addPara("image", TextUtils.isEmpty(argImages) ? "[]" : argImages);
        ycPost(feedback, ycReqParaObj, aListener, YCRespData.class);
    }

    public void getVersionInfo(YCResponseListener<YCRespData<VersionInfoBean>> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        // A fixed app name selects which app's version record the server returns.
        ycReqParaObj.addPara("name", "elefit");
        ycPost(getVersionInfo, ycReqParaObj, argListener, YCRespData.class, VersionInfoBean.class);
    }

    /**
     * Binding and unbinding both identify the device by mac and type; only binding also sends a
     * display name.
     */
    public void bindDevice(String argDeviceName, String argMac, String argType, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("deviceName", argDeviceName);
        ycReqParaObj.addPara("mac", argMac);
        ycReqParaObj.addPara("type", argType);
        ycPost(bindDevice, ycReqParaObj, argListener, YCRespData.class);
    }

    public void unbindDevice(String argMac, String argType, YCResponseListener<YCRespData> argListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("mac", argMac);
        ycReqParaObj.addPara("type", argType);
        ycPost(unbindDevice, ycReqParaObj, argListener, YCRespData.class);
    }

    /**
     * Numeric step fields are turned into strings; the raw hex string from the device is sent
     * alongside the totals.
     */
    public void devAddWalk(StepDataTable stepDataTable, YCResponseListener<YCRespData<StepDataTable>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("date", stepDataTable.getDate() + "");
        ycReqParaObj.addPara("calorie", stepDataTable.getCalorie() + "");
        ycReqParaObj.addPara("distance", stepDataTable.getDistance() + "");
        ycReqParaObj.addPara("sportTime", stepDataTable.getSportTime() + "");
        ycReqParaObj.addPara("step", stepDataTable.getStep() + "");
        ycReqParaObj.addPara("bleHexStr", stepDataTable.getBleHexStr());
        ycPost(addWalk, ycReqParaObj, responseListener, YCRespData.class, StepDataTable.class);
    }

    /**
     * All the list queries send type "0", a start and end date and the OtherUid of the user to
     * look up; three response classes describe YCRespData<PackAllData<entity>> from outer to
     * inner.
     */
    public void devWalkList(String OtherUid, String startDate, String endDate,
                            YCResponseListener<YCRespData<PackAllData<DownLoadStepFromNetEntity>>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("startDate", startDate);
        ycReqParaObj.addPara("endDate", endDate);
        ycReqParaObj.addPara("OtherUid", OtherUid);
        ycPost(walkList, ycReqParaObj, responseListener, YCRespData.class, PackAllData.class, DownLoadStepFromNetEntity.class);
    }

    public void devSleepList(String OtherUid, String startDate, String endDate, YCResponseListener<YCRespData<PackAllData<DownloadSleepFromNetEntity>>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("startDate", startDate);
        ycReqParaObj.addPara("endDate", endDate);
        ycReqParaObj.addPara("OtherUid", OtherUid);
        ycPost(sleepList, ycReqParaObj, responseListener, YCRespData.class, PackAllData.class, DownloadSleepFromNetEntity.class);
    }

    public void deleteTrain(String trainId, YCResponseListener<YCRespData> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("trainId", trainId);
        ycPost(delTrain, ycReqParaObj, responseListener, YCRespData.class);
    }

    /**
     * The reading's timestamp becomes a string while the value is passed as the getter returns it.
     */
    public void devAddHr(HrDataTable hrBean, YCResponseListener<YCRespData<HrDataTable>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("date", hrBean.getDate() + "");
        ycReqParaObj.addPara("number", hrBean.getNumber());
        ycPost(addHeartRate, ycReqParaObj, responseListener, YCRespData.class, HrDataTable.class);
    }

    public void devHrList(String uid, String startDate, String endDate, YCResponseListener<YCRespData<PackAllData<DownloadHrOxFromNetEntity>>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("startDate", startDate);
        ycReqParaObj.addPara("endDate", endDate);
        ycReqParaObj.addPara("OtherUid", uid);
        ycPost(heartRateList, ycReqParaObj, responseListener, YCRespData.class, PackAllData.class, DownloadHrOxFromNetEntity.class);
    }

    /**
     * Sends the high and low pressure values under bpH and bpL together with the reading's date.
     */
    public void devAddBloodPressure(BloodDataTable bpBean, YCResponseListener<YCRespData<BloodDataTable>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("date", bpBean.getDate() + "");
        ycReqParaObj.addPara("bpH", bpBean.getBpH());
        ycReqParaObj.addPara("bpL", bpBean.getBpL());
        ycPost(addBloodPressure, ycReqParaObj, responseListener, YCRespData.class, BloodDataTable.class);
    }

    public void devBloodPressureList(String otherUid, String startDate, String endDate,
                                     YCResponseListener<YCRespData<PackAllData<DownloadBloodFromNetEntity>>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("type", "0");
        ycReqParaObj.addPara("OtherUid", otherUid);
        ycReqParaObj.addPara("startDate", startDate);
        ycReqParaObj.addPara("endDate", endDate);
        ycPost(bloodPressureList, ycReqParaObj, responseListener, YCRespData.class, PackAllData.class, DownloadBloodFromNetEntity.class);
    }

    /**
     * 上传图片
     *
     * @param argData
     * @param argListener
     */
    public void updateFile(String argData, YCResponseListener<YCRespData> argListener) {
        // The whole payload goes in a single "data" form field; the reply carries no typed data
        // class.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create();
        ycReqParaObj.addPara("data", argData);
        ycPost(updateFile, ycReqParaObj, argListener, YCRespData.class);
    }

    /**
     * Firmware is looked up by the given name and decoded into a FirmwareInfoEntity.
     */
    public void queryNetFirmwareInfo(String name, YCResponseListener<YCRespData<FirmwareInfoEntity>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("name", name);
        ycPost(firmwareInfo, ycReqParaObj, responseListener, YCRespData.class
                , FirmwareInfoEntity.class);
    }

    public void getWeather(LocationEntity locationEntity, YCResponseListener<YCRespData<WeatherEntity>> responseListener) {
        // The whole location object is serialised to JSON with fastjson and sent as one parameter
        // under the key "localtion", spelled that way.
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("localtion", JSON.toJSONString(locationEntity));
        ycPost(getWeatherUrl, ycReqParaObj, responseListener, YCRespData.class
                , WeatherEntity.class);
    }

    /**
     * Sends the day's deep, light and awake totals as strings, together with the raw hex string
     * from the device.
     */
    public void devAddSleep(SleepDataTable devDaySleepEntity, YCResponseListener<YCRespData<SleepDataTable>> responseListener) {
        YCReqParaObj ycReqParaObj = YCReqParaObj.create("date", devDaySleepEntity.getDate() + "");
        ycReqParaObj.addPara("deep", devDaySleepEntity.getTotalDeep() + "");
        ycReqParaObj.addPara("light", devDaySleepEntity.getTotalLight() + "");
        ycReqParaObj.addPara("wake", devDaySleepEntity.getTotalAwake() + "");
        ycReqParaObj.addPara("bleHexStr", devDaySleepEntity.getBleHexStr());
        ycPost(addSleep, ycReqParaObj, responseListener, YCRespData.class, SleepDataTable.class);
    }
}
