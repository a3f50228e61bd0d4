// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library, served only by JitPack, which
// this build cannot reach): a row holder with chained setters for the row's views.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = itemView.findViewById(viewId);
        view.setImageResource(imageResId);
        return this;
    }
}
