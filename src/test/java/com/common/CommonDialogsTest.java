/*
 * Exercises the app's shared dialogs on a plain Activity under Robolectric. Each test clicks
 * buttons through findViewById, then checks whether the dialog is still showing and the order in
 * which its callbacks ran. Every listener appends a word to clicks, and the assertions compare
 * that list's toString, for example "[cancel, confirm]". Dialogs that are built on ThreadManager's
 * worker are also clicked there through onWorker. tearDown closes whatever is still showing, so no
 * dialog outlives its test.
 */
package com.common;

import static com.selviza.solmera.AppTestBase.closeDialogs;
import static com.selviza.solmera.AppTestBase.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.customs.DialogCustom;
import com.common.customs.UpgradeDialog;
import com.common.customs.mi.MIGuideDialog;
import com.common.customs.mi.MIReLoginDialog;
import com.common.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Needed here because the re-login and mandatory upgrade dialogs are still showing when
        // their tests end.
        closeDialogs();
    }

    @Test
    public void customDialogButtonsCloseItAndReport() {
        DialogCustom dialog = new DialogCustom.Bulider(activity).withTitle("提示").withMessage("确定删除吗？")
                .withCancelListener((d, v) -> clicks.add("cancel"))
                .withConfirmListener((d, v) -> clicks.add("confirm")).build();
        dialog.show();
        // Cancel is clicked first and the dialog is shown again, so the final list proves that
        // each button fired only its own listener, once.
        dialog.findViewById(R.id.common_dialog_bt_Cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.common_dialog_bt_Confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, confirm]", clicks.toString());
    }

    @Test
    public void upgradeDialogBuiltOnTheWorkerAnswersItsButtons() throws InterruptedException {
        // An array, because the lambda that runs on the worker can only assign into an effectively
        // final holder.
        final UpgradeDialog[] dialogs = new UpgradeDialog[2];
        onWorker(() -> {
            for (int i = 0; i < 2; i++) {
                dialogs[i] = new UpgradeDialog(activity, R.style.Dialog);
                dialogs[i].setTitleText("发现新版本");
                // Index 0 keeps both buttons and becomes optional; index 1 is single-button and
                // becomes mandatory, which hides its cancel button as asserted below.
                dialogs[i].setSingleButton(i == 1);
                dialogs[i].setOkListener((d, v) -> clicks.add("ok"));
                dialogs[i].setCancelListener((d, v) -> clicks.add("next"));
                dialogs[i].show();
            }
        });
        final UpgradeDialog optional = dialogs[0], mandatory = dialogs[1];
        assertTrue(optional.isShowing() && mandatory.isShowing());
        // Single-button mode removes cancel from the layout entirely, GONE rather than INVISIBLE.
        assertEquals(View.GONE, mandatory.findViewById(R.id.upgrade_cancel_button).getVisibility());
        // The clicks are made on the worker, the same thread that showed these dialogs.
        onWorker(() -> {
            optional.findViewById(R.id.upgrade_cancel_button).performClick();
            mandatory.findViewById(R.id.upgrade_ok_button).performClick();
            // Neither the ok click nor cancel() closes the mandatory dialog, since it is asserted
            // still showing below.
            mandatory.cancel();
        });
        assertFalse(optional.isShowing());
        assertTrue(mandatory.isShowing());
        // Only the optional dialog's cancel, recorded as next, and the mandatory dialog's ok
        // fired; cancel() called no listener.
        assertEquals("[next, ok]", clicks.toString());
    }

    @Test
    public void reLoginDialogReportsBothButtonsAndStaysUntilClosed() {
        MIReLoginDialog dialog = new MIReLoginDialog(activity);
        dialog.show();
        // The listener is set after show(), so the dialog must look it up at click time.
        dialog.setReLoginListener(new MIReLoginDialog.ReLoginListener() {
            public void onConfirm() { clicks.add("confirm"); }
            public void onCancel() { clicks.add("cancel"); }
        });
        dialog.findViewById(R.id.mi_relogin_ok).performClick();
        dialog.findViewById(R.id.mi_relogin_cancle).performClick();
        // Neither of its buttons nor back closes it; tearDown does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("[confirm, cancel]", clicks.toString());
    }

    @Test
    public void guideDialogShowsCountdownThenCloseOnItsPages() {
        MIGuideDialog dialog = DialogUtils.buildMIGuideDialog(activity);
        dialog.show();
        ViewPager pager = dialog.findViewById(R.id.guide_viewpager);
        View countdown = dialog.findViewById(R.id.item_guide_countdownview);
        View close = dialog.findViewById(R.id.guide_tv);
        // Three pages; the close view starts hidden, and the countdown is visible on page 1 and
        // hidden on the last page, 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, close.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, countdown.getVisibility());
        // Clicking the close view while on the last page dismisses the dialog.
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
