/*
 * Tests buying gems: the gem screen against the stub server, and PayUtils against PayStub, whose
 * paid answer is a static switch. In both, an unpaid answer ends in the payment-not-completed
 * toast, and on the screen it leaves the balance unchanged.
 */
package com.ixvera.kanni.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.utils.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paystub.PayStub;
import stubserver.Users;

public class GemTest extends MineAppTest {

    @Test
    public void pickedPackageIsOrderedAndAnUnpaidAnswerLeavesTheGems() {
        Users.User user = loggedIn();
        // The balance is set on the stub user before the screen loads, so tv_gem shows 12.
        user.user_money = "12";
        GemActivity a = Robolectric.buildActivity(GemActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rlv_feedback);
        // Four packages in a two-column grid, with the amount 6 preselected.
        await(() -> "12".equals(text(a, R.id.tv_gem)) && grid.getAdapter().getItemCount() == 4);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("6", text(a, R.id.et_money));
        // Picking the third package puts 68 in the amount field.
        click(grid.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("68", text(a, R.id.et_money));
        click(a.findViewById(R.id.rlyt_alipay));
        click(a.findViewById(R.id.btn_confirm));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order for 68 shows up as the first message on the user's first page, yet with an
        // unpaid answer neither the stored balance nor the shown one changes.
        assertTrue(server.messages.page(user.id, 1, 1).get(0).get("content").toString().endsWith(" 68"));
        assertEquals("12", user.user_money);
        assertEquals("12", text(a, R.id.tv_gem));
    }

    @Test
    public void payUtilsReportsAPaidAndAnUnpaidAnswer() {
        PayUtils.getInstance(RuntimeEnvironment.getApplication());
        // The paid switch is static, so the finally resets it to unpaid for the rest of this test
        // and for other tests.
        PayStub.setAnswerPaidForTests(true);
        try {
            PayUtils.pay(1, "{\"order_sn\":\"KN1\"}");
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayStub.setAnswerPaidForTests(false);
        }
        PayUtils.pay(2, "{\"order_sn\":\"KN1\"}");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
