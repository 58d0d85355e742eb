/*
 * Keeps the country list in LiveData so it survives configuration changes of the popup that owns
 * it. It also holds a "select country" label read from app resources when the model is created.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.countries;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.ui.ViewModels;

import java.util.ArrayList;

public class CountriesViewModel extends ViewModels {

    private MutableLiveData<ArrayList<CountryList>> data = new MutableLiveData<>();
    /**
     * Read from resources through the app singleton, so that singleton must exist before this
     * model is created.
     */
    private MutableLiveData<String> currentText = new MutableLiveData<String>(MyApp.getInstance().getResources().getString(R.string.select_country));

    public void setCountries(ArrayList<CountryList> countries){
        // setValue is main-thread only, and observers see the new list at once.
        data.setValue(countries);
    }
    public LiveData<ArrayList<CountryList>> getountries (){
        return data;
    }
}
