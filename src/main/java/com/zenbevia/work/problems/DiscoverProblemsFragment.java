/*
 * Supplies the record and the tool type to the shared discover-problems screen in
 * BaseDiscoverProblemsFragment, taking the record from the "data" argument.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ProblemDataVo;

public class DiscoverProblemsFragment extends BaseDiscoverProblemsFragment {


    public static DiscoverProblemsFragment newInstance(ProblemDataVo problemVo) {
        DiscoverProblemsFragment newInstance = new DiscoverProblemsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", problemVo);
        newInstance.setArguments(args);
        return newInstance;
    }

    /**
     * A stored nonzero tool type wins. With 0, the local postid is read as an int and gives 2 when
     * isPostId accepts it, otherwise 1.
     */
    @Override
    public int getToolsType() {
        if (problemDataVo.getToolsType() != 0) {
            return problemDataVo.getToolsType();
        } else {
            return AbStrUtil.isPostId(AbStrUtil.getNotNullInt(tools.getValue("postid"))) ? 2 : 1;
        }
    }

    @Override
    public ProblemDataVo getProblemDataVo() {
        // Re-reads the argument on each call and replaces the field, returning an empty record
        // when none was passed.
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }
        return problemDataVo;
    }



}
