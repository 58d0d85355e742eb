/*
 * Shows a numbered list of FAQ entries from a FaqObject in a RecyclerView, each faq_row holding
 * the question, a question-number label and the answer. Answers arrive as HTML lists;
 * onBindViewHolder rewrites the list tags into bulleted paragraphs, renders them with
 * Html.fromHtml and removes trailing newlines with trim. Each entry also supplies the background
 * resources for its row and its number label.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.FaqObject;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqHolder> {

    Context context;
    FaqObject faqObject;

    public FaqAdapter(Context context, FaqObject faqObject) {
        this.context = context;
        this.faqObject = faqObject;

    }

    @NonNull
    @Override
    public FaqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.faq_row, parent, false);
        FaqHolder holder = new FaqHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FaqHolder holder, int position) {
        holder.question.setText(faqObject.getData().get(position).getQuestion());
        // The ul wrappers are removed and each li becomes a paragraph starting with a bullet, so
        // "<ul><li>A</li><li>B</li></ul>" becomes "<p>•A</p><p>•B</p>", one bullet per line.
        String x = faqObject.getData().get(position).getAnswer().replace("<ul>", "").trim();
        String z = x.replace("</ul>", "").trim();
        String y = z.replace("<li>", "<p>" + "\u2022").trim();
        String htmlAsString = y.replace("</li>", "</p>").trim();
        Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);
        // Html.fromHtml ends paragraphs with line breaks, which trim strips so no blank space is
        // left under the answer.
        holder.answerTv.setText(trim(htmlAsSpanned));
        // Numbering starts at 1, so position 11 shows 12, converted to Arabic digits when the
        // stored language is "ar".
        String qNumber = (position + 1) + "";
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
            qNumber = Util.convertToArabicNumber(qNumber);
        holder.questionNumber.setText(context.getResources().getString(R.string.qnum) + qNumber);
        holder.root_layout.setBackgroundResource(faqObject.getData().get(position).getContainerBackGround());
        holder.questionNumber.setBackgroundResource(faqObject.getData().get(position).getTextColorBacground());
    }

    // Drops trailing line breaks left by the HTML conversion
    public CharSequence trim(CharSequence s) {
        int start = 0;
        // Only trailing newlines are cut; leading and inner text is kept, and a string of nothing
        // but newlines becomes empty.
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '\n') end--;
        return s.subSequence(start, end);
    }

    @Override
    public int getItemCount() {
        // The row count follows the FaqObject's data list, which every bind indexes by position.
        return faqObject.getData().size();
    }

    public class FaqHolder extends RecyclerView.ViewHolder {

        TextView answer, question, questionNumber, answerTv;
        LinearLayout root_layout;

        public FaqHolder(@NonNull View itemView) {
            super(itemView);
            answerTv = itemView.findViewById(R.id.answerTv);
            question = itemView.findViewById(R.id.question);
            root_layout = itemView.findViewById(R.id.root_layout);
            questionNumber = itemView.findViewById(R.id.questionNumber);
        }
    }
}
