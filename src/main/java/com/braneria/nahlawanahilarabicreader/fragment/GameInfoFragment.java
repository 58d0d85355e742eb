/*
 * Dialog that shows one game's name and price, with a close control and a button labelled free,
 * play or buy. The caller assigns game, and optionally listener, before showing it. A buy tap
 * checks the price and the student's balance, asks for a yes/no confirmation, and on OK sends the
 * purchase request. On success the dialog notifies the listener, starts GameActivity and dismisses
 * itself. Failures appear through showMessage, and an authentication response starts account
 * authentication, after which onLogin(true) sends the purchase again.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.GameActivity;
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.model.PurchaseGameRequest;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class GameInfoFragment extends BaseDialogFragment implements View.OnClickListener,
        MessageDialogFragment.OnClickOKListener {
    private Call<StatusResponse> statusResponseCall;
    /**
     * Must be set before the dialog is created, because onCreateDialog reads it without a null
     * check.
     */
    Game game = null;
    ImageView closeImageView;
    /**
     * True only while the yes/no confirmation is showing. This lets onClickOk tell the
     * confirmation apart from an error message that shares the same OK callback.
     */
    boolean isConfirmMessage = false;
    Button buyButton;
    TextView coinsTextView, gameNameTextView;
    public OnBuyGameListener listener;

    public interface OnBuyGameListener {
        public void onBuyGame();
    }

    /**
     * Takes no arguments, so game and listener still have to be assigned on the returned instance.
     */
    public static GameInfoFragment newInstance() {
        GameInfoFragment frag = new GameInfoFragment();
        return frag;
    }

    @Override
    protected void onLogin(boolean isLogin) {
        // A successful login resends the purchase for the same game.
        if (isLogin)
            purchaseGame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps game and listener across configuration changes. Neither is
        // written to a bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Keep the retained dialog from being dismissed when its view is destroyed
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.game_info_fragment,
                null);
        RelativeLayout rltView = (RelativeLayout) v.findViewById(R.id.gameDialog);

        closeImageView = (ImageView) v.findViewById(R.id.closeImageView);
        buyButton = (Button) v.findViewById(R.id.buyButton);
        gameNameTextView = (TextView) v.findViewById(R.id.gameNameTextView);
        coinsTextView = (TextView) v.findViewById(R.id.coinsTextView);
        closeImageView.setOnClickListener(this);
        buyButton.setOnClickListener(this);


        gameNameTextView.setText(game.getGameName());
        // A price of 0 or less shows "free" with play. A positive price already bought shows the
        // price with play. Otherwise the price is shown with buy. For example, a 25-coin unbought
        // game shows "25" and buy.
        if(game.getCoins()<=0) {
            coinsTextView.setText(context.getResources().getString(R.string.free));
            buyButton.setText(context.getResources().getString(R.string.play));
        } else if(game.getCoins()>0&&game.isPurchaseStatus()){
            coinsTextView.setText(""+game.getCoins());
            buyButton.setText(context.getResources().getString(R.string.play));
        } else {
            coinsTextView.setText(""+game.getCoins());
            buyButton.setText(context.getResources().getString(R.string.buy));

        }

        builder.setView(v);
        // Not cancelable, so back presses and outside touches do not close the dialog through the
        // builder. Closing goes through the close control or the key listener below.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event on the focused view dismisses the dialog. Returning false lets the
                // event continue to other handlers.
                dismiss();
                return false;
            }
        });

        AlertDialog dialog = builder.create();
        // A transparent window lets the rounded background set on the root layout show its
        // corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        rltView.setBackground(context.getResources().getDrawable(R.drawable.round_bg));

        return dialog;
    }


    public void purchaseGame() {
        try {
            // A progress dialog covers the request. setError and the success path both dismiss it.
            showProgressDialog();
            if (statusResponseCall != null)
                statusResponseCall.cancel();
            PurchaseGameRequest purchaseGameRequest = new PurchaseGameRequest();
            purchaseGameRequest.setGameID(game.getGameID());
            serverManger.purchaseGame(Apis.PURCHASE_GAME, purchaseGameRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    StatusResponse statusResponse = parserManger.statusResponse(response);
                    // A non-zero status ID is treated like a failed request.
                    if (statusResponse.getStatus().getID() != 0)
                        setError(R.string.general_Failed_error);
                    else {
                        // The listener runs before the game opens, so the caller's balance and
                        // purchase flag are updated first.
                        dismissDialog();
                        if (listener != null)
                            listener.onBuyGame();
                        openGame();
                        dismiss();
                    }
                }

                @Override
                public void onFailed(JSONObject error) {
                    setError(R.string.general_Failed_error);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    setError(R.string.no_internet);
                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the confirmation flag, so pressing OK on this error message does not start a
     * purchase.
     */
    private void setError(int message) {
        dismissDialog();
        isConfirmMessage = false;
        showMessage(getResources().getString(message));
    }

    /**
     * Passes the Game object under the "GameID" extra and closes this dialog.
     */
    private void openGame() {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("GameID", game);
        startActivity(intent);
        dismiss();
    }

    /**
     * The confirmation uses the host's fragment manager and assumes the context is MainActivity.
     * Any exception is only printed.
     */
    public void showConfirmMessage(String message) {
        try {
            isConfirmMessage = true;
            MessageDialogFragment newFragment = new MessageDialogFragment();
            newFragment.onClickListener = this;
            newFragment.message = message;
            newFragment.confirmButtonText = getResources().getString(R.string.yes);
            newFragment.cancelButtonText = getResources().getString(R.string.no);
            newFragment.showCancelButton = true;
            newFragment.show(((MainActivity) context).getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClickOk() {
        // OK triggers a purchase only when it came from the buy confirmation.
        if (isConfirmMessage)
            purchaseGame();
    }

    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        // The action runs 100 ms after the click effect starts, on a Handler for the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.closeImageView:
                        dismiss();
                        break;
                    case R.id.buyButton:
                        // Only a paid, unbought game goes through the balance check. A balance
                        // equal to the price is enough: 40 coins for a 30-coin game asks for
                        // confirmation, while 20 coins shows balance_not_enough. Free or bought
                        // games open directly.
                        if (game.getCoins() > 0 && !game.isPurchaseStatus()) {
                            if (student.getCoins() >= game.getCoins()) {
                                showConfirmMessage(context.getResources().getString(R.string.confirm_buy_game));
                            } else
                                setError(R.string.balance_not_enough);
                        } else {
                            openGame();
                        }
                        break;
                }
            }
        }, 100);
    }
}
