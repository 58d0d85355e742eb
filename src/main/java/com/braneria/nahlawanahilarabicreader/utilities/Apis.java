/*
 * Holds the endpoint paths of the mobile app's server API as string constants, one per remote
 * operation, with no logic or state of its own. Callers pick a constant and combine it with a base
 * URL to reach that operation. Because each field is a public static final String set from a
 * literal, it is a compile-time constant, so it can serve as an annotation value and is copied
 * into each class that reads it.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

/**
 * Relative paths of the server's API, resolved against the Retrofit base URL.
 */
public class Apis {

    /**
     * Every value begins with the same "api/MobileAppApi/" prefix and has no leading slash; under
     * Retrofit's URL resolution, a leading slash would drop any path segments of the base URL and
     * resolve from the host root instead.
     */
    public static final String ADD_TITLE_TO_FAVOURITE = "api/MobileAppApi/AddTitleToFavourite";
    public static final String ALL_TIME_LEADERS = "api/MobileAppApi/GetAllTimeLeaders";
    public static final String CHECKUSERNAME_AVILABILITY = "api/MobileAppApi/CheckUsernameAvailability";
    public static final String CHECK_MOBILE_STATUS = "api/MobileAppApi/CheckMobileAppUpdateStatus";
    public static final String CHECK_QR_CODE = "api/MobileAppApi/CheckQRCode";
    /**
     * The path is the plural "CheckTransactions"; the literal, not the constant's name, decides
     * which route is called.
     */
    public static final String CHECK_TRANSACTION = "api/MobileAppApi/CheckTransactions";
    public static final String CHECK_USER_AVILABILITY = "api/MobileAppApi/CheckUserAvailability";
    public static final String CHECK_VERFICATION_CODE = "api/MobileAppApi/CheckVerificationCode";
    public static final String CREATE_ORDER = "api/MobileAppApi/CreateOrder";
    public static final String DELET_FROM_FAVOURITE = "api/MobileAppApi/DeleteTitleFromFavourite";
    /**
     * This is one of three separate failure routes, with 62 and 65. The paths read
     * GetActivityFailureCount, IncrementActivityFailureCount and LogActivityFailure, so each
     * reaches a different endpoint.
     */
    public static final String GET_ACTIVITY_FAILUER_COUNT = "api/MobileAppApi/GetActivityFailureCount";
    public static final String GET_AGES = "api/MobileAppApi/GetAges";
    /**
     * This constant and GET_PRINT_AND_DO_ITEMS_BY_GROUP_ID differ only by the final "ID" in their
     * paths ("ByGroup" against "ByGroupID"), yet they name two distinct endpoints.
     */
    public static final String GET_ALL_PRINT_AND_DOITEMS_BY_GROUP = "api/MobileAppApi/GetAllPrintAndDoItemsByGroup";
    public static final String GET_ASSESMENT_DETAILS = "api/MobileAppApi/GetAssessmentDetails";
    public static final String GET_ASSESMNT = "api/MobileAppApi/GetAssessments";
    public static final String GET_ASSIGMENS = "api/MobileAppApi/GetAssignments";
    public static final String GET_ASSIGMENT_TITLES = "api/MobileAppApi/GetAssignmentTitles";
    public static final String GET_AVILABLE_COMP = "api/MobileAppApi/GetAvailableCompetitions";
    /**
     * The value is GetStudentsByCompetitionID, not a general competitions list; the student's own
     * competitions are at GET_JOIN_COMPETITIONS.
     */
    public static final String GET_COMPETITIONS = "api/MobileAppApi/GetStudentsByCompetitionID";
    public static final String GET_COUNTRIES = "api/MobileAppApi/GetCountries";
    public static final String GET_FAVOURITES = "api/MobileAppApi/GetFavorites";
    public static final String GET_GAMES_BY_CATEGORY = "api/MobileAppApi/GetGamesByCategory";
    /**
     * This differs from GET_GAMES_BY_CATEGORY only by the trailing "ID" in the path, so the two
     * constants must not be swapped.
     */
    public static final String GET_GAMES_BY_CATEGORY_ID = "api/MobileAppApi/GetGamesByCategoryID";
    public static final String GET_GRADES = "api/MobileAppApi/GetGrades";
    public static final String GET_JOIN_COMPETITIONS = "api/MobileAppApi/GetStudentCompetitions";
    public static final String GET_MOST_POPULAR = "api/MobileAppApi/GetMostPopularAndRecentTitles";
    public static final String GET_MY_CLASS = "api/MobileAppApi/GetMyClass";
    public static final String GET_NOTIFICATIONS = "api/MobileAppApi/GetNotifications";
    public static final String GET_PASSWORD_LIST = "api/MobileAppApi/GetPasswordList";
    public static final String GET_PLANS = "api/MobileAppApi/GetMembershipPlans";
    public static final String GET_PRINT_AND_DO_ITEMS_BY_GROUP_ID = "api/MobileAppApi/GetAllPrintAndDoItemsByGroupID";
    public static final String GET_QUESTION_DETAILS = "api/MobileAppApi/GetQuestionsActivityDetails";
    public static final String GET_RANDOM_WORK_SHEET = "api/MobileAppApi/GetRandomWorksheet";
    public static final String GET_READING_LEVEL = "api/MobileAppApi/GetReadingLevels";
    public static final String GET_REAL_TIME_STATSICS = "api/MobileAppApi/GetRealTimeStatistics";
    public static final String GET_REFLECTION_TEXT = "api/MobileAppApi/GetReflectionText";
    public static final String GET_SORT_STORY_DETAILS = "api/MobileAppApi/GetStoryOrderActivityDetails";
    public static final String GET_STUDENT_PROFILE_DETAILS = "api/MobileAppApi/GetStudentProfileDetails";
    public static final String GET_STUDENT_TITLE_REPORT = "api/MobileAppApi/GetStudentTitlesReport";
    /**
     * The value is GetTitlesBySubject, the reverse word order of the constant name.
     * GET_TITLE_BY_SUBJECT_ID below uses the separate GetTitlesBySubjectID route.
     */
    public static final String GET_SUBJECT_BY_TITLE = "api/MobileAppApi/GetTitlesBySubject";
    public static final String GET_SUBJECT_LIBRARY = "api/MobileAppApi/GetSubjectsForLibrary";
    public static final String GET_TITLES = "api/MobileAppApi/GetTitles";
    public static final String GET_TITLES_FOR_SEARCH = "api/MobileAppApi/GetTitlesForSearch";
    public static final String GET_TITLES_HAS_RECORDING = "api/MobileAppApi/GetTitlesHasRecording";
    public static final String GET_TITLES_HAS_REFLECTION = "api/MobileAppApi/GetTitlesHasReflection";
    public static final String GET_TITLE_ACTIVITES = "api/MobileAppApi/GetTitleActivities";
    public static final String GET_TITLE_BY_SUBJECT_ID = "api/MobileAppApi/GetTitlesBySubjectID";
    public static final String GET_TITLE_INFO = "api/MobileAppApi/GetTitleInfo";
    /**
     * This path differs from GET_TITLE_INFO only by the "ByTitleID" suffix.
     */
    public static final String GET_TITLE_INFO_BY_TITLE_ID = "api/MobileAppApi/GetTitleInfoByTitleID";
    public static final String GET_USAGE_ANALYTICES = "api/MobileAppApi/GetUsageAnalytics";
    public static final String GET_USER_INFO = "api/MobileAppApi/GetUserInfo";
    public static final String GET_VIDEO_TOUTORIAL = "api/MobileAppApi/GetVideoTutorials";
    public static final String GET_WORKSHEETS = "api/MobileAppApi/GetPrintableWorksheets";
    public static final String INCREMENTA_ACTIVITY_FAILUER = "api/MobileAppApi/IncrementActivityFailureCount";
    public static final String JOIN_COMPETITIONS = "api/MobileAppApi/JoinCompetition";
    /**
     * The value is LogPrintableSheet, whatever the constant's spelling.
     */
    public static final String LOGN_PRINTABLE_WORK_SHEET = "api/MobileAppApi/LogPrintableSheet";
    public static final String LOG_ACTIVITY_FAILUER = "api/MobileAppApi/LogActivityFailure";
    public static final String LOG_ACTIVITY_SUCCESS = "api/MobileAppApi/LogActivitySuccess";
    public static final String LOG_LISTEN_DONE = "api/MobileAppApi/LogListeningDone";
    public static final String LOG_PAGE_VIEW = "api/MobileAppApi/LogPageView";
    public static final String LOG_PRIN_AND_DO = "api/MobileAppApi/LogPrintAndDo";
    public static final String LOG_READING_DONE = "api/MobileAppApi/LogReadingDone";
    public static final String ORDER_INFO = "api/MobileAppApi/GetOrderInfo";
    public static final String PUBLISHER_PYP_CATEGOIRES = "api/MobileAppApi/GetPublishersAndPYPCategories";
    public static final String PURCHASE_GAME = "api/MobileAppApi/PurchaseGame";
    public static final String PYP_TITLES = "api/MobileAppApi/GetPYPTitles";
    public static final String RATE_BOOK = "api/MobileAppApi/RateTitle";
    public static final String REGISTER_USER = "api/MobileAppApi/RegisterUser";
    public static final String REMOVE_RECORDING = "api/MobileAppApi/RemoveRecording";
    public static final String RESET_PASS = "api/MobileAppApi/ResetPassword";
    public static final String SAVE_ASSESMENT_ANSWER = "api/MobileAppApi/SaveAssessmentAnswer";
    public static final String SAVE_REFLECTION = "api/MobileAppApi/SaveReflection";
    public static final String SAVE_STUDENT_ACCOUNT_DETAILS = "api/MobileAppApi/SaveStudentAccountDetails";
    public static final String SEEN_ASSIGMENT = "api/MobileAppApi/SeenAssignment";
    public static final String SELECT_AVATAR = "api/MobileAppApi/SelectAvatar";
    public static final String SET_BOOKMARK_PAGE = "api/MobileAppApi/SetBookmarkPage";
    public static final String SET_DO_ASSESMENT = "api/MobileAppApi/SetStudentDoAssessment";
    /**
     * The literal is sent exactly as written, so it must match the server route character for
     * character. Renaming the constant is safe, but editing the string changes the request path.
     */
    public static final String UPLOAD_PROFILE_PIC = "api/MobileAppApi/UplaodProfilePic";
    public static final String UPLOAD_RECORD = "api/MobileAppApi/UploadRecording";
    /**
     * Unlike most fields here, this one is in mixed case, so callers must use this exact
     * identifier.
     */
    public static final String UpdateIndividualOrderInfo = "api/MobileAppApi/UpdateIndividualOrderInfo";
    /**
     * This path and VerifyReceipt_API's "VerifyReceiptAPI" differ only by that suffix, and they
     * reach two different endpoints.
     */
    public static final String VERIFY_RECEPIT = "api/MobileAppApi/VerifyReceipt";
    public static final String VerifyReceipt_API = "api/MobileAppApi/VerifyReceiptAPI";

    /**
     * All members are static, so an instance holds no state; callers read the fields through the
     * class name.
     */
    public Apis() {
    }
}
