/*
 * Collects the app's shared constants in one class: string keys, numeric result and type codes,
 * delays and durations, host-less file paths, server addresses and permission lists, all read
 * directly as static fields. Many fields are static but not final, so assigning one anywhere
 * changes the value that every later reader sees for the rest of the process. Fields holding the
 * same text or number are interchangeable at run time, whatever their names. Strings compare by
 * content, so keys that differ only in letter case, such as GRADE's "GRADE" and GRADES' "grade",
 * are distinct.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

import android.Manifest;

/**
 * Has only static members, so code reads them as Constants.NAME without creating an instance.
 */
public class Constants {
    public static final String KEY = "key";
    public static final String GRADE = "GRADE";
    public static final int DESC_PLANS = 19;
    public static final String AGE = "AGE";
    public static final int TIME_NEEDED_TO_READING_TITLE = 40000;
    public static final String IS_SHOW_DIALOG = "showdialog";
    /**
     * Not final, unlike most of its neighbours, so reassigning IS_PLAY changes the key for every
     * later use.
     */
    public static String IS_PLAY = "isPlay";
    public static final String IS_UPLOAD_AUDIO = "isUploadAudio";
    public static final String IS_TURN_OFF = "isTurnOff";
    /**
     * IS_DIALOG_SHOW, IS_DIALOG_SHOWN and IS_SHOW_DIALOG hold three different texts, so each names
     * a separate entry.
     */
    public static final String IS_DIALOG_SHOW = "isDialogShow";
    public static String IS_DIALOG_SHOWN = "isDialogShown";
    public static final int VIEW_TYPE_TRIAL = 9;
    public static final String QUESTION_POSITION = "questionPosition";
    /**
     * These length bounds are mutable ints: 4 here and 20 next, with USERNAMELENGTH at 16 and
     * MAINMUMFAMILYLENGTH at 2 further down. Any reassignment takes effect for all later reads.
     */
    public static int MINMUMUSERNAMELENGTH = 4;
    public static int MAXIMUMFAMILYLENGTH = 20;
    /**
     * This is a positive 500, not the -103 held by INCORRECT_USER_NAME, so the two similar names
     * carry different codes.
     */
    public static final int INCORRECT_USERNAME = 500;
    public static final String TITLE_OBJECT = "titleObj";
    public static final String FIRST_NAME = "firstname";
    public static final String FAMILY_NAME = "familyname";
    public static final String PHONE_NUMBER = "PHONE";
    public static final String EMAIL = "email";
    public static final String DATE = "date";
    public static final String PASSWORD = "PASSWORD";
    public static final String CONFIRM_PASSWORD = "confirm";
    public static final String MESSAGE = "mess";
    public static final String IS_SUBMITED = "submited";
    public static final String URL = "URL";
    /**
     * The subscription-end codes are -110 here and -111 for INDIVIDUAL_SUBSCRIPTION_END.
     */
    public static final int STUDENT_SUBSCRIPTION_END = -110;

