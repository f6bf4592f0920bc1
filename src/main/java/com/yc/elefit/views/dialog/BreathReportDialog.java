/*
 * Shows a summary after a breathing session: showReport opens the dialog, whose onCreate inflates
 * the layout and binds five text views, and then fills them from a BreatheBean and an average
 * heart rate. Back presses and outside touches are ignored, so closing is left to the subclass's
 * onSure, which the confirm button fires.
 */
package com.yc.elefit.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.bleModule.breathe.BreatheBean;

public abstract class BreathReportDialog extends Dialog {

    private TextView totalTimeTv;
    private TextView strengthTv;
    private TextView breatheHzTv;
    private TextView avgHrTv;
    private TextView breathHrBitTv;

    public BreathReportDialog(@NonNull Context context) {
        super(context);
    }

    public void showReport(BreatheBean breatheBean, int avgHr) {
        // 时长
        show();
        totalTimeTv.setText(breatheBean.getTotalTime() + getContext().getResources().getString(R.string.minute_text));
        // 呼吸力度
        strengthTv.setText(breatheBean.getStrength() + getContext().getResources().getString(R.string.breathe_second_times));
        // 呼吸频率
        breatheHzTv.setText(60 / breatheBean.getStrength()
                + getContext().getResources().getString(R.string.breathe_time_min));
        // 平均心率
        avgHrTv.setText(avgHr + "bpm");
        // 呼吸心率比
        float hrPerBreath = (float) avgHr / (60 / breatheBean.getStrength());
        breathHrBitTv.setText("1:" + String.format("%.1f", hrPerBreath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be requested before setContentView, and Android throws if it comes after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_breathe_report_layout);
        initView();
    }

    private void initView() {
        totalTimeTv = findViewById(R.id.total_time_tv);
        strengthTv = findViewById(R.id.strength_tv);
        breatheHzTv = findViewById(R.id.breathe_hx_tv);
        avgHrTv = findViewById(R.id.avg_hr_tv);
        breathHrBitTv = findViewById(R.id.breath_avg_hr_bit_tv);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure(BreathReportDialog.this);
            }
        });
    }

    protected abstract void onSure(BreathReportDialog breathReportDialog);
}
