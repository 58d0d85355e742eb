/*
 * Shows a fixed menu of folder tiles whose content depends on whether MyApp.getStudent() is a
 * consumer: non-consumers get six tiles and consumers get two. onBindViewHolder picks an image, a
 * label and a view tag for each position. hideVisibeNewFeatuer compares that tag with the
 * student's new-feature version entries to decide whether to show an animated badge. Taps report
 * only the adapter position through onClickInterface, so the caller must map positions to folders
 * in this same order.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.MyFolderObj;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class MyFolderAdapter extends RecyclerView.Adapter<MyFolderAdapter.MyFoldersHolder> {
    Context context;
    int pos = 0;
    ArrayList<MyFolderObj> myFolderObjs;
    onClickInterface onClickInterface;

    public MyFolderAdapter(Context context, ArrayList<MyFolderObj> myFolderObjs, MyFolderAdapter.onClickInterface onClickInterface) {
        this.context = context;
        this.myFolderObjs = myFolderObjs;
        this.onClickInterface = onClickInterface;
    }

    @NonNull
    @Override
    public MyFoldersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_folders_row, parent, false);
        return new MyFoldersHolder(view);
    }

    /**
     * Plays the fade_out animation on the given image.
     */
    public void animateImageView(ImageView imageView) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        imageView.startAnimation(a);
    }

    /**
     * For non-consumers, positions 0, 1 and 3 are favorites, recording and reflection. Positions
     * 2, 4 and 5 first get the achievements tile, and then 4 and 5 are overwritten below with the
     * guide and FAQ. So position 2 ends up as achievements with tag 2, and position 4 ends up as
     * the guide with tag 4.
     */
    @Override
    public void onBindViewHolder(@NonNull MyFoldersHolder holder, int position) {
        pos = position;
        try {

            if (!MyApp.getStudent().isConsumer()) {
                if (position == 0) {
                    holder.folderImage.setImageResource(R.drawable.favourite_my_folder);
                    // The tag set on folderImage is the key that hideVisibeNewFeatuer matches
                    // against new-feature versions.
                    holder.folderImage.setTag(0);
                    holder.folderName.setText(context.getResources().getString(R.string.favorites));

                } else if (position == 1) {
                    if (!MyApp.getStudent().isConsumer()) {
                        holder.folderImage.setImageResource(R.drawable.recoring_my_folder);
                        holder.folderName.setText(context.getResources().getString(R.string.recording));
                        holder.folderImage.setTag(1);
                    } else {
                        holder.folderImage.setVisibility(View.GONE);
                        holder.folderName.setVisibility(View.GONE);
                    }

                } else if (position == 3) {

                    holder.folderImage.setImageResource(R.drawable.rsz_refs);
                    // The reflection tile is tagged with Constants.THREE_TOW_VERSION instead of a
                    // small index, so its badge matches on that value.
                    holder.folderImage.setTag(Constants.THREE_TOW_VERSION);
                    holder.folderName.setText(context.getResources().getString(R.string.my_reflection));

                } else {
                    // Achievements

                    if (!MyApp.getStudent().isConsumer()) {

                        holder.folderImage.setImageResource(R.drawable.my_achievements);
                        holder.folderImage.setTag(2);
                        holder.folderName.setText(context.getResources().getString(R.string.achivments));

                    } else {
                        holder.folderImage.setVisibility(View.GONE);
                        holder.folderName.setVisibility(View.GONE);
                    }
                }
                if (position == 4) {
                    if (!MyApp.getStudent().isConsumer()) {

                        // student Guide
                        String g = Registry.getValue(context, Constants.LANGUAGE, "ar");
                        // The guide image follows the stored language setting, which defaults to
                        // "ar" when no value is saved.
                        if (g.equalsIgnoreCase("ar")) {
                            holder.folderImage.setImageResource(R.drawable.gude_ar);
                        } else {
                            holder.folderImage.setImageResource(R.drawable.gude_en);
                        }
                        holder.folderImage.setTag(4);
                        holder.folderName.setText(context.getResources().getString(R.string.student_guide));
                    } else {
                        holder.folderImage.setVisibility(View.GONE);
                        holder.folderName.setVisibility(View.GONE);
                    }

                }
                if (position == 5)
                {
                    if (!MyApp.getStudent().isConsumer()) {

                        // FAQ
                        String g = Registry.getValue(context, Constants.LANGUAGE, "ar");
                        if (g.equalsIgnoreCase("ar")) {
                            holder.folderImage.setImageResource(R.drawable.faq);
                        } else {
                            holder.folderImage.setImageResource(R.drawable.faq);
                        }
                        holder.folderImage.setTag(5);
                        holder.folderName.setText(context.getResources().getString(R.string.faq));
                    } else {
                        holder.folderImage.setVisibility(View.GONE);
                        holder.folderName.setVisibility(View.GONE);
                    }
                }
                // Runs after the tag is final, so the badge check sees this position's tag.
                hideVisibeNewFeatuer(holder.folderImage, holder.newFeatuer);

            } else {

                // Consumer Screen

                if (position == 0) {
                    holder.folderImage.setImageResource(R.drawable.favourite_my_folder);
                    holder.folderName.setText(context.getResources().getString(R.string.favorites));
                    holder.folderImage.setTag(0);
                } else {
                    /// MY REFLECTION

                    holder.folderImage.setImageResource(R.drawable.ref);
                    holder.folderName.setText(context.getResources().getString(R.string.my_reflection));
                    // The consumer reflection tile uses the same THREE_TOW_VERSION tag, but this
                    // branch does not call hideVisibeNewFeatuer.
                    holder.folderImage.setTag(Constants.THREE_TOW_VERSION);

                }


            }


        } catch (Exception ex) {
            // Any exception during binding is only logged, so the tile may stay partly bound.
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * First stops and hides the badge, because a recycled holder may still show one from another
     * folder. It then posts a 1000 ms delayed reveal for each new-feature entry whose version
     * equals the tile's tag string and whose show flag is set. When the delay ends, the reveal
     * only runs if the image still has the captured tag, so a holder rebound to another folder in
     * the meantime gets no badge.
     */
    public void hideVisibeNewFeatuer(ImageView folderImageView, ImageView newFeatuer) {
        newFeatuer.clearAnimation();
        newFeatuer.setVisibility(View.GONE);
        final String boundTag = String.valueOf(folderImageView.getTag());
        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {

            for (int i = 0; i < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); i++) {
                if (String.valueOf(folderImageView.getTag()).equalsIgnoreCase(MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion()) && MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!boundTag.equals(String.valueOf(folderImageView.getTag()))) {
                                return;
                            }
                            newFeatuer.setVisibility(View.VISIBLE);
                            Util.upDownAnimationImage(context, newFeatuer);
                        }
                    }, 1000);

                }
            }


        }
    }

    @Override
    public int getItemCount() {
        // Must match the number of cases onBindViewHolder handles: 2 for consumers and 6
        // otherwise.
        if (MyApp.getStudent().isConsumer())
            return 2;
        return 6;
    }

    public class MyFoldersHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView folderImage, newFeatuer;
        TextView folderName;
        ConstraintLayout con;

        public MyFoldersHolder(@NonNull View itemView) {
            super(itemView);

            folderImage = itemView.findViewById(R.id.folderImage);
            folderName = itemView.findViewById(R.id.folderName);
            con = itemView.findViewById(R.id.con);
            newFeatuer = itemView.findViewById(R.id.newFeatuer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position at the time of the tap.
            onClickInterface.onItemClick(getPosition());
        }
    }


    public interface onClickInterface {
        void onItemClick(int position);
    }
}
