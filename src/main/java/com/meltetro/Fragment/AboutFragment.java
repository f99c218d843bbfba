/*
 * Shows the static about screen. It inflates the layout, applies the bold and medium fonts loaded
 * from assets to the heading and description, and makes the activity's shared home button visible
 * with a new click action.
 */
package com.meltetro.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetro.MainActivity;
import com.meltetro.R;

public class AboutFragment extends Fragment {
    View view;
    Typeface medium,bold;
    TextView lbabout,desc;

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.about,container,false);
        MainActivity.home.setVisibility(View.VISIBLE);
        medium =Typeface.createFromAsset(getActivity().getAssets(),"medium.otf");
        bold= Typeface.createFromAsset(getActivity().getAssets(),"bold.otf");
        lbabout=(TextView)view.findViewById(R.id.lblabout);
        desc=(TextView)view.findViewById(R.id.desc);
        lbabout.setTypeface(bold);
        desc.setTypeface(medium);
        MainActivity.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home starts MainActivity with CLEAR_TOP, so any activities above an existing
                // MainActivity in the task are finished instead of a new screen being stacked on
                // top.
                Intent i=new Intent(MyApplication.getmInstance(),MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        return view;
    }

}
