/*
 * Shows a dialog fragment that lists countries and reports the one the user taps. The list given
 * to the constructor goes into a fragment-scoped view model on first creation, and the adapter
 * then reads it from there. The listener is kept in a static field, so it is still there when the
 * system rebuilds the fragment through the no-argument constructor. Tapping a country forwards the
 * name and ID, then closes the dialog; the close button closes it and calls onClose.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.countries;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBinding;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseDialogFragment;

import java.util.ArrayList;

public class CountryPopUp extends BaseDialogFragment {
    CountryPopupBinding countryPopupBinding;
    CountriesViewModel countriesViewModel;
    ArrayList<CountryList> countryLists;
    /**
     * Static so a fragment the system rebuilds still reaches the listener; each new popup built
     * with the two-argument constructor replaces it for all instances.
     */
    static ItemListern itemListern ;

    public CountryPopUp(ArrayList<CountryList> countryLists, ItemListern itemListern) {
        this.countryLists=countryLists;
        CountryPopUp.itemListern=itemListern;
    }

    /**
     * Used when the framework recreates the fragment; countryLists stays null, and the list then
     * comes from the view model instead.
     */
    public CountryPopUp() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        countryPopupBinding = DataBindingUtil.inflate(inflater, R.layout.country_popup, null, false);
        // Scoped to this fragment, so the stored list outlives configuration changes of this
        // dialog but not its dismissal.
        countriesViewModel= ViewModelProviders.of(this).get(CountriesViewModel.class);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        countryPopupBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemListern.onClose();
            }
        });
        // Seeds the view model only on first creation; after recreation the field is null and
        // would wipe the list kept in the model.
        if(savedInstanceState == null) {
            countriesViewModel.setCountries(countryLists);
        }
        setUpRv();
        return countryPopupBinding.getRoot();
    }

    private void setUpRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        countryPopupBinding.rv.setHasFixedSize(true);
        countryPopupBinding.rv.setLayoutManager(layoutManager);
        // Takes the LiveData's current value once without observing it, so a later setCountries
        // call does not refresh the rows.
        CountriesAdapter countriesAdapter=new CountriesAdapter(countriesViewModel.getountries().getValue(), new CountriesAdapter.ItemListern() {
            @Override
            public void onItemSelected(String msg,int countryId) {
                // The listener is called before dismiss, so it gets the choice while the dialog is
                // still attached.
                itemListern.onItemSelected(msg,countryId);
                dismiss();
            }
        });
        countryPopupBinding.rv.setAdapter(countriesAdapter);

    }

    @Override
    protected void onLogin(boolean loggedIn) {

    }
    public interface ItemListern{
        void onItemSelected(String msg, int countryId);
        void onClose();
    }
}
