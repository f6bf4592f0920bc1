/*
 * Gives each page a view built from its layout and a ButterKnife binding that lasts as long as
 * that view, not as long as the fragment. It also offers helpers, based on the attached context,
 * for starting screens and showing toasts.
 */
package com.yc.elefit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages: onCreateView inflates loadLayout() into viewRoot, binds the ButterKnife
 * fields and calls initView(). onDestroyView unbinds (the bound fields become null) and clears
 * viewRoot, which late callbacks check.
 */
public abstract class BaseFragment extends Fragment {

    protected View viewRoot;
    /**
     * Set in onAttach. startActivity and showToast depend on it, so they need an attached
     * fragment.
     */
    protected Context context;
    private Unbinder unbinder;

    protected abstract int loadLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false because the fragment manager adds the view to the container itself.
        viewRoot = inflater.inflate(loadLayout(), container, false);
        // Binding comes before initView so the bound fields are ready there.
        unbinder = ButterKnife.bind(this, viewRoot);
        initView();
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so work that finishes after onDestroyView must
        // not touch them.
        unbinder.unbind();
        viewRoot = null;
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
