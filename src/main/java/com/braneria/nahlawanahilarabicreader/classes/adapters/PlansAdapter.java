/*
 * Lists groups of plans from a map with integer keys, one row per key, in the key order captured
 * at construction. getItemViewType is where row state is built: it copies the group's plans, sorts
 * them by user count into sortplans, collects the trial plans into trialPlanList and stores the
 * key in the field key. onBindViewHolder reads those shared fields instead of recomputing them, so
 * it sees whatever the last getItemViewType call left. Key 400 yields a terms-of-use description
 * row; a first row whose smallest plan has a trial yields a trial row; every other row yields a
 * membership row with three tier containers. Taps end in ClickiItem.onPlanClick with a sorted plan
 * list.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements BillingProcessor.IBillingHandler  {
    public ClickiItem clickiItem;
    Context context;
    Map<Integer, List<Plan>> listPlan;
    /**
     * Snapshot of the map's keys in its iteration order; row i stands for keys.get(i). It is built
     * only in the constructor, so later map changes are not reflected.
     */
    ArrayList<Integer> keys;
    /**
     * Key of the row most recently passed to getItemViewType. The value 400 marks the description
     * row.
     */
    int key = 0;
    /**
     * Overwritten by getItemViewType and by the click handlers, so a read only shows the latest
     * group touched.
     */
    ArrayList<Plan> sortplans, trialPlanList;
    int numOfUser;
    boolean isView = false;

    public PlansAdapter(Context context, Map<Integer, List<Plan>> listPlan, boolean isView, ClickiItem clickiItem, int numOfUser) {
        this.context = context;
        this.numOfUser = numOfUser;
        this.clickiItem = clickiItem;
        this.isView = isView;
        this.numOfUser = numOfUser;
        this.listPlan = listPlan;
        keys = new ArrayList<Integer>(listPlan.keySet());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Each view type maps to a layout: DESC_PLANS uses desc_trial_row and VIEW_TYPE_TRIAL uses
        // plan_row. Any other type uses trial_row with a MemberShipViewHolder.
        if (Constants.DESC_PLANS == viewType) {
            DescriptionTrialViewHolder viewHolder = new DescriptionTrialViewHolder(layoutInflater.inflate(R.layout.desc_trial_row, parent, false));
            return viewHolder;
        } else if (Constants.VIEW_TYPE_TRIAL == viewType) {
            TrialViewHolder viewHolder = new TrialViewHolder(layoutInflater.inflate(R.layout.plan_row, parent, false));
            return viewHolder;
        } else {
            MemberShipViewHolder viewHolder = new MemberShipViewHolder(layoutInflater.inflate(R.layout.trial_row, parent, false));
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {

            // The branch is chosen from the shared fields, not from the holder's class. If the two
            // disagree, the cast throws ClassCastException, the catch at the end prints it, and
            // the row stays partly bound.
            if (key == 400) {
                final DescriptionTrialViewHolder descriptionViewHolder = (DescriptionTrialViewHolder) holder;

                String nhlawanhil_terms = context.getResources().getString(R.string.nahla_nahil_terms_use);
                // Builds an intent to open the TERMS_OF_USE address, which
                // Util.spannableTermsOfUse attaches to the localized terms label.
                Intent intentTerms = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.TERMS_OF_USE));
                Util.spannableTermsOfUse(context, "", " " + nhlawanhil_terms, (((DescriptionTrialViewHolder) holder).terms_use), true, intentTerms);

                // Each of the four points is styled by Util with a leading space and then given
                // one fixed text colour.
                Util.spannableTermsOfUseDots(context, " " + context.getResources().getString(R.string.terms_use1), descriptionViewHolder.description);
                Util.spannableTermsOfUseDots(context, " " + context.getResources().getString(R.string.terms_use_2), descriptionViewHolder.point2);
                Util.spannableTermsOfUseDots(context, " " + context.getResources().getString(R.string.terms_use_3), descriptionViewHolder.point3);
                Util.spannableTermsOfUseDots(context, " " + context.getResources().getString(R.string.terms_use4), descriptionViewHolder.point4);
                descriptionViewHolder.description.setTextColor(Color.parseColor("#363636"));
                descriptionViewHolder.point2.setTextColor(Color.parseColor("#363636"));
                descriptionViewHolder.point3.setTextColor(Color.parseColor("#363636"));
                descriptionViewHolder.point4.setTextColor(Color.parseColor("#363636"));

            } else if (!sortplans.get(0).isHasTrialPeriod() && key != 400) {

                final MemberShipViewHolder viewHolder = (MemberShipViewHolder) holder;
                // Only the row at position 0 keeps its container visible; later membership rows
                // are hidden.
                if (position != 0) {
                    viewHolder.container.setVisibility(View.GONE);
                }


                // Tier containers pass fixed indices into keys: silver 0, gold 1, platinum 2.
                // Which group each tier opens therefore depends on the map's key order, and keys
                // needs at least three entries.
                viewHolder.goldContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        memberShipViewHolderClick(1);
                    }
                });
                viewHolder.silverContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        memberShipViewHolderClick(0);
                    }
                });
                viewHolder.platiunmeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        memberShipViewHolderClick(2);
                    }
                });


            } else {

                final TrialViewHolder trialViewHolder = (TrialViewHolder) holder;
                // Integer division turns days into months. For example, 90/30 and 100/30 both give
                // 3, while 120/30 gives 4. The follow-up text is set only for a one-user,
                // three-month trial plan at this row's index in trialPlanList.
                if (trialPlanList.get(position).getNoOfUsers() == 1 && trialPlanList.get(position).getDuration() / 30 == 3) {
                    if (Util.checkIfLanguageArabic(context)) {
                        // The Arabic text puts the currency after the price and replaces "." with
                        // the Arabic decimal separator. The English text on the next branch puts
                        // the first trial plan's currency before the price.
                        trialViewHolder.followedTv.setText(context.getResources().getString(R.string.following_trial) + " " + Util.convertToArabicNumber(trialPlanList.get(position).getDuration() / 30 + " ") + " " + context.getResources().getString(R.string.renewal) + " " + Util.convertToArabicNumber("" + trialPlanList.get(position).getNetPrice()).replace(".", "٫") + trialPlanList.get(position).getCurrency() + ")");

                    } else {
                        trialViewHolder.followedTv.setText(context.getResources().getString(R.string.following_trial) + " " + trialPlanList.get(position).getDuration() / 30 + " " + context.getResources().getString(R.string.renewal) + " " + trialPlanList.get(0).getCurrency() + trialPlanList.get(position).getNetPrice() + ")");
                    }
                }
                // The trial length always comes from the smallest plan of the latest sortplans,
                // passed through Util.convertNumberEnglishToArabic.
                trialViewHolder.trialDration.setText(context.getString(R.string.start_free_days_trials) + "  " + Util.convertNumberEnglishToArabic(sortplans.get(0).getTrialDuration() + " ", context) + " " + context.getString(R.string.days_trial));
                trialViewHolder.noCreditCrd.setText(context.getString(R.string.no_credit_card_required));
                // The access-days text is set only when the stored language is "en"; otherwise the
                // layout's text stays.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                    trialViewHolder.accessDays.setText(Util.convertNumberEnglishToArabic(sortplans.get(0).getTrialDuration() + "", context) + " " + context.getString(R.string.acess));

                }

                // Taps are wired only when numOfUser is 1; for any other count the whole trial
                // card is hidden.
                if (numOfUser == 1) {
                    trialViewHolder.container_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rebuilds the list from this row's own key at tap time, so the
                            // listener gets this row's group rather than whatever getItemViewType
                            // last left in sortplans. The full sorted group is passed, including
                            // plans without trials.
                            sortplans = new ArrayList<Plan>(listPlan.get(keys.get(position)));
                            Collections.sort(sortplans, new SortCompartor());
                            clickiItem.onPlanClick(sortplans, position);
                        }
                    });
                    // The card and its buttons all forward to container_details, so every tap on
                    // the trial row runs the one handler above.
                    trialViewHolder.trial_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trialViewHolder.container_details.performClick();
                        }
                    });
                    trialViewHolder.noCreditCrd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trialViewHolder.container_details.performClick();
                        }
                    });
                    trialViewHolder.accessDays.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trialViewHolder.container_details.performClick();
                        }
                    });
                    trialViewHolder.trialDration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trialViewHolder.container_details.performClick();
                        }
                    });
                } else {
                    trialViewHolder.trial_card.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads and sorts the group at keys.get(position). If its smallest plan has a trial, every
     * trial plan is moved out into planList and only those are reported. For example, counts 1
     * (trial), 2 and 3 (trial) give planList [1, 3] and leave sortplans [2]. Otherwise the whole
     * sorted group is reported.
     */
    private void memberShipViewHolderClick(int position) {
        sortplans = new ArrayList<Plan>(listPlan.get(keys.get(position)));
        Collections.sort(sortplans, new SortCompartor());
        ArrayList<Plan> planList = new ArrayList<>();
        if (sortplans.get(0).isHasTrialPeriod()) {
            for (int i = 0; i < sortplans.size(); i++) {
                if (sortplans.get(i).isHasTrialPeriod()) {
                    planList.add(sortplans.get(i));
                    sortplans.remove(i);
                    // the next element has shifted into index i
                    i--;
                }
            }
            clickiItem.onPlanClick(planList, position);

        } else {

            clickiItem.onPlanClick(sortplans, position);
        }


    }

    /**
     * The BillingProcessor.IBillingHandler callbacks below have empty bodies, so purchase,
     * restore, error and initialization events do nothing in this class.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }


    /**
     * Puts text at an absolute size of 45 px, then a space, then the mo_user string followed by a
     * space. For example, text "3" is shown as "3 " followed by that label.
     */
    public void spanableText(String text, TextView txt) {
        String header = context.getString(R.string.mo_user) + " ";
        SpannableString s = new SpannableString(header);
        SpannableString wordtoSpan = new SpannableString(text);


        wordtoSpan.setSpan(new AbsoluteSizeSpan(45), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt.setText(TextUtils.concat(wordtoSpan, " " + s));
    }

    @Override
    public int getItemCount() {
        // One row per map entry, including the key-400 description row.
        return listPlan.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Runs on every type lookup and refreshes the shared sortplans, trialPlanList and key
        // fields that binding then reads.
        sortplans = new ArrayList<Plan>(listPlan.get(keys.get(position)));
        key = keys.get(position);
        if (sortplans != null) {
            Collections.sort(sortplans, new SortCompartor());
            // Trial plans keep the ascending user-count order of sortplans.
            trialPlanList = new ArrayList<Plan>();
            for (int i = 0; i < sortplans.size(); i++) {
                if (sortplans.get(i).isHasTrialPeriod()) {
                    trialPlanList.add(sortplans.get(i));

                }
            }

        }
        // Key 400 is checked first. A trial type is returned only at position 0, so the same trial
        // group at position 1 would get VIEW_TYPE_TRIAL_DETAILS.
        if (key == 400) {
            return Constants.DESC_PLANS;
        } else if (sortplans.get(0).isHasTrialPeriod() && position == 0) {
            return Constants.VIEW_TYPE_TRIAL;
        } else {
            return Constants.VIEW_TYPE_TRIAL_DETAILS;

        }

    }

    public interface ClickiItem {
        /**
         * Receives the plan list and the index that produced it: a tier index, the holder position
         * or the trial row's position.
         */
        public void onPlanClick(ArrayList<Plan> plans, int posittion);
    }

    /**
     * Holds the views of plan_row used by the trial branch.
     */
    public class TrialViewHolder extends RecyclerView.ViewHolder {
        Button trialDration, noCreditCrd, accessDays;
        TextView followedTv, start_trial;
        LinearLayout container, container_details;
        CardView trial_card;

        public TrialViewHolder(View itemView) {
            super(itemView);
            trial_card = (CardView) itemView.findViewById(R.id.subsecription_card);
            trialDration = (Button) itemView.findViewById(R.id.trialduration);
            noCreditCrd = (Button) itemView.findViewById(R.id.no_credit_card);
            container_details = (LinearLayout) itemView.findViewById(R.id.container_details);
            followedTv = (TextView) itemView.findViewById(R.id.followedTv);
            start_trial = (TextView) itemView.findViewById(R.id.start_trial);
            accessDays = (Button) itemView.findViewById(R.id.days_access);
            container = (LinearLayout) itemView.findViewById(R.id.container);

        }
    }

    public class DescriptionTrialViewHolder extends RecyclerView.ViewHolder {
        TextView description, point3, point2, point4, terms_use;

        public DescriptionTrialViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.description);
            point2 = (TextView) itemView.findViewById(R.id.point2);
            point3 = (TextView) itemView.findViewById(R.id.point3);
            point4 = (TextView) itemView.findViewById(R.id.point4);
            terms_use = (TextView) itemView.findViewById(R.id.terms_use);

        }
    }

    /**
     * Holds the views of trial_row; a tap on the whole row is also handled here.
     */
    public class MemberShipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView subsecription, duration, discount, old_price, charge_of, netprice, goldSubsecription, priceTv, curren, save;
        Button price, currecny;

        LinearLayout price_container, container, goldContainer, platiunmeContainer, silverContainer;

        public MemberShipViewHolder(View itemView) {
            super(itemView);
            old_price = (TextView) itemView.findViewById(R.id.old_price);
            subsecription = (TextView) itemView.findViewById(R.id.subsecription);
            price = (Button) itemView.findViewById(R.id.price);
            discount = (TextView) itemView.findViewById(R.id.percentage);
            netprice = (TextView) itemView.findViewById(R.id.netprice);
            goldSubsecription = (TextView) itemView.findViewById(R.id.goldSubsecription);
            charge_of = (TextView) itemView.findViewById(R.id.charge_of);
            duration = (TextView) itemView.findViewById(R.id.duration);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            goldContainer = (LinearLayout) itemView.findViewById(R.id.goldContainer);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            currecny = (Button) itemView.findViewById(R.id.currecny);
            platiunmeContainer = (LinearLayout) itemView.findViewById(R.id.platiunmeContainer);
            silverContainer = (LinearLayout) itemView.findViewById(R.id.silverContainer);
            save = (TextView) itemView.findViewById(R.id.save);
            curren = (TextView) itemView.findViewById(R.id.curren);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Uses the holder's position as an index into keys, the same way the tier containers
            // use 0, 1 and 2.
            memberShipViewHolderClick(getPosition());
        }
    }

    /**
     * Orders plans ascending by user count using a subtraction of the two counts.
     */
    public class SortCompartor implements Comparator<Plan> {

        @Override
        public int compare(Plan firstList, Plan secondList) {
            return firstList.getNoOfUsers() - secondList.getNoOfUsers();

        }


    }


}
