/*
 * Drives the plan-choice and purchase flows reached from the login, the sign-up and a guest's
 * locked book, with results read back from TestMyApp's server store, MyApp's static dataObject and
 * Registry. The billing library's callbacks, onProductPurchased and onBillingInitialized, are
 * called directly. storePurchase builds the TransactionDetails the library would pass, and
 * ownedOnTheDevice writes one into the library's subscription cache by reflection. The server
 * treats a purchase as paid only when its purchase token is in the store's paidReceipts, so each
 * test picks a paid or a refused purchase by adding a receipt or not. The small static helpers
 * poll for started activities, shown dialogs and filled lists, because all of these arrive
 * asynchronously.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.activity.ParentInfoAvtivity;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MessageDialog;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Plans and purchases: renew, buy, restore, guest upgrade. */
@RunWith(RobolectricTestRunner.class)
public class PlansAndPurchasesTest {
    static {
        // a spinner tells its listener of a changed selection only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The activity the given one starts next (waiting for it), built and shown as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The one-element array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The message dialog shown last, still showing. */
    static Dialog messageDialog() {
        // Searches from the newest shown dialog back, returning the first that has a message text
        // view and is still showing, or null when there is none.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int n = shown.size() - 1; n >= 0; n--) {
            if (shown.get(n).findViewById(R.id.messageTextView) != null && shown.get(n).isShowing()) return shown.get(n);
        }
        return null;
    }

