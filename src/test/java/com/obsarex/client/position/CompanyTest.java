package com.obsarex.client.position;

import static com.obsarex.client.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.obsarex.client.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A company's page from a position: its positions, following it, its map; sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CompanyTest extends PositionScreens {

    /** The details of the position in that row of the full-time list, once bound. */
    private static Activity details(int row, String companyName) {
        Activity info = openRow(positionTab(), R.id.ptlv_fullTime_list, row);
        waitFor(info, companyName);
        return info;
    }

    private static Activity companyOf(Activity info) {
        click(info, R.id.rl_position_top_detail);
        return show(started(info, CompanyInfoActivity.class));
    }

    @Test
    public void companyPageShowsPositionsFollowsAndOpensTheMap() {
        forget("attentions", "companyId", 1);
        Activity company = companyOf(details(0, "深圳云帆科技有限公司"));
        waitFor(company, "在招职位（6）");
        assertTrue(visibleTexts(company).containsAll(List.of("深圳云帆科技有限公司\n民营", "Java工程师", "产品经理")));
        click(company, R.id.btn_company_bottom_position_more);
        Activity more = show(started(company, CompanyPositionActivity.class));
        assertTrue(visibleTexts(more).containsAll(List.of("客户经理", "英语家教", "120元/小时")));

        click(company, R.id.imgBtn_companyInfo_action_2);
        waitFor(company, "关注成功");
        assertEquals(1, mine("attentions", "companyId", 1).size());
        // Opened again, the page shows the follow; unfollowed there.
        Activity again = show(company.getIntent());
        waitUntil(() -> ((CheckBox) again.findViewById(R.id.imgBtn_companyInfo_action_2)).isChecked());
        click(again, R.id.imgBtn_companyInfo_action_2);
        waitUntil(() -> mine("attentions", "companyId", 1).isEmpty());

        click(company, R.id.rl_company_top_location);
        Activity map = show(started(company, CompanyMapActivity.class));
        LatLng target = ((MapView) map.findViewById(R.id.map_company_map)).getMap().getMapStatus().target;
        assertEquals(List.of(22.5405, 113.9345), List.of(target.latitude, target.longitude));
    }

    @Test
    public void companyWithoutCoordinatesRefusesTheMap() {
        Activity company = companyOf(details(1, "北京恒信金融服务有限公司"));        // 保险顾问
        waitFor(company, "在招职位（2）");
        click(company, R.id.rl_company_top_location);
        waitFor(company, "该公司暂无位置信息");
        assertNull(nextStarted(company));
    }

    @Test
    public void shareNeedsWeChatThenGoesThroughTheShareStandIn() {
        Activity info = details(0, "深圳云帆科技有限公司");
        click(info, R.id.imgBtn_partTime_positionInfo_action_1);
        shareRow(0);
        waitFor(info, "未安装微信客户端");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(info.getPackageManager()).installPackage(weChat);
        Activity company = companyOf(info);
        waitFor(company, "在招职位（6）");
        click(company, R.id.imgBtn_companyInfo_action_1);
        shareRow(1);
        // The stand-in reaches no platform: the user is back without it having answered.
        waitFor(company, "分享已取消");
    }
}
