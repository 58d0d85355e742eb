/*
 * Shows a dialog that cannot be cancelled, built from a custom layout with an optional title, a
 * message and a close button with an optional label. The texts come from the four-argument
 * constructor and are saved and restored through the bundle. The close button dismisses the
 * dialog, then calls the CloseClick callback if one is held.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;

public class AssesmentPopUp extends BaseDialogFragment {
    TextView titletV,messageTv;
    String title ;
    String mess ;
    String  buttonText ="" ;

    Button close ;
    CloseClick closeClick ;
    FragmentTransaction ft ;
    /**
     * Used when the framework recreates the dialog; the texts then come from savedInstanceState.
     */
    public AssesmentPopUp(){}

    /**
     * title and buttonT must be non-null, since onCreateDialog calls isEmpty on both. An empty
     * title hides the title view, and an empty button text keeps the layout's own label.
     */
    public AssesmentPopUp(CloseClick click ,String title ,String message ,String buttonT ){
        mess = message ;
        buttonText = buttonT ;
        this.title = title ;
        this.closeClick = click ;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get the LayoutInflater for inflating the customView
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customLayout = getActivity().getLayoutInflater().inflate(R.layout.assesment_popup_layout, null);
        titletV = (TextView) customLayout.findViewById(R.id.title);
        messageTv = (TextView) customLayout.findViewById(R.id.message);

         // Restored values replace the constructor's; the button text falls back to its current
         // value if its key is missing.
         if (savedInstanceState != null){
             mess = savedInstanceState.getString("mess");
             title =savedInstanceState.getString("title") ;
             buttonText = savedInstanceState.getString("buttonText", buttonText);
         }
        messageTv.setText(mess);
        if (!title.isEmpty()) titletV.setText(title);
        else titletV.setVisibility(View.GONE);
        close = (Button) customLayout.findViewById(R.id.close);
        if (!buttonText.isEmpty()) close.setText(buttonText);

        close.setOnClickListener(view -> {
            this.dismiss();
            // the listener is lost when the dialog is recreated from saved state
            if (closeClick != null) closeClick.onCloseClick();
        });
               builder.setView(customLayout);
        // Back presses and outside touches do not close it, so it closes through the close button.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        customLayout.setFocusable(true);
        customLayout.setFocusableInTouchMode(true);
        Dialog dialog = new Dialog(getActivity());
        Dialog dialog2 = builder.create();
        // The window background is made transparent, so only the inflated layout draws a
        // background.
        dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog2;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreateDialog when the dialog is recreated.
        outState.putString("title" ,title);
        outState.putString("mess" ,mess);
        outState.putString("buttonText" ,buttonText);

        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onLogin(boolean isLoggedIn) {

    }

    public interface CloseClick{
        void onCloseClick() ;
    }
}
