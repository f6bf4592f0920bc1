package com.yc.elefit.base;

import android.view.View;

import com.yc.elefit.R;
import com.yc.elefit.views.TitleBar;

/**
 * A screen with a TitleBar (id titleBar in every subclass layout). The bar gets a dark back icon
 * that closes the screen; subclasses may replace icon and click after super.initView().
 * Looked up with findViewById, not @BindView, so the subclasses' bindings stay self-contained.
 */
public abstract class TitleActivity extends BasePermissionCheckActivity {

    protected TitleBar titleBar;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
