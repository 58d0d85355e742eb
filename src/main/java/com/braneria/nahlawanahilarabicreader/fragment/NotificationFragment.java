/*
 * Fetches the student's notifications from the server and shows them in a vertical list, with a
 * result panel (message, retry button, progress bar) covering the list until there is data to
 * show. initView wires the views and picks the avatar. On first creation it requests the list;
 * after recreation it restores the result saved in onSaveInstanceState and skips the network call.
 * getNotifications sends every server outcome to one of two end states: the list shown through
 * setAdapter, or a message shown through hideVisible(true). notificationResult is the shared
 * state: the success callback writes it, the saved state carries it across recreation, and
 * setAdapter reads it.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.NotificationAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.NotificationResult;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {

    LinearLayoutManager linearLayoutManager;
    NotificationAdapter notificationAdapter;
    RecyclerView notificationRv;
    /**
     * Last parsed server response, starting as an empty NotificationResult; it is replaced only
     * when a response has status ID 0.
     */
    NotificationResult notificationResult;
    MyTextView textViewResult;
    RelativeLayout resultui;
    MyButton retryBtn;
    ProgressBar progressBar;
    ImageView avatar;

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.notification_fragment,container,false);
        initView(view,savedInstanceState);
        return view;
    }

    /**
     * The list starts hidden and the result panel visible, so only the panel shows until a
     * response or a restored result decides which one to reveal.
     */
    public void initView(View view, Bundle savedInstanceState){
        notificationRv=view.findViewById(R.id.notification_rv);
        linearLayoutManager=new LinearLayoutManager(context);
        notificationRv.setHasFixedSize(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        notificationRv.setLayoutManager(linearLayoutManager);


        resultui= view.findViewById(R.id.resultui);
        textViewResult=view.findViewById(R.id.textViewResult);
        progressBar=view.findViewById(R.id.progressBar);
        notificationRv.setVisibility(View.GONE);
        resultui.setVisibility(View.VISIBLE);

        retryBtn=view.findViewById(R.id.retryBtn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotifications();
            }
        });

        avatar= view.findViewById(R.id.avatar);

       // A NAHLA avatar ID gets the Nahla dashboard image; any other ID falls through to the Nahil
       // image.
       if(MyApp.getStudent().getAvatarID() == Constants.NAHLA) avatar.setImageResource(R.drawable.nahla_dashboard);
       else avatar.setImageResource(R.drawable.nahil_dashboard);


       notificationResult=new NotificationResult();
       // A null bundle means a fresh creation, so the list is fetched; otherwise the result saved
       // under "notificationResult" is read back and no request is made.
       if(savedInstanceState == null)
      getNotifications();
       else { notificationResult= (NotificationResult) savedInstanceState.getSerializable("notificationResult");
           // A restored result without data shows the no-notifications message rather than an
           // empty list.
           if(notificationResult.getData()==null){
               textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));                hideVisible(true);
               textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
           }
           else{
               notificationRv.setVisibility(View.VISIBLE);
               setAdapter();
               resultui.setVisibility(View.GONE);
           }
       }



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in initView, or a recreated fragment cannot restore its
        // result.
        outState.putSerializable("notificationResult",notificationResult);
        super.onSaveInstanceState(outState);
    }

    public   void  getNotifications() {
        serverManger.getNotifications(Apis.GET_NOTIFICATIONS, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // A non-zero status ID marks a server-side error: its error message is shown and
                // notificationResult keeps its previous value.
                if(parserManger.getNotifications(response).getStatus().getID() != 0){
                    textViewResult.setText(parserManger.getNotifications(response).getStatus().getErrorMessage());                hideVisible(true);
                    textViewResult.setText(parserManger.getNotifications(response).getStatus().getErrorMessage());
                }
                else{
                    // Stored before the data checks, so a successful but empty response is also
                    // what gets saved on recreation.
                    notificationResult=parserManger.getNotifications(response);

                    if(parserManger.getNotifications(response).getData()== null){
                        textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));                hideVisible(true);
                    }
                    else{
                        // An empty list keeps the list hidden and shows the "no notifications"
                        // message in the result panel.
                        if(parserManger.getNotifications(response).getData().size()>0){
                            resultui.setVisibility(View.GONE);
                            notificationRv.setVisibility(View.VISIBLE);
                            setAdapter();
                        }
                        else{
                            textViewResult.setText(context.getResources().getString(R.string.there_Are_no_notification));
                            hideVisible(true);
                        }
                    }
                }
            }

            @Override
            public void onNoInternetConnection(String error) {
                textViewResult.setText(error);
                hideVisible(true);
            }

            @Override
            public void onFailed(JSONObject obj) {
                textViewResult.setText(context.getResources().getString(R.string.general_Failed_error));
                hideVisible(true);
            }

            @Override
            public void onAuth() {
                textViewResult.setText(context.getResources().getString(R.string.general_Failed_error));
                hideVisible(true);
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * With true, the message becomes visible and the retry button and progress bar are hidden;
     * with false, the whole panel is hidden and the list shown.
     */
    public void hideVisible(boolean show){
        if(show){
            textViewResult.setVisibility(View.VISIBLE); retryBtn.setVisibility(View.GONE); progressBar.setVisibility(View.GONE);
        }else {
            resultui.setVisibility(View.GONE); notificationRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLogin(boolean isOkay) {

    }

    public void setAdapter(){

        // Every call site first checks that getData() is non-null, and the adapter is rebuilt from
        // that list on each call.
        notificationAdapter=new NotificationAdapter(context,notificationResult.getData());
        notificationRv.setAdapter(notificationAdapter);

 }

}
