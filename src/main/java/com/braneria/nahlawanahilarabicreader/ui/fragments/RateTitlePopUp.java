/*
 * Shows a star rating for a title in a dialog with a transparent window, and sends the chosen
 * value to the RATE_BOOK endpoint when the submit text is tapped. The rating is kept as a whole
 * number in the rating field, written to the saved state and put back on the bar after recreation.
 * On a success status, the title held in ReaderActivity is marked rated, the listener is told and
 * the dialog closes.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.RateTitleRequest;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RateTitlePopUp extends BaseDialogFragment {

    RateListener rateListener;
    RatingBar rate;
    /**
     * Static, so it is shared by all instances. It stays set when the dialog is recreated through
     * the no-argument constructor, which sets neither it nor the listener.
     */
    private static Title title;
    TextView rateTv;
    int rating=0;

    public RateTitlePopUp(Title title, RateListener rateListener) {
        this.rateListener = rateListener;
        RateTitlePopUp.title = title;
    }

    public RateTitlePopUp() {

    }

    @Override
    protected void onLogin(boolean isLogin) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_title, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        iniView(view);
        // This must come after iniView, which looks up the bar. Setting the bar in code fires the
        // change listener with fromUser false, so rating keeps the value just read.
        if (savedInstanceState != null) {
            rating = savedInstanceState.getInt("rate");
            rate.setRating(rating);
        }
        return view;

    }

    private void iniView(View view) {
        rate = view.findViewById(R.id.rate);
        rateTv=view.findViewById(R.id.rateTv);
        rateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApi();
            }
        });
        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only user changes are kept, and the cast drops any fraction: 3.5 stars stores 3.
                if (b)
                    rating= (int) v;


            }
        });
    }
    public void rateApi()
    {
        RateTitleRequest rateTitleRequest=new RateTitleRequest();

        // If the user never touched the bar, the initial 0 is sent.
        rateTitleRequest.setRateValue(rating);
        rateTitleRequest.setTitleId(title.getTitleID());
        serverManger.rate(Apis.RATE_BOOK, rateTitleRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                // A response whose status is not SUCCESS leaves the dialog open; onFailed closes
                // it without marking the title.
                if (parserManger.status(result).getID() == Constants.SUCCESS) {
                    ReaderActivity.cTitle.setRated(true);
                    // The listener is null when the dialog was recreated through the no-argument
                    // constructor.
                    if (rateListener != null)
                        rateListener.onRateClick();
                    dismiss();

                }
            }

            @Override
            public void onFailed(JSONObject result) {
                dismiss();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String error) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putInt("rate",rating);
        super.onSaveInstanceState(outState);
    }

    public interface RateListener {
        void onRateClick();
    }
}
