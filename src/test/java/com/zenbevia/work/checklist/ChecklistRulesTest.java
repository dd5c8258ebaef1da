/*
 * Checks the rules that submitting a check sheet depends on, driving CheckListSimpleActivity
 * through the shared steps of ChecklistTest. Each test joins the seed hospital, opens a sheet,
 * acts on it and reads back what was kept. That is the score shown in the history, the unit and
 * check type of the record, the uploaded photo, or the local draft when requests cannot get
 * through.
 */
package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.gk.*;
import com.zenbevia.version.*;
import com.zenbevia.vo.*;
import com.zenbevia.work.Steps;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The rules submitting a sheet rests on: the unit, a photo, no network, the score. */
public class ChecklistRulesTest extends AppTest {

    @Test
    public void deductionComesOffTheEntryScore() throws Exception {
        joinHospital("13840000084", 3);
        CheckListSimpleActivity a = openSheet(500002, "环境物表清洁消毒检查表"); // 10 + 10 + 5 分
        scoreFirst(a, 4); // -2.0; the untouched items keep full marks
        submit(a);
        TaskActivity t = TaskHistoryTest.openHistory();
        // The sheet totals 10 + 10 + 5 = 25, and one -2.0 deduction on the first item leaves 25 -
        // 2 = 23. The history row shows it with 自查, the type that post 3 gets.
        assertEquals("自查 23.0", ((TextView) TaskHistoryTest.row(t, 0).findViewById(R.id.tv_score)).getText().toString());
        // Only the first item was scored below full marks, so exactly one item counts as unmet.
        assertEquals(1, records(500002).getJSONObject(0).getInt("unmetCount"));
    }

    @Test
    public void unitRequiredThenChosen() throws Exception {
        joinHospital("13840000081", 2); // full-time staff: a spot check, the unit is not preset
        CheckListSimpleActivity a = openSheet(500003, "医疗废物管理检查表");
        // Submitting before a unit is chosen: choosing 结束督查 is refused with the toast checked
        // below.
        a.findViewById(R.id.btn_sbmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
        assertEquals("单元不能为空！", ShadowToast.getTextOfLatestToast());
        // 单元 -> SelectedCellActivity (for result 272) -> ward 2003 内科二病区
        ListView preface = a.findViewById(R.id.listview);
        // Row 0 of the preface list is the 单元 row; clicking it starts the ward picker that
        // Steps.pickWard answers.
        preface.performItemClick(null, 0, 0);
        Steps.pickWard(a, "内科二病区");
        submit(a);
        JSONObject res = records(500003).getJSONObject(0);
        // The chosen ward 2003 becomes the record's receiptObj, and post 2 makes the record a 抽查
        // spot check.
        assertEquals(2003, res.getInt("receiptObj"));
        assertEquals("抽查", res.getString("toolsTypeName"));
    }

    @Test
    public void photoUploadedWithTheResult() throws Exception {
        joinHospital("13840000082", 3);
        // A small temporary file gives the picker a real local path to hand back.
        File photo = File.createTempFile("check", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The media list is given to PictureSelector ahead of the album choice. The picker
        // activity built from the sheet's request then returns it to the sheet through
        // receiveResult.
        PictureSelector.handIn(Collections.singletonList(media));
        CheckListSimpleActivity a = openSheet(500001, "手卫生设施与执行检查表");
        first(a, R.id.tv_photo).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        PictureSelectorActivity p = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        shadowOf(a).receiveResult(picker, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        submit(a);
        JSONObject file = records(500001).getJSONObject(0).getJSONArray("entryResultList").getJSONObject(0)
                .getJSONArray("fileObjList").getJSONObject(0);
        assertEquals("2", file.getString("state")); // on the stand-in now, by its fileId
        // A mediaId with no slash is no longer the local file path, so the record holds the
        // uploaded file's id.
        assertFalse(file.getString("mediaId").contains("/"));
    }

    @Test
    public void offlineTheSheetIsKeptAsDraft() throws Exception {
        joinHospital("13840000083", 3);
        openSheet(500002, "环境物表清洁消毒检查表").finish(); // opened once online: the sheet is cached
        String online = WebUrl.BASE_URL;
        // Port 9 on the loopback address makes requests built on this base fail. The finally block
        // restores the URL so later tests reach the network again.
        WebUrl.BASE_URL = "http://127.0.0.1:9/";
        try {
            CheckListSimpleActivity a = openSheet(500002, "环境物表清洁消毒检查表");
            scoreFirst(a, 2);
            a.findViewById(R.id.btn_sbmit).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
            // The submission fails with the network toast, and leaving the sheet then saves one
            // local draft for sheet 500002.
            idleUntil(() -> "亲,您的网络不顺畅哦!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(500002, saveDraft(a).getIndexLibId());
        } finally {
            WebUrl.BASE_URL = online;
        }
    }
}
