/*
 * Shows the main list of apps. onCreateView sets up the recycler view and then requests the app
 * list asynchronously. The reply comes back through onDelieverResponse, which parses it with
 * Jackson and either installs a fresh adapter or shows the empty-state text. Without network only
 * a toast is shown and the list stays empty.
 */
package com.meltetro.Fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltetro.MainActivity;
import com.meltetro.Model.MobAppMasters_Model;
import com.meltetro.Model.MobAppMasters_Response;
import com.meltetro.R;
import com.meltetro.adapters.ApplistAdapter;
import com.meltetro.async.AsyncGetCall;
import com.meltetro.constants.AppGlobal;
import com.meltetro.constants.WsConstant;
import com.meltetro.extras.PicassoOnScrollListener;
import com.meltetro.extras.PreCachingLayoutManager;
import com.meltetro.interfaces.WsResponseListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

public class ListFragment extends Fragment implements WsResponseListener {
    /**
     * Replaced wholesale by each parsed reply; the initial empty list is never shown by an
     * adapter.
     */
    ArrayList<MobAppMasters_Model> applist = new ArrayList<>();
    public ApplistAdapter applistAdapter;
    View view;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    TextView nodatafound;

    public ListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.list_activity, container, false);
        initview(view);
        getlist();
        return view;
    }

    private void initview(View v) {
        // Hides the activity's shared home button, which the about and detail screens make visible
        // again.
        MainActivity.home.setVisibility(View.INVISIBLE);
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        nodatafound = (TextView) v.findViewById(R.id.nodatafound);
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The extra layout space is sized from the screen height reported by AppGlobal for this
        // activity.
        layoutManager.setExtraLayoutSpace(AppGlobal.getScreenHeight(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        // Up to 20 off-screen row views stay in the view cache, so scrolling back to them does not
        // need a rebind.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addOnScrollListener(new PicassoOnScrollListener(getActivity()));
    }

    //This  code is to get Mobappmaster list
    private void getlist() {
        if (AppGlobal.isNetwork(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The MobAppMasters tag is what onDelieverResponse receives back. On HONEYCOMB and
                // later the thread-pool executor avoids queuing behind other AsyncTasks on the
                // serial default.
                new AsyncGetCall(getActivity(), this, "MobAppMasters", true)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WsConstant.WS_ROOT + WsConstant.MobAppMasters);
            } else {
                new AsyncGetCall(getActivity(), this, "MobAppMasters", true).execute(WsConstant.WS_ROOT + WsConstant.MobAppMasters);
            }
        } else {
            AppGlobal.showToast(getActivity(), "network error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDelieverResponse(String serviceType, String data, Exception error) {
        if (error == null) {
            // The tag only decides the log line; the parsing below runs for any successful reply,
            // since this fragment issues just this one request.
            if (serviceType.equalsIgnoreCase("MobAppMasters")) {
                Log.e("TAG", "Response : " + data);
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                MobAppMasters_Response holder = objectMapper.readValue(data, MobAppMasters_Response.class);
                applist = holder.getMobAppMasters_models();
                // Each reply gets a new adapter rather than updating the old one, and the
                // empty-state text is swapped with the list.
                if (applist.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    nodatafound.setVisibility(View.GONE);
                    applistAdapter = new ApplistAdapter(getActivity(), applist);
                    recyclerView.setAdapter(applistAdapter);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    nodatafound.setVisibility(View.VISIBLE);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A parse failure and a request error both end in the same toast, leaving the list
                // as it was.
                AppGlobal.showToast(getActivity(), "Error occured...", 2);
            }
        } else {
            AppGlobal.showToast(getActivity(), "Error occured...", 2);
        }
    }

}
