/*
 * Builds a dialog that shows an image loaded from imgPath, with sign-in and close buttons. Each
 * button dismisses the dialog and then calls the matching Click method if a listener is set.
 * imgPath is kept in the saved state so the image loads again after recreation; the listener is
 * not, and the no-argument constructor leaves it null.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class RemmberPassDialog extends BaseDialogFragment {

    Button signIn;
    ImageView close, passImg;
    Dialog dialog;
    String imgPath = "";
    Click click;
    TextView title;

    public RemmberPassDialog(String imgPath, Click click) {
        this.click = click;
        this.imgPath = imgPath;
    }

    public RemmberPassDialog() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("imgPath", imgPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = getActivity().getLayoutInflater().inflate(R.layout.remmber_pass_dialog,
                null);
        dialog = new Dialog(getActivity());
        // Read before the Picasso call below, so a recreated dialog loads the same image; the
        // empty default applies when nothing was saved.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath", "");
        }
        builder.setView(view);
        builder.setInverseBackgroundForced(true);

        view.setFocusable(true);
        dialog = builder.create();

        passImg = view.findViewById(R.id.passImg);
        // Resizes the image to 200 by 200 and shows the loading drawable until it arrives. It then
        // applies the rounded transformation and fits the result inside the view.
        Picasso.with(context).load(imgPath).resize(200, 200).placeholder(context.getResources().
                getDrawable(R.drawable.loading_)).transform(new RoundedTransformation(30, 0)).
                centerInside().into(passImg);

        signIn = view.findViewById(R.id.signIn);
        close = view.findViewById(R.id.close);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                RemmberPassDialog.this.dismiss();
                if (click != null) click.onSignInClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemmberPassDialog.this.dismiss();
                if (click != null) click.onCloseClick();
            }
        });

        // The transparent window background is set on the built dialog, so only the inflated
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        view.setFocusableInTouchMode(true);

        return dialog;
    }

    @Override
    protected void onLogin(boolean isLogin) {

    }

    public interface Click {
        void onSignInClick();

        void onCloseClick();
    }
}
