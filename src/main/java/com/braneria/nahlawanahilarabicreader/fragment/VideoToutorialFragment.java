/*
 * Shows tutorial videos from the server in a two-column grid and opens VideoViewr for the tapped
 * one. onCreateView binds the views, then either fetches or reuses the response serialized in
 * saved state. getVideos shows the progress bar and asks serverManger for the list. On success it
 * stores the parsed response in videos and builds the adapter through setAdapter. Every failure
 * path goes to showErrorMessage, which reveals a retry button that hides the error and fetches
 * again. onResume picks the avatar image from the student's avatar ID.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.activity.VideoViewr;
import com.braneria.nahlawanahilarabicreader.classes.adapters.VideosAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.VideosList;
import com.braneria.nahlawanahilarabicreader.model.VideosResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VideoToutorialFragment extends BaseFragment {
    RecyclerView videosRv;
    ProgressBar progressBar;
    TextView textViewResult;
    Button retryBtn;
    ImageView avatar;
    GridLayoutManager linearLayoutManager;
    VideosResponse videos;
    TextView welcomeMessageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_toutorial, container, false);
        iniView(view);
        // A first creation fetches from the server; recreation reuses the response saved in
        // onSaveInstanceState when it holds data, and fetches again otherwise.
        if (savedInstanceState == null) {
            videos = new VideosResponse();
            getVideos();
        } else {
            videos = new VideosResponse();
            // This replaces the VideosResponse created just above and may be null if nothing was
            // saved under "videos".
            videos = (VideosResponse) savedInstanceState.getSerializable("videos");
            // Both checks are needed because setAdapter reads getData().getTutorials(). A response
            // saved before any fetch succeeded fails here and triggers a new fetch.
            if (videos != null && videos.getData() != null) {
                setAdapter();
            } else {
                videos = new VideosResponse();
                getVideos();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // videos is saved even while a fetch is still running, so a recreation can receive a
        // response that has no data yet.
        outState.putSerializable("videos", videos);
        super.onSaveInstanceState(outState);
    }

    private void iniView(View view) {
        videosRv = view.findViewById(R.id.videosRv);
        avatar = view.findViewById(R.id.avatarImageView);
        // The manager is a grid with 2 columns, whatever the field's name says.
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        videosRv.setHasFixedSize(true);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        videosRv.setLayoutManager(linearLayoutManager);
        ArrayList<VideosList> videosLists = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressBar);
        textViewResult = view.findViewById(R.id.textViewResult);
        animateView();
        retryBtn = view.findViewById(R.id.retryBtn);
        // The retry path does not clear the error itself; HideErrorMessage clears it, then
        // getVideos shows the progress bar again.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideErrorMessage();
                getVideos();
            }
        });
    }

    private void setAdapter() {
        // A new adapter is built on each call from the current videos. A tap starts VideoViewr
        // with the chosen VideosList as the "video" extra.
        VideosAdapter videosAdapter = new VideosAdapter(getActivity(), videos.getData().getTutorials(), new VideosAdapter.VideoListener() {
            @Override
            public void onVideoClickListener(VideosList videoList) {
                startActivity(new Intent(getActivity(), VideoViewr.class).putExtra("video", videoList));
            }
        });
        videosRv.setAdapter(videosAdapter);
    }

    void animateView() {
        Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_center);
        bounce.setInterpolator(new MyBounceInterpolator(0.2, 50));
        bounce.setStartOffset(200);
        welcomeMessageTextView.startAnimation(bounce);
    }

    @Override
    public void onLogin(boolean login) {

    }

    public void getVideos() {
        progressBar.setVisibility(View.VISIBLE);
        serverManger.getVideos(Apis.GET_VIDEO_TOUTORIAL, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // parseVideos runs on the same JSON again in each branch: once for the check, and
                // again for the error message or the stored result. A status ID other than
                // Constants.SUCCESS counts as a failure.
                if (parserManger.parseVideos(response).getStatus().getID() != Constants.SUCCESS) {
                    showErrorMessage(parserManger.parseVideos(response).getStatus().getErrorMessage());

                } else {
                    videos = parserManger.parseVideos(response);
                    progressBar.setVisibility(View.GONE);
                    setAdapter();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                showErrorMessage(getActivity().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String msg) {
                showErrorMessage(msg);
            }

            // The host activity is cast to MainActivity, so this path requires the fragment to be
            // attached to one.
            @Override
            public void onConcurentUser() {
                ((MainActivity) getActivity()).concurrentUser();
            }

            // This callback and onDownLoadFile leave the UI as it is.
            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * The progress bar is hidden and the message and retry button are shown, so exactly one of
     * loading or error is visible.
     */
    private void showErrorMessage(String msg) {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(msg);
        retryBtn.setVisibility(View.VISIBLE);
    }

    public void HideErrorMessage() {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // student comes from BaseFragment. NAHLA gets nahla_browse, mirrored horizontally with
        // setScaleX(-1) when the language setting is "ar", which is the default when none is
        // saved. Any other avatar gets nahil_dashboard.
        if (student.getAvatarID() == Constants.NAHLA) {
            avatar.setImageResource(R.drawable.nahla_browse);
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                avatar.setScaleX(-1);
            }
        } else {
            avatar.setImageResource(R.drawable.nahil_dashboard);
        }

    }
}
