/*
 * Loads the frequently asked questions from the server, gives each item one of four background
 * pairs, and shows them in a vertical RecyclerView. onCreateView binds the views and starts the
 * welcome bounce. It then either restores the FaqObject saved by onSaveInstanceState or calls
 * getAllFaq. getAllFaq shows the loading state, and its ServerResponse callbacks either fill the
 * adapter or show an error with a retry button that calls getAllFaq again. animateView must run
 * before any response arrives, because it builds the drawable lists the success callback reads.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
    RelativeLayout resultui;
    ProgressBar progressBar;
    Button retryBtn;
    TextView textViewResult,welcomeMessageTextView;
    RecyclerView faqList;
    FaqObject faqObject;
    FaqAdapter faqAdapter;
    /**
     * These two lists are parallel and are filled in animateView: index i pairs a text background
     * with a container background, so both must keep the same length.
     */
    ArrayList<Integer> bacgroDrawablesTv;
    ArrayList<Integer>bacgroDrawables;
    /**
     * Cycle index for items past the first four. It is a field and is not reset per request, so a
     * retry continues the cycle from where the last fill stopped.
     */
    int pos=0;
    LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.faq_fragment,container,false);
        initView(v);
        animateView();
        // On recreation the list is rebuilt from the saved FaqObject, when one was saved, instead
        // of being requested again.
        if(savedInstanceState!=null && savedInstanceState.getSerializable(Constants.FAQ_OBJ)!=null){
            faqObject=(FaqObject) savedInstanceState.getSerializable(Constants.FAQ_OBJ);
            setAdapter();
        }
        else{
            getAllFaq();
        }
        return v;
    }

    @Override
    public void onLogin(boolean loggedIn) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is chosen again on every resume, so a changed avatar shows on return. With no
        // student, the nahla_browse image is used.
        if(MyApp.student!=null && MyApp.getStudent().getAvatarID()== Constants.NAHIL){
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        }
        else{
            avatarImageView.setImageResource(R.drawable.nahla_browse);
        }
    }

    void animateView(){
        bacgroDrawablesTv=new ArrayList<>();
        bacgroDrawables=new ArrayList<>();
        bacgroDrawables.add(R.drawable.rounded_faq_first_ques);
        bacgroDrawables.add(R.drawable.round_faq_sec);
        bacgroDrawables.add(R.drawable.third_faq_question);
        bacgroDrawables.add(R.drawable.last_faq_question);

        bacgroDrawablesTv.add(R.drawable.rounded_faq_first_ques_tv);
        bacgroDrawablesTv.add(R.drawable.round_faq_sec_tv);
        bacgroDrawablesTv.add(R.drawable.third_faq_question_tv);
        bacgroDrawablesTv.add(R.drawable.last_faq_question_tv);

        // The custom interpolator replaces the one from bounce_center, and the 200 ms start offset
        // delays the bounce after the view appears.
        MyBounceInterpolator myBounceInterpolator=new MyBounceInterpolator(0.2,50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        myAnim.setInterpolator(myBounceInterpolator);
        myAnim.setStartOffset(200);
        welcomeMessageTextView.startAnimation(myAnim);
    }

    public void setAdapter(){
        linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize lets RecyclerView skip remeasuring itself when the adapter contents
        // change.
        faqList.setHasFixedSize(true);
        faqList.setLayoutManager(linearLayoutManager);
        // A new adapter is built on each call, so a retry or restore replaces the earlier list
        // rather than adding to it.
        faqAdapter=new FaqAdapter(context,faqObject);
        faqList.setAdapter(faqAdapter);
    }

    public void initView(View view){
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        retryBtn=(Button) view.findViewById(R.id.retryBtn);
        resultui=(RelativeLayout) view.findViewById(R.id.resultui);
        welcomeMessageTextView=(TextView) view.findViewById(R.id.welcomeMessageTextView);
        avatarImageView=(ImageView) view.findViewById(R.id.avatarImageView);
        textViewResult=(TextView) view.findViewById(R.id.textViewResult);
        faqList=(RecyclerView) view.findViewById(R.id.faqList);
        retryBtn.setOnClickListener(this);
    }

    public void getAllFaq(){
        // Resets the view to the loading state before the request; the failed and no-connection
        // paths call showErrorMessage to swap the spinner for the retry button.
        hideErrorMessage();
        serverManger.getAllFaq("api/MobileAppApi/GetAllFAQ", new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                FaqFragment.this.progressBar.setVisibility(View.GONE);
                FaqFragment.this.faqObject=parserManger.getAllFaq(jsonObject);
                // Only status ID 0 fills the list. Any other status shows the generic error with
                // the retry button.
                if(FaqFragment.this.faqObject.getStatus().getID()==Constants.SUCCESS) {

                    // The first items get their own backgrounds, the rest cycle through the list
                    for(int i=0;i<faqObject.getData().size();i++){
                        // Example with six items and pos at 0: items 0 to 3 take drawables 0 to 3,
                        // item 4 takes pos 0, item 5 takes pos 1, and pos is left at 2.
                        if(i<bacgroDrawables.size()){
                            faqObject.getData().get(i).setTextColorBacground(bacgroDrawablesTv.get(i));
                            faqObject.getData().get(i).setContainerBackGround(bacgroDrawables.get(i));
                        }
                        else{
                            // The wrap check runs before each read, so pos is always 0 to 3 when
                            // used, even though it reaches 4 after an increment.
                            if(pos>=bacgroDrawables.size()){
                                pos=0;
                            }
                            Log.d("position=",""+pos);
                            faqObject.getData().get(i).setTextColorBacground(bacgroDrawablesTv.get(pos));
                            faqObject.getData().get(i).setContainerBackGround(bacgroDrawables.get(pos));
                            pos++;
                        }
                    }
                    setAdapter();
                }
                else{
                    FaqFragment.this.showErrorMessage(context.getResources().getString(R.string.general_Failed_error));
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                FaqFragment.this.showErrorMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String error) {
                FaqFragment.this.showErrorMessage(error);
            }

            @Override
            public void onAuth() {
                // Authorization is handed to the base fragment's authenticateAccount, and no error
                // message is shown on this path.
                authenticateAccount();
            }

            // Casts the context to BaseActivity, so the fragment must be hosted by one for this
            // path.
            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The saved FaqObject may be null if no response has arrived yet; in that case
        // onCreateView sends a new request instead of restoring.
        outState.putSerializable(Constants.FAQ_OBJ,faqObject);
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps resultui visible and swaps the spinner for the message and the retry button.
     */
    public void showErrorMessage(String error){
        resultui.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryBtn.setVisibility(View.VISIBLE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(error);
    }

    /**
     * The reverse of showErrorMessage: the spinner is shown, and the retry button and message are
     * hidden.
     */
    public void hideErrorMessage(){
        resultui.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.GONE);
        textViewResult.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // retryBtn is the only view registered with this listener, in initView.
            case R.id.retryBtn:
                getAllFaq();
            break;
        }
    }
}
