package telvemex.runchinaup.ota.callback;

import telvemex.runchinaup.ota.OTAState;

/**
 * @说明: OTA 反馈接口
 */
public abstract class OTACallback {
    /**
     * 回调当前状态
     * @param state 当前状态
     */
    public void onCurrentState(OTAState state){}

    /**
     * 输出进度
     *
     * @param per 传送进度
     */
    public abstract void onProgress(int per);

    /**
     * 传送完成
     */
    public abstract void onSuccess();

    /**
     * 传送失败/被中断
     */
    public abstract void onFailure(int code, String msg);
}
