/*
 * Drives a report screen as one RecyclerView adapter. Its first row is a dashboard with a tab
 * switch, a date-range dropdown, summary statistics, a pie chart and a line chart. The remaining
 * rows list either reading titles or watched videos, and each can expand into a nested detail
 * list. The isReadingDetailsClick flag decides which list feeds the row count and row binding; the
 * reading and watch tab clicks flip it and call notifyDataSetChanged to rebuild every row. The
 * dashboard holder's constructor stores its chart views in adapter fields, so setAdapter, pieChart
 * and lineChart depend on that holder having been created, and isDrawChart limits them to one run
 * per adapter instance. Date choices, tab changes, row expansion and audio playback are reported
 * to the host through HandellActionInterface.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.model.GetRealTimeStatisticsResult;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReport;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.model.UsageAnalyticsResult;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Recreated on every bind of the dashboard row and attached to the date-range option list.
     */
    CompnentAdapter compnentAdapter;
    /**
     * Option labels in a fixed order (today, yesterday, last week, all time, custom);
     * onComponentSelected switches on indexes 0 to 4, which must match this order.
     */
    ArrayList<String> listComponent;
    RealTimeStatisticsAdapter realTimeStatisticsAdapter;
    /**
     * Index of the chosen date-range option, handed to CompnentAdapter and updated on every pick;
     * -1 unless the caller passes another value.
     */
    int currentPositionSelected = -1;
    public HandellActionInterface handellActionInterface;
    ImageView icon;
    /**
     * Position of the reading row that was clicked last. In the reading tab only this row can
     * render expanded; -1 means no row has been clicked yet.
     */
    int tempPosition = -1;
    /**
     * Plays the same role as tempPosition for the watch tab, so each tab remembers its own
     * last-clicked row.
     */
    int tempPositionWatch = -1;
    MyTextView title;
    int page = 1;
    /**
     * Assigned by ChartViewHolder's constructor rather than by this class, and then used by
     * setAdapter and onBindViewHolder.
     */
    RecyclerView total_rv;
    /**
     * true shows titles and false shows videos. It decides the row count, the content of each row
     * and which list a row click toggles.
     */
    boolean isReadingDetailsClick = true;
    int position = 0;
    /**
     * pieChartView and lineChart are also filled in by ChartViewHolder and later drawn by pieChart
     * and lineChart.
     */
    PieChartView pieChartView;
    LineChart lineChart;
    String[] xLables;
    /**
     * Created once in the constructor and appended to on each lineChart run, so the names
     * accumulate if the chart is built more than once.
     */
    ArrayList<String> lablesX;
    GetRealTimeStatisticsResult realTimeStatistics;
    StudentTitlesReport studentTitlesReport;
    /**
     * Set by pieChart. Once it is true, later binds of the dashboard row skip setAdapter, so the
     * charts are not rebuilt.
     */
    boolean isDrawChart = false;
    UsageAnalyticsResult usageAnalyticsResult;
    TextView message;
    /**
     * X-axis labels read by the line chart's value formatter. For Arabic they are replaced by the
     * names in reverse order.
     */
    String[] months;
    TextView pieMessage;
    /**
     * Whether the date-range dropdown is open; only the spinner layout's click listener toggles
     * it.
     */
    boolean isOpenSoinner = false;
    /**
     * Current range bounds as MM-dd-yyyy strings. They feed the date label and are overwritten
     * when a preset option is picked.
     */
    String startDate = "";
    String endDate = "";

    /**
     * Only stores its arguments. studentTitlesReport and both of its lists must be non-null,
     * because getItemCount reads their sizes before any row is bound.
     */
    public ParentAdapter(Context context, GetRealTimeStatisticsResult realTimeStatistics, StudentTitlesReport studentTitlesReport, UsageAnalyticsResult usageAnalyticsResult, String startDate, String endDate, int currentPositionSelected, boolean isReadingDetailsClick, HandellActionInterface handellActionInterface) {
        this.context = context;
        this.isReadingDetailsClick = isReadingDetailsClick;
        this.realTimeStatistics = realTimeStatistics;
        this.usageAnalyticsResult = usageAnalyticsResult;
        this.studentTitlesReport = studentTitlesReport;
        this.handellActionInterface = handellActionInterface;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currentPositionSelected = currentPositionSelected;
        lablesX = new ArrayList<>();
    }


    /**
     * The view type comes from getItemViewType: type 1, used only at position 0, inflates the
     * dashboard layout, and any other type inflates a report row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1) {
            ChartViewHolder holder = new ChartViewHolder(LayoutInflater.from(context).inflate(R.layout.chart_layout, viewGroup, false));
            return holder;
        }
        ReportHolder reportHolder = new ReportHolder(LayoutInflater.from(context).inflate(R.layout.report_container, viewGroup, false));
        return reportHolder;
    }

    /**
     * Besides holding its own views, the constructor writes total_rv, pieChartView, lineChart,
     * pieMessage and message into adapter fields, so the chart methods always act on the dashboard
     * holder created most recently.
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {
        LinearLayout watchContainer;
        TextView watchdetails, reading_detailsTv;
        TextView date;
        RecyclerView componentRv;
        RelativeLayout subjectBackgroundView;
        LinearLayout headerView;
        LinearLayout readingContainer;
        CardView card_rv;
        CardView spinnerlayout;

        public ChartViewHolder(View view) {
            super(view);
            total_rv = view.findViewById(R.id.total_rv);
            pieChartView = view.findViewById(R.id.chart);
            lineChart = view.findViewById(R.id.line_chart);
            spinnerlayout = view.findViewById(R.id.spinnerlayout);
            card_rv = view.findViewById(R.id.card_rv);
            watchContainer = view.findViewById(R.id.watchContainer);
            headerView = view.findViewById(R.id.headerView);
            watchdetails = view.findViewById(R.id.watchdetails);
            readingContainer = view.findViewById(R.id.readingContainer);
            date = view.findViewById(R.id.date);
            pieMessage = view.findViewById(R.id.piemessage);
            message = view.findViewById(R.id.message);
            reading_detailsTv = view.findViewById(R.id.reading_detailsTv);
            componentRv = view.findViewById(R.id.componentRv);
            subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);

        }

    }

    /**
     * Formats the current time as MM-dd-yyyy and parses it back, so the Date sits at midnight,
     * then steps back one calendar day. Calendar carries the change across month and year borders,
     * so the first of a month yields the last day of the previous month. The English default
     * locale is set for the whole process, and SimpleDateFormat built from a pattern alone uses
     * that default locale.
     */
    public String getYestrdayDate() {
        Locale.setDefault(Locale.ENGLISH);
        {
            // Stays null if parsing fails, and is then handed to Calendar.setTime below.
            Date date = null;
            Date cudate1 = Calendar.getInstance().getTime();//current date
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");//defining format or getting current date into specified format
            String dateee = sdf.format(cudate1);//getting current date in string
            try {
                date = sdf.parse(dateee); //getting current date in constant format
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance(); cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, -1);//subtracting one day
            Date date2 = cal.getTime();//getting date
            String dateee2 = sdf.format(date2);//formatting new date to specified format
            return dateee2;
        }

    }
    /**
     * Parses today's MM-dd-yyyy string, subtracts seven days with Calendar and formats the result
     * the same way. If parsing fails it returns an empty string, which becomes the empty start
     * bound in the last-week branch.
     */
    public String getLastWeekDate() {
        Locale.setDefault(Locale.ENGLISH);
        {
            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");//defining format or getting current date into specified format
            String dateee = "";
            try {
                date = sdf.parse(getToday()); //getting current date in constant format
                Calendar cal = Calendar.getInstance(); cal.setTime(date);
                cal.add(Calendar.DAY_OF_YEAR, -7);//subtracting seven days
                Date date2 = cal.getTime();//getting date
                String dateee2 = sdf.format(date2);//formatting new date to specified format
                dateee=dateee2;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return dateee;
        }

    }


    /**
     * Position 0 is always the dashboard. Every other position shows the item at that same index
     * in the titles or videos list, chosen by isReadingDetailsClick.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (position == 0) {
            ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
            if (position != 0) {
                chartViewHolder.headerView.setVisibility(View.GONE);
            } else {
                chartViewHolder.headerView.setVisibility(View.VISIBLE);
            }
            // This check overrides the one above: the header is hidden only when both the title
            // list and the video list are empty.
            if (studentTitlesReport.getTitle().size() == 0 && studentTitlesReport.getVideos().size() == 0) {
                chartViewHolder.headerView.setVisibility(View.GONE);
            } else {
                chartViewHolder.headerView.setVisibility(View.VISIBLE);
            }
            // Each tab click acts only when it actually changes the tab. It then informs the host
            // and rebinds all rows, because the row count and row content both depend on the flag.
            chartViewHolder.readingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isReadingDetailsClick) {
                        isReadingDetailsClick = true;
                        handellActionInterface.tabSelected(isReadingDetailsClick);
                        notifyDataSetChanged();
                    }
                }
            });
            chartViewHolder.watchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isReadingDetailsClick) {
                        isReadingDetailsClick = false;
                        handellActionInterface.tabSelected(isReadingDetailsClick);
                        notifyDataSetChanged();
                    }
                }
            });
            // Rebuilt on each bind with localized labels; the position of each label is the index
            // that onComponentSelected receives.
            listComponent = new ArrayList<>();
            listComponent.add(context.getResources().getString(R.string.today));
            listComponent.add(context.getResources().getString(R.string.yestrday));
            listComponent.add(context.getResources().getString(R.string.last_week));
            listComponent.add(context.getResources().getString(R.string.all_time));
            listComponent.add(context.getResources().getString(R.string.custom));
            // Highlights the active tab with the selc drawable and white text, and returns the
            // other tab to no background with blue text.
            if (!isReadingDetailsClick) {
                chartViewHolder.watchContainer.setBackground(context.getResources().getDrawable(R.drawable.selc));
                chartViewHolder.watchdetails.setTextColor(Color.WHITE);
                chartViewHolder.readingContainer.setBackground(null);
                chartViewHolder.reading_detailsTv.setTextColor(Color.parseColor("#007aff"));
            } else {
                chartViewHolder.readingContainer.setBackground(context.getResources().getDrawable(R.drawable.selc));
                chartViewHolder.reading_detailsTv.setTextColor(Color.WHITE);
                chartViewHolder.watchContainer.setBackground(null);
                chartViewHolder.watchdetails.setTextColor(Color.parseColor("#007aff"));
                chartViewHolder.watchContainer.setBackground(null);
            }
            chartViewHolder.reading_detailsTv.setText(context.getResources().getString(R.string.my_reading_details));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            chartViewHolder.componentRv.setHasFixedSize(true);
            chartViewHolder.componentRv.setLayoutManager(linearLayoutManager);
            chartViewHolder.subjectBackgroundView.setBackgroundColor(context.getResources().getColor(R.color.my_achivment_color));
            // The callback stores the picked index first, so a later rebind passes it back into
            // CompnentAdapter. Preset options set startDate and endDate, send the range and index
            // to the host through setDate, and rewrite the label directly without a rebind.
            compnentAdapter = new CompnentAdapter(context, listComponent, currentPositionSelected, new CompnentAdapter.selectComponent() {
                @Override
                public void onComponentSelected(int position) {
                    currentPositionSelected = position;
                    // Custom (index 4) only asks the host to show a date picker and rebinds; the
                    // range fields are left for the host or a new adapter to fill.
                    if (currentPositionSelected ==4){
                        handellActionInterface.showDatePicker(position);
                        notifyDataSetChanged();
                    }
                    else if (currentPositionSelected == 0) {
                        startDate = getToday();
                        endDate = getToday();
                        handellActionInterface.setDate(getToday(),getToday(),currentPositionSelected);
                        chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " + getToday() + " " + context.getResources().getString(R.string.to) + " " + getToday());
                    } else if (currentPositionSelected == 1) {
                        handellActionInterface.setDate(getYestrdayDate(),getYestrdayDate(),currentPositionSelected);
                        startDate = getYestrdayDate();
                        endDate = getYestrdayDate();
                        chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " + getYestrdayDate() + " " + context.getResources().getString(R.string.to) + " " + getYestrdayDate());

                    }
                    else if (currentPositionSelected == 2){
                        // Last week runs from seven days before today through today, so it covers
                        // eight calendar days counting both ends.
                        startDate = getLastWeekDate();
                        endDate = getToday();
                        handellActionInterface.setDate(getLastWeekDate(),getToday(),currentPositionSelected);
                        chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " +getLastWeekDate() + " " + context.getResources().getString(R.string.to) + " " +getToday() );

                    }
                    else {
                        // The all-time range starts at the student's creation date exactly as
                        // MyApp returns it, without reformatting to MM-dd-yyyy.
                        startDate = MyApp.getStudent().getCreationDate();
                        endDate = getToday();
                        handellActionInterface.setDate(MyApp.getStudent().getCreationDate(),getToday(),currentPositionSelected);
                        chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " +MyApp.getStudent().getCreationDate() + " " + context.getResources().getString(R.string.to) + " " +getToday() );

                    }


                }
            });
            chartViewHolder.componentRv.setAdapter(compnentAdapter);
            // While the dropdown is closed, a rebind keeps the card transparent. An open dropdown
            // keeps the white background set by the spinner click.
            if (isOpenSoinner == false){
                chartViewHolder.card_rv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            // Toggles the dropdown. Opening shows the option list on a white card; closing hides
            // the list and makes the card transparent again.
            chartViewHolder.spinnerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isOpenSoinner) {
                        isOpenSoinner = true;
                        chartViewHolder.card_rv.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                        chartViewHolder.componentRv.setVisibility(View.VISIBLE);

                    } else {
                        isOpenSoinner = false;
                        chartViewHolder.card_rv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        chartViewHolder.componentRv.setVisibility(View.GONE);

                    }
                }
            });


            // A start value with no end is shown as the range from the student's creation date to
            // that start value. Otherwise the stored bounds are shown as they are, which are both
            // empty if the caller passed empty strings.
            if (!startDate.isEmpty() && endDate.isEmpty())
                chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " + MyApp.getStudent().getCreationDate() + " " + context.getResources().getString(R.string.to) + " " + startDate);
            else
                chartViewHolder.date.setText(context.getResources().getString(R.string.from) + " " + startDate + "  " + context.getResources().getString(R.string.to) + " " + endDate);

            // Tapping the date label opens or closes the dropdown exactly like the spinner, by
            // replaying its click.
            chartViewHolder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartViewHolder.spinnerlayout.performClick();
                }
            });


            // Phones show the statistics in a two-column grid. Tablets use one horizontal row,
            // laid out in reverse when the stored language is Arabic, and "ar" is also the value
            // used when no language is stored.
            total_rv.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            if (!Util.isTablet(context))
                total_rv.setLayoutManager(layoutManager);
            else {
                LinearLayoutManager layoutManagers = new LinearLayoutManager(context);
                layoutManagers.setOrientation(RecyclerView.HORIZONTAL);
                total_rv.setLayoutManager(layoutManagers);
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar"))
                    layoutManagers.setReverseLayout(true);
            }
            // The statistics list and both charts are set up only on the first bind. pieChart then
            // sets isDrawChart, so tab switches and other notifyDataSetChanged calls keep the
            // existing charts.
            if (!isDrawChart)
                setAdapter();

        } else {
            ReportHolder reportHolder = (ReportHolder) holder;
            // Reading tab. The recording icon uses INVISIBLE rather than GONE, so it keeps its
            // space in the layout. The reading icon marks an item with a non-empty completion
            // date.
            if (studentTitlesReport.getTitle() != null) {
                if (isReadingDetailsClick) {
                    reportHolder.titleName.setText(studentTitlesReport.getTitle().get(position).getName());
                    if (studentTitlesReport.getTitle().get(position).isHasRecording()) {
                        reportHolder.hasRecording.setVisibility(View.VISIBLE);
                    } else {
                        reportHolder.hasRecording.setVisibility(View.INVISIBLE);
                    }
                    if (!studentTitlesReport.getTitle().get(position).getCompleteActivitiesDate().isEmpty())
                        reportHolder.hasReading.setVisibility(View.VISIBLE);
                    else
                        reportHolder.hasReading.setVisibility(View.INVISIBLE);

                    if (isReadingDetailsClick) {
                        // A row expands only if it is the last one clicked in this tab and its
                        // item is flagged as expanded. For example, click row 2 and then row 3: on
                        // the next bind row 2 collapses even though its flag is still true,
                        // because tempPosition is now 3. The nested list is rebuilt on every bind
                        // from the item and passes play clicks on to the host.
                        if (studentTitlesReport.getTitle().get(position).isExpanded() && tempPosition != -1 && tempPosition == position) {
                            Util.expand(reportHolder.child_Rv);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            reportHolder.child_Rv.setHasFixedSize(true);
                            reportHolder.child_Rv.setLayoutManager(linearLayoutManager);
                            TitleDetailsAdapter adapter = new TitleDetailsAdapter(studentTitlesReport.getTitle().get(position), isReadingDetailsClick, context, new TitleDetailsAdapter.playAudio() {
                                @Override
                                public void onPlayClick(Title title) {
                                    handellActionInterface.playRecording(title);
                                }
                            });

                            reportHolder.child_Rv.setAdapter(adapter);
                            // seprate_parent is shown with the expanded detail list and hidden
                            // again in the collapse branch.
                            if (reportHolder.seprate_parent != null)
                                reportHolder.seprate_parent.setVisibility(View.VISIBLE);

                        } else {
                            Util.collapse(reportHolder.child_Rv);
                            reportHolder.seprate_parent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Watch tab. It uses the same expand rule, keyed on tempPositionWatch. The
                    // recording icon is always hidden, and the reading icon marks a non-empty
                    // completion date.
                    if (studentTitlesReport.getVideos().size() > 0) {
                        reportHolder.titleName.setText(studentTitlesReport.getVideos().get(position).getName());
                        reportHolder.hasRecording.setVisibility(View.INVISIBLE);
                        if (!studentTitlesReport.getVideos().get(position).getActivityCompletionDate().isEmpty())
                            reportHolder.hasReading.setVisibility(View.VISIBLE);
                        else
                            reportHolder.hasReading.setVisibility(View.INVISIBLE);
                        if (studentTitlesReport.getVideos().get(position).isExpanded() && tempPositionWatch != -1 && tempPositionWatch == position) {
                            Util.expand(reportHolder.child_Rv);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            reportHolder.child_Rv.setHasFixedSize(true);
                            reportHolder.child_Rv.setLayoutManager(linearLayoutManager);
                            // The detail adapter receives the current tab flag, false here,
                            // together with a video item of type Title.
                            TitleDetailsAdapter adapter = new TitleDetailsAdapter(studentTitlesReport.getVideos().get(position), isReadingDetailsClick, context, new TitleDetailsAdapter.playAudio() {
                                @Override
                                public void onPlayClick(Title title) {
                                    handellActionInterface.playRecording(title);
                                }
                            });

                            reportHolder.child_Rv.setAdapter(adapter);
                            if (reportHolder.seprate_parent != null)
                                reportHolder.seprate_parent.setVisibility(View.VISIBLE);

                        } else {
                            Util.collapse(reportHolder.child_Rv);
                            reportHolder.seprate_parent.setVisibility(View.GONE);
                        }
                    }


                }
            }
        }

    }

    /**
     * Returns the device's current date as MM-dd-yyyy under the English default locale, the same
     * format getYestrdayDate and getLastWeekDate produce. Appending an empty string leaves the
     * value unchanged.
     */
    public String getToday(){
        Calendar c = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        String formattedDate = df.format(c.getTime());
        return formattedDate +"";
    }

    /**
     * The dashboard row is counted inside the active list's size: the count is 1 when that list is
     * empty and the list size otherwise. For example, 4 titles in the reading tab give 4 rows, the
     * dashboard plus three report rows, and the count is 1 when both lists are empty.
     */
    @Override
    public int getItemCount() {
        if (studentTitlesReport.getTitle().size() == 0 && studentTitlesReport.getVideos().size() == 0)
            return 1;
        if (isReadingDetailsClick) {
            if (studentTitlesReport.getTitle().size() == 0)
                return 1;
            else
                return studentTitlesReport.getTitle().size();
        } else {
            if (studentTitlesReport.getVideos().size() == 0)
                return 1;
            else
                return studentTitlesReport.getVideos().size();
        }

    }

    /**
     * A report row. The whole item view is its own click listener, so tapping anywhere on the row
     * toggles expansion.
     */
    public class ReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewPager pager;
        TextView titleName;
        ImageView hasReading;
        ImageView hasRecording;
        RecyclerView child_Rv;
        LinearLayout seprate_parent;
        TextView date;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.pager);
            titleName = itemView.findViewById(R.id.title_name);
            hasRecording = itemView.findViewById(R.id.has_record);
            child_Rv = itemView.findViewById(R.id.child_Rv);
            hasReading = itemView.findViewById(R.id.has_reading);
            seprate_parent = itemView.findViewById(R.id.seprate_parent);
            date = itemView.findViewById(R.id.date);

            itemView.setOnClickListener(this);


        }

        /**
         * Flips the expanded flag of the item at this row's position in the active list, reports
         * the change to the host, then records this row as last clicked for the current tab.
         * Nothing here rebinds the row, so the visible expand or collapse happens whenever the
         * rows are next bound.
         */
        @Override
        public void onClick(View view) {


            if (isReadingDetailsClick) {
                if (!studentTitlesReport.getTitle().get(getPosition()).isExpanded())
                    studentTitlesReport.getTitle().get(getPosition()).setExpanded(true);
                else studentTitlesReport.getTitle().get(getPosition()).setExpanded(false);

            } else {
                if (!studentTitlesReport.getVideos().get(getPosition()).isExpanded())
                    studentTitlesReport.getVideos().get(getPosition()).setExpanded(true);
                else studentTitlesReport.getVideos().get(getPosition()).setExpanded(false);

            }
            handellActionInterface.isExpanded(getPosition(), isReadingDetailsClick);

            // Only the current tab's last-clicked position changes, so switching tabs keeps the
            // other tab's expanded row.
            if (isReadingDetailsClick)
                tempPosition = getPosition();
            else
                tempPositionWatch = getPosition();
        }
    }

    /**
     * Depends on a dashboard holder having been created, because total_rv and the chart views are
     * filled by its constructor. It attaches a fresh statistics adapter and then draws the pie
     * chart followed by the line chart.
     */
    public void setAdapter() {

        realTimeStatisticsAdapter = new RealTimeStatisticsAdapter(context, realTimeStatistics);
        total_rv.setAdapter(realTimeStatisticsAdapter);
        pieChart();
        lineChart();
    }


    /**
     * Builds one slice per usage subject, sized by its count and coloured from its colour code,
     * which Color.parseColor must be able to read. Each label adds the subject's share of the
     * total to two decimals: counts 3 and 1 give a total of 4 and labels ending in 75.00% and
     * 25.00%.
     */
    public void pieChart() {
        List pieData = new ArrayList<>();
        // Set before any data check, so a missing or empty result also counts as drawn and is not
        // retried on a rebind.
        isDrawChart = true;
        if (usageAnalyticsResult.getData() != null) {
            if (usageAnalyticsResult.getData().getUsageSubjects().size() > 0) {
                pieMessage.setVisibility(View.GONE);

                // A float total makes the division below fractional; with an integer total, 3/4
                // would truncate to 0.
                float totalCount = 0;
                for (int i = 0; i < usageAnalyticsResult.getData().getUsageSubjects().size(); i++) {
                    totalCount += usageAnalyticsResult.getData().getUsageSubjects().get(i).getCount();
                }

                for (int i = 0; i < usageAnalyticsResult.getData().getUsageSubjects().size(); i++) {
                    // String.format without a locale uses the default locale, which the date
                    // helpers set to English.
                    String percenage = String.format("%.2f", (usageAnalyticsResult.getData().getUsageSubjects().get(i).getCount() / totalCount) * 100);
                    pieData.add(new SliceValue(usageAnalyticsResult.getData().getUsageSubjects().get(i).getCount(), Color.parseColor(usageAnalyticsResult.getData().getUsageSubjects().get(i).getColorCode())).setLabel(usageAnalyticsResult.getData().getUsageSubjects().get(i).getName() + " " + percenage + "%"));
                }

                PieChartData pieChartData = new PieChartData(pieData);
                pieChartData.setHasLabelsOutside(false);
                pieChartData.setHasLabels(true);
                pieChartView.setPieChartData(pieChartData);
                pieChartView.getPieChartData();

            } else {
                // No subjects: the chart is hidden and charts_message is shown instead. Nothing in
                // this class makes the chart visible again afterwards.
                pieChartView.setVisibility(View.GONE);
                pieMessage.setVisibility(View.VISIBLE);
                pieMessage.setText(context.getResources().getString(R.string.charts_message));
            }
        } else {
            pieChartView.setVisibility(View.GONE);
            pieMessage.setVisibility(View.VISIBLE);
            pieMessage.setText(context.getResources().getString(R.string.charts_message));
        }

        pieChartView.invalidate();

    }


    /**
     * Plots reading minutes per named point, with x as the point's index and y as the minutes
     * parsed from text. Any exception, such as a non-numeric minutes string, is caught and logged,
     * and the chart keeps whatever state it reached.
     */
    public void lineChart() {
        try {
            if (usageAnalyticsResult.getData() != null) {
                if (usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().size() > 0) {
                    message.setVisibility(View.GONE);
                    ArrayList<Entry> values = new ArrayList<>();
                    ArrayList<String> allDates = new ArrayList<String>();
                    // Sized to the number of points, so every x index from 0 to n-1 has a label.
                    months = new String[usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().size()];
                    float maxValue = 0;
                    xLables = new String[usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().size()];
                    ArrayList<Float> differintList = new ArrayList();
                    int number_of_division = 5;


                    String[] levels = new String[number_of_division];
                    // Each point's name is copied into several label lists: months feeds the axis
                    // formatter and allDates drives the Arabic reversal.
                    for (int i = 0; i < usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().size(); i++) {
                        float timeToFloat = Float.parseFloat(usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getReadingMinutes());
                        lablesX.add(usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getName());
                        xLables[i] = usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getName();
                        differintList.add(Float.parseFloat(usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getReadingMinutes()));
                        months[i] =usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getName();

                                values.add(new Entry(i, timeToFloat));
                                allDates.add(usageAnalyticsResult.getData().getAnalyticsOfReadingMinutes().get(i).getName());
                                maxValue += timeToFloat;
                    }
                    // Arabic layout shows the x-axis labels in reverse order
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar"))
                        if(allDates.size()>0){
                            // Reversing only the entries would leave their x values in descending
                            // order, so x is renumbered from 0 to n-1. Names A, B, C with minutes
                            // 1, 2, 3 become months C, B, A and entries (0,3), (1,2), (2,1), which
                            // puts the first point at the right edge.
                            Collections.reverse(allDates); months = new String[allDates.size()];
                            Collections.reverse(values);
                            for (int i = 0; i < values.size(); i++) {
                                values.get(i).setX(i);
                            }
                            for (int i=0;i<allDates.size();i++){
                                months[i]= allDates.get(i);
                            }
                        }



                    float max = Collections.max(differintList);
                    float division = max / number_of_division;
                    lineChart.getSolidColor();
                    for (int i = 0; i < number_of_division; i++) {
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en"))
                            levels[i] = maxValue + "";
                        else
                            levels[i] =  Util.convertToArabicNumber(maxValue + "");
                        maxValue = maxValue + division;
                    }

                    // A single unlabelled series in the primary colour with point values hidden;
                    // the legend is disabled further down.
                    LineDataSet lineDataSet = new LineDataSet(values, "");
                    lineDataSet.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setLabel("");
                    XAxis xAxis = lineChart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setLabelRotationAngle(90);
                    xAxis.setTextSize(10);
                    lineChart.setExtraBottomOffset(5);
                    // Maps an axis value to a name by truncating it to an index. Any value outside
                    // the months array gets an empty label.
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            int index = (int) value;
                            if (index >= 0 && index < months.length) {
                                return months[index];
                            } else {
                                return "";
                            }
                        }
                    });
                    // Asks for one label per point. The 90-degree rotation and the extra bottom
                    // offset give the vertical names room beneath the axis.
                    xAxis.setLabelCount(months.length);
                    // In English the right axis is hidden and the left one kept; in any other
                    // language the left axis is hidden and the right one kept.
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                        YAxis yAxis2 = lineChart.getAxisRight();
                        yAxis2.setEnabled(false);
                        yAxis2.setLabelCount(5);
                    } else {
                        YAxis left = lineChart.getAxisLeft();
                        left.setGranularity(1f);
                        left.setLabelCount(5);
                        left.setEnabled(false);
                    }


                    LineData lineData = new LineData(lineDataSet);
                    lineChart.getDescription().setText("");
                    lineChart.getLegend().setEnabled(false);
                    lineChart.setData(lineData);
                    // Animates the line being drawn along the x axis over 2500 ms.
                    lineChart.animateX(2500);
                } else {
                    // No reading points: the line chart is hidden and charts_message is shown in
                    // its place.
                    lineChart.setVisibility(View.GONE);
                    message.setText(context.getResources().getString(R.string.charts_message));
                    message.setVisibility(View.VISIBLE);
                }
            } else {
                lineChart.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText(context.getResources().getString(R.string.charts_message));
            }

        } catch (Exception e) {
            // Only the exception message is logged, under the tag "ex".
            Log.d("ex", e.getMessage());
        }
    }


    /**
     * Callbacks into the host screen, used for tab changes, date-range picks, row expansion, play
     * clicks and opening the custom date picker.
     */
    public interface HandellActionInterface {
        void isExpanded(int position, boolean is_reading);

        void tabSelected(boolean is_reading);

        /**
         * position is the index of the chosen option in listComponent, from 0 to 3 for the preset
         * ranges.
         */
        void setDate(String start, String end,int position);

        void playRecording(Title title);
        void showDatePicker(int position);
    }

    /**
     * Returns type 1 for the dashboard at position 0 and 2 for every other row; onCreateViewHolder
     * tests for exactly 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }
}
