/*
 * Shows a grid of password images and lets the user pick one, unless the adapter is blocked. Each
 * row is inflated through data binding with the adapter set as its click handler. During bind the
 * row's adapter position is stored as the view tag, and onViewClick reads that tag back. A click
 * marks that position as the only true entry in passwordListResult's selection flags, sends the
 * image ID to the activity-scoped LoginViewModel and to the PasswordClick callback, then redraws
 * every row. The row count comes from passwordListResult's data, while image URLs come from the
 * separate images list.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.databinding.FooterRowBinding;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBinding;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.model.PassImagesResponse;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImagesViewHolder> implements ViewClickListener {
    /**
     * Set to the tapped index in onViewClick, starting at -1 for no tap yet.
     */
    int positionSelected = -1;
    /**
     * Cleared and then set to the tapped image's ID as text on each click; bind reads it when
     * deciding the highlight.
     */
    String pictuerId = "";
    boolean isBlocked;
    PasswordListResult passwordListResultObj;
    ViewClickListener viewClickListener;
    /**
     * Set to true by getItemViewType and never reset here; it gates the landscape margin changes
     * in onBindViewHolder.
     */
    boolean isFiveImages = false;
    public boolean isProfile = false;

    LoginViewModel loginViewModel;


    /**
     * Holds the view type of the most recently created holder.
     */
    int viewType = 0;

    PasswordClick passwordClick;

    Context context;
    ArrayList<PassImagesResponse> images;
    PasswordListResult passwordListResult;

    public ImagesAdapter(Context context, String pictuerId, PasswordListResult passwordListResult, boolean isBlocked,
                         ArrayList<PassImagesResponse> images, boolean isProfile, PasswordClick passwordClick) {
        this.context = context;
        this.passwordListResult = passwordListResult;
        this.images = images;
        this.passwordClick = passwordClick;
        this.pictuerId = pictuerId;
        this.isBlocked = isBlocked;
        this.isProfile = isProfile;
        // The ViewModel is scoped to the activity, so other observers in the same activity see the
        // pictuerId value this adapter posts.
        loginViewModel = ViewModelProviders.of((FragmentActivity) context).get(LoginViewModel.class);
    }

    public ImagesAdapter(Context context, String pictuerId, PasswordListResult passwordListResult, boolean isBlocked,
                         ArrayList<PassImagesResponse> images, boolean isFromHome, boolean isProfile, PasswordClick passwordClick) {
        this.context = context;
        this.passwordListResult = passwordListResult;
        this.images = images;
        this.passwordClick = passwordClick;
        this.pictuerId = pictuerId;
        this.isBlocked = isBlocked;
        this.isProfile = isProfile;
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        loginViewModel = ViewModelProviders.of((FragmentActivity) context).get(LoginViewModel.class);

    }



    /**
     * Example: data has 4 entries and the tapped tag is 2, giving flags [false, false, true,
     * false] and positionSelected 2. When blocked, the tapped view is disabled instead, and
     * onBindViewHolder enables it again on the next rebind, for example after notifyBlocked.
     */
    @Override
    public void onViewClick(View view) {

        if (!isBlocked) {

            // The tag is the adapter position stored by setRowImageTags during bind, so it must be
            // an Integer.
            int position = (int) view.getTag();
            ArrayList<Boolean> selectesImage = new ArrayList<>();
            pictuerId = "";
            for (int i = 0; i < passwordListResult.getData().size(); i++) {
                if (i != position) {
                    selectesImage.add(false);

                } else {
                    positionSelected = i;
                    selectesImage.add(true);

                }

            }

            passwordListResult.setCurrentImageSelect(selectesImage);
            pictuerId = passwordListResult.getData().get(position).getID()+"";
            loginViewModel.pictuerId.setValue(passwordListResult.getData().get(position).getID()+"");
            // Every row is redrawn before the callback fires, so the new flags are already showing
            // when the listener reacts.
            notifyDataSetChanged();

            passwordClick.onPasswordClick(passwordListResult.getData().get(position).getID()+"", position);
        } else {
            view.setEnabled(false);
        }

    }

    @NonNull
    @Override
    public ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter passes itself to each binding as the click variable, which routes row taps
        // to onViewClick.
        viewClickListener = (ViewClickListener) this;
        // Type 1 would inflate the footer, but getItemViewType returns 2 in every branch, so rows
        // always use row_images.
        if (viewType == 1) {
            this.viewType = viewType;

            FooterRowBinding imagesBanding = DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.footer_row, parent, false);
            imagesBanding.setClick(viewClickListener);
            return new ImagesViewHolder(imagesBanding);
        } else {
            this.viewType = viewType;

            RowImagesBinding imagesBanding = DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.row_images, parent, false);
            imagesBanding.setClick(viewClickListener);
            return new ImagesViewHolder(imagesBanding);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ImagesViewHolder holder, int position) {

        // Any exception, such as images being shorter than the data list, is swallowed, and the
        // row keeps whatever it showed before.
        try {
            // Reads images while getItemCount counts passwordListResult data. images must hold at
            // least as many entries as data. Positions without a flag in currentImageSelect show as
            // unselected.
            String imageUrl = images.get(position).getImagePath();
            holder.bind(imageUrl);
            holder.setRowImageTags();
            holder.rowImagesBinding.selectedImage.setEnabled(true);

            loadImage(holder.rowImagesBinding.image, imageUrl);

            // A non-empty pictuerId equal, ignoring case, to this row's image path highlights the
            // row; otherwise the selection flag for this position decides.
            if (pictuerId.equalsIgnoreCase(passwordListResult.getData().get(position).getImagePath()) && !pictuerId.isEmpty()) {
                holder.rowImagesBinding.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.selected_shape));

            } else {
                if (passwordListResult.getCurrentImageSelect() != null
                        && position < passwordListResult.getCurrentImageSelect().size()
                        && passwordListResult.getCurrentImageSelect().get(position)) {
                    holder.rowImagesBinding.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.selected_shape));

                } else {
                    holder.rowImagesBinding.selectedImage.setBackground(context.getResources().getDrawable(R.drawable.shadow));
                }
            }

            // Only in landscape, outside the profile screen, and after isFiveImages was set:
            // position 3 gets a 50 px left margin and position 4 a 50 px right margin.
            if (isFiveImages && !Util.isOrientationPortrait(context) && !isProfile) {

                if (position == 3) {


                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.rowImagesBinding.selectedImage.getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 50;
                    params.rightMargin = 0;
                    holder.rowImagesBinding.selectedImage.setLayoutParams(params);

                }

                if (position == 4) {


                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.rowImagesBinding.selectedImage.getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    params.rightMargin = 50;
                    holder.rowImagesBinding.selectedImage.setLayoutParams(params);

                }

            }

        } catch (Exception ex) {

        }
    }


    /**
     * Picasso shows the rect drawable while loading and resizes the image to fit 200 by 200 with
     * centerInside. Because of onlyScaleDown, smaller images are never enlarged, and
     * RoundedTransformation is applied to the result.
     */
    public void loadImage(ImageView imageView, String imageURL) {
        Picasso.with(context)
                .load(imageURL)
                .resize(200, 200)
                .transform(new RoundedTransformation(10, 0))
                .centerInside()
                .placeholder(R.drawable.rect)
                .onlyScaleDown()
                .into(imageView);
    }

    /**
     * Rebinding all rows also re-enables any tiles that onViewClick disabled while the adapter was
     * blocked.
     */
    public void notifyBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
        notifyDataSetChanged();

    }

    /**
     * Every branch returns 2. The middle branch has a side effect: it sets isFiveImages when the
     * list size is odd and this is the last position, or in landscape at the second-to-last
     * position. Example: with 5 images in landscape, position 3 (size minus 2) sets it.
     */
    @Override
    public int getItemViewType(int position) {

        if ((images.size() % 2) != 0 && position == images.size() - 1 && Util.isOrientationPortrait(context)) {
            return 2;
        } else if (((images.size() % 2) != 0 && (position == (images.size() - 1)))
                || (position == (images.size() - 2) && !Util.isOrientationPortrait(context))) {
            isFiveImages = true;
            return 2;
        } else {
            return 2;
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the data list, so images must have at least this many entries for
        // binds to succeed.
        return passwordListResult.getData().size();
    }

    /**
     * Only one of the two bindings is non-null, depending on which constructor built the holder,
     * and the row methods need rowImagesBinding.
     */
    public class ImagesViewHolder extends RecyclerView.ViewHolder {

        RowImagesBinding rowImagesBinding;
        FooterRowBinding footerRowBinding;

        public void setRowImageTags() {
            // The position is captured at bind time and read back by onViewClick when the row is
            // tapped.
            rowImagesBinding.selectedImage.setTag(getAdapterPosition());
        }

        public void setFooterImageTags() {
            footerRowBinding.selectedImage.setTag(getAdapterPosition());
        }

        public ImagesViewHolder(RowImagesBinding itemView) {
            super(itemView.getRoot());
            this.rowImagesBinding = itemView;
        }

        public ImagesViewHolder(FooterRowBinding footerRowBinding) {
            super(footerRowBinding.getRoot());
            this.footerRowBinding = footerRowBinding;
        }

        public void bind(String imageUrl) {
            // Flushes pending binding updates so the click variable is applied before the row
            // draws.
            rowImagesBinding.executePendingBindings();

        }

        public void bindFooter(String imageUrl) {
            footerRowBinding.executePendingBindings();
        }

    }

    /**
     * Receives the selected image's ID as text, together with its adapter position.
     */
    public interface PasswordClick {
        void onPasswordClick(String passwordId, int position);
    }
}
