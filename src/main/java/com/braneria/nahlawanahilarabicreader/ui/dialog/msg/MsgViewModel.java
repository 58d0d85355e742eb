/*
 * Holds a message dialog's message, title and button text as LiveData that its layout observes.
 * The setters replace the values and any bound views update.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.msg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.ui.ViewModels;

public class MsgViewModel extends ViewModels {
    /**
     * Each field starts as an empty string, so bound views never see null before the setters run.
     */
    MutableLiveData<String> msg = new MutableLiveData<>("");
    MutableLiveData<String> title= new MutableLiveData<>("");
    MutableLiveData<String> buttonText= new MutableLiveData<>("");
    public void setButtonText(String buttonText){
        // setValue must run on the main thread, as all three setters here do.
        this.buttonText.setValue(buttonText);
    }
    public LiveData<String> getButtonText(){
        return buttonText;
    }
    public void setMessage(String message){
        msg.setValue(message);
    }
    public void setTitle(String title){
        this.title.setValue(title);
    }
    public LiveData<String> getMessage(){
        return msg;
    }
    public LiveData<String> getTitle(){
        return title;
    }

}
