/*
 * Shows the student's avatar, coins and knowledge-power bubbles above a vertical list of game
 * categories, each holding its games, fetched from the server as one page. onCreateView wires the
 * views, then either requests the categories or restores a response kept by onSaveInstanceState. A
 * successful reply is stored in categoriesResponse, which setAdapter, setError and the click
 * callbacks all read. An item click opens GameActivity after 100 ms when the game is free or
 * purchased, and otherwise shows GameInfoFragment, whose buy callback takes the price from the
 * student and marks the game purchased in that same response.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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

/**
 * name : GameCategoriesFragment
 * Description : this class display all games categories with its lists included in each category
 **/
public class GameCategoriesFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerViewLibrary = null;
    /**
     * Holds the last parsed server reply. onSaveInstanceState stores this object, and setError
     * reads it to decide whether anything has been shown yet.
     */
    CategoriesResponse categoriesResponse;
    TextView textViewResult = null;
    Button buttonRetry = null;
    GameCategoriesAdapter gameCategoriesAdapter;
    /**
     * Page requested from the server. It is never changed in this class, so each request asks for
     * page 1 with Constants.PAGE_SIZE items.
     */
    int pageNo = 1;
    /**
     * Set true only after a reply with success status or after restoring a saved response;
     * onSaveInstanceState checks it before saving.
     */
    boolean gamesLoaded = false;
    ProgressBar progressBar;
    ImageView bubbleImageView;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the game position of
     * the latest item click, and the buy callback and delayed runnable read it instead of their
     * own position argument.
     */
    static int cPosition;
    View kPowerView;
    View coinsView;
    ImageView avatarImageView;

    TextView kPowerTextView;
    TextView coinsMessageTextView;
    ConstraintLayout coinsContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_category_fragment, container, false);

        // initView must run before the fetch or restore below, because both paths touch
        // progressBar, the list and the retry views that it looks up.
        initView(view);




        // An empty response lets setError run its emptiness check before any reply has arrived.
        categoriesResponse = new CategoriesResponse();


        /**
         * make an api call to get all games categories and its lists
         */
        if (savedInstanceState == null) {

            // Fetched on first creation. On recreation a saved response is reused and no
            // request is sent; without one the request is sent again.
            getGamesCategories(pageNo);

        } else {

            // The key matches onSaveInstanceState, which writes it only once gamesLoaded is true,
            // so null here means no successful load happened before recreation.
            CategoriesResponse savedResponse = (CategoriesResponse) savedInstanceState.getSerializable("games");
            if (savedResponse == null) {
                getGamesCategories(pageNo);
            } else {
                categoriesResponse = savedResponse;
                gamesLoaded = true;
                // initView made the progress bar visible, so it is hidden here, and the list is
                // built from the restored data.
                progressBar.setVisibility(View.GONE);
                setAdapter();
            }

        }

        return view;
    }

    @Override
    public void onResume() {


        // Picks the avatar image on each resume: the NAHIL avatar gets the dashboard drawable and
        // any other avatar id gets the browse drawable.
        if(MyApp.getStudent().getAvatarID()== Constants.NAHIL){

            avatarImageView.setImageResource(R.drawable.nahil_dashboard);


        }else{

            avatarImageView.setImageResource(R.drawable.nahla_browse);

        }

        // For Arabic with the NAHIL avatar, the coins container is mirrored with scaleX -1 and its
        // text view is mirrored again. The bubble background faces the other way while the two
        // flips cancel out for the text.
        if(Registry.getValue(context,Constants.LANGUAGE,"ar").equalsIgnoreCase("ar")) {
            if(MyApp.getStudent().getAvatarID()==Constants.NAHIL) {
                bubbleImageView.setScaleX(1);
                coinsContainer.setScaleX(-1);
                coinsMessageTextView.setScaleX(-1);



            }
        }


        // The same mirroring is applied on phones only, for the NAHLA avatar in Arabic. On tablets
        // initView handles this avatar by choosing backgrounds instead.
        if(!Util.isTablet(context)&&MyApp.getStudent().getAvatarID()==Constants.NAHLA&& Registry.getValue(context,Constants.LANGUAGE,"ar").equalsIgnoreCase("ar")){
            coinsContainer.setScaleX(-1);
            coinsMessageTextView.setScaleX(-1);

        }

        super.onResume();


    }

    /**
     * save gamesCategory response
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only stored after a successful load; an error reply, or a request still in flight,
        // leaves the bundle without the key.
        if (gamesLoaded) {
            outState.putSerializable("games", categoriesResponse);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onLogin(boolean reLogin) {


    }


    /**
     * get all categories using GetGamesByCategoryIDRequest and server manager with GET_GAMES_BY_CATEGORY url
     * @param pageNo the page no to display the content
     */
    public void getGamesCategories(final int pageNo) {

        // Builds a request for the given page with Constants.PAGE_SIZE items. The reply comes back
        // through the ServerResponse callbacks below, which update the views directly.
        GetGamesByCategoryIDRequest getGamesByCategoryIDRequest = new GetGamesByCategoryIDRequest();
        getGamesByCategoryIDRequest.setPageNo(pageNo);
        getGamesByCategoryIDRequest.setPageSize(Constants.PAGE_SIZE);
        serverManger.getGamesByCategory(Apis.GET_GAMES_BY_CATEGORY, getGamesByCategoryIDRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject json) {
                /**
                 * parse the response to categories response using parser manager
                 */
                categoriesResponse = parserManger.categoriesResponse(json);
                /**
                 * get the status code if successful(0) or not
                 */
                if (categoriesResponse.getStatus().getID() != Constants.SUCCESS) {
                    // A non-success status only hides the list and the spinner; the error text and
                    // retry button keep their current visibility.
                    recyclerViewLibrary.setVisibility(View.GONE) ;
                    progressBar.setVisibility(View.GONE);


                } else {

                    progressBar.setVisibility(View.GONE);
                    buttonRetry.setVisibility(View.GONE);
                    recyclerViewLibrary.setVisibility(View.VISIBLE);
                    // Marking the load as done here is what lets onSaveInstanceState keep the
                    // response across recreation.
                    gamesLoaded = true;

                    setAdapter();
                }

            }

            @Override
            public void onFailed(JSONObject json) {
                // Server failures show the generic failure string from resources rather than
                // anything in the JSON.
                setError(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String noInternetMessage) {
                // A failure shows its error only if nothing has loaded yet.
                setError(noInternetMessage);

            }

            // The auth, concurrent-user and file-download callbacks change nothing on screen.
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
     * Builds a new adapter from categoriesResponse each time it is called. Both callbacks look up
     * games through the categoriesResponse field when a click happens.
     */
    public void setAdapter() {
        /**
         * set adapter
         */
        gameCategoriesAdapter = new GameCategoriesAdapter(context, categoriesResponse, new GameCategoriesAdapter.playGame() {
            @Override
            public void onPlayGame(int parentPosition, int subPosition) {
                /**
                 * open the selected game game activity
                 */
                Intent intent = new Intent(context, GameActivity.class);
                // parentPosition selects the category and subPosition selects the game inside it.
                // The whole game model goes into the extra named "GameID", so it must be
                // serializable or parcelable for putExtra to accept it.
                intent.putExtra("GameID", categoriesResponse.getData().getCategories().get(parentPosition).getGames().get(subPosition));
                startActivity(intent);


            }
        }, new OnRecyclerItemClick() {
            @Override
            public void onItemClick(final View v, final int position) {

                // Stored before the dialog is built, so the buy callback and the delayed runnable
                // below use this position; a later click replaces it.
                cPosition = position;

                /**
                 * create the dialog to show the game info
                 */
                final GameInfoFragment gameInfoFragment= new GameInfoFragment();

                // The clicked view's tag is cast to int and used as the category index. For
                // example, tag 2 with position 4 selects the fifth game of the third category.
                gameInfoFragment.game = categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(position);
                gameInfoFragment.listener = new GameInfoFragment.OnBuyGameListener() {
                    @Override
                    public void onBuyGame() {
                        // Takes the game's price from the app-wide student, so 120 coins minus a
                        // price of 50 leaves 70. The game is then marked purchased, so later
                        // clicks open it without the dialog.
                        MyApp.getStudent().setCoins(MyApp.getStudent().getCoins() - categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).getCoins());
                        categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).setPurchaseStatus(true);
                        // Redraws the list so it shows the new purchase state.
                        gameCategoriesAdapter.notifyDataChanged();
                    }
                };
                /**
                 * display the dialog after 100 milliseconds
                 */
                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        // Any exception in this block, such as a failed cast of the context, is
                        // caught, and the click then has no visible effect.
                        try {
                            // A purchased game or one priced 0 goes straight to GameActivity.
                            // Anything else shows the info dialog, which needs the context to be a
                            // MainActivity so it can use that activity's fragment manager.
                            if (categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).isPurchaseStatus() || categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition).getCoins() == 0) {
                                /**
                                 * open the game game activity
                                 */
                                Intent intent = new Intent(context, GameActivity.class);
                                intent.putExtra("GameID", categoriesResponse.getData().getCategories().get((int) v.getTag()).getGames().get(cPosition));
                                startActivity(intent);

                            } else {
                                /**
                                 * show the dialog
                                 */
                                FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();

                                gameInfoFragment.show(fm, "dialog");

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
     * display the error message when issue happen in the server
     * @param errorMessage the message
     */
    public void setError(String errorMessage) {
        // Shows the message and retry button only when there is nothing to display: no data at
        // all, or a category list of size 0. Otherwise the loaded list stays on screen unchanged.
        if (categoriesResponse.getData() == null || categoriesResponse.getData().getCategories().size() == 0) {
            progressBar.setVisibility(View.GONE);
            textViewResult.setText(errorMessage);
            textViewResult.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.VISIBLE);
        }

    }

    View messageView;


    /**
     * Looks up every view and applies the bubble backgrounds for the avatar and language. It reads
     * context and student, so both must be set before onCreateView runs.
     */
    private void initView(View view) {
        recyclerViewLibrary = view.findViewById(R.id.recycler_view);
        textViewResult = view.findViewById(R.id.textViewResult);
        buttonRetry = view.findViewById(R.id.retryBtn);
        // This listener is replaced by the fragment itself at the end of initView.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        bubbleImageView=view.findViewById(R.id.bubbleImageView);

        kPowerView=  view.findViewById(R.id.kPowerView);
        coinsView=  view.findViewById(R.id.coinsView);
        coinsContainer=  view.findViewById(R.id.coinsContainer);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewLibrary.setLayoutManager(layoutManager);

        // progressBar is looked up again and made visible, so the screen starts in its loading
        // state.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        avatarImageView=view.findViewById(R.id.avatarImageView);
        coinsMessageTextView=view.findViewById(R.id.coinsMessageTextView);
        kPowerTextView=view.findViewById(R.id.kPowerMessageTextView);



        // Backgrounds are chosen here only for the NAHLA avatar. NAHIL keeps the layout defaults
        // plus the mirroring applied in onResume.
        if(MyApp.getStudent().getAvatarID()==Constants.NAHLA){



            if(Registry.getValue(context,Constants.LANGUAGE,"ar").equals("ar")){

                // On tablets both bubbles use bubble_2, and the avatar bubble is mirrored only in
                // portrait. On phones the coins bubble uses bubble_en_2.
                if((Util.isTablet(context))){
                    if(Util.isOrientationPortrait(context)) {
                        bubbleImageView.setScaleX(-1);
                    }
                    bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));
                    coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));


                }else {



                    bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));

                    coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_en_2));


                }

            }else {

                // For any other language the avatar bubble is set back to its normal direction.
                bubbleImageView.setScaleX(1);
                coinsContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_en_2));

                bubbleImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_2));



            }
        }



        // The message is built by joining resource strings with the student's first name and coin
        // count, so any spacing has to come from the string resources.
        coinsMessageTextView.setText(getResources().getString(R.string.hi)+ student.getFirstName()+
                getResources().getString(R.string.spend_your_coins_to_play_some_games)+ "\n"+getResources().getString(R.string.your_coins)+ student.getCoins());



        kPowerTextView.setText(getResources().getString(R.string.knowledge_power_message)+"\n"+getResources().getString(R.string.your_knowledge_power)+student.getKnowledgePower());

        animateView();
        messageView=    view.findViewById(R.id.messageView);


        // The final retry listener is this fragment's onClick.
        buttonRetry.setOnClickListener(this);


    }

    /**
     * Runs the same bounce animation on two bubbles using separate Animation objects, because each
     * needs its own start offset. The coins bubble starts after 200 ms and the knowledge-power
     * bubble after 1000 ms, which is 800 ms later.
     */
    void animateView(){
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

        Animation myAnim2 = AnimationUtils.loadAnimation(context, R.anim.bounce_center);

        myAnim.setInterpolator(interpolator);
        myAnim2.setInterpolator(interpolator);
        myAnim.setStartOffset(200);
        myAnim2.setStartOffset(1000);

        coinsView.startAnimation(myAnim);
        kPowerView.startAnimation(myAnim2);
    }

    @Override
    public void onClick(View v) {
    }
}
