/*
 * Dialog that shows an image loaded from a path or URL with Picasso, plus sign-in and close
 * buttons that report back through the Click callback. The image path is saved in the Bundle so a
 * recreated dialog can load the same image. The callback is given only by the two-argument
 * constructor, so both buttons check it for null.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class RemmberPassDialog extends BaseDialogFragment {
    ImageView passImg;
    Dialog dialog;
    Button signIn;
    TextView title;
    ImageView close;
    String imgPath="";
    Click click;

    public RemmberPassDialog() {

    }

    /**
     * path is handed to Picasso as the image source, and click receives the button events.
     */
    public RemmberPassDialog(String path, Click click) {
        this.click=click;
        imgPath=path;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("imgPath",imgPath);
        super.onSaveInstanceState(outState);
    }

    public interface Click {
        abstract void onSignInClick();
        abstract void onCloseClick();
    }

    @Override
    protected void onLogin(boolean status) {

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.remmber_pass_dialog, null);
        dialog = new Dialog(getActivity());
        if(savedInstanceState!=null){
            // Restores the path saved in onSaveInstanceState and falls back to an empty string if
            // the key is absent.
            imgPath =savedInstanceState.getString("imgPath","");
        }
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        view.setFocusable(true);
        dialog = builder.create();
        passImg = (ImageView) view.findViewById(R.id.passImg);
        // Shows the loading placeholder until the image arrives, then resizes it to 200 by 200,
        // rounds it and centres it inside the view.
        Picasso.with(context).load(imgPath)
                .resize(200, 200)
                .placeholder(context.getResources().getDrawable(R.drawable.loading_))
                .transform(new RoundedTransformation(30, 0))
                .centerInside()
                .into(passImg);
        signIn = (Button) view.findViewById(R.id.signIn);
        close = (ImageView) view.findViewById(R.id.close);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs; the null check covers
                // recreation through the no-argument constructor, which leaves click unset.
                dismiss();
                if (click != null) click.onSignInClick();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (click != null) click.onCloseClick();
            }
        });
        // A transparent window background lets only the inflated layout show, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        view.setFocusableInTouchMode(true);
        return dialog;
    }
}
