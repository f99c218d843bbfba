/*
 * Shows app records as image-only RecyclerView rows, loading each picture with Glide through the
 * application instance. The list passed in is kept, not copied. Tapping an image sets
 * MainActivity.fromnotification to true, stores the record and its ID in the static AppConstant
 * fields, then replaces content_frame with DetailFragment and adds the change to the back stack.
 */
package com.meltetro.adapters;

import android.app.Activity;
import android.content.Context;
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

import com.meltetro.Fragment.DetailFragment;
import com.meltetro.Fragment.MyApplication;
import com.meltetro.MainActivity;
import com.meltetro.Model.MobAppMasters_Model;
import com.meltetro.R;
import com.meltetro.constants.AppConstant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PopulerApplistAdapter extends RecyclerView.Adapter<PopulerApplistAdapter.MyViewHolder> {
    private ArrayList<MobAppMasters_Model> mobAppMasters_models = new ArrayList<>();
    public Context context;
    public Activity activity;
    Typeface bold;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout wrap;
        public ImageView appimage;


        public MyViewHolder(View view) {
            super(view);

            appimage = (ImageView) view.findViewById(R.id.appimage);
            wrap=(LinearLayout)view.findViewById(R.id.wrap);


        }
    }


    /**
     * The context must be a FragmentActivity for the cast in the click handler to succeed.
     */
    public PopulerApplistAdapter(Activity context, ArrayList<MobAppMasters_Model> mobAppMasters_models) {
        this.mobAppMasters_models = mobAppMasters_models;
        this.context = context;
        activity = context;
        bold = Typeface.createFromAsset(MyApplication.getmInstance().getAssets(), "bold.otf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.populerlist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MobAppMasters_Model mobAppMasters_model = mobAppMasters_models.get(position);

        if (mobAppMasters_models.get(position).getAppImage() != null) {
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so rebinding the
            // same URL can be served from cache instead of the network.
            Glide.with(MyApplication.getmInstance()).load(mobAppMasters_models.get(position).getAppImage()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(holder.appimage);

        } else {
            // Clearing cancels any load still aimed at this recycled view before it is blanked, so
            // a late result cannot fill a row whose record has no image.
            Glide.clear(holder.appimage);
            holder.appimage.setImageDrawable(null);
        }

holder.appimage.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
       // This flag is set together with the AppConstant fields before the fragment change; it is
       // the only step that differs from the click path of the list adapter with titles.
       MainActivity.fromnotification=true;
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
