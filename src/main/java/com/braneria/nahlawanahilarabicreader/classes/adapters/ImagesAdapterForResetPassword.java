/*
 * Shows password images for a reset screen and highlights the preselected position or any position
 * flagged in passwordListResult. A tap makes that position the only flagged one, redraws all rows
 * and reports the image ID through ImagesAdapter.PasswordClick, unless the static isBlocked is
 * set. The row count comes from images, with a null list counting as zero rows. Any error during a
 * bind is shown as a long Toast with the exception message.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagesAdapterForResetPassword extends RecyclerView.Adapter<ImagesAdapterForResetPassword.ImagesViewHolder> {

    int positionSelected = -1;
    String pictuerId = "";

    Context context;
    ArrayList<PassImagesResponse> images;
    PasswordListResult passwordListResult;
    /**
     * Static, so one value is shared by every instance of this adapter and can be changed without
     * a reference to any of them.
     */
    public static boolean isBlocked;

    ImagesAdapter.PasswordClick passwordClick;

    public ImagesAdapterForResetPassword(Context context, int passPass, String password, PasswordListResult passwordListResult,
                                         ArrayList<PassImagesResponse> images, ImagesAdapter.PasswordClick passwordClick) {
        this.context = context;
        this.passwordListResult = passwordListResult;
        this.images = images;
        this.passwordClick = passwordClick;
        this.pictuerId = password;
        // passPass is the preselected position. It moves to the tapped row when the user picks
        // another image, so only one row is drawn selected.
        this.positionSelected = passPass;

    }

    @NonNull
    @Override
    public ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_images, parent, false);
        return new ImagesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ImagesViewHolder holder, final int position) {

        try {
            Picasso.with(context)
                    .load(images.get(position).getImagePath())
                    .resize(200, 200)
                    .transform(new RoundedTransformation(10, 0))
                    .into(holder.password);

            // If currentImageSelect is null or shorter than the position, the lookup below throws,
            // and the catch shows the message as a toast.
            if (position == positionSelected) {
                holder.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.selected_shape));

            } else {
                if (passwordListResult.getCurrentImageSelect().get(position)) {
                    holder.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.selected_shape));

                } else {
                    holder.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.shadow));
                }

            }

            // Each bind sets a listener that captures that bind's position. notifyDataSetChanged
            // after a tap rebinds every row, so the captured positions are refreshed.
            holder.selectedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlocked) {
                        ArrayList<Boolean> selectesImage = new ArrayList<>();
                        pictuerId = "";
                        positionSelected = position;
                        // Example: with 3 data entries and a tap on position 1, the flags become
                        // [false, true, false].
                        for (int i = 0; i < passwordListResult.getData().size(); i++) {
                            if (i != position) {
                                selectesImage.add(false);

                            } else {
                                selectesImage.add(true);
                            }

                        }

                        passwordListResult.setCurrentImageSelect(selectesImage);

                        notifyDataSetChanged();

                        passwordClick.onPasswordClick(passwordListResult.getData().get(position).getID()+"", position);

                    } else {
                        // The tapped tile is disabled so it no longer accepts taps while blocked.
                        holder.selectedImage.setEnabled(false);
                    }
                }
            });


        } catch (Exception ex) {

            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // A null images list yields zero rows instead of throwing.
        if (images != null) {
            return images.size();

        }

        return 0;
    }

    public class ImagesViewHolder extends RecyclerView.ViewHolder {

        ImageView password;
        ConstraintLayout selectedImage;

        public ImagesViewHolder(@NonNull View itemView) {
            super(itemView);

            password = itemView.findViewById(R.id.image);
            selectedImage = itemView.findViewById(R.id.selected_image);


        }
    }

    /**
     * Takes the password as an int, while the adapter's field uses ImagesAdapter.PasswordClick,
     * which takes a String ID.
     */
    public interface PasswordClick {
        void onPasswordClick(int password, int position);
    }
}
