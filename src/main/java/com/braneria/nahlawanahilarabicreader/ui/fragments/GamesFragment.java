/*
 * Shows a grid of the games in one category, passed in under the "category" key, and loads them
 * from the server one page at a time. onViewCreated calls loadDataFromServer, which calls
 * getGamesByCategoryID. The response callback fills the shared games list, replaces gameCategory
 * and the header on page 1, and tells the adapter whether more rows exist. When the adapter asks
 * for more, pageNo is increased, a placeholder game with ID -1 is appended and the next page is
 * requested; setError removes that placeholder and rolls pageNo back if the request fails. Tapping
 * a game opens GameActivity or a purchase dialog, and onBuyGame updates coins and purchase state
 * through cPosition.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.GameAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CategoryObj;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.model.GameCategory;
import com.braneria.nahlawanahilarabicreader.model.GetGamesByCategoryIDRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.GameActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Listens in three roles: clicks on the retry button, item clicks from the grid adapter, and
 * purchase confirmations from the GameInfoFragment dialog.
 */
public class GamesFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, GameInfoFragment.OnBuyGameListener {


    /**
     * Starts as an empty category from onCreate and is replaced by the parsed category of the
     * page-1 response; it supplies the header name, background colour and total row count.
     */
    public GameCategory gameCategory;
    /**
     * Restored from the arguments or the saved state; supplies the ID sent with every request, the
     * icon, the header name and the new-feature flag.
     */
    CategoryObj category;

    View subjectBackgroundView;
    TextView subjectNameTextView;
    TextView headerTv;
    ImageView subjectImageView, newFeatuerImg;
    ProgressBar progressBar;
    private RecyclerView recyclerView = null;
    TextView textViewResult = null;
    Button buttonRetry = null;
    GameAdapter adapter;
    /**
     * The same list instance is handed to GameAdapter, so every add, remove or clear must be
     * followed by an adapter notify; its last element may be the placeholder whose game ID is -1.
     */
    List<Game> games;
    /**
     * Index of the last tapped item, read later by the delayed runnable in onItemClick and by
     * onBuyGame; -1 until the first tap.
     */
    int cPosition = -1;


    MyTextView showMoreTextView;
    ImageView newFeatuer1;
    View kPowerView;
    View coinsView;
    boolean isNewFeatuer = false;
    DropdownMenu mDropdownMenu;
    ImageView avatarImageView;
    public GamesFragment() {

    }

    /**
     * 1-based page number sent with the next request; the load-more listener increments it before
     * asking, and setError decrements it when that request fails.
     */
    int pageNo = 1;