    public static int USERNAMELENGTH = 16;
    public static String RECEIPT_INFO = "RECEIPT_INFO";
    public static String SERVER_USER_NAME = "123";
    public static String SERVER_PASSWORD = "YOUR_SERVER_PASSWORD";
    public static final String TEMP_USER_NAME = "TEMuser";
    public static String USER_TYPE = "USER_TYPE";
    public static String USER_NAME = "USER_NAME";
    public static final String GAME_ID = "GameID";
    public static final String RETURN_RESPONSE = "isReturnResponse";
    /**
     * In the result codes, 0 means success and failures use negatives spread through this class
     * (-101 to -106, -108, -110, -111). UNAUTHORIZED and CONFLICT carry the HTTP status numbers
     * 401 and 409.
     */
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = -101;
    public static final int INCORRECT_VERFICATION = -104;
    public static final int ACCOUNT_INACTIVE = -106;
    public static final int UNAUTHORIZED = 401;
    public static final int CONFLICT = 409;
    /**
     * These device codes are mutable and reuse 1 and 2, the same numbers as FACEBOOK/GOOGLE and
     * NotPaid/End_Trial, so a number alone does not tell which set it came from.
     */
    public static int ANDROID_DEVICE = 1;
    public static int IOS_DEVICE = 2;
    public static final int FACEBOOK = 1;
    public static final int GOOGLE = 2;
    /**
     * The payment states run 1 to 3 in the order NotPaid, End_Trial, End_Subscription.
     */
    public static final int NotPaid = 1;
    public static final int End_Trial = 2;
    public static final int End_Subscription = 3;
    public static final String DEVICE_ID = "DEVICE_ID";
    public static String ACCEPTEMAIL = "accepted_email";
    public static String ACCOUNTNUMBER = "accountNumber";
    public static String ACCOUNT_IDS = "accountIds";
    public static String LANGUAGE = "LANGUAGE";
    public static String USER_ID = "USER_ID";
    public static final String USER_NAME_FLAG = "username";
    public static final String PASSWORD_Flag = "password";
    public static final String MESSAGE_FLAG = "message";
    /**
     * There are three position keys with different texts: "curentPosition" here, "CURRENTPOSITION"
     * next, and "currentPosition" in CURRENT_POSTION. The string, not the field name, decides
     * which entry is reached.
     */
    public static String CURRENT_POSITION = "curentPosition";
    public static String CURRENTPOSITION = "CURRENTPOSITION";
    public static String CURRENT_LENGTH = "cuerrntLength";
    /**
     * The two orientation keys differ in spelling, so they never refer to the same entry.
     */
    public static String CHANGEORIENTATION = "isChangeOreintation";
    public static String IAS_CHANGE_ORIENTAION = "isChangeOrientation";
    /**
     * QR_CODE_DATA holds the same "data" text, so both fields name one key.
     */
    public static String DATA = "data";

    /**
     * Ends with an open url= parameter, so a document address goes directly after it. Any & or ?
     * inside that address would be read as part of this query unless it is percent-encoded.
     */
    public static final String GOOGLE_PDF_VIWER = "https://docs.google.com/gview?embedded=true&url=";
    public static final String TEMPNAHIL = "nahil";
    public static  String ISLOGIN = "isLogin";
    public static String FROM_LOGIN_FLAG = "fromLoginFlag";
    public static String FROM_PAYMENT_ACTIVITY = "fromPaymentActivity";
    public static final String TEMPNAHLA = "nahil";
    /**
     * Ends with a slash, while the relative paths below start without one and end with one.
     * Joining base and path, for example BASE_URL + AUDIO_BASE_URL, therefore gives a single slash
     * before Files/8/.
     */
    public static final String BASE_URL = "https://reader.example/";
    /**
     * The quiz type codes are 1, 2, 3 and 5; none of them is 4.
     */
    public static  final int QUIZ_MULTIPLE_CHOICE = 1;
    public static  final int QUIZ_TRUE_FALSE = 2;
    public static  final int QUIZ_CONNECT = 3;
    public static  final int QUIZ_FILL_THE_GAPS = 5;

    /**
     * The page-mode codes are 1 and 5; FIRST_PAGE and SECOND_PAGE below are a separate pair, 1 and
     * 2.
     */
    public static  final int SINGLE_PAGE_MODE = 1;
    public static  final int TWIN_FIRST_PAGE_SINGLE_MODE = 5;

    public static  final int FIRST_PAGE = 1;
    public static  final int SECOND_PAGE = 2;

