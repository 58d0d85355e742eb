/*
 * Lists the student's class in a vertical RecyclerView on the competition_layout screen,
 * relabelling its two header text views with the completed-story and class strings. Data comes
 * from the GET_MY_CLASS request through serverManger and is turned into a MyClass by parserManger,
 * both inherited from BaseFragment. The MyClass object and a loaded flag are kept in saved state,
 * so a rebuilt screen can skip the request. setAdapter shows the empty or saved data at once and
 * is called again when the request succeeds.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyClassAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.MyClass;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyClassFragment extends BaseFragment {

    RecyclerView myClassRv;
    MyClass myClass;
    /**
     * True only after a successful response; saved together with the data so a rebuilt fragment
     * knows whether to ask again.
     */
    boolean myClassLoaded;
    MyClassAdapter myClassAdapter;
    TextView coinsTv;
    TextView grade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        myClassRv = view.findViewById(R.id.competitionsRv);
        grade = view.findViewById(R.id.gradeTv);
        coinsTv = view.findViewById(R.id.coinsTv);
        coinsTv.setText(getActivity().getResources().getString(R.string.complited_story));
        grade.setText(getActivity().getResources().getString(R.string.clase));
        // The server is asked on first creation. After recreation the list comes from saved
        // state, and a new request is made only if the earlier one had not completed.
        if (savedInstanceState == null) {
            // An empty MyClass lets setAdapter below show an empty list until the response
            // arrives.
            myClass = new MyClass();
            getMyClass();
        } else {
            myClass = (MyClass) savedInstanceState.getSerializable("myClass");
            myClassLoaded = savedInstanceState.getBoolean("myClassLoaded");
            if (!myClassLoaded) {
                getMyClass();
            }
        }
        setAdapter();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back with getSerializable in onCreateView, so MyClass has to stay Serializable.
        outState.putSerializable("myClass", myClass);
        outState.putBoolean("myClassLoaded", myClassLoaded);
        super.onSaveInstanceState(outState);

    }

    public void getMyClass() {
        // Success replaces the data and rebuilds the list. Failures only show a message and leave
        // myClassLoaded false, so the request is repeated on the next recreation.
        serverManger.getMyClass(Apis.GET_MY_CLASS, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                myClass = parserManger.parseMyClass(jsonObject);
                myClassLoaded = true;
                setAdapter();

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // The failure and no-internet cases both use Util.ShowProggresDialog, differing
                // only in the string they pass.
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String noInternetError) {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {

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
     * Sets a new layout manager and a new adapter on every call instead of updating the old
     * adapter, so the list always reflects the current myClass.
     */
    void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myClassRv.setLayoutManager(layoutManager);
        myClassAdapter = new MyClassAdapter(getActivity(), myClass);
        myClassRv.setAdapter(myClassAdapter);
    }


    @Override
    public void onLogin(boolean countinueCall) {

    }
}
