/*
 * Shows a grid of the games in one category, read from the "category" argument, and fetches them
 * from the server in pages of 50. Each page is appended to the games list, which is the same list
 * the GameAdapter displays. While the next page loads, a placeholder Game with ID -1 sits at the
 * end of that list, and the load, success and error paths all check for it or remove it. Tapping a
 * game opens a purchase dialog for an unbought game that costs coins, and otherwise starts
 * GameActivity. A completed purchase takes the game's cost off the student's coin balance.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.GameActivity;
import com.braneria.nahlawanahilarabicreader.activity.MainActivity;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.GameAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.CategoryObj;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.model.GameCategory;
import com.braneria.nahlawanahilarabicreader.model.GetGamesByCategoryIDRequest;

import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.MyBounceInterpolator;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Serves as the retry button's click listener, the adapter's item-click callback and the purchase
 * dialog's listener, so this one object receives all three kinds of event.
 */
public class GamesFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClick, GameInfoFragment.OnBuyGameListener {
    CategoryObj category;
    public GameCategory gameCategory;

    private RecyclerView recyclerView = null;
    GameAdapter adapter;
    TextView textViewResult = null;
    Button buttonRetry = null;
    ProgressBar progressBar = null;


    TextView subjectNameTextView;
    ImageView subjectImageView, newFeatuer1;
    ImageView avatarImageView;
    /**
     * This is the list object handed to the adapter, so every add, remove or clear here must be
     * followed by an adapter notify call.
     */
    List<Game> games;
    View subjectBackgroundView, kPowerView, coinsView;
    /**
     * Index of the last tapped game, or -1 before any tap; the delayed runnable in onItemClick and
     * onBuyGame both read it.
     */
    int cPosition = -1;
    ImageView newFeatuerImg, newFeatuerView;
    TextView headerTv;

    boolean isNewFeatuer = false;
    /**
     * Page number for the next request, starting at 1; load-more raises it, and setError lowers it
     * again when a later page fails.
     */
    int pageNo = 1;

    DropdownMenu mDropdownMenu;
    MyTextView showMoreTextView;
    @Override
    public void onLogin(boolean isLogin) {
        if (isLogin)
            loadDataFromServer();
        else
            setError(R.string.general_Failed_error, View.VISIBLE);
    }

    /**
     * The Bundle starts empty, so the caller must put a serializable CategoryObj under "category"
     * before the view is created, because initView reads from category straight away.
     */
    public static GamesFragment newInstance() {
        Bundle args = new Bundle();
        GamesFragment fragment = new GamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GamesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives gameCategory a non-null value with an empty game list until the first page-1
        // response replaces it.
        gameCategory = new GameCategory();
        gameCategory.setGames(new ArrayList<Game>());
        games = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_games, container, false);
        // On first creation the category comes from the arguments; after recreation it comes from
        // the copy that onSaveInstanceState stored under the same key.
        if (savedInstanceState == null) {
            category = (CategoryObj) getArguments().getSerializable("category");
        } else {
            category = (CategoryObj) savedInstanceState.getSerializable("category");

        }
        initView(v);
        return v;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("category", category);
        super.onSaveInstanceState(outState);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        subjectNameTextView = view.findViewById(R.id.subjectNameTextView);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        progressBar = view.findViewById(R.id.progressBar);
        showMoreTextView=view.findViewById(R.id.showMoreTextView);
        showMoreTextView.setVisibility(View.GONE);
        subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
        newFeatuer1=view.findViewById(R.id.newFeatuer1);
        newFeatuer1.setVisibility(View.GONE);
        kPowerView = view.findViewById(R.id.kPowerView);
        coinsView = view.findViewById(R.id.coinsView);
        headerTv = view.findViewById(R.id.header);
        newFeatuerImg = view.findViewById(R.id.newFeatuer);
        // For a new-feature category, hideVisible removes the background margins and the badge
        // image gets the up-down animation.
        if (category.isNewFeatuer()) {
            hideVisible();

            newFeatuerImg.setVisibility(View.VISIBLE);
            Util.upDownAnimationImage(context, newFeatuerImg);

        } else {
            newFeatuerImg.setVisibility(View.GONE);
            newFeatuer1.setVisibility(View.GONE);
        }
        headerTv.setText(context.getResources().getString(R.string.hereall) + " " + category.getCategoryName().trim());
        subjectImageView = view.findViewById(R.id.subjectImageView);

