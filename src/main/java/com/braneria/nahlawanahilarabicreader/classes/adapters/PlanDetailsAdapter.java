/*
 * Shows one card that offers two choices from a plan list: the plan with the fewest users and the
 * plan with the most. The constructor sorts the list by user count, so index 0 and the last index
 * are the two ends that every later step reads. Binding fills labels, prices and duration text
 * from those two plans and shows the tick of whichever one is flagged selected. A tap on either
 * choice clears every plan's flag, flags one end, reports it through AccountListener and rebinds.
 * Prices come from calculatePrice, which uses the last plan's currency and the stored language
 * setting.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlanDetailsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    AccountListener accountListener;
    /**
     * The caller's list object is kept, not copied here, so the constructor's sort also reorders
     * it for the caller.
     */
    public ArrayList<Plan> plans;

    public PlanDetailsAdapter(ArrayList<Plan> plans, Context context, AccountListener acc){
        this.accountListener = acc;
        this.context = context;
        this.plans = plans;
        // Sorts ascending by user count. For example, counts 3 and 1 become 1 and 3, so index 0 is
        // the one-user plan and the last index is the three-user plan.
        Collections.sort(plans, new SortCompartor());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubSecriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.number_of_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubSecriptionViewHolder subSecriptionViewHolder = (SubSecriptionViewHolder) holder;
        // Binding only turns a tick on, and the first plan wins if both are flagged. Hiding the
        // other tick is left to the click handlers below.
        if(  plans.get(0).isSelected()) {
            subSecriptionViewHolder.oneUserCheck.setVisibility(View.VISIBLE);
        }else if(plans.get(plans.size() -1).isSelected()){
            subSecriptionViewHolder.upToUserCheck.setVisibility(View.VISIBLE);
        }
        // The label is rewritten only when the smallest plan has one user; otherwise the layout's
        // own text stays. Language defaults to "ar", so a missing setting counts as Arabic.
        if( plans.get(0).getNoOfUsers() == 1 ){
            String str = context.getResources().getString(R.string.user).replace("Users", "USER");
            if (Registry.getValue(context, Constants.LANGUAGE,"ar").equals("ar")) { // setting arabic for single user
                subSecriptionViewHolder.oneUserTv.setText(context.getResources().getString(R.string.usern));
            }else{ // setting english for single user
                subSecriptionViewHolder.oneUserTv.setText("1 " + str);
            }
        }
        subSecriptionViewHolder.oneUserCurrency.setText(calculatePrice(plans.get(0).getPrice()));
        subSecriptionViewHolder.threeuserCurrency.setText(calculatePrice(plans.get(plans.size() -1).getPrice()));
        // Durations are in days: 90, 180 and 360 map to string labels, and any other value leaves
        // the text unchanged.
        if(plans.get(0).getDuration() == 90){
            subSecriptionViewHolder.oneUserTvDuration.setText(context.getResources().getString(R.string.three_months));
        }else if(plans.get(0).getDuration() == 180){
            subSecriptionViewHolder.oneUserTvDuration.setText(context.getResources().getString(R.string.sixmonth));
        }else if(plans.get(0).getDuration() == 360){
            subSecriptionViewHolder.oneUserTvDuration.setText(context.getResources().getString(R.string.twelve_month));
        }
        // The second card's label is also chosen from plan 0's duration, so both cards show the
        // same period.
        if(plans.get(0).getDuration() == 90){
            subSecriptionViewHolder.threeuserTvDuration.setText(context.getResources().getString(R.string.three_months));
        }else if(plans.get(0).getDuration() == 180){
            subSecriptionViewHolder.threeuserTvDuration.setText(context.getResources().getString(R.string.sixmonth));
        }else if(plans.get(0).getDuration() == 360){
            subSecriptionViewHolder.threeuserTvDuration.setText(context.getResources().getString(R.string.twelve_month));
        }

        subSecriptionViewHolder.oneUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 subSecriptionViewHolder.oneUserCheck.setVisibility(View.VISIBLE);
                subSecriptionViewHolder.upToUserCheck.setVisibility(View.INVISIBLE);
                // getItemCount is 1, so position here is 0, and setSelected(0, false) selects the
                // first plan.
                setSelected(position,false);
            }
        });
        subSecriptionViewHolder.upToOneUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pos=",""+position);
                subSecriptionViewHolder.oneUserCheck.setVisibility(View.INVISIBLE);
                subSecriptionViewHolder.upToUserCheck.setVisibility(View.VISIBLE);
                // Passing isUpto true sends setSelected down its else branch, which selects the
                // last plan. The 1 only reaches the listener as its position argument.
                setSelected(1,true);
            }
        });

    }

    /**
     * Clears every plan's flag, then flags one end and notifies the listener before rebinding.
     * Only (0, false) picks the first plan. For example, (1, true) and (0, true) both pick the
     * last plan. notifyDataSetChanged then rebinds the single row with the new flags.
     */
    public void setSelected(int position,boolean isUpto) {
        for (int i = 0; i < plans.size(); i++) {
         plans.get(i).setSelected(false);
        }
        if(position == 0 && !isUpto){
            plans.get(position).setSelected(true);
            plans.get(plans.size() -1).setSelected(false);
            accountListener.onAccountSelected(plans.get(position), position,plans.get(position).getNoOfUsers());
        }else{
            plans.get(plans.size() -1).setSelected(true);
            plans.get(0).setSelected(false);
            accountListener.onAccountSelected(plans.get(plans.size() -1), position,plans.get(plans.size() -1).getNoOfUsers());
        }

        notifyDataSetChanged();
    }

    // calculate price in float formate and concat currency
    public String calculatePrice(float price){
        float netPriceFloat = Float.parseFloat("" + price);
        // The currency always comes from the largest plan, so both cards show the same currency.
        String currency = plans.get(plans.size() -1).getCurrency();
        // The cast truncates, so 9.99 gives 9, and a nonzero difference on the next line marks a
        // fractional price.
        int intpart = (int) price;
        if(netPriceFloat - intpart!=0 ){
            if(Registry.getValue(context, Constants.LANGUAGE,"ar").equalsIgnoreCase("ar")){

                return Util.convertToArabicNumber(""+price) + " "+currency ;
            }else{

                return currency + price;
            }
        }else {
            if(Registry.getValue(context, Constants.LANGUAGE,"ar").equalsIgnoreCase("ar")){
                return Util.convertToArabicNumber(""+price) + " "+currency;
            }else{
                return currency + intpart ;
            }        }

    }

    @Override
    public int getItemCount() {
        // There is always exactly one row; both choices sit inside it.
        return 1;
    }


    /**
     * Looks up the views of number_of_user_row once per holder so binding can set them directly.
     */
    public class SubSecriptionViewHolder extends RecyclerView.ViewHolder {
        FrameLayout user1_layout, user2_layout, user3_layout,user4_layout;
        CardView upToOneUserContainer,oneUserContainer;
        LinearLayout selectUser1, select_layout2, select_layout3,numberOfUserslayout;
        TextView oneUserTv, number_of_users, oneUserTvDuration,threeuserTv ,threeuserTvDuration,oneUserCurrency ,threeuserCurrency;
        ImageView select1 ,select2,select3,select4,oneUserCheck,upToUserCheck;

        public SubSecriptionViewHolder(View itemView) {
            super(itemView);
            user1_layout = (FrameLayout) itemView.findViewById(R.id.user1_layout);
            user2_layout = (FrameLayout) itemView.findViewById(R.id.user2_layout);
            user3_layout = (FrameLayout) itemView.findViewById(R.id.user3_layout);

            selectUser1 = (LinearLayout) itemView.findViewById(R.id.select_layout1);
            oneUserTv = (TextView) itemView.findViewById(R.id.oneUserTv);
            upToUserCheck = (ImageView)itemView.findViewById(R.id.upToUserCheck);
            oneUserCheck = (ImageView)itemView.findViewById(R.id.oneUserCheck);
            upToOneUserContainer = (CardView)itemView.findViewById(R.id.upToOneUserContainer);
            threeuserTv = (TextView) itemView.findViewById(R.id.threeuserTv);
            oneUserContainer = (CardView)itemView.findViewById(R.id.oneUserContainer);
            threeuserTvDuration = (TextView) itemView.findViewById(R.id.threeuserTvDuration);
            oneUserTvDuration = (TextView) itemView.findViewById(R.id.oneUserTvDuration);
            oneUserCurrency = (TextView) itemView.findViewById(R.id.oneUserCurrency);
            threeuserCurrency = (TextView) itemView.findViewById(R.id.threeuserCurrency);
            select1 = (ImageView) itemView.findViewById(R.id.select1);
            select2 = (ImageView) itemView.findViewById(R.id.select2);
            select3 = (ImageView) itemView.findViewById(R.id.select3);
            numberOfUserslayout = (LinearLayout) itemView.findViewById(R.id.umberofuserslayout);
            select_layout2 = (LinearLayout) itemView.findViewById(R.id.select_layout2);
            select_layout3 = (LinearLayout) itemView.findViewById(R.id.select_layout3);
            select4 = (ImageView) itemView.findViewById(R.id.select4);
            number_of_users = (TextView) itemView.findViewById(R.id.umberofusers);
            user4_layout = (FrameLayout) itemView.findViewById(R.id.user4_layout);


        }
    }

    /**
     * Orders plans ascending by user count using a subtraction of the two counts.
     */
    public class SortCompartor implements Comparator<Plan> {
        @Override
        public int compare(Plan plan, Plan t1) {
            return plan.getNoOfUsers()-t1.getNoOfUsers();
        }
    }

    /**
     * Receives the chosen plan, the position argument given to setSelected, and that plan's user
     * count.
     */
    public interface AccountListener {
        void onAccountSelected(Plan plan, int position, int numbOfUser);
    }

}
