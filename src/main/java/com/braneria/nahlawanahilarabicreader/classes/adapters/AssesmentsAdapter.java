/*
 * Shows each assessment in an AssesmentResult as a rounded cover image in a grid cell whose width
 * is an equal share of the screen. Rows are bound by position straight from
 * assesmentResult.getData(). Unless another language has been stored, the language value defaults
 * to "ar", so each cell is mirrored. A click on a cover or its frame first stores that
 * assessment's StudentAssessmentID on the app's current student and then notifies the listener.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentObj;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AssesmentsAdapter extends RecyclerView.Adapter<AssesmentsAdapter.SingleItemRowHolder> {

    private List<Title> titles;
    private Context mContext;
    /**
     * Static, so each constructor overwrites it and every holder of every instance calls the
     * listener that was set last.
     */
    static OnRecyclerItemClick listener;
    /**
     * Row position in the enclosing list that this adapter was created for; it is put into the
     * clicked view's tag and is not used for binding.
     */
    int cPosition = -1;
    AssesmentResult assesmentResult;
    public AssesmentsAdapter(Context context, int position, OnRecyclerItemClick listener, AssesmentResult assesmentResult) {
        this.assesmentResult = assesmentResult;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = position;
    }

    public AssesmentsAdapter(Context context, List<Title> titles, int position, OnRecyclerItemClick listener, AssesmentResult assesmentResult) {
        this.titles = titles;
        this.assesmentResult = assesmentResult;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = position;
    }

    @Override
   public  SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.assesment_row, parent, false);
        SingleItemRowHolder singleItemRowHolder = new SingleItemRowHolder(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Cell width is the screen width split evenly across the column count; for example, 1080
        // pixels over 3 columns gives 360 pixels per cell.
        params.width = Util.getScreenWidth(mContext) / Util.returnNumOfCloumnsInList();
        // mirror the row for Arabic layouts
        if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar"))
            view.setScaleX(-1);
        return singleItemRowHolder;

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Binding reads the item directly from assesmentResult.getData(); any exception here, such
        // as an out-of-range index, is swallowed and the holder keeps whatever it showed before.
        try {
            holder.tvTitle.setText(assesmentResult.getData().get(i).getTitle());
            // The title text is set but hidden, so only the cover is visible.
            holder.tvTitle.setVisibility(View.GONE);
            holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cover is stretched to fill the view, rounded by RoundedTransformation(20, 0),
            // and shows default_book until it loads.
            Picasso.with(mContext).load(assesmentResult.getData().get(i).getCoverPath()).fit().transform(new RoundedTransformation(20, 0)).placeholder(R.drawable.default_book).into(holder.itemImage);
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // A null result gives an empty list; otherwise there is one cell per entry in the result's
        // data.
        return assesmentResult != null ? assesmentResult.getData().size() : 0;
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        ImageView itemImage;
        FrameLayout frameLayout;
        ImageView readingDoneImageView;


        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.readingDoneImageView = (ImageView) itemView.findViewById(R.id.readingDoneImageView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            // The image and its surrounding frame send taps to the same onClick.
            this.itemImage.setOnClickListener(this);
            frameLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (listener != null) {
                // The tag carries the parent row position, not this cell's position.
                v.setTag(cPosition);
                // The ID is looked up by getAdapterPosition() and stored before the listener runs,
                // so a listener that opens the next screen finds it already set.
                MyApp.getStudent().setStudentAssessmentID(assesmentResult.getData().get(getAdapterPosition()).getStudentAssessmentID());
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
