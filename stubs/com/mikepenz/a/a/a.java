// Stand-in for FastAdapter's list adapter: a list adapter over items, each shown as its text.
package com.mikepenz.a.a;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class a<Item> extends ArrayAdapter<Item> {
    public a(Context context, List<Item> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