        mDropdownMenu = view.findViewById(R.id.dropdown_menu);

        buttonRetry.setOnClickListener(this);
        // The play callback is empty, so taps only arrive through onItemClick, reached via the
        // final "this" argument.
        adapter = new GameAdapter(context, games, new GameAdapter.playGame() {
            @Override
            public void onPlayGame( int i, int position) {
            }

        }, this);

        adapter.setLoadMoreListener(new GameAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting puts the list change on a later main-thread pass instead of inside the
                // adapter's own callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When offline, nothing is added and pageNo stays the same, so a later
                        // load-more can try this same page again.
                        if (Util.isNetworkAvailable(context)) {
                            pageNo++;
                            // placeholder item shown while the next page loads
                            Game game = new Game();
                            // ID -1 marks the loading placeholder; the success handler and
                            // setError remove it, and loadDataFromServer re-requests the page if
                            // it is still last.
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
        // The grid's column count comes from Util and does not depend on the width of this view.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
    }

    public void hideVisible() {
        // The cast only works while subjectBackgroundView's parent in the layout is a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subjectBackgroundView.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        newFeatuer1.setVisibility(View.INVISIBLE);
        subjectBackgroundView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDataFromServer();
        animateView();

    }

    /**
     * With an empty list it shows the spinner and requests the current page. With games already
     * held, for example after the view is rebuilt, it redraws the header and re-requests only when
     * a placeholder is still last. When offline it shows the result text and the retry button.
     */
    private void loadDataFromServer() {

        if (Util.isNetworkAvailable(getActivity())) {
            buttonRetry.setVisibility(View.GONE);
            textViewResult.setVisibility(View.GONE);
            progressBar.setVisibility(games.size() == 0 ? View.VISIBLE : View.GONE);
            if (games.size() == 0) {
                getGamesByCategoryID();
            } else {
                updateUI();
                if (games.get(games.size() - 1).getGameID() == -1)
                    getGamesByCategoryID();
            }
        } else {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewResult.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Any exception, such as Color.parseColor rejecting a missing or malformed color code, is
     * caught and printed, and the remaining header steps are skipped. onlyScaleDown makes Picasso
     * shrink the icon to 200x200 only when it is larger than that.
     */
    private void updateUI() {
        try {
            subjectNameTextView.setText(gameCategory.getName());
            Picasso.with(context).load(category.getCategoryIcon()).resize(200, 200).onlyScaleDown().into(subjectImageView);
            subjectBackgroundView.setBackgroundColor(Color.parseColor(gameCategory.getColorCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getGamesByCategoryID() {

        try {
            GetGamesByCategoryIDRequest getGamesByCategoryIDRequest = new GetGamesByCategoryIDRequest();
            getGamesByCategoryIDRequest.setPageNo(pageNo);
            getGamesByCategoryIDRequest.setPageSize(50);
            getGamesByCategoryIDRequest.setCategoryGameID(category.getCategoryID());
            serverManger.getGamesByCategoryID(Apis.GET_GAMES_BY_CATEGORY_ID, getGamesByCategoryIDRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    // A status ID other than 0 counts as a server-side failure.
                    if (parserManger.getGamesByCategoryIDParser(jsonObject).getStatus().getID() != 0) {

                        setError(R.string.general_Failed_error, View.VISIBLE);
                    } else {

                        // The placeholder is removed before the new page is appended, so it never
                        // ends up between real games.
                        if (pageNo > 1 && games.get(games.size() - 1).getGameID() == -1)

                            games.remove(games.size() - 1);

                        // Page 1 replaces the category header data and clears the list, so a
                        // reload does not duplicate games.
                        if (pageNo == 1 || gameCategory == null) {
                            gameCategory = parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory();
                            updateUI();
                            games.clear();
                        }
                        if (parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory().getGames() != null)
                            games.addAll(parserManger.getGamesByCategoryIDParser(jsonObject).getGameCategory().getGames());

                        // For example, with 120 total rows, pages 1 and 2 leave 50 and then 100
                        // games, so load-more stays on; page 3 brings the count to 120 and turns
                        // it off.
                        if (games.size() >= gameCategory.getGamesTotalRows())
                            adapter.setMoreDataAvailable(false);
                        else
                            adapter.setMoreDataAvailable(true);


                        // An empty result shows "no data found" without a retry button.
                        if (games.size() > 0) {
                            adapter.notifyDataChanged();
                            progressBar.setVisibility(View.GONE);
                            buttonRetry.setVisibility(View.GONE);
                            textViewResult.setVisibility(View.GONE);
                        } else {
                            setError(R.string.no_data_found, View.GONE);
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                    setError(R.string.general_Failed_error, View.VISIBLE);

                }

                @Override
                public void onNoInternetConnection(String language) {

                    setError(R.string.no_internet, View.VISIBLE);

                }

                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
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
     * It does nothing once the fragment is detached, because getResources needs an attached
     * fragment. With no games it shows the message and sets the retry button's visibility.
     * Otherwise, if a later page failed, it drops the last item (the placeholder) and steps pageNo
     * back. For example, if page 3 fails, pageNo goes back to 2 and the next load-more asks for
     * page 3 again.
     */
    private void setError(int message, int retryBtnVisibility) {

        if (getActivity() == null)
            return;
        if (games.size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(getResources().getString(message));
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(retryBtnVisibility);
        } else {
            if (pageNo > 1) {

                games.remove(games.size() - 1);
                pageNo--;
                adapter.notifyDataChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retryBtn) {
            loadDataFromServer();
        }
    }

    /**
     * After 100 ms it checks the game at cPosition. If the game is unbought and costs coins, it
     * shows the dialog through MainActivity's fragment manager, so context must be a MainActivity.
     * Otherwise it starts GameActivity with the Game under "GameID". Any exception inside the
     * runnable is swallowed.
     */
    @Override
    public void onItemClick(View view, final int position) {
        cPosition = position;
        final GameInfoFragment fragment = new GameInfoFragment();
        fragment.game = games.get(position);
        fragment.listener = this;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (!games.get(cPosition).isPurchaseStatus() && games.get(cPosition).getCoins() != 0) {
                        FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
                        fragment.show(fm, "dialog");
                    } else {

                        Intent intent = new Intent(context, GameActivity.class);
                        intent.putExtra("GameID", games.get(cPosition));
                        startActivity(intent);
                    }
                } catch (Exception o) {
                }

            }
        }, 100);

    }


    @Override
    public void onBuyGame() {

        // This changes only the locally held balance. For example, 30 coins minus a game costing
        // 10 leaves 20, and the game is marked purchased so later taps open it directly.
        MyApp.getStudent().setCoins(MyApp.getStudent().getCoins() - games.get(cPosition).getCoins());
        games.get(cPosition).setPurchaseStatus(true);
        adapter.notifyDataChanged();
        updateUI();

    }

    /**
     * Bounces the header text, starting 200 ms after the animation is applied.
     */
    void animateView() {
        final double amplitude = 0.2;
        final double frequency = 50;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);
        Animation myAnim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

        myAnim.setInterpolator(interpolator);
        myAnim2.setInterpolator(interpolator);

        myAnim.setStartOffset(200);
        myAnim2.setStartOffset(1000);

        headerTv.startAnimation(myAnim);
    }
}
