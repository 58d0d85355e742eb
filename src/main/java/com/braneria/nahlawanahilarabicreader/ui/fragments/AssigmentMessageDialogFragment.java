/*
 * Dialog that shows an assignment's message in a scrollable text view and, on first creation,
 * tells the server the assignment was seen. The assignment comes from the one-argument constructor
 * on first display. After recreation the framework uses the no-argument constructor, so the
 * assignment is read back from saved state instead.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Assigments;
import com.braneria.nahlawanahilarabicreader.model.SeenAssigmentRequest;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AssigmentMessageDialogFragment extends BaseDialogFragment {

    TextView close;
    TextView msg;
    Assigments assigment;


    public AssigmentMessageDialogFragment(Assigments assigment) {
        this.assigment=assigment;

    }

    public AssigmentMessageDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.assigment_message_dialog, container, false);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Sent only on first creation, where the constructor has already set the assignment, so
        // rotation does not report the same assignment again.
        if (savedInstanceState==null)
            seenAssigment();
        close=v.findViewById(R.id.close);
        msg=v.findViewById(R.id.msg);
        msg.setMovementMethod(new ScrollingMovementMethod());


        if (savedInstanceState!=null){
            // The key must match the one written in onSaveInstanceState.
            assigment= (Assigments) savedInstanceState.getSerializable("assigment");
        }
        msg.setText(assigment.getMessage());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }
    @Override
    protected void onLogin(boolean login) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated dialog, built with the no-argument constructor, still has its
        // assignment.
        outState.putSerializable("assigment",assigment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends only the assignment ID. On success the response is parsed, and no outcome is shown to
     * the user.
     */
    private void seenAssigment() {
        SeenAssigmentRequest request=new SeenAssigmentRequest();
        request.setAssignmentID(assigment.getID());
        serverManger.seenAssigment(Apis.SEEN_ASSIGMENT, request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                parserManger.statusResponse(response);
            }

            @Override
            public void onFailed(JSONObject response) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody file) {

            }
        });
    }


}
