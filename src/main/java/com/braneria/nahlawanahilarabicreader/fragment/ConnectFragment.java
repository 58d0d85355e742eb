/*
 * Shows a matching question as two columns of option buttons, lets the user join a left option to
 * a right one with a drawn line, and checks the pairs when the finish button is pressed.
 * onCreateView calls generateOptionWidthHeight, which hands off to prepareConnectView to place the
 * options once their height is known. Each tap goes through handelClickOption, which keeps a
 * pending first pick in pOptionSelected, stores each pair on both OptionLinkWord ends and redraws
 * every line through drawLine onto one shared bitmap. Tapped option indices are also appended to
 * the static optionsClick list, and onViewCreated replays that list once the options exist so a
 * new view gets its selections back. The finish check compares each left option's expected related
 * id with the id of the option it was joined to, colours the lines, and after two seconds either
 * moves the QuizActivity on or logs a failure and lets the user try again.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.QuizActivity;
import com.braneria.nahlawanahilarabicreader.classes.Line;
import com.braneria.nahlawanahilarabicreader.classes.OptionLinkWord;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.model.Question;

import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConnectFragment extends BaseFragment implements OnClickListener{
    /**
     * Static: newInstance sets it, and every instance reads the last question passed in; each
     * instance sets it again from its arguments when created, so a recreated one has it too.
     */
    static Question question;
    RelativeLayout optionsView;
    ImageView containerLinesImageView;
    /**
     * Indexed by option position; the same index is stored as each button's tag and used to look
     * up its OptionLinkWord.
     */
    Button optionsButtons[] = null;
    /**
     * optionWidth is a third of the screen; optionHeight stays 0 until generateOptionWidthHeight
     * sets it, and that 0 is how it knows a text question still needs measuring.
     */
    float optionWidth = 0, optionHeight = 0;
    Button finishButton = null;
    /**
     * Once isAllSelectedOptionCorrect turns true after a finish check, handelClickOption ignores
     * taps; isAllOptionSelected is set true before each redraw and cleared by addLinesOnView if
     * any left option has no line.
     */
    boolean isAllSelectedOptionCorrect = false, isAllOptionSelected = false;
    Paint paint = null;
    List<OptionLinkWord> optionLinkWords;
    int marginBetweenButtons = 25;
    /**
     * Created on the first drawLine and reused; lines are cleared by multiplying with a
     * transparent colour and then redrawn.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;
    /**
     * pOptionSelected holds the first pick of a pair until a pick in the other column completes
     * it; cOptionSelected is the latest tap.
     */
    OptionLinkWord pOptionSelected, cOptionSelected;
    /**
     * Static, so it outlives the fragment's views; each tap appends its option index before being
     * handled, and onViewCreated replays the whole list in order.
     */
    public static ArrayList<Integer> optionsClick = new ArrayList<Integer>();

    public static ConnectFragment newInstance(Question q) {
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
        // Set here, before onCreateView, because generateOptionWidthHeight and prepareConnectView
        // read it to size and place every option.
        optionWidth = (Util.getScreenWidth() / 3);
        if(!Util.isOrientationPortrait(context))
            optionWidth = (Util.getScreenHeight() / 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_connect, container, false);
        optionsView = (RelativeLayout) v.findViewById(R.id.optionsView);
        containerLinesImageView = (ImageView) v.findViewById(R.id.containerLinesImageView);

        // Sized to the option count; addNewOptionIntoView fills each slot, and replayed clicks
        // index into it.
        optionsButtons = new Button[question.getOptions().size()];
        v.getWidth();
        // Placement starts from here, either at once for image options or after the temporary
        // button has been laid out.
        generateOptionWidthHeight();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Handler handler = new Handler();
        // Replay the clicks recorded so far once the option buttons exist
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // optionLinkWords is null until prepareConnectView runs, which may wait for a
                // layout pass, so this polls every 100 ms; polling stops once the fragment is no
                // longer added.
                if (optionLinkWords == null) {
                    if (isAdded())
                        handler.postDelayed(this, 100);
                    return;
                }
                // Each recorded index goes through the same handler as a tap, so the pending pick
                // and every line are rebuilt in click order; for example, recorded [0, 3] with
                // four options joins left option 0 to right option 3.
                if(optionsClick != null){
                    for(int i=0; i<optionsClick.size(); i++){
                        handelClickOption(optionsButtons[optionsClick.get(i)]);
                    }
                }
            }
        }, 100);
    }

    /**
     * Any option text containing ".jpg" makes options square (height equals width) and ends the
     * scan; otherwise the longest text is kept for measuring.
     */
    private void generateOptionWidthHeight() {
        String longestString = "";
        for (Option option : question.getOptions()) {
            if (option.getText().toLowerCase().contains(".jpg")) {
                optionHeight = optionWidth;
                break;
            }
            if (option.getText().length() > longestString.length()) {
                longestString = option.getText();
            }
        }

        // The temporary button gets the option width, so its measured height is what the longest
        // text needs when wrapped at that width.
        if (optionHeight == 0) {
            final Button button = new Button(context);
            if(Util.isTablet(context))
                button.setTextSize(20);
            button.setWidth((int) optionWidth);
            button.setText(longestString);
            optionsView.addView(button);

            // Measure a temporary button holding the longest text to get the option height
            button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the options are built once; later layout passes, including
                    // the one caused by removing the button, don't rebuild them.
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
     * Builds one OptionLinkWord per option with its position and line anchor, adds its button,
     * then adds the finish button below the columns.
     */
    private void prepareConnectView() {
        optionLinkWords = new ArrayList<>();
        float screenWidth = Util.getScreenWidth();
        // In landscape the columns are spread across 600 dp rather than the full screen width.
        if (!Util.isOrientationPortrait(context)) {
            screenWidth = Util.pxFromDp(context, 600);
        }
        OptionLinkWord optionLinkWord = null;

        // With no options nothing is placed, and optionLinkWords stays empty but non-null.
        if(question.getOptions().size() == 0)
            return;

        for (Option answer : question.getOptions()) {
            optionLinkWord = new OptionLinkWord();
            optionLinkWord.setAnswer(answer);
            optionLinkWord.setWidth(optionWidth);
            optionLinkWord.setHeight(optionHeight);

            float xPosition = 0;
            float yPosition = 0;
            float xConnectPoint = 0;
            float yConnectPoint = 0;
            // Options with index below size / 2 go in the left column and the rest in the right,
            // so an odd count gives the right column one more; five options put 0-1 on the left
            // and 2-4 on the right.
            int index = question.getOptions().indexOf(answer);
            if (index < question.getOptions().size() / 2) {
                // Left options anchor lines at the middle of their right edge. Example: screen
                // width 1080, option 360 by 120, index 1 gives x 90, y 120 + 25 = 145, anchor
                // (450, 205).
                xPosition = screenWidth / 3 / 4;
                yPosition = (index * optionLinkWord.getHeight()) + (marginBetweenButtons * index);
                xConnectPoint = xPosition + optionLinkWord.getWidth();
                yConnectPoint = yPosition + optionLinkWord.getHeight() / 2;
            } else {
                // Right options mirror the left margin from the right side and anchor at their
                // left edge; with the numbers above, x is 1080 - (90 + 360) = 630, and rows
                // restart at 0 from index size / 2.
                xPosition = screenWidth - ((screenWidth / 3 / 4) + optionLinkWord.getWidth());
                yPosition = ((index - (question.getOptions().size() / 2)) * optionHeight) + (marginBetweenButtons * (index - (question.getOptions().size() / 2)));
                xConnectPoint = xPosition;
                yConnectPoint = yPosition + optionLinkWord.getHeight() / 2;
            }
            optionLinkWord.setxPosition(xPosition);
            optionLinkWord.setyPosition(yPosition);
            optionLinkWord.setxConnectPoint(xConnectPoint);
            optionLinkWord.setyConnectPoint(yConnectPoint);
            optionLinkWord.setIndex(index);
            addNewOptionIntoView(optionLinkWord);
            optionLinkWords.add(optionLinkWord);
        }

        finishButton = new Button(context);
        // The last option sits in the right column, which is never shorter than the left, so its y
        // plus one option height plus 75 px puts the 80 px tall finish button below both columns,
        // centred horizontally.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)optionLinkWord.getWidth(), 80);
        buttonParams.leftMargin = (int)(screenWidth-optionWidth)/2;
        buttonParams.topMargin = (int) optionLinkWords.get(question.getOptions().size() - 1).getyPosition() + (int) optionHeight + 75;
        buttonParams.bottomMargin = 20;

        // The language stored in Registry picks the English or Arabic finish image, with English
        // as the default.
        if(Registry.getValue(getActivity(), Constants.LANGUAGE, "en").equals("en"))
            finishButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.finishen));
        else
            finishButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.finishar));

        finishButton.setAllCaps(false);
        finishButton.setTextColor(context.getResources().getColor(R.color.white_color));
        // Starts dimmed and disabled; handelClickOption enables it once every left option has a
        // line.
        finishButton.setAlpha(0.6f);
        finishButton.setEnabled(false);
        if(Util.isTablet(context))
            finishButton.setTextSize(20);
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                Util.addClickEffect(v);
                // One check at a time: the button comes back only for a wrong answer, once its
                // result has been shown.
                v.setEnabled(false);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only left options are checked; each is correct when the related id its
                        // Option expects matches the question option id of the option it was
                        // joined to. If size / 2 is 0 the loop doesn't run and the previous result
                        // stays.
                        for (int i = 0; i < question.getOptions().size() / 2; i++) {
                            if (optionLinkWords.get(i).getAnswer().getRelatedQuestionOptionID() != optionLinkWords.get(i).getRelatedQuestionOptionID()) {
                                isAllSelectedOptionCorrect = false;
                                break;
                            }
                            isAllSelectedOptionCorrect = true;
                        }

                        // Multiplying with a fully transparent colour clears the bitmap, so only
                        // the lines drawn next remain.
                        canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
                        if (isAllSelectedOptionCorrect) {
                            addLinesOnView(Color.GREEN);
                        } else {
                            // Wrong pairs are drawn red and right ones white, so the user sees
                            // which to redo.
                            for (int i = 0; i < optionLinkWords.size() / 2; i++) {
                                if (optionLinkWords.get(i).getAnswer().getRelatedQuestionOptionID() != optionLinkWords.get(i).getRelatedQuestionOptionID()) {
                                    drawLine(optionLinkWords.get(i).getLine(), Color.RED);
                                } else {
                                    drawLine(optionLinkWords.get(i).getLine(), Color.WHITE);
                                }
                            }
                        }

                        // The result colours stay for two seconds before moving on or resetting.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
                                if (isAllSelectedOptionCorrect) {
                                    ((QuizActivity)context).stopAudio();
                                    ((QuizActivity)context).goToNextQuestion();
                                } else {
                                    ((QuizActivity)context).logFailure();
                                    // After a wrong answer the lines go back to white and the
                                    // pairs stay, so the user can change only the wrong ones and
                                    // check again.
                                    addLinesOnView(Color.WHITE);
                                    finishButton.setEnabled(true);
                                }
                            }
                        }, 2000);
                    }
                }, 100);
            }
        });
        optionsView.addView(finishButton, buttonParams);
    }

    /**
     * Creates the option's button at its computed position, tagged with its index; image options
     * also get an ImageView with the same layout params at the same spot.
     */
    private void addNewOptionIntoView(final OptionLinkWord linkWord) {
        optionsButtons[linkWord.getIndex()] = new Button(context);
        if(Util.isTablet(context))
            optionsButtons[linkWord.getIndex()].setTextSize(18);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) linkWord.getWidth(), (int) linkWord.getHeight());

        buttonParams.leftMargin = (int) linkWord.getxPosition();
        buttonParams.topMargin = (int) linkWord.getyPosition();

        optionsButtons[linkWord.getIndex()].setTextColor(context.getResources().getColor(R.color.white_color));
        optionsButtons[linkWord.getIndex()].setText(linkWord.getAnswer().getText());
        optionsButtons[linkWord.getIndex()].setTag(linkWord.getIndex());
        optionsButtons[linkWord.getIndex()].setBackgroundColor(context.getResources().getColor(R.color.app_color));
        optionsButtons[linkWord.getIndex()].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recorded before handling so a later view can replay it in
                // onViewCreated.
                optionsClick.add(linkWord.getIndex());
                if(optionsClick != null)
                    handelClickOption(v);
            }
        });

        optionsView.addView(optionsButtons[linkWord.getIndex()], buttonParams);

        // For a ".jpg" option the text is the image file name, loaded from the static base URL,
        // the connect image path and the question's title id, and resized to the option size.
        if (linkWord.getAnswer().getText().toLowerCase().contains(".jpg")) {
            optionsButtons[linkWord.getIndex()].setText("");
            final ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(context.getResources().getColor(R.color.app_color));
            Picasso.with(context)
                    .load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.CONNECT_IMAGES_BASE_URL + question.getTitleID() + "/" + linkWord.getAnswer().getText())
                    .resize((int) optionWidth, (int) optionHeight)
                    .into(imageView);
            optionsButtons[linkWord.getIndex()].setBackgroundColor(context.getResources().getColor(R.color.transparent));
            optionsView.addView(imageView, buttonParams);
        }
    }

    /**
     * The first tap becomes the pending pick; a second tap in the same column replaces it; a tap
     * in the other column joins the two, first dropping any earlier link of either option together
     * with that link's partner.
     */
    private void handelClickOption(View v) {
        OptionLinkWord opt = optionLinkWords.get((Integer) v.getTag());
        cOptionSelected = opt;
        if(isAllSelectedOptionCorrect){
            return;
        }
       if(pOptionSelected == null){
            pOptionSelected = opt;
            resetButtonBackgroundColorForAllOption();
            setButtonBackground(v, R.color.question_bg_color);
            v.setBackgroundColor(context.getResources().getColor(R.color.question_bg_color));
        }
        else{
           // Both picks on the same side: move the selection instead of connecting
           if ((cOptionSelected.getIndex() < (question.getOptions().size() / 2) && pOptionSelected.getIndex() < (question.getOptions().size() / 2)) || (cOptionSelected.getIndex() + 1 > (question.getOptions().size() / 2) && pOptionSelected.getIndex() + 1 > (question.getOptions().size() / 2))) {
               pOptionSelected = cOptionSelected;
               resetButtonBackgroundColorForAllOption();
               setButtonBackground(v, R.color.question_bg_color);
           } else {
               // An earlier partner is found by matching its own question option id to the stored
               // related id, so both ends of an old line are cleared.
               if (optionLinkWords.get(cOptionSelected.getIndex()).getLine() != null) {
                   optionLinkWords.get(cOptionSelected.getIndex()).setLine(null);
                   for (int i = 0; i < optionLinkWords.size(); i++) {
                       if (optionLinkWords.get(i).getAnswer().getQuestionOptionID() == optionLinkWords.get(cOptionSelected.getIndex()).getRelatedQuestionOptionID()) {
                           optionLinkWords.get(i).setLine(null);
                       }
                   }
               }
               if (optionLinkWords.get(pOptionSelected.getIndex()).getLine() != null) {
                   optionLinkWords.get(pOptionSelected.getIndex()).setLine(null);
                   for (int i = 0; i < optionLinkWords.size(); i++) {
                       if (optionLinkWords.get(i).getAnswer().getQuestionOptionID() == optionLinkWords.get(pOptionSelected.getIndex()).getRelatedQuestionOptionID()) {
                           optionLinkWords.get(i).setLine(null);
                       }
                   }
               }

               // The line runs between the two anchors, and each end stores the other's index and
               // question option id; that id is what the finish check compares.
               Line line = new Line();
               line.setStartX(optionLinkWords.get(pOptionSelected.getIndex()).getxConnectPoint());
               line.setStartY(optionLinkWords.get(pOptionSelected.getIndex()).getyConnectPoint());
               line.setEndX(optionLinkWords.get(cOptionSelected.getIndex()).getxConnectPoint());
               line.setEndY(optionLinkWords.get(cOptionSelected.getIndex()).getyConnectPoint());

               optionLinkWords.get(pOptionSelected.getIndex()).setLine(line);
               optionLinkWords.get(cOptionSelected.getIndex()).setLine(line);
               optionLinkWords.get(pOptionSelected.getIndex()).setAnswerIndex(cOptionSelected.getIndex());
               optionLinkWords.get(cOptionSelected.getIndex()).setAnswerIndex(pOptionSelected.getIndex());

               optionLinkWords.get(cOptionSelected.getIndex()).setRelatedQuestionOptionID(optionLinkWords.get(pOptionSelected.getIndex()).getAnswer().getQuestionOptionID());
               optionLinkWords.get(pOptionSelected.getIndex()).setRelatedQuestionOptionID(optionLinkWords.get(cOptionSelected.getIndex()).getAnswer().getQuestionOptionID());

               resetButtonBackgroundColorForAllOption();
               pOptionSelected = null;
           }

           if(canvas != null)
               canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
           // Set true here and cleared by addLinesOnView if any left option still has no line,
           // which decides the finish button's state.
           isAllOptionSelected = true;
           addLinesOnView(Color.WHITE);

           if (isAllOptionSelected) {
               finishButton.setEnabled(true);
               finishButton.setAlpha(1.0f);
           } else {
               finishButton.setEnabled(false);
               finishButton.setAlpha(0.6f);
           }
       }
    }

    /**
     * Only the left half is walked, since every link has one end on each side and stores the same
     * Line on both, so each line is drawn once.
     */
    private void addLinesOnView(int colorID) {
        for (int i = 0; i < optionLinkWords.size() / 2; i++) {
            drawLine(optionLinkWords.get(i).getLine(), colorID);
            if (optionLinkWords.get(i).getLine() == null) {
                isAllOptionSelected = false;
            }
        }
    }

    private void drawLine(Line line, int colorID) {
        if (line == null)
            return;

        if (bitmap == null) {
            // Before the layout pass the container reports 0, so screen size is used instead; the
            // bitmap then keeps whatever size it first got for all later draws.
            bitmap = Bitmap.createBitmap((optionsView.getWidth() == 0 ? Util.getScreenWidth() : optionsView.getWidth()), (optionsView.getHeight() == 0 ? Util.getScreenHeight() : optionsView.getHeight()), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(0);
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setAntiAlias(true);
        }

        paint.setColor(colorID);
        canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), paint);
        // Setting the bitmap after each line makes the overlay ImageView show the latest drawing.
        containerLinesImageView.setImageBitmap(bitmap);
    }

    private void resetButtonBackgroundColorForAllOption(){
        for (Button optionsButton : optionsButtons) {
            // Image options go back to transparent so their picture shows; text options return to
            // the app colour.
            if (optionLinkWords.get((Integer) optionsButton.getTag()).getAnswer().getText().toLowerCase().contains(".jpg"))
                optionsButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            else
                optionsButton.setBackgroundColor(context.getResources().getColor(R.color.app_color));
        }
    }

    private void setButtonBackground(View v, int colorID){
        v.setBackgroundColor(context.getResources().getColor(colorID));
        if (optionLinkWords.get((Integer) v.getTag()).getAnswer().getText().toLowerCase().contains(".jpg"))
            v.setAlpha(0.5f);
    }

    @Override
    public void onClick(View view) {

        // Option and finish buttons have their own listeners; this switch has only a default
        // branch, so a click routed here does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onLogin(boolean isCompleted) {

    }
}
