package com.obsarex.client.delivery;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.delivery.Applicant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.DeliveryRoutes;

import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.client.position.FullTimePositionInfoActivity;
import com.obsarex.util.PreferenceUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeliveryFeedbackTest {
    private static final int ALL = R.id.ptrl_all_delivery_list;

    @After
    public void closeScreens() {
        Applicant.closeScreens();
    }

    @Test
    public void applicationFromPositionDetailsShowsInEachStage() {
        Applicant me = new Applicant();
        DeliveryRoutes.view(me.store, me.apply(2));
        me.invited(3, null);
        Activity details = start(new Intent(RuntimeEnvironment.getApplication(), FullTimePositionInfoActivity.class).putExtra("id", 1));
        click(details, R.id.btn_partTime_positionInfo_send);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForText(details, details.getString(R.string.text_positionInfo_deliver_resumes_success));

        Activity main = main();
        // the home tiles count the answered applications and the open invitations
        waitUntil(() -> "2".contentEquals(((TextView) main.findViewById(R.id.tv_home_affiche)).getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_home_invited)).getText().toString());
        Activity feedback = open(main, R.id.btn_home_delivery_feedback);
        waitForRows(feedback, ALL, 3);
        // latest first: the application just made, not viewed yet
        assertTrue(visibleTexts(feedback).containsAll(Arrays.asList("Java工程师", "已投递", "未查看")));
        int[][] tabs = {{R.id.rBtn_header_choose_two, R.id.ptrl_willful_list, 2},
                {R.id.rBtn_header_choose_three, R.id.ptrl_reject_list, 1},
                {R.id.rBtn_header_choose_four, R.id.ptrl_interview_delivery_list, 0}};
        for (int[] tab : tabs) {
            click(feedback, tab[0]);
            waitForRows(feedback, tab[1], tab[2]);
        }
    }

    @Test
    public void invitationIsAcceptedFromItsDetailsAndACostlyOneLeadsToRecharge() {
        Applicant me = new Applicant();
        int costly = me.invited(1, "5");
        int free = me.invited(2, null);
        Activity feedback = open(main(), R.id.btn_home_delivery_feedback);
        waitForRows(feedback, ALL, 2);
        Activity detail = openRow(feedback, ALL, 0);
        waitForText(detail, "投递状态：邀请面试");
        ListView all = list(feedback, ALL);
        ListAdapter shown = all.getAdapter();
        click(detail, R.id.btn_delivery_top_accept);
        Activity accepted = detail;
        waitUntil(() -> accepted.findViewById(R.id.ll_delivery_top_interview).getVisibility() == View.GONE);
        assertEquals("accept", me.status(free));
        // The answer's refresh event reloads the list: a new adapter with both rows.
        waitUntil(() -> all.getAdapter() != shown && all.getAdapter().getCount() == 2);

        detail = openRow(feedback, ALL, 1);
        waitForText(detail, "投递状态：邀请面试");
        click(detail, R.id.btn_delivery_top_accept);
        assertEquals(detail.getString(R.string.text_interview_invitation_detail_gold_no_enough, 5.0),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(PayActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals("interview", me.status(costly));
    }

    @Test
    public void acceptingTakesTheGoldAndTheServerRefusesAShortBalance() {
        Applicant me = new Applicant();
        me.user.profile.put("jobHuntingMoney", "8.00");
        // as the home page stored it; the server's balance changes with the first answer
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "platform_money", "8.00");
        int first = me.invited(1, "5");
        int second = me.invited(2, "5");
        Activity detail = acceptWithGold(first);
        waitUntil(() -> detail.findViewById(R.id.ll_delivery_top_interview).getVisibility() == View.GONE);
        assertEquals("accept", me.status(first));
        assertEquals("3.00", me.user.profile.getString("jobHuntingMoney"));
        waitForText(acceptWithGold(second), "金币不足，请先充值");
        assertEquals("interview", me.status(second));
    }

    @Test
    public void othersApplicationIsNotShownAndAnAnsweredInvitationIsRefused() {
        int theirs = new Applicant().apply(1);
        Applicant me = new Applicant();
        int mine = me.invited(1, null);
        Activity detail = detailOf(theirs);
        waitForText(detail, detail.getString(R.string.text_message_info_no_position_data));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_delivery_top_container).getVisibility());

        detail = detailOf(mine);
        waitForText(detail, "投递状态：邀请面试");
        me.answered(mine, "interview", "refused");
        click(detail, R.id.btn_delivery_top_reject);
        waitForText(detail, "该记录不需要答复");
    }

    private static Activity detailOf(int deliveryId) {
        return start(new Intent(RuntimeEnvironment.getApplication(), DeliveryOfFeedbackDetailActivity.class)
                .putExtra("position_id", deliveryId));
    }

    private static Activity acceptWithGold(int deliveryId) {
        Activity detail = detailOf(deliveryId);
        waitForText(detail, "投递状态：邀请面试");
        click(detail, R.id.btn_delivery_top_accept);
        confirm();
        return detail;
    }
}
