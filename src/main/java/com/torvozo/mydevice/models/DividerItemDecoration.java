/*
 * Fixes the support library's divider decoration to vertical orientation, so lists need only pass
 * a context.
 */
package com.torvozo.mydevice.models;

import android.content.Context;

/**
 * A thin divider between the rows of a vertical RecyclerView, drawn with the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
