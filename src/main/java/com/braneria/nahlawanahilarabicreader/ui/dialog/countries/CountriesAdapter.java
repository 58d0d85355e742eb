/*
 * Binds a list of countries to rows inflated with data binding, and reports a tapped row's country
 * name and ID through ItemListern. The same list reference backs the item count, binding and click
 * lookup, so all three see the same entries.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.countries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.databinding.CountryRowBinding;
import com.braneria.nahlawanahilarabicreader.model.CountryList;

import java.util.ArrayList;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountriesHolder> {
    CountriesAdapter.ItemListern itemListern;

    public CountriesAdapter(ArrayList<CountryList> countryLists, ItemListern itemListern) {
        this.countryLists = countryLists;
        this.itemListern = itemListern;
    }

    /**
     * Holds the list passed to the constructor, not a copy, so changes the caller makes to that
     * list show up here after a notify call.
     */
    ArrayList<CountryList> countryLists ;

    @NonNull
    @Override
    public CountriesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        CountryRowBinding countryRowBinding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.country_row,parent,false);
        return new CountriesHolder(countryRowBinding) ;
    }

    @Override
    public void onBindViewHolder(@NonNull CountriesHolder holder, int position) {
        holder.bind(countryLists.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one on the first count, so the adapter shows no
        // rows instead of failing.
        if(countryLists==null)
            countryLists=new ArrayList<>();

        return countryLists.size();
    }
    public class CountriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CountryRowBinding countryRowBinding ;
        public CountriesHolder(@NonNull CountryRowBinding countryRowBinding) {
            super(countryRowBinding.getRoot());
            this.countryRowBinding=countryRowBinding;
            // The whole row is the click target, so a tap anywhere on it is handled by onClick
            // below.
            countryRowBinding.getRoot().setOnClickListener(this);
        }

        public void bind(CountryList countryList) {
            countryRowBinding.setCountry(countryList);
            // Applies the binding at once so the row shows the right country before it is drawn,
            // not on the next frame.
            countryRowBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            if(itemListern!=null){
                // Looks up the tapped row's current position at click time, so the ID reported
                // matches the country now shown in that row.
                itemListern.onItemSelected(countryLists.get(getAdapterPosition()).getCountryName(),countryLists.get(getAdapterPosition()).getCountryID());
            }
        }
    }
    public interface ItemListern{
        void onItemSelected(String msg, int countryId);
    }
}
