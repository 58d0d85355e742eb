/*
 * Collects one child account's registration details (first and family name, username, a choice of
 * two avatars, and age and grade from server-loaded dropdowns), checks them, asks the server
 * whether the username is free, and hands the result to the host through the static nextClick
 * callback. onCreateView wires the views in intializeView, then either restores saved state and
 * rebuilds the dropdowns from the saved models, or fetches grades and ages from the server. Text
 * watchers keep the cached strings in step with the fields and re-evaluate the finish button on
 * every edit. The next button runs validateText, then validateField, then checkUserAvilabilty, and
 * finally onNextClick. The finish button goes through confirmDialog (at position 1) or
 * prepareRegisterRequest to the same availability check. The callback, the shared RegisterUser and
 * the dropdown lists and models are static, so every instance reads and writes the same copies.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentDropDown;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.AgeModel;
import com.braneria.nahlawanahilarabicreader.model.AgeObj;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.RegisterAccountInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * One page of a multi-account sign-up, where currentPosition is the page index. Index 0 keeps the
 * finish button hidden and requires a filled form. Index 1 and above may be left entirely blank
 * and may finish early. Index 2 hides the next button.
 */
public class RegisterFragment extends BaseFragment {
    /**
     * The framework needs the empty constructor to recreate the fragment, and the fields the other
     * constructor sets are then lost. This is why onCreateView reads plan, currentPosition and
     * isGuest back from the saved bundle.
     */
    public RegisterFragment(){};
    public RegisterFragment(Context mContext, Plan plan,int currentPosition, boolean isGuest, nextClick nextClick){
        this.mContext=mContext;
        this.plan=plan;
        this.isGuest=isGuest;
        // The callback is stored statically, so the most recently built page replaces it for every
        // instance, including recreated ones that never received it through a constructor.
        RegisterFragment.nextClick=nextClick;
        this.currentPosition=currentPosition;
    }
    public static nextClick nextClick;
    MyEditText email, userName, password, confirmPasswor;
    /**
     * Shared across all pages. validateField reads the avatar of the entry at positon from it when
     * it already holds accounts.
     */
    public static RegisterUser registerUser = new RegisterUser();
    Button next;
    RegisterAccountInfo registerAccountInfo;
    String first, famil, em, name, pass, confirm;
    MyEditText firstName, familyName;
    RelativeLayout ageContainer, gradeContainer;
    ImageView nahil_check, nahil;
    ParentDropDown gradeAdapter;
    ParentDropDown ageAdapter;
    Spinner grade, age;
    /**
     * -1 marks "nothing chosen yet". The two item indexes fall back to 0, the placeholder row,
     * when their dropdown is filled. avatrId stays -1 until a picture is tapped, and the finish
     * button stays disabled while it is -1.
     */
    int ageCurrrentItem =-1, gradeCurrentItem=-1, avatrId=-1, positon = 0;
    boolean isChangeOreintation = false, isFinish = false,isGuest=false, isConfirmShow=false;
    public boolean isShow = false;
    /**
     * 0 means no selection. gradeId takes the grade item's value, while ageId takes the age
     * spinner position (see fillAgeDropDownList). Both are checked against 0 in validateField and
     * handellFinishButtonEnabled.
     */
    int ageId = 0, gradeId = 0;
    ScrollView form_scroll;
    CardView nahilCard,nahlaCard;
    LinearLayout linearLayout2;
    TextView moreChildTv;
    ParentInfoObj parentInfoObj;
    Context mContext;
    ImageView nahla;
    ImageView nahla_check;
    Button finishButton;
    ArrayList<GradeModel> gradeModelArrayList;
    /**
     * These are static so the parsed server models and the dropdown item lists outlive a single
     * view. The models are also saved to the bundle, so a rotation rebuilds the dropdowns without
     * another request.
     */
    public static AgeModel ageModel;
    public static List<DropdownListItem> gradeDropList;
    public static List<DropdownListItem> agesList;
    public static GradeResult gradeModel;
    Plan plan;
    String usernamefield;
    boolean isUiEmpty;
    Call<GradeResult> gradeResultCall;
    Call<AgeModel> ageModelCall;
    Call<Boolean> checkUserNameAvilabiltyCall;
    GradeResult gradeResult;
    AlertDialog.Builder builder;
    View view;
    int currentPosition;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.activity_sign_up_user,container,false);
        intializeView(view);
        registerAccountInfo =new RegisterAccountInfo();
        // On the restore path, the saved models are reused and the lists are rebuilt locally
        // instead of being refetched. em, pass and confirm are not restored, so updateUI gets
        // whatever those fields hold.
        if (savedInstanceState !=null){
            isChangeOreintation =savedInstanceState.getBoolean(Constants.ISCHANGE);
            // Each default is the field's current text, so a missing key leaves the field as the
            // layout inflated it.
            usernamefield=savedInstanceState.getString(Constants.USER_NAME,userName.getText().toString());
            famil=savedInstanceState.getString("familyname",familyName.getText().toString());
            first=savedInstanceState.getString("firstname",firstName.getText().toString());
            avatrId=savedInstanceState.getInt(Constants.AVATARid,avatrId);
            gradeId=savedInstanceState.getInt(Constants.GRADES);
            ageId=savedInstanceState.getInt(Constants.AGES);
            plan=(Plan)savedInstanceState.getSerializable(Constants.PLAN);
            gradeModel=(GradeResult)savedInstanceState.getSerializable("GRADE");
            ageModel=(AgeModel)savedInstanceState.getSerializable("AGE");
            // The two item indexes were stored with putSerializable as boxed Integers, which
            // Bundle.getInt reads back as ints.
            gradeCurrentItem=savedInstanceState.getInt(Constants.CURRENTITEM);
            currentPosition =savedInstanceState.getInt(Constants.CURRENTPOSITION);
            ageCurrrentItem=savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            // intializeView already set this visibility from the constructor value, so it is
            // repeated here with the restored position.
            if(currentPosition>=1)
                finishButton.setVisibility(View.VISIBLE);
            else
                finishButton.setVisibility(View.GONE);

            isConfirmShow=savedInstanceState.getBoolean("isConfirmShow",false);
            isGuest=savedInstanceState.getBoolean("isGuest",isGuest);
            // Fresh lists are created before filling because both fill methods call add on these
            // static lists and only clear them when they are non-null.
            gradeDropList=new ArrayList<DropdownListItem>();
            agesList=new ArrayList<DropdownListItem>();
            fillAgeDropDownList();
            fillGradeResult();
            updateAvatar();
            updateUI( first,  famil,  em, name,  pass,  confirm );
            // A confirmation that was open when the state was saved is reopened. The user still
            // has to choose yes or no after a rotation.
            if(isConfirmShow)
                confirmDialog();
        }else {
            // On a first creation, empty models and lists are set up, and the two network requests
            // fill the dropdowns when they answer.
            gradeDropList=new ArrayList<DropdownListItem>();
            ageModel=new AgeModel();
            gradeModel=new GradeResult();
            updateUI( first,  famil,  em, name,  pass,  confirm );
            agesList=new ArrayList<DropdownListItem>();
            getGrades();
            getAge();
        }
        parentInfoObj=new ParentInfoObj();
        moreChildTv =(TextView)view.findViewById(R.id.moreChildTv);
        // Only guests see the extra line. It passes a MembershipPlansActivity intent carrying
        // MyApp.parentInfoObj as "obj", together with the two strings, to
        // Util.spannableMessageBlack.
        if(isGuest == false)
            moreChildTv.setVisibility(View.GONE);
        else{
            Intent intent = new Intent(getActivity(), MembershipPlansActivity.class);
            intent.putExtra("obj", MyApp.parentInfoObj);
            Util.spannableMessageBlack(getActivity(),getString(R.string.create_more_child),getString(R.string.selctplan),
                    moreChildTv,true,getActivity().getResources().getColor(R.color.light_black),intent);
        }


        // When the plan allows more than one user, the next button is restyled with the orange
        // drawable and text colour.
        if(plan.getNoOfUsers()>1){
            next.setBackground(getActivity().getResources().getDrawable(R.drawable.solid_orange));
            next.setTextColor(getActivity().getResources().getColor(R.color.orange));
        }
        return view;
    }


    /**
     * Finish is disabled whenever no avatar is chosen. On pages after the first, it is also
     * disabled while age, grade, username, family name or first name is missing. Example: at
     * position 1 with everything filled but gradeId 0, it stays at half opacity. At position 0,
     * the avatar alone decides, although the button is hidden there.
     */
    private void handellFinishButtonEnabled() {
        if ((currentPosition > 0 && (ageId == 0 || userName.getText().toString().isEmpty() || gradeId == 0 || familyName.getText().toString().isEmpty() || firstName.getText().toString().isEmpty() )  ) || avatrId == -1 ) {
            finishButton.setEnabled(false);
            finishButton.setAlpha(0.5f);
        } else {
            finishButton.setEnabled(true);
            finishButton.setAlpha(1.0f);
        }
        // The third page (index 2) has no next step, so only finish remains.
        if(currentPosition ==2){
            next.setVisibility(View.GONE);
        }else
            next.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is set before saving, so a restored instance can tell that it came from a
        // configuration change.
        isChangeOreintation =true;
        outState.putBoolean(Constants.ISCHANGE, isChangeOreintation);
        outState.putString(Constants.USER_NAME,userName.getText().toString());
        outState.putString("familyname",familyName.getText().toString());
        outState.putString("firstname",firstName.getText().toString());
        outState.putInt(Constants.AVATARid,avatrId);
        outState.putInt(Constants.GRADES, gradeId);
        outState.putInt(Constants.AGES, ageId);
        outState.putInt(Constants.CURRENTPOSITION, currentPosition);
        outState.putSerializable(Constants.PLAN,plan);
        outState.putBoolean("isConfirmShow",isConfirmShow);
        outState.putBoolean("isGuest",isGuest);
        // The parsed grade and age models travel in the bundle. This lets onCreateView rebuild the
        // dropdowns without another network request.
        outState.putSerializable("GRADE",gradeModel);
        outState.putSerializable("AGE",ageModel);
        outState.putSerializable(Constants.CURRENTITEM, gradeCurrentItem);
        outState.putSerializable(Constants.CURRENTITEM_SELECTED, ageCurrrentItem);


        super.onSaveInstanceState(outState);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the finish button matches the current fields and selections
        // after returning to the page.
        handellFinishButtonEnabled();
    }

    /**
     * Builds the account from the cached strings that the text watchers keep current. first, famil
     * and usernamefield must already be set, or the replace calls would get null. Only the first
     * space of the first name is removed before trimming, while every space goes from family name
     * and username. Example: "Al Sayed" becomes "AlSayed", and " Ali Reza" becomes "Ali Reza".
     */
    private void prepareRegisterRequest() {
        isFinish = true;
        registerAccountInfo = new RegisterAccountInfo();
        registerAccountInfo.setAgeID(ageId);
        registerAccountInfo.setGradeID(gradeId);
        registerAccountInfo.setFirstName(first.replaceFirst(" ", "").trim());
        registerAccountInfo.setFamilyName(famil.replace(" ", "").trim());
        registerAccountInfo.setPassword(pass);
        registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
        registerAccountInfo.setAvatarID(avatrId);
        // The account is only forwarded after the server reports the username as free. isFinish,
        // set to true above, travels with it to onNextClick.
        checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);
    }

    @Override
    public void onLogin(boolean isRefreshToken) {

    }

    /**
     * Asks whether another account is wanted before finishing from page 1. Both answers rebuild
     * the same account and run the same availability check, and they differ only in the isFinish
     * value passed on to onNextClick. isConfirmShow is saved so the dialog can come back after a
     * rotation.
     */
    public void confirmDialog(){
        isConfirmShow=true;
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);
        Button confirm = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(context.getString(R.string.no));
        confirm.setText(context.getString(R.string.yes));
        TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        // The message, yes and no texts are set again from the activity resources after being set
        // from context.
        messageTextView.setText("");
        messageTextView.setText(getActivity().getResources().getString(R.string.want_third_account));
        confirm.setText(getActivity().getResources().getString(R.string.yes));
        cancelButton.setText(getActivity().getResources().getString(R.string.no));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isConfirmShow=false;
                // yes finishes with this account: isFinish is true when the availability check
                // reports back.
                isFinish = true;
                prepareRegisterRequest();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no sends the same account with isFinish false, so the host gets the account
                // without the finish signal.
                isFinish=false;
                isConfirmShow=false;
                dialog.dismiss();
                registerAccountInfo = new RegisterAccountInfo();
                registerAccountInfo.setAgeID(ageId);
                registerAccountInfo.setGradeID(gradeId);
                registerAccountInfo.setFirstName(first.replaceFirst(" ", "").trim());
                registerAccountInfo.setFamilyName(famil.replace(" ", "").trim());
                registerAccountInfo.setPassword(pass);
                registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
                registerAccountInfo.setAvatarID(avatrId);
                checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);
            }
        });
        dialog.setContentView(view);
        // Not cancelable, so the dialog can only close through one of the two buttons, and
        // isConfirmShow is always reset.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Looks up every view and attaches the click, editor and avatar listeners. It must run before
     * updateUI and the dropdown fills, which all use these fields.
     */
    public void intializeView(View v){
        nahil=(ImageView)v.findViewById(R.id.nahil);
        nahla=(ImageView)v.findViewById(R.id.nahla);
        grade=(Spinner)v.findViewById(R.id.grade);
        age=(Spinner)v.findViewById(R.id.age);
        nahil_check=(ImageView)v.findViewById(R.id.nahil_check);
        finishButton=(Button)v.findViewById(R.id.finishButton);
        nahlaCard=(CardView)v.findViewById(R.id.nahlaCard);
        nahilCard=(CardView)v.findViewById(R.id.nahilCard);
        // Tapping either card forwards to its picture, so the card and the picture give the same
        // avatar selection.
        nahlaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nahla.performClick();
            }
        });
        nahilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nahil.performClick();
            }
        });
        finishButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 asks first whether another account is wanted. Other pages build and check
                // the account directly.
                if(currentPosition ==1)
                    confirmDialog();
                else
                    prepareRegisterRequest();
            }
        });
        nahla_check=(ImageView)v.findViewById(R.id.nahla_check);
        form_scroll=(ScrollView)v.findViewById(R.id.form_scroll);
        next =(Button)v.findViewById(R.id.next);
        firstName=(MyEditText)v.findViewById(R.id.firstname);
        familyName=(MyEditText)v.findViewById(R.id.familytname);
        email=(MyEditText)v.findViewById(R.id.email);
        userName=(MyEditText)v.findViewById(R.id.username);
        password=(MyEditText)v.findViewById(R.id.password);
        confirmPasswor=(MyEditText)v.findViewById(R.id.confirm_password);
        linearLayout2=(LinearLayout) v.findViewById(R.id.linearLayout2);
        if(currentPosition>=1)
            finishButton.setVisibility(View.VISIBLE);
        else
            finishButton.setVisibility(View.GONE);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(getActivity(),v);

            }
        });
        gradeContainer= (RelativeLayout) v.findViewById(R.id.grade_container);
        ageContainer= (RelativeLayout) v.findViewById(R.id.age_container);
        registerAccountInfo =new RegisterAccountInfo();
        // Email and both password fields are hidden. pass and confirm therefore come from fields
        // the user cannot see.
        email.setVisibility(View.GONE);
        userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    Util.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        // Stops the full-screen extract editor from covering the form in landscape.
        userName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        password.setVisibility(View.GONE);
        confirmPasswor.setVisibility(View.GONE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterAccountInfo registerAccountInfo =new RegisterAccountInfo();
                registerAccountInfo.setFirstName(firstName.getText().toString());
                registerAccountInfo.setFamilyName(familyName.getText().toString());
                registerAccountInfo.setUsername(userName.getText().toString());
                registerAccountInfo.setAgeID(ageId);
                registerAccountInfo.setGradeID(gradeId);
                registerAccountInfo.setAvatarID(avatrId);
                first= firstName.getText().toString();
                famil = familyName.getText().toString();
                usernamefield =userName.getText().toString();
                pass = password.getText().toString();
                confirm= confirmPasswor.getText().toString();
                isUiEmpty=checkFiled();
                isFinish=false;
                MyApp.dataObject.setName(firstName.getText().toString());
                validateText( first.trim(),famil.trim(), MyApp.dataObject.getEmail(),MyApp.dataObject.getName());
            }
        });
        // The Nahil picture sets avatrId and its check mark and clears the other picture's image.
        // The Nahla handler below does the mirror image.
        nahil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(getActivity());
                avatrId =Constants.NAHIL;
                nahil_check.setVisibility(View.VISIBLE);
                nahla_check.setVisibility(View.INVISIBLE);
                registerAccountInfo.setAvatarID(Constants.NAHIL);
                nahla.setImageResource(android.R.color.transparent);
            }
        });
        nahla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerAccountInfo.setAvatarID(Constants.NAHLA);
                nahil_check.setVisibility(View.INVISIBLE);
                nahla_check.setVisibility(View.VISIBLE);
                avatrId =Constants.NAHLA;
                nahil.setImageResource(android.R.color.transparent);
                Util.hideKeyboard(getActivity());
            }
        });
    }
    /**
     * Implemented by the host. onNextClick receives either a checked account or, for a blank later
     * page, nulls with isUiEmpty true, plus the isFinish flag from the path that produced it.
     */
    public interface nextClick {
        void onNextClick(ArrayList<RegisterAccountInfo> registerAccountInfoArrayList, RegisterAccountInfo registerAccountInfo, boolean isUiEmpty,boolean isFinsh);
        void onFinishClick(RegisterAccountInfo registerAccountInfo);
    }
    /**
     * Requests the age list with an empty body. A status ID of 0 marks success, and only then is
     * the model replaced and the dropdown refilled. Any other status leaves the dropdown as it
     * was, with no message.
     */
    public void getAge() {
        ageModel = new AgeModel();
        Object object = new Object();
        serverManger.getAges(Apis.GET_AGES, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // The progress dialog is only open here when a dropdown tap triggered the refetch
                // (which sets isShow), so it is closed only in that case.
                if (isShow == true) {
                    Util.DismissProggresDialog();
                    isShow = false;
                }
                if(parserManger.ageParser(jsonObject).getStatus().getID() ==0 ){
                    ageModel = parserManger.ageParser(jsonObject);
                    fillAgeDropDownList();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, context.getString(R.string.general_Failed_error), false, null);
            }

            @Override
            public void onNoInternetConnection(String msgToUser) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, msgToUser, false, null);
            }

            @Override
            public void onAuth() {

            }
            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }
    /**
     * Same flow as getAge for grades: on a status ID of 0, the parsed result replaces the static
     * gradeModel and the dropdown is rebuilt.
     */
    public void getGrades() {
        gradeModelArrayList = new ArrayList<>();
        gradeResult = new GradeResult();
        Object object = new Object();
        serverManger.getGrades(Apis.GET_GRADES, object, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (isShow == true) {
                    Util.DismissProggresDialog();
                    isShow = false;
                }
                if (parserManger.gradeParser(jsonObject).getStatus().getID() == 0) {
                    gradeModel=new GradeResult();
                    gradeModel = parserManger.gradeParser(jsonObject);
                    fillGradeResult();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, context.getString(R.string.general_Failed_error), false, null);
            }

            @Override
            public void onNoInternetConnection(String msgToUser) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, msgToUser, false, null);
            }

            @Override
            public void onAuth() {

            }
            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }
    /**
     * Rebuilds the grade dropdown with a "select grade" placeholder at index 0 followed by the
     * server grades in server order. The static gradeDropList is cleared and refilled, so it must
     * be non-null, which onCreateView ensures. Example: three server grades give four rows, and
     * choosing row 2 sets gradeId to the second grade's ID.
     */
    public void fillGradeResult() {
        GradeModel gradeModels= new GradeModel();
        gradeModels.setGradeName(getString(R.string.select_grade));
        gradeModelArrayList = new ArrayList<>();
        gradeModelArrayList.add(gradeModels);
        gradeModelArrayList.addAll(gradeModel.getData());
        if(gradeDropList!=null)
            gradeDropList.clear();

        for (int i = 0; i < gradeModelArrayList.size(); i++) {
            DropdownListItem dropdownListItem = new DropdownListItem();
            dropdownListItem.setValue(gradeModelArrayList.get(i).getGradeID());
            dropdownListItem.setText(gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(dropdownListItem);
        }
        // The listener and adapter capture this same list object. A later clear and refill is
        // therefore visible to them, and the refetch check sees the current size.
        final List<DropdownListItem> gradeItems = gradeDropList;
        grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> viewAdapter, View view, int index, long id) {
                // Index 0 is the placeholder, so selecting it never overwrites a grade already
                // chosen.
                if (index > 0) {
                    grade.setSelection(index);
                    gradeCurrentItem=index;
                    gradeId = gradeItems.get(index).getValue();
                    gradeAdapter.setCurrentItemSelected(index);
                    gradeAdapter.notifyDataSetChanged();
                    handellFinishButtonEnabled();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> viewAdapter) {

            }
        });

        // The adapter starts on the remembered index. A tap on the dropdown triggers a refetch
        // with a progress dialog.
        gradeAdapter = new ParentDropDown(context, gradeDropList, gradeCurrentItem
                , new ParentDropDown.dropdDownClick() {
            @Override
            public void onDropDownClick() {
                // A refetch happens only when the list holds nothing but the placeholder.
                if(gradeItems.size() <= 1) {
                    isShow = true;
                    Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
                    getGrades();
                }
            }
        });
        gradeAdapter.isRegister=true;
        grade.setAdapter(gradeAdapter);

        if (Util.isTablet(context)) {
            Util.resizeSpinner(grade);
        }

        // -1 (never chosen) falls back to the placeholder row. A restored index reselects the
        // saved grade.
        if(gradeCurrentItem!=-1){
            gradeAdapter.setCurrentItemSelected(gradeCurrentItem);
        }else {
            gradeCurrentItem=0;
        }
        gradeAdapter.setCurrentItemSelected(gradeCurrentItem);

            grade.setSelection(gradeCurrentItem);
        gradeAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the age dropdown from the server values converted to integers and sorted ascending,
     * after a "select age" placeholder with value -1. Example: server values 9, 7, 8 give rows
     * placeholder, "7 ", "8 ", "9 " at indexes 0 to 3.
     */
    public void fillAgeDropDownList() {
        ArrayList<AgeObj> dataList = new ArrayList<>();
        dataList.addAll(ageModel.getData());

        ArrayList<Integer> list = new ArrayList<>();
        for (int i=0; i<ageModel.getData().size(); i++) {
            // Integer.valueOf throws if a value is not a decimal integer, so the server must send
            // numeric age values.
            list.add(Integer.valueOf(((AgeObj) ageModel.getData().get(i)).getValue()));

        }

        Collections.sort(list);

        if(agesList!=null)
            agesList.clear();

        DropdownListItem dropdownListItem2 = new DropdownListItem();
        dropdownListItem2.setText(context.getResources().getString(R.string.select_age));
        dropdownListItem2.setValue(-1);
            agesList.add(dropdownListItem2);


        for (int i = 0; i < list.size(); i++) {
            DropdownListItem dropdownListItem = new DropdownListItem();
            dropdownListItem.setText(list.get(i) + " ");
            dropdownListItem.setValue(list.get(i));
            agesList.add(dropdownListItem);
        }
        final List<DropdownListItem> ageItems = agesList;
        age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> viewAdapter, View view, final int index, long id) {
                // Index 0 is the placeholder and is ignored. For a real row, ageId and
                // ageCurrrentItem both get the spinner position, and registerAccountInfo gets the
                // row's value. Example: picking "8" at index 2 sets ageId to 2 and the account's
                // age to 8.
                if (index>0) {
                    ageCurrrentItem=index;
                    ageId =index;
                    ageCurrrentItem=index;
                    registerAccountInfo.setAgeID(ageItems.get(ageId).getValue());
                    age.setSelection(index);
                    ageAdapter.setCurrentItemSelected(index);
                    ageAdapter.notifyDataSetChanged();
                    handellFinishButtonEnabled();
                    Util.hideKeyboard(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> viewAdapter) {

            }
        });
        // ageId is the spinner position, so it doubles as the item to preselect. After a restore
        // it selects the saved row, and 0 selects the placeholder.
        ageCurrrentItem= ageId;
        ageAdapter = new  ParentDropDown (context, agesList, ageCurrrentItem, new ParentDropDown.dropdDownClick() {
            @Override
            public void onDropDownClick() {
                // As with grades, a tap refetches only while the list holds nothing but the
                // placeholder.
                if(ageItems.size() <= 1) {
                    isShow = true;
                    Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
                    getAge();
                }
            }
        });
        ageAdapter.isRegister=true;
        age.setAdapter(ageAdapter);

        if (Util.isTablet(context)) {
            Util.resizeSpinner(age);
        }
        if(ageCurrrentItem!=-1){
            ageAdapter.setCurrentItemSelected(ageCurrrentItem);
        }else {
            ageCurrrentItem=0;
        }
        age.setSelection(ageCurrrentItem);
        ageAdapter.notifyDataSetChanged();
    }
    /**
     * A blank later page (isUiEmpty) skips every check and reports empty straight to the host.
     * Otherwise, first name, family name and name must be non-empty, then the three length rules
     * must pass, then validateField. Only after all of that is the account built and the username
     * checked with the server.
     */
    public void validateText( String first,String famil,String em,String name){

        if (isUiEmpty == false) {
            if (!first.isEmpty()) {
                    if (!famil.isEmpty()) {
                        if (!name.isEmpty()) {
                            // Each length passes when it reaches the minimum constant or equals
                            // the exact-length constant. When this fails, validateField runs only
                            // to show the matching error, and its result is ignored.
                            if ((usernamefield.length() >= Constants.MINMUMUSERNAMELENGTH || usernamefield.length() == Constants.USERNAMELENGTH)
                                    && (famil.length() >= Constants.MAINMUMFAMILYLENGTH || familyName.length() == Constants.MAXIMUMFAMILYLENGTH)
                                    && (first.length() >= Constants.MAINMUMFAMILYLENGTH || first.length() == Constants.USERNAMELENGTH)) {
                                if (validateField()) {
                                    registerAccountInfo =new RegisterAccountInfo();
                                    registerAccountInfo.setAgeID(ageId);
                                    registerAccountInfo.setGradeID(gradeId);
                                    // this.first and this.famil are the untrimmed cached strings,
                                    // not the trimmed parameters, and spaces are stripped the same
                                    // way as in prepareRegisterRequest.
                                    registerAccountInfo.setFirstName(this.first.replaceFirst(" ", "").trim());
                                    registerAccountInfo.setFamilyName(this.famil.replace(" ", "").trim());
                                    registerAccountInfo.setPassword(pass);
                                    registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
                                    registerAccountInfo.setAvatarID(avatrId);
                                    checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);

                                }
                            } else {
                                validateField();
                            }
                    } else {
                            validateDialog(getString(R.string.all_field_required));
                        }
                } else {
                        validateDialog(getString(R.string.all_field_required));
                    }
            } else {
                validateDialog(getString(R.string.all_field_required));
            }
        } else {
            nextClick.onNextClick(null, null, true, isFinish);
        }
    }
    /**
     * Checks run in order and stop at the first failure, which shows its own message. First name,
     * family name and username length failures also tint that field with error_shape. The username
     * minimum here is the literal 4, not a constant.
     */
    public boolean validateField(){
        if (firstName.getText().toString().length() < Constants.MAINMUMFAMILYLENGTH  && firstName.getText().toString().length() != Constants.MAXIMUMFAMILYLENGTH) {
            // View.setBackground exists from API 16, which is why the call is guarded.
            if(Build.VERSION.SDK_INT >= 16){
                firstName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            }
            validateDialog(context.getResources().getString(R.string.firstname_length));
            return false;
        }
        else if (familyName.getText().toString().length() < Constants.MAINMUMFAMILYLENGTH && familyName.getText().toString().length() != Constants.MAXIMUMFAMILYLENGTH) {
            if(Build.VERSION.SDK_INT >= 16){
                familyName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            }
            validateDialog( context.getResources().getString(R.string.familyname_length));
            return false;
        }else if (usernamefield.length() < 4 && usernamefield.length() != Constants.USERNAMELENGTH) {
            if(Build.VERSION.SDK_INT >= 16){
                userName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            }
            validateDialog( context.getResources().getString(R.string.username_length));
            return false;
        }
        else if(registerUser!=null && registerUser.getAccountsInfo()!=null && registerUser.getAccountsInfo().size()>0) {
            if (((RegisterAccountInfo) registerUser.getAccountsInfo().get(positon)).getAvatarID() == 0) {
                validateDialog( context.getResources().getString(R.string.select_avatar));
                return false;
            }
        }
        else if (avatrId == -1) {
            validateDialog( context.getResources().getString(R.string.select_avatar));
            return false;
        } else if (gradeId == 0) {
            validateDialog( context.getResources().getString(R.string.select_grades));
            return false;
        } else if (ageId == 0) {
            validateDialog( context.getResources().getString(R.string.select_ages));
            return false;
        }
        return true;
    }




    /**
     * True only on pages after the first when first name, username and family name are all empty,
     * which marks the page as intentionally left blank. Page 0 always returns false, so its form
     * must be filled.
     */
    public  boolean checkFiled(){

        if (currentPosition >=1 )
            if( firstName.getText().toString().isEmpty() && userName.getText().toString().isEmpty()
                    && familyName.getText().toString().isEmpty() ) {

         return true;
            }
        return false;
    }
    /**
     * Restores the check marks from avatrId after a rotation. The unchosen picture's image is
     * cleared, and with no avatar both are cleared. It ends by refreshing the finish button.
     */
    public void updateAvatar(){
        if(avatrId ==Constants.NAHIL){
            nahil_check.setVisibility(View.VISIBLE);
            nahla_check.setVisibility(View.INVISIBLE);
            nahla.setImageResource(android.R.color.transparent);
        }else if(avatrId ==Constants.NAHLA){
            nahil_check.setVisibility(View.INVISIBLE);
            nahla_check.setVisibility(View.VISIBLE);
            nahil.setImageResource(android.R.color.transparent);
        }
        else {
            nahil.setImageResource(android.R.color.transparent);
            nahla.setImageResource(android.R.color.transparent);
        }
        handellFinishButtonEnabled();
    }
    /**
     * The texts are set before the watchers are attached, so filling restored values does not fire
     * them. Each call attaches a new set of watchers, and onCreateView calls this once per view.
     */
    public void updateUI(String firstName1,String familyName1,String email1,String userName1,String password1,String confirmPassword1){
        firstName.setText(firstName1);
        familyName.setText(familyName1);
        email.setText(email1);
        userName.setText(userName1);
        password.setText(password1);
        confirmPasswor.setText(confirmPassword1);
        updateAvatar();
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first name is cached untrimmed, while the other watchers trim. Every
                // keystroke then re-evaluates the finish button.
                first= firstName.getText().toString();
                checkFiled();
                handellFinishButtonEnabled();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        familyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                famil = familyName.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pass = password.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        confirmPasswor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirm = confirmPasswor.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                usernamefield = userName.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Shows a one-message dialog that only its confirm button can close. It is used for every
     * validation failure.
     */
    public void validateDialog(String message){
        final Dialog dialog = new Dialog(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.message_fragment, null);
        Button confirm = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Sends the trimmed username to the availability endpoint behind a progress dialog. The
     * plain-text body is read with Boolean.parseBoolean, which gives true only for "true" ignoring
     * case. Any other body, including "false", counts as available and forwards registerUserInfo
     * to onNextClick with the current isUiEmpty and isFinish. A body of "true" shows the
     * username-exists alert.
     */
    public void checkUserAvilabilty(String message, final RegisterAccountInfo registerUserInfo) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        final UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(message);
        serverManger.checkUserAvilabilty(Apis.CHECKUSERNAME_AVILABILITY, userNameModel, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody response) {
                Util.DismissProggresDialog();

                try {
                    Boolean result = Boolean.parseBoolean(response.string());
                    if (result == false) {
                        nextClick.onNextClick(null, registerUserInfo, isUiEmpty, isFinish);
                      } else {
                        Util.ShowAlertDialog(context, context.getString(R.string.user_name_exist));
                    }
                } catch (IOException e) {
                    // A body that cannot be read shows the general error; the progress dialog is
                    // already closed.
                    e.printStackTrace();
                    Util.ShowAlertDialog(context, context.getString(R.string.general_Failed_error));
                }
            }

            @Override
            public void onFailed() {
                // On failure or no connection, an alert is shown and the progress dialog is
                // closed, and the host is not called.
                Util.ShowAlertDialog(context, context.getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String msg) {
                Util.ShowAlertDialog(context, msg);
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {

            }
            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onConcurentUser() {

            }

        });
    }
}