    /**
     * The bundle is empty, but onCreateView reads a CategoryObj under "category" from the
     * arguments, and initView calls methods on it, so callers must add that entry before the
     * fragment is shown.
     */
    public static GamesFragment newInstance() {
        Bundle args = new Bundle();
        GamesFragment fragment = new GamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a successful login, reloads through loadDataFromServer; otherwise shows the general
     * failure text with the retry button visible.
     */
    @Override
    public void onLogin(boolean result) {
        if (result) {
            loadDataFromServer();
        } else {
            setError(R.string.general_Failed_error, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gameCategory and games are created here rather than in onCreateView, so they outlive a
        // recreated view and already-loaded games are kept.
        gameCategory = new GameCategory();
        gameCategory.setGames(new ArrayList<>());
        games = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_games, container, false);

        if (savedInstanceState == null) { // First launch.
            category = (CategoryObj) getArguments().getSerializable("category");

        } else { // Config change / back from backstack
            // The key matches the one written in onSaveInstanceState, so the same category
            // survives a configuration change.
            category = (CategoryObj) savedInstanceState.getSerializable("category");
        }

        initView(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        outState.putSerializable("category", category);
        super.onSaveInstanceState(outState);
    }

    private void initView(View v) {
        recyclerView = v.findViewById(R.id.recycler_view);
        subjectNameTextView = v.findViewById(R.id.subjectNameTextView);
        textViewResult = v.findViewById(R.id.textViewResult);
        buttonRetry = v.findViewById(R.id.retryBtn);
        progressBar = v.findViewById(R.id.progressBar);
        showMoreTextView = v.findViewById(R.id.showMoreTextView);
        showMoreTextView.setVisibility(View.GONE);
        subjectBackgroundView = v.findViewById(R.id.subjectBackgroundView);
        newFeatuer1 = v.findViewById(R.id.newFeatuer1);
        newFeatuer1.setVisibility(View.GONE);
        kPowerView = v.findViewById(R.id.kPowerView);
        coinsView = v.findViewById(R.id.coinsView);
        headerTv = v.findViewById(R.id.header);
        newFeatuerImg = v.findViewById(R.id.newFeatuer);
        // For new-feature categories, hideVisible clears the background margins and hides
        // newFeatuer1, and the other badge is shown with an up-down animation.
        if (category.isNewFeatuer()) {
            hideVisible();
            newFeatuerImg.setVisibility(View.VISIBLE);
            Util.upDownAnimationImage(context, newFeatuerImg);
        } else {
            newFeatuerImg.setVisibility(View.GONE);
            newFeatuer1.setVisibility(View.GONE);
        }
        // Header text is the "hereall" string, a space, then the trimmed category name.
        headerTv.setText(context.getResources().getString(R.string.hereall) + " " + category.getCategoryName().trim());

        subjectImageView = v.findViewById(R.id.subjectImageView);


        mDropdownMenu = (DropdownMenu) v.findViewById(R.id.dropdown_menu);


        buttonRetry.setOnClickListener(this);


        // The play callback does nothing; taps reach onItemClick because this fragment is passed
        // as the item-click listener.
        adapter = new GameAdapter(context, games, new GameAdapter.playGame() {
            @Override
            public void onPlayGame(int cPosition, int position) {

            }
        }, this);


        adapter.setLoadMoreListener(new GameAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Posting defers the list change and the insert notification until the current
                // callback has returned, outside any RecyclerView layout or scroll pass in
                // progress.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // When offline, nothing is added and pageNo stays unchanged, so a later
                        // load-more event asks for the same page.
                        if (Util.isNetworkAvailable(context)) {
                            // Raised before the request so getGamesByCategoryID asks for the
                            // following page; for example, after page 1 has loaded it becomes 2.
                            pageNo++;
                            // placeholder item shown as a loading row until the next page arrives
                            Game game = new Game();
                            game.setGameID(-1);
                            games.add(game);
                            adapter.notifyItemInserted(games.size() - 1);

                            getGamesByCategoryID();
                        }
                    }
                });

            }
        });


        recyclerView.setHasFixedSize(true);

        // Grid with the column count returned by Util.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, Util.returnNumOfCloumnsInList());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Zeroes all four margins of the coloured background view and hides newFeatuer1 while keeping
     * its space in the layout.
     */
    public void hideVisible() {


        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subjectBackgroundView.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;

        newFeatuer1.setVisibility(View.INVISIBLE);


        subjectBackgroundView.setLayoutParams(params);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loading starts before the header bounce; animateView only starts an animation and
        // does not wait for the response.
        loadDataFromServer();
        animateView();
    }

    private void loadDataFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            // The spinner shows only for an empty list; with data present, the placeholder row
            // stands in as the loading indicator.
            progressBar.setVisibility(games.size() == 0 ? View.VISIBLE : View.GONE);
            // The fetch only runs when nothing is loaded yet. games lives from onCreate, so a
            // recreated view or a retry with data present does not refetch page 1; it refills
            // the header and asks again for a page whose load-more placeholder is still shown.
            if (games.size() == 0)
                getGamesByCategoryID();
            else {
                updateUI();
                if (games.get(games.size() - 1).getGameID() == -1)
                    getGamesByCategoryID();
            }
        } else {
            // When offline, the retry button and the result text are shown, and the result text
            // keeps whatever it last held.
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the header from gameCategory and the category icon. Picasso loads the icon scaled down
     * to at most 200x200, and smaller images are not enlarged. A colour string that
     * Color.parseColor cannot read throws; the catch prints it, and the settings made before that
     * point stay applied.
     */
    private void updateUI() {

        try {
            subjectNameTextView.setText(gameCategory.getName());

            Picasso.with(context).load(category.getCategoryIcon())
                    .resize(200, 200)
                    .onlyScaleDown()
                    .into(subjectImageView);


            subjectBackgroundView.setBackgroundColor(Color.parseColor(gameCategory.getColorCode()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Builds a request from the current pageNo, Constants.PAGE_SIZE and the category ID. The
     * callback runs on whatever page was current when it was sent, so pageNo must not change
     * between sending and handling except through the load-more path.
     */
    public void getGamesByCategoryID() {

        try {
            GetGamesByCategoryIDRequest req = new GetGamesByCategoryIDRequest();
            req.setPageNo(pageNo);
            req.setPageSize(Constants.PAGE_SIZE);
            req.setCategoryGameID(category.getCategoryID());


            serverManger.getGamesByCategoryID(Apis.GET_GAMES_BY_CATEGORY_ID, req,
                    new ServerResponse() {
                        @Override
                        public void onSucess(JSONObject jsonObject) {


                            // A non-success status goes to setError, which for later pages also
                            // drops the placeholder and rolls pageNo back.
                            if (parserManger.getGamesByCategoryIDParser(jsonObject).getStatus().getID() != Constants.SUCCESS) {
                                setError(R.string.general_Failed_error, View.VISIBLE);
                            } else {


                                // The placeholder is removed before appending so the new games
                                // follow the last real game directly.
                                if (pageNo > 1) {

                                    if (games.get(games.size() - 1).getGameID() == -1) {
                                        games.remove(games.size() - 1);
                                    }


                                }

                                // Page 1 replaces the category and header and clears the list, so
                                // a repeated first-page load does not duplicate entries.
                                if (pageNo == 1 || gameCategory == null) {
                                    gameCategory = parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory();
                                    updateUI();
                                    games.clear();
                                }

                                if (parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory().getGames() != null)
                                    games.addAll(parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory().getGames());


                                // Example: with 25 total rows and a page size of 10, the list
                                // holds 10 and then 20 games, so more data stays available; after
                                // the third page it holds 25, and load-more is switched off.
                                if (games.size() >= gameCategory.getGamesTotalRows()) {
                                    adapter.setMoreDataAvailable(false);
                                } else {
                                    adapter.setMoreDataAvailable(true);
                                }

                                if (games.size() > 0) {
                                    adapter.notifyDataChanged();

                                    progressBar.setVisibility(View.GONE);
                                    buttonRetry.setVisibility(View.GONE);
                                    textViewResult.setVisibility(View.GONE);
                                } else {
                                    // An empty first result shows the no-data text with the retry
                                    // button hidden.
                                    setError(R.string.no_data_found, View.GONE);
                                }
                            }

                        }

                        @Override
                        public void onDownLoadFile(ResponseBody responseBody) {

                        }

                        @Override
                        public void onFailed(JSONObject jsonObject) {

                            setError(R.string.general_Failed_error, View.VISIBLE);
                        }

                        @Override
                        public void onNoInternetConnection(String Error) {

                            setError(R.string.no_internet, View.VISIBLE);
                        }

                        @Override
                        public void onAuth() {
                            // Delegates re-authentication to the base fragment's
                            // authenticateAccount.
                            authenticateAccount();
                        }

                        @Override
                        public void onConcurentUser() {
                            ((BaseActivity) context).concurrentUser();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Does nothing once the fragment is detached. With an empty list, it shows the message and
     * sets the retry button to the given visibility. With data present, it acts only when pageNo >
     * 1, and it treats the last element as the load-more placeholder.
     */
    private void setError(int stringID, int visible) {

        if (getActivity() == null) {
            return;
        }

        if (games.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(getResources().getString(stringID));
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(visible);
        } else {
            // A failure on page 1 with games already shown leaves the list and pageNo untouched.
            if (pageNo > 1) {
                // drop the loading placeholder and roll back the page
                games.remove(games.size() - 1);

                pageNo--;

                adapter.notifyDataChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryBtn:

                loadDataFromServer();
                break;
        }
    }


    /**
     * Stores the position and prepares a purchase dialog for the game. After 100 ms, free games (0
     * coins) and purchased games open GameActivity with the Game object under "GameID"; other
     * games show the dialog through MainActivity's fragment manager. Any exception in the runnable
     * is caught and ignored.
     */
    @Override
    public void onItemClick(View v, final int position) {

        cPosition = position;


        final GameInfoFragment fragment = new GameInfoFragment();

        fragment.game = games.get(position);
        fragment.listener = this;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // cPosition is read when the runnable runs, not when the tap happened, so a
                    // second tap within 100 ms changes which game is opened.
                    if (games.get(cPosition).isPurchaseStatus() || games.get(cPosition).getCoins() == 0) {
                        Intent i = new Intent(context, GameActivity.class);
                        i.putExtra("GameID", games.get(cPosition));
                        startActivity(i);
                    } else {
                        FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();

                        fragment.show(fm, "dialog");
                    }


                } catch (Exception ex) {

                }
            }
        }, 100);


    }

    /**
     * Subtracts the game's coin price from the stored student balance and marks the game
     * purchased, so the next tap opens it directly; this depends on cPosition still pointing at
     * the game whose dialog was confirmed.
     */
    @Override
    public void onBuyGame() {

        MyApp.getStudent().setCoins(MyApp.getStudent().getCoins() - games.get(cPosition).getCoins());
        games.get(cPosition).setPurchaseStatus(true);
        adapter.notifyDataChanged();

        updateUI();
    }


    /**
     * Bounces only the header, starting 200 ms after the call, using two bounce_center animations
     * built with the same custom interpolator.
     */
    void animateView() {

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);


        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

        animation1.setInterpolator(interpolator);
        animation2.setInterpolator(interpolator);

        animation1.setStartOffset(200);
        animation2.setStartOffset(1000);

        headerTv.startAnimation(animation1);

    }


}
