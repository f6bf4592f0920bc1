package com.yc.elefit.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A RecyclerView adapter over a list: the subclass names the item layout, makes its holder and
 * fills it for each item.
 */
public abstract class BaseRecycleAdapter<T, H extends BaseRecycleAdapter.BaseRecycleHolder> extends RecyclerView.Adapter<H> {

    protected Context context;
    protected List<T> data;

    public BaseRecycleAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int loadItemView();

    public abstract H instanceTag(View contentView);

    public abstract void handDataAndView(H holder, T itemData, int position);

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(loadItemView(), parent, false);
        return instanceTag(view);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        handDataAndView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Binds the subclass holder's @BindView fields from the item view. */
    public static class BaseRecycleHolder extends RecyclerView.ViewHolder {
        public BaseRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
