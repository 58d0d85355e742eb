/*
 * Lists notifications in rows that show a date, a title, a marker for new items and a message body
 * parsed from HTML. All content comes from the list given to the constructor, and the rows have no
 * click handling.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.NotificationObject;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder>
{
    /**
     * The caller's list, read directly for the row count and for every bind.
     */
    ArrayList<NotificationObject> notificationObjects;
    Context context;

    public NotificationAdapter(Context context, ArrayList<NotificationObject> notificationObjects)
    {
        this.context = context;
        this.notificationObjects = notificationObjects;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.notification_row, parent, false);
        return new NotificationHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position)
    {
        holder.date.setText(notificationObjects.get(position).getDate());
        holder.title.setText(notificationObjects.get(position).getTitle());
        // The marker is switched on for new items and hidden for the rest, since row views are
        // recycled.
        if(notificationObjects.get(position).isNew())
        {
            holder.isNew.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.isNew.setVisibility(View.GONE);
        }
        // The message is parsed as HTML, so tags in it become styled text instead of appearing as
        // literal markup.
        Spanned htmlAsSpanned = Html.fromHtml(notificationObjects.get(position).getMessage());
        holder.description.setText(htmlAsSpanned);
    }

    @Override
    public int getItemCount()
    {
        return notificationObjects.size();
    }

    /**
     * Holds the four row views, looked up once when the row is inflated and reused on every bind.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder
    {
        TextView date;
        TextView title;
        TextView description;
        ImageView isNew;

        public NotificationHolder(View v)
        {
            super(v);

            date = v.findViewById(R.id.date);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.notification_mess);
            isNew = v.findViewById(R.id.isnew);
        }
    }
}
