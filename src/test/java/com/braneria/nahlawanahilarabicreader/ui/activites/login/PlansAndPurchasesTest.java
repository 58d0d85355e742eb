package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The message dialog shown last, still showing. */
    static Dialog messageDialog() {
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
        user.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestMyApp.await(() -> messageDialog() != null);
        messageDialog().findViewById(R.id.confirmButton).performClick();
        AccountDetailsActivity details = next(login, AccountDetailsActivity.class);
        TextView email = details.findViewById(R.id.email);
        TestMyApp.await(() -> email.getText().toString().contains("amin@example.com"));
        RecyclerView accounts = details.findViewById(R.id.accounts);
        assertEquals(1, accounts.getAdapter().getItemCount());
        details.findViewById(R.id.pay).performClick();
        MembershipPlansActivity plans = next(details, MembershipPlansActivity.class);
        TestMyApp.await(() -> plans.sortedPlans != null);
        List<Integer> durations = new ArrayList<>(plans.sortedPlans.keySet());
        assertEquals("[90, 180, 360, 400]", durations.toString());
        List<String> products = new ArrayList<>();
        for (int d : new int[]{90, 180, 360}) for (Plan p : plans.sortedPlans.get(d)) products.add(p.getGoogleProductID());
        assertEquals("[silver_one_child, silver_three_children, gold_one_child, gold_three_children, platinum_one_child, platinum_three_children]", products.toString());
        RecyclerView list = plans.findViewById(R.id.trial_recyclerview);
        TestMyApp.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.silverContainer).performClick();
        assertEquals(1, MyApp.dataObject.getMemberShipId()); // the chosen plan went to the store, which does not sell here
        TestMyApp.await(() -> true);
        assertTrue(!plans.isFinishing());
        assertEquals("01-31-2025", TestMyApp.server.store().account("huda").get("SubscriptionEnd").getAsString());
    }
}
