/*
 * Turns server JSON replies into typed model objects. Each method takes an org.json JSONObject,
 * renders it to text with String.valueOf, and hands that text to a freshly built Gson, which
 * creates one instance of the model class named in the call and fills its fields by matching JSON
 * keys to field names. No method reads or writes state kept between calls, so the methods can be
 * called in any order. Several methods target the same model class and give equal results for
 * equal input, while some similar names target different classes, so the return type, not the
 * method name, tells which model is built.
 */
package com.braneria.nahlawanahilarabicreader.mangers;

import android.content.Context;

import com.braneria.nahlawanahilarabicreader.model.AgeModel;
import com.braneria.nahlawanahilarabicreader.model.AssementDetailsResult;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.AssigmentsModel;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.CategoriesResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckMobileAppUpdateStatusResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionWithPageSize;
import com.braneria.nahlawanahilarabicreader.model.Country;
import com.braneria.nahlawanahilarabicreader.model.EmailResult;
import com.braneria.nahlawanahilarabicreader.model.FaqObject;
import com.braneria.nahlawanahilarabicreader.model.GetAllPrintAndDoItemsByGroupIDResponse;
import com.braneria.nahlawanahilarabicreader.model.GetAllPrintAndDoItemsByGroupResponse;
import com.braneria.nahlawanahilarabicreader.model.GetGamesByCategoryIDResponse;
import com.braneria.nahlawanahilarabicreader.model.GetMostPopularAndRecentTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetQuestionsActivityResponse;
import com.braneria.nahlawanahilarabicreader.model.GetReadingLevelsResponce;
import com.braneria.nahlawanahilarabicreader.model.GetRealTimeStatisticsResult;
import com.braneria.nahlawanahilarabicreader.model.GetStoryOrderActivityDetailsResponse;
import com.braneria.nahlawanahilarabicreader.model.GetStudentProfileDetailsResponce;
import com.braneria.nahlawanahilarabicreader.model.GetSubjectsForLibraryResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleActivitiesResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitleBaseObject;
import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectIDResponse;
import com.braneria.nahlawanahilarabicreader.model.GetTitlesBySubjectResponse;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.GuestResponse;
import com.braneria.nahlawanahilarabicreader.model.JoinCompetitionResutl;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.MyClass;
import com.braneria.nahlawanahilarabicreader.model.MyReflectionsResult;
import com.braneria.nahlawanahilarabicreader.model.NotificationResult;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoResult;
import com.braneria.nahlawanahilarabicreader.model.OrderModel;
import com.braneria.nahlawanahilarabicreader.model.OrdersModelResult;
import com.braneria.nahlawanahilarabicreader.model.PareintInfoResult;
import com.braneria.nahlawanahilarabicreader.model.PasswordListResult;
import com.braneria.nahlawanahilarabicreader.model.PrintableWorkSheetsBase;
import com.braneria.nahlawanahilarabicreader.model.PypCategoriesBaseObject;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesResponse;
import com.braneria.nahlawanahilarabicreader.model.QrCodeResult;
import com.braneria.nahlawanahilarabicreader.model.RankResult;
import com.braneria.nahlawanahilarabicreader.model.ReflectionResponse;
import com.braneria.nahlawanahilarabicreader.model.RemoveRecordResponse;
import com.braneria.nahlawanahilarabicreader.model.ResultCallBack;
import com.braneria.nahlawanahilarabicreader.model.SearchResponse;
import com.braneria.nahlawanahilarabicreader.model.SkillsResponse;
import com.braneria.nahlawanahilarabicreader.model.Status;
import com.braneria.nahlawanahilarabicreader.model.StatusResponse;
import com.braneria.nahlawanahilarabicreader.model.StudentCompetitionsResult;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReportResult;
import com.braneria.nahlawanahilarabicreader.model.TitleRecordingResult;
import com.braneria.nahlawanahilarabicreader.model.UploadRecordReaderResult;
import com.braneria.nahlawanahilarabicreader.model.UsageAnalyticsResult;
import com.braneria.nahlawanahilarabicreader.model.VerficationDataObj;
import com.braneria.nahlawanahilarabicreader.model.VerifyEmailResponse;
import com.braneria.nahlawanahilarabicreader.model.VideoInfoResponse;
import com.braneria.nahlawanahilarabicreader.model.VideosResponse;
import com.braneria.nahlawanahilarabicreader.model.WorkSheetsResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ParserManger {
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    Context context;

    public ParserManger(Context context) {
        this.context = context;
    }

    public ParserManger() {
    }

    /**
     * A null argument becomes the four-letter text null, which Gson reads as a JSON null and
     * returns as a null result instead of throwing; the same holds for every method here, so
     * results may need a null check.
     */
    public PypCategoriesBaseObject parsePypCategories(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), PypCategoriesBaseObject.class);
    }

    /**
     * JSON keys with no matching field in VideoInfoResponse are skipped without error, so a
     * renamed server key shows up only as a field left at its starting value.
     */
    public VideoInfoResponse videoInfo(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), VideoInfoResponse.class);
    }
    /**
     * Values are converted to each field's declared Java type; a JSON string that cannot be read
     * as a number for a numeric field makes fromJson throw JsonSyntaxException.
     */
    public SkillsResponse skillsResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), SkillsResponse.class);
    }

    /**
     * Any JSON array is read into the matching List or array field with one element per entry, in
     * array order, so an empty array gives an empty collection.
     */
    public VideosResponse parseVideos(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), VideosResponse.class);
    }

    /**
     * Fields whose keys are absent keep the value the new MyClass instance started with, since
     * Gson assigns only fields present in the JSON.
     */
    public MyClass parseMyClass(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), MyClass.class);
    }

    /**
     * The JSONObject is first written out as one string and then parsed again, so the work grows
     * with the whole payload, not only with the fields PrintableWorkSheetsBase declares.
     */
    public PrintableWorkSheetsBase getWorksheets(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), PrintableWorkSheetsBase.class);
    }


    /**
     * Because the result is rebuilt from text, it shares no objects with the input JSONObject;
     * changing either afterwards leaves the other untouched.
     */
    public GetSubjectsForLibraryResponse getSubjectsForLibraryResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetSubjectsForLibraryResponse.class);
    }

    public JoinCompetitionResutl joinCompetitionResutl(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), JoinCompetitionResutl.class);
    }

    public CompetitionWithPageSize competitionWithPageSize(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), CompetitionWithPageSize.class);
    }

    /**
     * Nested JSON objects become new instances of the field types declared in ResultCallBack,
     * filled by the same key matching, level by level.
     */
    public ResultCallBack resultCallBack(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), ResultCallBack.class);
    }

    public RemoveRecordResponse removeRecordResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), RemoveRecordResponse.class);
    }

    /**
     * Builds the same StatusResponse as statusResponse, so the two return equal results for equal
     * input and a change to StatusResponse affects both.
     */
    public StatusResponse logListenDoneParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), StatusResponse.class);
    }

    /**
     * Targets AssementDetailsResult, a different class from the AssesmentResult built by
     * assesmentParser; pick by the return type needed.
     */
    public AssementDetailsResult assementDetailsResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), AssementDetailsResult.class);
    }

    public RankResult RankParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), RankResult.class);
    }

    public UploadRecordReaderResult uploadRecordReaderParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), UploadRecordReaderResult.class);
    }

    /**
     * Returns a VerifyEmailResponse, a different model from the EmailResult that emailResult
     * builds.
     */
    public VerifyEmailResponse parseEmail(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), VerifyEmailResponse.class);
    }

    public GuestResponse parsGuestResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GuestResponse.class);
    }

    public AgeModel ageParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), AgeModel.class);
    }

    /**
     * Builds the same Status model as verifyReceipt; both are plain parses that check nothing
     * themselves.
     */
    public Status status(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), Status.class);
    }

    public TitleRecordingResult recordingParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), TitleRecordingResult.class);
    }

    /**
     * Only parses its argument into NotificationResult; despite the get prefix it sends no request
     * and reads nothing but the JSONObject passed in.
     */
    public NotificationResult getNotifications(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), NotificationResult.class);
    }

    /**
     * Any boolean field given a JSON string is read with Boolean.parseBoolean, so text other than
     * true, ignoring case, becomes false rather than an error.
     */
    public CheckMobileAppUpdateStatusResponse checkMobileAppUpdateStatusResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), CheckMobileAppUpdateStatusResponse.class);
    }

    /**
     * Like getNotifications, a pure parse into PasswordListResult with no fetch behind the get
     * prefix.
     */
    public PasswordListResult getPasswordParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), PasswordListResult.class);
    }

    public Boolean checkUserAvilabilty(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), Boolean.class);
    }

    public StatusResponse statusResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), StatusResponse.class);
    }

    public VerficationDataObj verficationDataObj(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), VerficationDataObj.class);
    }

    /**
     * Each call builds a new Gson with default settings, so no custom type adapters, naming
     * policies or date formats apply to StudentCompetitionsResult.
     */
    public StudentCompetitionsResult studentCompetitionsResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), StudentCompetitionsResult.class);
    }

    public GetRealTimeStatisticsResult getRealTimeStatisticsResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetRealTimeStatisticsResult.class);
    }

    public StudentTitlesReportResult studentTitlesReportResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), StudentTitlesReportResult.class);
    }

    /**
     * Fields declared transient or static in UsageAnalyticsResult are excluded by default Gson and
     * never filled from the JSON.
     */
    public UsageAnalyticsResult usageAnalyticsResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), UsageAnalyticsResult.class);
    }

    /**
     * Returns the whole ReflectionResponse object, not a bare string, even though the name
     * mentions text.
     */
    public ReflectionResponse getReflectionText(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), ReflectionResponse.class);
    }

    public GetReadingLevelsResponce getReadingLevelsResponce(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetReadingLevelsResponce.class);
    }

    /**
     * An empty JSON object still yields a non-null SearchResponse whose fields all keep their
     * starting values.
     */
    public SearchResponse searchResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), SearchResponse.class);
    }

    public MyReflectionsResult myReflectionsResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), MyReflectionsResult.class);
    }

    public CategoriesResponse categoriesResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), CategoriesResponse.class);
    }

    public WorkSheetsResponse workSheetsResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), WorkSheetsResponse.class);
    }

    /**
     * JSON key names must match GradeResult's field names exactly, or any SerializedName value it
     * declares, since default Gson applies no case conversion.
     */
    public GradeResult gradeParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GradeResult.class);
    }

    public QrCodeResult qrCodeResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), QrCodeResult.class);
    }

    /**
     * Yields one Country object built from the top-level keys of the reply.
     */
    public Country countryParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), Country.class);
    }

    public MembershipPlansResult plansParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), MembershipPlansResult.class);
    }

    public GetTitleActivitiesResponse getTitleActivitiesResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitleActivitiesResponse.class);
    }

    public FaqObject getAllFaq(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), FaqObject.class);
    }

    /**
     * Fills GetAllPrintAndDoItemsByGroupIDResponse, which differs from the
     * GetAllPrintAndDoItemsByGroupResponse returned by getAllPrintAndDoItemsByGroupResponse.
     */
    public GetAllPrintAndDoItemsByGroupIDResponse getAllPrintAndDoItemsByGroupIDParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetAllPrintAndDoItemsByGroupIDResponse.class);
    }

    /**
     * Despite the name, builds a GetTitlesBySubjectIDResponse, like favouriteParser and
     * getTitlesBySubjectIDResponse; assigmentsModel is the method that yields AssigmentsModel.
     */
    public GetTitlesBySubjectIDResponse getAssigmentParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitlesBySubjectIDResponse.class);
    }

    /**
     * Targets AssigmentsModel, the class getAssigmentParser does not build.
     */
    public AssigmentsModel assigmentsModel(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), AssigmentsModel.class);
    }

    public GetGamesByCategoryIDResponse getGamesByCategoryIDParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetGamesByCategoryIDResponse.class);
    }

    /**
     * Counterpart of getAllPrintAndDoItemsByGroupIDParser that targets
     * GetAllPrintAndDoItemsByGroupResponse instead.
     */
    public GetAllPrintAndDoItemsByGroupResponse getAllPrintAndDoItemsByGroupResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetAllPrintAndDoItemsByGroupResponse.class);
    }

    public GetStudentProfileDetailsResponce getStudentProfileDetailsParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetStudentProfileDetailsResponce.class);
    }

    /**
     * Fills GetStoryOrderActivityDetailsResponse; nothing is sorted here, since the call only
     * copies JSON values into fields.
     */
    public GetStoryOrderActivityDetailsResponse sortStoryParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetStoryOrderActivityDetailsResponse.class);
    }

    public GetQuestionsActivityResponse getQuestionsActivityParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetQuestionsActivityResponse.class);
    }
    /**
     * getTitleInfoParser and titleInfoParser below are identical parses into GetTitleInfoResponse,
     * so either gives equal results for equal input.
     */
    public GetTitleInfoResponse getTitleInfoParser(JSONObject mJsonObject) {
        return new Gson().fromJson(String.valueOf(mJsonObject), GetTitleInfoResponse.class);
    }

 public GetTitleInfoResponse titleInfoParser(JSONObject mJsonObject) {
     return new Gson().fromJson(String.valueOf(mJsonObject), GetTitleInfoResponse.class);
 }

    /**
     * Shares the GetTitlesBySubjectIDResponse mapping with getAssigmentParser and
     * getTitlesBySubjectIDResponse.
     */
    public GetTitlesBySubjectIDResponse favouriteParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitlesBySubjectIDResponse.class);
    }

    /**
     * Despite the order-related name, returns a PareintInfoResult; OrderModel is produced by
     * registerUserParser instead.
     */
    public PareintInfoResult createOrderParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), PareintInfoResult.class);
    }

    /**
     * Returns an OrderModel, not a user object, whatever the name suggests.
     */
    public OrderModel registerUserParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), OrderModel.class);
    }

    /**
     * Third method sharing the GetTitlesBySubjectIDResponse mapping, with getAssigmentParser and
     * favouriteParser.
     */
    public GetTitlesBySubjectIDResponse getTitlesBySubjectIDResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitlesBySubjectIDResponse.class);
    }

    /**
     * Builds EmailResult; parseEmail builds VerifyEmailResponse instead.
     */
    public EmailResult emailResult(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), EmailResult.class);
    }

    public OrderInfoResult orderInfoResultParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), OrderInfoResult.class);
    }

    /**
     * Returns AssesmentResult; for AssementDetailsResult use assementDetailsResult.
     */
    public AssesmentResult assesmentParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), AssesmentResult.class);
    }

    public PypTitlesResponse getPypTitles(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), PypTitlesResponse.class);
    }

    /**
     * Produces GetTitleBaseObject, distinct from the GetTitlesBySubjectResponse and
     * GetTitlesBySubjectIDResponse types parsed nearby.
     */
    public GetTitleBaseObject getTitles(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitleBaseObject.class);
    }
    /**
     * GetTitlesBySubjectResponse here is not the same class as the GetTitlesBySubjectIDResponse
     * built by getTitlesBySubjectIDResponse.
     */
    public GetTitlesBySubjectResponse getTitlesBySubjectResponse(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetTitlesBySubjectResponse.class);
    }
    /**
     * Any arrays in the reply fill the list fields of GetMostPopularAndRecentTitlesResponse with
     * entries in the same order as in the JSON.
     */
    public GetMostPopularAndRecentTitlesResponse getMostPopularAndRecentTitles(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetMostPopularAndRecentTitlesResponse.class);
    }

    public CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailability(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), CheckStudentIndividualAvailabilityResult.class);
    }

    /**
     * Despite the name, only parses into OrdersModelResult; it performs no transaction check.
     */
    public OrdersModelResult checkTransactionParser(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), OrdersModelResult.class);
    }

    /**
     * Pure parse into Status, identical to status; it does not verify anything itself.
     */
    public Status verifyReceipt(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), Status.class);
    }

    /**
     * Parses into AuthenticateAccountResponse without contacting the server or checking
     * credentials.
     */
    public AuthenticateAccountResponse authenticateAccount(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), AuthenticateAccountResponse.class);
    }

    /**
     * Parses only; the user info comes entirely from the JSONObject the caller passes in.
     */
    public GetUserInfoResponce getUserInfo(JSONObject mJsonObj) {
        return new Gson().fromJson(String.valueOf(mJsonObj), GetUserInfoResponce.class);
    }


}
