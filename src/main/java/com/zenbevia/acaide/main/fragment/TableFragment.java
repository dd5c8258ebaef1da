/*
 * Hosts three child fragments (PlatfromFragment, TheCurFragment, RecentlyUsedFragment) inside
 * R.id.viewPager and switches among them with hide and show, so each keeps its state once added.
 * The binding, TableModel and child list are built once in onCreateView and reused when the view
 * is requested again. TableModel reports back through the DataListener methods, which show or
 * dismiss the progress dialog and show toasts.
 */
package com.zenbevia.acaide.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.model.TableModel;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.acaide.main.fragment.tableChind.RecentlyUsedFragment;
import com.zenbevia.acaide.main.fragment.tableChind.TheCurFragment;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.TableFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TableFragment extends BaseFragment implements TableModel.DataListener {


    TableFragmentBinding binding;


    TableModel viewModel;
    /**
     * Insertion order fixes the indexes swcthFragement accepts: 0, 1 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public static TableFragment newInstance() {
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so layout, view model and children are created only on the first
        // call; a cached view still attached to an old parent is detached first, because a View
        // can have only one parent.
        if (rootView == null) {

            binding = DataBindingUtil.inflate(inflater,
                R.layout.table_fragment, container, false);
            viewModel = new TableModel(this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else if ((null != rootView.getParent())) {//如果parent已经存在的话，就将所有的view从parent中删除。
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }


    private void initView() {
        fragments.add(PlatfromFragment.newInstance());
        fragments.add(TheCurFragment.newInstance());
        fragments.add(RecentlyUsedFragment.newInstance());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();
        swcthFragement(0);


    }

    FragmentManager mFragmentManager;

    Fragment currentFragment;

    /**
     * Without a token it asks MainActivity to log in again and leaves currentFragment unchanged. A
     * fragment not yet added is added after hiding the current one; an added one is shown and the
     * current one hidden. For example, going 0 to 1 the first time adds TheCurFragment, and going
     * back to 0 hides it and shows PlatfromFragment. commitAllowingStateLoss lets the switch
     * commit even after state has been saved.
     */
    public void swcthFragement(int index) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.viewPager, fragment).commitAllowingStateLoss();
        } else {

            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();

        }
        currentFragment = fragment;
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
    public void showToast(String str) {
        ToastUtil.showMessage(str);
    }
}
