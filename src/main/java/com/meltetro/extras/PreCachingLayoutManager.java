/*
 * A LinearLayoutManager whose extra layout space, in pixels, can be set after it is created; until
 * then it lays out exactly as its parent does.
 */
package com.meltetro.extras;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/* Lays out rows beyond the screen by the extra space set, so that they are bound before they scroll in. */
public class PreCachingLayoutManager extends LinearLayoutManager {
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or a negative value, including the default of -1, keeps LinearLayoutManager's own
        // amount.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }
}
