/*
 * Shows the student's class as a list in a RecyclerView, reusing the competition layout with
 * relabelled headers. On first creation it fetches the class through serverManger and parses it
 * with parserManger. The result and a loaded flag go into saved state, so a restored fragment
 * fetches again only if the earlier request had not succeeded. Every successful load rebuilds the
 * adapter.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.MyClassAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.MyClass;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyClassFragment extends BaseFragment {

    RecyclerView myClassRv;
    TextView grade, coinsTv;
    MyClassAdapter myClassAdapter;
    MyClass myClass;
    /**
     * Set true only in the success callback; failures, auth callbacks and missing connections
     * leave it false.
     */
    boolean myClassLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_layout, container, false);
        myClassRv = view.findViewById(R.id.competitionsRv);
        grade = view.findViewById(R.id.gradeTv);
        coinsTv = view.findViewById(R.id.coinsTv);


        // The competition layout is reused, so its header texts are overwritten with this screen's
        // labels.
        coinsTv.setText(getActivity().getResources().getString(R.string.complited_story));


        grade.setText(getActivity().getResources().getString(R.string.clase));

        // On a fresh start the fragment begins with an empty MyClass and fetches it. When
        // restored, it reads the saved object and fetches only if the earlier request had not
        // completed.
        if (savedInstanceState == null) {
            myClass = new MyClass();
            getMyClass();

        } else {
            myClass = (MyClass) savedInstanceState.getSerializable("myClass");
            myClassLoaded = savedInstanceState.getBoolean("myClassLoaded");
            if (!myClassLoaded)
                getMyClass();
        }
        // Binds at once to the empty or restored MyClass; a later successful fetch rebinds with
        // the parsed data.
        setAdapter();

        return view;
    }

    @Override
    public void onLogin(boolean isSuccess) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Saved even before the fetch completes; the loaded flag tells the restored instance
        // whether to refetch.
        outState.putSerializable("myClass", myClass);
        outState.putBoolean("myClassLoaded", myClassLoaded);
        super.onSaveInstanceState(outState);
    }

    public void getMyClass() {

        serverManger.getMyClass(Apis.GET_MY_CLASS, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // Replaces the object wholesale and rebinds the list.
                myClass = parserManger.parseMyClass(jsonObject);
                myClassLoaded = true;
                setAdapter();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                // Shows the general failure text. myClassLoaded stays false, so a restored
                // instance will retry.
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onNoInternetConnection(String msg) {
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.no_internet));
            }

            @Override
            public void onConcurentUser() {
                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Creates a new layout manager and adapter on each call, from onCreateView and after each
     * successful fetch, so the list always reflects the current myClass reference.
     */
    void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myClassRv.setLayoutManager(linearLayoutManager);
        myClassAdapter = new MyClassAdapter(getActivity(), myClass);
        myClassRv.setAdapter(myClassAdapter);
    }
}
