/*
 * Shows the student's game categories as a vertical list, with an animated coins and
 * knowledge-power message above it. When there is no saved state, onCreateView requests page 1 (50
 * per page) from the server; otherwise it restores the list saved in onSaveInstanceState. The
 * server callback hides the spinner and either builds the adapter or hides the list. Tapping a
 * game opens it directly if it is free or owned, and otherwise shows a GameInfoFragment purchase
 * dialog. That dialog's buy callback lowers the shared student's coin balance and marks the game
 * as bought, so the adapter redraws it as owned.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.GameCategoriesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CategoriesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetGamesByCategoryIDRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.GameActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GameCategoriesFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerViewLibrary = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    CategoriesResponse categoriesResponse;
    ProgressBar progressBar;
    GameCategoriesAdapter gameCategoriesAdapter;
    ImageView avatarImageView, bubbleImageView;
    ConstraintLayout coinsContainer;
    TextView coinsMessageTextView, kPowerTextView;
    /**
     * Index of the last tapped game within its category. It is static, so all instances share it.
     * Both the delayed launch runnable and the buy callback read it when they run, not when they
     * were created.
     */
    static int cPosition;
    /**
     * Only this first page is ever requested.
     */
    int pageNo = 1;

    View messageView, coinsView, kPowerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_category_fragment,
                container, false);

        initView(view);
        // An empty response object is set before any fetch, so setError can call getData() before
        // the server replies.
        categoriesResponse = new CategoriesResponse();
        if (savedInstanceState == null)
            getGamesCategories(pageNo);
        else {
            // After rotation or process restore, the list comes from the bundle instead of a new
            // request, and setAdapter rebuilds the rows from it.
            categoriesResponse = (CategoriesResponse) savedInstanceState.getSerializable("games");
            setAdapter();
        }
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the whole response, including purchase flags changed by onBuyGame, so a recreated
        // view shows games bought in this session.
        outState.putSerializable("games", categoriesResponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The avatar image is picked again on every resume from the current student's avatar ID.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHIL)
            avatarImageView.setImageResource(R.drawable.nahil_dashboard);
        else
            avatarImageView.setImageResource(R.drawable.nahla_browse);

        // The language falls back to "ar" when unset. The container is mirrored, and its text is
        // mirrored again so it reads normally. Two flips of -1 cancel out for the text.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar") && MyApp.getStudent().getAvatarID() == Constants.NAHIL) {
            bubbleImageView.setScaleX(1);
            coinsContainer.setScaleX(-1);
            coinsMessageTextView.setScaleX(-1);
        }
        // On phones only, the Nahla avatar in Arabic gets the same coins-bubble mirroring. Tablets
        // keep the layout set in initView.
        if (!Util.isTablet(context) && MyApp.getStudent().getAvatarID() == Constants.NAHLA && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            coinsContainer.setScaleX(-1);
            coinsMessageTextView.setScaleX(-1);
        }
        super.onResume();
    }

    public void getGamesCategories(int pageNo) {
        GetGamesByCategoryIDRequest getGamesByCategoryIDRequest = new GetGamesByCategoryIDRequest();
        getGamesByCategoryIDRequest.setPageNo(pageNo);
        getGamesByCategoryIDRequest.setPageSize(50);
        serverManger.getGamesByCategory(Apis.GET_GAMES_BY_CATEGORY, getGamesByCategoryIDRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                categoriesResponse = parserManger.categoriesResponse(response);
                // A non-zero status ID means the server refused. The list and spinner are hidden,
                // but unlike setError, no message or retry button is shown.
                if (categoriesResponse.getStatus().getID() != 0) {
                    recyclerViewLibrary.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    buttonRetry.setVisibility(View.GONE);
                    recyclerViewLibrary.setVisibility(View.VISIBLE);
                    setAdapter();
                }

            }

            @Override
            public void onFailed(JSONObject error) {
                // Both failure paths go through setError. It only changes the screen when no
                // categories are loaded yet.
                setError(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                setError(message);
            }

            @Override
            public void onAuth() {
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Builds a new adapter from categoriesResponse on every call. One callback handles the play
     * control and receives category and game indexes; the other handles a tap on a game row.
     */
    public void setAdapter() {
        gameCategoriesAdapter = new GameCategoriesAdapter(context, categoriesResponse, new GameCategoriesAdapter.playGame() {
            @Override
            public void onPlayGame(int position, int gamePosition) {
                Intent intent = new Intent(context, GameActivity.class);
                // position indexes the category and gamePosition the game inside it. The Game
                // object itself is sent under the "GameID" extra.
                intent.putExtra("GameID", categoriesResponse.getData().getCategories().get(position).getGames().get(gamePosition));
                startActivity(intent);
            }
        }, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked view's tag holds the category index as an Integer. position here is
                // the game index within that category.
                cPosition = position;
                GameInfoFragment gameInfoFragment = new GameInfoFragment();
                gameInfoFragment.game = categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(position);

                // Runs only after the dialog's purchase request succeeds.
                gameInfoFragment.listener = new GameInfoFragment.OnBuyGameListener() {
                    @Override
                    public void onBuyGame() {
                        // Subtracts the game's price from the shared student balance, so 120 coins
                        // minus a 30-coin game leaves 90. It uses the cPosition value current when
                        // the purchase completes.
                        MyApp.getStudent().setCoins(MyApp.getStudent().getCoins() - categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).getCoins());
                        // Setting the flag makes the next tap on this game skip the dialog.
                        // notifyDataChanged then redraws the rows.
                        categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).setPurchaseStatus(true);
                        gameCategoriesAdapter.notifyDataChanged();
                    }
                };
                // The choice between dialog and launch runs 100 ms later, on a Handler bound to
                // the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog appears only for a game that is both unbought and has a
                            // non-zero price. A price of 0 launches directly, and a bought 50-coin
                            // game also launches directly. An unbought 50-coin game opens the
                            // dialog.
                            if (!categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).isPurchaseStatus() && categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).getCoins() != 0) {
                                // This assumes the host context is MainActivity. Any exception in
                                // this runnable, including a bad cast or index, is caught and
                                // ignored, so the tap then has no effect.
                                FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
                                gameInfoFragment.show(fm, "dialog");
                            } else {
                                Intent intent = new Intent(context, GameActivity.class);
                                intent.putExtra("GameID", categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition));
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 100);
            }
        });
        recyclerViewLibrary.setAdapter(gameCategoriesAdapter);
    }

    /**
     * The error text and retry button appear only while nothing is loaded, meaning data is null or
     * the category list is empty. If a list is already on screen, it stays and the error is not
     * shown.
     */
    public void setError(String message) {
        if (categoriesResponse.getData() == null || categoriesResponse.getData().getCategories().size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(message);
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.VISIBLE);
        }

    }

    private void initView(View view) {
        recyclerViewLibrary = (RecyclerView) view
                .findViewById(R.id.recycler_view);
        textViewResult = (TextView) view
                .findViewById(R.id.textViewResult);

        buttonRetry = (Button) view
                .findViewById(R.id.retryBtn);

        buttonRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        progressBar = (ProgressBar) view
                .findViewById(R.id.progressBar);

        bubbleImageView = (ImageView) view.findViewById(R.id.bubbleImageView);

        kPowerView = view.findViewById(R.id.kPowerView);
        coinsView = view.findViewById(R.id.coinsView);

        coinsContainer = view.findViewById(R.id.coinsContainer);

        // Categories are stacked vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLibrary.setLayoutManager(linearLayoutManager);


        progressBar = (ProgressBar) view
                .findViewById(R.id.progressBar);

        // The spinner stays visible until a server callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        avatarImageView = view.findViewById(R.id.avatarImageView);
        coinsMessageTextView = view.findViewById(R.id.coinsMessageTextView);
        kPowerTextView = view.findViewById(R.id.kPowerMessageTextView);


        // Bubble artwork for the Nahla avatar depends on language and device. Arabic tablets use
        // bubble_2 for both views and mirror the speech bubble in portrait. Arabic phones and
        // other languages use bubble_en_2 for the coins container, and other languages keep the
        // speech bubble unmirrored.
        if (MyApp.getStudent().getAvatarID() == Constants.NAHLA) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                if (Util.isTablet(context)) {
                    if (Util.isOrientationPortrait(context)) {
                        bubbleImageView.setScaleX(-1);
                    }
                    bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
                    coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
                } else {
                    bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
                    coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_en_2));
                }
            } else {
                bubbleImageView.setScaleX(1);
                coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_en_2));
                bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
            }

        }
        // Both messages are built once, when the view is created, from string resources plus the
        // student's first name, coin balance and knowledge power.
        coinsMessageTextView.setText(getResources().getString(R.string.hi) + student.getFirstName() + getResources().getString(R.string.spend_your_coins_to_play_some_games) + "\n" + getResources().getString(R.string.your_coins) + student.getCoins());
        kPowerTextView.setText(getResources().getString(R.string.knowledge_power_message) + "\n" + getResources().getString(R.string.your_knowledge_power) + student.getKnowledgePower());

        animateView();

        messageView = (View) view.findViewById(R.id.messageView);
        buttonRetry.setOnClickListener(this);
    }

    /**
     * Both views use the same bounce animation and interpolator. Their start offsets differ (200
     * ms for coins, 1000 ms for knowledge power), so they bounce one after the other.
     */
    void animateView() {
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50.0);
        Animation coinsAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        Animation kAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        coinsAnimation.setInterpolator(interpolator);
        kAnimation.setInterpolator(interpolator);
        coinsAnimation.setStartOffset(200);
        kAnimation.setStartOffset(1000);
        coinsView.startAnimation(coinsAnimation);
        kPowerView.startAnimation(kAnimation);
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    @Override
    public void onClick(View v) {

    }
}
