/*
 * Fills a picker sheet whose rows depend on two settings fixed at construction: isFromVideos and
 * the LibraryCloudsClick mode. Outside video mode the mode picks the source, which is subjects
 * from pypCategoriesBaseObject for SUBJECTS, the separate subjects list for MYLEVEL, publishers
 * for PUBLISHER and PYP categories for PYP. Each of those rows shows an icon, a name for every
 * mode except PUBLISHER, and a frame marking the row at pos. In video mode rows come from the
 * skills list and show a coloured card with a label instead. getItemCount chooses its list the
 * same way, so the two methods must be changed together.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.SquareRelativeLayout;
import com.braneria.nahlawanahilarabicreader.model.Publisher;
import com.braneria.nahlawanahilarabicreader.model.PypCategories;
import com.braneria.nahlawanahilarabicreader.model.PypCategoriesBaseObject;
import com.braneria.nahlawanahilarabicreader.model.Skills;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.LibraryCloudsClick;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubjectSheetAdapter extends RecyclerView.Adapter<SubjectSheetAdapter.SubjectHolder> {

    ArrayList<Subject> subjects;
    PypCategoriesBaseObject pypCategoriesBaseObject;
    SelectImage selectImage;
    Context context;
    /**
     * Index of the highlighted row. It starts from the constructor's value and is overwritten on
     * each tap, and every bind compares it with the row's own index.
     */
    private int pos = 0;
    LibraryCloudsClick libraryCloudsClick;
    /**
     * Chooses between the skills layout and the icon layouts for the adapter's whole life.
     */
    boolean isFromVideos = false;

    public SubjectSheetAdapter(Context context, ArrayList<Subject> subjects, PypCategoriesBaseObject pypCategoriesBaseObject, LibraryCloudsClick libraryCloudsClick, int pos, boolean isFromVideos, SelectImage selectImage) {
        this.pos = pos;
        this.subjects = subjects;
        this.pypCategoriesBaseObject = pypCategoriesBaseObject;
        this.libraryCloudsClick = libraryCloudsClick;
        this.selectImage = selectImage;
        this.isFromVideos = isFromVideos;
        this.context = context;
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The language stored under Constants.LANGUAGE, or "ar" when none is stored, is passed to
        // LanguageUtils before each row is inflated.
        LanguageUtils.updateLanguage(this.context, Registry.getValue(this.context, Constants.LANGUAGE, Registry.getValue(this.context, Constants.LANGUAGE, "ar")));
        // No parent is passed, so the root's XML layout params are not applied to the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_sheet_row, null);
        SubjectHolder mh = new SubjectHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SubjectHolder holder, final int i) {


        // The two cases differ in the views they show and in the drawables that mark selection.
        if (!isFromVideos) {
            if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS) {
                // SUBJECTS reads names and icons from pypCategoriesBaseObject, whereas MYLEVEL
                // below reads the separate subjects list.
                if (pos == i) {
                    holder.selected.setBackgroundResource(R.drawable.selected_shape);
                } else {
                    holder.selected.setBackgroundResource(R.drawable.rectangle_black);
                }

                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                holder.publisherName.setText(pypCategoriesBaseObject.getData().getSubjects().get(i).getName());

                // default_book stays in place until the icon arrives.
                Picasso.with(context).load(pypCategoriesBaseObject.getData().getSubjects().get(i).getSubjectIconPath()).placeholder(R.drawable.default_book).into(holder.img);

            } else if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL) {
                if (pos == i) {
                    holder.selected.setBackgroundResource(R.drawable.selected_shape);
                } else {
                    holder.selected.setBackgroundResource(R.drawable.rectangle_black);
                }

                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                holder.publisherName.setText(subjects.get(i).getName());

                Picasso.with(context).load(subjects.get(i).getSubjectIconPath()).placeholder(R.drawable.default_book).into(holder.img);

            } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER) {

                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The mode is fixed for the adapter's life, so hiding the name here never carries
                // over to rows of another mode.
                holder.publisherName.setVisibility(View.GONE);


                Picasso.with(context).load(pypCategoriesBaseObject.getData().getPublishers().get(i).getPublisherIconPath()).placeholder(R.drawable.default_book).into(holder.img);
                if (pos == i) {
                    holder.selected.setBackgroundResource(R.drawable.selected_shape);
                } else {
                    holder.selected.setBackgroundResource(R.drawable.rectangle_black);
                }

            } else if (libraryCloudsClick == LibraryCloudsClick.PYP) {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.publisherName.setText(pypCategoriesBaseObject.getData().getPYPCategories().get(i).getName());

                Picasso.with(context).load(pypCategoriesBaseObject.getData().getPYPCategories().get(i).getPYPGroupIconPath()).placeholder(R.drawable.default_book).into(holder.img);
                if (pos == i) {
                    holder.selected.setBackgroundResource(R.drawable.selected_shape);
                } else {
                    holder.selected.setBackgroundResource(R.drawable.rectangle_black);
                }
            }

            // The colour card and label are only used in video mode, so icon rows hide them.
            holder.color.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        } else {
            // The skill's colour code must be a string Color.parseColor accepts, for example
            // "#RRGGBB".
            holder.color.setCardBackgroundColor(Color.parseColor(pypCategoriesBaseObject.getData().getSkills().get(i).getColorCode()));
            holder.txt.setText(pypCategoriesBaseObject.getData().getSkills().get(i).getName());
            holder.publisherName.setVisibility(View.GONE);
            // Video mode frames the selected row with rectangle_black and the others with
            // transparent_shape, while the other modes use selected_shape for the selected row and
            // rectangle_black for the rest.
            if (pos == i) {
                holder.selected.setBackgroundResource(R.drawable.rectangle_black);
            } else {
                holder.selected.setBackgroundResource(R.drawable.transparent_shape);
            }
            holder.txt.setText(pypCategoriesBaseObject.getData().getSkills().get(i).getName());


        }

    }

    @Override
    public int getItemCount() {
        if (!isFromVideos) {
            // Each branch counts its list only when it is non-null; a null list, or a mode not
            // listed here, gives zero rows.
            if (libraryCloudsClick == LibraryCloudsClick.MYLEVEL && subjects != null) {
                return (null != subjects ? subjects.size() : 0);

            } else if (libraryCloudsClick == LibraryCloudsClick.SUBJECTS && pypCategoriesBaseObject.getData().getSubjects() != null) {
                return (null != pypCategoriesBaseObject.getData().getSubjects() ? pypCategoriesBaseObject.getData().getSubjects().size() : 0);
            } else if (libraryCloudsClick == LibraryCloudsClick.PYP && pypCategoriesBaseObject.getData().getPYPCategories() != null) {
                return (null != pypCategoriesBaseObject.getData().getPYPCategories() ? pypCategoriesBaseObject.getData().getPYPCategories().size() : 0);
            } else if (libraryCloudsClick == LibraryCloudsClick.PUBLISHER && pypCategoriesBaseObject.getData().getPublishers() != null) {
                return (null != pypCategoriesBaseObject.getData().getPublishers() ? pypCategoriesBaseObject.getData().getPublishers().size() : 0);
            } else {
                return 0;
            }
        } else {
            // Video mode counts the skills list without a null check, so that list must be
            // present.
            return pypCategoriesBaseObject.getData().getSkills().size();

        }

    }

    public class SubjectHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView publisherName;
        ConstraintLayout selected;
        CardView color;

        TextView txt;

        SquareRelativeLayout imgCon;
        ImageView subjectLogo;
        TextView subjectNameTextView;

        public SubjectHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            publisherName = itemView.findViewById(R.id.publisherName);
            selected = itemView.findViewById(R.id.selected);
            color = itemView.findViewById(R.id.color);
            txt = itemView.findViewById(R.id.txt);

            // The whole row takes the tap, not just the icon.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // pos is set before the callback so that any rebind the listener triggers
                    // draws this row as selected; the adapter does not refresh itself here.
                    pos = getAdapterPosition();
                    selectImage.onSubjectSelected(getAdapterPosition(), libraryCloudsClick);

                }
            });
        }
    }

    public interface SelectImage {
        void onSubjectSelected(int pos, LibraryCloudsClick libraryCloudsClick);
    }
}
