// Stand-in of the app's back end (stubs/server): the API of the stand-in server. One method per
// path the app calls (utilities.Apis and the literal "api/MobileAppApi/..." paths); every reply is
// computed from the Store, and the calls that log, save, buy, join or register change it.
// Business errors are HTTP 200 with a Status ID (utilities/Constants); replies carry the status
// both at the top level and under "Status", the payload under "Data".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Api {
    static final int SUCCESS = 0, INTERNAL_ERROR = -101, DUPLICATE_USERNAME = -102, INCORRECT_PASSWORD = -103,
            INCORRECT_VERFICATION = -104, INVALID_USERNAME = -105, ACCOUNT_INACTIVE = -106, BLOCKED = -108,
            INDIVIDUAL_SUBSCRIPTION_END = -111;

    /** Paths answered without a session (sign-up, login, recovery, renewal). */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "checkmobileappupdatestatus", "authenticateaccount", "checkstudentindividualavailability", "getpasswordlist",
            "checkqrcode", "checkuseravailability", "checkverificationcode", "resetpassword", "getcountries", "getages",
            "getgrades", "getmembershipplans", "createorder", "verifyreceipt", "verifyreceiptapi", "checktransactions",
            "registeruser", "registerguest", "checkusernameavailability", "getorderinfo", "verifyemail"));

    static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "addtitletofavourite", "getalltimeleaders", "createorder", "deletetitlefromfavourite", "getactivityfailurecount",
            "getallprintanddoitemsbygroup", "getassessmentdetails", "getassessments", "getassignments", "getassignmenttitles",
            "getavailablecompetitions", "getstudentsbycompetitionid", "getfavorites", "getgamesbycategory",
            "getgamesbycategoryid", "getstudentcompetitions", "getmostpopularandrecenttitles", "getmyclass",
            "getnotifications", "getallprintanddoitemsbygroupid", "getquestionsactivitydetails", "getrandomworksheet",
            "getreadinglevels", "getrealtimestatistics", "getreflectiontext", "getstoryorderactivitydetails",
            "getstudentprofiledetails", "getstudenttitlesreport", "gettitlesbysubject", "getsubjectsforlibrary", "gettitles",
            "gettitlesforsearch", "gettitleshasrecording", "gettitleshasreflection", "gettitleactivities",
            "gettitlesbysubjectid", "gettitleinfo", "gettitleinfobytitleid", "getusageanalytics", "getuserinfo",
            "getvideotutorials", "getprintableworksheets", "incrementactivityfailurecount", "joincompetition",
            "logprintablesheet", "logactivityfailure", "logactivitysuccess", "loglisteningdone", "logpageview",
            "logprintanddo", "logreadingdone", "getpublishersandpypcategories", "purchasegame", "getpyptitles", "ratetitle",
            "removerecording", "saveassessmentanswer", "savereflection", "savestudentaccountdetails", "seenassignment",
            "selectavatar", "setbookmarkpage", "setstudentdoassessment", "uplaodprofilepic", "uploadrecording",
            "updateindividualorderinfo", "getvideocategories", "getmostpopularandrecentvideos", "getmyvideos", "getvideos",
            "getvideoinfo", "logvideowatch", "getallfaq"));

    static boolean exists(String name) {
        return PUBLIC.contains(name) || PATHS.contains(name);
    }

    static class Part {
        String name, filename;
        byte[] data;
    }

    static class Reply {
        final String type;
        final byte[] body;

        Reply(String type, String body) {
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private final Store st;
    private final SecureRandom random = new SecureRandom();
    /** Base URL of the current request (static URLs point back at it). */
    private String base;
    /** The session's account, or null on a public path without one. */
    private JsonObject me;

    Api(Store store) {
        this.st = store;
    }

    Reply call(String name, JsonObject q, Map<String, Part> parts, int account, String base) {
        this.base = base;
        this.me = st.accounts.get(account);
        Object r = dispatch(name, q, parts);
        if (r instanceof String) return new Reply("text/plain; charset=utf-8", (String) r);
        return new Reply("application/json; charset=utf-8", r.toString());
    }

    private Object dispatch(String name, JsonObject q, Map<String, Part> parts) {
        switch (name) {
            // account, login, sign-up, recovery, lookups
            case "checkmobileappupdatestatus": return updateStatus();
            case "authenticateaccount": return authenticate(q);
            case "checkstudentindividualavailability": return availability(q);
            case "getuserinfo": return ok(student(me)).with("Student", student(me));
            case "getpasswordlist": return passwordList(q);
            case "checkqrcode": return qrCode(q);
            case "checkuseravailability": return sendResetCode(q);
            case "checkverificationcode": return checkCode(q);
            case "resetpassword": return resetPassword(q);
            case "verifyemail": return verifyEmail(q);
            case "checkusernameavailability": return String.valueOf(st.account(s(q, "Username")) != null);
            case "getcountries": return ok(st.list("countries"));
            case "getages": return ok(st.list("ages"));
            case "getgrades": return ok(st.list("grades"));
            case "getreadinglevels": return ok(st.list("readingLevels"));
            case "registerguest": return registerGuest(q);
            case "registeruser": return registerUser(q);
            case "savestudentaccountdetails": return saveAccountDetails(q);
            case "getstudentprofiledetails": return ok(profile(me)).with("ProfileInfo", profile(me));
            case "selectavatar": return selectAvatar(q);
            case "uplaodprofilepic": return uploadProfilePic(parts);
            case "updateindividualorderinfo": return updateOrderInfo(q);
            // library, titles, favourites, rating, videos
            case "getmostpopularandrecenttitles": return popularAndRecent();
            case "gettitlesbysubject": return titlesBySubject(q);
            case "gettitlesbysubjectid": return titlesBySubjectId(q);
            case "gettitles": return titles(q);
            case "getsubjectsforlibrary": return ok(o("Subjects", subjects(false, 0, 0, 1, 0)));
            case "getpublishersandpypcategories": return clouds();
            case "getpyptitles": return pypTitles(q);
            case "gettitlesforsearch": return search(q);
            case "gettitleinfo": return titleInfo(q, false);
            case "gettitleinfobytitleid": return titleInfo(q, i(q, "titleTypeID") == 4);
            case "getfavorites": return favourites(q);
            case "addtitletofavourite": return favourite(q, true);
            case "deletetitlefromfavourite": return favourite(q, false);
            case "ratetitle": return rate(q);
            case "getvideocategories": return ok(o("Categories", st.list("videoCategories")));
            case "getvideos": return videos(q);
            case "getmostpopularandrecentvideos": return popularVideos();
            case "getmyvideos": return myVideos();
            case "getvideoinfo": return videoInfo(q);
            case "logvideowatch": return logDone(st.watched, q, "videos");
            case "getvideotutorials": return tutorials();
            // reader logs, bookmark, recordings, reflections
            case "setbookmarkpage": return bookmark(q);
            case "logpageview": return pageView(q);
            case "logreadingdone": return logDone(st.readingDone, q, "titles");
            case "loglisteningdone": return logDone(st.listeningDone, q, "titles");
            case "uploadrecording": return uploadRecording(parts);
            case "removerecording": return removeRecording(q);
            case "gettitleshasrecording": return recordings(q);
            case "savereflection": return saveReflection(q);
            case "getreflectiontext": return ok(new JsonPrimitive(str(st.reflections.get(Store.key(id(me), i(q, "TitleID"))))));
            case "gettitleshasreflection": return reflections(q);
            // activities, worksheets, print and do, games
            case "gettitleactivities": return titleActivities(q);
            case "getquestionsactivitydetails": return quiz(q);
            case "getstoryorderactivitydetails": return storyOrder(q);
            case "getactivityfailurecount": return String.valueOf(count(st.failureCounts.get(Store.key(id(me), i(q, "titleID")))));
            case "incrementactivityfailurecount": return failures(q, i(q, "failCount"));
            case "logactivityfailure": return failures(q, 0);
            case "logactivitysuccess": return activitySuccess(q);
            case "getprintableworksheets": return worksheets(q);
            case "getrandomworksheet": return randomWorksheet();
            case "logprintablesheet": return printLog("sheet", i(q, "TitleID"), title(i(q, "TitleID")) != null);
            case "getallprintanddoitemsbygroup": return printAndDo(q);
            case "getallprintanddoitemsbygroupid": return printAndDoGroup(q);
            case "logprintanddo": return printLog("item", i(q, "itemID"), printItem(i(q, "itemID")) != null);
            case "getgamesbycategory": return games(q);
            case "getgamesbycategoryid": return gameCategory(q);
            case "purchasegame": return purchaseGame(q);
            // assessments, assignments, class, notifications, FAQ
            case "getassessments": return assessments();
            case "getassessmentdetails": return assessmentDetails(q);
            case "setstudentdoassessment": return startAssessment(q);
            case "saveassessmentanswer": return answerAssessment(q);
            case "getassignments": return assignments(q);
            case "getassignmenttitles": return assignmentTitles(q);
            case "seenassignment": return seenAssignment(q);
            case "getmyclass": return ok(o("Students", ranked(classmates(me))));
            case "getnotifications": return notifications();
            case "getallfaq": return ok(st.list("faq"));
            // competitions and leaderboard
            case "getavailablecompetitions": return competitions(q, false);
            case "getstudentcompetitions": return competitions(q, true);
            case "joincompetition": return joinCompetition(q);
            case "getstudentsbycompetitionid": return window(q, competitionRanks(st.find("competitions", "CompetitionID", i(q, "CompetitionID"))));
            case "getalltimeleaders": return window(q, ranked(peers(me)));
            // reports
            case "getrealtimestatistics": return statistics();
            case "getstudenttitlesreport": return titlesReport(q);
            case "getusageanalytics": return usageAnalytics(q);
            // plans, orders, store purchases
            case "getmembershipplans": return plans(q);
            case "createorder": return createOrder(q);
            case "verifyreceipt":
            case "verifyreceiptapi": return verifyReceipt(q);
            case "checktransactions": return checkTransactions(q);
            case "getorderinfo": return orderInfo(q);
            default: return fail(INTERNAL_ERROR, "Unknown path.");
        }
    }

    // =========================================================================================
    // account, login, sign-up, recovery

    private Env updateStatus() {
        JsonObject r = st.release;
        return ok(o("BaseUrl", base, "StaticUrl", base, "Version", s(r, "Version"), "Description", s(r, "Description"),
                "DescriptionAr", s(r, "DescriptionAr"), "IsUpdateMand", flag(r, "IsUpdateMand"), "UpdateMand", flag(r, "IsUpdateMand"),
                "UserGuidePath", base + "Files/Guide/UserGuide.pdf", "UserGuidePathAr", base + "Files/Guide/UserGuideAr.pdf"));
    }

    private Env authenticate(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        if (a == null) return fail(INVALID_USERNAME, "This user name is not registered.");
        if (flag(a, "IsBlocked")) return fail(BLOCKED, "This account is blocked.");
        if (flag(a, "IsInactive")) return fail(ACCOUNT_INACTIVE, "This account is not active.");
        if (i(a, "PictureID") != i(q, "PictureID")) return fail(INCORRECT_PASSWORD, "The password is not correct.");
        if (lastOrderStatus(a) != 0) return fail(INDIVIDUAL_SUBSCRIPTION_END, "The subscription has ended.");
        String token = st.login(id(a));
        a.addProperty("IsLoginFirstTime", false);
        Env r = ok(null);
        r.addProperty("Token", token);
        r.addProperty("AccountID", id(a));
        return r;
    }

    private Env availability(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        if (a == null) return fail(INVALID_USERNAME, "This user name is not registered.");
        JsonObject data = o("IsBlocked", flag(a, "IsBlocked"), "IsLoginFirstTime", flag(a, "IsLoginFirstTime"),
                "LastOrderStatus", lastOrderStatus(a), "IsIndividual", flag(a, "IsIndividual"), "IsGuest", flag(a, "IsGuest"),
                "AccountID", id(a), "PassImageID", String.valueOf(i(a, "PictureID")));
        if (flag(a, "IsInactive")) return fail(ACCOUNT_INACTIVE, "This account is not active.").with("Data", data);
        if (lastOrderStatus(a) != 0) return fail(INDIVIDUAL_SUBSCRIPTION_END, "The subscription has ended.").with("Data", data);
        return ok(data);
    }

    private Env passwordList(JsonObject q) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : st.list("passwordPictures")) {
            pics.add(o("ID", e.getAsInt(), "ImagePath", base + "Files/19/" + e.getAsInt()));
        }
        JsonObject a = st.account(s(q, "Username"));
        return ok(pics).with("AccountID", a == null ? 0 : id(a));
    }

    private Env qrCode(JsonObject q) {
        String data = s(q, "QRData").trim();
        String user = s(q, "Username").trim();
        for (JsonObject a : st.accounts.values()) {
            if (!data.isEmpty() && data.equalsIgnoreCase(s(a, "QRCode"))
                    && (user.isEmpty() || user.equalsIgnoreCase(s(a, "Username")))) {
                return ok(o("PasswordImageID", i(a, "PictureID")));
            }
        }
        // a card it does not know: status 0 without Data, the form in which QrCodeActivity reads a wrong code
        return ok(null);
    }

    /** CHECK_USER_AVILABILITY: e-mails a verification code to the parent (kept in the Store). */
    private Env sendResetCode(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        if (a == null) return fail(INCORRECT_PASSWORD, "This user name is not registered.");
        if (lastOrderStatus(a) != 0) return fail(INDIVIDUAL_SUBSCRIPTION_END, "The subscription has ended.");
        String email = s(a, "ParentEmail").isEmpty() ? s(a, "Email") : s(a, "ParentEmail");
        if (email.isEmpty()) return fail(INCORRECT_VERFICATION, "No e-mail address is registered; please contact us.");
        String code = String.format("%04d", random.nextInt(10000));
        st.resetCodes.put(id(a), code);
        st.outbox.add(o("To", email, "Username", s(a, "Username"), "Subject", "Your verification code", "Code", code));
        return ok(o("Email", email));
    }

    private Env checkCode(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        if (a == null) return fail(INCORRECT_PASSWORD, "This user name is not registered.");
        String code = st.resetCodes.get(id(a));
        if (code == null || !code.equals(s(q, "VerificationCode").trim())) {
            return fail(INCORRECT_VERFICATION, "The verification code is not correct.").with("Data", o("IsValid", false, "AccountID", 0));
        }
        return ok(o("IsValid", true, "AccountID", id(a)));
    }

    private Env resetPassword(JsonObject q) {
        JsonObject a = i(q, "AccountID") != 0 ? st.accounts.get(i(q, "AccountID")) : st.account(s(q, "Username"));
        if (a == null) return fail(INCORRECT_PASSWORD, "This user name is not registered.");
        String code = st.resetCodes.get(id(a));
        if (code == null || !code.equals(s(q, "VerificationCode").trim())) return fail(INCORRECT_VERFICATION, "The verification code is not correct.");
        if (!isPicture(i(q, "PictureID"))) return fail(INTERNAL_ERROR, "Choose one of the pictures.");
        a.addProperty("PictureID", i(q, "PictureID"));
        st.resetCodes.remove(id(a));
        return ok(null);
    }

    private JsonObject verifyEmail(JsonObject q) {
        String email = s(q, "email").trim();
        String result = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "valid" : "invalid";
        return o("result", result, "Result", result, "email", email);
    }

    private Env registerGuest(JsonObject q) {
        JsonObject parent = obj(q, "ParentInfo"), user = obj(q, "UserInfo");
        String name = s(user, "Username").trim();
        if (name.isEmpty()) return fail(INTERNAL_ERROR, "Enter a user name.");
        if (st.account(name) != null) return fail(DUPLICATE_USERNAME, "This user name is already taken.");
        JsonObject a = newAccount(user, parent);
        a.addProperty("IsGuest", true);
        a.addProperty("IsConsumer", true);
        a.addProperty("IsParentInfoFilled", true);
        return ok(o("AccountID", id(a)));
    }

    private Env registerUser(JsonObject q) {
        JsonObject order = st.orders.get(i(q, "OrderID"));
        if (order == null) return fail(INTERNAL_ERROR, "There is no such order.");
        JsonArray infos = arr(q, "AccountsInfo");
        JsonObject plan = plan(i(order, "MembershipID"));
        int users = plan == null ? 1 : i(plan, "NoOfUsers");
        if (arr(order, "AccountIDs").size() + infos.size() > users) {
            return fail(INTERNAL_ERROR, "This plan is for " + users + " account(s).");
        }
        Set<String> names = new HashSet<>();
        for (JsonElement e : infos) {
            String name = s(e.getAsJsonObject(), "Username").trim().toLowerCase();
            if (name.isEmpty()) return fail(INTERNAL_ERROR, "Enter a user name for every child.");
            if (st.account(name) != null || !names.add(name)) return fail(DUPLICATE_USERNAME, "The user name " + name + " is already taken.");
        }
        JsonObject parent = o("Name", s(order, "Name"), "Email", s(order, "Email"), "PhoneNumber", s(order, "PhoneNumber"),
                "CountryID", i(q, "CountryID") != 0 ? i(q, "CountryID") : i(order, "CountryID"));
        JsonArray ids = new JsonArray();
        for (JsonElement e : infos) {
            JsonObject a = newAccount(e.getAsJsonObject(), parent);
            a.addProperty("IsConsumer", true);
            a.addProperty("IsIndividual", true);
            a.addProperty("IsParentInfoFilled", !s(order, "Email").isEmpty());
            if (flag(order, "Paid") && order.has("SubscriptionEnd")) a.add("SubscriptionEnd", order.get("SubscriptionEnd"));
            arr(order, "AccountIDs").add(id(a));
            ids.add(id(a));
        }
        return ok(o("OrderID", i(order, "OrderID"), "AccountIDs", ids));
    }

    /** A new account; without a picture of its own it is given one, which its first login shows. */
    private JsonObject newAccount(JsonObject user, JsonObject parent) {
        JsonArray pics = st.list("passwordPictures");
        boolean chosen = isPicture(i(user, "PictureID"));
        JsonObject a = o("AccountID", st.nextAccountId(), "Username", s(user, "Username").trim(), "IsLoginFirstTime", !chosen,
                "PictureID", chosen ? i(user, "PictureID") : pics.get(random.nextInt(pics.size())).getAsInt(),
                "FirstName", s(user, "FirstName"), "LastName", s(user, "FamilyName"), "AvatarID", i(user, "AvatarID"),
                "AgeID", i(user, "AgeID"), "GradeID", i(user, "GradeID"), "ParentName", s(parent, "Name"),
                "ParentEmail", s(parent, "Email"), "PhoneNumber", s(parent, "PhoneNumber"), "CountryID", i(parent, "CountryID"),
                "DateOfBirth", s(parent, "DateOfBirth"), "Coins", 0, "KnowledgePower", 0, "CreationDate", today());
        st.accounts.put(id(a), a);
        return a;
    }

    private Env saveAccountDetails(JsonObject q) {
        JsonObject d = obj(q, "AccountDetails");
        JsonObject a = i(d, "AccountID") == 0 ? me : st.accounts.get(i(d, "AccountID"));
        if (a == null || (a != me && !sameOrder(a, me))) return fail(INTERNAL_ERROR, "This account cannot be changed.");
        int pic = i(d, "PasswordImageID");
        if (pic != -1 && pic != 0) {
            if (!isPicture(pic)) return fail(INTERNAL_ERROR, "Choose one of the pictures.");
            a.addProperty("PictureID", pic);
        }
        for (String[] k : new String[][]{{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"PhoneNumber", "PhoneNumber"},
                {"Address", "Address"}, {"ParentEmail", "ParentEmail"}, {"Email", "ParentEmail"}}) {
            if (!s(d, k[0]).isEmpty()) a.addProperty(k[1], s(d, k[0]));
        }
        if (i(d, "GradeID") > 0) a.addProperty("GradeID", i(d, "GradeID"));
        if (i(d, "AgeID") > 0) a.addProperty("AgeID", i(d, "AgeID"));
        return ok(null);
    }

    private boolean sameOrder(JsonObject a, JsonObject b) {
        for (JsonObject order : st.orders.values()) {
            if (contains(arr(order, "AccountIDs"), id(a)) && b != null && contains(arr(order, "AccountIDs"), id(b))) return true;
        }
        return false;
    }

    private JsonObject profile(JsonObject a) {
        return o("AccountID", id(a), "UserName", s(a, "Username"), "FirstName", s(a, "FirstName"), "LastName", s(a, "LastName"),
                "Address", s(a, "Address"), "Email", s(a, "ParentEmail"), "ParentEmail", s(a, "ParentEmail"),
                "PhoneNumber", s(a, "PhoneNumber"), "GradeID", i(a, "GradeID"), "AgeId", i(a, "AgeID"), "AgeID", i(a, "AgeID"),
                "PasswordImageID", i(a, "PictureID"));
    }

    private Env selectAvatar(JsonObject q) {
        int avatar = i(q, "avatarID");
        if (avatar != 1 && avatar != 2) return fail(INTERNAL_ERROR, "Choose Nahil or Nahla.");
        me.addProperty("AvatarID", avatar);
        return ok(null);
    }

    private Env uploadProfilePic(Map<String, Part> parts) {
        Part p = parts.containsKey("fileset") ? parts.get("fileset") : parts.values().stream().findFirst().orElse(null);
        if (p == null || p.data.length == 0) return fail(INTERNAL_ERROR, "No picture was sent.");
        String path = "Resources/Images/Account/ProfilePicture/" + id(me) + "/lg.jpg";
        st.uploads.put(path, p.data);
        me.addProperty("ProfileImagePath", path);
        return ok(o("ProfileImagePath", base + path));
    }

    private Env updateOrderInfo(JsonObject q) {
        String name = s(q, "Username").trim();
        JsonObject other = name.isEmpty() ? null : st.account(name);
        if (other != null && other != me) return fail(DUPLICATE_USERNAME, "This user name is already taken.");
        if (!name.isEmpty()) me.addProperty("Username", name);
        for (String[] k : new String[][]{{"FirstName", "FirstName"}, {"FamilyName", "LastName"}, {"ParentEmail", "ParentEmail"},
                {"ParentName", "ParentName"}, {"PhoneNumber", "PhoneNumber"}, {"DateOfBirth", "DateOfBirth"}}) {
            if (!s(q, k[0]).isEmpty()) me.addProperty(k[1], s(q, k[0]));
        }
        for (String k : new String[]{"CountryID", "AvatarID", "AgeID", "GradeID"}) {
            if (i(q, k) > 0) me.addProperty(k, i(q, k));
        }
        me.addProperty("IsParentInfoFilled", true);
        return ok(null);
    }

    // =========================================================================================
    // library, titles, favourites, rating, videos

    private Env popularAndRecent() {
        List<JsonObject> all = visibleTitles();
        List<JsonObject> popular = new ArrayList<>(all);
        popular.sort(Comparator.comparingInt((JsonObject t) -> -popularity(i(t, "TitleID"))).thenComparingInt(t -> i(t, "TitleID")));
        List<JsonObject> recent = new ArrayList<>(all);
        recent.sort(Comparator.comparingInt((JsonObject t) -> -i(t, "TitleID")));
        return ok(o("MostPopularTitles", row(titleList(popular)), "MostRecentTitles", row(titleList(recent)),
                "MostRecentVideos", row(videoList(allVideos(0, 0)))));
    }

    private int popularity(int titleId) {
        int n = 0;
        for (String k : st.readingDone.keySet()) if (k.endsWith(":" + titleId)) n++;
        for (String k : st.ratings.keySet()) if (k.endsWith(":" + titleId)) n++;
        return n;
    }

    private static JsonObject row(JsonArray items) {
        return o("Data", items, "PageNumber", 1, "PageSize", items.size(), "TotalRows", items.size());
    }

    private Env titlesBySubject(JsonObject q) {
        JsonArray subjects = subjects(true, i(q, "readingLevelID"), 0, i(q, "pageNo"), i(q, "pageSize"));
        return ok(subjects).with("Subjects", subjects);
    }

    private Env titlesBySubjectId(JsonObject q) {
        JsonObject s = st.find("subjects", "SubjectID", i(q, "subjectID"));
        if (s == null) return fail(INTERNAL_ERROR, "There is no such subject.");
        return ok(subject(s, filter(1, i(q, "subjectID"), i(q, "readingLevelID"), i(q, "GradeID")), i(q, "pageNo"), i(q, "pageSize")));
    }

    private Env titles(JsonObject q) {
        int type = i(q, "ContentTypeID");
        List<JsonObject> list = filter(type == 0 ? 1 : type, i(q, "ID"), i(q, "readingLevelID"), i(q, "GradeID"));
        int size = i(q, "pageSize") > 0 ? i(q, "pageSize") : 50;
        return ok(o("Titles", titleList(page(list, i(q, "pageNo"), size)), "TotalRows", list.size(),
                "PageNumber", Math.max(1, (list.size() + size - 1) / size), "Videos", new JsonArray()));
    }

    /** Subjects with their titles (withTitles) or just their counts, filtered by level and grade. */
    private JsonArray subjects(boolean withTitles, int level, int grade, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("subjects")) {
            JsonObject s = e.getAsJsonObject();
            List<JsonObject> list = filter(1, i(s, "SubjectID"), level, grade);
            if (withTitles && list.isEmpty()) continue;
            JsonObject subject = subject(s, list, pageNo, pageSize);
            if (!withTitles) subject.add("SubjectTitles", new JsonArray());
            out.add(subject);
        }
        return out;
    }

    private JsonObject subject(JsonObject s, List<JsonObject> titles, int pageNo, int pageSize) {
        return o("SubjectID", i(s, "SubjectID"), "Name", s(s, "Name"), "Subject", s(s, "Name"), "ColorCode", s(s, "ColorCode"),
                "IconName", s(s, "IconName"), "SubjectIconPath", base + "Assets/images/subject-icon/" + s(s, "IconName") + ".png",
                "TotalRows", titles.size(), "SubjectTitles", titleList(page(titles, pageNo, pageSize)), "Videos", new JsonArray());
    }

    private Env clouds() {
        JsonArray groups = new JsonArray(), publishers = new JsonArray();
        for (JsonElement e : st.list("pypGroups")) {
            JsonObject g = e.getAsJsonObject();
            groups.add(o("GroupID", i(g, "GroupID"), "Name", s(g, "Name"), "PYPGroupIconPath", base + "Assets/images/icons/pyp" + i(g, "GroupID") + ".png"));
        }
        for (JsonElement e : st.list("publishers")) {
            JsonObject p = e.getAsJsonObject();
            publishers.add(o("PublisherID", i(p, "PublisherID"), "Name", s(p, "Name"),
                    "PublisherIconPath", base + "Assets/images/icons/publisher" + i(p, "PublisherID") + ".png"));
        }
        return ok(o("PYPGroups", groups, "Subjects", subjects(false, 0, 0, 1, 0), "Publishers", publishers,
                "skills", st.list("videoCategories")));
    }

    private Env pypTitles(JsonObject q) {
        JsonArray out = new JsonArray();
        List<JsonObject> inGroup = filter(3, i(q, "PYPGroupID"), 0, 0);
        for (JsonElement e : st.list("subjects")) {
            JsonObject s = e.getAsJsonObject();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : inGroup) if (i(t, "SubjectID") == i(s, "SubjectID")) list.add(t);
            if (!list.isEmpty()) out.add(subject(s, list, 1, 0));
        }
        return ok(out);
    }

    private Env search(JsonObject q) {
        String term = s(q, "SearchTerm").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : filter(0, 0, i(q, "ReadingLevelID"), 0)) {
            String text = (s(t, "TitleName") + " " + s(t, "AuthorName") + " " + s(t, "KeyWords") + " " + s(t, "Description")).toLowerCase();
            if (term.isEmpty() || text.contains(term)) found.add(t);
        }
        Env r = ok(o("Titles", o("Data", titleList(page(found, i(q, "PageNo"), i(q, "PageSize"))))));
        r.addProperty("TotalRows", found.size());
        return r;
    }

    private Env titleInfo(JsonObject q, boolean video) {
        int id = i(q, "titleID");
        JsonObject t = video ? video(id) : title(id);
        if (t == null) return fail(INTERNAL_ERROR, "There is no such title.").with("Data", new JsonObject());
        return ok(video ? videoJson(t) : titleJson(t, true));
    }

    private Env favourites(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : st.favourites) {
            int[] ai = split(k);
            if (ai[0] == id(me) && title(ai[1]) != null) list.add(title(ai[1]));
        }
        return ok(o("SubjectID", 0, "Name", "Favourites", "ColorCode", "#FFD54F", "TotalRows", list.size(),
                "SubjectTitles", titleList(page(list, i(q, "PageNo"), i(q, "PageSize"))), "Videos", new JsonArray()));
    }

    private Env favourite(JsonObject q, boolean add) {
        int id = i(q, "titleID");
        if (title(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        if (add) st.favourites.add(Store.key(id(me), id));
        else st.favourites.remove(Store.key(id(me), id));
        return ok(null);
    }

    private Env rate(JsonObject q) {
        int id = i(q, "titleID");
        float value = (float) d(q, "rateValue");
        if (title(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        if (value < 1 || value > 5) return fail(INTERNAL_ERROR, "Rate from 1 to 5.");
        st.ratings.put(Store.key(id(me), id), value);
        return ok(null);
    }

    private Env videos(JsonObject q) {
        List<JsonObject> list = allVideos(i(q, "VideoCategoryID"), i(q, "GradeID"));
        int size = i(q, "PageSize") > 0 ? i(q, "PageSize") : 50;
        return ok(o("Videos", videoList(page(list, i(q, "PageNo"), size)), "TotalRows", list.size(),
                "PageNumber", Math.max(1, (list.size() + size - 1) / size), "Titles", new JsonArray()));
    }

    private Env popularVideos() {
        List<JsonObject> all = allVideos(0, 0);
        List<JsonObject> popular = new ArrayList<>(all);
        popular.sort(Comparator.comparingInt((JsonObject v) -> -watchers(i(v, "VideoID"))).thenComparingInt(v -> i(v, "VideoID")));
        List<JsonObject> recent = new ArrayList<>(all);
        recent.sort(Comparator.comparingInt((JsonObject v) -> -i(v, "VideoID")));
        return ok(o("MostRecentVideos", row(videoList(recent)), "MostPopularVideos", row(videoList(popular))));
    }

    private int watchers(int videoId) {
        int n = 0;
        for (String k : st.watched.keySet()) if (k.endsWith(":" + videoId)) n++;
        return n;
    }

    private Env myVideos() {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("videoCategories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray vs = new JsonArray();
            for (JsonObject v : allVideos(i(c, "VideoCategoryID"), 0)) {
                if (st.watched.containsKey(Store.key(id(me), i(v, "VideoID")))) vs.add(videoJson(v));
            }
            if (vs.size() > 0) {
                out.add(o("SubjectID", i(c, "VideoCategoryID"), "VideoCategoryID", i(c, "VideoCategoryID"), "Name", s(c, "Name"),
                        "ColorCode", s(c, "ColorCode"), "Videos", vs, "TotalRows", vs.size(), "SubjectTitles", new JsonArray()));
            }
        }
        return ok(out).with("Subjects", out);
    }

    private Env videoInfo(JsonObject q) {
        JsonObject v = video(i(q, "titleID"));
        if (v == null) return fail(INTERNAL_ERROR, "There is no such video.").with("Data", new JsonObject());
        return ok(o("TitleID", String.valueOf(i(v, "VideoID")), "Name", s(v, "Name"), "VideoLink", base + "Files/Videos/" + i(v, "VideoID") + ".mp4",
                "IsWatchingDone", st.watched.containsKey(Store.key(id(me), i(v, "VideoID"))), "HasActivities", v.has("Quiz")));
    }

    private Env tutorials() {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : st.list("tutorials")) {
            JsonObject t = e.getAsJsonObject();
            n++;
            out.add(o("Name", s(t, "Name"), "Thumbnail", base + "Covers/tutorial" + n, "TutorialLink", base + "Files/Videos/tutorial" + n + ".mp4",
                    "HasActivities", flag(t, "HasActivities")));
        }
        return ok(o("TotalRows", out.size(), "Tutorials", out));
    }

    // =========================================================================================
    // reader logs, bookmark, recordings, reflections

    private Env bookmark(JsonObject q) {
        JsonObject t = title(i(q, "titleID"));
        int pageNo = i(q, "bookmarkPageNumber");
        if (t == null) return fail(INTERNAL_ERROR, "There is no such title.");
        if (pageNo < 0 || pageNo > pages(t)) return fail(INTERNAL_ERROR, "There is no such page.");
        st.bookmarks.put(Store.key(id(me), i(t, "TitleID")), pageNo);
        return ok(null);
    }

    private Env pageView(JsonObject q) {
        int id = i(q, "titleID");
        if (title(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        st.pageViews.add(new Store.PageView(id(me), id, LocalDate.now(), Math.max(0, i(q, "DurationMilliseconds")), Math.max(0, i(q, "LogPageCount"))));
        return ok(null);
    }

    /** Reading done, listening done (titles) or watching done (videos), dated today. */
    private Env logDone(Map<String, LocalDate> log, JsonObject q, String kind) {
        int id = i(q, "titleID");
        if (kind.equals("videos") ? video(id) == null : title(id) == null) return fail(INTERNAL_ERROR, "There is no such item.");
        log.putIfAbsent(Store.key(id(me), id), LocalDate.now());
        return ok(null);
    }

    private Env uploadRecording(Map<String, Part> parts) {
        Part p = parts.containsKey("audio") ? parts.get("audio") : parts.values().stream().findFirst().orElse(null);
        if (p == null || p.data.length == 0 || p.filename == null) return fail(INTERNAL_ERROR, "No recording was sent.");
        String file = p.filename.substring(p.filename.lastIndexOf('/') + 1);
        int id;
        try {
            id = Integer.parseInt(file.replaceFirst("^Assessment_", "").replaceFirst("\\.[^.]*$", ""));
        } catch (NumberFormatException e) {
            return fail(INTERNAL_ERROR, "The file name must be the title id or Assessment_<StudentAssessmentID>.");
        }
        if (file.startsWith("Assessment_")) return assessmentRecording(id, p.data);
        if (title(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        String path = "Files/Recordings/" + id(me) + "/" + id + ".mp3";
        st.uploads.put(path, p.data);
        st.recordings.put(Store.key(id(me), id), path);
        return ok(null).with("RecordingPath", base + path);
    }

    /** The passage an assessment's student read aloud (AssesmentRecordFragment: Assessment_<StudentAssessmentID>.mp3). */
    private Env assessmentRecording(int studentAssessmentId, byte[] data) {
        JsonObject sa = myAssessment(o("StudentAssessmentID", studentAssessmentId));
        if (sa == null || i(sa, "State") == 2) return fail(INTERNAL_ERROR, "This assessment is not open.");
        String path = "Files/Recordings/" + id(me) + "/Assessment_" + studentAssessmentId + ".mp3";
        st.uploads.put(path, data);
        sa.addProperty("RecordingPath", path);
        return ok(null).with("RecordingPath", base + path);
    }

    private Env removeRecording(JsonObject q) {
        String path = st.recordings.remove(Store.key(id(me), i(q, "titleID")));
        if (path == null) return fail(INTERNAL_ERROR, "There is no recording of this title.");
        st.uploads.remove(path);
        return ok(null);
    }

    private Env recordings(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : st.recordings.keySet()) {
            int[] ai = split(k);
            if (ai[0] == id(me)) list.add(title(ai[1]));
        }
        return ok(o("Name", "My recordings", "ColorCode", "#4FC3F7", "IconPath", base + "Assets/images/icons/recordings.png",
                "TotalRows", list.size(), "Titles", titleList(page(list, i(q, "PageNo"), i(q, "PageSize")))));
    }

    private Env saveReflection(JsonObject q) {
        int id = i(q, "TitleID");
        if (title(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        if (s(q, "ReflectionText").isEmpty()) st.reflections.remove(Store.key(id(me), id));
        else st.reflections.put(Store.key(id(me), id), s(q, "ReflectionText"));
        return ok(null);
    }

    private Env reflections(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : st.reflections.keySet()) {
            int[] ai = split(k);
            if (ai[0] == id(me)) list.add(title(ai[1]));
        }
        Env r = ok(o("Titles", titleList(page(list, i(q, "PageNo"), i(q, "PageSize")))));
        r.addProperty("TotalRows", list.size());
        return r;
    }

    // =========================================================================================
    // activities, worksheets, print and do, games

    private Env titleActivities(JsonObject q) {
        JsonObject t = title(i(q, "titleID"));
        if (t == null) return fail(INTERNAL_ERROR, "There is no such title.");
        JsonArray acts = new JsonArray();
        if (t.has("Quiz")) acts.add(o("ActivityID", 1, "IsActivityCompleted", done(i(obj(t, "Quiz"), "TitleActivityID"))));
        if (t.has("StoryOrder")) acts.add(o("ActivityID", 2, "IsActivityCompleted", done(i(obj(t, "StoryOrder"), "TitleActivityID"))));
        boolean inLevel = inLevel(t, me);
        int status = acts.size() == 0 ? 3 : inLevel ? 1 : 2;
        return ok(o("TitleActivityStatusID", status, "TitleInStudentReadingLevel", inLevel, "IsTitleInStudentReadingLevel", inLevel,
                "HasPrintableWorksheet", arr(t, "Worksheets").size() > 0, "Activities", acts));
    }

    private Env quiz(JsonObject q) {
        JsonObject t = title(i(q, "titleID")) != null ? title(i(q, "titleID")) : video(i(q, "titleID"));
        if (t == null || !t.has("Quiz")) return fail(INTERNAL_ERROR, "This title has no quiz.");
        JsonObject quiz = obj(t, "Quiz").deepCopy();
        for (JsonElement e : quiz.getAsJsonArray("Questions")) {
            JsonObject question = e.getAsJsonObject();
            question.addProperty("TitleID", i(t, "TitleID"));
            question.addProperty("HasAudio", flag(question, "HasAudio"));
            question.addProperty("AudioPath", flag(question, "HasAudio") ? base + "Files/8/q/" + i(question, "QuestionID") + ".mp3" : null);
            for (JsonElement oe : question.getAsJsonArray("Options")) {
                JsonObject option = oe.getAsJsonObject();
                option.addProperty("IsCorrectAnswer", flag(option, "IsCorrectAnswer"));
                option.addProperty("RelatedQuestionOptionID", i(option, "RelatedQuestionOptionID"));
                option.addProperty("ImagePath", base + "Files/12/" + i(t, "TitleID") + "/" + s(option, "Text"));
            }
        }
        return ok(quiz);
    }

    private Env storyOrder(JsonObject q) {
        JsonObject t = title(i(q, "ID") != 0 ? i(q, "ID") : i(q, "titleID"));
        if (t == null) return fail(INTERNAL_ERROR, "There is no such title.");
        JsonArray options = new JsonArray();
        int activity = 0;
        if (t.has("StoryOrder")) {
            activity = i(obj(t, "StoryOrder"), "TitleActivityID");
            int order = 0;
            for (JsonElement e : obj(t, "StoryOrder").getAsJsonArray("Options")) {
                order++;
                options.add(o("QuestionOptionID", activity * 100 + order, "Text", e.getAsString(), "Order", order, "IsCorrectAnswer", true,
                        "ImagePath", base + "Files/11/" + i(t, "TitleID") + "/" + order, "RelatedQuestionOptionID", 0));
            }
        }
        return ok(o("TitleActivityID", activity, "NoOfPages", options.size(), "Options", options));
    }

    private Env failures(JsonObject q, int count) {
        int id = i(q, "titleID");
        if (title(id) == null && video(id) == null) return fail(INTERNAL_ERROR, "There is no such title.");
        st.failureCounts.put(Store.key(id(me), id), Math.max(0, count));
        return ok(null);
    }

    private Env activitySuccess(JsonObject q) {
        int activity = i(q, "titleActivityID");
        JsonObject t = titleOfActivity(activity);
        if (t == null) return fail(INTERNAL_ERROR, "There is no such activity.");
        st.activitiesDone.putIfAbsent(Store.key(id(me), activity), LocalDate.now());
        st.failureCounts.remove(Store.key(id(me), t.has("VideoID") ? i(t, "VideoID") : i(t, "TitleID")));
        return ok(null);
    }

    private Env worksheets(JsonObject q) {
        JsonObject t = title(i(q, "TitleID"));
        if (t == null) return fail(INTERNAL_ERROR, "There is no such title.").with("Data", new JsonArray());
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : arr(t, "Worksheets")) out.add(sheet(e.getAsJsonObject(), i(t, "TitleID") + "-" + (++n)));
        return ok(out);
    }

    private Env randomWorksheet() {
        JsonArray sheets = st.list("randomWorksheets");
        int n = st.randomSheet++ % sheets.size();
        return ok(sheet(sheets.get(n).getAsJsonObject(), "r" + (n + 1)));
    }

    private JsonObject sheet(JsonObject w, String folder) {
        JsonArray images = new JsonArray();
        for (int p = 1; p <= i(w, "Pages"); p++) images.add(o("ImagePath", base + "Files/Worksheets/" + folder + "/" + p));
        return o("Name", s(w, "Name"), "CoverPath", base + "Files/Worksheets/" + folder + "/1", "Images", images);
    }

    private Env printLog(String kind, int id, boolean known) {
        if (!known) return fail(INTERNAL_ERROR, "There is no such item.");
        st.printLogs.merge(id(me) + ":" + kind + ":" + id, 1, Integer::sum);
        return ok(null);
    }

    private Env printAndDo(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("printAndDoGroups")) out.add(printGroup(e.getAsJsonObject(), i(q, "PageNo"), i(q, "PageSize")));
        return ok(out);
    }

    private Env printAndDoGroup(JsonObject q) {
        JsonObject g = st.find("printAndDoGroups", "GroupID", i(q, "GroupID"));
        if (g == null) return fail(INTERNAL_ERROR, "There is no such group.");
        return ok(printGroup(g, i(q, "PageNo"), i(q, "PageSize")));
    }

    private JsonObject printGroup(JsonObject g, int pageNo, int pageSize) {
        List<JsonObject> items = objects(arr(g, "Items"));
        JsonArray out = new JsonArray();
        for (JsonObject it : page(items, pageNo, pageSize)) {
            int id = i(it, "PrintAndDoItemID");
            out.add(o("PrintAndDoItemID", id, "Name", s(it, "Name"), "CoverPath", base + "Files/10/" + id,
                    "ContentPath", base + "Files/10/" + id + "/1", "IsLocked", flag(it, "IsLocked") && flag(me, "IsGuest")));
        }
        int first = items.isEmpty() ? 0 : i(items.get(0), "PrintAndDoItemID");
        return o("GroupID", i(g, "GroupID"), "Name", s(g, "Name"), "IconName", s(g, "IconName"), "ColorCode", s(g, "ColorCode"),
                "CoverPath", base + "Files/10/" + first, "ContentPath", base + "Files/10/" + first + "/1",
                "PrintAndDoItemsTotalRows", items.size(), "PrintAndDoItems", out);
    }

    private JsonObject printItem(int id) {
        for (JsonElement g : st.list("printAndDoGroups")) {
            for (JsonObject it : objects(arr(g.getAsJsonObject(), "Items"))) if (i(it, "PrintAndDoItemID") == id) return it;
        }
        return null;
    }

    private Env games(JsonObject q) {
        JsonArray cats = new JsonArray();
        for (JsonElement e : st.list("gameCategories")) cats.add(gameCat(e.getAsJsonObject(), 1, 0));
        return ok(o("TotalRows", cats.size(), "Data", cats));
    }

    private Env gameCategory(JsonObject q) {
        int id = i(q, "CategoryGameID") != 0 ? i(q, "CategoryGameID") : i(q, "CategoryID");
        JsonObject c = st.find("gameCategories", "CategoryID", id);
        if (c == null) return fail(INTERNAL_ERROR, "There is no such category.");
        return ok(gameCat(c, i(q, "PageNo"), i(q, "PageSize")));
    }

    private JsonObject gameCat(JsonObject c, int pageNo, int pageSize) {
        List<JsonObject> all = objects(arr(c, "Games"));
        JsonArray games = new JsonArray();
        for (JsonObject g : page(all, pageNo, pageSize)) {
            int id = i(g, "GameID");
            games.add(o("GameID", id, "GameName", s(g, "GameName"), "Description", s(g, "Description"), "Coins", i(g, "Coins"),
                    "PurchaseStatus", st.purchasedGames.contains(Store.key(id(me), id)),
                    "CoverPath", base + "Assets/games/Covers/" + id, "GamePath", base + "Assets/games/Files/" + id + "/index.html"));
        }
        String icon = base + "Assets/images/icons/" + s(c, "IconName") + ".png";
        return o("CategoryID", i(c, "CategoryID"), "Name", s(c, "Name"), "IconName", s(c, "IconName"), "IconPath", icon,
                "CategoryIcon", icon, "ColorCode", s(c, "ColorCode"), "GamesTotalRows", all.size(), "Games", games);
    }

    private Env purchaseGame(JsonObject q) {
        int id = i(q, "GameID");
        JsonObject game = null;
        for (JsonElement c : st.list("gameCategories")) {
            for (JsonObject g : objects(arr(c.getAsJsonObject(), "Games"))) if (i(g, "GameID") == id) game = g;
        }
        if (game == null) return fail(INTERNAL_ERROR, "There is no such game.");
        if (st.purchasedGames.contains(Store.key(id(me), id))) return ok(null);
        if (i(me, "Coins") < i(game, "Coins")) return fail(INTERNAL_ERROR, "You do not have enough coins.");
        me.addProperty("Coins", i(me, "Coins") - i(game, "Coins"));
        st.purchasedGames.add(Store.key(id(me), id));
        return ok(null);
    }

    // =========================================================================================
    // assessments, assignments, notifications

    private Env assessments() {
        JsonArray out = new JsonArray();
        for (JsonObject sa : pendingAssessments(me)) {
            JsonObject a = st.find("assessments", "AssessmentID", i(sa, "AssessmentID"));
            out.add(o("AssessmentID", i(a, "AssessmentID"), "StudentAssessmentID", i(sa, "StudentAssessmentID"), "Title", s(a, "Title"),
                    "CoverPath", base + "Covers/assessment" + i(a, "AssessmentID")));
        }
        return ok(out);
    }

    private JsonObject myAssessment(JsonObject q) {
        JsonObject sa = st.studentAssessments.get(i(q, "StudentAssessmentID"));
        return sa != null && i(sa, "AccountID") == id(me) ? sa : null;
    }

    private Env assessmentDetails(JsonObject q) {
        JsonObject sa = myAssessment(q);
        if (sa == null) return fail(INTERNAL_ERROR, "There is no such assessment.");
        JsonObject a = st.find("assessments", "AssessmentID", i(sa, "AssessmentID"));
        return ok(o("AssessmentID", i(a, "AssessmentID"), "AssessmentDescription", s(a, "AssessmentDescription"),
                "Passage", s(a, "Passage"), "Questions", a.get("Questions")));
    }

    private Env startAssessment(JsonObject q) {
        JsonObject sa = myAssessment(q);
        if (sa == null || i(sa, "State") == 2) return fail(INTERNAL_ERROR, "This assessment is not open.");
        sa.addProperty("State", 1);
        return ok(null);
    }

    private Env answerAssessment(JsonObject q) {
        JsonObject sa = myAssessment(q);
        if (sa == null || i(sa, "State") == 2) return fail(INTERNAL_ERROR, "This assessment is not open.");
        JsonObject a = st.find("assessments", "AssessmentID", i(sa, "AssessmentID"));
        Set<Integer> correct = new HashSet<>();
        for (JsonObject question : objects(arr(a, "Questions"))) {
            for (JsonObject op : objects(arr(question, "Options"))) {
                if (flag(op, "IsCorrectAnswer")) correct.add(i(question, "AssessmentQuestionsID") * 100000 + i(op, "AssessmentQuestionOptionID"));
            }
        }
        int score = 0;
        for (JsonObject ans : objects(arr(q, "AssessmentAnswer"))) {
            if (correct.contains(i(ans, "QuestionID") * 100000 + i(ans, "OptionID"))) score++;
        }
        sa.add("Answers", arr(q, "AssessmentAnswer"));
        sa.addProperty("Score", score);
        sa.addProperty("State", 2);
        return ok(null);
    }

    private List<JsonObject> pendingAssessments(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sa : st.studentAssessments.values()) if (i(sa, "AccountID") == id(a) && i(sa, "State") < 2) out.add(sa);
        return out;
    }

    private List<JsonObject> myAssignments(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject as : objects(st.list("assignments"))) {
            if (!flag(a, "IsConsumer") && !s(a, "Class").isEmpty() && s(as, "Class").equals(s(a, "Class"))) out.add(as);
        }
        return out;
    }

    private Env assignments(JsonObject q) {
        List<JsonObject> mine = myAssignments(me);
        JsonArray out = new JsonArray();
        for (JsonObject as : page(mine, i(q, "PageNo"), i(q, "PageSize"))) {
            JsonArray titles = new JsonArray();
            for (JsonElement t : arr(as, "TitleIDs")) titles.add(titleJson(title(t.getAsInt()), false));
            out.add(o("ID", i(as, "ID"), "Name", s(as, "Name"), "Message", s(as, "Message"),
                    "HasNewMessage", !st.seenAssignments.contains(Store.key(id(me), i(as, "ID"))),
                    "StartDate", s(as, "StartDate"), "EndDate", s(as, "EndDate"), "Titles", titles));
        }
        return ok(o("TotalRows", mine.size(), "Assignments", out));
    }

    private Env assignmentTitles(JsonObject q) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject as : myAssignments(me)) for (JsonElement t : arr(as, "TitleIDs")) ids.add(t.getAsInt());
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) list.add(title(id));
        return ok(o("SubjectID", 0, "Name", "Assignments", "ColorCode", "#AED581", "TotalRows", list.size(),
                "SubjectTitles", titleList(page(list, i(q, "PageNo"), i(q, "PageSize"))), "Videos", new JsonArray()));
    }

    private Env seenAssignment(JsonObject q) {
        for (JsonObject as : myAssignments(me)) {
            if (i(as, "ID") == i(q, "AssignmentID")) {
                st.seenAssignments.add(Store.key(id(me), i(as, "ID")));
                return ok(null);
            }
        }
        return fail(INTERNAL_ERROR, "There is no such assignment.");
    }

    private List<JsonObject> myNotifications(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects(st.list("notifications"))) {
            if (arr(n, "AccountIDs").size() == 0 || contains(arr(n, "AccountIDs"), id(a))) out.add(n);
        }
        return out;
    }

    /** Lists the account's notifications; each is new until it has been listed once. */
    private Env notifications() {
        JsonArray out = new JsonArray();
        for (JsonObject n : myNotifications(me)) {
            String k = Store.key(id(me), i(n, "ID"));
            out.add(o("ID", i(n, "ID"), "Type", i(n, "Type"), "IsNew", !st.seenNotifications.contains(k), "Title", s(n, "Title"),
                    "Message", s(n, "Message"), "Date", s(n, "Date")));
            st.seenNotifications.add(k);
        }
        return ok(out);
    }

    // =========================================================================================
    // competitions and leaderboard

    private List<JsonObject> visibleCompetitions(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(st.list("competitions"))) {
            if (!flag(a, "IsGuest") && (arr(c, "Classes").size() == 0 || contains(arr(c, "Classes"), s(a, "Class")))) out.add(c);
        }
        return out;
    }

    private boolean ended(JsonObject c) {
        LocalDate to = Store.date(s(c, "ToDate"));
        return to != null && to.isBefore(LocalDate.now());
    }

    private Env competitions(JsonObject q, boolean joined) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : visibleCompetitions(me)) {
            boolean member = members(i(c, "CompetitionID")).contains(me);
            if (joined ? member : !member && !ended(c)) list.add(c);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, i(q, "PageNo"), i(q, "PageSize"))) {
            int id = i(c, "CompetitionID");
            out.add(o("CompetitionID", id, "Name", s(c, "Name"), "Comment", s(c, "Comment"), "FromDate", s(c, "FromDate"),
                    "ToDate", s(c, "ToDate"), "IsJoined", members(id).contains(me), "IsEnded", ended(c),
                    "ReadingLevels", c.get("ReadingLevels"), "Classes", c.get("Classes"), "Students", competitionRanks(c)));
        }
        return ok(o("PageSize", i(q, "PageSize"), "PageNumber", Math.max(1, i(q, "PageNo")), "TotalRows", list.size(), "Data", out));
    }

    private Env joinCompetition(JsonObject q) {
        int id = i(q, "competitionID");
        JsonObject c = null;
        for (JsonObject v : visibleCompetitions(me)) if (i(v, "CompetitionID") == id) c = v;
        if (c == null) return fail(INTERNAL_ERROR, "There is no such competition.");
        if (ended(c)) return fail(INTERNAL_ERROR, "This competition has ended.");
        boolean first = true;
        for (Set<Integer> m : st.competitionMembers.values()) if (m.contains(id(me))) first = false;
        if (!st.competitionMembers.get(id).add(id(me))) return fail(INTERNAL_ERROR, "You have already joined this competition.");
        return ok(o("IsFirstCompetition", first));
    }

    private List<JsonObject> members(int competition) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : st.competitionMembers.getOrDefault(competition, new HashSet<>())) {
            if (st.accounts.containsKey(id)) out.add(st.accounts.get(id));
        }
        return out;
    }

    /** Students ranked by knowledge power, with Position and IsCurrentStudent set. */
    private JsonArray ranked(List<JsonObject> accounts) {
        List<JsonObject> list = new ArrayList<>(accounts);
        list.sort(Comparator.comparingInt((JsonObject a) -> -knowledgePower(a)).thenComparingInt(Store::id));
        JsonArray out = new JsonArray();
        for (int n = 0; n < list.size(); n++) {
            JsonObject s = student(list.get(n));
            s.addProperty("Position", n + 1);
            out.add(s);
        }
        return out;
    }

    /** A competition's members ranked by the books each read in its span (CompletedStories), with Position set. */
    private JsonArray competitionRanks(JsonObject c) {
        List<JsonObject> list = members(c == null ? 0 : i(c, "CompetitionID"));
        Map<Integer, Integer> read = new TreeMap<>();
        for (JsonObject a : list) {
            int n = 0;
            for (Map.Entry<String, LocalDate> e : st.readingDone.entrySet()) {
                if (split(e.getKey())[0] == id(a) && !e.getValue().isBefore(Store.date(s(c, "FromDate")))
                        && !e.getValue().isAfter(Store.date(s(c, "ToDate")))) n++;
            }
            read.put(id(a), n);
        }
        list.sort(Comparator.comparingInt((JsonObject a) -> -read.get(id(a))).thenComparingInt(Store::id));
        JsonArray out = new JsonArray();
        for (int n = 0; n < list.size(); n++) {
            JsonObject s = student(list.get(n));
            s.addProperty("Position", n + 1);
            s.addProperty("CompletedStories", read.get(id(list.get(n))));
            out.add(s);
        }
        return out;
    }

    /** A page of a ranking: the one holding the student, or the one after LastStudentID / before FirstStudentID. */
    private Env window(JsonObject q, JsonArray ranked) {
        int size = i(q, "PageSize") > 0 ? i(q, "PageSize") : 10;
        boolean after = !s(q, "LastStudentID").isEmpty(), before = !after && !s(q, "FirstStudentID").isEmpty();
        int cursor = after ? i(q, "LastStudentID") : i(q, "FirstStudentID");
        int at = -1, mine = 0;
        for (int n = 0; n < ranked.size(); n++) {
            int sid = i(ranked.get(n).getAsJsonObject(), "StudentID");
            if (sid == cursor) at = n;
            if (sid == id(me)) mine = n;
        }
        int from, to;
        if (after) {
            from = at < 0 ? ranked.size() : at + 1;
            to = Math.min(ranked.size(), from + size);
        } else if (before) {
            to = at < 0 ? 0 : at;
            from = Math.max(0, to - size);
        } else {
            from = mine / size * size;
            to = Math.min(ranked.size(), from + size);
        }
        JsonArray rows = new JsonArray();
        for (int n = from; n < to; n++) rows.add(ranked.get(n));
        int first = rows.size() == 0 ? cursor : i(rows.get(0).getAsJsonObject(), "StudentID");
        int last = rows.size() == 0 ? cursor : i(rows.get(rows.size() - 1).getAsJsonObject(), "StudentID");
        return ok(o("FirstStudentID", first, "LastStudentID", last, "Students", rows));
    }

    /** Same school and class; for family accounts, the other family accounts. */
    private List<JsonObject> classmates(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.accounts.values()) {
            if (!flag(b, "IsGuest") && !flag(b, "IsBlocked") && s(b, "School").equals(s(a, "School")) && s(b, "Class").equals(s(a, "Class"))
                    && flag(b, "IsConsumer") == flag(a, "IsConsumer")) out.add(b);
        }
        return out;
    }

    /** Same school (any class); for family accounts, the other family accounts. */
    private List<JsonObject> peers(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.accounts.values()) {
            if (!flag(b, "IsGuest") && !flag(b, "IsBlocked") && s(b, "School").equals(s(a, "School"))
                    && flag(b, "IsConsumer") == flag(a, "IsConsumer")) out.add(b);
        }
        return out;
    }

    // =========================================================================================
    // reports

    private Env statistics() {
        long millis = 0;
        for (Store.PageView v : st.pageViews) if (v.account == id(me)) millis += v.millis;
        int assignmentsDone = 0;
        for (JsonObject as : myAssignments(me)) {
            boolean all = true;
            for (JsonElement t : arr(as, "TitleIDs")) all &= activitiesComplete(title(t.getAsInt()), me);
            if (all) assignmentsDone++;
        }
        int position = 0;
        for (JsonElement s : ranked(peers(me))) if (i(s.getAsJsonObject(), "StudentID") == id(me)) position = i(s.getAsJsonObject(), "Position");
        String icons = base + "Assets/images/icons/stat";
        JsonArray cards = new JsonArray();
        cards.add(o("ID", 1, "Name", "Reading time", "Count", (int) (millis / 1000), "IconPath", icons + "1.png"));
        cards.add(o("ID", 2, "Name", "Books read", "Count", countFor(st.readingDone.keySet()), "IconPath", icons + "2.png"));
        cards.add(o("ID", 3, "Name", "Books listened to", "Count", countFor(st.listeningDone.keySet()), "IconPath", icons + "3.png"));
        cards.add(o("ID", 4, "Name", "Completed assignments", "Count", assignmentsDone, "IconPath", icons + "4.png"));
        cards.add(o("ID", 5, "Name", "Completed stories", "Count", completedStories(me), "IconPath", icons + "5.png"));
        cards.add(o("ID", 6, "Name", "Videos", "Count", countFor(st.watched.keySet()), "IconPath", icons + "6.png"));
        return ok(o("StudentRank", position, "RealTimeStatistics", cards));
    }

    private int countFor(Collection<String> keys) {
        int n = 0;
        for (String k : keys) if (split(k)[0] == id(me)) n++;
        return n;
    }

    private Env titlesReport(JsonObject q) {
        LocalDate from = Store.date(s(q, "FromDate")), to = Store.date(s(q, "ToDate"));
        Set<Integer> ids = new LinkedHashSet<>();
        for (Store.PageView v : st.pageViews) if (v.account == id(me) && in(v.day, from, to)) ids.add(v.title);
        for (Map<String, LocalDate> log : Arrays.asList(st.readingDone, st.listeningDone)) {
            for (Map.Entry<String, LocalDate> e : log.entrySet()) if (split(e.getKey())[0] == id(me) && in(e.getValue(), from, to)) ids.add(split(e.getKey())[1]);
        }
        for (Map.Entry<String, LocalDate> e : st.activitiesDone.entrySet()) {
            JsonObject t = titleOfActivity(split(e.getKey())[1]);
            if (split(e.getKey())[0] == id(me) && t != null && t.has("TitleID") && in(e.getValue(), from, to)) ids.add(i(t, "TitleID"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject t = titleJson(title(id), false);
            long millis = 0;
            for (Store.PageView v : st.pageViews) if (v.account == id(me) && v.title == id && in(v.day, from, to)) millis += v.millis;
            t.addProperty("TotalReadingDuration", String.valueOf(millis / 1000));
            list.add(t);
        }
        JsonArray videos = new JsonArray();
        for (Map.Entry<String, LocalDate> e : st.watched.entrySet()) {
            if (split(e.getKey())[0] == id(me) && in(e.getValue(), from, to)) videos.add(videoJson(video(split(e.getKey())[1])));
        }
        JsonArray titles = new JsonArray();
        for (JsonObject t : page(list, i(q, "PageNo"), i(q, "PageSize"))) titles.add(t);
        return ok(o("TotalRows", list.size(), "Titles", titles, "Videos", videos));
    }

    private Env usageAnalytics(JsonObject q) {
        LocalDate from = Store.date(s(q, "FromDate")), to = Store.date(s(q, "ToDate"));
        JsonArray subjects = new JsonArray();
        for (JsonObject s : objects(st.list("subjects"))) {
            int n = 0;
            for (Map.Entry<String, LocalDate> e : st.readingDone.entrySet()) {
                int[] ai = split(e.getKey());
                if (ai[0] == id(me) && in(e.getValue(), from, to) && i(title(ai[1]), "SubjectID") == i(s, "SubjectID")) n++;
            }
            if (n > 0) subjects.add(o("SubjectID", i(s, "SubjectID"), "Name", s(s, "Name"), "ColorCode", s(s, "ColorCode"), "Count", n));
        }
        Map<LocalDate, long[]> days = new TreeMap<>();
        Map<LocalDate, Set<Integer>> dayTitles = new TreeMap<>();
        for (Store.PageView v : st.pageViews) {
            if (v.account != id(me) || !in(v.day, from, to)) continue;
            days.computeIfAbsent(v.day, d -> new long[1])[0] += v.millis;
            dayTitles.computeIfAbsent(v.day, d -> new HashSet<>()).add(v.title);
        }
        JsonArray minutes = new JsonArray();
        for (Map.Entry<LocalDate, long[]> e : days.entrySet()) {
            minutes.add(o("Name", e.getKey().format(Store.DATE), "ReadingMinutes", String.valueOf(e.getValue()[0] / 60000),
                    "TitlesCount", String.valueOf(dayTitles.get(e.getKey()).size())));
        }
        return ok(o("UsageSubjects", subjects, "AnalyticsOfReadingMinutes", minutes));
    }

    private static boolean in(LocalDate day, LocalDate from, LocalDate to) {
        return day != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }

    // =========================================================================================
    // plans, orders, store purchases (a billing stand-in: a receipt is unpaid unless a test marked it paid)

    private JsonObject plan(int membershipId) {
        return st.find("plans", "MembershipID", membershipId);
    }

    private Env plans(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        boolean subscribedBefore = a != null && a.has("SubscriptionEnd");
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(st.list("plans"))) {
            if (subscribedBefore && flag(p, "HasTrialPeriod")) continue;
            JsonObject plan = p.deepCopy();
            plan.addProperty("Price", Math.round(d(p, "NetPrice") / (1 - i(p, "Discount") / 100.0) * 100) / 100.0);
            out.add(plan);
        }
        return ok(out);
    }

    private Env createOrder(JsonObject q) {
        if (plan(i(q, "MembershipID")) == null) return fail(INTERNAL_ERROR, "There is no such plan.");
        int id = st.nextOrderId();
        st.orders.put(id, o("OrderID", id, "MembershipID", i(q, "MembershipID"), "Name", s(q, "Name"), "Email", s(q, "Email"),
                "PhoneNumber", s(q, "PhoneNumber"), "CountryID", i(q, "CountryID"), "DeviceID", s(q, "DeviceID"),
                "DateOfBirth", s(q, "DateOfBirth"), "InstitutionName", s(q, "InstitutionName"), "Paid", false,
                "AccountIDs", new JsonArray()));
        return ok(o("OrderID", id));
    }

    /** VERIFY_RECEPIT and VerifyReceipt_API: unpaid unless the receipt was marked paid (tests only). */
    private Env verifyReceipt(JsonObject q) {
        String receipt = s(q, "Receipt");
        if (receipt.isEmpty() || !st.paidReceipts.contains(receipt)) return fail(INTERNAL_ERROR, "This purchase is not paid.");
        JsonObject order = st.orders.get(i(q, "OrderID"));
        for (JsonObject other : st.orders.values()) {
            if (receipt.equals(s(other, "Receipt")) && other != order) return fail(INTERNAL_ERROR, "This purchase was already used.");
        }
        int membership = i(q, "MembershipID") != 0 ? i(q, "MembershipID") : order == null ? 0 : i(order, "MembershipID");
        JsonObject plan = plan(membership);
        if (plan == null) return fail(INTERNAL_ERROR, "There is no such plan.");
        if (order == null) {
            Env created = createOrder(o("MembershipID", membership, "DeviceID", s(q, "DeviceID")));
            order = st.orders.get(i(created.getAsJsonObject("Data"), "OrderID"));
        }
        for (JsonElement e : arr(q, "AccountIDs")) {
            if (st.accounts.containsKey(e.getAsInt()) && !contains(arr(order, "AccountIDs"), e.getAsInt())) arr(order, "AccountIDs").add(e.getAsInt());
        }
        LocalDate end = LocalDate.now().plusDays(i(plan, "Duration"));
        order.addProperty("Paid", true);
        order.addProperty("Receipt", receipt);
        order.addProperty("MembershipID", membership);
        order.addProperty("SubscriptionEnd", end.format(Store.DATE));
        for (JsonElement e : arr(order, "AccountIDs")) {
            JsonObject a = st.accounts.get(e.getAsInt());
            LocalDate current = Store.date(s(a, "SubscriptionEnd"));
            LocalDate from = current == null || current.isBefore(LocalDate.now()) ? LocalDate.now() : current;
            a.addProperty("SubscriptionEnd", from.plusDays(i(plan, "Duration")).format(Store.DATE));
            a.addProperty("IsTrial", false);
            a.addProperty("IsGuest", false);
        }
        Env r = ok(null);
        int orderId = i(order, "OrderID");
        r.addProperty("RowID", orderId);
        r.getAsJsonObject("Status").addProperty("RowID", orderId);
        return r;
    }

    /** Paid store purchases still to finish: 2 = paid order without accounts, 1 = paid but never verified. */
    private Env checkTransactions(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonObject info : objects(arr(q, "ReceiptInfo"))) {
            String receipt = s(info, "Receipt");
            if (!st.paidReceipts.contains(receipt)) continue;
            JsonObject order = null;
            for (JsonObject o : st.orders.values()) if (receipt.equals(s(o, "Receipt"))) order = o;
            JsonObject plan = null;
            for (JsonObject p : objects(st.list("plans"))) if (s(p, "GoogleProductID").equals(s(info, "ProductID"))) plan = p;
            if (order != null && arr(order, "AccountIDs").size() > 0) continue;
            if (order == null && plan == null) continue;
            JsonObject p = order != null ? plan(i(order, "MembershipID")) : plan;
            out.add(o("OrderID", order == null ? 0 : i(order, "OrderID"), "OrderStatus", order == null ? 1 : 2,
                    "ProductID", s(info, "ProductID"), "MembershipID", i(p, "MembershipID"), "NoOfAccounts", i(p, "NoOfUsers"),
                    "CountryID", order == null ? 0 : i(order, "CountryID"), "Name", order == null ? "" : s(order, "Name"),
                    "Email", order == null ? "" : s(order, "Email"), "PhoneNumber", order == null ? "" : s(order, "PhoneNumber"),
                    "Price", d(p, "NetPrice"), "NetPrice", d(p, "NetPrice"), "Discount", i(p, "Discount"),
                    "HasTrialPeriod", flag(p, "HasTrialPeriod")));
        }
        return ok(out);
    }

    private Env orderInfo(JsonObject q) {
        JsonObject a = st.account(s(q, "Username"));
        if (a == null) return fail(INCORRECT_PASSWORD, "This user name is not registered.");
        if (!s(q, "Password").isEmpty() && i(q, "Password") != i(a, "PictureID")) return fail(INCORRECT_PASSWORD, "The password is not correct.");
        JsonObject order = null;
        for (JsonObject o : st.orders.values()) if (contains(arr(o, "AccountIDs"), id(a))) order = o;
        List<JsonObject> accs = new ArrayList<>();
        if (order == null) accs.add(a);
        else for (JsonElement e : arr(order, "AccountIDs")) accs.add(st.accounts.get(e.getAsInt()));
        JsonArray infos = new JsonArray();
        for (JsonObject b : accs) {
            infos.add(o("AccountID", id(b), "Username", s(b, "Username"), "FirstName", s(b, "FirstName"), "FamilyName", s(b, "LastName"),
                    "MembershipID", order == null ? 0 : i(order, "MembershipID"), "IsSubscribe", lastOrderStatus(b) == 0));
        }
        return ok(o("Name", order == null ? s(a, "ParentName") : s(order, "Name"), "Email", order == null ? s(a, "ParentEmail") : s(order, "Email"),
                "PhoneNumber", order == null ? s(a, "PhoneNumber") : s(order, "PhoneNumber"),
                "CountryID", order == null ? i(a, "CountryID") : i(order, "CountryID"), "OrderAccountInfo", infos));
    }

    // =========================================================================================
    // accounts, titles and videos as the client reads them

    /** 0 active; for family (individual) accounts 1 not paid, 2 trial ended, 3 subscription ended. */
    private static int lastOrderStatus(JsonObject a) {
        if (!flag(a, "IsIndividual")) return 0;
        LocalDate end = Store.date(s(a, "SubscriptionEnd"));
        if (end == null) return 1;
        if (end.isBefore(LocalDate.now())) return flag(a, "IsTrial") ? 2 : 3;
        return 0;
    }

    private JsonObject student(JsonObject a) {
        int id = id(a);
        JsonObject level = st.find("readingLevels", "ReadingLevelID", i(a, "ReadingLevelID"));
        JsonObject grade = st.find("grades", "GradeID", i(a, "GradeID"));
        List<JsonObject> pending = pendingAssessments(a);
        int newMessages = 0, newAssignments = 0, openCompetitions = 0;
        boolean hasCompetition = false;
        for (JsonObject n : myNotifications(a)) if (!st.seenNotifications.contains(Store.key(id, i(n, "ID")))) newMessages++;
        for (JsonObject as : myAssignments(a)) if (!st.seenAssignments.contains(Store.key(id, i(as, "ID")))) newAssignments++;
        for (JsonObject c : visibleCompetitions(a)) {
            boolean member = st.competitionMembers.get(i(c, "CompetitionID")).contains(id);
            if (member && !ended(c)) hasCompetition = true;
            if (!member && !ended(c)) openCompetitions++;
        }
        JsonArray notes = new JsonArray();
        int[][] counts = {{1, newMessages}, {2, newAssignments}, {3, pending.size()}, {4, openCompetitions}};
        for (int[] c : counts) notes.add(o("TypeID", c[0], "Count", c[1], "HasNotification", c[1] > 0, "numOfNotification", String.valueOf(c[1])));
        int readDone = 0;
        for (String k : st.readingDone.keySet()) if (split(k)[0] == id) readDone++;
        String name = (s(a, "FirstName") + " " + s(a, "LastName")).trim();
        return o("StudentID", id, "AccountID", id, "UserName", s(a, "Username"), "FirstName", s(a, "FirstName"),
                "LastName", s(a, "LastName"), "StudentName", name.isEmpty() ? s(a, "Username") : name, "AvatarID", i(a, "AvatarID"),
                "ImagePath", base + "Assets/images/avatars/" + i(a, "AvatarID") + ".png",
                "ProfileImagePath", s(a, "ProfileImagePath").isEmpty() ? "" : base + s(a, "ProfileImagePath"),
                "CreationDate", s(a, "CreationDate"), "ReadingLevelID", i(a, "ReadingLevelID"),
                "ReadingLevel", level == null ? "" : s(level, "LevelName"), "GradeID", i(a, "GradeID"),
                "Grade", grade == null ? "" : s(grade, "GradeName"), "Clas", s(a, "Class"), "SchoolName", s(a, "School"),
                "AgeID", i(a, "AgeID"), "IsActive", !flag(a, "IsBlocked") && !flag(a, "IsInactive") && lastOrderStatus(a) == 0,
                "IsConsumer", flag(a, "IsConsumer"), "IsGuest", flag(a, "IsGuest"), "IsParentInfoFilled", flag(a, "IsParentInfoFilled"),
                "IsFirstLogin", flag(a, "IsLoginFirstTime"), "IsIndividual", flag(a, "IsIndividual"), "IsMuteMode", false,
                "IsLeaderboardEnabled", flag(a, "IsLeaderboardEnabled"), "HasAssignment", !myAssignments(a).isEmpty(),
                "HasAssessment", !pending.isEmpty(), "HasCompetition", hasCompetition, "Coins", i(a, "Coins"),
                "KnowledgePower", knowledgePower(a), "Position", 0, "CompletedBooks", readDone, "CompletedStories", completedStories(a),
                "IsCurrentStudent", me != null && id == id(me),
                "StudentAssessmentID", pending.isEmpty() ? 0 : i(pending.get(0), "StudentAssessmentID"),
                "Email", s(a, "ParentEmail"), "ParentEmail", s(a, "ParentEmail"), "ParentName", s(a, "ParentName"),
                "PhoneNumber", s(a, "PhoneNumber"), "Address", s(a, "Address"), "CountryID", i(a, "CountryID"),
                "Notifications", notes, "NewFeaturesRealeseVersionInfo", new JsonArray());
    }

    /** Seed value plus 10 a book read, 5 a book listened to, 10 an activity done, 5 a video watched. */
    private int knowledgePower(JsonObject a) {
        int id = id(a), kp = i(a, "KnowledgePower");
        for (String k : st.readingDone.keySet()) if (split(k)[0] == id) kp += 10;
        for (String k : st.listeningDone.keySet()) if (split(k)[0] == id) kp += 5;
        for (String k : st.activitiesDone.keySet()) if (split(k)[0] == id) kp += 10;
        for (String k : st.watched.keySet()) if (split(k)[0] == id) kp += 5;
        return kp;
    }

    private int completedStories(JsonObject a) {
        int n = 0;
        for (JsonObject t : objects(st.list("titles"))) if (hasActivities(t) && activitiesComplete(t, a)) n++;
        return n;
    }

    private JsonObject title(int id) {
        return st.find("titles", "TitleID", id);
    }

    private JsonObject video(int id) {
        return st.find("videos", "VideoID", id);
    }

    /** The title or video whose quiz or story game this activity is. */
    private JsonObject titleOfActivity(int activity) {
        List<JsonObject> all = objects(st.list("titles"));
        all.addAll(objects(st.list("videos")));
        for (JsonObject t : all) {
            for (String k : new String[]{"Quiz", "StoryOrder"}) {
                if (t.has(k) && i(obj(t, k), "TitleActivityID") == activity) return t;
            }
        }
        return null;
    }

    private List<JsonObject> visibleTitles() {
        List<JsonObject> out = objects(st.list("titles"));
        out.removeIf(t -> flag(t, "Unlisted"));
        if (me != null && flag(me, "IsGuest")) out.sort(Comparator.comparing((JsonObject t) -> !flag(t, "IsFree")));
        return out;
    }

    /**
     * Titles by content type (1 subject, 2 publisher, 3 PYP group, 4/5/6 encyclopedia/fiction/non-fiction,
     * -1 free titles, 0 any) and id, then by reading level and grade when they are above 0.
     */
    private List<JsonObject> filter(int type, int id, int level, int grade) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : visibleTitles()) {
            boolean ok;
            switch (type) {
                case 1: ok = id <= 0 || i(t, "SubjectID") == id; break;
                case 2: ok = id <= 0 || i(t, "PublisherID") == id; break;
                case 3: ok = id <= 0 || i(t, "PYPGroupID") == id; break;
                case 4: case 5: case 6: ok = i(t, "ContentTypeID") == type; break;
                case -1: ok = flag(t, "IsFree"); break;
                default: ok = true;
            }
            if (ok && level > 0) ok = i(t, "ReadingLevelID") == level;
            if (ok && grade > 0) ok = contains(arr(t, "GradeIDs"), grade);
            if (ok) out.add(t);
        }
        return out;
    }

    private List<JsonObject> allVideos(int category, int levelOrGrade) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : objects(st.list("videos"))) {
            if (category > 0 && i(v, "VideoCategoryID") != category) continue;
            if (levelOrGrade > 0 && i(v, "ReadingLevelID") != levelOrGrade && !contains(arr(v, "GradeIDs"), levelOrGrade)) continue;
            out.add(v);
        }
        return out;
    }

    /** A school student reads up to the order of their reading level; a family student the titles of their grade. */
    private boolean inLevel(JsonObject t, JsonObject a) {
        if (a == null || flag(a, "IsGuest")) return true;
        if (i(a, "ReadingLevelID") > 0) {
            JsonObject mine = st.find("readingLevels", "ReadingLevelID", i(a, "ReadingLevelID"));
            JsonObject its = st.find("readingLevels", "ReadingLevelID", i(t, "ReadingLevelID"));
            return its == null || mine == null || i(its, "LevelOrder") <= i(mine, "LevelOrder");
        }
        return i(a, "GradeID") <= 0 || contains(arr(t, "GradeIDs"), i(a, "GradeID"));
    }

    private static boolean hasActivities(JsonObject t) {
        return t.has("Quiz") || t.has("StoryOrder");
    }

    private boolean done(int activity) {
        return st.activitiesDone.containsKey(Store.key(id(me), activity));
    }

    private boolean activitiesComplete(JsonObject t, JsonObject a) {
        if (t == null || !hasActivities(t)) return false;
        for (String k : new String[]{"Quiz", "StoryOrder"}) {
            if (t.has(k) && !st.activitiesDone.containsKey(Store.key(id(a), i(obj(t, k), "TitleActivityID")))) return false;
        }
        return true;
    }

    /** The date the last activity of the title was done, "" while one is open. */
    private String activitiesDate(JsonObject t) {
        if (!activitiesComplete(t, me)) return "";
        LocalDate last = null;
        for (String k : new String[]{"Quiz", "StoryOrder"}) {
            LocalDate d = t.has(k) ? st.activitiesDone.get(Store.key(id(me), i(obj(t, k), "TitleActivityID"))) : null;
            if (d != null && (last == null || d.isAfter(last))) last = d;
        }
        return last == null ? "" : last.format(Store.DATE);
    }

    /** The pages the reader counts: a mode-5 title's cover and its blank back come first, a mode-3 title's cover. */
    private static int pages(JsonObject t) {
        return arr(t, "Pages").size() + (i(t, "DisplayPageMode") == 5 ? 2 : i(t, "DisplayPageMode") == 3 ? 1 : 0);
    }

    private JsonArray titleList(List<JsonObject> titles) {
        JsonArray out = new JsonArray();
        for (JsonObject t : titles) out.add(titleJson(t, false));
        return out;
    }

    private JsonArray videoList(List<JsonObject> videos) {
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) out.add(videoJson(v));
        return out;
    }

    /** A title with the session account's state; full adds the pages (ListenInfo) for the reader. */
    private JsonObject titleJson(JsonObject t, boolean full) {
        int id = i(t, "TitleID"), me = this.me == null ? 0 : id(this.me);
        String k = Store.key(me, id);
        JsonObject subject = st.find("subjects", "SubjectID", i(t, "SubjectID"));
        JsonObject publisher = st.find("publishers", "PublisherID", i(t, "PublisherID"));
        JsonObject level = st.find("readingLevels", "ReadingLevelID", i(t, "ReadingLevelID"));
        JsonArray grades = new JsonArray();
        for (JsonElement g : arr(t, "GradeIDs")) grades.add(s(st.find("grades", "GradeID", g.getAsInt()), "GradeName"));
        int rates = 0;
        float sum = 0;
        for (Map.Entry<String, Float> e : st.ratings.entrySet()) {
            if (split(e.getKey())[1] == id) {
                rates++;
                sum += e.getValue();
            }
        }
        LocalDate read = st.readingDone.get(k);
        long millis = 0;
        LocalDate lastView = null;
        for (Store.PageView v : st.pageViews) {
            if (v.account == me && v.title == id) {
                millis += v.millis;
                if (lastView == null || v.day.isAfter(lastView)) lastView = v.day;
            }
        }
        LocalDate readingDate = read != null ? read : lastView;
        boolean complete = activitiesComplete(t, this.me);
        boolean locked = this.me != null && flag(this.me, "IsGuest") && !flag(t, "IsFree");
        String cover = base + "Covers/" + id;
        JsonObject r = o("TitleID", id, "TitleName", s(t, "TitleName"), "Name", s(t, "TitleName"), "AuthorName", s(t, "AuthorName"),
                "Author", s(t, "AuthorName"), "PublisherName", s(publisher, "Name"), "Publisher", s(publisher, "Name"),
                "Description", s(t, "Description"), "KeyWords", s(t, "KeyWords"), "ReadingLevel", s(level, "LevelName"),
                "Grade", grades.size() == 0 ? "" : grades.get(0).getAsString(), "GradesValue", grades,
                "subjectName", s(subject, "Name"), "CoverPath", cover, "NumOfPages", pages(t),
                "DisplayPageMode", i(t, "DisplayPageMode"), "HasAudioFile", flag(t, "HasAudioFile"),
                "HasActivity", hasActivities(t), "HasActivities", hasActivities(t), "IsLibraryMode", false,
                "BookmarkPageNumber", count(st.bookmarks.get(k)), "IsAddedToFavourite", st.favourites.contains(k),
                "IsReadingDone", read != null, "IsListeningDone", st.listeningDone.containsKey(k),
                "IsRated", st.ratings.containsKey(k), "TitleRateAverage", rates == 0 ? 0 : Math.round(sum / rates),
                "TitleNumberOfRate", rates, "IsActivitesCompleted", complete, "IsActivitiesCompleted", complete,
                "CompleteActivitiesDate", activitiesDate(t), "ActivityCompletionDate", activitiesDate(t),
                "HasRecording", st.recordings.containsKey(k),
                "RecordingPath", st.recordings.containsKey(k) ? base + st.recordings.get(k) : "",
                "ReadingDate", readingDate == null ? "" : readingDate.format(Store.DATE),
                "TotalReadingDuration", String.valueOf(millis / 1000), "WatchingDate", "", "IsWatchingDone", false,
                "IsBlocked", flag(t, "IsBlocked"), "IsLocked", locked, "IsGuest", this.me != null && flag(this.me, "IsGuest"),
                "IsTitleInStudentReadingLevel", inLevel(t, this.me), "Duration", 0, "VideoID", 0,
                "TitleActivityStatusID", !hasActivities(t) ? 3 : inLevel(t, this.me) ? 1 : 2);
        if (full) r.add("ListenInfo", listenInfo(t));
        return r;
    }

    /**
     * One entry a page: the page picture, its audio and its words (times in s, boxes in % of the page), in the shape the
     * reader reads for the title's DisplayPageMode. Mode 5 (the reader shows entry PageID k as page k + 1 and, on a
     * phone, skips page 2): the cover (PageID 0) and its blank back (PageID 1), then the pages from PageID 2. Mode 3
     * (GetTitleInfoResponse.sortWords gives each entry after the first the picture and audio of the entry after it, and
     * drops the second): the cover (PageID 1, no words), then one entry a page with its picture and audio and the PageID
     * and words of the page after it (with the cover, a tablet's two-page spreads end on the last page). Other modes:
     * the pages from PageID 1.
     */
    private JsonArray listenInfo(JsonObject t) {
        JsonArray out = new JsonArray();
        int id = i(t, "TitleID"), mode = i(t, "DisplayPageMode"), n = mode == 5 ? -1 : 0;
        List<String> texts = new ArrayList<>();
        if (mode == 5) texts.addAll(Arrays.asList("", ""));
        if (mode == 3) texts.add("");
        for (JsonElement page : arr(t, "Pages")) texts.add(page.getAsString());
        for (String text : texts) {
            n++;
            String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
            JsonArray ws = new JsonArray();
            double w = 90.0 / words.length;
            for (int k = 0; k < words.length; k++) {
                ws.add(o("Text", words[k], "Start", k * 0.5, "End", (k + 1) * 0.5, "Left", 5 + k * w, "Top", 80, "Width", w - 1, "Height", 8));
            }
            out.add(o("PageID", n, "PagePath", n == 0 || mode == 3 && n == 1 ? base + "Covers/" + id : base + "Files/2/" + id + "/" + n,
                    "AudioPath", flag(t, "HasAudioFile") ? base + "Files/8/" + id + "/" + n + ".mp3" : null,
                    "Start", 0, "End", words.length * 0.5, "Duration", words.length * 0.5, "Words", ws));
        }
        if (mode != 3) return out;
        JsonArray shifted = new JsonArray();
        shifted.add(out.get(0));
        for (int k = 0; k < out.size(); k++) {
            JsonObject entry = out.get(k).getAsJsonObject().deepCopy();
            entry.addProperty("PageID", k + 2);
            entry.add("Words", k + 1 < out.size() ? out.get(k + 1).getAsJsonObject().get("Words") : new JsonArray());
            shifted.add(entry);
        }
        return shifted;
    }

    private JsonObject videoJson(JsonObject v) {
        int id = i(v, "VideoID");
        LocalDate watched = me == null ? null : st.watched.get(Store.key(id(me), id));
        JsonObject subject = st.find("subjects", "SubjectID", i(v, "SubjectID"));
        JsonArray grades = new JsonArray();
        for (JsonElement g : arr(v, "GradeIDs")) grades.add(s(st.find("grades", "GradeID", g.getAsInt()), "GradeName"));
        return o("TitleID", id, "VideoID", id, "Name", s(v, "Name"), "TitleName", s(v, "Name"), "CoverPath", base + "Covers/v" + id,
                "GradesValue", grades, "KeyWords", s(v, "KeyWords"), "IsTitleInStudentReadingLevel", inLevel(v, me),
                "Duration", i(v, "Duration"), "IsWatchingDone", watched != null, "WatchingDate", watched == null ? "" : watched.format(Store.DATE),
                "HasActivities", v.has("Quiz"), "HasActivity", v.has("Quiz"), "subjectName", s(subject, "Name"), "IsLocked", false, "IsBlocked", false,
                "CompleteActivitiesDate", "", "ActivityCompletionDate", "", "ReadingDate", "", "TotalReadingDuration", "0", "RecordingPath", "");
    }

    // =========================================================================================
    // JSON helpers

    /** A reply: the Status both at the top level and under "Status", the payload under "Data". */
    static class Env {
        final JsonObject json = new JsonObject();

        void addProperty(String k, Number v) {
            json.addProperty(k, v);
        }

        void addProperty(String k, String v) {
            json.addProperty(k, v);
        }

        JsonObject getAsJsonObject(String k) {
            return json.getAsJsonObject(k);
        }

        Env with(String k, Object v) {
            json.add(k, j(v));
            return this;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    private static Env envelope(int id, String message) {
        Env r = new Env();
        JsonObject status = o("ID", id, "ErrorMessage", message, "IsSuccess", id == SUCCESS, "RowID", 0);
        for (Map.Entry<String, JsonElement> e : status.entrySet()) r.json.add(e.getKey(), e.getValue());
        r.json.add("Status", status);
        return r;
    }

    private static Env ok(Object data) {
        Env r = envelope(SUCCESS, "");
        if (data != null) r.json.add("Data", j(data));
        return r;
    }

    private static Env fail(int id, String message) {
        return envelope(id, message);
    }

    /** A JSON object of key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) r.add((String) kv[n], j(kv[n + 1]));
        return r;
    }

    private static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Env) return ((Env) v).json;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

    /** The value of key k, matched case-insensitively. */
    private static JsonElement get(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement v = o.get(k);
        if (v != null) return v;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
        return null;
    }

    /** A number (or numeric text) of the body; missing or not a number = 0. */
    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement v = get(o, k);
        if (v == null || !v.isJsonPrimitive()) return 0;
        try {
            return Double.parseDouble(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return v.getAsJsonPrimitive().isBoolean() && v.getAsBoolean() ? 1 : 0;
        }
    }

    /** A string of the body; missing or null = "". */
    static String s(JsonObject o, String k) {
        JsonElement v = get(o, k);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement v = get(o, k);
        return v != null && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : "true".equalsIgnoreCase(v.getAsString()));
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement v = get(o, k);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    /** The array under k; one is added when it is missing, so that the caller may fill it. */
    private static JsonArray arr(JsonObject o, String k) {
        JsonElement v = get(o, k);
        if (v != null && v.isJsonArray()) return v.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (o != null && v == null) o.add(k, a);
        return a;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean contains(JsonArray a, int v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsInt() == v) return true;
        return false;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    /** Page pageNo (from 1) of pageSize rows; pageSize 0 = all. */
    private static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) return list;
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static int[] split(String key) {
        String[] p = key.split(":");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
    }

    private static int id(JsonObject a) {
        return Store.id(a);
    }

    private static int count(Integer n) {
        return n == null ? 0 : n;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private boolean isPicture(int id) {
        for (JsonElement e : st.list("passwordPictures")) if (e.getAsInt() == id) return true;
        return false;
    }

    private static String today() {
        return LocalDate.now().format(Store.DATE);
    }
}
