/*
 * Shows one row per OrderInfoObj in a RecyclerView, with a username line, a full-name line, an
 * ordinal account label and a check icon, and reports taps through the AccountClick callback. The
 * adapter keeps the caller's list itself, so the selection flags it toggles are written into the
 * same objects the caller holds. Two constructor flags steer behaviour. isTran hides the check
 * icon and attaches no click handler. isFromLogin turns a tap into a selection toggle, followed by
 * a callback carrying only the selected accounts; in any other mode a tap hands back the whole
 * list.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoObj;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoResult;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;

import java.util.ArrayList;

public class AccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * When true, tapping a row toggles that account's selected flag instead of forwarding the full
     * list unchanged.
     */
    boolean isFromLogin=false;
    Context context;
    ArrayList<OrderInfoObj> userInfoObjs;
    AccountClick accountClick;
    /**
     * Rebuilt on every toggle in login mode; it holds the selected subset that is passed to the
     * callback.
     */
    ArrayList<OrderInfoObj> tempUserInfoObjs;
    /**
     * When true, rows are display-only: the check icon is hidden and no click listener is set.
     */
    boolean isTran=false;
    RegisterUser registerUser;
    OrderInfoResult orderInfoResult;

    public AccountsAdapter(Context context,ArrayList<OrderInfoObj> userInfoObjs,OrderInfoResult orderInfoResult,boolean isFromLogin,boolean isTran,
                           AccountClick accountClick) {
        this.context = context;
        this.isTran=isTran;
        this.userInfoObjs = userInfoObjs;
        this.accountClick= accountClick;
        tempUserInfoObjs=new ArrayList<>();
        this.isFromLogin=isFromLogin;
        this.orderInfoResult=orderInfoResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.accounts_row, viewGroup, false);

        return new AccountsAdapter.AccountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AccountsAdapter.AccountsViewHolder accountsViewHolder = (AccountsAdapter.AccountsViewHolder) holder;
        accountsViewHolder.username.setText(context.getResources().getString(R.string.user_name)+": "+ userInfoObjs.get(position).getUsername());





        // The drawable mirrors the selected flag, but the visibility step below decides whether
        // the icon shows at all.
        accountsViewHolder.accountSelected.setImageDrawable(context.getResources().getDrawable(
                userInfoObjs.get(position).isSelected() ? R.drawable.checked_icon : R.drawable.un_check));
        // The icon is visible only for selected rows outside isTran mode; unselected rows keep it
        // GONE until they are tapped.
        if(userInfoObjs.get(position).isSelected()&&!isTran)
            accountsViewHolder.accountSelected.setVisibility(View.VISIBLE);
        else
            accountsViewHolder.accountSelected.setVisibility(View.GONE);

        accountsViewHolder.firstname.setText(context.getResources().getString(R.string.name)+" "+ userInfoObjs.get(position).getFirstName()+" "+
                userInfoObjs.get(position).getFamilyName());
        // Positions 0 to 2 get their own ordinal strings. From index 3 the generic accounts label
        // plus position+1 is used, so index 3 shows the label followed by 4.
        if (position==0){
            accountsViewHolder.numAccount.setText(context.getResources().getString(R.string.first_account));
        }
        else if (position==1){
            accountsViewHolder.numAccount.setText(context.getResources().getString(R.string.secound_account));
        }
        else if (position==2){
            accountsViewHolder.numAccount.setText(context.getResources().getString(R.string.third_account));
        }
        else {
            accountsViewHolder.numAccount.setText(context.getResources().getString(R.string.accounts)+" "+(position+1));
        }
        accountsViewHolder.firstname.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        accountsViewHolder.username.setTextColor(context.getResources().getColor(R.color.text_color_blue));

        // In isTran mode no listener is attached here, so taps on the row do nothing.
        if (!isTran)
            accountsViewHolder.accounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(isFromLogin){
                        // Deselecting only swaps the icon to un_check; the icon stays visible
                        // until the next bind hides it.
                        if (userInfoObjs.get(position).isSelected()){
                            userInfoObjs.get(position).setSelected(false);
                            accountsViewHolder.accountSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.un_check));
                        }

                        else {
                            userInfoObjs.get(position).setSelected(true);
                            accountsViewHolder.accountSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.checked_icon));
                            accountsViewHolder.accountSelected.setVisibility(View.VISIBLE);
                        }

                        // The selected subset is recomputed from the whole list in list order.
                        // Selecting row 2 and then row 0 therefore yields [row 0, row 2].
                        tempUserInfoObjs=new ArrayList<>();

                        for (int i=0;i<userInfoObjs.size();i++)
                            if (userInfoObjs.get(i).isSelected()){
                                tempUserInfoObjs.add(userInfoObjs.get(i));
                            }
                        accountClick.onAccountCLick(tempUserInfoObjs);

                    }

                    else {
                    // Outside login mode the tap carries no position, and the callback receives
                    // the full list.
                    accountClick.onAccountCLick(userInfoObjs);
            }

        }});
    }

    @Override
    public int getItemCount() {
        return userInfoObjs.size();
    }

    /**
     * Looks up the row's views by id once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public class AccountsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout accounts;
        LinearLayout subScribeLayout;
        TextView username;
        TextView firstname;
        TextView numAccount;
        ImageView accountSelected;

        public AccountsViewHolder(View itemView) {
            super(itemView);
            accounts = (LinearLayout) itemView.findViewById(R.id.acounts);
            username = (TextView) itemView.findViewById(R.id.username);
            firstname = (TextView) itemView.findViewById(R.id.firstname);
            numAccount= (TextView) itemView.findViewById(R.id.account_num);
            subScribeLayout=(LinearLayout)itemView.findViewById(R.id.subscribe_layout) ;
            accountSelected=(ImageView)itemView.findViewById(R.id.selected);

        }

    }

    /**
     * Receives the selected subset in login mode, or the full list in other clickable modes.
     */
    public interface AccountClick {
        void onAccountCLick(ArrayList<OrderInfoObj> accountModel);
    }
}
