/*
 * Collects one child's details on a sign-up form (first and family name, username, one of two
 * avatars, an age and a grade) and passes them to the caller through the nextClick callback. Age
 * and grade options come either from the server (getAge, getGrades) or from models restored from
 * saved state, and are turned into DropdownListItem lists that start with a placeholder entry and
 * are bound to ParentDropDown spinners. Pressing next or finish runs validateText and
 * validateField, builds a RegisterAccountInfo, and then either calls nextClick directly or first
 * asks the server whether the username is free. Several fields are static and so shared by every
 * instance, including nextClick, the two option lists, the models and profileInfo.
 * currentPosition, set by the constructor or restored from the bundle, decides whether the finish
 * button shows, whether a confirmation dialog appears first and whether the username field is
 * locked.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentDropDown;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.AgeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.ProfileInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterAccountInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Screen for one account's registration details; views are bound in intializeView, which
 * onCreateView calls before anything else reads a view field.
 */
public class RegisterFragment extends BaseFragment {
    ImageView nahil  ,nahla   ;
   /**
    * Static, so every instance sees the grade list last loaded by getGrades or restored from the
    * bundle; fillGradeResult reads its data list.
    */
   public  static GradeResult  gradeModel  ;
    /**
     * Rebuilt as a new list in onCreateView, then cleared and refilled by fillGradeResult; index 0
     * is the placeholder item, so spinner positions match list indexes.
     */
    public static List<DropdownListItem> gradeDropList;
    /**
     * Same layout as gradeDropList: index 0 is a placeholder with value -1, followed by one item
     * per age sorted by displayed value.
     */
    public static List<DropdownListItem> agesList;

    Spinner grade ,age;
    ImageView nahil_check ;
    Button  finishButton ;
    ImageView nahla_check;
    /**
     * Result of checkFiled when next is pressed; true only on positions above 1 with all three
     * name fields empty, in which case validateText skips validation and reports an empty form to
     * the callback.
     */
    boolean isUiEmpty;
    CardView nahlaCard ,nahilCard;
    GradeResult gradeResult ;
    static ProfileInfo profileInfo;
    ParentInfoObj parentInfoObj ;
    /**
     * Position passed in by the creator; 0 is the first form, 1 shows the confirmation dialog on
     * finish, and 2 hides next and makes finish act as next.
     */
    int  currentPosition;
    Plan plan ;
    Context mContext ;
    TextView moreChildTv ;

    public static AgeModel ageModel;


    /**
     * Static and only read by validateField: when it holds accounts, the avatar check uses the
     * entry at positon instead of avatrId.
     */
    public  static RegisterUser registerUser = new RegisterUser();

    LinearLayout linearLayout2;

    /**
     * Index into registerUser's accounts used by validateField; nothing here changes it from 0.
     */
    int positon =0 ;
    ArrayList<GradeModel> gradeModelArrayList;
    /**
     * Saved as true in onSaveInstanceState and read back on recreation; isGuest also controls
     * moreChildTv and whether the username field stays editable.
     */
    boolean                   isChangeOreintation =false  , isGuest =false;

    RelativeLayout ageContainer,gradeContainer;
    /**
     * Set when a spinner tap starts a reload with a progress dialog, so that the success callbacks
     * of getAge and getGrades dismiss that dialog only in that case.
     */
    public boolean isShow=false  ;
    /**
     * Cached field text: the text watchers and the next button keep these in step with the edit
     * texts, and the request builders read them instead of the views.
     */
    String first= "",famil= "",pass = "",confirm="",em= "",name="", usernamefield ="";
    /**
     * -1 means no spinner position is known yet; the fill methods replace -1 with a starting index
     * before selecting it.
     */
    int    ageCurrrentItem = -1 ,  gradeCurrentItem =-1;
    /**
     * -1 until an avatar is tapped; validateField and handellFinishButtonEnabled treat -1 as no
     * avatar chosen.
     */
    int avatrId =-1 ;
    View view ;
    ParentDropDown ageAdapter;
    /**
     * Static, so the callback from the most recently constructed instance is the one every
     * instance calls.
     */
    public static nextClick nextClick;
    public RegisterFragment() {
    }
    /**
     * The empty constructor leaves these fields unset; after recreation onCreateView reads plan,
     * currentPosition and isGuest back from the saved bundle, because plan.getNoOfUsers() is read
     * on every create.
     */
    public RegisterFragment(Context context, Plan plan, int currentPosition,  boolean isGuest, nextClick nextClick) {
        this.mContext =context;
        this.plan =plan;
        this.isGuest=isGuest;
        RegisterFragment.nextClick =nextClick;
        this.currentPosition =currentPosition;
    }