    @Test
    public void anEndedSubscriptionLeadsThroughAccountDetailsToThePlansAndAnUnpaidStoreEndsThere() {
        LoginActivityContainer login = Robolectric.buildActivity(LoginActivityContainer.class).setup().get();
        TestMyApp.await(() -> login.findViewById(R.id.userNameEditText) != null);
        EditText user = login.findViewById(R.id.userNameEditText);
        user.setText("huda");
        // IME_ACTION_DONE on the user-name field submits the login without a button press.
        user.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestMyApp.await(() -> messageDialog() != null);
        // The permission is granted before the dialog's confirm press that leads on to the account
        // details.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        messageDialog().findViewById(R.id.confirmButton).performClick();
        AccountDetailsActivity details = next(login, AccountDetailsActivity.class);
        TextView email = details.findViewById(R.id.email);
        TestMyApp.await(() -> email.getText().toString().contains("amin@example.com"));
        RecyclerView accounts = details.findViewById(R.id.accounts);
        // The account details list exactly one account for this user.
        assertEquals(1, accounts.getAdapter().getItemCount());
        details.findViewById(R.id.pay).performClick();
        MembershipPlansActivity plans = next(details, MembershipPlansActivity.class);
        TestMyApp.await(() -> plans.sortedPlans != null);
        // The plans are grouped by duration in days; the keys come out sorted, so 90, 180, 360 and
        // 400 appear in that order.
        List<Integer> durations = new ArrayList<>(plans.sortedPlans.keySet());
        assertEquals("[90, 180, 360, 400]", durations.toString());
        List<String> products = new ArrayList<>();
        // Only the 90, 180 and 360 groups are read, each holding one, two and three child plans,
        // which gives silver, gold and platinum in turn.
        for (int d : new int[]{90, 180, 360}) for (Plan p : plans.sortedPlans.get(d)) products.add(p.getGoogleProductID());
        assertEquals("[silver_one_child, silver_two_children, silver_three_children, gold_one_child, gold_two_children, gold_three_children, "
                + "platinum_one_child, platinum_two_children, platinum_three_children]", products.toString());
        RecyclerView list = plans.findViewById(R.id.trial_recyclerview);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.silverContainer).performClick();
        // Tapping the first silver row sets membership id 1 before the store is asked.
        assertEquals(1, MyApp.dataObject.getMemberShipId()); // the chosen plan went to the store, which does not sell here
        TestMyApp.await(() -> true);
        // With no purchase reported, the plans screen stays open and the account's subscription
        // end on the server is unchanged.
        assertFalse(plans.isFinishing());
        assertEquals("01-31-2025", TestMyApp.server.store().account("huda").get("SubscriptionEnd").getAsString());
    }

    /** What the store hands the app for a bought subscription, the purchase token being the receipt. */
    static TransactionDetails storePurchase(String productId, String receipt) {
        // Only productId and purchaseToken vary between calls; the token is what the server checks
        // against paidReceipts.
        return new TransactionDetails(new PurchaseInfo("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.braneria.nahlawanahilarabicreader\","
                + "\"productId\":\"" + productId + "\",\"purchaseTime\":1760000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + receipt + "\",\"autoRenewing\":true}", "signature"));
    }

    @Test
    public void aPurchaseMarkedPaidCreatesTheOrderWithTheParentsDetailsAndOpensTheRegistration() {
        // These are statics, which earlier tests can leave set, so each one is replaced before the
        // sign-up flow begins.
        MyApp.student = new Student();
        MyApp.dataObject = new DataObject();
        MyApp.parentInfoObj = new ParentInfoObj();
        MempershipPlansDetailsActivity.isAgree = false;
        // the login's sign-up opens the plans
        MembershipPlansActivity plans = Robolectric.buildActivity(MembershipPlansActivity.class, new Intent()
                .putExtra(Constants.FROM_PAYMENT_ACTIVITY, false).putExtra(Constants.FROMLOGIN, false)).setup().get();
        // The first row of the plan list is bound only after layout, hence the wait.
        RecyclerView list = plans.findViewById(R.id.trial_recyclerview);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_details).performClick();
        ParentInfoAvtivity parent = next(plans, ParentInfoAvtivity.class);
        ((EditText) parent.findViewById(R.id.name)).setText("Nour Haddad");
        ((EditText) parent.findViewById(R.id.email)).setText("nour@example.com");
        ((EditText) parent.findViewById(R.id.phone_number)).setText("0790000009");
        Spinner country = parent.findViewById(R.id.country);
        TestMyApp.await(() -> country.getAdapter() != null && country.getAdapter().getCount() > 3);
        // The selection reaches the listener only because the class sets real spinner selection;
        // position 3 is expected to set the country value "2".
        country.setSelection(3); // Egypt, Jordan, United Arab Emirates
        TestMyApp.await(() -> "2".equals(MyApp.dataObject.getCountryValue()));
        parent.findViewById(R.id.next).performClick();
        MempershipPlansDetailsActivity details = next(parent, MempershipPlansDetailsActivity.class);
        ((CheckBox) details.findViewById(R.id.agree)).setChecked(true);
        details.findViewById(R.id.continued).performClick();
        // The order is created when Continue is pressed with the terms accepted; the wait lasts
        // until the store holds five orders, and the new one is read under 5.
        TestMyApp.await(() -> TestMyApp.server.store().orders.size() == 5);
        JsonObject order = TestMyApp.server.store().orders.get(5);
        assertEquals("Nour Haddad", order.get("Name").getAsString());
        assertEquals("nour@example.com", order.get("Email").getAsString());
        assertEquals(2, order.get("CountryID").getAsInt());
        assertEquals(7, order.get("MembershipID").getAsInt()); // three months with a free trial, one child
        // a purchase the server does not find paid is refused there
        details.onProductPurchased("trial_silver_one_child", storePurchase("trial_silver_one_child", "receipt-not-paid"));
        // A token that is not in paidReceipts brings the server's refusal, shown in the details
        // screen's message dialog, and the order stays unpaid.
        TestMyApp.await(() -> details.messageDialogFragment != null && "This purchase is not paid.".equals(details.messageDialogFragment.message));
        assertFalse(order.get("Paid").getAsBoolean());
        // the store does not sell here: the test pays, as the store would report it
        TestMyApp.server.store().paidReceipts.add("receipt-buy-1");
        details.onProductPurchased("trial_silver_one_child", storePurchase("trial_silver_one_child", "receipt-buy-1"));
        // With the token counted as paid, the order is marked paid, its id 5 is kept in dataObject
        // and registration opens.
        RegistrationActivity registration = next(details, RegistrationActivity.class);
        assertTrue(order.get("Paid").getAsBoolean());
        assertEquals(5, MyApp.dataObject.getOrderId());
        assertTrue(registration.findViewById(R.id.wizard_pager).isShown());
    }

    /** A subscription the device's store holds, in the billing library's own record of owned subscriptions. */
    static void ownedOnTheDevice(String productId, String receipt) throws Exception {
        // BillingCache is internal to the billing library, so its constructor and put method are
        // reached by reflection with access forced on.
        Class<?> cache = Class.forName("com.anjlab.android.iab.v3.BillingCache");
        Constructor<?> create = cache.getDeclaredConstructor(Context.class, String.class);
        create.setAccessible(true);
        Method put = cache.getDeclaredMethod("put", String.class, String.class, String.class);
        put.setAccessible(true);
        PurchaseInfo purchase = storePurchase(productId, receipt).purchaseInfo;
        // The cache is opened under the subscriptions key, and the product, response JSON and
        // signature are stored as the library reads back an owned subscription.
        put.invoke(create.newInstance(TestMyApp.getInstance(), ".subscriptions.cache.v2_6"), productId, purchase.responseData, purchase.signature);
    }

    @Test
    public void aPaidUnregisteredOrderFoundOnTheDeviceOpensTheRegistration() throws Exception {
        MyApp.dataObject = new DataObject();
        ownedOnTheDevice("silver_three_children", "store-receipt-0004"); // the seed's order 4, paid, no child registered
        TestMyApp.server.store().paidReceipts.add("store-receipt-0004");
        LoginActivityContainer login = Robolectric.buildActivity(LoginActivityContainer.class).setup().get();
        TestMyApp.await(() -> login.findViewById(R.id.userNameEditText) != null);
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().getFragments().get(0);
        // Called by hand so that the login checks the subscriptions the device owns.
        fragment.onBillingInitialized(); // the billing library, once the store is connected
        RegistrationActivity registration = next(login, RegistrationActivity.class);
        // The owned receipt matches order 4, and its three-children product gives an account
        // number of 3.
        assertEquals(4, MyApp.dataObject.getOrderId());
        assertEquals(3, registration.accountNumber);
        assertEquals("store-receipt-0004", MyApp.dataObject.getRecipt());
    }

    /** The view of the dialog fragment of this tag, once it shows. */
    static View dialogView(Fragment host, String tag) {
        View[] view = new View[1];
        TestMyApp.await(() -> {
            // Looks in the fragment's child fragment manager, where these dialogs are added, and
            // waits until the Dialog is showing before taking its decor view.
            DialogFragment f = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing() && (view[0] = f.getDialog().getWindow().getDecorView()) != null;
        });
        return view[0];
    }

    @Test
    public void aPaidPurchaseWithoutAnOrderFoundOnTheDeviceOffersToRenewAnAccount() throws Exception {
        MyApp.dataObject = new DataObject();
        ownedOnTheDevice("gold_one_child", "receipt-no-order");
        TestMyApp.server.store().paidReceipts.add("receipt-no-order");
        LoginActivityContainer login = Robolectric.buildActivity(LoginActivityContainer.class).setup().get();
        TestMyApp.await(() -> login.findViewById(R.id.userNameEditText) != null);
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().getFragments().get(0);
        fragment.onBillingInitialized();
        dialogView(fragment, "deleterecord").findViewById(R.id.yesButton).performClick(); // renew an account I have
        // After yes, a dialog tagged "dialog" asks for the user name of the account to renew.
        View name = dialogView(fragment, "dialog");
        ((EditText) name.findViewById(R.id.username)).setText("huda");
        name.findViewById(R.id.continuebtn).performClick();
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(AccountDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        // The account details are opened for that user with isTrans set, and carry the owned
        // receipt in dataObject.
        assertEquals("huda", next[0].getStringExtra("username"));
        assertTrue(next[0].getBooleanExtra("isTrans", false));
        assertEquals("receipt-no-order", MyApp.dataObject.getRecipt());
        // The gold one-child product maps to membership id 3.
        assertEquals(3, MyApp.dataObject.getMemberShipId()); // gold, one child
    }

    /** The list, once it shows n items. */
    static RecyclerView shows(View root, int id, int n) {
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the list is shown with exactly n items and its last item is bound, so
        // callers can click any position up to n - 1.
        TestMyApp.await(() -> (list[0] = root.findViewById(id)) != null && list[0].isShown() && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == n && list[0].findViewHolderForAdapterPosition(n - 1) != null);
        return list[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp-normal-port")
    public void aGuestsLockedTitleOpensThePlansAndAPaidPlanEndsTheGuestAccount() {
        MyApp.dataObject = new DataObject();
        MempershipPlansDetailsActivity.isAgree = false;
        // The account is marked as a guest on the server before the student signs in.
        TestMyApp.server.store().account("yousef").addProperty("IsGuest", true);
        TestMyApp.signIn("yousef", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.studentNameTextView);
        TestMyApp.await(() -> name.getText().length() > 0);
        main.findViewById(R.id.readButton).performClick();
        View root = main.getWindow().getDecorView();
        shows(root, R.id.recyclerView, 2); // the free books
        main.findViewById(R.id.subjectsContainer).performClick();
        // The subjects list must show four entries before its third one is clicked.
        shows(root, R.id.rv, 4).findViewHolderForAdapterPosition(2).itemView.performClick(); // Science
        shows(root, R.id.recyclerView, 2).findViewHolderForAdapterPosition(1).itemView.performClick(); // My Garden, not free
        MessageDialog[] subscribe = new MessageDialog[1];
        TestMyApp.await(() -> (subscribe[0] = subscribeDialog(main.getSupportFragmentManager())) != null && subscribe[0].getView() != null);
        ((ViewGroup) subscribe[0].getView()).getChildAt(3).performClick(); // its one button: to the plans
        MembershipPlansActivity plans = next(main, MembershipPlansActivity.class);
        TestMyApp.await(() -> plans.sortedPlans != null);
        // Key 0 holds the guest's free-trial plans, three of them.
        assertEquals(3, plans.sortedPlans.get(0).size()); // the free-trial plans come first for a guest

        // three months, paid: its plan details, then the store
        RecyclerView list = plans.findViewById(R.id.trial_recyclerview);
        // Scrolling makes sure row 1 is bound before its view holder is looked up.
        list.scrollToPosition(1);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MempershipPlansDetailsActivity details = next(plans, MempershipPlansDetailsActivity.class);
        ((CheckBox) details.findViewById(R.id.agree)).setChecked(true);
        details.findViewById(R.id.continued).performClick();
        assertFalse(Registry.getValue(details, Constants.IS_LOGIN, true)); // cleared as the store is asked for silver_one_child
        // the store does not sell here: the test pays, as the store would report it
        TestMyApp.server.store().paidReceipts.add("receipt-guest-1");
        details.onProductPurchased("silver_one_child", storePurchase("silver_one_child", "receipt-guest-1"));
        // A paid guest purchase leads back to the login screen.
        next(details, LoginActivityContainer.class);
        // The server has ended the guest account, and signing in again loads a student who is no
        // longer a guest.
        assertFalse(TestMyApp.server.store().account("yousef").get("IsGuest").getAsBoolean());
        TestMyApp.signIn("yousef", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestMyApp.await(() -> "Yousef".equals(MyApp.getStudent().getFirstName()) && !MyApp.getStudent().isGuest());
    }

    static MessageDialog subscribeDialog(FragmentManager manager) {
        // Depth-first search through the fragment tree for the first MessageDialog; a child
        // manager is read only from added fragments, because getChildFragmentManager throws on a
        // fragment not attached to a host.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof MessageDialog) return (MessageDialog) f;
            MessageDialog inner = f.isAdded() ? subscribeDialog(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
