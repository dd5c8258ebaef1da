/*
 * Collects the opening fields of a check sheet, then either submits them or passes them on to
 * SheetDetailActivity. The activity starts in one of two modes. When the intent carries toolsId,
 * it asks SheetPrepairImpl for the sheet content. Otherwise the bundle carries a CtxParamsModel
 * that was already filled in. Each list row is a CtxSom, and tapping a row opens a picker chosen
 * by its input type; every picker writes its choice back into the row at mCurPosition and
 * refreshes the adapter. Presenter replies come back through onRequestSucesss, onRequestFail and
 * onRequestErro, keyed by request type, and successful replies are cached in SharedPreferences so
 * failures can fall back to them. Back and Next either keep the draft in the database or remove
 * it.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.PrepairAdapter;
import com.zenbevia.work.checklist.azlist.CenterHintActivity;
import com.zenbevia.work.checklist.model.CfgInfo;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.impl.SheetPrepairImpl;
import com.zenbevia.work.checklist.view.SheetPrepairView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener, the presenter's view, the adapter's text callback (saveEditData) and
 * the selection callback of the type pop (getIdandName), so all user input and presenter replies
 * arrive in this class.
 */
public class SheetPrepairActivity extends BaseFragmentActivity implements View.OnClickListener, SheetPrepairView, PrepairAdapter.TextWatcherLister, QuestionTypePop.OnJobID {

