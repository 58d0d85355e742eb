/*
 * Dialog that shows one assignment's message in a scrolling text view with a close control. On its
 * first creation it also tells the server that the assignment was seen. The assignment arrives
 * through the constructor and is written to the saved state. A dialog re-created through the
 * no-argument constructor therefore reads it back from the bundle and sends no second seen
 * request.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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



    Assigments assigment;

    /**
     * Used when the dialog is first shown. When the framework re-creates the dialog, the empty
     * constructor runs instead and assigment stays null until it is read from the bundle.
     */
    public AssigmentMessageDialogFragment(Assigments assigment) {
        this.assigment = assigment;
    }

    public AssigmentMessageDialogFragment() {
    }


    private TextView close;
    private TextView msg ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assigment_message_dialog, container, false);
        // A transparent window background lets the inflated layout define the dialog's visible
        // shape.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Runs only on a fresh creation, when assigment was set by the constructor. The seen call
        // is therefore sent once per opening rather than again after rotation.
        if(savedInstanceState == null)
            seenAssigment();



        close = view.findViewById(R.id.close);

        msg = view.findViewById(R.id.msg);
        msg.setMovementMethod(new ScrollingMovementMethod());

        // Must happen before setText below, because after re-creation this is the only place
        // assigment gets a value.
        if(savedInstanceState != null)
            assigment = (Assigments) savedInstanceState.getSerializable("assigment");

        msg.setText(assigment.getMessage());



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        return view;
    }



    @Override
    protected void onLogin(boolean truth) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("assigment", assigment);
        super.onSaveInstanceState(outState);
    }



    private void seenAssigment() {
        SeenAssigmentRequest seenAssigmentRequest = new SeenAssigmentRequest();
        seenAssigmentRequest.setAssignmentID(assigment.getID());

        serverManger.seenAssigment(Apis.SEEN_ASSIGMENT, seenAssigmentRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // The parsed status is not acted on, and the other callbacks are empty, so the
                // dialog shows nothing about whether marking as seen succeeded.
                parserManger.statusResponse(response);

            }

            @Override
            public void onFailed(JSONObject errorObject) {

            }

            @Override
            public void onNoInternetConnection(String errorMsg) {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onAuth() {

            }
        });


    }

}
