/*
 * Shows each app record as a RecyclerView row with its title in a bold font and its image loaded
 * by Picasso. The adapter keeps the caller's list itself, so later changes to that list appear
 * only after the usual notify calls. Tapping a row's play area writes the record and its ID into
 * the static AppConstant fields, then swaps DetailFragment into content_frame with a back-stack
 * entry, so those fields are set before the fragment is shown and Back returns to the list.
 */
package com.meltetro.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetro.Fragment.DetailFragment;
import com.meltetro.Fragment.MyApplication;
import com.meltetro.Model.MobAppMasters_Model;
import com.meltetro.R;
import com.meltetro.constants.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ApplistAdapter extends RecyclerView.Adapter<ApplistAdapter.MyViewHolder> {
    private ArrayList<MobAppMasters_Model> mobAppMasters_models = new ArrayList<>();
    Bitmap message_bitmap = null;
    public Context context;
    public Activity activity;
    Typeface bold;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout wrap;
        public RelativeLayout playlinear;
        public LinearLayout play;
        public TextView lblplay;
        public ImageView appimage;


        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            play = (LinearLayout) view.findViewById(R.id.play);
            lblplay=(TextView) view.findViewById(R.id.lblplay);
            appimage = (ImageView) view.findViewById(R.id.sdvImage);
            wrap=(LinearLayout)view.findViewById(R.id.wrap);


        }
    }


    /**
     * The context must be a FragmentActivity, since the click handler casts it to reach the
     * support fragment manager. The font is read from the application's assets once here and
     * shared by every row.
     */
    public ApplistAdapter(Activity context, ArrayList<MobAppMasters_Model> mobAppMasters_models) {
        this.mobAppMasters_models = mobAppMasters_models;
        this.context = context;
        activity = context;
        bold = Typeface.createFromAsset(MyApplication.getmInstance().getAssets(), "bold.otf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured as final so the click listener acts on this row's record as it was at bind
        // time, not on whatever the position holds later.
        final MobAppMasters_Model mobAppMasters_model = mobAppMasters_models.get(position);

        holder.title.setTypeface(bold);
        holder.lblplay.setTypeface(bold);
        holder.title.setText(mobAppMasters_model.getAppTitle());

        // Rows are recycled, so a row without an image cancels any pending Picasso load and clears
        // the view; otherwise an earlier row's picture could stay or arrive late.
        if (mobAppMasters_models.get(position).getAppImage() != null) {
            // fit() scales the image to the ImageView's measured size, and the tag groups the
            // request under this context so it can be paused or cancelled with others.
            Picasso.with(context.getApplicationContext()).load(mobAppMasters_models.get(position).getAppImage())
                    .fit()
                    .tag(context)
                    .into(holder.appimage);

        } else {
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.appimage);
            holder.appimage.setImageDrawable(null);
        }

holder.play.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        AppConstant.mobAppMasters_model=mobAppMasters_model;
        AppConstant.AppId=mobAppMasters_model.getAppID();
        DetailFragment fragment =  new DetailFragment();
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
});



    }

    @Override
    public int getItemCount() {
        return mobAppMasters_models.size();
    }

}
