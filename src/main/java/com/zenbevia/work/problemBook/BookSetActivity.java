/*
 * Settings screen for picking a time filter. BookSetModel supplies the option labels through
 * loadData, and the grid checks the position saved under "book_set_time". A tap moves the check,
 * reset moves it back to 1, and confirm saves the checked position and closes. The adapter exists
 * only once loadData has run.
 */
package com.zenbevia.work.problemBook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.adapter.FilterAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.BookSetActivityBinding;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.problemBook.viewmodel.BookSetModel;

import java.util.List;

public class BookSetActivity extends BaseFragmentActivity implements BookSetModel.DataListener, View.OnClickListener {
    BookSetActivityBinding binding;
    BookSetModel model;
    FilterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.book_set_activity);
        model = new BookSetModel(this, this);
        // Binds the model to the layout's data-binding variable.
        binding.setViewModel(model);
        binding.commontopview.init(this);
        binding.timeFilterGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the check; nothing is saved until confirm.
                adapter.setCheckPos(position);
            }
        });
        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
    }

    @Override
    public void loadData(List<String> data) {
        adapter = new FilterAdapter(mcontext, data);
        // Restores the saved position, with 1 when nothing is stored.
        adapter.setCheckPos(tools.getValue_int("book_set_time", 1));
        binding.timeFilterGv.setAdapter(adapter);
    }

    /**
     * This screen has no refresh to finish, so this is empty.
     */
    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String meg) {
        ToastUtils.showToast(this, meg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetBtn:
                // Reset changes only the on-screen check; the stored value stays until confirm.
                adapter.setCheckPos(1);
                break;
            case R.id.comfirmBtn:
                // The saved position is what loadData restores the next time the screen opens.
                tools.putValue("book_set_time", adapter.getCheckPos());
                finish();
                break;
        }
    }
}
