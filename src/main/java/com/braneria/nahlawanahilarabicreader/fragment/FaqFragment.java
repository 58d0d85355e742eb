/*
 * Shows the FAQ list by requesting all entries from the server, giving each entry a pair of
 * background drawables, and binding them to a vertical RecyclerView through FaqAdapter. A progress
 * bar shows while a request runs. Failures show a message with a retry button that repeats the
 * request. The loaded object is saved in the instance state, so a recreated view rebuilds the list
 * without a new request. Auth and concurrent-user responses are handed to the base fragment and to
 * the host activity.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.FaqAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.FaqObject;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FaqFragment extends BaseFragment implements View.OnClickListener {
    ImageView avatarImageView;
    TextView welcomeMessageTextView, textViewResult;
    Button retryBtn;
    RelativeLayout resultui;
    FaqAdapter faqAdapter;
    FaqObject faqObject;
    LinearLayoutManager linearLayoutManager;

    RecyclerView faqList;
    ProgressBar progressBar;

    /**
     * These are parallel lists of container and text backgrounds, filled by animateView. Index i
     * of one pairs with index i of the other, so both must keep the same length, which is four
     * each here.
     */
    ArrayList<Integer> bacgroDrawables;
    ArrayList<Integer> bacgroDrawablesTv;
    /**
     * Rotation index for entries past the fourth. It is a field and is not reset before the loop,
     * so a later successful load continues the rotation from where the previous one stopped.
     */
    int pos = 0;

    @Override
    public void onResume() {
        super.onResume();

        // The Nahil image needs a loaded student whose avatar ID equals NAHIL. Every other case,
        // including no student, gets the Nahla image, and the choice is made again on each resume.
        if (MyApp.student != null && MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        } else
            avatarImageView.setImageResource(R.drawable.nahla_browse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_fragment, container, false);
        // animateView must run before getAllFaq, because it fills the background lists that the
        // success callback reads.
        initView(view);
        animateView();
        // After recreation a saved object, when one exists, is reused and no request is made.
        // The backgrounds assigned earlier come back with it.
        if (savedInstanceState != null)
            faqObject = (FaqObject) savedInstanceState.getSerializable(Constants.FAQ_OBJ);
        if (faqObject != null) {
            setAdapter();
        } else
            getAllFaq();

        return view;
    }

    void animateView() {
        bacgroDrawablesTv = new ArrayList<>();
        bacgroDrawables = new ArrayList<>();
        bacgroDrawables.add(R.drawable.rounded_faq_first_ques);
        bacgroDrawables.add(R.drawable.round_faq_sec);
        bacgroDrawables.add(R.drawable.third_faq_question);
        bacgroDrawables.add(R.drawable.last_faq_question);
        bacgroDrawablesTv.add(R.drawable.rounded_faq_first_ques_tv);
        bacgroDrawablesTv.add(R.drawable.round_faq_sec_tv);
        bacgroDrawablesTv.add(R.drawable.third_faq_question_tv);
        bacgroDrawablesTv.add(R.drawable.last_faq_question_tv);
        MyBounceInterpolator interpolatorText = new MyBounceInterpolator(0.2, 50);
        final Animation animText = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        animText.setInterpolator(interpolatorText);
        // The welcome text's bounce begins 200 ms after the animation is started.
        animText.setStartOffset(200);
        welcomeMessageTextView.startAnimation(animText);
    }

    /**
     * Builds a new layout manager and adapter on each call, so it replaces whatever list was shown
     * before.
     */
    public void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        faqList.setHasFixedSize(true);
        faqList.setLayoutManager(linearLayoutManager);
        faqAdapter = new FaqAdapter(context, faqObject);
        faqList.setAdapter(faqAdapter);
    }

    public void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        retryBtn = view.findViewById(R.id.retryBtn);
        resultui = view.findViewById(R.id.resultui);
        welcomeMessageTextView = view.findViewById(R.id.welcomeMessageTextView);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        textViewResult = view.findViewById(R.id.textViewResult);
        faqList = view.findViewById(R.id.faqList);
        retryBtn.setOnClickListener(this);

    }


    public void getAllFaq() {
        // Shows the progress bar and hides the retry button and the message before the request
        // starts.
        hideErrorMessage();
        serverManger.getAllFaq("api/MobileAppApi/GetAllFAQ", new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // The progress bar is hidden on any parsed reply, but only status ID 0 fills the
                // list; for any other status nothing else is shown.
                progressBar.setVisibility(View.GONE);
                faqObject = (parserManger.getAllFaq(jsonObject));

                if (faqObject.getStatus().getID() == 0) {
                    // Example with six entries and pos starting at 0: entries 0 to 3 take the
                    // drawables at their own index, entry 4 takes index 0 and entry 5 takes index
                    // 1, which leaves pos at 2.
                    for (int i = 0; i < faqObject.getData().size(); i++) {
                        if (i < bacgroDrawables.size()) {
                            faqObject.getData().get(i).setTextColorBacground(bacgroDrawablesTv.get(i));
                            faqObject.getData().get(i).setContainerBackGround(bacgroDrawables.get(i));
                        } else {
                            // Items past the available backgrounds reuse them in rotation
                            if (pos >= bacgroDrawables.size())
                                pos = 0;

                            Log.d("position=", "" + pos);
                            faqObject.getData().get(i).setTextColorBacground(bacgroDrawablesTv.get(pos));
                            faqObject.getData().get(i).setContainerBackGround(bacgroDrawables.get(pos));
                            pos++;

                        }

                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // showErrorMessage also reveals the retry button, and that button calls getAllFaq
                // again.
                showErrorMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                showErrorMessage(message);
            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            // Requires the host activity to be a BaseActivity; otherwise the cast throws
            // ClassCastException.
            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            // This request is not a file download, so nothing is handled here.
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null faqObject, which means no load has succeeded yet, is stored as null, so the
        // recreated view requests the list again.
        outState.putSerializable(Constants.FAQ_OBJ, faqObject);
        super.onSaveInstanceState(outState);
    }

    public void showErrorMessage(String message) {
        resultui.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryBtn.setVisibility(View.VISIBLE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(message);
    }

    public void hideErrorMessage() {
        resultui.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Only the retry button is registered with this listener, which is done in initView.
        switch (view.getId()) {
            case R.id.retryBtn:
                getAllFaq();
                break;
        }
    }

    @Override
    public void onLogin(boolean status) {

    }
}
