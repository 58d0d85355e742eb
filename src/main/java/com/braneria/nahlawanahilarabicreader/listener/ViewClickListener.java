package com.braneria.nahlawanahilarabicreader.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
