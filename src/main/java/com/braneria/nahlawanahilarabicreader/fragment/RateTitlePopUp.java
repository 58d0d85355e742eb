/*
 * Dialog that lets the user give the current book a star rating and submit it to the server. The
 * RatingBar listener keeps a whole-number rating. Tapping rateTv calls rateApi, which sends that
 * rating with the stored title's ID and, when the server reports status 0, marks the reader's
 * current title as rated and closes. The rating is saved and restored across recreation.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.RateTitleRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RateTitlePopUp extends BaseDialogFragment {
    RatingBar rate;
    TextView rateTv;
    RateListener rateListener;
    /**
     * Static, so all instances share it and it still holds the last title when the system
     * recreates the dialog through the no-argument constructor.
     */
    private static Title title;
    /**
     * Whole-star value sent to the server; stays 0 until the user moves the bar.
     */
    int rating=0;
    public RateTitlePopUp() {

    }

    public RateTitlePopUp(Title location,RateListener rateListener) {
        this.rateListener=rateListener;
        title=location;
    }
    public interface RateListener {
        void onRateClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rate_title, container, false);
        // A transparent window background hides the default dialog frame so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable( new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        iniView(view);
        if(savedInstanceState!=null){
            rating=savedInstanceState.getInt("rate");
            // This programmatic setRating reports fromUser as false, so the listener leaves the
            // already restored rating untouched.
            rate.setRating(rating);
        }

        return view;
    }

    private void iniView(View view){
        rate=view.findViewById(R.id.rate);
        rateTv=view.findViewById(R.id.rateTv);
        rateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               rateApi();
            }
        });

        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only user changes count, and the cast truncates, so a half-star value of 3.5 is
                // stored as 3.
                if(b){
                    rating=(int)v;
                }
            }
        });
    }

    @Override
    protected void onLogin(boolean status) {

    }
    public void rateApi(){
        RateTitleRequest rateTitleRequest = new RateTitleRequest();
        rateTitleRequest.setRateValue(rating);
        rateTitleRequest.setTitleId(title.getTitleID());
        // A response with status ID 0 marks the title rated and closes the dialog. Any other
        // status leaves the dialog open, and a failure closes it without marking. The connection,
        // auth and download callbacks do nothing.
        serverManger.rate(Apis.RATE_BOOK, rateTitleRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if(parserManger.status(response).getID()==0)
                {
                    ReaderActivity.cTitle.setRated(true);
                    dismiss();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                dismiss();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onNoInternetConnection(String errorMsg) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody downloadFile) {

            }
        });
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps the chosen rating so onCreateView can put it back on the bar after recreation.
        outState.putInt("rate",rating);
        super.onSaveInstanceState(outState);

    }
}
