/*
 * Shows printable worksheets as a list of rows, each with a rounded cover image and a name, read
 * by index from the PrintableWorkSheetsBase data list. Row clicks are not handled here. Each click
 * is passed as an adapter position to the WorkSheetListener given by the caller, which must look
 * up the worksheet itself in the same data list.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.PrintableWorkSheetsBase;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class PrintableNewQuizAdapter extends RecyclerView.Adapter {


    Context context;
    WorkSheetListener workSheetListener;
    /**
     * The adapter keeps only this reference and reads getData() on every bind and count, so
     * changes to the list show only after the owner notifies the adapter.
     */
    PrintableWorkSheetsBase  printableWorkSheetsBase;

    public PrintableNewQuizAdapter(Context context, PrintableWorkSheetsBase printableWorkSheetsBase, WorkSheetListener workSheetListener){

       this.context = context;
       this.workSheetListener = workSheetListener;
        this.printableWorkSheetsBase = printableWorkSheetsBase;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.printable_new_quiz_row, parent, false);

        PrintableHolder printableHolder = new PrintableHolder(view);

        return printableHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        PrintableHolder printableHolder = (PrintableHolder) holder;

        // The cover is resized to 450 by 450 and its corners are rounded with a radius of 30.
        // onlyScaleDown keeps smaller images from being enlarged, and default_book shows while the
        // image loads.
        Util.getImageLoader(context).load(printableWorkSheetsBase.getData().get(position).getCoverPath()).resize(450, 450)
                        .transform(new RoundedTransformation(30, 0))
                        .onlyScaleDown().placeholder(R.drawable.default_book).into(printableHolder.imgItem);

       printableHolder.name.setText(printableWorkSheetsBase.getData().get(position).getName());


    }

    @Override
    public int getItemCount() {
        return printableWorkSheetsBase.getData().size();
    }

    public interface WorkSheetListener {
        void onWorkSheetSelect(int position);
    }


    public class PrintableHolder extends RecyclerView.ViewHolder {


        ImageView imgItem;
        TextView name;


    public PrintableHolder(View itemView) {
        super(itemView);


        imgItem = (ImageView) itemView.findViewById(R.id.imgItem);

        name = (TextView) itemView.findViewById(R.id.name);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition gives the row's position at click time, not the one it was
                // bound with. It can be RecyclerView.NO_POSITION (-1) while the layout is being
                // updated.
                workSheetListener.onWorkSheetSelect(getAdapterPosition());
            }
        });



    }
}




}