    public static  final int PAGE_SIZE = 50;
    public static  final int TEN_PAGE_SIZE =10;
    /**
     * 10*60*1000 is computed in int as 600000 and then widened to long. Read as milliseconds, this
     * is the same 10 minutes that RECORDING_DURATIONIN_MIN holds.
     */
    public static  final long RECORDING_DURATION = 10*60*1000;
    public static final  long RECORDING_DURATIONIN_MIN = 10;
    /**
     * The competition codes are spaced by ten: 10, 20 and 30, so each of the three states has its
     * own number.
     */
    public static final int UNAVILABLE_COMPETITIONS= 20;
    public static final int AVILABLE_COMPETITIONS = 10;
    public static final int ENDED_COMPETITION = 30;
    public static String IDS = "ids";
    public static String TOKEN = "TOKEN";
    public static final String PREF_PAGE_MODE = "PageMode";
    public static final String PREF_DURATION = "Duration";
    public static final String MY_COMP_RESPONSE = "isMyCompResponse";
    public static final String AVILABILE_RESPONSE = "isAvilableResponse";
    public static final String BUTTON_TEXT = "buttonText";
    public static String USER_OBJ = "userobj";
    public static String IS_LAST_ORDER = "lastOrderStatus";
    public static final String IS_LAS_PAGE_READ = "islastPage";
    public static final String NUMBER_OF_CHOOSE = "NUMBER";
    public static final String PHONE_NUMBER_OR_EMAIL = "phone_or_email";
    public static final String FORGET_PASSOWRD = "forgetpasswordinfo";
    public static final String COLOR_LEARN = "colorAndLearn";
    public static final String GET_REAL_TIME_Statics ="getRealTimeStatisticsResult";
    public static final String USAGE_ANALYTICS_RESULT ="usageAnalyticsResult";
    public static String ORDERS_MODEL_RESULT ="ordersModelResult";
    public static final String CURRENT_WIZARD = "CURRENT";
    public static final String HAS_RECORDING = "isHasRecording";
    public static final String IS_RECORDING = "isrecord";
    public static final String MAKE_REQUEST = "makeRequest";
    public static final String STUDENT_TITLE_REPORT = "studentTitlesReport";
    public static final String DEFAULT_IV="Fk672/TGs4Y26zQ=";
    public static final String SHARED_SECRET = "YOUR_SHARED_SECRET";
    public static final int CLICK_EFFECT_DELAY_TIME = 100;
    public static final String CURRENT_POSTION = "currentPosition";
    public static final String CURRENT_POSSITION_SELECTED = "currentPositionSelected";
    public static final String TITLE = "title";
    public static final String LAST_POSITION = "lastPosition";
    public static final String ASSESMENT_RECORD="isAssesmentRecord";
    public static final String ENABLE_FINISH_BUTTON="enableFinishButton";
    public static final int AUDIO_LISTENER_DELAY_TIME= 100;
    /**
     * ORDERID ("orderId") and ORDER_ID ("order_id") are different keys.
     */
    public static final String ORDERID = "orderId";
    public static String ORDER_ID = "order_id";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static String END_TIME = "endTime";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String PAGE = "page";
    public static final String ORDERS_MODEL = "ordersModel";
    /**
     * Activity ids 1 and 2 share their numbers with QUIZ_MULTIPLE_CHOICE and QUIZ_TRUE_FALSE, so
     * context decides which set a number belongs to.
     */
    public static final int QUIZ_ACTIVITY_ID = 1;
    public static final int SORT_STORY_ACTIVITY_ID = 2;
    public static String STORY_ID = "storyID";
    /**
     * The view-type codes across this class are 1, 2, 9 and 11. All are distinct, so they can
     * share one switch.
     */
    public static final int VIEW_TYPE_Title = 1;
    public static final   String ASSESMENT_DETAILS_RESULT = "assementDetailsResult";
    public static final int VIEW_TYPE_LOADING = 2;
    public static final int VIEW_TYPE_TRIAL_DETAILS = 11;
    public static final int INCORRECT_USER_NAME = -103;
    public static final int INDIVIDUAL_SUBSCRIPTION_END = -111;
    public static final int DUPLICATE_USERNAME = -102;
    /**
     * This is a text key, unlike the int AVILABLE_COMPETITIONS (10) above.
     */
    public static String AVILABLE_COMPETITIONS1 = "avilableCompetiotions";
    /**
     * Both teacher addresses are mutable and end with a slash, like BASE_URL.
     */
    public static String TEACHER_BASE_URL = "https://mirror-teacher.reader.example/" ;
    public static String TEACHER_BASE_URL_PRODUCTION = "https://teacher.reader.example/" ;
    /**
     * BASE_URL_TITLE_PAGE and TITLE_PAGES_BASE_URL hold the same "Files/2/" text.
     */
    public static String BASE_URL_TITLE_PAGE = "Files/2/" ;
    public static String TITLE_PAGES_BASE_URL = "Files/2/" ;
    public static String BASE_URL_STORY_GAME_PAGE = "Files/11/" ;
    public static String BASE_URL_PRINT_AND_DO_COVERS = "Files/10/" ;
    public static String BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS = "Files/19/" ;
    /**
     * "Files/" is the common prefix of the numbered folder paths around it, such as "Files/8/".
     */
    public static String BASE_URL_RANDOM_PDF = "Files/" ;
    public static String BASE_URL_GAMES_COVERS = "Assets/games/Covers/" ;
    public static String GAME_BASE_URL = "Assets/games/Files/" ;
    public static String AUDIO_BASE_URL = "Files/8/" ;
    public static String PRINT_AND_DO_ICON_BASE_URL = "Assets/images/print-and-do-icons/" ;
    public static String SUBJECT_ICON_BASE_URL = "Assets/images/subject-icon/" ;
    public static String CONNECT_IMAGES_BASE_URL = "Files/12/" ;
    public static String COVERS_BASE_URL = "Covers/" ;
    public static String PROFILE_PIC = "Files/18/AccountID/" ;
    public static String TERMS_OF_USE = "https://reader.example/Home/TermsOfUse" ;
    public static String GET_PROFILE_PICTURE = "Resources/Images/Account/ProfilePicture/" ;
    public static String AUDIO_URL = "audioURL" ;
    public static String PICTUER_ID = "pictuerId";
    /**
     * "currentItem" here and "currentitem" on the next line differ only in case, so they are two
     * separate keys.
     */
    public static String IS_CURRENTITEM = "currentItem";
    public static String CURRENTITEM = "currentitem";
    public static String CURRENTITEM_SELECTED = "currentitemSelected";
    public static String POSTION_SELECTED = "positionSelected";
    public static String OWEND_LIST = "ownedProductIds";
    public static String PURCHASE = "purchase";
    public static String PURCHASE_TOKEN = "purchaseToken";
    public static String PLAN = "plan";
    public static   String ASSESMENT_RESULT = "assesmentResult";
    public static String COMP_RESULT = "competiotionResult";
    public static String COMP_OBJ = "competitionObj";
    public static final String FINISH_QUIZ = "finishQuiz";
    public static String RANK_RESULT = "rankResult";
    public static String RANK_STUDENT = "rankStudents";
    public static final int HILIGHT_CATEGORY_GAMES_ID = 3;
    public static String TIME_RUNNING = "timerRunning";
    public static String NAME = "name";
    public static String IS_HAVE_AUDIO  = "isHaveRecord";
    public static String IS_AUDIO_PLAY = "isAudaioPlay";
    public static String FINISH_TIMER = "finishTimer";
    public static String USER_PIC_PATH  = "USER_PIC_PATH";
    public static String IS_FIRST_PLAY = "isFirstPlay";
    public static String IS_SHOW  = "isShow";
    public static String READ_STORY_SHOW  = "readStoryShow";
    public static String IS_STUDENT_RV_OPEN  = "isStudentRvOpen";
    public static String OPEN_KEYBOARD = "OPEN_KEYBOARD";
    public static String MIN_LEFT = "millisLeft";
    public static final String IS_CONFIRM_POPUP = "isConfirmPopUp";
    public static final String IS_MESSAGE_POPUP_SHOW = "isMessagePopUpShow";
    public static final String IS_DELETE_RECORD_POPUP = "isDeleteRecordPopUpShow";
    public static String RECORD = "record";
    public static String PHONE = "phone_number";
    public static String QUESTION_FRAGMENT = "questionfragment";
    /**
     * Holds the same "ordersModelResult" text as ORDERS_MODEL_RESULT, so both fields name one key.
     */
    public static String ORDER_MODE_RESULT = "ordersModelResult";
    public static String Recipt_result = "receiptsResults";
    public static String IS_INCOMPLETE = "isInCompleteShow";
    /**
     * This mutable int is -1 until some code reassigns it.
     */
    public static  int FREE_TITLES = -1;
    public static String SORT_STORY_OBJ = "sortStoryObj";
    public static String QUIZ_OBJ = "quizObj";


