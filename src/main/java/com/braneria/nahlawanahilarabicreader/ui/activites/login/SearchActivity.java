/*
 * Runs a title search screen: the user's typed term is sent to the server 50 results at a time and
 * the matches fill a grid, optionally limited to the student's reading level. Three triggers feed
 * the one search() method: the keyboard's search action, a one-second debounced stream of text
 * edits, and the reading-level checkbox. Scrolling to the end appends a placeholder row and asks
 * for the next page. pageNo, lastSearchText and titles are shared by every path. searchGeneration
 * tags each request so that only the newest response changes the list, and setError rolls back a
 * page that failed.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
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
    /**
     * Backing list shared with the adapter; while a later page loads, its last entry is a
     * placeholder whose titleID is -1.
     */
    ArrayList<Title> titles;
    RecyclerView recyclerView;
    LibraryTitlesAdapter adapter;
    ProgressBar progressBar;
    LinearLayout search_layout;
    EditText searchEditText;
    private Call<SearchResponse> searchResponseCall;
    /**
     * Page to request next; 1 means a fresh search whose results replace the list. Load-more
     * raises it, and setError lowers it again when a later page fails.
     */
    int pageNo = 1;
    /**
     * Trimmed term of the last request. search() uses it to skip repeated first-page searches, and
     * the text observer uses it to detect deleted characters.
     */
    String lastSearchText = "";
    MyTextView noBooksTextView;
    CheckBox withinReadingLevelCheckBox;
    /**
     * Subscription to the debounced text stream, kept so onDestroy can dispose it.
     */
    private Disposable searchDisposable;
    /**
     * Raised once per request, and each callback compares the value it captured. Example: request
     * 3 is sent, then request 4; when 3's reply arrives, 3 != 4, so it is dropped.
     */
    private int searchGeneration;

    /**
     * Receives the outcome of re-authentication. Success repeats the pending search, and failure
     * goes through setError so any half-loaded page is undone.
     */
    @Override
    public void onLogin(boolean isLogin) {
        if (isLogin) {
            search();
        } else {
            setError(getResources().getString(R.string.general_Failed_error), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        search_layout = (LinearLayout) findViewById(R.id.search_layout);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(SearchActivity.this);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        withinReadingLevelCheckBox = findViewById(R.id.withinReadingLevelCheckBox);
        searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        noBooksTextView = (MyTextView) findViewById(R.id.no_books);
        titles = new ArrayList<>();
        adapter = new LibraryTitlesAdapter(context, titles, this);
        adapter.setLoadMoreListener(new LibraryTitlesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Defers the list change to a later main-thread pass instead of changing the
                // adapter inside its own load-more callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Without a network nothing happens, so pageNo and the list stay as they
                        // were.
                        if (Util.isNetworkAvailable(context)) {
                            pageNo = pageNo + 1;
                            // placeholder item shown as the loading row
                            Title title = new Title();
                            // The -1 id is the marker that onSucess and setError rely on to find
                            // and remove this loading row.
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Needs at least 3 non-blank characters; for example "ab" only shows a hint
                    // and sends nothing.
                    if (searchEditText.getText().toString().trim().length() > 2) {
                        pageNo = 1;
                        search();
                        Util.hideKeyboard(SearchActivity.this);

                    } else {
                        showMessage(getResources().getString(R.string.insert_3_char));
                    }

                    // Consumes only the search action; other editor actions return false and keep
                    // their default handling.
                    return true;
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
            public void onNext(Object charSequence) {
                // The Editable is read when the debounced value is delivered, so str holds the
                // text as it is then.
                String str = charSequence.toString();
                // Shorter text than the last searched term means characters were deleted, so
                // results are cleared and no request is sent. Example: last "book", now "boo", 3 <
                // 4, so the list is cleared. Resetting lastSearchText lets the next longer entry
                // search again.
                if (str.length() < lastSearchText.length() && lastSearchText.length() > 0) {
                    lastSearchText = "";
                    titles.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } else {

                    // Counts untrimmed characters; search() trims before sending.
                    if (str.length() > 2) {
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

        // Every afterTextChanged emits the Editable, and debounce passes on only the last value
        // after a one-second pause in typing. debounce uses RxJava's computation scheduler by
        // default, so observeOn brings delivery back to the main thread before views are touched.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        emitter.onNext(editable);

                    }
                });
            }
        }).debounce(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Clearing lastSearchText defeats search()'s repeat guard, so the same term is re-sent
        // with the new filter from page 1.
        withinReadingLevelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (searchEditText.getText().toString().trim().length() > 2) {
                    lastSearchText = "";
                    pageNo = 1;
                    search();

                }
            }
        });

        // Consumer accounts never send a reading level, because the box is forced off and hidden.
        if (student.isConsumer()) {
            withinReadingLevelCheckBox.setChecked(false);
            withinReadingLevelCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Stops debounced text from reaching the observer after the screen is gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds a request from the current trimmed text, pageNo and checkbox state, then sends it.
     * The callback merges the reply into titles according to the page it asked for.
     */
    public void search() {
        try {
            // Skips a first-page request for the term already shown, for example pressing search
            // again on "cats" after its results are displayed.
            if (lastSearchText.equals(searchEditText.getText().toString().trim()) && titles.size() > 0 && pageNo == 1) {
                return;
            }
            // Only first pages show the spinner; later pages show the placeholder row instead.
            if (pageNo == 1) {
                progressBar.setVisibility(View.VISIBLE);
            }
            lastSearchText = searchEditText.getText().toString().trim();
            // Both values are captured because pageNo and searchGeneration can change before the
            // reply arrives.
            final int requestId = ++searchGeneration;
            final int requestPage = pageNo;
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.setPageNo(pageNo);
            searchRequest.setPageSize(50);
            searchRequest.setSearchTerm(searchEditText.getText().toString().trim());
            if (withinReadingLevelCheckBox.isChecked()) {
                searchRequest.setReadingLevelID(student.getReadingLevelID());
            }
            searchRequest.setContentTypeID(1);
            serverManger.getTitlesForSearch(Apis.GET_TITLES_FOR_SEARCH, searchRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    // A newer request was sent after this one, so this reply is ignored.
                    if (requestId != searchGeneration) {
                        return;
                    }
                    // A status ID other than 0 counts as failure: the list is emptied and setError
                    // rolls back the page.
                    if (parserManger.searchResponse(jsonObject).getStatus().getID() != 0) {
                        titles.clear();
                        adapter.notifyDataChanged();
                        setError(getResources().getString(R.string.general_Failed_error), 0);
                    } else {
                        // Drops the loading placeholder before the new page is appended, so the
                        // count below covers real titles only.
                        if (requestPage > 1 && !titles.isEmpty() && titles.get(titles.size() - 1).getTitleID() == -1) {
                            titles.remove(titles.size() - 1);
                        }
                        if (requestPage == 1) {
                            titles.clear();
                        }
                        titles.addAll(parserManger.searchResponse(jsonObject).getData().getTitlesData().getTitles());
                        if (titles.size() > 0) {
                            adapter.notifyDataChanged();
                        }
                        if (titles.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noBooksTextView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Stops load-more once all rows are present. Example: totalRows 100
                            // with two pages of 50 gives 100 >= 100, so no more pages are
                            // requested.
                            if (titles.size() >= parserManger.searchResponse(jsonObject).getTotalRows()) {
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
                public void onFailed(JSONObject jsonObject) {
                    if (requestId != searchGeneration) {
                        return;
                    }
                    setError(getResources().getString(R.string.general_Failed_error), 0);
                }

                @Override
                public void onNoInternetConnection(String msg) {
                    if (requestId != searchGeneration) {
                        return;
                    }
                    setError(getResources().getString(R.string.no), 0);
                }

                @Override
                public void onAuth() {
                    // Has no generation check; re-authentication reports back through onLogin,
                    // which searches again.
                    authenticateAccount();
                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).concurrentUser();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes a failed later page: the placeholder is removed and pageNo goes back one, so the next
     * scroll requests the same page again. Example: page 3 fails, pageNo becomes 2, and the next
     * load-more asks for 3. The isEmpty guard covers the failure path where the list was already
     * cleared. A first page only hides the spinner.
     */
    private void setError(String msg, final int errorCode) {
        if (pageNo > 1) {
            if (!titles.isEmpty()) {
                titles.remove(titles.size() - 1);
            }
            pageNo--;
            adapter.notifyDataChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        Util.hideKeyboard(this);

        // Unlocked titles open their info screen; locked ones show the base activity's dialog
        // instead.
        if (!titles.get(position).isLocked()) {
            ((BaseActivity) context).openTitleInfo(titles.get(position).getTitleID(), null);
        } else {
            showDialog();
        }
    }
}