    MyEditText email, firstName , familyName ;
    ParentDropDown gradeAdapter;
    MyEditText   userName  , password , confirmPasswor;
    ScrollView form_scroll;
    /**
     * 0 means nothing chosen: validateField rejects an ageId of 0. The spinner listeners set these
     * to the chosen item's value.
     */
    int    ageId =0 ,  gradeId =0 ;
    RegisterAccountInfo      registerAccountInfo;
    Button next;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_sign_up_user, container, false);
        intializeView(view);
       registerAccountInfo = new RegisterAccountInfo();
        // Restoring after a configuration change: the models come back from the bundle, so the
        // lists are rebuilt locally without calling the server.
        if (savedInstanceState != null) {
            isChangeOreintation = savedInstanceState.getBoolean(Constants.ISCHANGE);
            // The second argument is only a fallback for a missing key; at this point it holds the
            // text the views had just after inflation.
            usernamefield  = savedInstanceState.getString(Constants.USER_NAME,userName.getText().toString());
            famil = savedInstanceState.getString("familyname",familyName.getText().toString());
            first = savedInstanceState.getString("firstname",firstName.getText().toString());
            avatrId =savedInstanceState.getInt(Constants.AVATARid,avatrId );
           gradeId =savedInstanceState.getInt(Constants.GRADES);
           ageId = savedInstanceState.getInt(Constants.AGES);
            plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);
            gradeModel = (GradeResult) savedInstanceState.getSerializable("GRADE");
            ageModel = (AgeModel) savedInstanceState.getSerializable("AGE");
            gradeCurrentItem=savedInstanceState.getInt(Constants.CURRENTITEM);
            currentPosition=savedInstanceState.getInt(Constants.CURRENTPOSITION);
            ageCurrrentItem= savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            isGuest =savedInstanceState.getBoolean("isGuest");
            // Same visibility rule as intializeView, applied again with the restored position,
            // since intializeView ran while currentPosition still had its pre-restore value.
            if(currentPosition >= 1 ) {
                finishButton.setVisibility(View.VISIBLE);
            }
            else {
                finishButton.setVisibility(View.GONE);
            }

            isConfirmShow =savedInstanceState.getBoolean("isConfirmShow",false);
            // New lists are needed before filling because the fill methods clear and append to
            // whatever list the static fields point at.
            gradeDropList = new ArrayList<>();
            agesList= new ArrayList<>();
            fillAgeDropDownList();
           fillGradeResult();
            // Shows the check mark of the restored avatar and recomputes the finish button state.
            updateAvatar();
            updateUI(first, famil, em, name, pass, confirm);
            // Reopens the third-account question if it was on screen when the state was saved.
            if(isConfirmShow) {
                confirmDialog();
            }
        }
        else {
            // Fresh form: empty models are in place until getGrades and getAge fill them
            // asynchronously and call the fill methods from their success callbacks.
            gradeDropList = new ArrayList<>();
            ageModel = new AgeModel();
            gradeModel = new GradeResult();
            updateUI(first, famil, em, name, pass, confirm);
            agesList= new ArrayList<>();
            getGrades();
            getAge();

        }
        parentInfoObj =new ParentInfoObj();
        moreChildTv= view.findViewById(R.id.moreChildTv)  ;
    // Non-guests never see the extra-child link; guests get a span that opens
    // MembershipPlansActivity with MyApp.parentInfoObj attached.
    if(!isGuest)
        moreChildTv.setVisibility(View.GONE);
    else {

        Intent intent =new Intent(getActivity(), MembershipPlansActivity.class);
        intent.putExtra("obj", MyApp.parentInfoObj);
        String strMe =      "\n"  + getActivity().getString(R.string.selctplan);
        Util.spannableMessageBlack(getActivity(), getActivity().getString(R.string.create_more_child), strMe , moreChildTv   ,  true,
                getActivity().getResources().getColor(R.color.light_black), intent );
    }
        // Plans for more than one user restyle the next button.
        if (plan.getNoOfUsers()  >1) {

            next.setBackground(getActivity().getResources().getDrawable(R.drawable.solid_orange));
            next.setTextColor(getActivity().getResources().getColor(R.color.orange));
        }
        // Only a guest's first form loads the profile, and only while the static profileInfo is
        // still null, so later instances reuse the loaded profile.
        if(profileInfo==null && MyApp.student.isGuest() && currentPosition  == 0){
            getProfileInfo(false);
        }
        return view;
    }
    /**
     * Prefills the form from a loaded profile. Avatars are set through performClick so that the
     * click listeners update avatrId and the check marks. It needs gradeModelArrayList, ageAdapter
     * and gradeAdapter set up by the fill methods.
     */
    private void fillUi(ProfileInfo info) {

        if(userName!=null)
        userName.setText(info.getUserName());
        if(MyApp.student.getAvatarID()==Constants.NAHIL ) nahil.performClick();
        else
        nahla.performClick();
        if(firstName!=null)
        firstName.setText(info.getFirstName());
        if(familyName!=null)
        familyName.setText(info.getLastName());
        // Grades are matched by name, ignoring case; gradeModelArrayList has the placeholder at
        // index 0 in the same order as gradeDropList, so the matched index is also the spinner
        // position. With no match the index stays 0 and gradeId takes the placeholder's value.
        int gradeIndex = 0;
        for (int i=0 ; i<gradeModelArrayList.size() ; i++  ) {
            if (MyApp.student.getGrade().equalsIgnoreCase(gradeModelArrayList.get(i).getGradeName()))
            {
                gradeId =i;
                info.setGradeID(i);
                gradeIndex = i;
                break;
            }

        }

        if (gradeIndex < gradeDropList.size()) {
            grade.setSelection(gradeIndex);
        gradeCurrentItem=gradeIndex;
        gradeId= gradeDropList.get(gradeIndex).getValue();
        gradeAdapter.setCurrentItemSelected(gradeIndex);
        gradeAdapter.notifyDataSetChanged();
        }

        // stays on the first item (select age) when no age item matches
        int ageIndex = 0;
        // Ages are matched by comparing the student's age id with each item's value; the
        // placeholder's value is -1. For example, if item 3 has value 7 and the student's age id
        // is 7, ageIndex becomes 3.
        for (int i=0 ; i< agesList.size(); i++) {
            if (MyApp.student.getAgeID() == agesList.get(i).getValue()){
                ageId =i;
                info.setAgeId(i);
                ageIndex = i;
                break;
            }
        }
        // Here ageId takes the list index, while registerAccountInfo below gets the item's value;
        // in the example above ageId is 3 and the request's age id is 7.
        ageCurrrentItem= ageIndex;
        ageId =ageIndex;
        ageCurrrentItem =ageIndex;
        // The bounds check guards against an age list that has not been filled yet.
        if (ageIndex < agesList.size()) {
        registerAccountInfo.setAgeID( agesList.get(ageIndex).getValue());
               age.setSelection(ageIndex);
        ageAdapter.setCurrentItemSelected(ageIndex);
        ageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The first test groups as (currentPosition > 0 and (ageId is 0 or any name field empty)) or
     * avatrId is -1. When it holds, only the first name is copied into MyApp.dataObject; otherwise
     * finish is enabled at full opacity. Nothing in this method disables the button.
     */
    private void handellFinishButtonEnabled() {


        if (    currentPosition > 0
                && (    ageId == 0
                || (userName.getText().toString().isEmpty() || familyName.getText().toString().isEmpty() || firstName.getText().toString().isEmpty() ))
                || avatrId ==-1
                ) {
            MyApp.dataObject.setName(firstName.getText().toString());
        }
        else {
            finishButton.setEnabled(true);
            finishButton.setAlpha(1f);
        }

        // Position 2 is the last form, where finish takes over the job of next.
        if(currentPosition == 2)
            next.setVisibility(View.GONE);
        else
        next.setVisibility(View.VISIBLE);
    }

    /**
     * Keys here must match the ones onCreateView reads. The two current-item values go in through
     * putSerializable as boxed integers and are read back with getInt.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        isChangeOreintation =true;
        outState.putBoolean(Constants.ISCHANGE, isChangeOreintation);
        outState.putString(Constants.USER_NAME,  userName.getText().toString());
        outState.putString("familyname",familyName.getText().toString());
        outState.putString("firstname", firstName.getText().toString());
        outState.putInt(Constants.AVATARid, avatrId);
        outState.putInt(Constants.GRADES, gradeId);
        outState.putInt(Constants.AGES, ageId);
        outState.putInt(Constants.CURRENTPOSITION, currentPosition);
        outState.putSerializable(Constants.PLAN, plan);
        outState.putBoolean("isConfirmShow", isConfirmShow);
        outState.putSerializable("GRADE",gradeModel );
        outState.putSerializable("AGE", ageModel);
        outState.putSerializable(Constants.CURRENTITEM ,gradeCurrentItem);
        outState.putSerializable(Constants.CURRENTITEM_SELECTED ,ageCurrrentItem);
        outState.putBoolean("isGuest", isGuest);
        outState.putSerializable("profileInfo", profileInfo);


        super.onSaveInstanceState(outState);

    }

    @Override
    public void onResume() {
        super.onResume();

        handellFinishButtonEnabled();
        Picasso.with(context).load(R.drawable.nahlarsz).into(nahla);
        Picasso.with(context).load(R.drawable.nahilrsz).into(nahil);

         // The second check runs after the first, so the username stays locked only for a guest on
         // position 0 whose student already has an account id.
         if((currentPosition == 0 )&& MyApp.student.getAccountID() !=0){
            userName.setEnabled(false);
        }
         if (!isGuest) {
             userName.setEnabled(true);
         }

    }

    @Override
    public void onLogin(boolean isUserLogin) {

    }
    /**
     * Builds the request from the cached fields. The first name loses its first space and is then
     * trimmed (" Ali " becomes "Ali"), while the username loses every space ("a b c" becomes
     * "abc"). The family name is read live from its view.
     */
    private void prepareRegisterRequest() {
        registerAccountInfo =new RegisterAccountInfo();
        registerAccountInfo.setAgeID(ageId);
        registerAccountInfo.setGradeID(gradeId);
        registerAccountInfo.setFirstName(first.replaceFirst(" ","").trim());
        registerAccountInfo.setFamilyName(familyName.getText().toString());
        registerAccountInfo.setPassword(pass);
        registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
        registerAccountInfo.setAvatarID(avatrId);

        // The first form of an existing account skips the username check and goes straight to the
        // callback; every other case asks the server first.
        if((currentPosition == 0 )&& MyApp.student.getAccountID() !=0){
            nextClick.onNextClick(null,registerAccountInfo,isUiEmpty,isFinish, profileInfo);
        }
        else
            checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);

    }
    /**
     * isFinish is passed to the callback to tell it whether the user asked to finish;
     * isConfirmShow is saved so the dialog can be shown again after recreation.
     */
    boolean  isFinish =false,isConfirmShow =false ;
    /**
     * Asks whether a third account is wanted. Both answers continue registration with the same
     * request; only isFinish differs, true for yes and false for no. The dialog cannot be
     * cancelled, so one of the two buttons must be pressed.
     */
    public void confirmDialog () {
        isConfirmShow =true ;
        final Dialog dialog = new Dialog(context);
        View view1 = LayoutInflater.from(context).inflate(R.layout.message_fragment , null);
        Button confirmButton , cancelButton;
        confirmButton =view1.findViewById(R.id.confirmButton) ;
        cancelButton =view1.findViewById(R.id.cancelButton) ;
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(context.getString(R.string.no));
        confirmButton.setText(context.getString(R.string.yes));
        TextView msgTv = view1.findViewById(R.id.messageTextView);
        msgTv.setText("");
        msgTv.setText(getActivity().getResources().getString(R.string.want_third_account));
        confirmButton.setText(getActivity().getResources().getString(R.string.yes));
        cancelButton.setText(getActivity().getResources().getString(R.string.no));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isConfirmShow =false ;
                isFinish =true ;
                prepareRegisterRequest();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFinish =false ;
                isConfirmShow =false ;
                dialog.dismiss();
                // Repeats prepareRegisterRequest inline, with isFinish already set to false.
                registerAccountInfo =new RegisterAccountInfo();
                registerAccountInfo.setAgeID(ageId);
                registerAccountInfo.setGradeID(gradeId);
                registerAccountInfo.setFirstName(first.replaceFirst(" ","").trim());
                registerAccountInfo.setFamilyName(familyName.getText().toString());
                registerAccountInfo.setPassword(pass);
                registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
                registerAccountInfo.setAvatarID(avatrId);

                if((currentPosition == 0 )&& MyApp.student.getAccountID() !=0){
                    nextClick.onNextClick(null,registerAccountInfo,isUiEmpty,isFinish, profileInfo);
                }
                else
                    checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);
            }
        });
        dialog.setContentView(view1);
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Binds every view and listener; it must run before updateUI, the fill methods or any handler
     * that reads these fields.
     */
    public void intializeView(View view) {
        nahil = view.findViewById(R.id.nahil);
        nahla = view.findViewById(R.id.nahla);
        grade =view.findViewById(R.id.grade);
        age =view.findViewById(R.id.age);
        nahil_check =view.findViewById(R.id.nahil_check);
        finishButton =view.findViewById(R.id.finishButton) ;
         nahlaCard =view.findViewById(R.id.nahlaCard);
        nahilCard =view.findViewById(R.id.nahilCard);

        // Taps on either card are forwarded to its image, so the same avatar logic runs.
        nahlaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nahla.performClick();

            }
        });
        nahilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nahil.performClick();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Positions 0 and 1 validate before continuing, with position 1 asking the
              // confirmation question first; position 2 behaves exactly like next.
              if(currentPosition != 2) {
                  boolean isValid = validateField();

                   if (isValid ) {
                       if (currentPosition == 1 ) {
                           confirmDialog();
                       } else {
                           prepareRegisterRequest();
                       }
                   }
              }
              else {
                  next.performClick();
              }
            }
        });
        nahla_check =view.findViewById(R.id.nahla_check);
        form_scroll=view.findViewById(R.id.form_scroll);
        next =view.findViewById(R.id.next);
        firstName =view.findViewById(R.id.firstname);
        familyName =view.findViewById(R.id.familytname);
        email =view.findViewById(R.id.email);
        userName =view.findViewById(R.id.username);
        password =view.findViewById(R.id.password);
        confirmPasswor =view.findViewById(R.id.confirm_password);

        linearLayout2 =view.findViewById(R.id.linearLayout2);
        if(currentPosition >= 1 ) {
            finishButton.setVisibility(View.VISIBLE);
        }
        else {
            finishButton.setVisibility(View.GONE);
        }
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(getActivity(),view );
            }
        });
        gradeContainer =view.findViewById(R.id.grade_container);
        ageContainer =view.findViewById(R.id.age_container);
         registerAccountInfo = new RegisterAccountInfo();
        // Email and both password fields are hidden on this form, so pass and confirm only change
        // if text is put into the hidden fields.
        email.setVisibility(View.GONE);
        userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    Util.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        // Keeps the keyboard from switching to full-screen extract editing, for example in
        // landscape.
        userName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        password.setVisibility(View.GONE);
        confirmPasswor.setVisibility(View.GONE);
        // Copies the current texts into the cached fields, works out isUiEmpty, clears isFinish
        // and stores the first name as MyApp.dataObject's name before validateText runs, so
        // validateText's name argument is that first name.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterAccountInfo accountInfo =new RegisterAccountInfo();
                accountInfo.setFirstName(firstName.getText().toString());
                accountInfo.setFamilyName(familyName.getText().toString());
                accountInfo.setUsername(userName.getText().toString());
                accountInfo.setAgeID(ageId);
                accountInfo.setGradeID(gradeId);
                accountInfo.setAvatarID(avatrId);
                first=firstName.getText().toString();
                famil=familyName.getText().toString();
                usernamefield =userName.getText().toString();

                pass=password.getText().toString();
                confirm = confirmPasswor.getText().toString();
                isUiEmpty =checkFiled();
                isFinish = false ;
                MyApp.dataObject.setName(firstName.getText().toString());
                validateText(first.trim(),famil.trim(), MyApp.dataObject.getEmail() , MyApp.dataObject.getName() );
            }
        });
        // The two avatar listeners are mirror images: each records its constant in avatrId and in
        // the request and shows only its own check mark.
        nahil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(getActivity() );
                avatrId =Constants.NAHIL ;
                nahil_check.setVisibility(View.VISIBLE);
                nahla_check.setVisibility(View.INVISIBLE);
                registerAccountInfo.setAvatarID(Constants.NAHIL);
            }
        });
        nahla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerAccountInfo.setAvatarID(Constants.NAHLA);
                nahil_check.setVisibility(View.INVISIBLE);
                nahla_check.setVisibility(View.VISIBLE);
                avatrId =Constants.NAHLA ;
                Util.hideKeyboard(getActivity());
            }
        });
    }


    /**
     * Replaces ageModel with an empty one and requests the age list. The list is refilled only
     * when the parsed status is SUCCESS; any other status leaves the spinner as it was.
     */
    public void getAge() {
        ageModel =new AgeModel();
        serverManger.getAges(Apis.GET_AGES, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // Only a reload started from a spinner tap owns a progress dialog here.
                if (isShow) {
                    Util.DismissProggresDialog();
                    isShow = false ;
                }

                AgeModel ageModel1= parserManger.ageParser(jsonObject);
                if(ageModel1.getStatus().getID()==Constants.SUCCESS) {
                    ageModel =parserManger.ageParser(jsonObject);
                    fillAgeDropDownList();
                }
            }
            @Override
            public void onFailed(JSONObject json) {
                // On failure or missing connection an alert is shown and the spinner keeps its
                // current items, so a later tap on a list holding only the placeholder retries.
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context,context.getString(R.string.general_Failed_error), false, null);
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, error, false, null);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }
    /**
     * Grade counterpart of getAge: resets the local list and result, then fills the spinner only
     * on a SUCCESS status.
     */
    public  void  getGrades() {
        gradeModelArrayList =new ArrayList<>();
        gradeResult = new GradeResult();
        serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (isShow) {
                    Util.DismissProggresDialog();
                    isShow = false ;
                }
                GradeResult gradeModel2 = parserManger.gradeParser(jsonObject);
                if (gradeModel2.getStatus().getID() == Constants.SUCCESS) {
                    // The static field is set to the newly parsed result on the next line.
                    RegisterFragment.gradeModel = new GradeResult();
                    gradeModel = parserManger.gradeParser(jsonObject);
                    fillGradeResult();
                }
            }

            @Override
            public void onFailed(JSONObject json) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context,context.getString(R.string.general_Failed_error), false, null);
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                Util.ShowAlertDialogWithIntent(context, error, false, null);
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });}


    /**
     * Puts a "select grade" placeholder before the server grades, mirrors them into gradeDropList
     * as value/text pairs and binds the spinner. It requires gradeModel.getData() to be non-null.
     */
    public  void fillGradeResult () {
        GradeModel model =new GradeModel();
        model.setGradeName(getString(R.string.select_grade));
        gradeModelArrayList =new ArrayList<>();
        gradeModelArrayList.add(model);
        gradeModelArrayList.addAll(gradeModel.getData());
        if (gradeDropList != null)
            gradeDropList.clear();
        for (int i =0; i< this.gradeModelArrayList.size(); i++ ) {
            DropdownListItem item =new DropdownListItem();
            item.setValue(this.gradeModelArrayList.get(i).getGradeID());
            item.setText(this.gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(item);
        }
        // The listener and adapter keep this reference, so they read the same list object that
        // later refills reuse.
        final List<DropdownListItem> gradeItems = gradeDropList;
        grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so picking it leaves gradeId and the stored
                // position unchanged.
                if (position > 0) {
                    grade.setSelection(position);
                    gradeCurrentItem =position;
                    gradeId = gradeItems.get(position).getValue();
                    gradeAdapter.setCurrentItemSelected(position);
                    gradeAdapter.notifyDataSetChanged();
                    handellFinishButtonEnabled();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gradeAdapter = new ParentDropDown(context, gradeDropList, gradeCurrentItem, new ParentDropDown.dropdDownClick() {
            @Override
            public void onDropDownClick() {
                // A list holding only the placeholder means grades never loaded, so tapping the
                // spinner shows a progress dialog and loads them again.
                if (gradeItems.size() <= 1) {
                    isShow=true          ;
                    Util.ShowProggresDialog(context, 			context.getResources().getString(R.string.loading));
                    getGrades();
                }

            }
        });
        gradeAdapter.isRegister=true;
        gradeAdapter.isRegisterForm=true;
        grade.setAdapter(gradeAdapter);
        if(Util.isTablet(context))
            Util.resizeSpinner(grade);

        // A restored position is reselected; -1 becomes 0, the placeholder.
        if ( gradeCurrentItem !=-1) {
            gradeAdapter.setCurrentItemSelected(gradeCurrentItem);
        }
        else
            gradeCurrentItem =0;
        gradeAdapter .setCurrentItemSelected( gradeCurrentItem );
        grade.setSelection(gradeCurrentItem);
        gradeAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the age items: the ages' values are sorted in ascending order and each is shown as
     * its number with a trailing space, while the item's value is the age id of the entry with
     * that value. For data (id 5, value 8) and (id 3, value 6) the items are "6 " with value 3 and
     * "8 " with value 5.
     */
    public void fillAgeDropDownList() {
        ArrayList<Object> pointObjs = new ArrayList<>();
        pointObjs.addAll(ageModel.getData());
        ArrayList<Integer> points = new ArrayList<>();
        ArrayList<Integer> ages =new ArrayList<>();
        for (int i = 0; i < ageModel.getData().size(); i++) {
            points.add(ageModel.getData().get(i).getValue());
            ages.add(ageModel.getData().get(i).getAgeID());
        }
        Collections.sort(points);
        if ( agesList !=null)
            agesList.clear();
        DropdownListItem item =new DropdownListItem();
        item.setText( context.getResources().getString(R.string.select_age));
        item.setValue(-1);
        agesList.add(item);

        for (int i =0 ; i< points.size() ; i++) {
            DropdownListItem   item1 =new DropdownListItem();
            item1.setText(points.get(i)+ " ");
            // use the age id of the entry with this value
            for (int j=0 ; j< ageModel.getData().size();j++) {
                // If several entries share a value, the last one's age id wins.
                if (points.get(i) == ageModel.getData().get(j).getValue()){
                    item1.setValue(ageModel.getData().get(j).getAgeID());
                }
            }
            agesList.add(item1);

        }
        final List<DropdownListItem> ageItems = agesList;

        age.    setOnItemSelectedListener(new    AdapterView.OnItemSelectedListener () {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // As with grades, the placeholder at position 0 is ignored; a real choice also
                // goes into the pending request and refreshes the finish button.
                if (position > 0 ) {
                    ageCurrrentItem = position;
                    ageId = ageItems.get(position).getValue();
                    ageCurrrentItem= position;
                    registerAccountInfo.setAgeID( ageItems.get(position).getValue());
                    age.setSelection(position);
                    ageAdapter .setCurrentItemSelected( position );
                    ageAdapter .notifyDataSetChanged();
                    handellFinishButtonEnabled();
                    Util.hideKeyboard(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // With no known position the starting index falls back to ageId, which is 0 on a fresh
        // form.
        if (ageCurrrentItem == -1) ageCurrrentItem=ageId;
        ageAdapter =new ParentDropDown(context, agesList, ageCurrrentItem, new ParentDropDown.dropdDownClick(){
            @Override
            public void onDropDownClick() {
                // Same reload-on-tap rule as the grade spinner when only the placeholder is
                // present.
                if ( ageItems.size() <=1) {
                    isShow=true ;
                    Util.ShowProggresDialog(context, 			context.getResources().getString(R.string.loading));
                    getAge();

                }
            }
        });
        ageAdapter.isRegister=true;
        ageAdapter.isRegisterForm =true ;
        age.setAdapter(ageAdapter);
        if(Util.isTablet(context))
            Util.resizeSpinner(age);

    if ( ageCurrrentItem !=-1) {
            ageAdapter.setCurrentItemSelected(ageCurrrentItem);
        }
        else
            ageCurrrentItem =0;
        age .setSelection(ageCurrrentItem);
        ageAdapter.notifyDataSetChanged();

    }
    /**
     * Loads the student's profile; on a SUCCESS status it stores the static profileInfo and
     * prefills the form through fillUi. isInitial true skips the progress dialog, but every
     * callback still dismisses it.
     */
    public void getProfileInfo(boolean  isInitial) {
        try {
            if(!isInitial)
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
             serverManger.getStudentProfileDetails(Apis.GET_STUDENT_PROFILE_DETAILS, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if ( parserManger.getStudentProfileDetailsParser(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                        profileInfo = parserManger.getStudentProfileDetailsParser(jsonObject).getProfileInfo();
                        fillUi(profileInfo);
                    }
                    Util.DismissProggresDialog();
                }
                @Override
                public void onFailed(JSONObject json) {
                    Util.DismissProggresDialog();
                }
                @Override
                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                }
                @Override
                public void onAuth() {
                    // The auth response dismisses the dialog and hands over to
                    // authenticateAccount.
                    Util.DismissProggresDialog();
                    authenticateAccount ();
                }
                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();
                }
                @Override
                public void onDownLoadFile(ResponseBody responseBody) {
                }
            });
        } catch (Exception e) {
            Util.DismissProggresDialog();
            e.printStackTrace();
        }
    }



    /**
     * With a non-empty form it checks for required text, then the length rules, and only then
     * validateField before building the request. A form that checkFiled found empty goes straight
     * to the callback with a null request and isUiEmpty true.
     */
    public void validateText (String firstNameText , String familyNameText, String email , String name)
    {if (!isUiEmpty) {
        if(firstNameText.isEmpty() ||name.isEmpty()) {
            validateDialog(getString(R.string.all_field_required));
        }
        else if (((usernamefield.length() >=Constants.MINMUMUSERNAMELENGTH   ) || (usernamefield.length() ==Constants.USERNAMELENGTH)   )
                &&  ((firstNameText.length() >=Constants.MAINMUMFAMILYLENGTH ) || (firstNameText.length() ==Constants.USERNAMELENGTH)  ))
        {if  (validateField()) {
                registerAccountInfo = new RegisterAccountInfo();
                registerAccountInfo.setAgeID(ageId);
                registerAccountInfo.setGradeID(gradeId);
                registerAccountInfo.setFirstName(first.replaceFirst(" ", "").trim());
                registerAccountInfo.setFamilyName(familyName.getText().toString());
                registerAccountInfo.setPassword(pass);
                registerAccountInfo.setUsername(usernamefield.replace(" ", "").trim());
                registerAccountInfo.setAvatarID(avatrId);
                if ((currentPosition == 0) && MyApp.student.getAccountID() != 0) {
                    nextClick.onNextClick(null ,registerAccountInfo, isUiEmpty, isFinish, profileInfo);
                }
                else
                    checkUserAvilabilty(usernamefield.replace(" ", "").trim(), registerAccountInfo);
            }
        }
        else {
            // Called here only so that it shows the message for whichever length rule failed.
            validateField();
        }      }
    else {
        nextClick.onNextClick(null,null, true  , isFinish, profileInfo);
    }
    }
    /**
     * Runs its checks in a fixed order (first name length, username length, avatar, then age) and
     * stops at the first failure, marking the field where it has one and showing a message. Grade
     * is not checked. When registerUser holds accounts, the avatar is read from its entry at
     * positon and the age check is skipped.
     */
    public  boolean validateField() {
        boolean check = true;
        if (((firstName.getText().toString().length() >= Constants.MAINMUMFAMILYLENGTH) || (firstName.getText().toString().length() == Constants.MAXIMUMFAMILYLENGTH)
        ) == false)
        {if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {firstName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));}
            validateDialog(context.getResources().getString(R.string.firstname_length));
            return  false;
        }
        else if (((usernamefield.length() >= Constants.MINMUMUSERNAMELENGTH) || (usernamefield.length() == Constants.USERNAMELENGTH))==false)
        {if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {userName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));}
            validateDialog(context.getResources().getString(R.string.username_length));
            return  false;
        }
        else {
            if  (  (registerUser !=null  )&&
                        (   (registerUser.getAccountsInfo()  !=null)  && ( registerUser.getAccountsInfo().size() >0 ) ))
            {  if (registerUser.getAccountsInfo().get(positon).getAvatarID()==0)
            {
                validateDialog(context.getResources().getString(R.string.select_avatar));
                return  false;
            }
            }
            else {
                if (avatrId == -1) {
                    validateDialog(context.getResources().getString(R.string.select_avatar));
                    return false;
                }
                else if (ageId ==0) {
                    validateDialog(context.getResources().getString(R.string.select_ages));
                    return false;
                }
            }
        }
        return check;
    }
    /**
     * True only past position 1 when first, user and family name are all empty, so an empty extra
     * form can be skipped. The text watchers call it but ignore the result.
     */
    public boolean  checkFiled () {
        if (currentPosition > 1 ) {
            if ((firstName.getText().toString().isEmpty() ) && (userName.getText().toString().isEmpty())
                     && (familyName.getText().toString().isEmpty())
                    )
            return true;
        }

        return false;

    }





    /**
     * Shows the chosen avatar's check mark. Clearing images here is undone in onResume, which
     * reloads both avatar images.
     */
    public  void updateAvatar() {
        // show the check mark of the selected avatar
        if ( avatrId == Constants.NAHIL) {
            nahil_check.setVisibility(View.VISIBLE);
            nahla_check.setVisibility(View.INVISIBLE);
        }
        else if (avatrId == Constants.NAHLA) {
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
     * Fills the fields first and attaches the watchers afterwards, so these setText calls do not
     * fire them. Each call adds a new set of watchers; onCreateView calls it once per view.
     */
    public  void updateUI(String firstName , String familyName, String email , String userName , String password, String confirver) {
        this.firstName.setText(firstName);
        this.familyName.setText(familyName);
        this.email.setText(email);
        this.userName.setText(userName);
        this.password.setText(password);
        this.confirmPasswor.setText(confirver);
        updateAvatar();


        this.firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first name is cached untrimmed; the other watchers trim, and
                // prepareRegisterRequest tidies the first name later.
                first=RegisterFragment.this.firstName.getText().toString();
              checkFiled();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        this.familyName .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                famil=RegisterFragment.this.familyName.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.password .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pass=RegisterFragment.this.password.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.confirmPasswor .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                confirm=confirmPasswor.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        this.userName .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                usernamefield =RegisterFragment.this.userName.getText().toString().trim();
                checkFiled();
                handellFinishButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });



    }



    /**
     * One-button message dialog; the cancel button keeps whatever visibility the layout gives it,
     * and only confirm has a listener.
     */
    public  void validateDialog (String message) {
        final Dialog dialog = new Dialog(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view1 =inflater.inflate(R.layout.message_fragment , null);
        Button confirmButton , cancelButton;
        TextView messageTextView =view1.findViewById(R.id.messageTextView);
        confirmButton =view1.findViewById(R.id.confirmButton) ;
        cancelButton =view1.findViewById(R.id.cancelButton) ;
        messageTextView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view1);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the username to the server with a progress dialog. The response body is read as plain
     * text: "true" in any case shows the name-exists alert, and any other text, including an
     * unexpected one, lets registration continue through the callback.
     */
    public void checkUserAvilabilty(final String name , final RegisterAccountInfo accountInfo) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        String usernameString;
        usernameString = name;
        final UserNameModel model =new UserNameModel();
        model.setUsername(usernameString);
        serverManger.checkUserAvilabilty(Apis.CHECKUSERNAME_AVILABILITY, model, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody responseBody) {
                Util.DismissProggresDialog();
                try {
                    Boolean isAvilbale =Boolean.valueOf(Boolean.parseBoolean(responseBody.string()));
                    if (isAvilbale==false) {
                        nextClick.onNextClick(null,accountInfo, isUiEmpty,  isFinish , profileInfo);
                    }
                    else {
                        Util.ShowAlertDialog(context,context.getString(R.string.user_name_exist));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Util.ShowAlertDialog(context,context.getString(R.string.general_Failed_error));
                }
            }
            @Override
            public void onFailed() {
                Util.ShowAlertDialog(context,context.getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.ShowAlertDialog(context, error );
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Callback to the host screen. Every call in this fragment passes null as the list argument,
     * and the request argument is null only when the form was empty.
     */
    public  interface nextClick {
        public void onNextClick (ArrayList<RegisterAccountInfo> accountInfo , RegisterAccountInfo accountsInfo , boolean isUiEmpty , boolean isFinish , ProfileInfo profileInfo) ;
        public void onFinishClick( RegisterAccountInfo accountInfo) ;
    }

}
