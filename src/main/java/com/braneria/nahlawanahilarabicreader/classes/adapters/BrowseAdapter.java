/*
 * Binds a vertical list of subject rows, each holding its own horizontal RecyclerView of titles
 * driven by a TitleAdapter created on every bind. Rows whose subject ID is -1 get a loading layout
 * instead. Each TitleAdapter is kept in subjectAdapters under its row position, so notifySubject
 * can later refresh a single title once MyApp.title is reported complete. Title clicks come back
 * through onItemClick, which resolves the Subject and title and forwards them to the
 * OnNetflixItemClick listener, while the show-more label reports its row to the
 * OnRecyclerItemClick listener.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerItemClick {
    ArrayList<Subject> subjects = null;
    private final Context mContext;
    OnRecyclerItemClick listener;
    OnNetflixItemClick netflixItemListener;
    /**
     * Both fields hold only the holder and inner adapter from the latest bind; each
     * onBindViewHolder overwrites them.
     */
    ItemRowHolder itemRowHolder;
    TitleAdapter itemListDataAdapter;
    /**
     * Keyed by outer row position; a rebind of the same position replaces the entry, so it holds
     * the inner adapter most recently bound there.
     */
    SparseArray<TitleAdapter> subjectAdapters = new SparseArray<>();


    public BrowseAdapter(Context mContext, ArrayList<Subject> subjects, OnRecyclerItemClick listener, OnNetflixItemClick netflixItemListener) {
        this.subjects = subjects;
        this.mContext = mContext;
        this.listener = listener;
        this.netflixItemListener = netflixItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Type 1 comes from getItemViewType for a real subject; any other value gets the loading
        // layout.
        if (itemType == 1) {
            View homeLayoutView = inflater.inflate(R.layout.subject_item, viewGroup, false);
            return new ItemRowHolder(homeLayoutView);
        } else {
            View loadLayoutView = inflater.inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadHolder(loadLayoutView);
        }
    }

    /**
     * Scans the titles of the subject at position for the one whose ID equals MyApp.title's, and
     * only if MyApp.title is marked complete flags that list entry and refreshes that one cell.
     * Example: title IDs [5, 9, 12] and a completed MyApp.title with ID 9 give num = 1 and
     * notifyItemChanged(1); if it is not complete, num stays -1 and nothing is notified.
     */
    public void notifySubject(int position){
        int num = -1;
        for(int k = 0 ; k < subjects.get(position).getTitles().size(); k++){
            if(MyApp.title.getTitleID() == subjects.get(position).getTitles().get(k).getTitleID()){
                if(MyApp.title.isActivitesCompleted()){
                    subjects.get(position).getTitles().get(k).setActivitesCompleted(true);
                    num = k;
                    break;
                }
            }
        }
        TitleAdapter subjectAdapter = subjectAdapters.get(position);
        if(num != -1) {
            // Notifies the adapter last bound for the row at position.
            if (subjectAdapter != null)
                subjectAdapter.notifyItemChanged(num);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            // A LoadHolder fails this cast; the catch below logs the ClassCastException and the
            // loading row stays as inflated.
            itemRowHolder = (ItemRowHolder) holder;

            // A new inner adapter per bind, given the row index i and this adapter as its click
            // listener, so its clicks land in onItemClick with the row known.
            itemListDataAdapter = new TitleAdapter(mContext, subjects.get(i).getTitles(), i, this);
            subjectAdapters.put(i, itemListDataAdapter);

            itemRowHolder.recyclerView.setHasFixedSize(true);

            itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);

            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);

            // Mirrors the horizontal list when the stored language is "ar", with "ar" also passed
            // as the default value.
            if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar")) {
                itemRowHolder.recyclerView.setScaleX(-1);
            }

            // These defaults are set on every bind because holders are recycled: a row reused from
            // a colored subject must not keep its show-more label or color.
            itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
            itemRowHolder.subjectNameTextView.setText(subjects.get(i).getName());
            itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            itemRowHolder.showMoreTextView.setVisibility(View.GONE);

            // Rows 0 and 1 use bundled icons and keep the app color with show-more hidden; later
            // rows with a non-empty name load their icon from the server and get show-more and
            // their own color.
            if(i == 0){
                itemRowHolder.subjectImageView.setImageResource(R.drawable.popular_icon);
            }
            else if(i == 1){
                itemRowHolder.subjectImageView.setImageResource(R.drawable.recent_icon);
            }
            else {
                if (subjects.get(i).getName().length() > 0) {
                    // The URL is staticUrl + SUBJECT_ICON_BASE_URL + iconName + ".png"; fit()
                    // scales the image to the image view's measured size.
                    Picasso.with(mContext).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.SUBJECT_ICON_BASE_URL + subjects.get(i).getIconName() + ".png").fit().into(itemRowHolder.subjectImageView);

                    itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                    // parseColor throws IllegalArgumentException on a malformed code; the name is
                    // already set by then.
                    itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(subjects.get(i).getColorCode()));
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (null != subjects ? subjects.size() : 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // the view tag holds the subject row index
        if (netflixItemListener != null) {
            // Resolves the tapped title by row from the tag, then by position within that row, and
            // passes the title, row index and position.
            netflixItemListener.onItemClick(subjects.get(((Integer) view.getTag())).getTitles().get(position), ((Integer) view.getTag()), position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A subject ID of -1 marks a loading placeholder (type 2); every other subject is a normal
        // row (type 1).
        return subjects.get(position).getSubjectID() != -1 ? 1 : 2;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subjectNameTextView;
        private TextView showMoreTextView;
        private View subjectBackgroundView;
        private ImageView subjectImageView;
        private RecyclerView recyclerView;

        public ItemRowHolder(View view) {
            super(view);

            this.subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
            this.showMoreTextView = (TextView) view.findViewById(R.id.showMoreTextView);
            this.subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
            this.subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // Only the show-more label reports clicks from this holder; taps in the inner list
            // arrive through its own adapter.
            showMoreTextView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the show-more view and this holder's adapter position to the listener
                // given in the constructor.
                listener.onItemClick(v, getPosition());
            }
        }

    }

    /**
     * Holder for the loading row; it keeps no view references because nothing is bound into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
