/*
 * Shows the activity_reset_ota layout under the base title bar and adds nothing else.
 */
package com.yc.elefit.deviceModule;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;

public class ResetOTAActivity extends TitleActivity {


    @Override
    public int loadLayout() {
        return R.layout.activity_reset_ota;
    }

    @Override
    public void initView() {
        super.initView();


    }
}
