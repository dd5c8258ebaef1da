/*
 * Edits the remark for one checklist entry: reason, advice and description text, image
 * attachments, and a panel of common problems and suggestions loaded from the server. initView
 * reads the serialized context and entry position from the arguments, fills the editors from the
 * selected IndexEntryInfo, then getData sends a type-2 request (code NX) whose success handler
 * sends a type-1 request (code 46). The two responses fill commonInfos and commonInfos2, and
 * setData decides which radio buttons and list to show. setVisivis turns the entry's score and
 * evaluation method into a match label that sets isAdd and which editors are visible. EventManager
 * tags UPDATA and FRIST re-run these steps, and setRemarkData writes the edits back only when
 * isBack sees a change.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.message.MessageServer;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.EditTextSheet;
import com.zenbevia.work.checklist.CheckListRemarkActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;
import com.zenbevia.work.checklist.adapter.RemarkAdapter;
import com.zenbevia.work.checklist.dialog.LookProblemDialog;
import com.zenbevia.work.checklist.model.CommonInfo;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.HtmlImageGetter;
import com.zenbevia.work.checklist.util.MyTagHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for the attachment grid adapter, the suggestion list adapter, the
 * radio group and the copy button, so each of those widgets reports back into this one instance.
 */
public class RemarkFragment extends BaseAddFileFragment implements ImagWithAddAdapter.AdapterInter,
        RemarkAdapter.OnItemClick, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Working copy of the entry's attachments shown in the grid. setItemLayout refills it from the
     * entry, and setRemarkData copies it back into the entry's own list.
     */
    private List<LocalMedia> attachmentsList;
    CtxParamsModel mCtx;
    private ImagWithAddAdapter mAdapter;

    EntryDetailsVo entryDetailsVo;
    EditTextSheet etReason,
            etAdvice,
            etDescription;
    GridView mygridview_upload_attachments;
    /**
     * Index of the edited entry in mCtx.getIndexEntryInfoList(); set from the arguments, then by
     * getData on each FRIST switch.
     */
    int cuntrPosition;
    IndexEntryInfo mIndexEntryInfo;
    /**
     * Filled from the NX (type 2) response and shown under rbHistory; commonInfos2 below is filled
     * from the code 46 (type 1) response and shown under rbRecommend.
     */
    private List<CommonInfo> commonInfos = new ArrayList<>();
    private List<CommonInfo> commonInfos2 = new ArrayList<>();
    RecyclerView recyclerList;
    RadioGroup radioGroup;
    LinearLayout llSuggest;
    RadioButton rbHistory, rbRecommend;

    /**
     * 来源
     */
    TextView tvContent, tvSourceName;


    RemarkAdapter recyclerAdapter;
    /**
     * Passed to the request and checked by loadData, which clears the target list only when this
     * is 1; it stays 1 within this class.
     */
    int page = 1;
    /**
     * True when the current match label is not 是, A or 不适用; passed to the suggestion adapter and
     * required for the REMARK_TWO guide in setData.
     */
    boolean isAdd = true;
    /**
     * Request parameters, three ids followed by a type slot; it is kept as a field so the NX
     * handler can reuse it for the second request.
     */
    List<Integer> list;
    int fileSize;


    EventManager.OnNotifyListener notifyLis;

    /**
     * The keys written here are the ones initView reads back, so CtxParamsModel and EntryDetailsVo
     * must be Serializable for the bundle to hold them.
     */
    public static RemarkFragment newInstance(CtxParamsModel data, EntryDetailsVo entryDetailsVo,
                                             int cuntrPosition) {
        RemarkFragment fragment = new RemarkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("cuntrPosition", cuntrPosition);
        bundle.putSerializable("entryDetailsVo", entryDetailsVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Event tags handled by notifyLis: UPDATA carries a comma-separated string whose first part is
     * a match label, and FRIST carries the position of the entry to switch to.
     */
    public static final String UPDATA = "remark_updata";
    public static final String FRIST = "remark_frist";

    /**
     * 页面上的数据
     */
    public void getData(int position) {
        // Both lists are emptied before the new requests so suggestions from a previously shown
        // entry do not stay on screen while the new ones load.
        commonInfos.clear();
        commonInfos2.clear();
        cuntrPosition = position;
        list = new ArrayList<>();
        list.add(mCtx.getIndexLibId());
        list.add(mIndexEntryInfo.getEntryLibId());
        list.add(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        // Starts the request chain with type 2; the type-1 request is sent from the NX branch of
        // onRequestSucesss once this one succeeds.
        searchPlatformOrCompanyIndexList(list, 2, NX);

    }


    public IndexEntryInfo getmIndexEntryInfo() {
        return mIndexEntryInfo;
    }

    /**
     * Request code for the first suggestion request; the second uses the literal 46.
     */
    static final int NX = 1002;

    /**
     * 2为企业、1为平台
     */
    public void searchPlatformOrCompanyIndexList(List<Integer> list, int type,
                                                 int requestCode) {
        // With no token or hospital stored, nothing is sent, no progress dialog appears, and
        // setData is not reached, so the suggestion panel keeps its previous state.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) return;
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) return;
        showprocessdialog();
        // Keeps the list at three ids before appending the type, so it can be reused. Example:
        // getData builds [lib, entry, user], the first call makes [lib, entry, user, 2], and the
        // NX handler's call drops the 2 and gives [lib, entry, user, 1].
        if (list.size() > 3) list.remove(3);
        list.add(type);
        if (ListUtils.isEmpty(list)) ListUtils.getList(new Integer[]{1403319,
                11113778,
                452488, type});
        // The response comes back through onRequestSucesss with the same requestCode, which is how
        // NX and 46 are told apart.
        MessageServer.getCommonProblemAndSuggestionsByEntryId(list, page, requestCode, this);

    }


    @Override
    public void initView() {
        // The listener is created and registered before the arguments are read; both tags reuse
        // setVisivis, setData, setItemLayout and getData instead of separate logic.
        notifyLis = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object object, String tag) {
                switch (tag) {
                    case UPDATA:
                        String s = ((String) object);
                        // Only the first comma-separated part is used. For example, "否,..." sets
                        // isAdd to true, and setData then re-chooses the list and guide with that
                        // flag.
                        setVisivis(s.split(",")[0]);
                        setData();
                        break;
                    case FRIST:
                        // The object must be an Integer for this unboxing cast; the entry at that
                        // position replaces mIndexEntryInfo before the editors are refilled and
                        // the suggestions refetched.
                        int position = ((int) object);
                        mIndexEntryInfo = mCtx.getIndexEntryInfoList().get(position);
                        fileSize = mIndexEntryInfo.getFileObjList().size();
                        setItemLayout(position);
                        getData(position);
                        break;
                }

            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        Bundle arguments = getArguments();
        mCtx = (CtxParamsModel) arguments.getSerializable("data");
        // Views are looked up before entryDetailsData and setItemLayout run, since both write to
        // them.
        etReason = findView(R.id.et_reason);
        etAdvice = findView(R.id.et_advice);
        rbRecommend = findView(R.id.rb_recommend);
        rbHistory = findView(R.id.rb_history);
        radioGroup = findView(R.id.radio_group);
        llSuggest = findView(R.id.ll_suggest);
        tvSourceName = findView(R.id.tv_source_name);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        etDescription = findView(R.id.et_description);
        recyclerList = findView(R.id.recycler_list);
        tvContent = findView(R.id.tv_content);

        radioGroup.setOnCheckedChangeListener(this);
        entryDetailsData((EntryDetailsVo) arguments.getSerializable("entryDetailsVo"));

        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Separates suggestion rows with a 5 dp divider in the main_bg colour.
        recyclerList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, AbViewUtil.dp2Px(getActivity(), 5), getResources().getColor(R.color.main_bg)));

        findView(R.id.tv_copy).setOnClickListener(this);
        // The adapter starts on commonInfos; setData and onCheckedChanged later swap its source
        // between the two lists.
        recyclerAdapter = new RemarkAdapter(getActivity(), commonInfos);
        recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);

        // The list and grid adapter must exist before setItemLayout below, which fills the list
        // and notifies the adapter; without them the exception would be swallowed by its catch.
        attachmentsList = new ArrayList<LocalMedia>();
        mAdapter = new ImagWithAddAdapter(getActivity(), attachmentsList, this, true);
        mygridview_upload_attachments.setAdapter(mAdapter);

        cuntrPosition = arguments.getInt("cuntrPosition");
        mIndexEntryInfo = mCtx.getIndexEntryInfoList().get(cuntrPosition);
        fileSize = mIndexEntryInfo.getFileObjList().size();
        setItemLayout(cuntrPosition);
        getData(cuntrPosition);
    }

    /**
     * 来源数据
     */
    public void entryDetailsData(EntryDetailsVo entryDetailsVo) {
        this.entryDetailsVo = entryDetailsVo;
        // The source block is shown only when the first content element has non-empty detail text;
        // otherwise it is hidden.
        if (entryDetailsVo != null && !ListUtils.isEmpty(this.entryDetailsVo.getContent()) &&
                !AbStrUtil.isEmpty(this.entryDetailsVo.getContent().get(0).getDetailes())) {
            findView(R.id.ll_source).setVisibility(View.VISIBLE);
            MyTagHandler tag = new MyTagHandler(getActivity());
            // Newlines become <br /> because Html.fromHtml treats raw line breaks as plain
            // whitespace; HtmlImageGetter and MyTagHandler are handed tvContent and the activity
            // to handle images and tags in that text.
            tvContent.setText(Html.fromHtml(AbStrUtil.getNotNullStr(this.entryDetailsVo.getContent().get(0).getDetailes()).replaceAll("\n", "<br />")
                    , new HtmlImageGetter(tvContent), tag));
            // LinkMovementMethod makes links in the rendered HTML respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvSourceName.setText(this.entryDetailsVo.getTitle());
        } else {
            findView(R.id.ll_source).setVisibility(View.GONE);
        }

    }

    /**
     * Puts plain text on the system clipboard with no label, then confirms with a toast.
     */
    private void copy(String str) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, str);
        cmb.setPrimaryClip(clipData);
        ToastUtils.showToast(getActivity(), "复制成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.remark_fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the event manager stops delivering UPDATA and
        // FRIST to a destroyed fragment.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void onSelect(int position) {
    }


    @Override
    protected void onChooseSuc(String choosed, String strName) {
    }


    /**
     * The parameter shadows the field of the same name, so this fills whichever list the caller
     * passes. It clears that list when page is 1, then appends the CommonInfo items that GsonUtils
     * parses from the JSON array text.
     */
    public void loadData(String data, List<CommonInfo> commonInfos) {
        if (page == 1) {
            if (!ListUtils.isEmpty(commonInfos)) {
                commonInfos.clear();
            }
        }

        List<CommonInfo> list = GsonUtils.getList(data, CommonInfo.class);
        if (!ListUtils.isEmpty(list)) {
            commonInfos.addAll(list);
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject content) {
        super.onRequestSucesss(requestCode, content);
        switch (requestCode) {
            // Second response. Even with no data array, setData still runs, so the panel and guide
            // reflect the first list alone.
            case 46:
                if (content.optJSONArray("data") == null) {
                    setData();//平台的为空的时候需要判断是不是有值，不是现实推荐的建议和问题框
                    return;
                }
                loadData(content.optJSONArray("data").toString(), commonInfos2);
                setData();
                break;

            // The type-1 request is sent before this response's data is loaded; setData runs only
            // in case 46, so both lists are shown together after the second reply.
            case NX:
                searchPlatformOrCompanyIndexList(list, 1, 46);
                if (content.optJSONArray("data") != null) {
                    loadData(content.optJSONArray("data").toString(), commonInfos);
                }
                break;

        }

    }

    private void setData() {
        // The stored isData flag records that a guide was already shown. With suggestions and
        // isAdd, REMARK_TWO is shown with 1 if the flag is set, or with 2 (and the flag is set)
        // the first time; otherwise REMARK_ONE is shown only once.
        if ((!ListUtils.isEmpty(commonInfos) || !ListUtils.isEmpty(commonInfos2)) && isAdd) {
            if (tools.getValue_boolean("isData")) {
                showGuide("REMARK_TWO", 1);
            } else {
                showGuide("REMARK_TWO", 2);
                tools.putValue("isData", true);
            }

        } else {
            if (!tools.getValue_boolean("isData")) {
                showGuide("REMARK_ONE", 0);
                tools.putValue("isData", true);
            }
        }

        // Four cases: neither list hides the panel; only commonInfos2 shows just the recommend
        // button; only commonInfos shows just history; both show both with history selected. The
        // explicit setDataSource2 call covers a button that was already checked, where setChecked
        // raises no change event.
        if (ListUtils.isEmpty(commonInfos) && ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.GONE);
        } else if (ListUtils.isEmpty(commonInfos) && !ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.GONE);
            rbRecommend.setVisibility(View.VISIBLE);
            rbRecommend.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos2, isAdd);
        } else if (!ListUtils.isEmpty(commonInfos) && ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.VISIBLE);
            rbRecommend.setVisibility(View.GONE);
            rbHistory.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos, isAdd);
        } else {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.VISIBLE);
            rbRecommend.setVisibility(View.VISIBLE);
            rbHistory.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos, isAdd);
        }

    }

    /**
     * The host must be CheckListRemarkActivity or SheetDetailActivity; with any other activity the
     * cast in the else branch throws ClassCastException.
     */
    private void showGuide(String code, int isPublic) {
        if (getActivity() instanceof CheckListRemarkActivity) {
            ((CheckListRemarkActivity) getActivity()).guideNewbie(code, isPublic);
        } else {
            ((SheetDetailActivity) getActivity()).guideNewbie(code, isPublic);
        }

    }

    @Override
    public void onDelet(int index) {
        // The index comes from the grid adapter and refers to attachmentsList, which the adapter
        // displays.
        attachmentsList.remove(index);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int index) {
        // Passes the current attachment count to setImageSize before opening takePhotoDialog; both
        // belong to the base fragment.
        setImageSize(attachmentsList.size());
        takePhotoDialog.show();
    }

    /**
     * 设置界面值
     */
    private void setItemLayout(int position) {
        // setVisivis declares Exception, so the whole fill is wrapped; a failure prints the stack
        // trace and skips the remaining steps.
        try {

            attachmentsList.clear();
            attachmentsList.addAll(mIndexEntryInfo.getFileObjList());
            etReason.setText(AbStrUtil
                    .getNotNullStr(mIndexEntryInfo.getRemark()));
            etAdvice.setText(AbStrUtil
                    .getNotNullStr(mIndexEntryInfo.getSuggest()));
            etDescription.setText(AbStrUtil.getNotNullStr
                    (mIndexEntryInfo.getDescription()));
            mAdapter.notifyDataSetChanged();
            setVisivis(mIndexEntryInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the picture library's full-screen preview of the given list, starting at position.
     */
    public void onPerView(List<LocalMedia> selectList, int position) {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, selectList);
    }

    /**
     * Writes the three texts and the attachment list into the entry only when isBack reports a
     * change, and returns whether it wrote anything.
     */
    public boolean setRemarkData() {
        if (isBack() == false) {
            mIndexEntryInfo.setRemark(getReasonText());
            mIndexEntryInfo.setSuggest(getAdviceText());
            mIndexEntryInfo.setDescription(getDescriptionText());
            mIndexEntryInfo.getFileObjList().clear();
            mIndexEntryInfo.getFileObjList().addAll(getAttachmentsList());
            return true;
        }
        return false;
    }

    /**
     * True when all three texts match the entry's values after getNotNullStr and the attachment
     * list equals the entry's by List.equals, that is, element by element in the same order.
     */
    public boolean isBack() {
        if (AbStrUtil.getNotNullStr(mIndexEntryInfo.getDescription()).equals(getDescriptionText().toString()) &&
                AbStrUtil.getNotNullStr(mIndexEntryInfo.getRemark()).equals(getReasonText().toString()) &&
                AbStrUtil.getNotNullStr(mIndexEntryInfo.getSuggest()).equals(getAdviceText()
                        .toString()) && getAttachmentsList().equals(mIndexEntryInfo.getFileObjList())) {
            return true;
        } else {
            return false;
        }
    }

    public List<LocalMedia> getAttachmentsList() {
        return attachmentsList;
    }

    /**
     * 打开或关闭图片和评论
     */
    public String setVisivis(IndexEntryInfo mIndexEntryInfo) throws Exception {
        // Maps score to a label per evaluation method. Methods 7, 11 and 4: 1 gives 是, 2 keeps
        // 不适用, else 否. Methods 5, 14 and 17: method 14 with 999 keeps 不适用, else 0 gives 是 and
        // others 否. Method 16: 1 gives 否, 2 不适用, else 是. Method 2: 5 gives A, else 否. Method 15:
        // above 0 gives 否. Otherwise the label is 是 only when the score equals getEntryScore; for
        // example, 8 against 10 gives 否.
        float score = mIndexEntryInfo.getScore();
        int evaMethod = mIndexEntryInfo.getEvaMethod();
        String match = "不适用";
        switch (evaMethod) {
            case 7:
            case 11:
            case 4:
                if (score == 1) {
                    match = "是";
                } else if (score != 2) {
                    match = "否";
                }
                break;
            case 5:
            case 14:
            case 17:
                if (evaMethod == 14 && score == 999) {

                } else {
                    if (score == 0) {
                        match = "是";
                    } else {
                        match = "否";
                    }
                }


                break;
            case 16:
                if (score == 1) {
                    match = "否";
                } else if (score == 2) {
                    match = "不适用";
                } else {
                    match = "是";
                }
                break;
            case 2:
                if (score == 5) {
                    match = "A";
                } else {
                    match = "否";
                }
                break;
            case 15:
                if (score > 0) {
                    match = "否";
                } else {
                    match = "是";
                }
                break;
            default:
                if (score != mIndexEntryInfo.getEntryScore()) {
                    match = "否";
                } else {
                    match = "是";
                }
                break;
        }

        setVisivis(match);
        return match;
    }

    public void setVisivis(String match) {
        // 是, any label containing A, and 不适用 hide advice and description and show only the reason.
        // Every other label shows advice and description, hides the reason and sets isAdd. The
        // attachment grid stays visible either way.
        if (match.equals("是") || match.contains("A") || match.equals("不适用")) {
            isAdd = false;
            etReason.setVisibility(View.VISIBLE);
            etAdvice.setVisibility(View.GONE);
            etDescription.setVisibility(View.GONE);
            mygridview_upload_attachments.setVisibility(View.VISIBLE);
        } else {
            isAdd = true;
            etAdvice.setVisibility(View.VISIBLE);
            etReason.setVisibility(View.GONE);
            etDescription.setVisibility(View.VISIBLE);
            etAdvice.setVisibility(View.VISIBLE);
            mygridview_upload_attachments.setVisibility(View.VISIBLE);
        }
    }

    public void AddImgFiles(List<LocalMedia> selectList, String type) {
        // A null or empty selection leaves the list and adapter untouched.
        if (ListUtils.isEmpty(selectList)) return;
        for (LocalMedia mLocalMedia : selectList) {
            addAttachments(mLocalMedia);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addAttachments(LocalMedia mLocalMedia) {
        String uri = "";
// 如果是重新编辑了原图，这就直接取这个编辑后的原图，否则用裁剪的。
        if (mLocalMedia.isEditor()) {// 是否开启编辑
            uri = mLocalMedia.getEditorPath();// 如果单独开启了编辑功能。直接拿编辑后的文件
        } else if (mLocalMedia.isCut() && !mLocalMedia.isCompressed()) {// 裁剪过
            uri = mLocalMedia.getCutPath();
        } else if (mLocalMedia.isCompressed() || mLocalMedia.isCut()
                && mLocalMedia.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            uri = mLocalMedia.getCompressPath();
        } else {
            uri = mLocalMedia.getPath();// 原图
        }
        mLocalMedia.setState("1");
        mLocalMedia.setMediaType("1");
        // The chosen path is stored as the media id of the item appended to the working list.
        mLocalMedia.setMediaId(uri);
        attachmentsList.add(mLocalMedia);
    }

    public String getReasonText() {
        return etReason.getText().toString();

    }

    public String getAdviceText() {
        return etAdvice.getText().toString();
    }

    public String getDescriptionText() {
        return etDescription.getText().toString();
    }

    public boolean getEnabled() {
        return etAdvice.getEnabled();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Swaps the suggestion list to match the selected button, keeping the current isAdd flag.
        switch (i) {
            case R.id.rb_history:
                recyclerAdapter.setDataSource2(commonInfos, isAdd);
                break;
            case R.id.rb_recommend:
                recyclerAdapter.setDataSource2(commonInfos2, isAdd);
                break;
        }
    }

    @Override
    public void addString(CommonInfo commonInfo) {

        // Merges the chosen item into the advice and description fields. If the item's text
        // contains the current text, the item replaces it (an empty field is always contained, so
        // it is simply filled). If neither contains the other, the item is appended after "；". If
        // the field already contains the item, it is left as is. Example: advice "通风" with
        // standard "每日清洁" gives "通风；每日清洁".
        StringBuilder problem = new StringBuilder();
        StringBuilder suggest = new StringBuilder();
        String advice = AbStrUtil.getNotNullStr(etAdvice.getText().toString());
        String reson_ = AbStrUtil.getNotNullStr(etDescription.getText().toString());
        if (!AbStrUtil.isEmpty(reson_)) {
            problem.append(reson_);
        }
        if (!AbStrUtil.isEmpty(advice)) {
            suggest.append(advice);
        }


        if (commonInfo.getStandderOrigin().trim().contains(advice.trim())) {
            suggest = new StringBuilder();
            suggest.append(AbStrUtil.getNotNullStr(commonInfo.getStandderOrigin()));

        } else {
            if (!advice.trim().contains(commonInfo.getStandderOrigin().trim())) {
                // The separator is added only when the existing text is non-empty and does not
                // already end in a full-width or ASCII semicolon.
                if (!AbStrUtil.isEmpty(advice) && !advice.endsWith("；") && !AbStrUtil.isEmpty(advice) && !advice.endsWith(";")) {
                    suggest.append("；");
                }
                suggest.append(AbStrUtil.getNotNullStr(commonInfo.getStandderOrigin()));
            }
        }

        if (commonInfo.getCommonProblem().trim().contains(reson_.trim())) {
            problem = new StringBuilder();
            problem.append(AbStrUtil.getNotNullStr(commonInfo.getCommonProblem()));

        } else {
            if (!reson_.trim().contains(commonInfo.getCommonProblem().trim())) {
                if (!AbStrUtil.isEmpty(reson_) && !reson_.endsWith("；") && !AbStrUtil.isEmpty(reson_) && !reson_.endsWith(";")) {
                    problem.append("；");
                }
                problem.append(AbStrUtil.getNotNullStr(commonInfo.getCommonProblem()));
            }
        }

        // The problem check runs first, so when both texts are too long only this dialog appears.
        // Confirming keeps just the chosen item's problem and standard text, and "去修改" closes the
        // dialog with the fields unchanged.
        if (problem.toString().length() > 200) {
            // 覆盖时只保留所选的问题和建议
            StringBuilder finalProblem = new StringBuilder();
            StringBuilder finalSuggest = new StringBuilder().append(AbStrUtil.getNotNullStr(commonInfo.getStandderOrigin()));
            showFirstDialog("问题描述字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    finalProblem.append(AbStrUtil.getNotNullStr(commonInfo.getCommonProblem()));
                    onChooseSuc(finalProblem, finalSuggest);
                    fristDialog.dismiss();
                }
            });
            return;
        }
        // Same choice for the suggestion text: the problem is already set to the chosen item's,
        // and the standard text is filled only when the user confirms.
        if (suggest.toString().length() > 200) {
            StringBuilder finalProblem = new StringBuilder().append(AbStrUtil.getNotNullStr(commonInfo.getCommonProblem()));
            StringBuilder finalSuggest = new StringBuilder();
            showFirstDialog("建议/管理要求字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    finalSuggest.append(AbStrUtil.getNotNullStr(commonInfo.getStandderOrigin()));
                    onChooseSuc(finalProblem, finalSuggest);
                    fristDialog.dismiss();
                }
            });
            return;
        }

        // Both merged texts are within 200 characters, so they are written straight into the
        // fields.
        ToastUtils.showToast(getActivity(), "已添加到问题框和建议框");
        onChooseSuc(problem, suggest);

    }

    @Override
    public void onItemClick(View view, CommonInfo commonInfo) {

        // Tapping a row opens LookProblemDialog for that item.
        new LookProblemDialog(getActivity(), commonInfo).show();

    }


    /**
     * Overloads the empty onChooseSuc(String, String); calls with StringBuilder arguments resolve
     * here and overwrite the description and advice fields.
     */
    private void onChooseSuc(StringBuilder stringBuilderReady, StringBuilder stringBuilder) {
        String ready = stringBuilderReady.toString();
        String advice = stringBuilder.toString();
        etDescription.setText(AbStrUtil.getNotNullStr(ready));
        etAdvice.setText(AbStrUtil.getNotNullStr(advice));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies the rendered source text, with surrounding whitespace trimmed, rather
                // than the HTML it was built from.
                copy(tvContent.getText().toString().trim());
                break;
        }
    }
}
