/*
 * Runs a matching question in which the options are split into two columns: the first half goes on
 * the left and the rest on the right. The learner joins each left option to a right one by tapping
 * one on each side. Option size is settled first, by measuring a throwaway button when no option
 * is an image, and then the option buttons and a finish button are laid out in code inside
 * optionsView. Each link is stored on both OptionLinkWord entries as one shared Line and as the
 * partner's option id, and the lines are painted onto a bitmap shown in an image view. Taps are
 * recorded in a static list and replayed when the view is created again, and the finish button
 * scores the links, colours the lines and after a delay moves the quiz on or lets the learner try
 * again.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.Line;
import com.braneria.nahlawanahilarabicreader.classes.OptionLinkWord;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConnectFragment extends BaseFragment implements View.OnClickListener {

    static Question question;
    /**
     * Indexes of every option tap, in order. Being static, the list outlives this fragment
     * instance and is shared by all of them; onViewCreated replays it by calling handelClickOption
     * directly, so the replay adds nothing to the list.
     */
    public static ArrayList<Integer> optionsClick = new ArrayList<>();

    /**
     * cOptionSelected is the option just tapped; pOptionSelected is the first end of a link still
     * waiting for its partner, or null when none is pending.
     */
    OptionLinkWord cOptionSelected;
    OptionLinkWord pOptionSelected;
    /**
     * Indexed by option position, the same as optionLinkWords; each button's tag holds that index,
     * which is how a click finds its entry.
     */
    Button[] optionsButtons = null;
    ImageView containerLinesImageView;
    RelativeLayout optionsView;

    /**
     * Option size in pixels: the width is set in onCreate and the height in
     * generateOptionWidthHeight, where 0 means not yet known.
     */
    float optionWidth = 0.0F, optionHeight = 0.0F;
    Button finishButton = null;
    /**
     * Set by the finish check; once true, further option taps are ignored.
     */
    boolean isAllSelectedOptionCorrect = false;
    /**
     * Recomputed on each tap after the first: true only when every left-column entry has a line.
     */
    boolean isAllOptionSelected = false;

    List<OptionLinkWord> optionLinkWords;
    Paint paint = null;
    /**
     * Vertical gap in pixels between buttons in one column.
     */
    int marginBetweenButtons = 25;
    /**
     * Created by the first drawLine call and reused afterwards; the canvas draws into this bitmap.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;

    public ConnectFragment() {
        // Required empty public constructor
    }

    public static ConnectFragment newInstance(Question q) {
        // The question is kept in a static field, so every instance uses the one passed last; each
        // instance sets it from its arguments when created, so a recreated one has it too.
        question = q;
        Bundle args = new Bundle();
        args.putSerializable("question", q);
        ConnectFragment fragment = new ConnectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = (Question) getArguments().getSerializable("question");
        optionWidth = Util.getScreenWidth() / 3;

        // In landscape the third is taken of the screen height instead of the width.
        if (!Util.isOrientationPortrait(context)) {
            optionWidth = Util.getScreenHeight() / 3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);

        optionsView = view.findViewById(R.id.optionsView);
        containerLinesImageView = view.findViewById(R.id.containerLinesImageView);

        // Filled by addNewOptionIntoView once sizes are known; entries stay null until then.
        optionsButtons = new Button[question.getOptions().size()];

        view.getWidth();

        // Starts the sizing that ends in prepareConnectView; when the height has to be measured,
        // that only happens after the first layout pass.
        generateOptionWidthHeight();


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Handler handler = new Handler();
        // Each recorded tap is replayed in order to rebuild the selection and the lines. The
        // option buttons are made after the first layout pass, so the replay waits in steps of
        // 100 ms until they exist.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // prepareConnectView runs start to finish on the main thread, like this runnable,
                // so a non-null list means every option button already exists.
                if (optionLinkWords == null) {
                    // Polling stops once the fragment is no longer added.
                    if (isAdded())
                        handler.postDelayed(this, 100);
                    return;
                }
                if (optionsClick != null){

                    // Replay the stored option clicks.
                    for (int index = 0; index < optionsClick.size(); index++){
                        handelClickOption(optionsButtons[optionsClick.get(index)]);
                    }
                }
            }
        }, 100);
    }

    /**
     * Sets optionHeight, then calls prepareConnectView either directly or after a layout pass. If
     * any option text names a .jpg, the options become squares of optionWidth. Otherwise the
     * height is that of a button of optionWidth wrapping the longest text; for example, with
     * options "cat" and "horse" a button reading "horse" is measured.
     */
    private void generateOptionWidthHeight() {
        String str = "";
        for (Option o : question.getOptions()) {
            // The scan stops at the first image, so str may not hold the longest text, but it is
            // not used in that case.
            if (o.getText().toLowerCase().contains(".jpg")) {
                optionHeight = optionWidth;
                break;
            } else if (o.getText().length() > str.length()) {
                str = o.getText();
            }
        }

        if (optionHeight == 0.0F) {


                // Measure a button holding the longest text to get the option height.
                final Button button = new Button(context);
                if (Util.isTablet(context)) {
                    button.setTextSize(20);
                }
                button.setWidth((int)optionWidth);





            button.setText(str);



                optionsView.addView(button);
                // The measured height is only known after the button has been laid out inside
                // optionsView. The listener removes itself so it fires once, takes the height,
                // removes the helper button and builds the real options.
                button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        optionHeight = button.getMeasuredHeight();
                        optionsView.removeView(button);
                        prepareConnectView();
                    }
                });

        } else {
            prepareConnectView();
        }
    }

    /**
     * Builds one OptionLinkWord and button per option, then adds the finish button under them.
     * Connect points sit on the inner edge, vertically centred: the right edge of a left button
     * and the left edge of a right one. Example, with width 1080 and optionWidth 360: left buttons
     * start at x 90 and connect at 450, while right buttons start at 1080 − (90 + 360) = 630 and
     * connect there.
     */
    private void prepareConnectView() {
        optionLinkWords = new ArrayList<>();

        float width = Util.getScreenWidth();

        if (!Util.isOrientationPortrait(context)) {
            // Landscape uses a fixed layout width of 600 dp.
            width = Util.pxFromDp(context, 600);
        }

        // With no options nothing is laid out, and optionLinkWords stays an empty list.
        if (question.getOptions().size() == 0) return;

        OptionLinkWord optionLinkWord = null;

        for (final Option option : question.getOptions()) {
            optionLinkWord = new OptionLinkWord();
            optionLinkWord.setAnswer(option);
            optionLinkWord.setWidth(optionWidth);
            optionLinkWord.setHeight(optionHeight);

            float x, y, xcp, ycp;
            int index = question.getOptions().indexOf(option);

            // With five options size/2 is 2, so indexes 0 and 1 go left and 2, 3 and 4 go right;
            // the right column can be one longer.
            if (index < (question.getOptions().size() / 2)) {
                x = (width / 3) / 4;
                // Rows step by height plus marginBetweenButtons: with height 120, row 2 sits at y
                // 2×120 + 2×25 = 290. Right-column rows count from index size/2.
                y = (optionLinkWord.getHeight() * index) + (marginBetweenButtons * index);

                xcp = x + optionLinkWord.getWidth();
                ycp = y + (optionLinkWord.getHeight() / 2);
            } else {
                x = width - ((width / 3) / 4 + optionLinkWord.getWidth());
                y = (optionHeight * (index - (question.getOptions().size() / 2))) + (marginBetweenButtons * (index - (question.getOptions().size() / 2)));

                xcp = x;
                ycp = y + (optionLinkWord.getHeight() / 2);
            }

            optionLinkWord.setxPosition(x);
            optionLinkWord.setyPosition(y);

            optionLinkWord.setxConnectPoint(xcp);
            optionLinkWord.setyConnectPoint(ycp);

            optionLinkWord.setIndex(index);

            addNewOptionIntoView(optionLinkWord);

            optionLinkWords.add(optionLinkWord);
        }

        finishButton = new Button(context);

        RelativeLayout.LayoutParams finishButtonParams = new RelativeLayout.LayoutParams(
                (int) optionLinkWord.getWidth(), 80);

        finishButtonParams.leftMargin = (int) (width - optionWidth) / 2;
        // Placed 75 px below the last option, which is in the right column, the longer or equal
        // one.
        finishButtonParams.topMargin = ((int) optionLinkWords.get(question.getOptions().size() - 1).getyPosition() + (int) optionHeight) + 75;
        finishButtonParams.bottomMargin = 20;

        // Any language value other than "en" gets the Arabic finish image.
        String language = Registry.getValue(getActivity(), Constants.LANGUAGE, "en");

        if (language.equals("en")){
            finishButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.finishen));
        }else{
            finishButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.finishar));
        }

        finishButton.setAllCaps(false);
        finishButton.setTextColor(context.getResources().getColor(R.color.white_color));
        // Dim and disabled until every left option has a line; handelClickOption changes both.
        finishButton.setAlpha(0.6F);

        finishButton.setEnabled(false);

        if (Util.isTablet(context)) {
            finishButton.setTextSize(20);
        }

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.addClickEffect(v);
                // One check at a time: the button comes back only for a wrong answer, once its
                // result has been shown.
                v.setEnabled(false);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only left-column entries are checked, because linking writes the
                        // partner's id onto both ends. A left entry is right when the id it got
                        // from its chosen partner equals its answer's related id.
                        for (int index = 0; index < (question.getOptions().size() / 2); index++) {
                            if (optionLinkWords.get(index).getAnswer().getRelatedQuestionOptionID() != optionLinkWords.get(index).getRelatedQuestionOptionID()) {
                                isAllSelectedOptionCorrect = false;
                                break;
                            } else {
                                isAllSelectedOptionCorrect = true;
                            }
                        }

                        // Drawing a transparent colour with MULTIPLY clears every pixel, so the
                        // lines are redrawn from scratch in the result colours.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

                        if (isAllSelectedOptionCorrect) {
                            addLinesOnView(Color.GREEN);
                        } else {
                            // Red marks a wrong pair and white a right one; drawLine skips entries
                            // whose line is null.
                            for (int i = 0; i < optionLinkWords.size() / 2; i++) {
                                if (optionLinkWords.get(i).getAnswer().getRelatedQuestionOptionID() != optionLinkWords.get(i).getRelatedQuestionOptionID()) {
                                    drawLine(optionLinkWords.get(i).getLine(), Color.RED);
                                } else {
                                    drawLine(optionLinkWords.get(i).getLine(), Color.WHITE);
                                }
                            }
                        }

                        Handler h = new Handler();
                        // After the result has shown for QUIZ_DELAY_BETWEEN_QUESTiONS, a correct
                        // set stops the audio and moves on through the hosting QuizActivity, which
                        // context must be. A wrong set is logged, shown in white again and can be
                        // finished again.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
                                if (isAllSelectedOptionCorrect) {
                                    ((QuizActivity) context).stopAudio();
                                    ((QuizActivity) context).goToNextQuestion();
                                } else {
                                    ((QuizActivity) context).logFailure();
                                    addLinesOnView(Color.WHITE);
                                    finishButton.setEnabled(true);
                                }

                            }
                        }, Constants.QUIZ_DELAY_BETWEEN_QUESTiONS);
                    }
                }, 100);


            }
        });
        optionsView.addView(finishButton, finishButtonParams);
    }

    /**
     * Creates the option's button at its OptionLinkWord position and stores it in optionsButtons
     * under its index, which is also its tag. For text naming a .jpg, the button text is cleared
     * and an image view with the same layout params is added over the button. That view is loaded
     * with Picasso from the static URL, CONNECT_IMAGES_BASE_URL, the question's title id and the
     * file name, resized to the option size.
     */
    final private void addNewOptionIntoView(final OptionLinkWord linkWord) {
        optionsButtons[linkWord.getIndex()] = new Button(context);

        if (Util.isTablet(context)){
            optionsButtons[linkWord.getIndex()].setTextSize(18);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) linkWord.getWidth(), (int) linkWord.getHeight());
        layoutParams.leftMargin = (int) linkWord.getxPosition();
        layoutParams.topMargin = (int) linkWord.getyPosition();

        optionsButtons[linkWord.getIndex()].setTextColor(context.getResources().getColor(R.color.white_color));
        optionsButtons[linkWord.getIndex()].setText(linkWord.getAnswer().getText());
        optionsButtons[linkWord.getIndex()].setTag(linkWord.getIndex());

        optionsButtons[linkWord.getIndex()].setBackgroundColor(context.getResources().getColor(R.color.app_color));

        optionsButtons[linkWord.getIndex()].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before handling so the tap can be replayed when the view is rebuilt.
                optionsClick.add(linkWord.getIndex());

                if (optionsClick != null) {


                        handelClickOption(v);


                }
            }
        });

        optionsView.addView(optionsButtons[linkWord.getIndex()], layoutParams);
        if (linkWord.getAnswer().getText().toLowerCase().contains(".jpg")) {
            optionsButtons[linkWord.getIndex()].setText("");
            ImageView img = new ImageView(context);
            img.setBackgroundColor(context.getResources().getColor(R.color.app_color));
            Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.CONNECT_IMAGES_BASE_URL + question.getTitleID() + "/" + linkWord.getAnswer().getText()).resize((int) optionWidth, (int) optionHeight).into(img);
            // The button stays under the image, made transparent so the image shows as the option.
            optionsButtons[linkWord.getIndex()].setBackgroundColor(context.getResources().getColor(R.color.transparent));
            optionsView.addView(img, layoutParams);
        }
    }

    /**
     * Works as a two-tap state machine on pOptionSelected. The first tap marks a pending option,
     * and a second tap in the same column moves the mark there. A tap in the other column links
     * the two, first dropping any line either option already had, together with its old partner's
     * line, so each option keeps at most one partner. Example: with A on the left linked to X on
     * the right, tapping A then Y drops the A–X line and links A to Y.
     */
    private void handelClickOption(View v) {

        cOptionSelected = optionLinkWords.get((int) v.getTag());

        // After a correct finish the board is frozen.
        if (isAllSelectedOptionCorrect) return;

        if (pOptionSelected == null) {
            pOptionSelected = cOptionSelected;

            resetButtonBackgroundColorForAllOption();
            setButtonBackground(v, R.color.question_bg_color);
            v.setBackgroundColor(context.getResources().getColor(R.color.question_bg_color));
        } else {
            // The left column is index < size/2; index + 1 > size/2 is the same as index ≥ size/2,
            // the right column.
            if ((cOptionSelected.getIndex() < (question.getOptions().size() / 2) && pOptionSelected.getIndex() < (question.getOptions().size() / 2)) ||
                    (cOptionSelected.getIndex() + 1 > (question.getOptions().size() / 2) && pOptionSelected.getIndex() + 1 > (question.getOptions().size() / 2))) {
                pOptionSelected = cOptionSelected;
                resetButtonBackgroundColorForAllOption();
                setButtonBackground(v, R.color.question_bg_color);
            } else {
                // 1. >> Check optionLinkWord line is null or not and delete if not null.
                if (optionLinkWords.get(cOptionSelected.getIndex()).getLine() != null) {
                    optionLinkWords.get(cOptionSelected.getIndex()).setLine(null);

                    // The old partner is found by matching its option id to the related id stored
                    // on this entry. Its line is dropped too, because both ends share one Line.
                    for (int index = 0; index < optionLinkWords.size(); index++) {
                        if (optionLinkWords.get(index).getAnswer().getQuestionOptionID() == optionLinkWords.get(cOptionSelected.getIndex()).getRelatedQuestionOptionID()) {
                            optionLinkWords.get(index).setLine(null);
                        }
                    }
                }

                // 2. >> Check pOptionSelected line is null or not and delete if not null.
                if (optionLinkWords.get(pOptionSelected.getIndex()).getLine() != null) {
                    optionLinkWords.get(pOptionSelected.getIndex()).setLine(null);

                    for (int index = 0; index < optionLinkWords.size(); index++) {
                        if (optionLinkWords.get(index).getAnswer().getQuestionOptionID() == optionLinkWords.get(pOptionSelected.getIndex()).getRelatedQuestionOptionID()) {
                            optionLinkWords.get(index).setLine(null);
                        }
                    }
                }

                // 3. >> Add new line
                Line line = new Line();
                // The line runs from the pending option's connect point to the current one's, and
                // the same Line object is set on both ends.
                line.setStartX(optionLinkWords.get(pOptionSelected.getIndex()).getxConnectPoint());
                line.setStartY(optionLinkWords.get(pOptionSelected.getIndex()).getyConnectPoint());
                line.setEndX(optionLinkWords.get(cOptionSelected.getIndex()).getxConnectPoint());
                line.setEndY(optionLinkWords.get(cOptionSelected.getIndex()).getyConnectPoint());

                optionLinkWords.get(pOptionSelected.getIndex()).setLine(line);
                optionLinkWords.get(cOptionSelected.getIndex()).setLine(line);

                // 4. >> Set answer index
                optionLinkWords.get(pOptionSelected.getIndex()).setAnswerIndex(cOptionSelected.getIndex());
                optionLinkWords.get(cOptionSelected.getIndex()).setAnswerIndex(pOptionSelected.getIndex());
                optionLinkWords.get(cOptionSelected.getIndex()).setRelatedQuestionOptionID(optionLinkWords.get(pOptionSelected.getIndex()).getAnswer().getQuestionOptionID());
                optionLinkWords.get(pOptionSelected.getIndex()).setRelatedQuestionOptionID(optionLinkWords.get(cOptionSelected.getIndex()).getAnswer().getQuestionOptionID());

                // 5. >> Reset selection
                resetButtonBackgroundColorForAllOption();
                pOptionSelected = null;
            }

            // Each tap after the first clears the bitmap and redraws all current lines in white,
            // so dropped lines vanish. The canvas is null until the first line has been drawn.
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
            }

            // Assumed true here, then addLinesOnView sets it to false if any left entry lacks a
            // line.
            isAllOptionSelected = true;
            addLinesOnView(Color.WHITE);
            if (isAllOptionSelected) {
                finishButton.setEnabled(true);
                finishButton.setAlpha(1F);
            } else {
                finishButton.setEnabled(false);
                finishButton.setAlpha(0.6F);
            }
        }
    }

    /**
     * Draws each pair once by walking only the left column, since both ends hold the same Line. It
     * also clears isAllOptionSelected for any left entry without a line; with an odd option count,
     * one right option stays unlinked.
     */
    private void addLinesOnView(int color) {
        for (int index = 0; index < optionLinkWords.size() / 2; index++) {
            drawLine(optionLinkWords.get(index).getLine(), color);

            if (optionLinkWords.get(index).getLine() == null) {
                isAllOptionSelected = false;
            }
        }
    }

    /**
     * Draws one line on the shared bitmap, creating bitmap, canvas and paint on first use with the
     * size of optionsView, or of the screen if optionsView is not laid out yet. Line coordinates
     * are in optionsView pixels. Setting the bitmap again after each draw refreshes the image
     * view.
     */
    private void drawLine(Line line, int color) {
        if (line == null) return;

        if (bitmap == null) {
            int width = (optionsView.getWidth() == 0) ? Util.getScreenWidth() : optionsView.getWidth();
            int height = (optionsView.getHeight() == 0) ? Util.getScreenHeight() : optionsView.getHeight();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setAntiAlias(true);
        }

        paint.setColor(color);
        canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), paint);
        containerLinesImageView.setImageBitmap(bitmap);
    }





    /**
     * Restores every option to its idle colour: transparent for image options so the image shows,
     * and the app colour for text. It needs every button in optionsButtons to exist.
     */
    private void resetButtonBackgroundColorForAllOption() {
        for (Button b : optionsButtons) {
            if (optionLinkWords.get((int) b.getTag()).getAnswer().getText().toLowerCase().contains(".jpg")) {
                b.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                b.setBackgroundColor(context.getResources().getColor(R.color.app_color));
            }
        }
    }

    /**
     * Highlights the tapped option; image options are also dimmed to half alpha.
     */
    private void setButtonBackground(View v, int color) {
        int c = color;

        v.setBackgroundColor(context.getResources().getColor(c));
        if (optionLinkWords.get((int) v.getTag()).getAnswer().getText().toLowerCase().contains(".jpg")) {
            v.setAlpha(0.5F);
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onLogin(boolean success) {

    }


}
