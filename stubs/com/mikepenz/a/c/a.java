// Stand-in for FastAdapter's item base class: binding marks the row's view with its item, and
// unbinding clears the mark.
package com.mikepenz.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class a {
    public void a(RecyclerView.ViewHolder holder) {
        holder.itemView.setTag(null);
    }

    public void a(RecyclerView.ViewHolder holder, List payloads) {
        holder.itemView.setTag(this);
    }

    public abstract RecyclerView.ViewHolder b(View view);

    public abstract int b();

    public abstract int c();
}
