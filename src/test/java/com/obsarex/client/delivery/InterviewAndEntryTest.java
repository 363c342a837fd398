package com.obsarex.client.delivery;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.delivery.Applicant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterviewAndEntryTest {

    @After
    public void closeScreens() {
        Applicant.closeScreens();
    }

    @Test
    public void invitationsAreAnsweredOneAfterTheOther() {
        Applicant me = new Applicant();
        int first = me.invited(1, null);
        int second = me.invited(2, null);
        Activity invitations = open(main(), R.id.btn_home_invited);
        waitForRows(invitations, R.id.ptrl_all_interview_list, 2);
        Activity detail = openRow(invitations, R.id.ptrl_all_interview_list, 0);
        waitForText(detail, "Android工程师");
        assertTrue(visibleTexts(detail).contains("面试时间：2030-01-02 10:00"));
        click(detail, R.id.btn_interview_invitation_detail_reject);
        waitUntil(() -> detail.findViewById(R.id.btn_interview_invitation_detail_denied).isShown());
        assertEquals("refused", me.status(second));

        // next shows the other invitation, and the answer goes to the one shown
        click(detail, R.id.btn_right_button_action);
        waitForText(detail, "Java工程师");
        click(detail, R.id.btn_interview_invitation_detail_accept);
        waitUntil(() -> detail.findViewById(R.id.btn_interview_invitation_detail_accepted).isShown());
        assertEquals("accept", me.status(first));
        assertEquals("refused", me.status(second));

        click(invitations, R.id.rBtn_header_choose_two);
        waitForRows(invitations, R.id.ptrl_accepted_interview_list, 1);
        click(invitations, R.id.rBtn_header_choose_three);
        waitForRows(invitations, R.id.ptrl_rejected_interview_list, 1);
    }

    @Test
    public void entryNoticeIsAccepted() {
        Applicant me = new Applicant();
        int offered = me.offered(1);
        Activity notices = open(main(), R.id.btn_home_entry_notice);
        waitForRows(notices, R.id.ptrl_all_entry_notify_list, 1);
        Activity detail = openRow(notices, R.id.ptrl_all_entry_notify_list, 0);
        waitForText(detail, "Java工程师");
        assertTrue(visibleTexts(detail).contains("科技园8栋"));
        click(detail, R.id.btn_entry_notify_detail_detail_accept);
        waitUntil(() -> detail.findViewById(R.id.btn_entry_notify_detail_detail_accepted).isShown());
        assertEquals("agreeHired", me.status(offered));

        click(notices, R.id.rBtn_header_choose_two);
        waitForRows(notices, R.id.ptrl_accept_entry_notify_list_list, 1);
        click(notices, R.id.rBtn_header_choose_three);
        waitForRows(notices, R.id.ptrl_reject_entry_notify_list, 0);
    }

    @Test
    public void pullUpAppendsTheNextPageOfEntryNotices() {
        Applicant me = new Applicant();
        for (int i = 0; i < 11; i++) {
            me.offered(1 + i % 10);
        }
        Activity notices = open(main(), R.id.btn_home_entry_notice);
        ListView rows = waitForRows(notices, R.id.ptrl_all_entry_notify_list, 10);
        assertTrue(((PullToRefreshListView) notices.findViewById(R.id.ptrl_all_entry_notify_list)).pullFromEnd());
        waitUntil(() -> rows.getAdapter().getCount() != 10);
        assertEquals(11, rows.getAdapter().getCount());
    }

    @Test
    public void nextFollowsTheAcceptedTabAndAnAnsweredNoticeIsRefused() {
        Applicant me = new Applicant();
        int first = me.offered(1);
        me.answered(first, "offer", "agreeHired");
        me.answered(me.offered(2), "offer", "agreeHired");
        int open = me.offered(3);
        Activity notices = open(main(), R.id.btn_home_entry_notice);
        click(notices, R.id.rBtn_header_choose_two);
        waitForRows(notices, R.id.ptrl_accept_entry_notify_list_list, 2);
        Activity detail = openRow(notices, R.id.ptrl_accept_entry_notify_list_list, 0);
        waitForText(detail, "Android工程师");
        click(detail, R.id.btn_right_button_action);
        waitForText(detail, "Java工程师");

        click(notices, R.id.rBtn_header_choose_one);
        waitForRows(notices, R.id.ptrl_all_entry_notify_list, 3);
        detail = openRow(notices, R.id.ptrl_all_entry_notify_list, 0);
        waitForText(detail, "PHP工程师");
        me.answered(open, "offer", "refusedHired");
        click(detail, R.id.btn_entry_notify_detail_detail_accept);
        waitForText(detail, "该记录不需要答复");
        assertEquals("refusedHired", me.status(open));
    }
}
