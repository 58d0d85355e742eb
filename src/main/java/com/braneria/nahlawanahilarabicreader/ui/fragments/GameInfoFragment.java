/*
 * Shows one game in a non-cancelable dialog with its name, its price or a free label, and a buy or
 * play button. The caller sets game and listener on the instance before showing it, and
 * setRetainInstance keeps both fields across recreation. Buying a paid, unpurchased game first
 * asks for confirmation, and that dialog's OK reaches onClickOk, which sends the purchase request.
 * On success the listener is told, GameActivity opens and the dialog closes. isConfirmMessage
 * tells an OK on the confirmation apart from an OK after an error message.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.model.PurchaseGameRequest;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.GameActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Name : GameInfoFragment
 * Description : this fragment used to view the information of the game in a dialog mode
 */
public class GameInfoFragment extends BaseDialogFragment implements View.OnClickListener, MessageDialogFragment.OnClickOKListener {


    ImageView closeImageView;
    /**
     * Must be set by the caller before show(), because onCreateDialog and onClick read it without
     * a null check.
     */
    Game game = null;
    Button buyButton;
    TextView gameNameTextView;
    TextView coinsTextView;
    private Call<com.braneria.nahlawanahilarabicreader.model.StatusResponse> statusResponseCall;
   /**
    * Called after a successful purchase so the caller can update its coins and purchase state.
    */
   public OnBuyGameListener listener;
    /**
     * True while the yes/no confirmation is the pending message; setError clears it.
     */
    boolean isConfirmMessage=false;

    public interface OnBuyGameListener {
        void onBuyGame();
    }

    /**
     * Returns a bare instance; game and listener still have to be assigned before showing it.
     */
    public static GameInfoFragment newInstance() {


        return (new GameInfoFragment());
    }

    /**
     * When the account has been logged in again after an auth reply, the purchase request is sent
     * again.
     */
    @Override
    protected void onLogin(boolean reLogin) {
        if (reLogin) {
            purchaseGame();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retaining the instance keeps game and listener, which are plain fields and not stored in
        // arguments, when the activity is recreated.
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {


// A retained dialog would otherwise be dismissed when its view is destroyed during recreation;
// clearing the dismiss message prevents that.
if ((getDialog() != null)&& getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.game_info_fragment, null);


        RelativeLayout dialogLayout =dialogView.findViewById(R.id.gameDialog);
        closeImageView = (ImageView) dialogView.findViewById(R.id.closeImageView);
        buyButton = (Button) dialogView.findViewById(R.id.buyButton);

        gameNameTextView = (TextView) dialogView.findViewById(R.id.gameNameTextView);
        coinsTextView = (TextView) dialogView.findViewById(R.id.coinsTextView);
        closeImageView.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        gameNameTextView.setText(game.getGameName());





        // The price picks the labels. A price of 0 or less shows the free label with play, a
        // purchased paid game shows its price with play, and an unpurchased game priced 50 shows
        // 50 with buy.
        if (game.getCoins() <= 0) {
            coinsTextView.setText(context.getResources().getString(R.string.free));
            buyButton.setText(context.getResources().getString(R.string.play));
        }
        else if ((game.getCoins() > 0)&&(game.isPurchaseStatus())) {

            coinsTextView.setText(game.getCoins() + "");
            buyButton.setText(context.getResources().getString(R.string.play));


        } else {
            coinsTextView.setText(game.getCoins() + "");
            buyButton.setText(context.getResources().getString(R.string.buy));




        }

        dialogBuilder.setView(dialogView);
        // Not cancelable, so neither the back key nor an outside touch closes it by default; the
        // key listener below handles back itself.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setInverseBackgroundForced(true);

        dialogView.setFocusable(true);
        dialogView.setFocusableInTouchMode(true);

        // Dismisses only when the Back key is released. Returning false lets the
        // event continue.
        dialogView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }

                return false;
            }
        });


        /**
         * get dialog
         */
        Dialog dialog = dialogBuilder.create();

        /**
         * set the dialog transparency
         */
dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The transparent window lets the round_bg drawable on the layout define the visible
        // shape.
        dialogLayout.setBackground(context.getResources().getDrawable(R.drawable.round_bg));


        return dialog;
    }


    /**
     * purchase the game
     */
    public void purchaseGame() {


        try {
            /**
             * show the progress dialog
             */
            showProgressDialog();

            if (statusResponseCall != null) {
                statusResponseCall.cancel();
            }

            /**
             * purchase the game using PurchaseGameRequest and server manger with PURCHASE_GAME url
             */
            PurchaseGameRequest purchaseGameRequest = new PurchaseGameRequest();
            // Only the game id is sent; the price is not part of the request.
            purchaseGameRequest.setGameID(game.getGameID());
            serverManger.purchaseGame(Apis.PURCHASE_GAME, purchaseGameRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject json) {

                    StatusResponse statusResponse = parserManger.statusResponse(json);

                    /**
                     * get the status code if successful(0) or not
                     */
                    if (statusResponse.getStatus().getID() != Constants.SUCCESS) {
                        /**
                         * display the error message
                         */
                        setError(R.string.general_Failed_error);
                    } else {
                        /**
                         * hide the progress and close the dialog
                         */
                        dismissDialog();
                        // The listener updates the caller's coins and list before openGame starts
                        // GameActivity.
                        if (listener != null)
                            listener.onBuyGame();
                     openGame();
                        dismiss();

                    }
                }


                @Override
                public void onFailed(JSONObject json) {

                    setError(R.string.general_Failed_error);

                }

                @Override
                public void onNoInternetConnection(String noInternetMessage) {
                    // Shows the app's own no-internet string rather than the message passed in.
                    setError(R.string.no_internet);

                }

                @Override
                public void onAuth() {
                    /**
                     * Authenticate the student account to make the api calls
                     */
                    authenticateAccount();

                }

                @Override
                public void onConcurentUser() {
                    /**
                     * show the message that concurrent user
                     */
                    concurrentUser();

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

            });
        } catch (Exception e) {


            e.printStackTrace();
        }

    }

    /**
     *  show the error message
     * @param errorMessage the error message
     */

    private void setError(int errorMessage) {
        // Hides the progress dialog first and clears isConfirmMessage, so pressing OK on this
        // error message does not start a purchase.
        dismissDialog();
        isConfirmMessage=false;
        showMessage(getResources().getString(errorMessage));


    }

    /**
     * open the game activity
     */

    private void openGame() {
        // Passes the whole game model under the "GameID" key, as the categories screen does, then
        // closes this dialog.
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("GameID", game);
        startActivity(intent);
        dismiss();
    }

    public void showConfirmMessage(String message) {


        try {

            // The flag is set before showing, so the yes button, which is delivered to onClickOk,
            // triggers the purchase.
            isConfirmMessage=true;
            MessageDialogFragment messageDialog = new MessageDialogFragment();
            messageDialog.onClickListener = (MessageDialogFragment.OnClickOKListener)GameInfoFragment.this;
            messageDialog.message = message  ;
            messageDialog.confirmButtonText = getResources().getString(R.string.yes);
            messageDialog.cancelButtonText = getResources().getString(R.string.no);

            messageDialog.showCancelButton = true;
            // Requires the host context to be a MainActivity; otherwise the cast throws and the
            // exception is only printed.
            FragmentManager fragmentManager =   ((MainActivity)context).getSupportFragmentManager();
            messageDialog.show(fragmentManager, "dialog");


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(final View v) {


        Util.addClickEffect(v);



        /**
         * handle the click after 100 milliseconds
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {



                // Dispatches on the clicked view's id once the delay has passed; the view
                // parameter is final so the runnable can use it.
                switch (v.getId()) {




                    case R.id.closeImageView:

                        dismiss();

                        break;

                    // Example: a student with 30 coins gets the balance message for a 50-coin
                    // game. With 50 coins or more the confirmation appears, because the check uses
                    // >=.
                    case R.id.buyButton:

                        /**
                         * if the buy button clicked check the game coins
                         */
                        if ((game.getCoins() > 0)&&(!game.isPurchaseStatus())) {
                            /**
                             * check if student has enough coins
                             */
                            if (student.getCoins() >= game.getCoins()) {
                                /**
                                 * Display confirmation message for buying the game
                                 */
                                showConfirmMessage(context.getResources().getString(R.string.confirm_buy_game));

                            } else {
                                setError(R.string.balance_not_enough);
                            }

                        } else {
                            // Free or already purchased games open directly, without confirmation.
                            openGame();
                        }






                        break;
                }
            }


        }, 100);


    }

    @Override
    public void onClickOk() {
        // OK while the flag is false, such as after an error message, does nothing.
        if(isConfirmMessage){purchaseGame();}
    }
}