    /**
     * "NAHIL" and "NAHLA" are uppercase, and String.equals is case-sensitive, so they do not match
     * TEMPNAHIL's lowercase text. The ints NAHIL=1 and NAHLA=2 further down are separate values.
     */
    public static final String MAIL = "NAHIL";
    public static final String FEMAIL = "NAHLA";

    public static String ASSESMENT_OBJ = "assesmentobject";
    public static String ASSESMENTDETAILS_OBJECT ="assementdetails" ;
    public static String TITLE_ID = "titleID";
    public static String USER_PASSWORD = "USER_PASSWORD";
    /**
     * VOCABULARY is 2 and BOOK_REPORT is 1.
     */
    public static final int VOCABULARY = 2;
    public static final int BOOK_REPORT = 1;
    public static String AVILABLE_COMP = "avilableCompetitionObj" ;
    public static String NUM_COMP = "numOfCompetitions";
    public static String ALL_COMP = "allCompetiton";
    public static String NUM_RESPONSE = "numOfResponse";
    /**
     * isBlocked further down is also -108, so a -108 code matches both names.
     */
    public static final int AUTH_ERROR = -108;
    /**
     * These are the same texts as LanguageUtils.ARABIC and ENGLISH, so either pair can be passed
     * to LanguageUtils.updateLanguage.
     */
    public static final String ARABIC_LANGUAGE = "ar";
    public static final String ENGLISH_LANGUAGE = "en";
    public static String IS_ACTIVE = "isInActive";
    public static String IS_BLOCKED = "isBlocked";
    public static final int DRAWING_BRUSH_SIZE = 10;
    public static String IS_RESPONSE_RETURN = "isResponseRturn";
    public static String IS_AVILABLE_ADDED = "isAvilableAdded";
    public static String IS_LAST_ACTIVITY = "isLastActivity";
    public static String IS_INDIVIDUAL_SUB_END = "isIndivdiualSubscrebtionEnd";
    public static String IS_TRIAL = "istrial";
    /**
     * The quiz delay is 2000 and the story-order delay is 4000, so story ordering waits twice as
     * long between questions.
     */
    public static final int QUIZ_DELAY_BETWEEN_QUESTiONS = 2000;
    public static final int STORY_ORDER_DELAY_BETWEEN_QUESTIONS = 4000;
    public static String FINISH_SORT_STORY = "finishSortStory";
    public static String ISCHANGE = "ischange";
    public static final String ON_CODE_CHANGE = "codechange";
    public static final int INVALID_USERNAME = -105;
    /**
     * isFromTrial and isChecked both hold "checked", so they name the same key.
     */
    public static final String isFromTrial = "checked";
    public static String IS_OPEN_DIALOG = "isOpenDialog";
    public static  String isFIRSTLAUNCH = "isFristlaunch";
    public static  String IS_FROM_TRANSACTION = "isFromTransaction";
    public static final String IS_TRANSACTION = "isTransaction";
    public static  String CURRENT_COM_SELECTION = "currentCompetitionSelection";
    public static  String IS_CHECKD_TRANSACTION_CALLED = "isCheckTransactionsCalled";
    public static  String AVATARid= "avatrid";
    public static  String avatr= "avatar";
    public static  String COUNTRYVALUE= "COUNTRYVALUE";
    public static  String GRADEVALUE= "gradevalue";
    public static  String COUNTRYID= "countryid";
    public static  String AGEID= "ageID";
    public static  String GRADE_ID= "gradeID";
    public static  String Plans= "plans";
    public static  String AGES= "age";
    public static  String GRADES= "grade";
    public static  String TITLES= "Title";
    public static  String ALL_PLANS = "allplans";
    public static  String NUMBEROF_ACCOUNT = "numberofaccounts";
    public static int MAINMUMFAMILYLENGTH = 2;
    public static  int NAHIL= 1;
    public static  int NAHLA= 2;
    public static  String FROMLOGIN = "fromlogin";
    public static  String IS_FIRST_LOGIN = "isFirstLogin";
    public static  String IS_COME_FROMLOGIN = "isComingFromlogin";
    public static String FIRST_TIME = "FIRST_TIME";
    public static  String IS_RANKING_STUDENT = "isRankingStudent";
    public static  String USER_ACCOUNT= "useraccount";
    public static String IS_USER_NAME = "isEnterUsername";
    public static final String isChecked = "checked";
    public static String POST_ID = "POST_ID";
    public static final int SPLASH_WAIT_TIME = 5000;
    public static String POSITION = "position";
    public static String ORDER = "order";
    /**
     * IS_LISTEN_MODES ends in an underscore, so it never equals IS_LISTEN_MODE. Text appended to
     * it, for example + 7, gives "isListenMode_7".
     */
    public static String IS_LISTEN_MODE = "isListenMode";
    public static String IS_LISTEN_MODES = "isListenMode_";
    public static String IS_PAYMENT_COMING = "isPayemntComing";
    public static String QR_CODE_DATA = "data";
    public static String INFO = "info";
    public static String VALID = "valid";
    public static String OPTIONS = "optios";
    public static String UPLOAD_RECORD = "isUploadRecord";
    public static  String IS_FINISH_LISTEN = "isFinishListen";
    public static  String IS_RECORDINGS = "isRecording";
    public static  String IS_RESUME_RECORDING = "isResumeRecording";
    public static final  int VIDEOS = 4;
    public static  String REMMBERME = "remmberMe";
    public static  String USER_OBJECT = "userObj";
    public static  String IS_INDIVIDUAL = "IsIndividual";
    public static  String IS_PAY_SUCESS = "isPay_scess";
    public static  String LAST_ORDER_STATUS = "last_order_status";
    public static  String EXCEEDED_STORGE = "exceeded_storage";
    public static  String APP_VERSION = "app_version";
    /**
     * This is a double, and 3.2 has no exact binary form. An == test therefore holds only for a
     * value that rounds to the same binary number.
     */
    public static  double THREE_TOW_VERSION = 3.2;
    public static final  int isBlocked = -108;
    public static  String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final  String IS_LISTEN_DIALOG_SHOW = "isListenRecordDialogShow";
    public static  String MEMBERSHIP_OBJ = "memberobj";
    public static final  String IS_READING_DONE = "isReadingTitleDone";
    public static final  String IS_LISTEN_POPUP = "isListenPopUpShow";
    public static  String FAQ_OBJ = "faqObj";
    /**
     * "accountnumber" differs only in case from ACCOUNTNUMBER's "accountNumber", so the two are
     * separate keys.
     */
    public static String ACCOUNT_NUMBER = "accountnumber";
    /**
     * "IS_LOGIN" here and ISLOGIN's "isLogin" are separate keys.
     */
    public static String IS_LOGIN = "IS_LOGIN";

    /**
     * Both arrays list RECORD_AUDIO, then WRITE_EXTERNAL_STORAGE. Each is its own mutable array in
     * a non-final field, so replacing or editing one leaves the other unchanged.
     */
    public static  String[] RECORDING_PERMISSIONS= new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static  String[] READ_RITE_STORGE= new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Declaration order fixes ordinal(): NONE is 0, RECORDING 1, RECORDING_PAUSE 2 and
     * RECORDING_STOP 3.
     */
    public enum RecordingState {
        NONE, RECORDING, RECORDING_PAUSE, RECORDING_STOP
    }
}
