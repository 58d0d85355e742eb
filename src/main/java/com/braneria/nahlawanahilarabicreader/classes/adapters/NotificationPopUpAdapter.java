/*
 * Shows a menu of notification categories, each row with an icon, a title and a count badge chosen
 * by the item's type id: 1 messages, 2 assignments, 3 assessments and 4 competitions, plus
 * tutorial visuals for position 0. Binding first resets every view to visible, opaque and enabled,
 * then the matching branch sets the image, title and badge. Assignments and assessments with a
 * zero count are dimmed to half opacity and disabled. A tap reaches ItemClick only when the item's
 * count is nonzero or its type is 1 or 4.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.NotificationPopUpModel;

import java.util.ArrayList;

public class NotificationPopUpAdapter extends RecyclerView.Adapter<NotificationPopUpAdapter.NotificationHolder>
{
    ArrayList<NotificationPopUpModel> notificationPopUps;
    ItemClick itemClick;
    Context context;

    public NotificationPopUpAdapter(Context context, ArrayList<NotificationPopUpModel> notificationPopUps, ItemClick itemClick)
    {
        this.context = context;
        this.itemClick = itemClick;
        this.notificationPopUps = notificationPopUps;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_popup_row, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position)
    {
        // Rows are recycled, so hiding, dimming or disabling left by an earlier item must be
        // undone before this item is styled.
        holder.numOfMessages.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setAlpha(1f);
        holder.image.setEnabled(true);
        holder.title.setAlpha(1f);

        // The type checks below still run for position 0, so a first item of type 1 to 4 has its
        // tutorial image and title replaced. For example, item 0 with type 2 ends up showing the
        // assignment entry.
        if(position == 0)
        {
            holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videos_toutorial_icon));
            holder.title.setText(context.getResources().getString(R.string.toutorial));

            // Only a positive count is shown here, while the branches below show any nonzero
            // count.
            if (notificationPopUps.get(position).getCount() > 0)
            {
                holder.numOfMessages.setText(notificationPopUps.get(position).getCount() +"");
            } else
            {
                holder.numOfMessages.setVisibility(View.GONE);
            }
        }

        // Type ids outside 1 to 4 match no branch.
        if (notificationPopUps.get(position).getTypeID() == 1)
        {
            holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.messages));
            holder.title.setText(context.getResources().getString(R.string.messages));

            if (notificationPopUps.get(position).getCount() != 0)
            {
                holder.numOfMessages.setText(notificationPopUps.get(position).getCount() +"");
            } else
            {
                holder.numOfMessages.setVisibility(View.GONE);
            }
        }

        else if (notificationPopUps.get(position).getTypeID() == 2)
        {
            holder.title.setText(context.getResources().getString(R.string.assignment));
            holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.assigments));

            if (notificationPopUps.get(position).getCount() != 0)
            {
                holder.numOfMessages.setText(notificationPopUps.get(position).getCount() +"");
            } else
            {
                holder.numOfMessages.setVisibility(View.GONE);
                // A zero-count assignment is both dimmed and skipped by the click handler, because
                // its count is 0 and its type is neither 1 nor 4.
                holder.image.setAlpha(0.5f);
                holder.image.setEnabled(false);
                holder.title.setAlpha(0.5f);
            }
        }

        else if (notificationPopUps.get(position).getTypeID() == 3)
        {
            holder.title.setText(context.getResources().getString(R.string.assessment));
            holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.assessmentpng));

            if (notificationPopUps.get(position).getCount() != 0)
            {
                holder.numOfMessages.setText(notificationPopUps.get(position).getCount() +"");
            } else
            {
                holder.numOfMessages.setVisibility(View.GONE);
                holder.image.setAlpha(0.5f);
                holder.image.setEnabled(false);
                holder.title.setAlpha(0.5f);
            }
        }
        else if (notificationPopUps.get(position).getTypeID() == 4)
        {
            // Competitions show when the leaderboard is enabled, when the student has a
            // competition, or when the last entry in the student's own notifications list has a
            // nonzero count. That last check is reached only when the first two are false, and it
            // needs that list to be non-empty.
            if(MyApp.getStudent().isLeaderboardEnabled() || MyApp.getStudent().isHasCompetition() || MyApp.getStudent().getNotifications().get(MyApp.getStudent().getNotifications().size() - 1).getCount() != 0)
            {
                holder.title.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.title.setText(context.getResources().getString(R.string.competitions));
                holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cup_icon));

                if (notificationPopUps.get(position).getCount() != 0)
                {
                    holder.numOfMessages.setText(notificationPopUps.get(position).getCount() + "");
                } else
                {
                    holder.numOfMessages.setVisibility(View.GONE);
                }
            }
            else
            {
                // The row's views are hidden, but the row still takes its place in the list, and a
                // tap on it still reaches ItemClick because type 4 always passes the click check.
                holder.title.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.numOfMessages.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return notificationPopUps.size();
    }

    /**
     * The holder acts as its own click listener, so each tap resolves the item by the holder's
     * current position.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView image;
        TextView title;
        TextView numOfMessages;

        public NotificationHolder(View v)
        {
            super(v);

            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            numOfMessages = v.findViewById(R.id.num_of_meesages);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Example: count 0 with type 2 is ignored, count 0 with type 1 is passed on, and count
            // 3 with any type is passed on.
            if(notificationPopUps.get(getPosition()).getCount() != 0 || notificationPopUps.get(getPosition()).getTypeID() == 1 || notificationPopUps.get(getPosition()).getTypeID() == 4)
            {
                itemClick.onItemClick(notificationPopUps.get(getPosition()));
            }
        }
    }

    public interface ItemClick
    {
        void onItemClick(NotificationPopUpModel notificationPopUpModel);
    }
}
