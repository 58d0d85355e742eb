/*
 * Shows notifications fetched through serverManger and parsed by parserManger in a vertical list,
 * with one message area used for empty, error and offline states. initView binds the views and
 * picks the avatar picture. It then either sends a request or restores the last successful
 * NotificationResult from the saved state. The response callbacks store that result, which
 * onSaveInstanceState writes back into the Bundle, and then either build the adapter through
 * setAdapter or show a message through hideVisible.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.NotificationAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.NotificationResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {
    RecyclerView notificationRv;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout resultui;
    MyTextView textViewResult;
    ProgressBar progressBar;
    MyButton retryBtn;
    NotificationAdapter notificationAdapter;
    ImageView avatar;
    /**
     * Read by setAdapter for its data list and written to the saved state, so it must be set
     * before setAdapter runs.
     */
    NotificationResult notificationResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so every field is bound before the request it
        // sends can answer.
        View view = inflater.inflate(R.layout.notification_fragment, container, false);
        initView(view, savedInstanceState);
        return view;


    }

    public void initView(View view, final Bundle savedInstans) {
        notificationRv = view.findViewById(R.id.notification_rv);
        linearLayoutManager = new LinearLayoutManager(context);
        notificationRv.setHasFixedSize(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        notificationRv.setLayoutManager(linearLayoutManager);
        resultui = view.findViewById(R.id.resultui);
        textViewResult = view.findViewById(R.id.textViewResult);
        progressBar = view.findViewById(R.id.progressBar);
        // The list stays hidden and the result area shown until a response, or a restored result,
        // decides which of them to display.
        notificationRv.setVisibility(View.GONE);
        resultui.setVisibility(View.VISIBLE);
        retryBtn = view.findViewById(R.id.retryBtn);

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNotifications();
            }
        });
        avatar = view.findViewById(R.id.avatar);
        // Only an exact match with Constants.NAHLA picks the Nahla picture; any other avatar ID
        // gets the Nahil one.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA)
            avatar.setImageResource(R.drawable.nahla_dashboard);
        else
            avatar.setImageResource(R.drawable.nahil_dashboard);
        // Stays null until a successful response arrives, so a recreation before that fetches again.
        notificationResult = null;
        // A first creation, or a recreation without a saved result, sends a request. Otherwise the
        // saved result is shown without contacting the server.
        if (savedInstans == null || savedInstans.getSerializable("notificationResult") == null)
            getNotifications();
        else {
            notificationResult = (NotificationResult) savedInstans.getSerializable("notificationResult");
            // A restored result with a non-null list is shown as it is, so an empty list shows an
            // empty list here, while the network path below shows the no-notifications text for
            // it.
            if (notificationResult.getData() != null) {

                notificationRv.setVisibility(View.VISIBLE);
                setAdapter();
                resultui.setVisibility(View.GONE);
            } else {
                textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
                hideVisible(true);
                textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
            }


        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the result, or null when no successful response has arrived, under the key
        // initView reads; NotificationResult must be Serializable for this and for the cast there.
        outState.putSerializable("notificationResult", notificationResult);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onLogin(boolean retry) {

    }


    public void getNotifications() {
        // An empty Object is passed as the request payload.
        serverManger.getNotifications(Apis.GET_NOTIFICATIONS, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                // Any status ID other than 0 is treated as a failure, and the server's error
                // message is shown.
                if (parserManger.getNotifications(object).getStatus().getID() != Constants.SUCCESS) {

                    textViewResult.setText(parserManger.getNotifications(object).getStatus().getErrorMessage());
                    hideVisible(true);

                } else {

                    // Saved even when its data is null or empty, so onSaveInstanceState keeps it
                    // and a recreation restores it instead of fetching again.
                    notificationResult = parserManger.getNotifications(object);
                    if (parserManger.getNotifications(object).getData() != null) {
                        // For example, a list of three items hides the result area and shows three
                        // rows, while a list of zero items shows the no-notifications text.
                        if (parserManger.getNotifications(object).getData().size() > 0) {
                            resultui.setVisibility(View.GONE);
                            notificationRv.setVisibility(View.VISIBLE);
                            setAdapter();
                        } else {
                            textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
                            hideVisible(true);
                        }

                    } else {
                        textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
                        hideVisible(true);
                    }
                }


            }

            @Override
            public void onAuth() {
                // A failed authentication gets the general failure message, with no sign-in
                // attempt.
                textViewResult.setText(context.getResources().getString(R.string.general_Failed_error));
                hideVisible(true);


            }

            @Override
            public void onFailed(JSONObject object) {
                textViewResult.setText(context.getResources().getString(R.string.general_Failed_error));
                hideVisible(true);

            }

            @Override
            public void onNoInternetConnection(String error) {
                textViewResult.setText(error);
                hideVisible(true);
            }

            @Override
            public void onDownLoadFile(ResponseBody object) {

            }
             // Handled by the hosting activity; the cast requires context to be a BaseActivity.
             @Override
            public void onConcurentUser() {
                 ((BaseActivity) context).concurrentUser();
            }
        });
    }

    /**
     * true shows the message and hides retry and progress, leaving the result area's own
     * visibility alone; false hides the result area and shows the list. Every call in this class
     * passes true.
     */
    public void hideVisible(boolean isVisble) {
        if (isVisble) {
            textViewResult.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            resultui.setVisibility(View.GONE);
            notificationRv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds a fresh adapter from notificationResult on each call, so notificationResult must be
     * non-null when this runs.
     */
    public void setAdapter() {

        notificationAdapter = new NotificationAdapter(context,notificationResult.getData());
        notificationRv.setAdapter(notificationAdapter);
    }
}
