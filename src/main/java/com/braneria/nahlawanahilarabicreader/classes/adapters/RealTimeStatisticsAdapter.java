/*
 * Shows a list of statistic tiles. Each tile has a name, a count, an icon loaded with Picasso and
 * a background chosen by the statistic's ID. The count is turned into a time text for ID 1 and
 * printed as a plain number for the other IDs. Whenever the stored language is not "en", the count
 * also goes through Util.convertToArabicNumber. The language lookup falls back to "en" when
 * nothing is stored, so digits are left unconverted by default.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.model.GetRealTimeStatisticsResult;
import com.braneria.nahlawanahilarabicreader.model.RealTimeStatistics;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

public class RealTimeStatisticsAdapter extends RecyclerView.Adapter<RealTimeStatisticsAdapter.RealTimeStatisticsHolder> {


    Context context;
    GetRealTimeStatisticsResult getRealTimeStatisticsResult;


    public RealTimeStatisticsAdapter(Context context, GetRealTimeStatisticsResult getRealTimeStatisticsResult) {
        this.context = context;
        this.getRealTimeStatisticsResult = getRealTimeStatisticsResult;
    }

    @Override
    public RealTimeStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_achivments_row_title, parent, false);

        return new RealTimeStatisticsHolder(view);
    }

    @Override
    public void onBindViewHolder(RealTimeStatisticsHolder holder, final int position) {


        RealTimeStatistics rs = getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(position);
        holder.title.setText(rs.getName());
        String test;
        // ID 1 passes its count through Util.timeConversion before the language check. All other
        // IDs print the raw count.
        if (rs.getID() == 1) {
            if (Registry.getValue(context, Constants.LANGUAGE, "en").equals("en")) {
                holder.value.setText(Util.timeConversion(context, rs.getCount()));
            } else {
                test = Util.convertToArabicNumber(Util.timeConversion(context, rs.getCount()));
                holder.value.setText(test);
            }
        } else {


            if (Registry.getValue(context, Constants.LANGUAGE, "en").equals("en")) {
                holder.value.setText(rs.getCount() + "");
            } else {
                holder.value.setText(Util.convertToArabicNumber(rs.getCount() + ""));
            }

            // Every ID other than 1 starts with the completed_stories background, and it stays for
            // any ID not matched below, such as 3. IDs 4, 5 and 6 replace it in the chain that
            // follows.
            holder.container_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.completed_stories));
        }
        if (rs.getID() == 4) {

            holder.container_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_complete_assigment));
        } else if (rs.getID() == 5) {

            holder.container_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_stories));
        } else if (rs.getID() == 1) {

            // ID 1 never reaches the else branch above, so this is its only background.
            holder.container_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_reading_duration));
        } else if (rs.getID() == 6) {
            holder.container_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videos_shape));
            // ID 6 formats its count again, with the same "en" default and the same rule as the
            // other IDs, so its digits match theirs.
            String language = Registry.getValue(context, Constants.LANGUAGE, "en");
            if (!language.equals("en")) {
                test = Util.convertToArabicNumber(rs.getCount() + "");
                holder.value.setText(test);
            } else {
                holder.value.setText(rs.getCount() + "");
            }
        }


        // The icon path is read from the same list entry as rs, and the image loads straight into
        // the tile's icon view.
        Picasso.with(context).load(getRealTimeStatisticsResult.getData().getRealTimeStatistic().get(position).getIconPath()).into(holder.icon);


    }

    @Override
    public int getItemCount() {
        // A null result yields zero tiles.
        if (getRealTimeStatisticsResult == null) {
            return 0;
        }
        return getRealTimeStatisticsResult.getData().getRealTimeStatistic().size();

    }


    public class RealTimeStatisticsHolder extends RecyclerView.ViewHolder {

        MyTextView title;
        MyTextView value;
        ImageView icon;
        LinearLayout container_layout;


        public RealTimeStatisticsHolder(View itemView) {
            super(itemView);

            // The casts require the title and value views in the row layout to be MyTextView
            // instances.
            title = (MyTextView) itemView.findViewById(R.id.title);
            value = (MyTextView) itemView.findViewById(R.id.value);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            container_layout = (LinearLayout) itemView.findViewById(R.id.container_layout);

        }
    }


}
