package com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.SignUpFragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;

/**
 * The screen the launcher, logout and registration open: two pages, the login (LoginFragment)
 * and the sign-up form (SignUpFragment), with their titles on a strip above them. It also runs
 * the sign-up form's Facebook login: the form hands over its hidden login button, and the account
 * the login gives prefills the form's name and email.
 */
public class LoginActivityContainer extends BaseActivity implements SignUpFragment.FaceBookLoginListener {

    CallbackManager mCallbackManager;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.container);
        PagerTabStrip tabStrip = new PagerTabStrip(this);
        ViewPager.LayoutParams tabStripParams = new ViewPager.LayoutParams();
        tabStripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabStripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabStripParams.gravity = Gravity.TOP;
        viewPager.addView(tabStrip, tabStripParams);
        setContentView(viewPager);

        // The SDK is initialised before the CallbackManager is created and before any Facebook
        // login can start.
        FacebookSdk.sdkInitialize(this);
        mCallbackManager = CallbackManager.Factory.create();

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return new LoginFragment();
                return new SignUpFragment(LoginActivityContainer.this);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.login : R.string.new_account);
            }
        });
    }

    /**
     * The sign-up page, also after a recreation (when the pager takes it back from the fragment
     * manager).
     */
    private SignUpFragment getSignUpFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignUpFragment)
                return (SignUpFragment) fragment;
        }
        return null;
    }

    /**
     * Called by the sign-up form just before it clicks its hidden Facebook button. Every outcome
     * resets the form's social flags, so the next tap starts a login again.
     */
    @Override
    public void listener(LoginButton loginButton) {
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken(loginResult.getAccessToken());
                resetSignUp();
            }

            @Override
            public void onCancel() {
                resetSignUp();
            }

            @Override
            public void onError(FacebookException exception) {
                resetSignUp();
            }
        });
    }

    private void resetSignUp() {
        SignUpFragment signUpFragment = getSignUpFragment();
        if (signUpFragment != null)
            signUpFragment.resetViewModel();
    }

    /**
     * The Facebook token is exchanged for a Firebase credential. On success the account's display
     * name and email prefill the form; on failure only a log line is written.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        SignUpFragment signUpFragment = getSignUpFragment();
                        if (task.isSuccessful() && signUpFragment != null) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            signUpFragment.updateFileds(user.getDisplayName(), user.getEmail());
                        } else {
                            Log.d("ss", "signInWithCredential:failed");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragments get their own results (the Google sign-in) through super; the Facebook
        // login button reports to the activity.
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLogin(boolean isAutherized) {

    }
}
