/*
 * Set on a RecyclerView, it passes each scroll-state change to the Picasso instance for the held
 * context, which pauses or resumes the loads tagged with that context.
 */
package com.meltetro.extras;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/* Pauses the Picasso loads tagged with the context while the list flings, and resumes them after. */
public class PicassoOnScrollListener extends RecyclerView.OnScrollListener {
    private final Context context;

    public PicassoOnScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Picasso picasso = Picasso.with(context);
        // Only SETTLING pauses; DRAGGING and IDLE both resume, so images keep loading while a
        // finger drags the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            picasso.pauseTag(context);
        } else {
            picasso.resumeTag(context);
        }
    }
}
