/*
 * Lists tutorial videos in a two-column grid. getVideos fetches them through serverManger and
 * parses them with parserManger. Tapping an item opens VideoViewr with the chosen VideosList. The
 * parsed VideosResponse lives in the videos field, is saved to the bundle as a Serializable, and
 * is reused on recreation when it holds data. Failed fetches show a message and a retry button,
 * which hides the message and fetches again.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
import com.braneria.nahlawanahilarabicreader.activity.VideoViewr;
import com.braneria.nahlawanahilarabicreader.classes.adapters.VideosAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.VideosList;
import com.braneria.nahlawanahilarabicreader.model.VideosResponse;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VideoToutorialFragment extends BaseFragment {
    RecyclerView videosRv;
    GridLayoutManager linearLayoutManager;
    TextView textViewResult;
    ProgressBar progressBar;
    TextView welcomeMessageTextView;
    Button retryBtn;
    ImageView avatar;
    VideosResponse videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.video_toutorial, container, false);
        iniView(itemView);
        // On a fresh creation there is no saved list, so the videos are always fetched from the
        // server.
        if (savedInstanceState == null) {
            videos = new VideosResponse();
            getVideos();
        } else {
            videos = new VideosResponse();
            // setAdapter reads getData().getTutorials(), so it is only called when the saved object
            // holds fetched data.
            videos = (VideosResponse) savedInstanceState.getSerializable("videos");
            if (videos == null || videos.getData() == null) {
                videos = new VideosResponse();
                getVideos();
            } else {
                setAdapter();
            }
        }
        return itemView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The VideosResponse must be Serializable for this call and for the cast in onCreateView.
        outState.putSerializable("videos", videos);
        super.onSaveInstanceState(outState);
    }


    private void iniView(View view) {
        videosRv = view.findViewById(R.id.videosRv);
        avatar = view.findViewById(R.id.avatarImageView);
        // Two items per row.
        linearLayoutManager =
                new GridLayoutManager(getActivity(), 2);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        videosRv.setHasFixedSize(true);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        videosRv.setLayoutManager(linearLayoutManager);
        ArrayList<VideosList> list = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressBar);
        textViewResult = view.findViewById(R.id.textViewResult);
        animateView();
        retryBtn = view.findViewById(R.id.retryBtn);
        // Retry clears the error views before fetching, and getVideos then shows the progress bar
        // again.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideErrorMessage();
                getVideos();
            }
        });


    }

    private void setAdapter() {
        // Builds a new adapter from the current tutorials each time, replacing any earlier one.
        VideosAdapter adapter = new VideosAdapter(getActivity(), videos.getData().getTutorials(), new VideosAdapter.VideoListener() {
            @Override
            public void onVideoClickListener(VideosList video) {
                // The tapped VideosList is sent to VideoViewr as an intent extra under the key
                // "video".
                startActivity(new Intent(getActivity(), VideoViewr.class).putExtra("video", video));
            }
        });
        videosRv.setAdapter(adapter);
    }

    void animateView() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_center);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        anim.setInterpolator(interpolator);
        anim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(anim);
    }


    /**
     * Shows the progress bar, then reacts to the server callback. Success fills the grid, while
     * failures and lost connection show an error with retry.
     */
    public void getVideos() {
        progressBar.setVisibility(View.VISIBLE);
        serverManger.getVideos(Apis.GET_VIDEO_TOUTORIAL, new Object(),
                new ServerResponse() {
                    @Override
                    public void onSucess(JSONObject jsonObject) {
                        // A status ID of 0 means success. Any other ID shows the status's error
                        // message instead of updating the list.
                        if (parserManger.parseVideos(jsonObject).getStatus().getID() != 0) {
                            showErrorMessage(parserManger.parseVideos(jsonObject).getStatus().getErrorMessage());
                        } else {
                            videos = parserManger.parseVideos(jsonObject);
                            // The spinner is hidden here only on success. The error paths hide it
                            // through showErrorMessage.
                            progressBar.setVisibility(View.GONE);
                            setAdapter();
                        }

                    }


                    @Override
                    public void onFailed(JSONObject jsonObject) {
                        showErrorMessage(getActivity().getString(R.string.general_Failed_error));

                    }

                    @Override
                    public void onNoInternetConnection(String errorMessage) {
                        showErrorMessage(errorMessage);

                    }

                    @Override
                    public void onConcurentUser() {
                        ((MainActivity) getActivity()).concurrentUser();

                    }

                    // The auth and file-download callbacks do nothing for this request.
                    @Override
                    public void onAuth() {

                    }

                    @Override
                    public void onDownLoadFile(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * Replaces the spinner with the error text and the retry button.
     */
    private void showErrorMessage(String error) {
        progressBar.setVisibility(View.GONE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(error);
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
        // The Nahla image is mirrored horizontally when the language is Arabic, which is also the
        // default when none is stored. Any other avatar ID gets the Nahil image, and its scale is
        // left as it is.
        if (student.getAvatarID() == Constants.NAHLA) {
            avatar.setImageResource(R.drawable.nahla_browse);
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                avatar.setScaleX(-1);
        } else avatar.setImageResource(R.drawable.nahil_dashboard);
    }


    @Override
    public void onLogin(boolean isLogin) {

    }


}
