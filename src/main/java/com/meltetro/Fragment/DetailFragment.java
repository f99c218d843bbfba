/*
 * Shows one app's detail screen and lets the user share the result image made for them.
 * onCreateView wires the views and the Facebook login and share callbacks. It then fires three
 * asynchronous GETs (the user's result image, the app's details and the popular-apps list), whose
 * replies all come back through onDelieverResponse, dispatched by a service-type tag. Those
 * replies fill shared fields that the play-now and share buttons read later, so a tap before they
 * arrive uses defaults or nulls. A Facebook login stores the profile, posts it to the server and
 * then requests the result image again. onActivityResult must forward to the CallbackManager for
 * login and share results to reach their callbacks.
 */
package com.meltetro.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltetro.MainActivity;
import com.meltetro.Model.MobAppMasters_Model;
import com.meltetro.Model.MobAppMasters_Response;
import com.meltetro.R;
import com.meltetro.adapters.PopulerApplistAdapter;
import com.meltetro.async.AsyncGetCall;
import com.meltetro.constants.AppConstant;
import com.meltetro.constants.AppGlobal;
import com.meltetro.constants.WsConstant;
import com.meltetro.interfaces.Interface;
import com.meltetro.interfaces.ServerResponse;
import com.meltetro.interfaces.WsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailFragment extends Fragment implements WsResponseListener {
    View view;
    public PopulerApplistAdapter applistAdapter;
    /**
     * defaultimage, appname and appcontent are set from the GETDetail reply and resultimage from
     * the GetImage reply. appcontent and resultimage start as empty strings rather than null.
     */
    String email, name, gender, fbid, defaultimage, appcontent = "", AppID, FbID, resultimage = "";
    ArrayList<MobAppMasters_Model> applist = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView appimage;
    TextView title, desc, lbabout, lblpopularapps;
    MobAppMasters_Model mobAppMasters_model;
    Typeface medium, bold;
    LinearLayout playnow, whatsapp;
    ProgressBar progressBar;
    //Facebooklogin code
    LoginButton btnFacebookLogin;
    ShareDialog shareDialog;
    private ProgressDialog progressDialog;
    CallbackManager callbackManager;
    /**
     * facebooklink stays null until a GetImage reply is parsed. imagename keeps the split image
     * path so the GETDetail branch can rebuild the link later.
     */
    String facebooklink, appname;
    String[] imagename;
    Uri bmpUri;

    public DetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initializing facebook sdk
        FacebookSdk.sdkInitialize(getActivity());

        // On API levels above GINGERBREAD the main thread's strict-mode policy is replaced with
        // one that permits everything, including network and disk access.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        view = inflater.inflate(R.layout.detail, container, false);
        MainActivity.home.setVisibility(View.VISIBLE);
        medium = Typeface.createFromAsset(MyApplication.getmInstance().getAssets(), "medium.otf");
        bold = Typeface.createFromAsset(MyApplication.getmInstance().getAssets(), "bold.otf");
        title = (TextView) view.findViewById(R.id.title);
        playnow = (LinearLayout) view.findViewById(R.id.playnow);
        whatsapp = (LinearLayout) view.findViewById(R.id.whatsapp);
        lbabout = (TextView) view.findViewById(R.id.lblabout);
        lblpopularapps = (TextView) view.findViewById(R.id.lblpopularapps);
        desc = (TextView) view.findViewById(R.id.desc);
        appimage = (ImageView) view.findViewById(R.id.appimage);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        title.setTypeface(bold);
        lbabout.setTypeface(bold);
        lblpopularapps.setTypeface(bold);
        desc.setTypeface(medium);
        LikeView likeView = (LikeView) view.findViewById(R.id.like);
        likeView.setLikeViewStyle(LikeView.Style.STANDARD);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setObjectIdAndType("https://m.facebook.com/samplepage", LikeView.ObjectType.OPEN_GRAPH);
        recyclerView = (RecyclerView) view.findViewById(R.id.populerlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Auto-measure together with nested scrolling turned off lets the list take the height of
        // all its rows inside the scrolling detail layout, instead of scrolling on its own.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        progressDialog = new ProgressDialog(MyApplication.getmInstance());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        //  Facebook sdk share dialog initializing
        callbackManager = CallbackManager.Factory.create();
        btnFacebookLogin = (LoginButton) view.findViewById(R.id.btnFacebookLogin);
        // Only profile and email read permissions are asked for. The Graph request below names
        // four fields, and optString turns any field that is absent into an empty string rather
        // than throwing.
        btnFacebookLogin.setReadPermissions(Arrays.asList("public_profile", "email"));
        btnFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                fbid = object.optString("id");
                                name = object.optString("name");
                                email = object.optString("email");
                                gender = object.optString("gender");
                                // The profile fields are assigned only inside onCompleted, so
                                // saveUser always sees the values from this response.
                                saveUser();
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });
        // The app chosen on the previous screen is held in a static. Its text is used here only
        // when the screen was not opened from a notification.
        mobAppMasters_model = AppConstant.mobAppMasters_model;

        MainActivity.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyApplication.getmInstance(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        // When opened from a notification, the title and description stay unset here and are
        // filled by the GETDetail branch of onDelieverResponse instead.
        if (!MainActivity.fromnotification) {
            desc.setText(mobAppMasters_model.getAppContent());
            title.setText(mobAppMasters_model.getAppTitle());
        }
        // These three requests can reply in any order, and onDelieverResponse handles each one
        // independently by its tag.
        getImage(AppGlobal.getStringPreference(MyApplication.getmInstance(), "prefFbId"));
        getDetail();
        getlist();
        // The share dialog registers on the same CallbackManager as the login button, so the
        // single forward in onActivityResult serves both.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                    }
                });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendWhatsappMessageWithImage();
            }
        });
        playnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null drawable means no result image was ever loaded into appimage, so the
                // share falls back to the app's default image URL from GETDetail.
                if (appimage.getDrawable() == null)
                    setFacebookdata(defaultimage);
                else
                    setFacebookdata(resultimage);
            }
        });

        return view;
    }

    //Saves the signed-in user, sends it to MobAppUserDetails and then loads its result image
    private void saveUser() {
        // Preferences are written before the server call, so the login flag and profile are stored
        // even if the post fails.
        AppGlobal.setStringPreference(MyApplication.getmInstance(), WsConstant.PREF_IS_USER_LOGIN, "true");
        AppGlobal.setStringPreference(MyApplication.getmInstance(), WsConstant.FbID, fbid);
        AppGlobal.setStringPreference(MyApplication.getmInstance(), WsConstant.Name, name);
        AppGlobal.setStringPreference(MyApplication.getmInstance(), WsConstant.Email, email);
        Map<String, String> params = new HashMap<>();
        params.put("FbID", fbid);
        params.put("Name", name);
        params.put("Email", email);
        params.put("Gender", gender);
        Interface service = new Retrofit.Builder().baseUrl(WsConstant.WS_ROOT)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Interface.class);
        // Retrofit calls onResponse for HTTP error statuses too, so the result image is requested
        // again for this user whatever the server answered. Only transport failures skip it.
        service.sendData(params).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                getImage(fbid);
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Shares a link post with the current title and the GETDetail description. A null image sets
     * no preview image. Nothing happens when the dialog cannot show link content.
     */
    public void setFacebookdata(String image) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // Before a GetImage reply has produced a per-user link, a fixed site link is shared
            // instead.
            if (facebooklink != null) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentTitle(title.getText().toString())
                        .setContentDescription(
                                appcontent)
                        .setImageUrl(image == null ? null : Uri.parse(image))
                        .setContentUrl(Uri.parse(facebooklink))
                        .build();

                shareDialog.show(shareLinkContent);
            } else {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentTitle(title.getText().toString())
                        .setContentDescription(
                                appcontent)
                        .setImageUrl(image == null ? null : Uri.parse(image))
                        .setContentUrl(Uri.parse("http://www.sampleapps.example"))
                        .build();

                shareDialog.show(shareLinkContent);
            }
        }
    }

    /**
     * Downloads the chosen image on a background thread, saves it as a local file and sends it
     * with a caption to the package set on the intent, through a chooser.
     */
    public void SendWhatsappMessageWithImage() {

        new AsyncTask<String, Void, Uri>() {
            @Override
            protected Uri doInBackground(String... image) {
                return getLocalBitmapUri(image[0]);
            }

            @Override
            protected void onPostExecute(Uri result) {
                bmpUri = result;
                // bmpUri is null when the download, decode or save failed. The isAdded check stops
                // startActivity from running after the fragment was detached while the task ran.
                if (bmpUri != null && isAdded()) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Via : apps.sampleapps.example");
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share Post via..."));
                }
            }
        }.execute(appimage.getDrawable() == null ? defaultimage : resultimage);
    }

    private void getlist() {
        if (AppGlobal.isNetwork(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On HONEYCOMB and later, the thread-pool executor keeps this request from queuing
                // behind other AsyncTasks on the serial default executor.
                new AsyncGetCall(getActivity(), this, "MobAppMasters", false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WsConstant.WS_ROOT + WsConstant.MobAppMasters);
            } else {
                new AsyncGetCall(getActivity(), this, "MobAppMasters", false).execute(WsConstant.WS_ROOT + WsConstant.MobAppMasters);
            }
        } else {
            AppGlobal.showToast(getActivity(), "network error", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the title, description and share fields when the argument is non-null. The argument is
     * only null-checked; the values come from AppConstant.mobAppMasters_model.
     */
    public void setData(MobAppMasters_Model mobAppMasters_model) {
        if (mobAppMasters_model != null) {
            MobAppMasters_Model obj = AppConstant.mobAppMasters_model;
            title.setText(obj.getAppTitle());
            appcontent = obj.getAppDescription();
            AppID = obj.getAppID();
            defaultimage = obj.getAppImage();
            desc.setText(obj.getAppContent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what delivers login and share results to the callbacks registered in
        // onCreateView. Exceptions are logged so that the superclass call still runs.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getImage(String FBID) {
        // The spinner is shown before the request. The GetImage branch of onDelieverResponse hides
        // it, or the no-network branch hides it at once.
        progressBar.setVisibility(View.VISIBLE);
        if (AppGlobal.isNetwork(MyApplication.getmInstance())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new AsyncGetCall(getActivity(), this, "GetImage", false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WsConstant.WS_ROOT + WsConstant.Result + "?FbID=" + FBID + "&AppID=" + AppConstant.AppId);
            } else {
                new AsyncGetCall(getActivity(), this, "GetImage", false).execute(WsConstant.WS_ROOT + WsConstant.Result + "?FbID=" + FBID + "&AppID=" + AppConstant.AppId);
            }
        } else {
            AppGlobal.showToast(getActivity(), "network error", Toast.LENGTH_SHORT);
            progressBar.setVisibility(View.GONE);
        }
    }

    //This  code is to get AppDetails

    private void getDetail() {
        // Fetches this app's record by appending AppConstant.AppId to the list endpoint path.
        // Unlike getImage, it shows no spinner.
        if (AppGlobal.isNetwork(MyApplication.getmInstance())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new AsyncGetCall(getActivity(), this, "GETDetail", false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WsConstant.WS_ROOT + WsConstant.MobAppMasters + "/" + AppConstant.AppId);
            } else {
                new AsyncGetCall(getActivity(), this, "GETDetail", false).execute(WsConstant.WS_ROOT + WsConstant.MobAppMasters + "/" + AppConstant.AppId);
            }
        } else {
            AppGlobal.showToast(getActivity(), "network error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDelieverResponse(String serviceType, String data, Exception error) {
        // The spinner is hidden for GetImage before the error check, so it also disappears when
        // the request failed.
        if (serviceType.equalsIgnoreCase("GetImage"))
            progressBar.setVisibility(View.GONE);
        if (error == null) {
            if (serviceType.equalsIgnoreCase("GetImage")) {
                Log.e("TAG", "Response : " + data);
                // An empty body leaves resultimage, the image view and facebooklink unchanged, so
                // sharing keeps using the default image.
                if (data != null && !data.equalsIgnoreCase("")) {
                    // The body arrives as a quoted string, so the quotes are stripped first. For
                    // example, x/Created/abc.png is cut at its last dot to x/Created/abc.
                    // Splitting on Created/ then gives [x/, abc], and abc becomes the link's last
                    // path segment after appname.
                    resultimage = data.replace("\"", "");
                    Glide.with(MyApplication.getmInstance()).load(resultimage).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(appimage);
                    int index = resultimage.lastIndexOf('.');
                    imagename = resultimage.substring(0, index).split("Created/");
                    // appname is still null here if GETDetail has not answered yet. The GETDetail
                    // branch rebuilds the link once imagename is set, so whichever reply arrives
                    // second writes the final link.
                    facebooklink = "http://sampleapps.example/Page/"+appname+"/"+imagename[1];
                }
            } else if (serviceType.equalsIgnoreCase("GETDetail")) {
                Log.e("TAG", "Response : " + data);
                JSONObject jsonObject;

                try {
                    // getString throws JSONException on a missing key, which skips every
                    // assignment after it in this block.
                    jsonObject = new JSONObject(data);
                    appname = jsonObject.getString("AppName");
                    if (imagename != null)
                        facebooklink = "http://sampleapps.example/Page/"+appname+"/"+imagename[1];
                    title.setText(jsonObject.getString("AppTitle"));
                    appcontent = jsonObject.getString("AppDescription");
                    defaultimage = jsonObject.getString("AppImage");
                    // Only a notification launch takes its title and description text from this
                    // reply; otherwise they came from the static model in onCreateView.
                    if (MainActivity.fromnotification) {
                        desc.setText(jsonObject.getString("AppContent"));
                        title.setText(jsonObject.getString("AppTitle"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceType.equalsIgnoreCase("MobAppMasters")) {
                Log.e("TAG", "Response : " + data);
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    // Jackson maps the whole reply into the holder. A parse failure only logs,
                    // leaving the previous list and adapter in place.
                    MobAppMasters_Response holder = objectMapper.readValue(data, MobAppMasters_Response.class);
                    applist = holder.getMobAppMasters_models();
                    // An empty list hides both the popular-apps list and its heading.
                    if (applist.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lblpopularapps.setVisibility(View.VISIBLE);
                        applistAdapter = new PopulerApplistAdapter(getActivity(), applist);
                        recyclerView.setAdapter(applistAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        lblpopularapps.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a file Uri for a downloaded copy of the image, or null when the URL is malformed,
     * the download fails or the bytes do not decode to a bitmap. It opens a network connection, so
     * the caller runs it on the AsyncTask's background thread.
     */
    public Uri getLocalBitmapUri(String urltext) {

        Bitmap message_bitmap = null;

        URL url = null;
        try {
            url = new URL(urltext);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            if (url != null) {
                InputStream in = url.openConnection().getInputStream();
                message_bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri bmpUri = null;
        if (message_bitmap != null) {
            try {
                // A timestamped name gives every share its own file in the public Pictures
                // directory. Earlier files are not removed here.
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);

                // PNG is lossless, so the quality value has no effect on the written file.
                message_bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("TrollMalayalam", "Error while conver image url to URI : ItemDetailFragment");
            }
        }
        return bmpUri;
    }
}
