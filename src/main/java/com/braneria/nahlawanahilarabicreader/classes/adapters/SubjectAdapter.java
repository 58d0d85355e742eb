/*
 * Lists subjects as cells that show a name, an icon fetched with Picasso and a background in the
 * subject's colour. The icon address joins the static URL from MyApp's stored update-status
 * response, a fixed subject-icon path, the subject's icon name and ".png", so that response must
 * be loaded before rows bind. A tap sends the view and its position to the OnRecyclerItemClick
 * given to the constructor.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SingleItemRowHolder> {

    private List<Subject> subjects;
    private Context mContext;
    OnRecyclerItemClick listener;

    public SubjectAdapter(Context context, List<Subject> subjects, OnRecyclerItemClick listener) {
        this.subjects = subjects;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the layout_width and layout_height of the item's root in XML are
        // not applied, and the RecyclerView supplies default layout params instead.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.library_subject_item, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // Any failure while binding is printed instead of thrown, such as a missing update-status
        // response or a colour code that cannot be parsed. The cell's icon and background are then
        // cleared so nothing from a previously bound subject stays visible.
        try {
            Subject singleItem = subjects.get(i);
            holder.subjectNameTextView.setText(singleItem.getName());
            // CENTER_INSIDE shows the whole icon without cropping it.
            holder.subjectImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // onlyScaleDown shrinks icons larger than 300 by 300 but keeps smaller icons from
            // being enlarged.
            Picasso.with(mContext).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl()+ Constants.SUBJECT_ICON_BASE_URL + subjects.get(i).getIconName() + ".png").resize(300, 300).onlyScaleDown().into(holder.subjectImageView);
            // Logs the same address that was just requested, so failed icon loads can be matched
            // to their URL.
            Log.d("linksa",MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl()+ Constants.SUBJECT_ICON_BASE_URL + subjects.get(i).getIconName() + ".png");
            // View.setBackground exists from API 16, so those devices get a drawable with corner
            // radius argument 10, while older ones fall back to a flat colour.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.subjectBackgroundView.setBackground(Util.roundedCorners(singleItem.getColorCode(), 10));
            } else {
                holder.subjectBackgroundView.setBackgroundColor(Color.parseColor(singleItem.getColorCode()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Picasso.with(mContext).cancelRequest(holder.subjectImageView);
            holder.subjectImageView.setImageDrawable(null);
            holder.subjectBackgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return (null != subjects ? subjects.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subjectNameTextView;
        ImageView subjectImageView;
        View subjectBackgroundView;

        public SingleItemRowHolder(View view) {
            super(view);

            subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
            subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);

            subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Sends the holder's current position, so the listener must be set before the first
            // tap.
            listener.onItemClick(view, getPosition());
        }
    }
}
