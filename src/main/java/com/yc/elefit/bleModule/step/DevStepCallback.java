/*
 * Callback that delivers either a day's step total or a list of per-slot records.
 */
package com.yc.elefit.bleModule.step;

import java.util.List;

public interface DevStepCallback {
    void onTotalStep(DevDayStepBean devDayStepBean);

    void onRealStep(List<DevMinuteStepBean> listMinute);
}
