/*
 * Searches the title catalogue as the user types or presses the keyboard's search action, shows
 * the results in a paged grid, and adds a loading row while the next page is fetched. Text edits
 * go through a one-second debounce to the observer, which either clears the list when the text got
 * shorter or starts a page-one search for texts longer than two characters. search() builds the
 * request from the trimmed text, pageNo and the optional reading level, and tags it with a
 * generation number. The success, no-connection and failure callbacks drop any reply whose
 * generation is stale. pageNo, lastSearchText and titles are shared by the load-more handler, the
 * observer, the checkbox and these callbacks, and setError rolls back a failed later-page load.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.LibraryTitlesAdapter;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.SearchRequest;
import com.braneria.nahlawanahilarabicreader.model.SearchResponse;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnRecyclerItemClick {

    LinearLayout search_layout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    ArrayList<Title> titles;
    LibraryTitlesAdapter adapter;
    CheckBox withinReadingLevelCheckBox;
    /**
     * Page requested next, starting at 1; load-more increments it before calling search, and
     * setError decrements it after a failed later page.
     */
    int pageNo = 1;
    MyTextView noBooksTextView;
    /**
     * Trimmed term of the latest request; search compares against it to skip a repeated page-1
     * request, and onNext compares lengths against it to detect deletions.
     */
    String lastSearchText = "";
    EditText searchEditText;
    private Call<SearchResponse> searchResponseCall;
    /**
     * Incremented once per request sent; each request's callbacks capture their own value and do
     * nothing if a newer request has been sent since.
     */
    private int searchGeneration = 0;
    /**
     * Subscription of the debounced text stream, disposed in onDestroy so the observer stops
     * touching this activity's views.
     */
    private Disposable searchDisposable;

    @Override
    public void onLogin(boolean isLogin) {
        // Retries the search when login succeeds; otherwise rolls back any pending later-page load
        // through setError.
        if (isLogin)
            search();
        else
            setError(getResources().getString(R.string.general_Failed_error), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        search_layout = findViewById(R.id.search_layout);
        searchEditText = findViewById(R.id.searchEditText);
        progressBar = findViewById(R.id.progressBar);
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(SearchActivity.this);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        withinReadingLevelCheckBox = findViewById(R.id.withinReadingLevelCheckBox);
        searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        noBooksTextView = findViewById(R.id.no_books);
        titles = new ArrayList<>();
        adapter = new LibraryTitlesAdapter(context, titles, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Defers the list change to a later turn of the message loop, outside whatever
                // RecyclerView callback triggered load-more, since RecyclerView rejects adapter
                // notifications made while it is computing a layout or scrolling.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a network nothing is added and pageNo is left unchanged, so
                        // load-more can fire again later.
                        if (Util.isNetworkAvailable(context)) {
                            pageNo++;
                            // Placeholder item shown as the loading row
                            Title title = new Title();
                            // ID -1 marks the placeholder: on success the last item is removed
                            // only if it carries -1, and setError removes the last item after a
                            // failed later page.
                            title.setTitleID(-1);
                            titles.add(title);
                            adapter.notifyItemInserted(titles.size() - 1);
                            search();
                        }
                    }
                });
            }
        });
        if (Util.isOrientationPortrait(context) && Util.isTablet(context)) {

        } else if (Util.isOrientationPortrait(context)) {

        } else if (Util.isTablet(context)) {

        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Util.returnNumOfCloumnsInList()));
        recyclerView.setAdapter(adapter);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Requires at least three non-space characters; for example "ab " trims to
                    // length 2 and only shows the message. Both branches return true so the IME
                    // action is consumed.
                    if (searchEditText.getText().toString().trim().length() > 2) {
                        // A new search from the keyboard always starts at page 1, so its results
                        // replace the list rather than being appended.
                        pageNo = 1;
                        search();
                        Util.hideKeyboard(SearchActivity.this);
                        return true;
                    } else {
                        showMessage(getResources().getString(R.string.insert_3_char));
                        return true;
                    }
                }
                return false;
            }
        });


        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                searchDisposable = d;
            }

            @Override
            public void onNext(Object value) {
                String searchText = value.toString();
                // Text shorter than the last searched term counts as a deletion: results are
                // cleared and lastSearchText is reset, with no new search. For example, last
                // "book" and now "boo" (3 < 4) clears the list even though "boo" is long enough;
                // the next change then searches, since lastSearchText has length 0.
                if (searchText.length() < lastSearchText.length() && lastSearchText.length() > 0) {
                    lastSearchText = "";
                    titles.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                } else {
                    // This length is taken on the untrimmed text, unlike the keyboard and checkbox
                    // paths, which trim first.
                    if (searchText.length() > 2) {
                        pageNo = 1;
                        search();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Emit text changes and search only after typing pauses for a second
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                // The watcher is registered when the stream is subscribed. Each edit emits the
                // Editable itself, so onNext's toString reads the text as it stands after the
                // debounce.
                searchEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is emitted; debounce passes on only the last one, after a
                        // second with no further edits, and it is observed on the main thread.
                        emitter.onNext(s);
                    }
                });
            }
        }).debounce(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        withinReadingLevelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the filter reruns page 1 for a term of 3+ characters; clearing
                // lastSearchText keeps search's repeat check from skipping the same term.
                if (searchEditText.getText().toString().trim().length() > 2) {
                    lastSearchText = "";
                    pageNo = 1;
                    search();
                }
            }
        });
        // For consumer students the box is unchecked and hidden, so their requests never carry a
        // reading level.
        if (student.isConsumer()) {
            withinReadingLevelCheckBox.setChecked(false);
            withinReadingLevelCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }


    public void search() {
        try {
            // The only case skipped is the same trimmed term with results already shown on page 1.
            // Load-more (pageNo > 1) and filter toggles (lastSearchText cleared) always get
            // through.
            if (lastSearchText.equals(searchEditText.getText().toString().trim()) && titles.size() > 0 && pageNo == 1) {
            } else {
                if (pageNo == 1) {
                    // Only a first page shows the progress bar; later pages rely on the
                    // placeholder row.
                    progressBar.setVisibility(View.VISIBLE);
                }
                lastSearchText = searchEditText.getText().toString().trim();
                // The pre-incremented value is captured by the callbacks below and compared with
                // the field when the reply arrives.
                final int generation = ++searchGeneration;

                SearchRequest request = new SearchRequest();
                request.setPageNo(pageNo);
                request.setPageSize(Constants.PAGE_SIZE);
                request.setSearchTerm(searchEditText.getText().toString().trim());
                if (withinReadingLevelCheckBox.isChecked()) {
                    // The student's reading level is sent only while the filter box is checked.
                    request.setReadingLevelID(student.getReadingLevelID());
                }
                request.setContentTypeID(1);

                serverManger.getTitlesForSearch(Apis.GET_TITLES_FOR_SEARCH, request, new ServerResponse() {
                    @Override
                    public void onSucess(JSONObject object) {
                        // A response to a request that a newer search has replaced is ignored.
                        if (generation != searchGeneration) {
                            return;
                        }
                        // A non-success status empties the list and then runs the same rollback as
                        // the other failures.
                        if (parserManger.searchResponse(object).getStatus().getID() != Constants.SUCCESS) {
                            titles.clear();
                            adapter.notifyDataChanged();
                            setError(getResources().getString(R.string.general_Failed_error), 0);
                        } else {

                            // Drops the loading placeholder before the next page is appended;
                            // checking for ID -1 ensures a real title is never removed.
                            if (pageNo > 1 && !titles.isEmpty() && titles.get(titles.size() - 1).getTitleID() == -1) {
                                titles.remove(titles.size() - 1);
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNo == 1) {
                                titles.clear();
                            }


                            titles.addAll(parserManger.searchResponse(object).getData().getTitlesData().getTitles());
                            // When nothing is found the adapter is not notified; the list is
                            // hidden and the empty-state text is shown instead.
                            if (titles.size() > 0)
                                adapter.notifyDataChanged();
                            if (titles.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noBooksTextView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                // Load-more stays on while the loaded count is below totalRows;
                                // for example, 40 of 45 keeps it on, and 45 of 45 turns it off.
                                if (titles.size() >= parserManger.searchResponse(object).getTotalRows()) {
                                    adapter.setMoreDataAvailable(false);
                                } else {
                                    adapter.setMoreDataAvailable(true);
                                }
                                noBooksTextView.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNoInternetConnection(String s) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        setError(getResources().getString(R.string.no), 0);
                    }

                    @Override
                    public void onFailed(JSONObject object) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        setError(getResources().getString(R.string.general_Failed_error), 0);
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


            }

        } catch (Exception e) {
            // Any exception while building or sending the request is printed and swallowed.
            e.printStackTrace();
        }

    }

    /**
     * Only undoes a failed later-page load: it drops the last item (the placeholder), steps pageNo
     * back and notifies the adapter. On page 1 it only hides the progress bar.
     */
    private void setError(String error, int type) {

        if (pageNo > 1) {
            if (!titles.isEmpty()) {
                titles.remove(titles.size() - 1);
            }
            // Stepping back lets the next load-more request the same page again; for example, a
            // failed page 3 leaves pageNo at 2, and the next load-more asks for 3.
            pageNo--;
            adapter.notifyDataChanged();
        }
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View v, int position) {
        Util.hideKeyboard(this);
        // Locked titles show a dialog instead of opening the title info.
        if (!titles.get(position).isLocked())
            ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), null);
        else
            showDialog();
    }

}