    ImageView      imgBack, ivType;
    Button         btnNo, btnNext;
    TextView       tvName, tvTime, tvType, tvTitle;
    ListView       mListview;
    private TipsDialogRigister mBaseTipsDialog;
    /**
     * When isDelet is true, back saves without asking, the dialog's cancel keeps the stored draft,
     * and a successful 1320 submit deletes the draft.
     */
    boolean        isDelet, isNext;
    String         comId, classCode, title, toolsCode;
    /**
     * sumPosition is the index of the chosen post in mList, and -1 means no post is chosen yet.
     * getIdandName sets it to the post id minus one, so id "3" gives 2. It is also passed on to
     * SheetDetailActivity.
     */
    int            toolsId, indexLibId, ctxType,sumPosition = -1;
    /**
     * isFull stays null until getFull finds a config entry for the current tools type. It is
     * copied into the model before the activity moves to the detail screen.
     */
    Integer        isFull;
    List< JobListVo >                   mList               =new ArrayList<>();
    List< BaseDataVo >                  mSupStatusList      = new ArrayList<>();
    /**
     * selList keeps multi-choice selections across dialog openings; the checked flag of each
     * rebuilt option is derived from membership in it.
     */
    List< BaseDataVo >                  selList             = new ArrayList<>();
    List< CfgInfo >                     mCfgInfoList;
    private BaseDataListDialog          mStatusDialog;
    /**
     * classCodelist caches the option list for each type-14 row by its classCode.
     * classChildCodelist holds the child list chosen for that classCode, which type-15 rows then
     * show.
     */
    Map< String, List< JobListVo > >    classCodelist, classChildCodelist;
    SheetPrepairImpl    mSheetPrepair;
    PrepairAdapter      mAdapter;
    QuestionTypePop     mQuestionTypePop;
    CtxParamsModel      mCtxParamsModel;
    /**
     * Request code for CenterHintActivity. The unit picker uses the literal 272 instead.
     */
    private final int   IS_CENTER_HINT_ACTIVITY = 0x101;
    /**
     * mCurPosition is the index of the row tapped last. The status dialog, the type pop and both
     * activity results write their value into this row.
     */
    private int         mCurPosition;
    /**
     * CLASS_CODE is the request type passed to getJobLists and matched in all three presenter
     * callbacks.
     */
    private final int   CLASS_CODE              = 1;

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.sheet_prepair_activity );
        LocationUtils.setStatusBar( this, false, true );
        // Builds the analytics event map and adds the source page only when the caller supplied
        // one.
        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_IndexTab","开始督导");
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("sourcePage"))){
            map.put("Um_Key_SourcePage",getIntent().getStringExtra("sourcePage"));
        }
        MobclickAgent.onEvent(this,"Um_Event_ToolsIndexTab",map);
        btnNext = findView( R.id.btn_next );
        btnNo = findView( R.id.btn_no );
        btnNo.setOnClickListener( this );
        btnNext.setOnClickListener( this );
        tvName = findView( R.id.tv_name );
        imgBack = findView( R.id.img_back );
        tvTime = findView( R.id.tv_time );
        ivType = findView( R.id.iv_type );
        mListview = findView( R.id.listview );
        classCodelist = new HashMap<>();
        classChildCodelist = new HashMap<>();

        // A toolsId extra marks a fresh sheet. Without it, the sheet is resumed from a serialized
        // model in the bundle.
        if ( getIntent().hasExtra( "toolsId" ) )
        {
            toolsId = getIntent().getIntExtra( "toolsId", 0 );
            indexLibId = getIntent().getIntExtra( "indexLibId", 0 );
            ctxType = getIntent().getIntExtra( "ctx_type", 0 );
            toolsCode = AbStrUtil.getNotNullStr( getIntent().getStringExtra( "toolsCode" ) );
            title = AbStrUtil.getNotNullStr( getIntent().getStringExtra( "title" ) );
        } else
        {
            try
            {
                Bundle bundle = getIntent().getExtras();
                isDelet = bundle.getBoolean( "is_delet", false );
                isNext = bundle.getBoolean( "is_next", false );
                sumPosition = bundle.getInt("sumPosition",-1);
                // The model and its entry-info list arrive under separate keys, so the list is
                // attached to the model here.
                mCtxParamsModel = (CtxParamsModel) bundle.getSerializable( "indexEntrys" );
                title = mCtxParamsModel.getIndexName();
                mCtxParamsModel.setIndexEntryInfoList( (List< IndexEntryInfo >) bundle.getSerializable( "index_entry_infos" ) );
                // Hiding btnNo does more than change the view: onClick later checks this
                // visibility to decide that Next submits directly instead of opening the detail
                // screen.
                btnNo.setVisibility( View.GONE );
                btnNext.setText( "提交" );
                // Only JSONException is caught. If "jobinfolist" is empty, new JSONObject("")
                // throws, so mList stays empty and mCfgInfoList stays null, and initData then
                // fetches the config from the server.
                String jobList = SharedPreferencesUtil.getString( mcontext, "jobinfolist", "" );
                JSONObject object = new JSONObject( jobList );
                String json = SharedPreferencesUtil.getString( this, toolsId + "cfg_info" + indexLibId, "" );
                mList = GsonUtils.getList( object.optJSONArray( "data" ).toString(), JobListVo.class );
                mCfgInfoList = GsonUtils.getList( json, CfgInfo.class );
            } catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
        // The hospital value is the company id that getPost uses when post options are fetched.
        comId  = tools.getValue( "hospital" );
        mQuestionTypePop = new QuestionTypePop( this, this, "选择类型" );
        mQuestionTypePop.setOpen( true );
        // The back prompt's confirm button stores the draft and closes the screen. Its cancel
        // button removes the stored draft, unless isDelet is set, and then closes the screen.
        mBaseTipsDialog = new TipsDialogRigister( mcontext, new MyDialogInterface()
        {

            @Override
            public void onEnter ()
            {
                saveData();
                finish();
            }

            @Override
            public void onCancle ()
            {
                try
                {
                    if ( !isDelet )
                    {
                        deleteData();
                    }
                } catch ( DbException e )
                {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onItemSelect ( int postion )
            {
            }
        } );

        // One shared dialog serves input types 2 and 3. Each tap on such a row refills
        // mSupStatusList before showing the dialog, and setMuti switches between single and
        // multiple choice.
        mStatusDialog = new BaseDataListDialog( mcontext, "选择条目", mSupStatusList, new BaseLeftListDialog.ListDialogInter()
        {
            @Override
            public void onComfirm ()
            {
                // Joins the names of the selected options that belong to the currently shown list.
                // For example, selecting A and B gives "A,B,", and the substring below trims it to
                // "A,B".
                String ids = "";
                for ( BaseDataVo vo : selList )
                {
                    // selList can hold options from other rows, so only options found in
                    // mSupStatusList, by BaseDataVo equality, are counted.
                    if ( mSupStatusList.contains( vo ) )
                    {
                        ids += vo.getName() + ",";
                    }
                }
                // With nothing selected, a toast is shown and the dialog stays open, so the row
                // value is left unchanged.
                if ( AbStrUtil.isEmpty( ids ) )
                {
                    ToastUtil.showMessage( "必须选择一项！" );
                    return;
                }
                mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).setInputValue( ids.substring( 0, ids.length() - 1 ) );
                mAdapter.notifyDataSetChanged();
                mStatusDialog.dismiss();
            }

            @Override
            public void onReleset ()
            {
            }

            @Override
            public void onItemClick (final int position)
            {
                // In multiple mode a tap only toggles the option, and the value is written later
                // in onComfirm. In single mode the tapped name is written at once and the dialog
                // closes.
                if ( mStatusDialog.isMuti() )
                {
                    // The option is added or removed before its flag flips, so the state it had
                    // before the tap decides the action.
                    if(!mSupStatusList.get( position ).isChecked())
                    {
                        selList.add( mSupStatusList.get( position ) );
                    }else
                    {
                        selList.remove(mSupStatusList.get( position ));
                    }
                    mSupStatusList.get( position ).setChecked(!mSupStatusList.get( position ).isChecked());
                }else {
                    BaseDataVo status = mSupStatusList.get( position );
                    mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).setInputValue( status.getName() );
                    mAdapter.notifyDataSetChanged();
                    mStatusDialog.dismiss();
                }
            }

            @Override
            public void onAllBoolean ( boolean isAll )
            {

            }

        } );

        tvName.setText( tools.getValue( "name" ) );
        // The header shows the current time, and contentData copies this text into the model as
        // its execute time.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
        Date date1 = new Date( System.currentTimeMillis() );
        tvTime.setText( format.format( date1 ) );
        tvType = findView( R.id.tv_type );
        tvTitle = findView( R.id.tv_title );
        tvTitle.setText(title);
        imgBack.setOnClickListener( this );
        initData();
    }

    /**
     * Returns saveString to the calling activity with RESULT_OK and closes this screen.
     */
    private void setResultString ( String saveString )
    {
        Intent intent = new Intent();
        intent.putExtra( "saveString", saveString );
        setResult( RESULT_OK, intent );
        this.finish();
    }

    /**
     * With no model yet, the content request (1312) is sent, and contentData builds the adapter
     * when it answers. A resumed model is bound at once, and its stored tools type picks the label
     * and icon.
     */
    private void initData ()
    {
        String hos = AbStrUtil.getNotNullStr( tools.getValue( "hospital" ) );
        mSheetPrepair = new SheetPrepairImpl();
        mSheetPrepair.attachView( this );
        if ( mCtxParamsModel == null )
        {
            mSheetPrepair.getContentData( toolsId, indexLibId );
        } else
        {
            if ( mAdapter == null )
            {
                mAdapter = new PrepairAdapter( this, mCtxParamsModel.getCtxStartInputOptionList(), this );
                mListview.setAdapter( mAdapter );
            } else
            {
                mAdapter.notifyDataSetChanged();
            }
            int type = AbStrUtil.getNotNullInt( mCtxParamsModel.getToolsType() );
            // Type 3, 2 and 4 each have their own label with the secret, spot_check and practice
            // icons. Any other value, including an unparsable one, falls back to the
            // self_inspection icon.
            if ( type == 3 )
            {
                tvType.setText( "暗访" );
                ivType.setImageResource( R.drawable.secret );
            } else if ( type == 2 )
            {
                tvType.setText( "抽查" );
                ivType.setImageResource( R.drawable.spot_check );
            } else if ( type == 4 )
            {
                tvType.setText( "练习" );
                ivType.setImageResource( R.drawable.practice );
            } else
            {
                tvType.setText( "自查" );
                ivType.setImageResource( R.drawable.self_inspection );
            }
        }
        // The tools-type config (1313) is fetched only when neither the cache nor the bundle
        // supplied it. getFull reads this list.
        if ( ListUtils.isEmpty( mCfgInfoList ))
        {
            mSheetPrepair.getToolsTypeCfgInfo(hos);
        }

        // Dispatches on the tapped row's input type. Type 1 rows are ignored here.
        mListview.setOnItemClickListener( ( parent, view, position, id ) ->
        {
            CtxSom som = mCtxParamsModel.getCtxStartInputOptionList().get( position );
            if ( som.getInputType() == 1 )
            {
                return;
            }
            // The row index is stored before any picker opens, because every picker callback
            // writes into the row at mCurPosition.
            mCurPosition = position;
            if ( som.getInputType() == 2 || som.getInputType() == 3 )
            {
                try
                {
                    // The options are rebuilt from the row's option values on every tap, so the
                    // dialog always shows the tapped row's choices.
                    mSupStatusList.clear();
                    for ( CtxSom.Sum sum : som.getCtxInputOptionValue() )
                    {
                        BaseDataVo vo = new BaseDataVo();
                        vo.setName( sum.getOptionValue() );
                        vo.setId( sum.getOptionKey() );
                        vo.setChecked( selList.contains( vo ) );
                        mSupStatusList.add( vo );
                    }
                    mStatusDialog.show();
                    mStatusDialog.refesh( mSupStatusList );
                    // Input type 3 allows several choices, and input type 2 allows one.
                    mStatusDialog.setMuti( som.getInputType() == 3 ? true : false );
                } catch ( Exception e )
                {
                    e.printStackTrace();
                }
            } else if ( som.getInputType() == 4 )
            {
                // Input type 4 opens a date picker bound to this row.
                DyUtils.showDatePicDialog( this, new SheetPrepairDateChoose( this, som ) );
            } else if ( som.getInputType() == 10 || som.getInputType() == 11 )
            {
                // Input types 10 and 11 open single-choice unit selection, and onActivityResult
                // handles it under request code 272.
                Intent intent = new Intent( this, SelectedCellActivity.class );
                intent.putExtra( "is_radio", true );
                startActivityForResult( intent, 272 );
            } else if ( som.getCtxName().equals( "岗位" ) || som.getInputType() == 12 )
            {
                if ( ListUtils.isEmpty( mList ) )
                {
                    mSheetPrepair.getPost( comId, 1316 );
                } else
                {
                    showPop( mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！" );
                }
            } else if ( som.getCtxName().contains( "岗位性质" ) || som.getInputType() == 13 )
            {
                // A post-nature row needs a post chosen first. Its options are the children of
                // mList at sumPosition.
                if ( sumPosition == -1)
                {
                    ToastUtils.showToast( this, "亲，您还没有选择岗位！" );
                    return;
                }
                if ( ListUtils.isEmpty(mList.get( sumPosition ).getChildren()) )
                {
                    ToastUtils.showToast( this, "亲，此岗位没有岗位性质！" );
                    return;
                }
                showPop( mQuestionTypePop, "选择岗位性质", mList.get( sumPosition ).getChildren(), "亲，暂无岗位性质！" );
            } else if ( som.getInputType() == 14 )
            {
                // The classCode of a type-14 row is kept in a field. The CLASS_CODE reply, the
                // fallback cache key and type-15 rows all use it. Options are fetched only when
                // none are cached for that code.
                classCode = som.getInputClassCode();
                if ( classCodelist.get( classCode ) == null || classCodelist.get( classCode ).isEmpty() )
                {
                    mSheetPrepair.getJobLists( tools.getValue( "hospital" ), classCode, CLASS_CODE );
                    return;
                }
                showPop( mQuestionTypePop, "选择类型", classCodelist.get( classCode ), "亲，暂无数据！" );
            } else if ( som.getInputType() == 15 )
            {
                // A type-15 row shows the child list that getIdandName stored when a type-14
                // option was chosen. Until then, the user only gets a toast.
                if ( classChildCodelist.get( classCode ) == null || classChildCodelist.get( classCode ).isEmpty() )
                {
                    ToastUtils.showToast( this, "亲，您还没有选择" + som.getCtxName() + "的上一项！" );
                    return;
                }
                showPop( mQuestionTypePop, "选择类型", classChildCodelist.get( classCode ), "亲，暂无数据！" );
            }else if ( som.getInputType() == 16 )
            {
                // Input type 16 opens CenterHintActivity, and the person it returns fills this row
                // and its dependent rows.
                Intent intent = new Intent( this, CenterHintActivity.class );
                startActivityForResult( intent, IS_CENTER_HINT_ACTIVITY );
            }
        } );
    }

    @Override
    public void onClick ( View v )
    {
        switch ( v.getId() )
        {
        case R.id.img_back:
            onback();
            break;
        case R.id.btn_no:
            // Skip path: sets isSkip to 1 and opens the detail screen with is_next true.
            if ( mCtxParamsModel == null || ListUtils.isEmpty(mCtxParamsModel.getCtxStartInputOptionList()) )
            {
                ToastUtils.showToast( this, "该查核表没有前言数据，请联系客服！" );
                return;
            }
            mCtxParamsModel.setIsFull( isFull );
            mCtxParamsModel.setIsSkip( 1 );
            startSheetDetailActivity( true );
            break;
        case R.id.btn_next:
            if ( mCtxParamsModel == null || ListUtils.isEmpty(mCtxParamsModel.getCtxStartInputOptionList()) )
            {
                ToastUtils.showToast( this, "该查核表没有前言数据，请联系客服！" );
                return;
            }
            // isSubmit returns the name of the first required row that is still empty, and the
            // toast appends a suffix to that name.
            String string = isSubmit( mCtxParamsModel );
            if ( !AbStrUtil.isEmpty( isSubmit( mCtxParamsModel ) ) )
            {
                ToastUtils.showToast( this, string + "不能为空！" );
                return;
            }
            try
            {
                // Removes the stored draft, its IndexEntryInfo rows and both preference keys
                // before moving on. A DbException is only printed, so the flow continues anyway.
                DataBaseHelper.getDbUtilsInstance( mcontext ).delete( mCtxParamsModel );
                List< IndexEntryInfo > infos = DataBaseHelper.getDbUtilsInstance( mcontext ).findAll( Selector.from( IndexEntryInfo.class ).where( "id", "=", mCtxParamsModel.getDbid() ) );
                if ( !ListUtils.isEmpty( infos ) )
                {
                    DataBaseHelper.getDbUtilsInstance( mcontext ).deleteAll( infos );
                }
                SharedPreferencesUtil.cleanData( mcontext, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() );
                SharedPreferencesUtil.cleanData( mcontext, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid() );
            } catch ( DbException e )
            {
                e.printStackTrace();
            }

            // With btnNo hidden (the resumed mode), the answers are submitted on a pool thread,
            // and the 1320 reply opens the result page. Otherwise the detail screen opens with
            // isSkip 0.
            if ( btnNo.getVisibility() == View.GONE )
            {
                ThreadPoolUtil.getInstant().execute( new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        mSheetPrepair.submitIndexResultForCache( mCtxParamsModel );
                    }
                } );
            } else
            {
                mCtxParamsModel.setIsFull( isFull );
                mCtxParamsModel.setIsSkip( 0 );
                startSheetDetailActivity( false );
            }
            break;
        }
    }

    /**
     * Undoes a stored draft: the model row, its entry-info rows and the two preference keys that
     * saveData and the Next path use. DbException is passed to the caller.
     */
    private void deleteData () throws DbException
    {
        DataBaseHelper.getDbUtilsInstance( mcontext ).delete( mCtxParamsModel );
        DataBaseHelper.getDbUtilsInstance( mcontext ).deleteAll( mCtxParamsModel.getIndexEntryInfoList() );
        SharedPreferencesUtil.cleanData( this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() );
        SharedPreferencesUtil.cleanData( this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid() );
    }

    /**
     * Before any model exists there is nothing to keep, so the screen just closes. For the tools
     * code checked below, or when isDelet is set, the draft is saved without asking. Otherwise a
     * save or discard prompt is shown.
     */
    private void onback ()
    {
        if ( mCtxParamsModel == null )
        {
            finish();
            return;
        }
        if ( mCtxParamsModel.getToolsCode().equals( "FKCSCHTY" ) || isDelet )
        {
            saveData();
            finish();
        } else
        {
            mBaseTipsDialog.show();
            mBaseTipsDialog.setContent( "您有任务未做完，是否保存?" );
            mBaseTipsDialog.setButton( "保存" );
            mBaseTipsDialog.setCancleButton( "不保存" );
        }
    }

    /**
     * Back first closes any progress dialog, then runs onback, and returns true so the default
     * finish does not run.
     */
    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event )
    {
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            dismissdialog();
            onback();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * A row counts as required when getIsRequired() is 1 or its name is the unit row name. The
     * loop returns the name of the first required row whose value is empty. For rows [optional and
     * empty, required "x", required and empty], it returns the third row's name. The result is
     * empty when every required row is filled or the list is null.
     */
    private String isSubmit ( CtxParamsModel mCtxParamsModel )
    {
        String toastString = "";
        if ( mCtxParamsModel != null && mCtxParamsModel.getCtxStartInputOptionList() != null )
        {
            for ( CtxSom som : mCtxParamsModel.getCtxStartInputOptionList() )
            {
                if ( ( som.getIsRequired() != 1 && !som.getCtxName().equals( "单元" ) ) || !AbStrUtil.isEmpty( som.getInputValue() ) )
                {
                    continue;
                }
                return toastString = som.getCtxName();
            }
        }
        return toastString;
    }

    /**
     * A draft with dbid 0 or less is inserted, and its id is then taken from the last row that
     * findAll returns. A draft that already has an id is updated instead. The row list is then
     * stored as JSON under a key made from indexLibId and dbid, which is the key the delete paths
     * clear. Any exception is only printed.
     */
    private void saveData ()
    {
        try
        {
            if ( mCtxParamsModel.getDbid() <= 0 )
            {
                mCtxParamsModel.setTaskStateName( "进行中" );
                mCtxParamsModel.setPhone( tools.getValue( "username" ) );
                DataBaseHelper.getDbUtilsInstance( mcontext ).save( mCtxParamsModel );
                List< CtxParamsModel > tmp = DataBaseHelper.getDbUtilsInstance( mcontext ).findAll( CtxParamsModel.class );
                mCtxParamsModel.setDbid( tmp.get( tmp.size() - 1 ).getDbid() );
            } else
            {
                DataBaseHelper.getDbUtilsInstance( mcontext ).update( mCtxParamsModel );
            }
            SharedPreferencesUtil.saveString( this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid(), TaskUtils.gson.toJson(mCtxParamsModel.getCtxStartInputOptionList()) );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes the model, toolsCode, the skip flag and sumPosition to the detail screen, then
     * finishes so this screen is not kept in the back stack.
     */
    protected void startSheetDetailActivity ( boolean is_next )
    {
        Intent intent = new Intent( this, SheetDetailActivity.class );
        Bundle bundle = new Bundle();
        bundle.putString( "toolsCode", toolsCode );
        bundle.putSerializable( "indexEntryInfos", mCtxParamsModel );
        bundle.putBoolean( "is_next", is_next );
        bundle.putInt( "sumPosition", sumPosition );
        intent.putExtras( bundle );
        startActivity( intent );
        overridePendingTransition( R.anim.anim_no, R.anim.anim_no );
        finish();
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // The unit picker returns a list, and only its first entry is used. A null or empty list
        // leaves the row unchanged.
        if ( requestCode == 272 && resultCode == RESULT_OK )
        {
            List< NewDepartVos.DataBean.ChildrenBean > list = (List< NewDepartVos.DataBean.ChildrenBean >) data.getSerializableExtra( "radio_unit_list" );
            if ( list == null || list.size() == 0 )
                return;
            NewDepartVos.DataBean.ChildrenBean vo = list.get( 0 );
            onChooseSuc( vo );
        }
        else if( requestCode == IS_CENTER_HINT_ACTIVITY && resultCode == RESULT_OK ){
          // The chosen person's name goes into the current row. Every type-17 row whose parentId
          // equals the current row's id then gets the field of the person named by that row's
          // defultKey, but only when that field holds a String. setEalse is set when the person
          // has a job number.
          UserPhoneBean userPhoneBean = (UserPhoneBean) data.getExtras().getParcelable("data");
            try {
                Map<String,Object> map = AbStrUtil.getObjectToMap(userPhoneBean);
                int id = mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).getId();
                mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).setInputValue(userPhoneBean.getCnName());
                for (CtxSom som : mCtxParamsModel.getCtxStartInputOptionList()) {
                    if (som.getInputType()==17 && id==som.getParentId()){
                       if (map.get(som.getDefultKey()) instanceof String){
                           som.setInputValue((String) map.get(som.getDefultKey()));
                           som.setEalse(!AbStrUtil.isEmpty(userPhoneBean.getJobNumber()));
                       }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDialog ()
    {
        // Posted through the list view so the progress dialog is shown on the main thread even
        // when the call comes from the pool thread started in onClick.
        mListview.post( new Runnable()
        {

            @Override
            public void run ()
            {

                showprocessdialog();
            }
        } );
    }

    @Override
    public void dismissDialog ()
    {
        dismissdialog();
    }

    /**
     * For a part-time user whose stored wardIds, split on commas, give no match for the chosen
     * unit's ward id under strCompareStr, a confirmation is shown first. Only the confirm button
     * applies the unit.
     */
    protected void onChooseSuc ( NewDepartVos.DataBean.ChildrenBean vo )
    {
        if ( TaskUtils.isPartTimeJob( mcontext ) && !AbStrUtil.strCompareStr( tools.getValue( "wardIds" ).split( "," ), vo.getWordDepartId() + "" ) )
        {
            showFirstDialog( this, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick()
            {

                @Override
                public void onRightLienster ()
                {
                    fristDialog.dismiss();
                    setDepartAndWard( vo );
                }

                @Override
                public void onLeftLienster ()
                {
                    fristDialog.dismiss();
                }
            } );
        } else
        {
            setDepartAndWard( vo );
        }
    }

    /**
     * Copies the unit's department and ward into the model and shows "ward-name" in the current
     * row. The tools type is then chosen from postid: "5" gives 3, "4" gives 4, a part-time user
     * on a matching ward gives 1, and any other case gives 2. getFull runs last because isFull
     * depends on the tools type.
     */
    private void setDepartAndWard ( NewDepartVos.DataBean.ChildrenBean vo )
    {
        mCtxParamsModel.setDeptId( vo.getId() );
        mCtxParamsModel.setReceiptObj( vo.getWordDepartId() );
        mCtxParamsModel.setDeptName( vo.getName() );
        mCtxParamsModel.setReceiptName( vo.getWordName() );
        mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).setInputValue( AbStrUtil.strContactStr( vo.getWordName(), "-", vo.getName() ) );
        String postId = tools.getValue( "postid" );

        if ( postId.equals( "5" ) )
        {
            mCtxParamsModel.setToolsType( "3" );
            tvType.setText( "暗访" );
            ivType.setImageResource( R.drawable.secret );
        } else if ( postId.equals( "4" ) )
        {
            mCtxParamsModel.setToolsType( "4" );
            tvType.setText( "练习" );
            ivType.setImageResource( R.drawable.practice );
        } else if ( TaskUtils.isPartTimeJob( mcontext ) && AbStrUtil.strCompareStr( tools.getValue( "wardIds" ).split( "," ), vo.getWordDepartId() + "" ) )
        {
            mCtxParamsModel.setToolsType( "1" );
            tvType.setText( "自查" );
            ivType.setImageResource( R.drawable.self_inspection );
        } else
        {
            mCtxParamsModel.setToolsType( "2" );
            tvType.setText( "抽查" );
            ivType.setImageResource( R.drawable.spot_check );
        }
        mAdapter.notifyDataSetChanged();
        getFull();// 根据类型获取完整性
    }

    @Override
    public void onRequestSucesss ( int requestType, JSONObject response )
    {
        switch ( requestType )
        {
        // Type-14 options are cached under "class_code" plus classCode, except for the tools code
        // checked here. onRequestFail and onRequestErro read this cache back.
        case CLASS_CODE:
            if ( !"FKCSCHTY".equals( toolsCode ) )
                saveEntryinfoData( response.optJSONArray( "data" ).toString(), "class_code", AbStrUtil.getNotNullStr( classCode ) );
            List< JobListVo > listCode = GsonUtils.getList( response.optJSONArray( "data" ).toString(), JobListVo.class );
            classCodelist.put( classCode, listCode );
            showPop( mQuestionTypePop, "选择类型", listCode, "亲，暂无数据！" );
            break;
        // A successful submit removes the local draft when isDelet is set. It then opens the
        // task-list web page with the returned resultId and closes this screen. The listed
        // parameters form the query of that URL.
        case 1320:
            try
            {
                if (isDelet) {
                    deleteData();
                }
                Map<String, String> map = new HashMap<>();
                map.put("indexLibId", "" + mCtxParamsModel.getIndexLibId());
                map.put("resultId", response.optJSONObject("data").optInt("resultId") + "");
                map.put("isShowReturn", "true");
                map.put("isDefault", "2");
                map.put("title", mCtxParamsModel.getIndexName());
                map.put("dataId", mCtxParamsModel.getExecutor() + "");
                String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
                Intent intent = new Intent(this, WorkWebActivity.class);
                intent.putExtra("toolCode", mCtxParamsModel.getToolsCode());
                intent.putExtra("toolsId", mCtxParamsModel.getToolsId());
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
            } catch ( Exception e )
            {
                e.printStackTrace();
            }
            break;
        // The sheet content is cached under toolsId + "entryinfo" + indexLibId, so toolsId 7 and
        // indexLibId 12 give "7entryinfo12", which setNONewWorkData reads back offline.
        case 1312:
            JSONObject object = response.optJSONObject( "data" );
            if ( !toolsCode.equals( "FKCSCHTY" ) )
            {
                saveEntryinfoData( object.toString(), "entryinfo", toolsId, indexLibId );
            }
            contentData( object.toString() );
            break;
        // Posts replace mList in full and are shown at once, since this reply comes from a tap on
        // a post row.
        case 1316:
            mList = GsonUtils.getList( response.optJSONArray( "data" ).toString(), JobListVo.class );
            showPop( mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！" );
            break;
        // The config list is kept for getFull and cached under toolsId + "cfg_info" + indexLibId.
        // onCreate and setNONewWorkData read that same key.
        case 1313:
            JSONArray array = response.optJSONArray( "data" );
            mCfgInfoList = GsonUtils.getList( array.toString(), CfgInfo.class );
            if (!"FKCSCHTY".equals( toolsCode )) {
                saveEntryinfoData( array.toString(), "cfg_info", toolsId, indexLibId );
            }
            break;
        default:
            break;
        }
    }

    /**
     * Turns content JSON, from the server or the cache, into the model and stamps it with this
     * session's tools id, code, state, executor, title, time and index library. When no JSON can
     * be parsed, an empty model is used instead.
     */
    private void contentData ( String s )
    {
        try
        {
            mCtxParamsModel = TaskUtils.gson.fromJson( s, CtxParamsModel.class );
            if ( mCtxParamsModel == null )
            {
                mCtxParamsModel = new CtxParamsModel();
            }
            mCtxParamsModel.setToolsId( toolsId );
            mCtxParamsModel.setToolsCode( toolsCode );
            mCtxParamsModel.setTaskState( 1 );
            mCtxParamsModel.setTaskStateName( "进行中" );
            mCtxParamsModel.setCtxType( ctxType );
            mCtxParamsModel.setExecuteName( tools.getValue( "name" ) );
            mCtxParamsModel.setExecutor( AbStrUtil.getNotNullInt( tools.getValue( "user_id" ) ) );
            mCtxParamsModel.setIndexName( title );
            mCtxParamsModel.setExecuteTime( tvTime.getText().toString() );
            mCtxParamsModel.setIndexLibId( indexLibId );
            // The tools type and the adapter are set up only the first time content arrives. Later
            // calls just refresh the list.
            if ( mAdapter == null )
            {
                // A probe row that carries only the name is removed when the list holds more than
                // that one row, so matching relies on CtxSom equality.
                CtxSom  notNullToolsType = new CtxSom();
                notNullToolsType.setCtxName("临床科室分类" );
                int size = mCtxParamsModel.getCtxStartInputOptionList().size();
                if ( mCtxParamsModel.getCtxStartInputOptionList().contains( notNullToolsType ) && size > 1 )
                {
                    mCtxParamsModel.getCtxStartInputOptionList().remove( notNullToolsType );
                }
                int postId = AbStrUtil.getNotNullInt( tools.getValue( "postid" ) );
                boolean isDepart = tools.getValue_int( "isDepart", 0 ) == 1 ? true : false;
                // Job type from postid picks the tools type. One group of post ids gets self-check
                // (or spot check when the saved ward does not match), 5 gets 3, 4 gets 4, and any
                // other gets 2. isDepart decides whether saved or default ward values fill the
                // unit row.
                if ( AbStrUtil.isPostIdjz( postId ) )
                {

                    // When TaskUtils.isWardState holds, the type is set to "1" directly, without
                    // filling the unit row.
                    if ( !TaskUtils.isWardState( this ) )
                    {
                        if ( isDepart )
                        {
                            boolean isAll = AbStrUtil.strCompareStr( tools.getValue( "wardIds" ).split( "," ), tools.getValue_int( "ward_save_id" ) + "" );
                            setWard( isAll == true ? "1" : "2", true );
                            tvType.setText( isAll == true ? "自查" : "抽查" );
                        } else
                        {
                            setWard( "1", false );
                            tvType.setText( "自查" );
                        }
                    } else
                    {
                        mCtxParamsModel.setToolsType( "1" );
                        tvType.setText( "自查" );
                    }
                    ivType.setImageResource( R.drawable.self_inspection );
                } else if ( postId == 5 )
                {
                    tvType.setText( "暗访" );
                    if ( isDepart )
                    {
                        setWard( "3", true );
                    } else
                    {
                        mCtxParamsModel.setToolsType( "3" );
                    }
                    ivType.setImageResource( R.drawable.secret );
                } else if ( postId == 4 )
                {
                    setWard( "4", isDepart );
                    tvType.setText( "练习" );
                    ivType.setImageResource( R.drawable.practice );
                } else
                {
                    tvType.setText( "抽查" );
                    if ( isDepart )
                    {
                        setWard( "2", true );
                    } else
                    {
                        mCtxParamsModel.setToolsType( "2" );
                    }
                    ivType.setImageResource( R.drawable.spot_check );
                }
                mAdapter = new PrepairAdapter( this, mCtxParamsModel.getCtxStartInputOptionList(), this );
                mListview.setAdapter( mAdapter );
                // isFull can only be looked up after the tools type above is set.
                getFull();
            } else
            {
                mAdapter.notifyDataSetChanged();
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * isDepart picks the saved ward and department keys, or the default ones when it is false.
     * Only the first row named as the unit or department-class row gets the "ward-department"
     * text, because the loop breaks there.
     */
    private void setWard ( String getType, boolean isDepart )
    {
        String ward = isDepart ? tools.getValue( "ward_save_name" ) : tools.getValue( "wardName" );
        String departName = isDepart ? tools.getValue( "depart_save_name" ) : tools.getValue( "defultDepartName" );
        mCtxParamsModel.setDeptId( isDepart ? tools.getValue_int( "depart_save_id" ) : AbStrUtil.getNotNullInt( tools.getValue( "defult_depart_id" ) ) );
        mCtxParamsModel.setReceiptObj( tools.getValue_int( isDepart ? "ward_save_id" : "wardId", 0 ) );
        mCtxParamsModel.setDeptName( departName );
        mCtxParamsModel.setReceiptName( ward );
        mCtxParamsModel.setToolsType( getType );
        for ( CtxSom som : mCtxParamsModel.getCtxStartInputOptionList() )
        {
            if ( som.getCtxName().equals( "单元" ) || som.getCtxName().equals( "临床科室分类" ) )
            {
                som.setInputValue( AbStrUtil.strContactStr( ward, "-", departName ) );
                break;
            }
        }
    }

    /**
     * Takes the first config entry whose tools type equals the model's and stops there. For
     * example, with type "2" and entries [type "1" full "1", type "2" full ""], the loop stops at
     * the second entry and isFull keeps its old value. An empty list also leaves isFull unchanged.
     */
    public void getFull ()
    {// 获取完整性字段
        if ( ListUtils.isEmpty( mCfgInfoList ) )
        {
            return;
        }
        for ( CfgInfo cfgInfo : mCfgInfoList )
        {
            if ( !mCtxParamsModel.getToolsType().equals( cfgInfo.getToolsType() ) )
            {
                continue;
            } else
            {
                if ( !AbStrUtil.isEmpty( cfgInfo.getIsFull() ) )
                {
                    isFull = Integer.valueOf( cfgInfo.getIsFull() );
                }
                break;
            }
        }
    }

    @Override
    public void onRequestFail ( int requestType )
    {
        switch ( requestType )
        {
        // Falls back to the cached options for this classCode. An empty cache gives an empty list,
        // and the pop then shows its empty text.
        case CLASS_CODE:
            List< JobListVo > listCode = GsonUtils.getList( SharedPreferencesUtil.getString( this, "class_code" + AbStrUtil.getNotNullStr( classCode ), "" ), JobListVo.class );
            classCodelist.put( classCode, listCode );
            showPop( mQuestionTypePop, "选择类型", listCode, "亲，暂无数据！" );
            break;
        // Without the content reply, the sheet is rebuilt from cached config, content and job
        // list.
        case 1312:
            setNONewWorkData();
            break;
        default:
            break;
        }
        // Failures of the config request (1313) show no toast, because that request runs in the
        // background when the screen opens.
        if ( requestType != 1313 )
        {
            ToastUtils.showToast( this, "亲,您的网络不顺畅哦!" );
        }
    }

    @Override
    public void onRequestErro ( String result, int requestType )
    {
        switch ( requestType )
        {
        case CLASS_CODE:
            List< JobListVo > listCode = GsonUtils.getList( SharedPreferencesUtil.getString( this, "class_code" + AbStrUtil.getNotNullStr( classCode ), "" ), JobListVo.class );
            classCodelist.put( classCode, listCode );
            showPop( mQuestionTypePop, "选择类型", listCode, "亲，暂无数据！" );
            break;
        case 1312:
            setNONewWorkData();
            break;
        default:
            break;
        }
        if ( requestType != 1313 )
        {
            // Any error except on request 1313 shows the server's own message text.
            ToastUtils.showToast( this, result );
        }
    }

    /**
     * Rebuilds the screen offline from the three cached strings. If "jobinfolist" is empty, its
     * JSONException is thrown before contentData runs, so no model is built.
     */
    private void setNONewWorkData ()
    {
        try
        {
            String typeString = SharedPreferencesUtil.getString( this, toolsId + "cfg_info" + indexLibId, "" );
            String indexs = SharedPreferencesUtil.getString( this, toolsId + "entryinfo" + indexLibId, "" );
            String jobList = SharedPreferencesUtil.getString( mcontext, "jobinfolist", "" );
            JSONObject object = new JSONObject( jobList );
            mCfgInfoList = GsonUtils.getList( typeString, CfgInfo.class );
            mList = GsonUtils.getList( object.optJSONArray( "data" ).toString(), JobListVo.class );
            contentData( indexs );
        } catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Caches data under toolsId + key + indexLibId, the layout used for the entryinfo and cfg_info
     * keys.
     */
    private void saveEntryinfoData ( String data, String key, int toolsId, int indexLibId )
    {
        SharedPreferencesUtil.saveString( this, toolsId + key + indexLibId, data );
    }

    /**
     * Caches data under key + suffix, used with the classCode as the suffix for type-14 options.
     */
    private void saveEntryinfoData ( String data, String key, String indexLibId )
    {
        SharedPreferencesUtil.saveString( this, key + indexLibId, data );
    }

    /**
     * A null list becomes empty, so the pop can still open and show title2 as its empty text. The
     * title also acts as the selection type that getIdandName switches on.
     */
    public void showPop ( QuestionTypePop mQuestionTypePop, String title, List< JobListVo > list, String title2 )
    {
        if ( list == null )
        {
            list = new ArrayList< JobListVo >();
        }
        mQuestionTypePop.show();
        mQuestionTypePop.setList( list );
        mQuestionTypePop.setTvText( title2 );
        mQuestionTypePop.setTvTitle( title );
    }

    /**
     * The adapter calls this for typed rows. A patient-bed row also fills patientBedNo, and an
     * input type 19 row fills inspectPerson. The row's value is stored in every case.
     */
    @Override
    public void saveEditData ( int postiton, String string )
    {
        int inputType = mCtxParamsModel.getCtxStartInputOptionList().get( postiton ).getInputType();
        if ( mCtxParamsModel.getCtxStartInputOptionList().get( postiton ).getCtxName().contains( "患者床号" ) )
        {
            mCtxParamsModel.setPatientBedNo( string );
        } else if ( inputType == 19 )
        {
            mCtxParamsModel.setInspectPerson( string );

        }
        mCtxParamsModel.getCtxStartInputOptionList().get( postiton ).setInputValue( string );
    }

    @Override
    public void getIdandName ( JobListVo obj, List< JobListVo > list, JobListVo joblist, String type )
    {
        // type is the title given to showPop, so the post pop and every other pop take different
        // branches.
        switch ( type )
        {
        case "选择岗位":
            List<CtxSom> som = mCtxParamsModel.getCtxStartInputOptionList();
            String oldPost = AbStrUtil.getNotNullStr( som.get( mCurPosition ).getInputValue() );
            // Choosing the same post again changes nothing. A new post sets sumPosition and clears
            // the post-nature row, because the old nature may not belong to the new post.
            if ( !oldPost.equals( obj.getName() ) )
            {
                sumPosition = AbStrUtil.getNotNullInt( obj.getId() ) - 1;
                som.get( mCurPosition ).setInputValue( obj.getName() );
                CtxSom som2 = new CtxSom();
                som2.setCtxName( "岗位性质" );
                if ( som.indexOf( som2 ) >= 0 )
                {
                    som.get( som.indexOf( som2 ) ).setInputValue( "" );
                }
                mAdapter.notifyDataSetChanged();
            }
            break;

        default:
            // A choice that has children stores them under the current classCode for the type-15
            // row. The value of the next row is cleared when the new child list does not contain
            // it. With no children, only the current row changes.
            if ( list != null && !list.isEmpty() )
            {
                classChildCodelist.put( classCode, list );
                if ( mCurPosition + 1 < mCtxParamsModel.getCtxStartInputOptionList().size() )
                {
                    String string = mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition + 1 ).getInputValue();
                    JobListVo joblis = new JobListVo();
                    joblis.setName( string );
                    if ( !list.contains( joblis ) )
                    {
                        mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition + 1 ).setInputValue( "" );
                    }
                }
            }
            mCtxParamsModel.getCtxStartInputOptionList().get( mCurPosition ).setInputValue( obj.getName() );
            mAdapter.notifyDataSetChanged();
            break;
        }
    }

	public void setList() {
	}
}
